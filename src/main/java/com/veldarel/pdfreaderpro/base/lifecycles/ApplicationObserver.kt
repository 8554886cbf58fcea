/*
 * Tracks activity and app lifecycle events to log analytics, keep ActivityStack in step, and
 * decide when full-screen ads run. The observer's init registers per-activity callbacks;
 * onStateChanged then handles the lifecycle it observes, treating ON_STOP as going to the
 * background and ON_START as the return. On each return it may open ProWelcomeActivity to show an
 * app-open ad. The companion object holds the ad entry points that screens call. Those entry
 * points share two parity counters that ON_STOP resets, so every-other-time rules restart with
 * each visit to the foreground.
 */
package com.veldarel.pdfreaderpro.base.lifecycles

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.analytics.GoogleAnalytics
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ProDocTypeFileActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.TxtReaderActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.WifiTransFilesActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProWelcomeActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingColorChooseActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanCropImageActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanFilterActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectReviewActivity
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.ad.AppExitNativeAdDialog
import com.veldarel.pdfreaderpro.utils.firebase.ad.AppOpenLoadingDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.ad.IntersLoadingDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.RewardAdModel
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.AppOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.IntersAds
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.threadpools.launchGlobalBg
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AdLogUtils
import unnamed.EventBusHelper
import unnamed.TagLogger

/**
 * Instances do nothing until created, because registration with the application happens in init;
 * onStateChanged runs only once this object is added as an observer elsewhere.
 */
class ApplicationObserver(private val application: ProApplication) : LifecycleEventObserver {

    /**
     * Set at ON_STOP and read at the next ON_START to measure time spent in the background; it is
     * reset to 0 once read.
     */
    private var backgroundTimestamp: Long = 0

    /**
     * Registers the activity callbacks as soon as the observer is built, so activities created
     * after that point are tracked.
     */
    init {
        FirebaseEventUtils.instance.logEvent("app_oncreate", "app", "lifecycle", "onCreate")
        registerLifecycleCallbacks()
    }

    private fun registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Applies the same transition pair when an activity is created and when it is
                // destroyed.
                activity.overridePendingTransition(R.anim.zoom_in, R.anim.duke_right_out)
                // The matching removal happens in onActivityDestroyed, so the stack holds only
                // activities that have been created but not yet destroyed.
                ActivityStack.push(activity)
                if (activity is ProMainActivity) AppExitNativeAdDialog.loadAd(activity)
                if (activity is FragmentActivity) {
                    // Preloading runs in the activity's lifecycleScope, so it is cancelled if the
                    // screen is destroyed first; only the file list and three scan screens trigger
                    // a preload.
                    activity.lifecycleScope.launch {
                        if (activity is ProDocTypeFileActivity) {
                            IntersAds.instance.preloadAd(activity, IntersAdType.FILE)
                        } else if (activity is ScanActivity || activity is ScanProjectActivity || activity is ScanCropImageActivity) {
                            IntersAds.instance.preloadAd(activity, IntersAdType.SCAN)
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                // Logs a screen view named after the activity's class on every start, including
                // returns from other screens.
                FirebaseEventUtils.instance.logEvent(activity.javaClass.simpleName, "screenview", "activity", "onStart")
                GoogleAnalytics.getInstance(activity.applicationContext).reportActivityStart(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                // Reward-ad tasks restart on each resume of the main screen and are cancelled when
                // it is destroyed.
                if (activity is ProMainActivity) RewardAdModel.instance.restartAllTasks(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                GoogleAnalytics.getInstance(activity.applicationContext).reportActivityStop(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.removeActivity(activity)
                activity.overridePendingTransition(R.anim.zoom_in, R.anim.duke_right_out)
                if (activity is PdfReadersActivity) {
                    // Only reader sessions opened from inside the app count toward the stored
                    // open-document tally.
                    if (!activity.isExternalLaunch) {
                        // The tally grows only while it is at most 3, so it stops at 4: a stored 3
                        // becomes 4, and later closes leave it unchanged.
                        if (SpUtils.getInstance().getOpenDocTimesOpenRate() <= 3) SpUtils.getInstance().setOpenDocTimesOpenRate(
                            SpUtils.getInstance().getOpenDocTimesOpenRate() + 1
                        )
                    }
                } else if (activity is ProMainActivity) {
                    RewardAdModel.instance.cancelJobs()
                }
            }
        })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Remote config is fetched off the main thread; a failure is logged and swallowed
                // so app creation goes on.
                launchGlobalBg {
                    try {
                        FirebaseConfigUtils.initFireBaseConfig(application) { GlobalScope.launch(Dispatchers.IO) {
                            ActivityStack.getTopActivity()
                        } }
                    } catch (e: Throwable) {
                        AdLogUtils.log("广告", "Firebase Remote Config拉取异常")
                        e.printStackTrace()
                    }
                }
            }

            Lifecycle.Event.ON_START -> {
                // isPrivacyConsent is used here as a flag meaning a stop came before this start,
                // because ON_STOP sets it and this branch clears it. Each background period
                // therefore logs at most one interval.
                if (ProApplication.isPrivacyConsent) {
                    var intervalTime = ""
                    try {
                        // Whole seconds spent in the background: stopping at t and starting 12,500
                        // ms later gives 12.5, then toInt gives 12, logged as "12".
                        intervalTime = ((System.currentTimeMillis() - backgroundTimestamp) / 1000.0).toInt().toString()
                    } catch (ignore: Exception) {} finally {
                        backgroundTimestamp = 0
                    }

                    FirebaseEventUtils.instance.logEventWithParams(
                        "app_goes_from_background_to_foreground",
                        "bg_to_fg",
                        "AD",
                        "appGoesFromBackgroundToForeground",
                        Bundle().apply { putString("interval_time", intervalTime) }
                    )
                }
                // Cleared so that a later ON_START without a stop in between does not log an
                // interval.
                ProApplication.isPrivacyConsent = false
                FirebaseEventUtils.instance.logEvent("app_onstart", "app", "lifecycle", "onStart")
                // The false payload marks the app as in the foreground; ON_STOP posts the same
                // message with true.
                EventBusHelper.post("APP is running in the background", false)
                AdLogUtils.log("应用", "回到前台")
                ActivityStack.getTopActivity()?.let { activity ->
                    TagLogger.tag("Activity Current").log(activity.javaClass.simpleName)

                    // A reader opened from outside the app is left undisturbed by the app-open
                    // redirect.
                    val reading = activity is PdfReadersActivity && activity.isExternalLaunch
                    // The welcome screen is launched only if every check passes. An ad must be
                    // available for this activity, and the access pack must not be paid. The user
                    // must not be reading an externally opened file, the top screen must not
                    // already be the welcome screen, and isAdmobReady must be false. The VIP flag
                    // must be clear.
                    if (AppOpenAds.instance.isAdAvailable(activity)
                        && !SpUtils.getInstance().isAllAccessPackPaid()
                        && !reading
                        && activity !is ProWelcomeActivity
                        && !AppOpenAds.instance.isAdmobReady()
                        && !ProApplication.isVipUser
                    ) {
                        // The only_show extra is passed so ProWelcomeActivity can tell this launch
                        // apart from a normal cold start.
                        startActivity(activity, Intent(activity, ProWelcomeActivity::class.java).apply {
                            putExtra("only_show", true)
                        })
                    }
                }
                // isVipUser is cleared after the check, so it suppresses the redirect for only one
                // return to the foreground.
                ProApplication.isVipUser = false
            }

            Lifecycle.Event.ON_PAUSE -> {
                ActivityStack.getTopActivity()?.let {
                    // Loads an app-open ad using the top activity when the app pauses, so one can
                    // be ready for the next ON_START. The welcome screen itself is skipped.
                    if (it !is ProWelcomeActivity) AppOpenAds.instance.loadAdWithCallback(it) {}
                }
            }

            Lifecycle.Event.ON_STOP -> {
                // Sets the flag that the next ON_START reads, and records when the background
                // period began.
                ProApplication.isPrivacyConsent = true
                backgroundTimestamp = System.currentTimeMillis()
                FirebaseEventUtils.instance.logEvent("app_onstop", "app", "lifecycle", "onStop")
                EventBusHelper.post("APP is running in the background", true)
                // Both parity counters restart at zero each time the app is stopped, so the
                // every-other-time ad rules count again from the start.
                scanAdCount = 0
                fileAdCount = 0
            }

            Lifecycle.Event.ON_DESTROY -> {
                FirebaseEventUtils.instance.logEvent("app_ondestroy", "app", "lifecycle", "onDestroy")
            }

            Lifecycle.Event.ON_ANY -> {}
            else -> {}
        }
    }

    companion object {
        /**
         * Shared by all showScanAd calls, whatever their isInterInterval value, so mixed calls
         * step through one sequence.
         */
        private var scanAdCount = 0
        private var fileAdCount = 0

        /**
         * A null intent is ignored; otherwise the intent is started from the given activity.
         */
        @JvmStatic
        fun startActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }

        /**
         * Picks an ad path from the screen type. With is_switch_ads_points on, more screens get
         * ads, such as the file managers, color settings and the custom-type tools screen. With it
         * off, only the scan project screen, text and image viewers, and the reader get one. Other
         * activities get nothing.
         */
        fun showAdsForActivity(activity: BaseActivity) {
            try {
                val fm = activity.supportFragmentManager
                val config = FirebaseConfigUtils.getConfigBean()
                if (config.is_switch_ads_points) {
                    if (activity is WifiTransFilesActivity
                        || activity is SDCardFileManagerActivity
                        || activity is ProDocTypeFileActivity
                        || activity is SettingColorChooseActivity
                    ) {
                        showOpenAd(activity, fm)
                    } else if (activity is PdfToolsFileActivity) {
                        if (activity.isCustomType) {
                            showOpenAd(activity, fm)
                        }
                    } else if (activity is TxtReaderActivity || activity is ImageActivity) {
                        showFileAd(activity, fm)
                    } else if (activity is ScanProjectActivity || activity is ScanProjectReviewActivity || activity is ScanFilterActivity || activity is ScanCropImageActivity) {
                        showScanAd(activity, fm, isInterInterval = false)
                    } else if (activity is PdfReadersActivity) {
                        // A reader gets an ad only once its document is ready. For an external
                        // launch, externalOpenUseInters picks an OPEN interstitial or the app-open
                        // dialog; an in-app launch falls back to the file-ad parity rule.
                        if (activity.isDocumentReady) {
                            if (activity.isExternalLaunch) {
                                if (config.externalOpenUseInters) {
                                    showOpenAd(activity, fm)
                                } else {
                                    showAppOpenAd(activity, fm)
                                }
                            } else {
                                showFileAd(activity, fm)
                            }
                        }
                    }
                } else {
                    if (activity is ScanProjectActivity) {
                        showScanAd(activity, fm, isInterInterval = false)
                    } else if (activity is TxtReaderActivity || activity is ImageActivity) {
                        showFileAd(activity, fm)
                    } else if (activity is PdfReadersActivity) {
                        if (activity.isDocumentReady) {
                            if (activity.isExternalLaunch) {
                                if (config.externalOpenUseInters) {
                                    showOpenAd(activity, fm)
                                } else {
                                    showAppOpenAd(activity, fm)
                                }
                            } else {
                                showFileAd(activity, fm)
                            }
                        }
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * k runs whether or not an ad is shown, so callers can put their next step there. When the
         * ad is skipped, it runs at once.
         */
        fun showFileAd(activity: Activity, fm: FragmentManager, k: (() -> Unit)? = null) {
            try {
                // With the even-number switch on, only every second call shows an ad: the count
                // goes to 1 (odd, skip and call k), then 2 (show), then 3 (skip).
                if (FirebaseConfigUtils.getConfigBean().is_switch_evennumbered_show) {
                    fileAdCount++
                    if (fileAdCount % 2 != 0) k?.invoke() else showInterstitialAd(activity, fm, IntersAdType.FILE, k)
                } else {
                    showInterstitialAd(activity, fm, IntersAdType.FILE, k)
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * isInterInterval chooses whether the counter is increased before or after the parity
         * check, and isevennumbereddisplay_scanning flips which parity shows an ad.
         */
        fun showScanAd(activity: Activity, fm: FragmentManager, isInterInterval: Boolean = true, k: (() -> Unit)? = null) {
            try {
                val config = FirebaseConfigUtils.getConfigBean()
                if (config.is_switch_evennumbered_show) {
                    if (config.isevennumbereddisplay_scanning) {
                        // Increase first, then show on even: the first call makes 1 and skips; the
                        // second makes 2 and shows.
                        if (isInterInterval) {
                            scanAdCount++
                            if (scanAdCount % 2 == 0) {
                                showInterstitialAd(activity, fm, IntersAdType.SCAN, k)
                            } else {
                                k?.invoke()
                            }
                        } else {
                            // Check first, then increase: starting from 0 the first call skips and
                            // leaves 1, then the next such call sees 1 and shows.
                            if (scanAdCount % 2 != 0) showInterstitialAd(activity, fm, IntersAdType.SCAN, k) else k?.invoke()
                            scanAdCount++
                        }
                    } else {
                        // Increase first, then show on odd: the first call makes 1 and shows; the
                        // second makes 2 and skips.
                        if (isInterInterval) {
                            scanAdCount++
                            if (scanAdCount % 2 != 0) {
                                showInterstitialAd(activity, fm, IntersAdType.SCAN, k)
                            } else {
                                k?.invoke()
                            }
                        } else {
                            // Check first, then increase: starting from 0 the first call shows and
                            // leaves 1, then the next skips.
                            if (scanAdCount % 2 == 0) showInterstitialAd(activity, fm, IntersAdType.SCAN, k) else k?.invoke()
                            scanAdCount++
                        }
                    }
                } else {
                    showInterstitialAd(activity, fm, IntersAdType.SCAN, k)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun showInterstitialAd(
            activity: Activity,
            fm: FragmentManager,
            type: IntersAdType,
            k: (() -> Unit)?
        ) {
            AdLogUtils.log("广告", "Application showAds ${type.name}")
            // True only when ActivityStack holds a live PdfReadersActivity that was launched from
            // outside the app. Any other result, null included, counts as false.
            val external = ActivityStack.findActivity(PdfReadersActivity::class.java)?.let{ PdfReadersActivity::class.java.cast(it) }?.let {
                ActivityStack.isAlive(it) && it.isExternalLaunch
            } == true
            // The loading dialog is used when an external reader is live or when preloading is
            // switched off. Otherwise the preloaded ad is shown directly.
            if (external) {
                showInterstitialLoadingDialog(fm, type, k)
            } else if (!FirebaseConfigUtils.getConfigBean().ispreloadinterads) {
                showInterstitialLoadingDialog(fm, type, k)
            } else {
                // For an activity that is not a FragmentActivity, nothing is shown and k is not
                // invoked.
                if (activity is FragmentActivity) {
                    activity.lifecycleScope.launch {
                        IntersAds.instance.show(activity, type) { state ->
                            when (state) {
                                // k runs once the ad is closed, fails or reports an unknown state,
                                // so the caller continues after any of these outcomes. Other
                                // states wait.
                                AdStates.UNKNOWN, AdStates.FAILURE, AdStates.CLOSED -> k?.invoke()
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        private fun showInterstitialLoadingDialog(fm: FragmentManager, type: IntersAdType, k: (() -> Unit)?) {
            IntersLoadingDialogFragment().apply {
                adType = type
                // The dialog gets k as its dismiss callback, so k runs when the dialog is
                // dismissed rather than right away.
                setDismissCallback(k)
            }.also { it.showDialogFragment(fm, "IntersLoadingDialogFragment") }
        }

        private fun showAppOpenAd(activity: Activity, fm: FragmentManager) {
            val external = ActivityStack.findActivity(PdfReadersActivity::class.java)?.let{ PdfReadersActivity::class.java.cast(it) }?.let {
                ActivityStack.isAlive(it) && it.isExternalLaunch
            } == true
            // Same external-reader test as showInterstitialAd. When no external reader is live and
            // preloading is on, this method shows nothing.
            if (external) {
                showAppOpenLoadingDialog(fm)
            } else if (!FirebaseConfigUtils.getConfigBean().isPreloadAppOpenAd) {
                showAppOpenLoadingDialog(fm)
            }
        }

        private fun showAppOpenLoadingDialog(fm: FragmentManager) {
            AppOpenLoadingDialogFragment().showDialogFragment(fm, "AppOpenLoadingDialogFragment")
        }

        /**
         * Treats the OPEN ad as an interstitial of type OPEN with no follow-up callback.
         */
        private fun showOpenAd(activity: Activity, fm: FragmentManager) {
            showInterstitialAd(activity, fm, IntersAdType.OPEN, null)
        }
    }
}
