/*
 * Maps each BillingState to how the subtitle text looks. Running dims it and disables clicks.
 * Success or failure shows a toast with its own message ids and re-enables the subtitle. Any other
 * state re-enables it without a toast.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding
import com.veldarel.pdfreaderpro.google.BillingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ToastUtils

internal class PayStateSubtitleObserver(
    val activity: UpgradeDifferentActivity, val binding: ActivityUpgradeDifferentBinding
) : (BillingState) -> Unit {

    override fun invoke(payState: BillingState) {
        // This is launched on Dispatchers.Main within the activity's lifecycleScope, so the view
        // changes run on the UI thread and stop once the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            when (payState) {

                // Nothing here touches a loading overlay; only the subtitle's alpha and
                // clickability show that a purchase is running.
                BillingState.RUNNING -> {
                    binding.subtitleText.run {
                        alpha = 0.5f
                        isClickable = false
                    }
                }

                BillingState.SUCCESS, BillingState.FAILURE -> {
                    val isSuccess = payState == BillingState.SUCCESS
                    // string resources for the success and failure messages
                    ToastUtils.showShortRes(
                        activity.applicationContext,
                        if (isSuccess) 2131886711 else 2131886710
                    )
                    binding.subtitleText.run {
                        alpha = 1f
                        isClickable = true
                    }
                }

                else -> {
                    binding.subtitleText.run {
                        alpha = 1f
                        isClickable = true
                    }
                }
            }
        }
    }
}
