package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderSearchMenuBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTriggerDelay
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

/**
 * Search navigation card. Button clicks are forwarded as SearchMenuType values through
 * clickCallback.
 */
class ReaderSearchMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr)  {

    /**
     * This view only emits Before, After and Done. Start is never sent from here.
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
        // setForceDarkAllowed exists from API 29 on. It keeps system force-dark from recolouring
        // this card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {
            context?.let {
                // Registered on attach rather than in init, so every re-attach registers the
                // handlers on the same buttons again.
                setViewsClickAlphaWithTriggerDelay(context = context, blockDelay = 100, block = {
                    when (it) {
                        idPdfSearchBefore -> {
                            clickCallback?.invoke(SearchMenuType.Before)
                        }

                        idPdfSearchAfter -> {
                            clickCallback?.invoke(SearchMenuType.After)
                        }

                        idPdfSearchDone -> {
                            clickCallback?.invoke(SearchMenuType.Done)
                        }
                    }
                }, idPdfSearchBefore, idPdfSearchAfter, idPdfSearchDone)
            }
        }
    }

}
