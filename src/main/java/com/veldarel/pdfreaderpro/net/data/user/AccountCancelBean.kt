/*
 * Serializable holder of two nullable time strings, each defaulting to null.
 */
package com.veldarel.pdfreaderpro.net.data.user

import java.io.Serializable

data class AccountCancelBean(
    var currentTime: String? = null,
    var logOffTime: String? = null
) : Serializable
