/*
 * Keeps app settings and per-user flags in SharedPreferencesSava through one shared SpUtils
 * object, each value under a fixed string key. Most keys are built with String.format using the
 * stored user uuid as a prefix, so every uuid gets its own copy of those values, while the others
 * are global to the device. Getters return a default whenever a key has never been written. The
 * unlock checks also read Firebase remote config and the reward-ad model, so their answer can
 * change without any local write. The properties at the end expose existing getters under separate
 * JVM names.
 */
package com.veldarel.pdfreaderpro.utils.sputils

import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.PayStyle
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.RewardAdModel
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils

class SpUtils {

    companion object {
        @get:JvmName("instanceValue")
        val instance: SpUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpUtils() }

        /** Kotlin callers use this name too. */
        @JvmStatic
        fun getInstance(): SpUtils = instance

        /**
         * Despite its name this returns the same shared object as getInstance, not a new SpUtils.
         */
        @JvmStatic
        fun newInstance(): SpUtils = instance
    }

    /**
     * 用户登录的uuid
     */
    val userUuid: String
        get() {
            // String.format with no arguments returns the key unchanged. Until something writes
            // this key, every caller gets the default, so all per-user keys share that default
            // prefix. With that default, for example, the collection flag key is
            // pdf_reader_pro_doc_isFirstInitCollectionData.
            return SharedPreferencesSava.getInstance()
                .getString(key = String.format("koso_useruuid"), defValue = "pdf_reader_pro")
        }

    /**
     * 已为某一用户同步过收藏数据
     */
    fun setDocFirstInitCollectionData() {
        // Writes false, and isFirstInitCollectionData reads the same key with a default of true.
        // The flag therefore reads true for each uuid until this is called once for that uuid.
        SharedPreferencesSava.getInstance().putBoolean(
            key = String.format("%s_doc_isFirstInitCollectionData", instance.userUuid),
            value = false
        )
    }

    /**
     * 是否首次初始化拉取过收藏数据
     */
    fun isFirstInitCollectionData(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(
            key = String.format("%s_doc_isFirstInitCollectionData", instance.userUuid),
            defValue = true
        )
    }

    /**
     * 记录一下文件列表模式 List 或 Grid
     */
    fun setFileListListMode(isListMode: Boolean) {
        // Global key, not scoped by uuid; the getter below defaults to true, so list mode applies
        // until this is called with false.
        SharedPreferencesSava.getInstance().putBoolean(key = "file_list_is_list_mode", value = isListMode)
    }

    /**
     * 是否是 List 模式
     */
    fun isFileListListMode(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(key = "file_list_is_list_mode", defValue = true)
    }

    /**
     * 是否首次进入 App
     */
    fun isFirstOpenApp(): Boolean {
        // Reading also clears the flag. The first call ever returns true and stores false, and
        // every later call returns false, so a caller that only wants to peek will use up the
        // first-open state.
        val isFirstOpenApp =
            SharedPreferencesSava.getInstance().getBoolean(key = "is_first_open_app", defValue = true)
        if (isFirstOpenApp) {
            SharedPreferencesSava.getInstance().putBoolean(key = "is_first_open_app", value = false)
        }
        return isFirstOpenApp
    }

    /**
     * 是否同意广告同意
     */
    fun setAgreeAdsConsent(isAgree: Boolean) {
        SharedPreferencesSava.getInstance().putBoolean(key = "is_agree_ads_consent", value = isAgree)
    }

    fun isAgreeAdsConsent(): Boolean {
        // Defaults to false, so consent counts as refused until setAgreeAdsConsent(true) is
        // stored.
        return SharedPreferencesSava.getInstance().getBoolean(key = "is_agree_ads_consent", defValue = false)
    }

    /**
     * 已购买全功能包，或远程配置开启全功能免费
     */
    fun isAllAccessPackPaid(): Boolean {
        // Either source unlocks: the per-user purchase flag written by setGoogleAllAccessPackPay,
        // or the all_function_free_open flag from remote config.
        return SharedPreferencesSava.getInstance()
            .getBoolean(
                key = String.format(
                    "%s_GoogleAllAccessPackPay",
                    instance.userUuid
                ), defValue = false
            ) || FirebaseConfigUtils.getConfigBean().all_function_free_open
    }

    /**
     * Because || short-circuits, RewardAdModel.canShowRewardAd is only queried when the all-access
     * check returns false.
     */
    fun isPayStyleUnlocked(payStyle: PayStyle): Boolean {
        return isAllAccessPackPaid() || RewardAdModel.instance
            .canShowRewardAd(payStyle) || FirebaseConfigUtils.getConfigBean().all_function_free_open
    }

    /**
     * Same key that isAllAccessPackPaid and isGoogleAllAccessPackPay read, scoped to the current
     * uuid, so a purchase stored under one uuid is not seen after the uuid changes.
     */
    fun setGoogleAllAccessPackPay(isPaid: Boolean) {
        SharedPreferencesSava.getInstance()
            .putBoolean(
                key = String.format(
                    "%s_GoogleAllAccessPackPay",
                    instance.userUuid
                ), value = isPaid
            )
    }

    /**
     * Unlike isAllAccessPackPaid, this returns only the stored purchase flag and ignores remote
     * config.
     */
    fun isGoogleAllAccessPackPay(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(
                key = String.format(
                    "%s_GoogleAllAccessPackPay",
                    instance.userUuid
                ), defValue = false
            )
    }

    /**
     * 首页设置标签点击状态
     */
    fun isHomeSettingTabsClicked(): Boolean {
        // Defaults to true; resetHomeSettingTabsClicked stores false for the current uuid, and
        // nothing here sets it back to true.
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_home_isSettingTabsClick", instance.userUuid), defValue = true)
    }

    fun resetHomeSettingTabsClicked() {
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_home_isSettingTabsClick", instance.userUuid), value = false)
    }

    /**
     * 首页窗口标签点击状态
     */
    fun isHomeWindowsTabsClicked(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_home_isWindowsTabsClick", instance.userUuid), defValue = true)
    }

    /**
     * Like the settings tab pair above, this only ever writes false for the window tab flag, whose
     * getter defaults to true.
     */
    fun resetHomeWindowsTabsClicked() {
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_home_isWindowsTabsClick", instance.userUuid), value = false)
    }

    /***** rate us *****/
    fun setRateUs(isRateUs: Boolean) {
        // Reads the uuid through this object rather than through instance; the getter reads from
        // the store, not from object state, so the key is the same either way.
        SharedPreferencesSava.getInstance()
            .putBoolean(
                key = String.format("%s_isRateUs", userUuid),
                value = isRateUs
            )
    }

    fun isRateUs(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_isRateUs", userUuid), defValue = false)
    }

    /**
     * The rate-us counter and the two Long values below all default to 0 when never written, and
     * each is kept per uuid.
     */
    fun setOpenRateUsTimes(times: Int) {
        SharedPreferencesSava.getInstance()
            .putInt(key = String.format("%s_openRateUs_times", instance.userUuid), value = times)
    }

    fun getOpenRateUsTimes(): Int {
        return SharedPreferencesSava.getInstance()
            .getInt(key = String.format("%s_openRateUs_times", instance.userUuid), defValue = 0)
    }

    fun setOpenRateUsLastCycleTimes(times: Long) {
        SharedPreferencesSava.getInstance()
            .putLong(key = String.format("%s_openRateUs_lastCycleTimes", instance.userUuid), value = times)
    }

    fun getOpenRateUsLastCycleTimes(): Long {
        return SharedPreferencesSava.getInstance()
            .getLong(key = String.format("%s_openRateUs_lastCycleTimes", instance.userUuid), defValue = 0)
    }

    fun setOpenRateUsLastOpenTimes(times: Long) {
        SharedPreferencesSava.getInstance()
            .putLong(key = String.format("%s_openRateUs_lastOpenTimes", instance.userUuid), value = times)
    }

    fun getOpenRateUsLastOpenTimes(): Long {
        return SharedPreferencesSava.getInstance()
            .getLong(key = String.format("%s_openRateUs_lastOpenTimes", instance.userUuid), defValue = 0)
    }

    /***** app升级引导 *****/
    fun setShowUpgradeGuideTime() {
        // Stores the current wall-clock time in milliseconds. The getter returns 0 if this was
        // never called, so a time difference against it is the full epoch time.
        SharedPreferencesSava.getInstance()
            .putLong(key = "show_upgrade_guide_time", value = System.currentTimeMillis())
    }

    fun getShowUpgradeGuideTime(): Long {
        return SharedPreferencesSava.getInstance()
            .getLong(key = "show_upgrade_guide_time", defValue = 0L)
    }

    /***** 广告 *****/
    fun saveCustomBannerAd(adDetail: String) {
        // The save time is written before the content, and clearCustomBannerAd removes both keys.
        // After a clear, the getters return an empty string and 0.
        SharedPreferencesSava.getInstance()
            .putLong(key = "custom_banner_ad_save_time", value = System.currentTimeMillis())
        SharedPreferencesSava.getInstance().putString(key = "custom_banner_ad", value = adDetail)
    }

    fun clearCustomBannerAd() {
        SharedPreferencesSava.getInstance().remove(key = "custom_banner_ad_save_time")
        SharedPreferencesSava.getInstance().remove(key = "custom_banner_ad")
    }

    fun getCustomBannerAd(): String {
        return SharedPreferencesSava.getInstance().getString(key = "custom_banner_ad", defValue = "")
    }

    fun getCustomBannerAdSaveTime(): Long {
        return SharedPreferencesSava.getInstance().getLong(key = "custom_banner_ad_save_time", defValue = 0L)
    }

    /***** insert pdf *****/
    fun setInsertPdfPageSize(size: String) {
        SharedPreferencesSava.getInstance()
            .putString(key = String.format("%s_insert_pdf_page_size", instance.userUuid), value = size)
    }

    /**
     * Defaults to the string A4 per uuid until setInsertPdfPageSize stores another value; the
     * pdf-to-image size below works the same way under its own key.
     */
    fun getInsertPdfPageSize(): String {
        return SharedPreferencesSava.getInstance()
            .getString(key = String.format("%s_insert_pdf_page_size", instance.userUuid), defValue = "A4")
    }

    /***** pdf to image *****/
    fun setPdfToImagePageSize(size: String) {
        SharedPreferencesSava.getInstance()
            .putString(key = String.format("%s_pdf_to_image_page_size", instance.userUuid), value = size)
    }

    fun getPdfToImagePageSize(): String {
        return SharedPreferencesSava.getInstance()
            .getString(key = String.format("%s_pdf_to_image_page_size", instance.userUuid), defValue = "A4")
    }

    /***** lastUpdate_time *****/
    fun setLastUpdateTime(time: Long) {
        SharedPreferencesSava.getInstance()
            .putLong(
                key = String.format("%s_lastUpdate_time", instance.userUuid),
                value = time
            )
    }

    /**
     * Unlike the other time getters, the default is the current time, so with no stored value the
     * time elapsed since this value is about 0 instead of very large.
     */
    fun getLastUpdateTime(): Long {
        return SharedPreferencesSava.getInstance()
            .getLong(key = String.format("%s_lastUpdate_time", instance.userUuid), defValue = System.currentTimeMillis())
    }

    /***** service product *****/
    fun setServiceProductCode(serviceProductCode: String) {
        // Global key, not prefixed with the uuid, so it is shared by every user on the device.
        SharedPreferencesSava.getInstance().putString(key = "service_product_code", value = serviceProductCode)
    }

    fun getServiceProductCode(): String {
        return SharedPreferencesSava.getInstance().getString(key = "service_product_code", defValue = "")
    }

    fun setServiceProductToken(serviceProductCode: String, token: String) {
        // The product code itself is the preference key, so a code equal to any other key in this
        // class would overwrite that value.
        SharedPreferencesSava.getInstance().putString(key = serviceProductCode, value = token)
    }

    fun getServiceProductToken(serviceProductCode: String): String {
        return SharedPreferencesSava.getInstance().getString(key = serviceProductCode, defValue = "")
    }

    fun setUserLoginUserId(userId: String) {
        SharedPreferencesSava.getInstance().putString(key = "user_login_user_id", value = userId)
    }

    /***** file Collection *****/

    fun isCollectionFileDesc(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_CollectionFileDesc", instance.userUuid), defValue = true)
    }

    fun setCollectionFileDesc(isDesc: Boolean) {
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_CollectionFileDesc", instance.userUuid), value = isDesc)
    }

    fun getCollectionFileSortType(): Int {
        // When nothing is stored the sort type is 0x1003. The local file list below uses the same
        // default, but each list keeps its own per-user key.
        return SharedPreferencesSava.getInstance()
            .getInt(key = String.format("%s_collection_file_sort_type", instance.userUuid), defValue = 0x1003)
    }

    fun setCollectionFileSortType(sortType: Int) {
        SharedPreferencesSava.getInstance()
            .putInt(
                key = String.format("%s_collection_file_sort_type", instance.userUuid),
                value = sortType
            )
    }

    /***** local file *****/

    fun isLocalFileDesc(): Boolean {
        // Sort direction defaults to descending (true) per uuid; setLocalFileDesc overrides it.
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_LocalFileDesc", instance.userUuid), defValue = true)
    }

    fun setLocalFileDesc(isDesc: Boolean) {
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_LocalFileDesc", instance.userUuid), value = isDesc)
    }

    fun getLocalFileSortType(): Int {
        return SharedPreferencesSava.getInstance()
            .getInt(key = String.format("%s_local_file_sort_type", instance.userUuid), defValue = 0x1003)
    }

    fun setLocalFileSortType(sortType: Int) {
        SharedPreferencesSava.getInstance()
            .putInt(
                key = String.format("%s_local_file_sort_type", instance.userUuid),
                value = sortType
            )
    }

    /***** openDoc rate open *****/
    fun getOpenDocTimesOpenRate(): Int {
        // Per-user counter that starts at 0; this class only stores it, and callers decide when to
        // increment it.
        return SharedPreferencesSava.getInstance()
            .getInt(key = String.format("%s_openDoc_times_openRate", instance.userUuid), defValue = 0)
    }

    fun setOpenDocTimesOpenRate(times: Int) {
        SharedPreferencesSava.getInstance()
            .putInt(key = String.format("%s_openDoc_times_openRate", instance.userUuid), value = times)
    }

    /***** converter *****/

    fun isConvertUsed(): Boolean {
        // The converter flags are global rather than per uuid: used defaults to false and tip
        // shown defaults to true.
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = "isConvertUsed", defValue = false)
    }

    fun isConvertTipShow(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = "isConvertTipShow", defValue = true)
    }

    fun setConvertUsed(isShow: Boolean) {
        // The parameter named isShow is stored as the used flag.
        SharedPreferencesSava.getInstance().putBoolean(key = "isConvertUsed", value = isShow)
    }

    fun setConvertTipShow(isShow: Boolean) {
        SharedPreferencesSava.getInstance().putBoolean(key = "isConvertTipShow", value = isShow)
    }

    /***** reader firstDoc more *****/

    fun resetReaderFirstDocMore() {
        // Stores false under the per-user firstDocMore key; nothing in this class writes true to
        // it.
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_reader_firstDocMore", instance.userUuid), value = false)
    }

    /***** agree server agreement *****/

    fun setReaderAgreeServerAgreement() {
        // One-way: this only stores true, and the getter below defaults to false, so agreement
        // stays recorded for that uuid.
        SharedPreferencesSava.getInstance()
            .putBoolean(key = String.format("%s_reader_AgreeServerAgreement", instance.userUuid), value = true)
    }

    fun isReaderAgreeServerAgreement(): Boolean {
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_reader_AgreeServerAgreement", instance.userUuid), defValue = false)
    }

    fun isSettingCropCorrect(): Boolean {
        // Crop correction defaults to on (true) for each uuid until setSettingCropCorrect stores
        // false.
        return SharedPreferencesSava.getInstance()
            .getBoolean(key = String.format("%s_setting_isCropCorrect", instance.userUuid), defValue = true)
    }

    fun setSettingCropCorrect(isCropCorrect: Boolean) {
        SharedPreferencesSava.getInstance()
            .putBoolean(
                key = String.format("%s_setting_isCropCorrect", instance.userUuid),
                value = isCropCorrect
            )
    }

    /***** ContentEditor tips *****/

    fun isFirstClickContentEditorBtn(): Boolean {
        // Global key with a default of false; the content editor tips flag below follows the same
        // pattern.
        return SharedPreferencesSava.getInstance().getBoolean(key = "is_firstClickContentEditorBtn", defValue = false)
    }

    fun setFirstClickContentEditorBtn(isFirst: Boolean) {
        SharedPreferencesSava.getInstance().putBoolean(key = "is_firstClickContentEditorBtn", value = isFirst)
    }

    fun isContentEditorTipsShow(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(key = "tools_isContentEditorTipsShow", defValue = false)
    }

    fun setContentEditorTipsShow(isShow: Boolean) {
        SharedPreferencesSava.getInstance().putBoolean(key = "tools_isContentEditorTipsShow", value = isShow)
    }

    /** Premium means the all-access pack is paid (the same check as isAllAccessPackPaid). */
    fun isPremium(): Boolean = isAllAccessPackPaid()

    /* The same values under the names the Kotlin callers read. */
    @JvmName("userUuidOf")
    fun getUserUuid(): String = userUuid

    /**
     * Each property here is given its own JVM getter name. With the default name, the getter would
     * have the same JVM signature as the method it calls (isAllAccessPackPaid here,
     * getInsertPdfPageSize and the others below), and the class would fail to compile.
     */
    @get:JvmName("allAccessPackPaidValue")
    val isAllAccessPackPaid: Boolean get() = isAllAccessPackPaid()

    @get:JvmName("insertPdfPageSizeValue")
    val insertPdfPageSize: String get() = getInsertPdfPageSize()

    @get:JvmName("pdfToImagePageSizeValue")
    val pdfToImagePageSize: String get() = getPdfToImagePageSize()

    /**
     * Both accessors are renamed because the default names would clash with getServiceProductCode
     * and setServiceProductCode. Assigning this property writes straight to the global
     * service_product_code key.
     */
    @get:JvmName("serviceProductCodeValue")
    @set:JvmName("serviceProductCodeValue")
    var serviceProductCode: String
        get() = getServiceProductCode()
        set(value) = setServiceProductCode(value)

    @get:JvmName("collectionFileDescValue")
    val collectionFileDesc: Boolean get() = isCollectionFileDesc()

    /**
     * Reads the same stored value as collectionFileDesc; both properties call
     * isCollectionFileDesc().
     */
    @get:JvmName("isCollectionFileDescValue")
    val isCollectionFileDesc: Boolean get() = isCollectionFileDesc()

    @get:JvmName("collectionFileSortTypeValue")
    val collectionFileSortType: Int get() = getCollectionFileSortType()

    @get:JvmName("settingCropCorrectValue")
    val isSettingCropCorrect: Boolean get() = isSettingCropCorrect()
}
