/*
 * Routes an upgrade request that comes from a conversion menu. If member info is stored,
 * UpgradeDifferentActivity starts with a callback built from two product ids, a BuyNow from-type
 * and analytics data tagged with the convert type; otherwise LoginActivity opens.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.content.Intent
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository

internal suspend fun onMenuFileOperateUpgradeCoroutine(
    fragment: KTLocalFileFragment,
    convertType: String,
) {
    // requireContext throws if the fragment is not attached, so this function must run while the
    // fragment is attached.
    val context = fragment.requireContext()
    val productIds = arrayOf(
        ProductIds.advancedAnnualPlan,
        ProductIds.allAccessPackMonthly2024,
    )
    val feature = ""
    // The convert from-type is paired with the caller's convertType; for example, a convertType of
    // "word" gives analFrom "word".
    val analData = UpgradeAnalData(
        fromType = UpgradeFromType.convert,
        analFrom = convertType,
    )
    val fromType = UpgradeDifferentActivity.FromType.BuyNow
    val userInfo = UserDaoRepository().getMemberInfo()
    if (userInfo != null) {
        // Products, feature, from-type and analytics data all go into this callback, and start
        // receives only the context and the callback.
        val callback = loginOrUpgradeCallback(
            fromType = fromType,
            productIds = productIds,
            feature = feature,
            analFrom = analData,
        )
        UpgradeDifferentActivity.start(
            context = context,
            loginOrUpgradeCallback = callback,
        )
    } else {
        context.startActivity(
            Intent(context, LoginActivity::class.java),
        )
    }
}
