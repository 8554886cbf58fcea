/*
 * Holds ad and feature settings with in-code defaults, and can serialize itself to JSON through
 * GsonUtil. The companion object lists string keys for the settings and caches one RemoteAdConfig
 * that is shared by every instance. getAdvertisersConfig builds that cache lazily from
 * adDistributions through RemoteAdConfig.pickAdvertiser, and a refresh or a direct
 * initAdvertisersConfig call rebuilds it. getAdsDisplayIntervalTime turns the pipe-separated
 * interval list into one randomly chosen number.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import com.veldarel.pdfreaderpro.utils.GsonUtil

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * JSON mapper that uses it keeps these defaults for any field the input lacks.
 */
data class FirebaseConfigBean(
    var isGoogle_ads_enable: Boolean = false,  //true 代表允许广告

    var isAppexitNativeAd: Boolean = false,//true 代表退出弹广告

    var isOpen_interstitial: Boolean = false,//true 代表开屏弹广告

    var isFile_interstitial: Boolean = false,//true 代表文件列表弹广

    var isScanning_interstitial: Boolean = false,//true 代表扫描页面弹广告

    var adDistributions: String = "",

    var isSwitchShowPreAdByClose: Boolean = false,

    var is_switch_ads_points: Boolean = false,


    /*
   * 是否预加载插页广告
   * */
    var ispreloadinterads: Boolean = true,

    /*
    * 扫描结果页是否满足偶数显示
    * */
    var isevennumbereddisplay_scanning: Boolean = false,

    var is_switch_evennumbered_show: Boolean = true,

    /*
   * 是否开启SystemVolumeControl控制音量
   * */
    var isSystemVolumeControl: Boolean = false,


    /*
   * 广告显示间隔时间 15 | 30 | 45
   * */
    var ads_display_interval_time: String = "15|30|45",

    var isClicked_interstitial_limitCount: Long = 1,

    var isClicked_banner_limitCount: Long = 3,

    var isClicked_interstitial_limitTime: Long = 3,

    var isClicked_banner_limitTime: Long = 1,

    var isAll_InterAds_limit_clicked: Boolean = false,

    var isEnterToolsUI: Boolean = false,

    var isOpen_update: Boolean = false,

    var pro_versioncode: Int = 10419125,

    var isLinkSignFlowApple: Boolean = false,


    var is_switch_reward_ads_show: Boolean = false,

    var reward_ad_cycle_time: Long = 10,
    var reward_ad_reward_time: Long = 5,
    var reward_ad_max_times: Long = 8,
    var reward_ad_load_max_time: Long = 10,
    var isPreLoadRewardAdByClose: Boolean = false,


    /*
   * 是否展示第一次冷启动弹广告
   * */
    var showFirstOpenAppAd: Boolean = true,

    /*
   * 开屏广告展示的间隔时间
   * */
    var appOpenDisplayIntervalTime: Long = 60,

    /*
   * 开屏预加载广告
   * */
    var isPreloadAppOpenAd: Boolean = true,


    /*
    * Splashad
    * */
    //最大的等待时间
    var splash_ad_wait: Long = 5000,

    var all_function_free_open: Boolean = false,

    var externalOpenUseInters: Boolean = true,


    var intersRetryCount: Long = 1,
    //插页加载重试次数

    var banner_load_retries: Long = 4,
    //banner 加载重试次数

    var adUnitIdJson: String = ""
) {
    // These body properties sit outside the primary constructor, so the data class leaves them out
    // of equals, hashCode, copy and toString. Gson reads fields, so toJsonStr still writes them.
    var testDevices: Array<String> = emptyArray()
    var appLovinTestDevices: Array<String> = emptyArray()
    // Ad unit ids the admob unit-id getters read; stored with the config, empty until set.
    var open_interstitial_unitid: String = ""
    var file_interstitial_unitid: String = ""
    var scanning_interstitial_unitid: String = ""

    // Picks one display interval at random on each call from the configured list. With the default
    // "15|30|45", each call returns 15, 30 or 45, so two calls may differ.
    fun getAdsDisplayIntervalTime(): Int {
        val split = ads_display_interval_time.split("|")

        // toInt does not trim, so an entry with spaces such as "15 | 30" throws
        // NumberFormatException. An empty string splits to a single blank entry, which also
        // throws.
        return split.random().toInt()
    }

    companion object {

        /**
         * The companion holds this cache, so it is shared across all FirebaseConfigBean instances.
         * A config built from one instance's adDistributions is returned by every other instance
         * until a refresh.
         */
        private var advertisersConfig: RemoteAdConfig? = null

        /**
         * These key strings are separate from the property names and do not always match them. For
         * example, F_FIREBASE_OPEN_UPDATE is "open_update" while the property is isOpen_update, so
         * a key cannot be derived from a property name.
         */
        const val F_APP_LOVIN_BANNER_HOME_UNIT_ID = "app_lovin_banner_home_unit_id"
        const val F_APP_LOVIN_BANNER_PDF_TOOLS_UNIT_ID = "app_lovin_banner_pdf_tools_unit_id"
        const val F_APP_LOVIN_BANNER_SCAN_UNIT_ID = "app_lovin_banner_scan_unit_id"
        const val F_APP_LOVIN_BANNER_PDF_AOB_UNIT_ID = "app_lovin_banner_pdf_aob_unit_id"
        const val F_APP_LOVIN_BANNER_SETUP_UNIT_ID = "app_lovin_banner_setup_unit_id"
        const val F_APP_LOVIN_BANNER_DOCUMENT_UNIT_ID = "app_lovin_banner_document_unit_id"
        const val F_APP_LOVIN_APP_OPEN_UNIT_ID = "app_lovin_app_open_unit_id"
        const val F_APP_LOVIN_NATIVE_APP_EXIT_UNIT_ID = "app_lovin_native_app_exit_unit_id"
        const val F_APP_LOVIN_REWARD_UNIT_ID = "app_lovin_reward_unit_id"
        const val F_APP_LOVIN_OPEN_INTERSTITIAL_UNIT_ID = "app_lovin_open_interstitial_unit_id"
        const val F_APP_LOVIN_FILE_INTERSTITIAL_UNIT_ID = "app_lovin_file_interstitial_unit_id"
        const val F_APP_LOVIN_SCANNING_INTERSTITIAL_UNIT_ID =
            "app_lovin_scanning_interstitial_unit_id"
        const val F_AD_AD_UNIT_IDS = "ad_unit_ids"
        const val F_AD_AD_UNIT_DISTRIBUTIONS = "ad_unit_distributions"
        const val F_AD_TEST_DEVICES = "ad_test_devices"
        const val F_AD_APP_LOVIN_TEST_DEVICES = "ad_app_lovin_test_devices"
        const val F_BANNER_HOME_UNITID = "banner_home_unitid"
        const val F_OPEN_INTERSTITIAL_UNITID = "open_interstitial_unitid"
        const val F_OPEN_INTERSTITIAL = "open_interstitial"
        const val F_FILE_INTERSTITIAL_UNITID = "file_interstitial_unitid"
        const val F_NATIVE_APPEXIT_UNITID = "native_appexit_unitid"
        const val F_GOOGLE_ADS_ENABLE = "google_ads_enable"
        const val F_IS_LINK_SING_FLOW_APPLE = "isLinkSignFlowApple"
        const val F_ISAPPEXITNATIVEAD = "isAppexitNativeAd"
        const val F_SCANNING_INTERSTITIAL_UNITID = "scanning_interstitial_unitid"
        const val F_FILE_INTERSTITIAL = "file_interstitial"
        const val F_SCANNING_INTERSTITIAL = "scanning_interstitial"
        const val F_ISSWITCHSHOWPREADBYCLOSE = "isSwitchShowPreAdByClose"
        const val F_ISPRELOAD_INTERSTITIAL = "ispreload_interstitial"
        const val F_ISPRELOADINTERADS = "ispreloadinterads"
        const val F_LIMIT_CLICKED_TIME_INTERSTITIAL = "litmit_clicked_time_interstitial"
        const val F_LIMIT_CLICKED_TIME_BANNER = "litmit_clicked_time_banner"
        const val F_LIMIT_CLICKED_COUNT_INTERSTITIAL = "litmit_clicked_count_interstitial"
        const val F_LITMIT_CLICKED_COUNT_BANNER = "litmit_clicked_count_banner"
        const val F_ISENTERTOOLSUI = "isEnterToolsUI"
        const val F_REWARD_VIDEO_UNITID = "reward_video_unitid"
        const val F_ISALL_INTERADS_LIMIT_CLICKED = "isAll_InterAds_limit_clicked"
        const val F_FIREBASE_OPEN_UPDATE = "open_update"
        const val F_FIREBASE_PRO_VERSIONCODE = "pro_versioncode"
        const val F_IS_SWITCH_REWARD_AD_SHOW = "is_switch_reward_ads_show"
        const val F_REWARD_AD_CYCLE_TIME = "reward_ad_cycle_time"
        const val F_REWARD_AD_REWARD_TIME = "reward_ad_reward_time"
        const val F_REWARD_AD_MAX_TIMES = "reward_ad_max_times"
        const val F_REWARD_AD_LOAD_MAX_TIME = "reward_ad_load_max_time"
        const val F_IS_REWARD_AD_PRE_LOAD_BY_CLOSE = "is_reward_ad_pre_load_by_close"
        const val F_SHOW_FIRST_OPEN_AD = "show_first_open_app_ad"
        const val F_AD_APP_OPEN_UNIT_ID = "app_open_unit_id"
        const val F_AD_APP_OPEN_PRELOAD = "app_open_is_preload"
        const val F_AD_APP_OPEN_DISPLAY_INTERVAL_TIME = "app_open_display_interval_time"
        const val F_ADS_DISPLAY_INTERVAL_TIME = "ads_display_interval_time"
        const val F_IS_SWITCH_ADS_POINTS = "is_switch_ads_points"
        const val F_IS_SWITCH_EVENNUMBERED_SHOW = "is_switch_evennumbered_show"
        const val F_ISEVENNUMBEREDDISPLAY_SCANNING = "isevennumbereddisplay_scanning"//扫描预览页 是否是偶数展示广告
        const val F_ISSYSTEMVOLUMECONTROL = "isSystemVolumeControl"
        const val F_SPLASH_AD_WAIT_TIME = "splash_wait_time"
        const val F_ALL_FUNCTION_OPEN_FREE = "all_function_open_free"
        const val F_EXTERNAL_OPEN_INTERS_PERCENTAGE = "external_open_inters_percentage"//外部打开广告概率
        const val F_INTERS_LOAD_RETRY_COUNT = "inters_load_retry_count"//插页加载重试次数
        const val F_BANNER_LOAD_RETRIES = "banner_load_retries"//banner 加载重试次数

        const val F_BANNER_DOCUMENT_UNITID = "banner_document_unitid"
        const val F_BANNER_PDFTOOLS_UNITID = "banner_pdftools_unitid"
        const val F_BANNER_PDFAOB_UNITID = "banner_pdfaob_unitid"
        const val F_BANNER_SCAN_UNITID = "banner_scan_unitid"
        const val F_BANNER_SETUP_UNITID = "banner_setup_unitid"
    }

    // Rebuilds only when nothing is cached or isRefresh is true. Otherwise it returns the shared
    // cached value, even if this instance's adDistributions has changed since then.
    fun getAdvertisersConfig(isRefresh: Boolean = false): RemoteAdConfig {
        if (advertisersConfig == null || isRefresh) {
            initAdvertisersConfig()
        }
        // If pickAdvertiser left the cache null, the non-null assertion throws
        // NullPointerException here.
        return advertisersConfig!!
    }


    fun initAdvertisersConfig() {
        // Reads this instance's adDistributions and overwrites the shared cache for all instances.
        advertisersConfig = RemoteAdConfig.pickAdvertiser(adDistributions)
    }


    fun toJsonStr(): String {
        // The object is first turned into a JSON string, and that string is then passed through
        // formatDataFromJson before it is returned.
        return GsonUtil.formatDataFromJson(GsonUtil.objectToJson(this))
    }

}
