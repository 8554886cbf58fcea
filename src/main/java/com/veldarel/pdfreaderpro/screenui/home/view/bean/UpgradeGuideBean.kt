/*
 * Serializable settings for an upgrade guide screen: string fields for the remote look, resource
 * ids for the local look, plus text colors and a product id and offer id with defaults.
 * createDefault fills only the local ids. createRemote sets isRemote, leaves the local ids at 0,
 * hands the bean to guide to fill its var fields, then returns it.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.bean

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.google.ProductIds
import java.io.Serializable

data class UpgradeGuideBean(
    val isRemote: Boolean = false,
    var remoteBg: String? = "",
    var remoteTopImage: String? = "",
    var remoteBuyBtnBg: String? = "",
    val localBg: Int = 0,
    val localTopImage: Int = 0,
    val localBuyBtnBg: Int = 0,
    var btnTextColor: String? = "#FFFFFF",
    var descTextColor: String? = "#101828",
    var loginTextColor: String? = "#4982E6",
    var productId: String? = ProductIds.advancedAnnualPlan,
    var offerId: String? = "7-day-free-trial",
) : Serializable {

    companion object {
        fun createDefault(): UpgradeGuideBean {
            return UpgradeGuideBean(
                isRemote = false,
                localBg = R.drawable.bg_upgrade_guide_child_1,
                localTopImage = R.drawable.ic_top_upgrade_child_1,
                localBuyBtnBg = R.drawable.bg_buy_btn_child_one
            )
        }

        fun createRemote(guide: (UpgradeGuideBean) -> Unit): UpgradeGuideBean {
            val bean = UpgradeGuideBean(
                isRemote = true,
            )
            guide(bean)
            return bean
        }
    }
}
