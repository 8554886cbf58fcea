package com.veldarel.pdfreaderpro.utils.extension

import android.os.Bundle
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity

/** Fills the upgrade screen's extras (UpgradeDifferentActivity.start): entry type, products, offer and analytics source. */
class LoginOrUpgradeAction(
    private val fromType: UpgradeDifferentActivity.FromType,
    private val productIds: Array<String>,
    private val offerId: String,
    private val analData: UpgradeAnalData
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("extra_form_type", fromType.name)
        bundle.putStringArray("extra_product_ids", productIds)
        bundle.putString("extra_product_offer_id", offerId)
        bundle.putSerializable("extra_upgrade_anal", analData)
    }
}
