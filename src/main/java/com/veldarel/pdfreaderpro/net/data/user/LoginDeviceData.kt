/*
 * Pairs a non-null list of LoginDevice entries with the maxDeviceNum count.
 */
package com.veldarel.pdfreaderpro.net.data.user

import java.io.Serializable

data class LoginDeviceData(
    val deviceList: List<LoginDevice>,
    val maxDeviceNum: Int
):Serializable
