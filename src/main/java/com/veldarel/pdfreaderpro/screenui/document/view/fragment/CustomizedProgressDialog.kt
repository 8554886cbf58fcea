/*
 * A dialog fragment that shows a caller-given message and cannot be cancelled by back, home, menu
 * or outside taps, so the only way out is tapping its icon, which dismisses it and then runs the
 * optional callback. lifecycleActivityCreated fills the text and wires the icon, and onStart then
 * dims and sizes the window and installs the key blocking.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.DialogCustomizedProgressBinding
import unnamed.DimensionUtils
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomizedProgressDialog(
    private val message: String = "",
    private val dismissCallback: (() -> Unit)? = null,
) : BaseDialogFragment<DialogCustomizedProgressBinding>(DialogCustomizedProgressBinding::inflate) {

    override fun lifecycleActivityCreated() {
        binding?.let { binding ->
            binding.run {
                // The binding work runs in a coroutine on the main dispatcher, so the text and
                // click listener are set on the UI thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    messageText.text = message
                    iconImage.clickAlphaWithTriggerDuration {
                        // Dismissal comes before the callback, so the callback runs with the
                        // dismiss already requested.
                        dismissAllowingStateLoss()
                        dismissCallback?.invoke()
                    }
                }
            }
        }
        super.lifecycleActivityCreated()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.apply {
                attributes = attributes.apply {
                    dimAmount = 0.4F
                    // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 4
                    // / 5 = 864 px.
                    width = DimensionUtils.getScreenWidth(context) * 4 / 5
                }
            }
            // Together with the next line, this blocks every cancel route except the icon tap.
            isCancelable = false
            dialog.setCanceledOnTouchOutside(false)
            // Swallow home, back and menu keys so the dialog stays open
            dialog.setOnKeyListener { _, keyCode, _ -> run { keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU } }
        }
    }
}
