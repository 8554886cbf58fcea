/*
 * Gson response wrapper with a status code defaulting to 0, a nullable message and an optional
 * Banner list.
 */
package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseResult<T>(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String?,
    @SerializedName("list")
    val list: ArrayList<Banner>? = null,
) : Serializable
