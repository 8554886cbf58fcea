/*
 * Holds ad unit ID strings for each placement, all empty by default, and resolves banner and
 * interstitial IDs from placement enums; it is Serializable so an instance can go through Java
 * serialization.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import java.io.Serializable

data class Data(

        //inter Ad
        var fileInters: String = "",
        var openAppInters: String = "",
        var scanInters: String = "",
        //native Ad
        var openApp: String = "",
        var exitAppNative: String = "",
        //banner Ad
        var homeBanner: String = "",
        var documentBanner: String = "",
        var pdfToolsBanner: String = "",
        var pdfAobBanner: String = "",
        var scanBanner: String = "",
        var setupBanner: String = "",
        //reward Ad
        var reward: String = "",
): Serializable {

    /**
     * Maps each listed banner type to its field, e.g. SETTINGS gives setupBanner; any other type,
     * or a field never set, yields an empty string.
     */
    fun getBannerId(bannerType: BannerView.BannerType): String {
        return when (bannerType) {
            BannerView.BannerType.HOME -> homeBanner
            BannerView.BannerType.DOCUMENT -> documentBanner
            BannerView.BannerType.TOOLS -> pdfToolsBanner
            BannerView.BannerType.SCAN ->scanBanner
            BannerView.BannerType.SETTINGS -> setupBanner
            BannerView.BannerType.AOB -> pdfAobBanner
            else -> ""
        }
    }

    /**
     * The when has no else branch, so it must cover every IntersAdType value; adding a value
     * breaks compilation until it is mapped here.
     */
    fun getIntersId(adUnitType: IntersAdType): String {
        return when (adUnitType) {
            IntersAdType.FILE -> fileInters
            IntersAdType.OPEN -> openAppInters
            IntersAdType.SCAN -> scanInters
        }
    }
}
