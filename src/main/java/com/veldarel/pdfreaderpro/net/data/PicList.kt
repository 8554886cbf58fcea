/*
 * Gson model mapping the "en", "zh_rCN" and "zh_rTW" keys to one non-null PicDetail each.
 */
package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PicList(
    @SerializedName("en")
    val en: PicDetail,
    @SerializedName("zh_rCN")
    val zh_rCN: PicDetail,
    @SerializedName("zh_rTW")
    val zh_rTW: PicDetail,
) : Serializable
