/*
 * The update is posted through runOnUiThread, so this callback may be invoked from any thread.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import com.veldarel.pdfreaderpro.R

/**
 * Runs when the billing connection fails or drops: the buy button stays dimmed and offers a retry.
 */
internal class BillingErrorCallback(private val activity: UpgradeDifferentActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread { activity.setDisabledButtonText(R.string.retrySub) }
    }
}
