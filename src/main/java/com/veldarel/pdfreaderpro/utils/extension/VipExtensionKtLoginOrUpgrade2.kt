/*
 * Writes the extras for launching the upgrade screen into a Bundle, as a function object a caller
 * can pass wherever a (Bundle) -> Unit is expected.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.os.Bundle
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity

class VipExtensionKtLoginOrUpgrade2(
    private val fromType: UpgradeDifferentActivity.FromType,
    private val productIds: Array<String>,
    private val offerId: String,
    private val upgradeAnalData: UpgradeAnalData
) : Function1<Bundle, Unit> {
    /**
     * extra_show_free_plan is always set to true, and the form type is stored by its enum name.
     */
    override fun invoke(bundle: Bundle) {
        bundle.putString("extra_form_type", fromType.name)
        bundle.putBoolean("extra_show_free_plan", true)
        bundle.putStringArray("extra_product_ids", productIds)
        bundle.putString("extra_product_offer_id", offerId)
        bundle.putSerializable("extra_upgrade_anal", upgradeAnalData)
    }
}
