/*
 * Stores ad timing in SharedPreferencesSava: for each ad unit the last click time and click count,
 * and the last show time of the app-open ad and of each interstitial type. Every value is a Long
 * under a string key built here, and a key never written reads back as 0. One shared instance is
 * created lazily on first access to instance.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad

import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import unnamed.ClickRecord

class AdDataRecord {

    // 定义键名
    private fun lastClickedTimeKey(adUnitId: String) = "lastClickedTime_$adUnitId"
    private fun lastClickedCountsKey(adUnitId: String) = "lastClickedCounts_$adUnitId"

    // 获取上一次广告点击记录
    fun getClickRecord(adUnitId: String): ClickRecord {
        val sp = SharedPreferencesSava.instance
        // Both values default to 0, so a unit that was never clicked gives a record with time 0
        // and count 0.
        val lastClickedTime = sp.getLong(key = lastClickedTimeKey(adUnitId), defValue = 0L)
        val lastClickedCounts = sp.getLong(key = lastClickedCountsKey(adUnitId), defValue = 0L)
        return ClickRecord(lastClickedTime, lastClickedCounts)
    }

    // 保存点击广告时间
    fun saveLastClickedTime(adUnitId: String, time: Long = System.currentTimeMillis()) {
        SharedPreferencesSava.instance.putLong(key = lastClickedTimeKey(adUnitId), value = time)
    }

    // 保存点击广告次数
    fun saveLastClickedCounts(adUnitId: String, value: Long) {
        SharedPreferencesSava.instance.putLong(key = lastClickedCountsKey(adUnitId), value = value)
    }

    // 获取冷启广告展示时间
    fun getAppOpenShowTime(): Long {
        val key = "lastAppOpenShowTime_ads_key"
        return SharedPreferencesSava.instance.getLong(key = key, defValue = 0L)
    }

    // 获取渠道广告展示时间
    fun getAdsShowTime(intersAdType: IntersAdType): Long {
        // The key holds the enum name, so renaming an IntersAdType constant makes its earlier show
        // times read as 0.
        val key = "lastAdsShowTime_ads_key_${intersAdType.name}"
        return SharedPreferencesSava.instance.getLong(key = key, defValue = 0L)
    }

    // 保存冷启广告展示时间
    fun saveAppOpenShowTime(time: Long = System.currentTimeMillis()) {
        val key = "lastAppOpenShowTime_ads_key"
        SharedPreferencesSava.instance.putLong(key = key, value = time)
    }

    // 保存渠道广告展示时间
    fun saveAdsShowTime(intersAdType: IntersAdType, time: Long = System.currentTimeMillis()) {
        val key = "lastAdsShowTime_ads_key_${intersAdType.name}"
        SharedPreferencesSava.instance.putLong(key = key, value = time)
    }

    companion object {
        val instance: AdDataRecord by lazy { AdDataRecord() }
    }

}
