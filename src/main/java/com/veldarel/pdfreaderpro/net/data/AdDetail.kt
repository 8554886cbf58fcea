/*
 * Describes one ad entry read from JSON, with its pictures, its tracking event and an action kind
 * derived from its type string.
 */
package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdDetail(
    @SerializedName("version")
    val version: String?,
    @SerializedName("versionCode")
    val versionCode: String?,
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("endTime")
    val endTime: String?,
    @SerializedName("picList")
    val picList: PicList,
    val events: PicDetailEvent?,
    val type: String?,
    val showToVipUser: Boolean? = false,
    val productId: String? = null,
    val offerId: String? = null,
) : Serializable {
    enum class FunType {
        web,
        upgradeVip
    }

    val funType: FunType
        get() = try {
            // Names match case-sensitively: "upgradeVip" gives upgradeVip and null becomes "web",
            // while any other string, such as "UpgradeVip", throws and falls back to web.
            FunType.valueOf(type ?: "web")
        } catch (e: Exception) {
            FunType.web
        }

}
