/*
 * Carries one banner record from JSON, whose snake_case keys such as image_url map onto camelCase
 * properties; detail is the only string declared non-null.
 */
package com.veldarel.pdfreaderpro.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Banner(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("app_name")
    val appName: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("status")
    val status: Int = 2,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
): Serializable
