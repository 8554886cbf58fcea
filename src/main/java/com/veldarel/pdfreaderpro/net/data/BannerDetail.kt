/*
 * Groups a banner's ads with its loop and close settings; loopTime stays a string, and adList is a
 * var, so the list can be replaced.
 */
package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BannerDetail(
    @SerializedName("isCanClose")
    val isCanClose: Boolean = true,
    @SerializedName("isLoop")
    val isLoop: Boolean = true,
    @SerializedName("loopTime")
    val loopTime: String?,
    @SerializedName("adList")
    var adList: List<AdDetail>,
    val upgradeGuide: UpgradeGuide? = null
) : Serializable {
}
