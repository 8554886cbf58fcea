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
        // toLong throws NumberFormatException on any blank or padded entry, such as "1, 2" or a
        // trailing comma. A null list yields false.
        return disableClickVersion?.split(",")?.map {
            it.toLong()
        }?.contains(10419125L) ?: false
    }
}
