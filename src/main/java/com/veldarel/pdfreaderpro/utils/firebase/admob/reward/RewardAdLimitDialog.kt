/*
 * Shows a frameless confirmation dialog with a close button and a done button, and either button
 * dismisses it. A caller can pass an optional callback that runs only when done is tapped. In
 * onStart the dialog is made non-cancellable and its window width is fixed to the dp_320
 * dimension, so the two buttons are the only way to close it.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardAdLimitBinding
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardAdLimitDialog(val onDoneCallback: (() -> Unit)? = null) :
    BaseDialogFragment<DialogRewardAdLimitBinding>(DialogRewardAdLimitBinding::inflate) {
    init {
        setStyle(STYLE_NO_FRAME, R.style.NoBackGroundDialog)
    }

    override fun lifecycleActivityCreated() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                // A single listener serves both buttons. Only the done view triggers
                // onDoneCallback, and dismissDialog runs for either view after the when block.
                val listener = { view: View ->
                    when (view) {
                        idRewardLimitDone -> {
                            onDoneCallback?.invoke()
                        }
                    }
                    dismissDialog()
                }
                context?.apply {
                    setClickListeners(this, listener, idRewardLimitClose, idRewardLimitDone)
                }
            }
        }
        super.lifecycleActivityCreated()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // These settings go in onStart because the Dialog and its window exist by then. With
            // both set, neither back press nor an outside tap can close the dialog.
            this@RewardAdLimitDialog.setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.run {
                val lp: WindowManager.LayoutParams = attributes
                lp.width = resources.getDimension(R.dimen.dp_320).toInt()
                // The modified LayoutParams are assigned back to attributes so the window applies
                // the new width.
                attributes = lp
            }
        }
    }
}
