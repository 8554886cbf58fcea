/*
 * Holds one required Distributions value for each of thirteen named ad placements, from app open
 * and reward to the banner and Inters slots of single screens; the object is Serializable.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import java.io.Serializable

data class AdDistributionsBean(
    val appExitNative: Distributions,
    val appOpen: Distributions,
    val documentBanner: Distributions,
    val externalOpenApp: Distributions,
    val fileInters: Distributions,
    val homeBanner: Distributions,
    val openAppInters: Distributions,
    val pdfAobBanner: Distributions,
    val pdfToolsBanner: Distributions,
    val reward: Distributions,
    val scanBanner: Distributions,
    val scanInters: Distributions,
    val setupBanner: Distributions
) : Serializable
