/*
 * Serializable record of one subscription plan: its level, name, platforms and device limit, plus
 * flags for ad-free use, editing, converting, signing and organizing pages.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.bean

import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import java.io.Serializable

data class VipProductFeatures(
    var subscriptionLevel: SubscriptionInfo.SubscriptionLevel,
    var planName: String,
    val platforms: List<String>,
    val devicesMaxNum: Int,
    val adFree: Boolean,
    val edit: Boolean,
    val convertPDF: Boolean,
    val signPDFs: Boolean,
    val organizePages: Boolean
) : Serializable
