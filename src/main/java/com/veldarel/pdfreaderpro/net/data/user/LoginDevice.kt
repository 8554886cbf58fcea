/*
 * Describes one device entry in which every field is a nullable string except platform, which is a
 * non-null Int.
 */
package com.veldarel.pdfreaderpro.net.data.user

import java.io.Serializable

/**
 * Data class equality and hashCode cover all fifteen fields, so entries that share an id but
 * differ elsewhere are unequal.
 */
data class LoginDevice(
    val appId: String?,
    val appVersion: String?,
    val createdAt: String?,
    val deviceName: String?,
    val id: String?,
    val language: String?,
    val model: String?,
    val os: String?,
    val platform: Int,
    val productId: String?,
    val timeZone: String?,
    val uniqueSn: String?,
    val updatedAt: String?,
    val userId: String?,
    val validFlag: String?
):Serializable
