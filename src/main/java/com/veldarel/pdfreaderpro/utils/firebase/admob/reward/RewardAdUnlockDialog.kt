/*
 * Shows a dialog that tells the user an item was unlocked, with itemName filled into the message,
 * and reports the user's choice through resultCallback. The done button passes true and the close
 * button passes false, and then resetState from the base dialog runs. Back presses and outside
 * taps cannot close it, and onStart sets the window to a fixed width.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardUnlockBinding
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment

class RewardAdUnlockDialog(private val itemName: String = "", val resultCallback: ((Boolean) -> Unit)? = null) :
    BaseDialogFragment<DialogRewardUnlockBinding>(DialogRewardUnlockBinding::inflate) {
    init {
        setStyle(STYLE_NO_FRAME, R.style.Dialog)
    }

    override fun onLifecycleActivityCreated() {
        super.onLifecycleActivityCreated()

        getBinding()?.also { bind ->
            context?.also {
                // String.format puts itemName into the resource's placeholder; with the default
                // empty itemName the placeholder is simply left blank.
                bind.idRewardUnlockContent.text = String.format(it.getString(R.string.reward_ad_unlock_success), itemName)
            }
            context?.also {
                it.setClickListeners({ view ->
                    when (view) {
                        bind.idRewardUnlockDone -> {
                            resultCallback?.invoke(true)
                        }

                        bind.idRewardUnlockClose -> {
                            resultCallback?.invoke(false)
                        }
                    }

                    // This runs after whichever callback fired, so the caller gets the result
                    // before the base dialog state is reset.
                    resetState()
                }, bind.idRewardUnlockClose, bind.idRewardUnlockDone)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            // Back presses and outside taps are both turned off, so the user leaves the dialog
            // through the done or close button.
            isCancelable = false
            it.setCanceledOnTouchOutside(false)
            it.window?.apply {
                attributes = attributes.apply {
                    // This is set in onStart because the dialog window exists by then;
                    // getDimension returns pixels, and toInt drops the fraction.
                    width = resources.getDimension(R.dimen.dp_262).toInt()
                }
            }
        }
    }
}
