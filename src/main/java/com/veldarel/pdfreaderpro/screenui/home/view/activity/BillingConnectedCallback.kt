/*
 * Invoking it only sets the disabled button text to the loading string. It calls straight into the
 * activity without switching threads, so it runs on whatever thread invokes it.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import com.veldarel.pdfreaderpro.R

/**
 * The upgrade screen's first billing callback (GoogleBillingInApp.connectBillingClient runs it
 * before connecting): the buy button is dimmed and says loading until the products arrive.
 */
internal class BillingConnectedCallback(private val activity: UpgradeDifferentActivity) : () -> Unit {
    override fun invoke() {
        activity.setDisabledButtonText(R.string.loading)
    }
}
