/*
 * Routes an upgrade request: a signed-in user reaches the upgrade screen with its extras filled by
 * LoginOrUpgradeAction, and anyone else reaches the login screen. The action is a plain function
 * object over a Bundle. Bundle.() -> Unit and (Bundle) -> Unit are the same function type in
 * Kotlin, so it can also be returned as a receiver block.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository

/** Fills the upgrade screen's extras (UpgradeDifferentActivity.start): entry type, products, offer and analytics source. */
class LoginOrUpgradeAction(
    private val fromType: UpgradeDifferentActivity.FromType,
    private val productIds: Array<String>,
    private val offerId: String,
    private val analData: UpgradeAnalData
) : (Bundle) -> Unit {
    /**
     * The entry type is stored as its enum name, a String, not as the enum itself.
     */
    override fun invoke(bundle: Bundle) {
        bundle.putString("extra_form_type", fromType.name)
        bundle.putStringArray("extra_product_ids", productIds)
        bundle.putString("extra_product_offer_id", offerId)
        bundle.putSerializable("extra_upgrade_anal", analData)
    }
}

/** The upgrade screen's extras for this entry type (see LoginOrUpgradeAction). */
fun UpgradeDifferentActivity.FromType.loginOrUpgradeCallback(
    productIds: Array<String>, offerId: String, analData: UpgradeAnalData
): Bundle.() -> Unit = LoginOrUpgradeAction(this, productIds, offerId, analData)

/** Opens the upgrade screen for a signed-in user, the login screen otherwise. */
suspend fun Context.loginOrUpgrade(
    fromType: UpgradeDifferentActivity.FromType, productIds: Array<String>, offerId: String, analData: UpgradeAnalData
) {
    // A suspending lookup of member info decides the branch, and any non-null result counts as
    // signed in.
    if (UserDaoRepository().getMemberInfo() != null) {
        UpgradeDifferentActivity.start(this, LoginOrUpgradeAction(fromType, productIds, offerId, analData))
    } else {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
