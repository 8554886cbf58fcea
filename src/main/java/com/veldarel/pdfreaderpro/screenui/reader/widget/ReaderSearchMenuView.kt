/*
 * Shows a search menu card with back, next and done controls and passes each tap to clickCallback
 * as a SearchMenuType. Click handling is registered on each attach rather than in init. Forced
 * dark mode is turned off once, at construction.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderSearchMenuBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTriggerDelay
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class ReaderSearchMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr)  {

    /**
     * Start has no control in this view and is never sent by it; the other three map to firstIcon,
     * secondIcon and label.
     */
    enum class SearchMenuType {
        /** 开始 */
        Start,

        /** back */
        Before,

        /** next */
        After,

        /** done */
        Done,
    }

    private val binding by viewGroupBindingLazy(LayoutNewReaderSearchMenuBinding::inflate)

    var clickCallback: ((SearchMenuType) -> Unit)? = null

    init {
        // setForceDarkAllowed exists only from Android Q onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {
            context?.let {
                // The handler runs with the clicked view as this and passes a delay of 100 to the
                // helper. While clickCallback is null, taps are ignored.
                it.setViewsClickAlphaWithTriggerDelay<View>(delay = 100, block = {
                    when (this) {
                        firstIcon -> {
                            clickCallback?.invoke(SearchMenuType.Before)
                        }

                        secondIcon -> {
                            clickCallback?.invoke(SearchMenuType.After)
                        }

                        label -> {
                            clickCallback?.invoke(SearchMenuType.Done)
                        }
                    }
                }, firstIcon, secondIcon, label)
            }
        }
    }

}
