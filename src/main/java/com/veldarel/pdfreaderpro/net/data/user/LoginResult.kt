/*
 * Gson uses the SerializedName annotations to map the snake_case token keys in JSON onto these
 * camelCase properties.
 */
package com.veldarel.pdfreaderpro.net.data.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property expires_in reads the JSON key expiresIn, the reverse pattern, while scope and model
 * keep their names.
 */
data class LoginResult(
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expiresIn")
    val expires_in: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("model")
    val model: String
):Serializable
