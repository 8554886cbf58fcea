/*
 * Shows a frameless notice with a close button and a done button, both wired once the view binding
 * exists. Pressing done runs the optional onConfirm callback and then dismisses; pressing close
 * only dismisses. Each time the dialog starts it is made non-cancelable by back press or outside
 * touch, and its width is set from a dimension resource.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardAdLimitBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardAdLimitDialog(
    val onConfirm: (() -> Unit)? = null
) : BaseDialogFragment<DialogRewardAdLimitBinding>(
    DialogRewardAdLimitBinding::inflate
) {

    override fun lifecycleActivityCreated() {
        binding?.apply {
            // Click handlers are attached inside a main-thread coroutine, and only if a context is
            // present; with no context, neither button reacts.
            lifecycleScope.launch(Dispatchers.Main) {
                context?.let { ctx ->
                    setViewsClickAlphaWithTrigger(
                        ctx,
                        { view ->
                            if (view == idRewardLimitDone) {
                                onConfirm?.invoke()
                            }
                            dismissSafely()
                        },
                        idRewardLimitClose,
                        idRewardLimitDone,
                    )
                }
            }
        }
        super.lifecycleActivityCreated()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            isCancelable = false
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let { window ->
                val layoutParams = window.attributes
                // The dimension is read in pixels and truncated to an int, so any fractional pixel
                // is dropped.
                layoutParams.width = resources.getDimension(R.dimen.px72).toInt()
                window.attributes = layoutParams
            }
        }
    }

    init {
        // Set in init so the style is in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Theme)
    }
}
