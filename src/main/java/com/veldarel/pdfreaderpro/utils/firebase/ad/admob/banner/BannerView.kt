/*
 * Hosts one banner ad in a layout whose slot type comes from an XML attribute, and decides again
 * and again whether that ad should load, resume or be torn down. After setLifecycleOwner binds a
 * Fragment, the view observes its lifecycle and, where allowed, runs a polling coroutine on the
 * fragment's scope that calls checkBanner. checkBanner is the central decision point: a visible
 * banner is destroyed or resumed according to canLoadBanner, and a hidden one is reloaded until
 * the failure count passes the remote-config retry limit. loadBanner guards against parallel loads
 * with the loading flag and builds the ad through initAdView, whose listener updates the failure
 * count, visibility and click records. Window attach and detach toggle the attached flag and the
 * event bus registration, and event-bus messages and visibility changes trigger further checks.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.config.AdGlobalConfigure
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.BannerAds
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.AnimationUtils
import unnamed.AdLoadListener
import kotlinx.coroutines.Dispatchers
import unnamed.EventBusHelper
import kotlinx.coroutines.Job
import unnamed.MessageEvent
import unnamed.NetworkHelper
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.ContextUtilsKt.isGooglePlayServicesAvailable2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 负责加载和管理Banner广告的控件
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(
    context, attrs, defStyle
), LifecycleObserver {

    enum class BannerType {
        HOME, DOCUMENT, SCAN, SETTINGS, TOOLS, AOB, NONE
    }

    /**
     * Banner类型
     */
    private var bannerType: BannerType = BannerType.NONE

    /**
     * Banner加载失败的次数
     */
    private var loadFailCount = 0

    /**
     * 是否正在加载Banner
     */
    private var loading = false

    /**
     * 当前Banner控件是否已经被加载在View层级上
     */
    private var attached = false

    /**
     * 持有的lifecycleOwner对象
     */
    private var fragment: Fragment? = null

    /**
     * 持有的lifecycle对象, 用于调用横幅广告的pause和resume
     */
    private var lifecycle: Lifecycle? = null

    /**
     * 横幅广告控件
     */
    private var bannerView: BasicAdBannerView<*>? = null

    /**
     * 获取广告控件
     */
    private fun getBannerView(): BasicAdBannerView<*>? {
        return bannerView
    }

    private var bannerJob: Job? = null

    init {
        // The XML integer is mapped explicitly rather than by ordinal, because the attribute order
        // differs from the enum order: value 3 gives TOOLS although TOOLS is declared fifth, and
        // any unknown value falls back to NONE.
        val array = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        bannerType = when (array.getInt(R.styleable.BannerView_bannerType, 0)) {
            0 -> BannerType.NONE
            1 -> BannerType.HOME
            2 -> BannerType.DOCUMENT
            3 -> BannerType.TOOLS
            4 -> BannerType.SCAN
            5 -> BannerType.SETTINGS
            6 -> BannerType.AOB
            else -> BannerType.NONE
        }
        array.recycle()
    }

    fun setLifecycleOwner(fragment: Fragment) {
        this.fragment = fragment
        // Observer registration runs on the main dispatcher; removing before adding keeps a single
        // registration if setLifecycleOwner is called again for the same fragment.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            this@BannerView.lifecycle = fragment.lifecycle.apply {
                removeObserver(this@BannerView)
                addObserver(this@BannerView)
            }
        }
        // Non-Google channels and paid users get no polling job, so bannerJob stays null for them.
        if (!AdGlobalConfigure.getInstance().isGoogleChannel()) return
        if (SpUtils.getInstance().isGoogleAllAccessPackPay()) return
        // The loop condition runs on Default, but each check and its delay run on Main; the loop
        // ends when canLoadBanner(false) fails or the fragment's lifecycle scope is cancelled.
        bannerJob = fragment.lifecycleScope.launch(Dispatchers.Default) {
            // 循环检查广告是否符合展示逻辑
            while (isActive && canLoadBanner(false)) {
                withContext(Dispatchers.Main) {
                    checkBanner(true)
                    // A visible banner is rechecked every 60 s, a hidden one every 10 s, so a
                    // missing ad is retried sooner than a shown one is refreshed.
                    val time = if (this@BannerView.visibility == VISIBLE) 60000L else 10000L
                    delay(time)
                }
            }
        }
    }

    /**
     * 加载Banner广告
     */
    private suspend fun initAdView(): BasicAdBannerView<*> {
        // The ad view is added as a lifecycle observer here; destroyBanner removes it again.
        val adView = BannerAds.instance.createBannerView(bannerType)
        lifecycle?.addObserver(adView)

        val advertisers = AdLogUtils.getAdvertisers(bannerType)
        val bannerId = AdConfigRegistry.getAdIdConfig(advertisers).getBannerId(bannerType)

        // The fragment's activity is preferred as the load context, with this view's own context
        // as the fallback when no fragment activity is available; a non-null result of loadAd is
        // added as a child.
        adView.loadAd(
            fragment?.activity ?: context, bannerId,
            object : AdLoadListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Success resets the counter, so the retry limit in checkBanner counts only
                    // consecutive failures.
                    loadFailCount = 0
                    loading = false
                    AnimationUtils.animateVisibility(this@BannerView, true)
                }

                override fun onAdFailedToLoad() {
                    super.onAdFailedToLoad()
                    loading = false
                    loadFailCount++
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // 广告关闭的时候, 如果符合触发逻辑 则删除View
                    val limited =
                        AdGlobalConfigure.getInstance().isBannerClickLimited(advertisers, bannerType)
                    // Once the click limit is reached, the banner is destroyed with removeView
                    // true, which also stops the polling job.
                    if (limited) destroyBanner(true)
                }

                // 用户点击广告, 记录点击次数
                override fun onAdOpened() {
                    super.onAdOpened()
                    val bannerIdAd =
                        AdConfigRegistry.getAdIdConfig(advertisers).getBannerId(bannerType)
                    val clickedCounts =
                        AdDataRecord.instance.getClickRecord(bannerIdAd)
                    AdDataRecord.instance
                        .saveLastClickedCounts(bannerIdAd, clickedCounts.count + 1)
                    // The count was read before saving, so only the first recorded click also
                    // stamps the time: a count of 0 saves 1 plus the time, while a count of 3
                    // saves only 4.
                    if (0L == clickedCounts.count) {
                        AdDataRecord.instance.saveLastClickedTime(bannerIdAd)
                    }
                }
            }
        )?.run {
            addView(this)
        }
        return adView
    }

    /**
     * 加载Banner广告
     */
    private fun loadBanner() {
        // The check and the set of loading happen under one lock, so only one load is in flight;
        // the flag is cleared only by the load callbacks.
        synchronized(this) {
            if (loading) {
                // 正在加载，则直接退出
                return
            }
            // 如果为隐私协议状态，则需要退出
            if (ProApplication.isPrivacyConsent) return
            // 开启加载
            loading = true
        }
        // The load runs in the scope of the nearest view-tree lifecycle owner, not the bound
        // fragment's scope.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            AdLogUtils.log("横幅广告", "开始加载横幅广告")
            bannerView = initAdView()
        }
    }

    /**
     * 检测广告是否满足条件进行加载或销毁
     *
     * @param checkVisible -> 是否要求父Fragment可见
     */
    internal fun checkBanner(checkVisible: Boolean) {
        // runCatching swallows any exception thrown by the checks, and each return here leaves
        // checkBanner entirely.
        runCatching {
            if (!attached) return // 控件未加载到View层级上
            // Callers passing checkVisible false, such as the purchase and refresh events, skip
            // the fragment-visibility requirement.
            if (fragment?.isVisible != true && checkVisible) return // 父Fragment不可见
            if (visibility == VISIBLE) {
                // 控件正在展示
                if (!canLoadBanner(true)) {
                    destroyBanner(false)
                } else {
                    // 恢复广告
                    getBannerView()?.resumeAd()
                }
            } else {
                // 控件正在影藏
                if (loading) {
                    // 正在加载, 等待加载结果后再做操作
                    return
                }
                // 获取最大重试次数
                val retries = FirebaseConfigUtils.getConfigBean().banner_load_retries
                AdLogUtils.log("广告", "onCheckBanner- loadAdFailCount:$loadFailCount, bannerLoadRetries:$retries")
                // With banner_load_retries = 2, loads are attempted at fail counts 0, 1 and 2;
                // after the third failure the count is 3, so the banner is destroyed and polling
                // stops.
                if (loadFailCount <= retries && attached && canLoadBanner(false)) {
                    // 控件已经加载到View层级上
                    AdLogUtils.log("广告", "destroyBanner-> loadBanner()")
                    // The old ad is torn down before reloading, and removeView false keeps the
                    // polling job alive.
                    destroyBanner(false)
                    loadBanner()
                } else {
                    // 销毁广告
                    destroyBanner(true)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            EventBusHelper.register(this)
            // 隐藏View
            AnimationUtils.animateVisibility(this, false)
            // The view starts hidden on a translucent background and becomes visible only through
            // the load-success callback.
            setBackgroundColor(ContextCompat.getColor(context, R.color.luTranslant))
            if (!canLoadBanner(false)) return
            loadBanner()
        } finally {
            // attached is set in finally, so it becomes true even when canLoadBanner fails early,
            // and later checks can still run.
            attached = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change drops the current ad, then checkBanner decides at once whether to
        // load a new one.
        destroyBanner(false)
        checkBanner(true)
    }

    /**
     * 生命周期销毁时移除广告控件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val lifecycle = lifecycle
        // On destroy, the view resets the failure count, cancels polling, clears its children,
        // stops observing the lifecycle and drops the fragment reference.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.DESTROYED) == true) {
            loadFailCount = 0
            bannerJob?.let {
                if (it.isActive) {
                    it.cancel()
                    bannerJob = null
                }
            }
            AnimationUtils.animateVisibility(this, false) { removeAllViews() }
            lifecycle.removeObserver(this)
            fragment = null
        }
    }

    /**
     * The removeView flag decides only whether polling is cancelled; children are cleared in both
     * cases.
     */
    private fun destroyBanner(removeView: Boolean) {
        val view = this.getBannerView()
        view?.pauseAd()
        view?.destroyAd()
        view?.let { lifecycle?.removeObserver(it) }
        AnimationUtils.animateVisibility(this, false) { removeAllViews() }
        // 是否需要取消轮询任务
        if (removeView) {
            bannerJob?.let {
                if (it.isActive) {
                    it.cancel()
                    bannerJob = null
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching destroys the ad with polling cancelled, and attached is cleared in finally so
        // later checkBanner calls return at once.
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
        try {
            destroyBanner(true)
        } finally {
            attached = false
        }
    }

    /**
     * 判断是否满足广告加载逻辑
     */
    private fun canLoadBanner(retry: Boolean): Boolean {
        // The checks run in order and the first failing one returns false; the retry flag only
        // adds the network check, so the polling loop's canLoadBanner(false) ignores connectivity.
        val advertisers = AdLogUtils.getAdvertisers(bannerType)
        if (advertisers == Advertisers.NONE) {
            AdLogUtils.log("广告", "横幅广告加载检查---Advertisers.None 不加载广告")
            return false
        }

        // 是否配置了广告ID
        val bannerId =
            AdConfigRegistry.getAdIdConfig(advertisers).getBannerId(bannerType)
        // An empty banner id means no id is configured for this advertiser and type.
        if (bannerId.isEmpty()) return false

        // 各项开关:包含广告总开关, 内购状态等一系列操作
        if (AdGlobalConfigure.getInstance()
                .isGoogleChannel().not() // 是否为google渠道
        ) {
            return false
        }
        if (SpUtils.getInstance().isGoogleAllAccessPackPay()) { // 是否已经付费
            AdLogUtils.log("广告", "SpUtils.instance.isNotShowAd=true, 不加载广告")
            return false
        }
        if (FirebaseConfigUtils.getConfigBean().isGoogle_ads_enable.not()// 谷歌广告总开关
        ) {
            return false
        }

        // 判断当前广告的点击情况是否达到限制
        val clickLimit =
            AdGlobalConfigure.getInstance().isBannerClickLimited(advertisers, bannerType)
        if (clickLimit) return false

        // 判断网络情况和服务框架是否完备
        if (retry && NetworkHelper.isNetworkAvailable(context).not()) return false
        // Loading also requires Google Play services, which are checked through the context
        // helper.
        if (isGooglePlayServicesAvailable2(context).not()) return false
        return true
    }

    /**
     * Events are delivered on the main thread, so checkBanner runs there as it does from the
     * polling loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.tag) {
            "GoogleAllAccessPackPay" -> {
                checkBanner(false)
            }
            "refresh_ad" -> {
                checkBanner(false)
            }
            "reload_banner_ad" -> {
                AdLogUtils.log("广告", "BannerView收到检查广告EventBus, 刷新广告")
                checkBanner(true)
            }
            "APP is running in the background" -> {
                if (ProApplication.isPrivacyConsent.not()){
                    val retries = FirebaseConfigUtils.getConfigBean().banner_load_retries
                    AdLogUtils.log("广告", "Banner重试次数$retries")
                    // Coming back from the background gives a fresh round of retries once the
                    // limit is reached: with retries = 2 and a count of 3, the count resets to 0
                    // before the check.
                    if (loadFailCount >= retries) {
                        AdLogUtils.log("广告", "重置Banner加载次数")
                        loadFailCount = 0
                    }
                    checkBanner(true)
                }
            }
        }
    }

    /**
     * 当View显隐发生变化时触发
     */
    fun onVisibilityChanged(hidden: Boolean) {
        // Hiding only pauses the ad; showing again runs the full check, which may resume, reload
        // or destroy it.
        if (hidden) {
            getBannerView()?.pauseAd()
            return
        }
        checkBanner(true)
    }
}
