/*
 * Sets up process-wide services when the app starts and exposes shared state through its companion
 * object. onCreate stores the application context, registers a process lifecycle observer,
 * initializes LitePal, then starts ads, analytics, the theme engine and logging in that order. Ad,
 * analytics and theme setup catch their own exceptions, so a failure there does not stop startup.
 * The companion holds the shared context, some flags read and cleared by other code, and a small
 * thread pool built on first use.
 */
package com.veldarel.pdfreaderpro.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.GoogleAnalytics
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.utils.ThemeConstants
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.firebase.admob.AdmobType
import com.veldarel.pdfreaderpro.utils.firebase.admob.IntersAds
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import kotlin.LazyThreadSafetyMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.litepal.LitePal
import org.litepal.R

class ProApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Stores the base context before onCreate so code that runs earlier can read it; onCreate
        // replaces it with the application context.
        if (base != null) context = base
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        MultiDex.install(this)
        // Observes the whole process, not one activity, so the observer sees the app as a whole
        // entering and leaving the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver(this))
        LitePal.initialize(this)
        initAdMob()
        initAnalytics()
        initThemeEngine()
        initLogger()
    }

    private fun initAdMob() {
        try {
            // The completion listener runs after the SDK finishes initializing, and only then is
            // the open-app ad preloaded with the shared context.
            MobileAds.initialize(this) {
                Logger.t("MobileAds").d("Admob sdk init success.")
                IntersAds.getInstance().preLoadAds(context, AdmobType.OPEN)
            }
            MobileAds.setAppMuted(true)
            // Inside the same try, so an exception here is printed and startup goes on.
            FirebaseConfigUtils.applyTestDevices()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initThemeEngine() {
        // Any exception in this block is discarded; ThemeConstants is only initialized when the
        // calls before it complete.
        runCatching {
            com.afollestad.appthemeengine.a.g(this).apply {
                if (!h()) {
                    val color = this@ProApplication.getColorCompat(com.veldarel.pdfreaderpro.R.color.colorPrimary)
                    r(color)
                    b(color)
                    w(color)
                    n(color)
                    k(this@ProApplication.getColorCompat(com.veldarel.pdfreaderpro.R.color.white))
                }
                g()
            }
            ThemeConstants(this).initialize()
        }
    }

    private fun initLogger() {
        // methodCount(0) leaves out call-stack lines; getString here uses the org.litepal.R
        // imported at the top.
        val mFormatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(5)
            .tag(getString(R.string.app_name))
            .build()

        Logger.addLogAdapter(object : AndroidLogAdapter(mFormatStrategy) {
            // Returns false for every priority and tag, so this adapter never prints anything.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private fun initAnalytics() {
        runCatching {
            GoogleAnalytics.getInstance(applicationContext).apply {
                // With dry run off, hits are actually sent rather than only built locally.
                setDryRun(false)
            }.newTracker(com.veldarel.pdfreaderpro.R.xml.global_tracker).apply {
                enableExceptionReporting(true)
                // Exception reporting is turned on while advertising-id collection stays off for
                // this tracker.
                enableAdvertisingIdCollection(false)
                setAppName(getString(R.string.app_name))
                setAppVersion("google_1.8.4")
                setAppId("com.veldarel.pdfreaderpro")
            }
        }
    }

    companion object {
        /**
         * Exposes a static getter so Java code can call ProApplication.getContext().
         */
        @get:JvmStatic
        lateinit var context: Context

        var inForeground = false

        /** Set when the app went to the background; ApplicationObserver clears it on the way back. */
        var isPrivacyConsent = false

        /** Skips the app-open ad for one return to the foreground; ApplicationObserver clears it. */
        var isVipUser = false

        /**
         * Created on first access; SYNCHRONIZED means concurrent first callers share one pool,
         * which runs at most three tasks at once and queues the rest.
         */
        val fixedThreadPool: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newFixedThreadPool(3)
        }

        /**
         * Lets callers check before reading context, since reading the lateinit too early throws
         * UninitializedPropertyAccessException.
         */
        val isContextInitialized: Boolean
            get() = this::context.isInitialized
    }
}
