/*
 * Wraps a server reply's code, message and typed payload; code 200 means success.
 */
package com.veldarel.pdfreaderpro.net.data.user

import java.io.Serializable

data class UserBaseResponseResult<T>(
    val code: Int,
    val msg: String,
    val result: T
) : Serializable {
    fun responseSuccess() = code == 200
}
