/*
 * Maps each BillingState to how the upgrade button and loading overlay look. Running dims the
 * button and shows the loader. Success or failure shows a toast, restores the button and hides the
 * loader. Any other state only restores the button.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding
import com.veldarel.pdfreaderpro.google.BillingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ToastUtils

internal class PayStateButtonObserver(
    val activity: UpgradeDifferentActivity, val binding: ActivityUpgradeDifferentBinding
) : (BillingState) -> Unit {

    override fun invoke(payState: BillingState) {
        // Running on Dispatchers.Main means the view updates happen on the UI thread, whichever
        // thread calls the observer. Running inside lifecycleScope means pending updates are
        // dropped once the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            when (payState) {
                BillingState.RUNNING -> {
                    binding.upgradeButton.alpha = 0.5f
                    binding.clLoading.isVisible = true
                }
                BillingState.SUCCESS, BillingState.FAILURE -> {
                    val isSuccess = payState == BillingState.SUCCESS
                    // string resources for the success and failure messages
                    ToastUtils.showShortRes(
                        activity.applicationContext,
                        if (isSuccess) 2131886712 else 2131886709
                    )
                    binding.upgradeButton.run {
                        alpha = 1f
                        isClickable = true
                    }
                    binding.clLoading.isVisible = false
                }

                else -> {

                    // Unlike the success and failure branch, this one leaves the loading overlay's
                    // visibility as it was.
                    binding.upgradeButton.run {
                        alpha = 1f
                        isClickable = true
                    }

                }
            }
        }
    }
}
