/*
 * Holds three integer values keyed by network name; total() adds them, e.g. 5+3+2=10.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import java.io.Serializable

data class Distributions(
        val admob: Int,
        val applovin: Int,
        val tradPlus: Int
): Serializable{
    fun total() = admob + applovin + tradPlus
}
