package com.veldarel.pdfreaderpro.net.data

import java.io.Serializable

/**
 * 数据模型
 */
data class UpgradeGuidePicListItem(
    var bgUrl: String? = null,
    var topImage:String? = null,
    var buyBtnBg: String? = null,
    var btnTextColor: String? = null,
    var descTextColor: String? = null,
    var loginTextColor: String? = null,
    var productId: String? = null,
    var offerId: String? =null
) : Serializable
