/*
 * Holds one advertiser choice for each of thirteen ad slots and builds it from a JSON string of
 * per-slot distributions. Companion.parse decodes the JSON with GsonUtil into an
 * AdDistributionsBean. For each slot it then calls pickAdvertiser, which draws a random percentage
 * and maps it onto the cumulative shares of ADMOB, APPLOVIN and TradPlus, falling through to NONE
 * past them; each result goes into that slot's setter. An empty string or any exception yields the
 * no-argument config, in which every slot is ADMOB. equals, hashCode and toString all walk the
 * thirteen slots in the same order.
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote;

import androidx.annotation.NonNull;

import com.veldarel.pdfreaderpro.utils.GsonUtil;
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers;

import kotlin.random.RandomKt;

import unnamed.AdLogUtils;

/**
 * 远程广告配置：各广告位对应的广告商
 */
public final class RemoteAdConfig {
    /**
     * Single shared Companion. Its private constructor makes this field the only way callers reach
     * parse.
     */
    public static final Companion Companion = new Companion();

    /** ① 外部打开-插屏 */
    private Advertisers openInters;
    /** ② 外部打开-开屏 */
    private Advertisers externalAppOpen;
    /** ③ 打开文件-插屏 */
    private Advertisers fileInters;
    /** ④ 打开扫描-插屏 */
    private Advertisers scanInters;
    /** ⑤ 文档-横幅 */
    private Advertisers documentBanner;
    /** ⑥ 首页-横幅 */
    private Advertisers homeBanner;
    /** ⑦ 扫描-横幅 */
    private Advertisers scanBanner;
    /** ⑧ 设置-横幅 */
    private Advertisers setupBanner;
    /** ⑨ PDF工具-横幅 */
    private Advertisers pdfToolsBanner;
    /** ⑩ Aob-横幅 */
    private Advertisers pdfAobBanner;
    /** ⑪ App退出-原生 */
    private Advertisers appExitNative;
    /** ⑫ 激励-视频 */
    private Advertisers reward;
    /** ⑬ app-开屏 */
    private Advertisers appOpen;

    /**
     * 按各广告商的分配比例随机选取广告位的广告商
     * @return 广告位-广告商
     */
    public Advertisers pickAdvertiser(@NonNull String unitName, @NonNull Distributions distributions) {
        // The draw takes System.nanoTime() on every call, so repeated parses of the same JSON can
        // choose differently. It is a percentage in [0, 100), as the bounds below are.
        var unNum = RandomKt.Random(System.nanoTime()).nextFloat() * 100;
        // Cumulative upper bounds in percent. Example: getAdmob 2, getApplovin 1, getTradPlus 1
        // and total() 4 give admobFrom 50, applovinFrom 75 and tradPlusFrom 100; a draw of 60
        // exceeds 50 but not 75, so APPLOVIN is chosen. The (float) cast forces floating-point
        // division, so a share smaller than total() still yields a fraction.
        var admobFrom = (float) distributions.getAdmob() / distributions.total() * 100;
        // Each bound adds the previous one, so the ranges sit end to end: ADMOB up to admobFrom,
        // APPLOVIN up to applovinFrom, TradPlus up to tradPlusFrom.
        var applovinFrom = (float) distributions.getApplovin() / distributions.total() * 100 + admobFrom;
        // If the three shares add up to less than total(), tradPlusFrom stays below 100 and higher
        // draws fall through to NONE. For example, shares 1, 1, 1 with total() 4 end at 75, so
        // about a quarter of draws give NONE. With total() zero, a positive ADMOB share gives an
        // infinite bound and ADMOB always wins. Otherwise the NaN bounds make every <= test false
        // and NONE is returned.
        var tradPlusFrom = (float) distributions.getTradPlus() / distributions.total() * 100 + applovinFrom;
        // The log recomputes the same nested choice from the same unNum, so it names exactly what
        // is returned. A change to the selection rule has to be made both here and in the return.
        AdLogUtils.log("广告","广告位：" + unitName +
                " \n 随机数:" + unNum + ", \nadmob:0-" + admobFrom +
                " \napplovin:" + admobFrom + "-" + applovinFrom +
                " \ntradPlus:" + applovinFrom + "-" + tradPlusFrom + ", 广告商为:" + (
                (unNum <= admobFrom) ? Advertisers.ADMOB : (unNum <= applovinFrom) ? Advertisers.APPLOVIN : (unNum <= tradPlusFrom) ? Advertisers.TradPlus : Advertisers.NONE).name());
        // Comparisons are inclusive, so a draw equal to a bound goes to the lower range. With a
        // zero ADMOB share, a draw of exactly 0 still gives ADMOB.
        return (unNum <= admobFrom) ? Advertisers.ADMOB : (unNum <= applovinFrom) ? Advertisers.APPLOVIN : (unNum <= tradPlusFrom) ? Advertisers.TradPlus : Advertisers.NONE;
    }

    public Advertisers getAppExitNative() {
        return appExitNative;
    }

    /**
     * Each setter replaces one slot. parse calls them on a freshly built all-ADMOB config, one per
     * slot.
     */
    public void setAppExitNative(@NonNull Advertisers appExitNative) {
        this.appExitNative = appExitNative;
    }

    public Advertisers getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(@NonNull Advertisers appOpen) {
        this.appOpen = appOpen;
    }

    public Advertisers getDocumentBanner() {
        return documentBanner;
    }

    public void setDocumentBanner(@NonNull Advertisers documentBanner) {
        this.documentBanner = documentBanner;
    }

    public Advertisers getExternalAppOpen() {
        return externalAppOpen;
    }

    public void setExternalAppOpen(@NonNull Advertisers externalAppOpen) {
        this.externalAppOpen = externalAppOpen;
    }

    public Advertisers getFileInters() {
        return fileInters;
    }

    public void setFileInters(@NonNull Advertisers fileInters) {
        this.fileInters = fileInters;
    }

    public Advertisers getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(@NonNull Advertisers homeBanner) {
        this.homeBanner = homeBanner;
    }

    public Advertisers getOpenInters() {
        return openInters;
    }

    public void setOpenInters(@NonNull Advertisers openInters) {
        this.openInters = openInters;
    }

    public Advertisers getPdfAobBanner() {
        return pdfAobBanner;
    }

    public void setPdfAobBanner(@NonNull Advertisers pdfAobBanner) {
        this.pdfAobBanner = pdfAobBanner;
    }

    public Advertisers getPdfToolsBanner() {
        return pdfToolsBanner;
    }

    public void setPdfToolsBanner(@NonNull Advertisers pdfToolsBanner) {
        this.pdfToolsBanner = pdfToolsBanner;
    }

    public Advertisers getReward() {
        return reward;
    }

    public void setReward(@NonNull Advertisers reward) {
        this.reward = reward;
    }

    public Advertisers getScanBanner() {
        return scanBanner;
    }

    public void setScanBanner(@NonNull Advertisers scanBanner) {
        this.scanBanner = scanBanner;
    }

    public Advertisers getScanInters() {
        return scanInters;
    }

    public void setScanInters(@NonNull Advertisers scanInters) {
        this.scanInters = scanInters;
    }

    public Advertisers getSetupBanner() {
        return setupBanner;
    }

    public void setSetupBanner(@NonNull Advertisers setupBanner) {
        this.setupBanner = setupBanner;
    }


    /**
     * Arguments follow the ① to ⑬ slot order, the same order toString, equals and hashCode use.
     * All thirteen share one type, so swapping two of them still compiles.
     */
    public RemoteAdConfig(@NonNull /*①*/Advertisers openInters, @NonNull /*②*/Advertisers externalAppOpen, @NonNull /*③*/Advertisers fileInters, @NonNull /*④*/Advertisers scanInters, @NonNull /*⑤*/Advertisers documentBanner, @NonNull /*⑥*/Advertisers homeBanner, @NonNull /*⑦*/Advertisers scanBanner, @NonNull /*⑧*/Advertisers setupBanner, @NonNull /*⑨*/Advertisers pdfToolsBanner, @NonNull /*⑩*/Advertisers pdfAobBanner, @NonNull /*⑪*/Advertisers appExitNative, @NonNull /*⑫*/Advertisers reward, @NonNull /*⑬*/Advertisers appOpen) {
        this.openInters = openInters;
        this.externalAppOpen = externalAppOpen;
        this.fileInters = fileInters;
        this.scanInters = scanInters;
        this.documentBanner = documentBanner;
        this.homeBanner = homeBanner;
        this.scanBanner = scanBanner;
        this.setupBanner = setupBanner;
        this.pdfToolsBanner = pdfToolsBanner;
        this.pdfAobBanner = pdfAobBanner;
        this.appExitNative = appExitNative;
        this.reward = reward;
        this.appOpen = appOpen;
    }

    /**
     * The fallback config, with every slot set to ADMOB. parse returns it for empty input and on
     * any exception, and also starts from it before overwriting each slot.
     */
    public RemoteAdConfig() {
        this(Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB, Advertisers.ADMOB);
    }

    @NonNull
    @Override
    public String toString() {
        // ①
        final String openInters = "外部打开-插屏:" + this.openInters;
        // ②
        final String externalAppOpen = "外部打开-开屏:" + this.externalAppOpen;
        // ③
        final String fileInters = "打开文件-插屏:" + this.fileInters;
        // ④
        final String scanInters = "打开扫描-插屏:" + this.scanInters;
        // ⑤
        final String documentBanner = "文档-横幅:" + this.documentBanner;
        // ⑥
        final String homeBanner = "首页-横幅:" + this.homeBanner;
        // ⑦
        final String scanBanner = "扫描-横幅:" + this.scanBanner;
        // ⑧
        final String setupBanner = "设置-横幅:" + this.setupBanner;
        // ⑨
        final String pdfToolsBanner = "PDF工具-横幅:" + this.pdfToolsBanner;
        // ⑩
        final String pdfAobBanner = "Aob-横幅:" + this.pdfAobBanner;
        // ⑪
        final String appExitNative = "App退出-原生:" + this.appExitNative;
        // ⑫
        final String reward = "激励-视频:" + this.reward;
        // ⑬
        final String appOpen = "app-开屏:" + this.appOpen;

        // Starts and ends with a newline, so when appended to a log message the slots appear on
        // lines of their own, one per slot in ① to ⑬ order.
        final String output = "\n" +
                openInters + "\n" +
                externalAppOpen + "\n" +
                fileInters + "\n" +
                scanInters + "\n" +
                documentBanner + "\n" +
                homeBanner + "\n" +
                scanBanner + "\n" +
                setupBanner + "\n" +
                pdfToolsBanner + "\n" +
                pdfAobBanner + "\n" +
                appExitNative + "\n" +
                reward + "\n" +
                appOpen + "\n";

        return output;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof RemoteAdConfig)) return false;

        final RemoteAdConfig config = (RemoteAdConfig) obj;

        // Enum constants are singletons, so != compares them correctly, and a null slot matches
        // only another null.
        if (openInters != config.openInters) return false;          // ①
        if (externalAppOpen != config.externalAppOpen) return false;// ②
        if (fileInters != config.fileInters) return false;          // ③
        if (scanInters != config.scanInters) return false;          // ④
        if (documentBanner != config.documentBanner) return false;  // ⑤
        if (homeBanner != config.homeBanner) return false;          // ⑥
        if (scanBanner != config.scanBanner) return false;          // ⑦
        if (setupBanner != config.setupBanner) return false;        // ⑧
        if (pdfToolsBanner != config.pdfToolsBanner) return false;  // ⑨
        if (pdfAobBanner != config.pdfAobBanner) return false;      // ⑩
        if (appExitNative != config.appExitNative) return false;    // ⑪
        if (reward != config.reward) return false;                  // ⑫
        if (appOpen != config.appOpen) return false;                // ⑬

        return true;
    }

    /**
     * Folds the thirteen enum hashes with the usual 31 multiplier, in the order equals checks, so
     * equal configs hash alike. Enum hashCode is identity-based, so the value can differ between
     * app runs and is not fit for storing.
     */
    @Override
    public int hashCode() {
        // ①
        final int value1 = this.openInters.hashCode();
        // ②
        final int value2 = this.externalAppOpen.hashCode();
        // ③
        final int value3 = this.fileInters.hashCode();
        // ④
        final int value4 = this.scanInters.hashCode();
        // ⑤
        final int value5 = this.documentBanner.hashCode();
        // ⑥
        final int value6 = this.homeBanner.hashCode();
        // ⑦
        final int value7 = this.scanBanner.hashCode();
        // ⑧
        final int value8 = this.setupBanner.hashCode();
        // ⑨
        final int value9 = this.pdfToolsBanner.hashCode();
        // ⑩
        final int value10 = this.pdfAobBanner.hashCode();
        // ⑪
        final int value11 = this.appExitNative.hashCode();
        // ⑫
        final int value12 = this.reward.hashCode();
        // ⑬
        final int value13 = this.appOpen.hashCode();

        // int overflow in the repeated multiply just wraps around, which still gives a usable
        // hash.
        int hashCode = value1;               // ①
        hashCode = 31 * hashCode + value2;   // ②
        hashCode = 31 * hashCode + value3;   // ③
        hashCode = 31 * hashCode + value4;   // ④
        hashCode = 31 * hashCode + value5;   // ⑤
        hashCode = 31 * hashCode + value6;   // ⑥
        hashCode = 31 * hashCode + value7;   // ⑦
        hashCode = 31 * hashCode + value8;   // ⑧
        hashCode = 31 * hashCode + value9;   // ⑨
        hashCode = 31 * hashCode + value10;  // ⑩
        hashCode = 31 * hashCode + value11;  // ⑪
        hashCode = 31 * hashCode + value12;  // ⑫
        hashCode = 31 * hashCode + value13;  // ⑬

        return hashCode;
    }

    /** Static form of Companion.parse, as the Kotlin callers name it. */
    @NonNull
    public static RemoteAdConfig pickAdvertiser(@NonNull String configJson) {
        return Companion.parse(configJson);
    }

    /**
     * Holds only the parser and no state of its own; callers reach it through
     * RemoteAdConfig.Companion.
     */
    public static final class Companion {

        @NonNull
        public final RemoteAdConfig parse(@NonNull String configJson) {
            // Empty input skips Gson and the random draws and returns the all-ADMOB default at
            // once. A null string is not caught: length() throws before the try.
            if (configJson.length() == 0) return new RemoteAdConfig();
            // Decoding and every pickAdvertiser call sit inside this try. Bad JSON, or a slot
            // whose distributions come back null (pickAdvertiser then throws on it), discards the
            // partly filled config and yields the default instead.
            try {
                // The labels passed to pickAdvertiser only appear in the log. They follow the
                // bean's getter names, e.g. openAppInters for the openInters slot and
                // externalOpenApp for externalAppOpen.
                var decodeToString = GsonUtil.jsonToBean(configJson, AdDistributionsBean.class);
                // Starts from all-ADMOB, and all thirteen slots are then overwritten, so the
                // defaults survive only through the fallback returns. The calls run in a different
                // order from ① to ⑬, but each draw is independent, so the order does not change
                // the odds.
                var adConfig = new RemoteAdConfig();

                // ① 外部打开-插屏
                adConfig.setOpenInters(adConfig.pickAdvertiser("openAppInters", decodeToString.getOpenAppInters()));
                // ③ 打开文件-插屏
                adConfig.setFileInters(adConfig.pickAdvertiser("fileInters", decodeToString.getFileInters()));
                // ④ 打开扫描-插屏
                adConfig.setScanInters(adConfig.pickAdvertiser("scanInters", decodeToString.getScanInters()));
                // ⑥ 首页-横幅
                adConfig.setHomeBanner(adConfig.pickAdvertiser("homeBanner", decodeToString.getHomeBanner()));
                // ⑤ 文档-横幅
                adConfig.setDocumentBanner(adConfig.pickAdvertiser("documentBanner", decodeToString.getDocumentBanner()));
                // ⑦ 扫描-横幅
                adConfig.setScanBanner(adConfig.pickAdvertiser("scanBanner", decodeToString.getScanBanner()));
                // ⑧ 设置-横幅
                adConfig.setSetupBanner(adConfig.pickAdvertiser("setupBanner", decodeToString.getSetupBanner()));
                // ⑨ PDF工具-横幅
                adConfig.setPdfToolsBanner(adConfig.pickAdvertiser("pdfToolsBanner", decodeToString.getPdfToolsBanner()));
                // ⑩ Aob-横幅
                adConfig.setPdfAobBanner(adConfig.pickAdvertiser("pdfAobBanner", decodeToString.getPdfAobBanner()));
                // ⑪ App退出-原生
                adConfig.setAppExitNative(adConfig.pickAdvertiser("appExitNative", decodeToString.getAppExitNative()));
                // ⑫ 激励-视频
                adConfig.setReward(adConfig.pickAdvertiser("reward", decodeToString.getReward()));
                // ⑬ app-开屏
                adConfig.setAppOpen(adConfig.pickAdvertiser("appOpen", decodeToString.getAppOpen()));
                // ② 外部打开-开屏
                adConfig.setExternalAppOpen(adConfig.pickAdvertiser("externalOpenApp", decodeToString.getExternalOpenApp()));
                return adConfig;
            } catch (Exception unused) {
                // Catches every Exception, so callers never see a parse error, only an all-ADMOB
                // config.
                return new RemoteAdConfig();
            }
        }

        /**
         * Private so the static Companion field stays the only instance.
         */
        private Companion() {
        }
    }
}
