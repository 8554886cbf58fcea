package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PicDetail(
    @SerializedName("urlLight")
    val urlLight: String?,
    @SerializedName("urlNight")
    val urlNight: String?,
    @SerializedName("smallIconLight")
    val smallIconLight: String?,
    @SerializedName("smallIconNight")
    val smallIconNight: String?,
    @SerializedName("urlLink")
    val urlLink: String?,
    val disableClickVersion: String?
) : Serializable {
    // True when this app's version code is in the comma-separated list
    fun disableClick(): Boolean {
        // Entries are trimmed, and blank or non-numeric entries never match, such as in "1, 2" or
        // with a trailing comma. A null list yields false.
        return disableClickVersion?.split(",")?.map {
            it.trim().toLongOrNull()
        }?.contains(10419125L) ?: false
    }
}
