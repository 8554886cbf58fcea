/*
 * Shows a dialog that promotes another product. Once the binding exists, a main-thread coroutine
 * tints the action label with the theme color and gives three views one shared click handler.
 * Tapping the action logs an analytics event and opens an external page, and every wired tap
 * closes the dialog. Callers open it through the companion's show.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.DialogMoreProjectBinding
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ButtonTags
import unnamed.ThemeUtils

class MoreProjectDialog :
    BaseDialogFragment<DialogMoreProjectBinding>(DialogMoreProjectBinding::inflate) {

    override fun lifecycleActivityCreated() {
        binding?.run {
            lifecycleScope.launch(Dispatchers.Main) {
                // If the fragment is detached before the coroutine runs, there is no context, so
                // the block exits without styling or wiring any clicks.
                val context = this@MoreProjectDialog.context ?: return@launch
                tvAction.setNormalColor(ThemeUtils.themeColor(context))
                tvAction.refresh()
                setViewsClickAlphaWithTrigger(
                    context,
                    {
                        if (it == tvAction) {
                            FirebaseEventUtils.lazyInstance.logEventFromArray(
                                ButtonTags.moreProductsLearnMore
                            )
                            IntentHelper.openUrl(
                                context,
                                "https://www.vendor.example/product?utm_source=AndroidApp&utm_campaign=ProductLink&utm_medium=PdfProduct"
                            )
                        }
                        // This runs for all three views, so close, action and the next-time option
                        // each dismiss the dialog. The state-loss variant does not throw if the
                        // state has already been saved.
                        dismissAllowingStateLoss()
                    },
                    btnClose,
                    tvAction,
                    idMoreProjectNextTime,
                )
            }
        }

        // Dispatchers.Main dispatches the launched block instead of running it in place, so it
        // runs only after this super call returns.
        super.lifecycleActivityCreated()
    }

    companion object Launcher {
        fun show(fm: FragmentManager) {
            MoreProjectDialog().showDialogFragment(fm, "MoreProjectDialog")
        }
    }
}
