/*
 * Shows a non-cancelable, fixed-width dialog that inserts `message` into a formatted reward text
 * and reports the user's choice through onResult: true for the done view and false for the close
 * view. Views are wired in lifecycleActivityCreated once the binding exists, and onStart sets the
 * window width.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardUnlockBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment

class RewardAdUnlockDialog(private val message: String = "",
                           val onResult: ((premiumVideo: Boolean) -> Unit)? = null)
  : BaseDialogFragment<DialogRewardUnlockBinding>(DialogRewardUnlockBinding::inflate){

  init {
    setStyle(STYLE_NO_FRAME, R.style.AlertDialogNoCornerStyle)
  }

  override fun lifecycleActivityCreated() {
    super.lifecycleActivityCreated()
    // With no binding there is nothing to fill or wire.
    val binding = binding ?: return
    context?.let {
      binding.tvContent.text = String.format(it.getString(R.string.ads_reward_message), message)
    }
	context?.setViewsClickAlphaWithTrigger({ view ->
		when (view) {
		  binding.idRewardUnlockDone -> onResult?.invoke(true)
		  binding.idRewardUnlockClose -> onResult?.invoke(false)
		  else -> {}
		}
		// The dialog closes after either button, once the callback has run.
		dismissSafely()
	}, binding.idRewardUnlockClose, binding.idRewardUnlockDone)
  }

  override fun onStart() {
    super.onStart()
    dialog?.let {
      // Back press and outside taps cannot close it.
      isCancelable = false
      it.setCanceledOnTouchOutside(false)
      it.window?.apply {
        val windowParams = attributes
        windowParams.width = resources.getDimension(R.dimen.x230).toInt()
        attributes = windowParams
      }
    }
  }
}
