/*
 * Shows a frameless tip dialog in the transparent bottom-dialog style. The confirm button runs the
 * optional onConfirm callback and then dismisses, while the close icon only dismisses. The
 * checkbox saves the inverse of its state through SpUtils each time it changes, and onStart dims
 * the background and sets the window width.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogConvertTipsBinding
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import unnamed.DimensionUtils
import unnamed.ThemeUtils

class ConvertTipDialog(private val onConfirm: (() -> Unit)? = null) :
    BaseDialogFragment<DialogConvertTipsBinding>(
        { inflater, vg, attach ->
            DialogConvertTipsBinding.inflate(
                inflater, vg, attach
            )
        }
    ) {

    init {
        setStyle(STYLE_NO_FRAME, R.style.bottom_dialog_transparent_style)
    }

    override fun lifecycleActivityCreated() {
        binding?.apply {
            ThemeUtils.applyThemeColor(confirmButton)
            closeIcon.clickWithTrigger{
                dismissAllowingStateLoss()
            }
            confirmButton.clickWithTrigger {
                // The callback runs before the dismiss; with a null callback, confirm acts just
                // like the close icon.
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }

            checkBox.checkChangeCallback = {
                // 存储勾选状态的取反值
                SpUtils().setConvertTipShow(!it)
            }

        }
        super.lifecycleActivityCreated()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.dimAmount = 0.4f
            // Six sevenths of the screen width, e.g. 1050 px gives 900 px; it is set in onStart
            // because the dialog window is available by then.
            layoutParams.width = DimensionUtils.getScreenWidth(it.context) * 6 / 7
            it.attributes = layoutParams
        }
    }

    companion object

}
