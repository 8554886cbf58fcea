package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.content.Intent
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.google.BillingState
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J32: the paywall's buy button goes through GoogleBillingInApp to the Play Billing stand-in and
 * ends unpaid; a restore finds nothing; the paid flag stays off. */
@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseTest {

    @Test
    fun purchaseEndsUnpaidAndRestoreFindsNothing() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())
        val paywall = Robolectric.buildActivity(ProUpgradeActivity::class.java, Intent(app, ProUpgradeActivity::class.java))
            .setup().get()
        paywall.findViewById<View>(R.id.ll_buy_button)!!.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(R.string.billing_purchase_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())

        var restored: BillingState? = null
        GoogleBillingInApp.getInstance().restore(false) { if (it != BillingState.RUNNING) restored = it }
        assertTrue(idleUntil { restored != null })
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())
        assertFalse(SpUtils.instance.isAllAccessPackPaid())
    }
}
