/*
 * Two Robolectric tests of the purchase screens. The first opens ProUpgradeActivity, checks the
 * vertical order of the close button, pager and buy button, and expects the purchase-failure toast
 * after a buy. It then runs a restore through GoogleBillingInApp until a state other than RUNNING
 * arrives, with both paid flags still off. The second test signs a user in to the shared
 * AccountServer through LoginViewModel, opens UpgradeDifferentActivity, waits for two plans, and
 * checks the price, the button text and the popup that follows a buy.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import accountserver.AccountServer
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import android.widget.TextView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.google.BillingState
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.screenui.login.viewmodel.LoginViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J32: the paywall's buy button goes through GoogleBillingInApp to the Play Billing stand-in and
 * ends unpaid; a restore finds nothing; the paid flag stays off. The comparison paywall lists the
 * store's products with their price, and a signed-in user's purchase there ends unpaid too. */
@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseTest {

    @Test
    fun purchaseEndsUnpaidAndRestoreFindsNothing() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())
        val paywall = Robolectric.buildActivity(ProUpgradeActivity::class.java, Intent(app, ProUpgradeActivity::class.java))
            .setup().get()
        // Runs the pending main-looper work so that layout has happened before any view positions
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = paywall.findViewById<View>(R.id.uvp_upgrade_pager)!!
        val icon = pager.findViewById<View>(R.id.iv_pager_content_icon)!!
        // A non-empty pager must sit below the close button and above the buy button, and inside
        // it the title must sit below the icon.
        assertTrue(pager.height > 0 && pager.top >= paywall.findViewById<View>(R.id.activity_pro_upgrade_close_button)!!.bottom &&
            paywall.findViewById<View>(R.id.ll_buy_button)!!.top >= pager.bottom &&
            pager.findViewById<View>(R.id.tv_pager_content_title)!!.top >= icon.bottom)
        paywall.findViewById<View>(R.id.ll_buy_button)!!.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(R.string.billing_purchase_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())

        var restored: BillingState? = null
        // RUNNING reports are ignored, so restored holds the latest report that is not RUNNING.
        GoogleBillingInApp.getInstance().restore(false) { if (it != BillingState.RUNNING) restored = it }
        assertTrue(idleUntil { restored != null })
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())
        assertFalse(SpUtils.instance.isAllAccessPackPaid())
    }

    @Test
    fun paywallListsTheProductsAndAPurchaseEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        AccountServer.shared().addUser("bo@example.test", "pw-2")
        // The email is set before the password login; member info turning non-null is taken as the
        // end of sign-in.
        val login = LoginViewModel(app).apply { setEmail("bo@example.test"); loginWithPassword("pw-2") }
        assertTrue(idleUntil { login.memberInfoFlow.value != null })

        val paywall = Robolectric.buildActivity(UpgradeDifferentActivity::class.java).setup().get()
        val plans = paywall.findViewById<AppCompatSpinner>(R.id.planSpinner)!!
        // The adapter is null-checked because the spinner gets it only after the products load.
        assertTrue(idleUntil { plans.adapter?.count == 2 })
        assertEquals("US$4.99", paywall.findViewById<TextView>(R.id.termsText)!!.text.toString())
        val buy = paywall.findViewById<TextView>(R.id.id_upgrade_upgrade_button)!!
        assertEquals(app.getString(R.string.buyNow), buy.text.toString())

        buy.performClick()
        // The popup is read from the application shadow, which records the latest popup window
        // shown.
        assertTrue(idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true })
        assertFalse(SpUtils.instance.isGoogleAllAccessPackPay())
    }
}
