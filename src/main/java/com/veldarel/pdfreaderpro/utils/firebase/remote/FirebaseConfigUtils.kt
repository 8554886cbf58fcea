/*
 * Fetches ad and feature settings from Firebase Remote Config, copies them into a
 * FirebaseConfigBean, stores that bean as JSON in shared preferences and serves it back to the
 * rest of the app. initFireBaseConfig runs the fetch, and on success builds the bean and hands it
 * to saveConfigBean; getConfigBean and its aliases then re-read and re-parse that stored JSON on
 * every call. Each read also passes the stored ad unit id JSON to AdConfigRegistry, so reading the
 * config keeps the registry in step with what was last saved. The test device helpers read the
 * stored bean and push its lists into the AdMob and AppLovin SDKs, so they only reflect a fetch
 * that has already finished and been saved.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import kotlin.random.Random
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.NetworkHelper

object FirebaseConfigUtils {
    @Volatile
    private var cachedConfig = FirebaseConfigBean()

    @JvmStatic
    @Synchronized
    fun initFireBaseConfig(context: Context?, onComplete: (() -> Unit)?) {
        // With no context or no network, no fetch is started, but the callback still runs so that
        // callers waiting on it, such as a splash screen, can go on with whatever bean is already
        // stored.
        if (context == null || !NetworkHelper.isNetworkAvailable(context)) {
            onComplete?.invoke()
            return
        }

        val configSettings = remoteConfigSettings {
            // Within one hour of the last successful fetch, fetchAndActivate can be served from
            // the SDK's cache rather than the network.
            minimumFetchIntervalInSeconds = 3600
            fetchTimeoutInSeconds = 30
        }

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Keys missing from the server fall back to the XML defaults, so the getters below return
        // those values instead of the SDK's false, 0 or empty string.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The listener runs asynchronously after this method has returned, so the Synchronized
        // lock covers only the setup calls and not the work done inside the callback.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                val successful = task.isSuccessful
                if (successful) {
                    // A fresh bean is built rather than changing the stored one, so any field not
                    // read below keeps the bean's own default after saving.
                    val config = FirebaseConfigBean()
                    config.isGoogle_ads_enable = remoteConfig.getBoolean("google_ads_enable")
                    config.isAppexitNativeAd = remoteConfig.getBoolean("isAppexitNativeAd")
                    config.isOpen_interstitial = remoteConfig.getBoolean("open_interstitial")
                    config.isFile_interstitial= remoteConfig.getBoolean("file_interstitial")
                    config.isScanning_interstitial = remoteConfig.getBoolean("scanning_interstitial")
                    config.showFirstOpenAppAd = remoteConfig.getBoolean("show_first_open_app_ad")
                    config.adDistributions = remoteConfig.getString("ad_unit_distributions")
                    config.adUnitIdJson = remoteConfig.getString("ad_unit_ids")
                    AdConfigRegistry.setRemoteConfigAdUnitIdJson(config.adUnitIdJson)
                    try {
                        val externalOpenIntersPercentageConfig = remoteConfig.getString("external_open_inters_percentage");
                        // An empty or non-numeric value counts as 100.
                        val externalOpenIntersPercentage = externalOpenIntersPercentageConfig.toIntOrNull() ?: 100;
                        // The range is inclusive, so there are 101 possible values. A percentage
                        // of 30 picks interstitials when random is 0 to 29, which is 30 of 101
                        // draws. A percentage of 100 still misses when random is 100, and 0 never
                        // picks them.
                        val random = (0..100).random(Random(System.nanoTime()))
                        config.externalOpenUseInters = externalOpenIntersPercentage > random;
                        AdLogUtils.log("广告", "外部打开APP 使用${if (config.externalOpenUseInters) "插屏" else "开屏"}广告 ,random:$random,  percentage:${externalOpenIntersPercentage}");
                    } catch (e: Exception) {
                    }
                    //广告厂商
                    config.getAdvertisersConfig(true)
                    config.ads_display_interval_time =
                        remoteConfig.getString("ads_display_interval_time")
                    config.isClicked_interstitial_limitCount = remoteConfig.getLong("litmit_clicked_count_interstitial")
                    config.isClicked_banner_limitCount = remoteConfig.getLong("litmit_clicked_count_banner")
                    config.isClicked_interstitial_limitTime = remoteConfig.getLong("litmit_clicked_time_interstitial")
                    config.isClicked_banner_limitTime = remoteConfig.getLong("litmit_clicked_time_banner")
                    config.isAll_InterAds_limit_clicked = remoteConfig.getBoolean("isAll_InterAds_limit_clicked")
                    config.isSwitchShowPreAdByClose = remoteConfig.getBoolean("isSwitchShowPreAdByClose")
                    config.is_switch_ads_points = remoteConfig.getBoolean("is_switch_ads_points")
                    config.ispreloadinterads = remoteConfig.getBoolean("ispreloadinterads")
                    config.isevennumbereddisplay_scanning = remoteConfig.getBoolean("isevennumbereddisplay_scanning")

                    config.is_switch_evennumbered_show =
                        remoteConfig.getBoolean("is_switch_evennumbered_show")
                    config.isSystemVolumeControl = remoteConfig.getBoolean("isSystemVolumeControl")
                    config.appOpenDisplayIntervalTime = remoteConfig.getLong("app_open_display_interval_time")
                    config.isPreloadAppOpenAd  = remoteConfig.getBoolean("app_open_is_preload")
                    config.isEnterToolsUI = remoteConfig.getBoolean("isEnterToolsUI")
                    config.isOpen_update = remoteConfig.getBoolean("open_update")
                    // Remote longs are cut to Int here, so a value beyond the Int range will wrap.
                    config.pro_versioncode = remoteConfig.getLong("pro_versioncode").toInt()
                    config.is_switch_reward_ads_show = remoteConfig.getBoolean("is_switch_reward_ads_show")
                    config.reward_ad_cycle_time = remoteConfig.getLong("reward_ad_cycle_time")
                    config.reward_ad_reward_time = remoteConfig.getLong("reward_ad_reward_time")
                    config.reward_ad_max_times = remoteConfig.getLong("reward_ad_max_times")
                    config.reward_ad_load_max_time = remoteConfig.getLong("reward_ad_load_max_time")
                    config.isPreLoadRewardAdByClose = remoteConfig.getBoolean("is_reward_ad_pre_load_by_close")
                    config.splash_ad_wait = remoteConfig.getLong("splash_wait_time")
                    config.all_function_free_open = remoteConfig.getBoolean("all_function_open_free")
                    config.isLinkSignFlowApple = remoteConfig.getBoolean("isLinkSignFlowApple")
                    config.intersRetryCount = remoteConfig.getLong("inters_load_retry_count")
                    config.banner_load_retries = remoteConfig.getLong("banner_load_retries")
                    // A malformed device list keeps the bean's default value
                    remoteConfig.getString("ad_test_devices")
                        .let { raw ->
                            runCatching {
                                    // An empty string, or JSON that Gson parses to null, stores an
                                    // empty array. This clears the list, unlike a parse failure,
                                    // which keeps the default.
                                    if (raw.isNullOrEmpty()) arrayOf<String>()
                                    else Gson().fromJson(raw, Array<String>::class.java) ?: arrayOf<String>()
                                }
                                .onSuccess { config.testDevices = it }
                        }
                    remoteConfig.getString("ad_app_lovin_test_devices")
                        .let { raw ->
                            runCatching {
                                    if (raw.isNullOrEmpty()) arrayOf<String>()
                                    else Gson().fromJson(raw, Array<String>::class.java) ?: arrayOf<String>()
                                }
                                .onSuccess { config.appLovinTestDevices = it }
                        }

                    // The bean is saved before onComplete runs, so a callback that calls
                    // getConfigBean sees the values just fetched.
                    saveConfigBean(config)
                }
                // This runs whether or not the fetch succeeded. On failure the previously stored
                // bean stays in place.
                onComplete?.invoke()
                logFetchResult(successful, task.exception)
            }
    }

    private fun log(message: String) {
    }

    private fun logFetchResult(successful: Boolean, exception: Exception?) {
        runCatching {
            if (successful) {
                log("remote config: ${getConfigBean().toJsonStr()}")
            } else {
                log("remote config fetchAndActivate failed: ${if (exception == null) "" else exception.message}")
            }
        }
    }

    /** The config bean, under the names its other callers use. */
    @get:JvmName("configBeanProperty")
    val configBean: FirebaseConfigBean get() = getConfigBean()

    /**
     * Both properties take JVM getter names of their own, because the default names getConfigBean
     * and getConfig would clash with the functions of the same name. Each access parses the stored
     * JSON again.
     */
    @get:JvmName("configProperty")
    val config: FirebaseConfigBean get() = getConfigBean()

    fun getConfig(): FirebaseConfigBean = getConfigBean()

    /** The test devices of both ad networks. */
    fun applyTestDevices() {
        applyAdMobTestDevices()
        applyAppLovinTestDevices()
    }

    fun applyAdMobTestDevices() {
        // These ids come from the last saved bean, so a call made before the first successful
        // fetch uses the bean's default list.
        val ids = getConfigBean().testDevices.toList()
        // An empty list leaves the SDK's current request configuration untouched rather than
        // clearing it.
        if (ids.isNotEmpty()) {
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder().setTestDeviceIds(ids).build()
            )
        }
    }

    fun applyAppLovinTestDevices() {
        val ids = getConfigBean().appLovinTestDevices.toList()
        if (ids.isNotEmpty()) {
            // This uses the application context, so it works even when no Activity context is at
            // hand.
            AppLovinSdk.getInstance(ProApplication.context).settings.testDeviceAdvertisingIds = ids
        }
    }

    fun getConfigBean(): FirebaseConfigBean {
        // The try yields a fresh default bean if the stored JSON is missing, empty or cannot be
        // parsed, and the trailing elvis covers jsonToBean returning null. As a result, callers
        // always receive a non-null bean.
        val configBean = try {
            val configJson = SharedPreferencesSava.getInstance().getStringSya(key = "firebaseConfigBeanLocal", defaultValue = "")
            if (configJson.isNullOrEmpty()) FirebaseConfigBean() else GsonUtil.jsonToBean(configJson, FirebaseConfigBean::class.java)
        } catch (e: Exception) {
           FirebaseConfigBean()
        } ?: FirebaseConfigBean()
        configBean.getAdvertisersConfig()
        // This runs on every read, so each caller re-registers the stored ad unit ids as a side
        // effect.
        AdConfigRegistry.setRemoteConfigAdUnitIdJson(configBean.adUnitIdJson)
        return configBean
    }

    /** Re-reads the stored config, which re-registers the stored ad unit ids. */
    fun refreshAdsConfig() {
        getConfigBean()
    }

    fun saveConfigBean(value: FirebaseConfigBean) {
        try {
            cachedConfig = value
            // This uses the same key that getConfigBean reads. A serialization or storage error is
            // printed and swallowed, which leaves the previously stored JSON in place.
            SharedPreferencesSava.getInstance().saveStringSya(key = "firebaseConfigBeanLocal", value = GsonUtil.objectToJson(value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
