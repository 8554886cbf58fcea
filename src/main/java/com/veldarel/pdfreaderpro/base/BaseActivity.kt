/*
 * Base activity that hooks every setContentView overload to install and tint a toolbar, styles the
 * status bar per screen type, and keeps the stored theme color in line with night mode. onCreate
 * runs the CrashTracker, BiAgent and ActivityHelper hooks, a saved-state class-loader fix and
 * status bar setup before super.onCreate. Only on a fresh creation does it queue an ad call for
 * when the activity is started. onResume checks the saved theme color and recreates the activity
 * when it differs. A main-looper handler passes messages on only while ActivityStack reports the
 * activity alive, and onDestroy clears it.
 */
package com.veldarel.pdfreaderpro.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.LayoutToolbarBinding
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingColorChooseActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanCropImageActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanFilterActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectReviewActivity
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.safedk.android.utils.Logger
import sdkguard.agent.BiAgent
import sdkhook.process.CrashTracker
import unnamed.ActivityHelper
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.MessageListener
import unnamed.StatusBarUtils
import unnamed.ThemeColorPrefs
import unnamed.ThemeUtils

open class BaseActivity : PermissionActivity() {
    /**
     * Holds -1 until a content view is set, then the wall-clock millis at which onContentViewSet
     * ran.
     */
    private var contentViewTime = -1L

    val handler: MainHandler by lazy { MainHandler() }

    /**
     * When false, tintToolbar does nothing. initToolbar tints during setContentView, so a subclass
     * must turn this off before setContentView to skip the first tint.
     */
    private var themeEnabled = true

    // Android 10 devices whose saved-state bundle needs the class loader set explicitly
    private val classLoaderModels = arrayOf("8A", "V1962A", "V1986A", "PDPM00", "V1938CT", "C15 Qualcomm Edition", "7i", "Y6 2019")

    /**
     * True only on API 29 with an exact, case-sensitive Build.MODEL match: "V1962A" on API 30
     * gives false.
     */
    private fun needsClassLoaderFix(): Boolean {
        val model = Build.MODEL
        return Build.VERSION.SDK_INT == 29 && model in classLoaderModels
    }

    // An included layout_toolbar carries this id (the about screen's: view_top) on its AppBarLayout; the Toolbar sits inside.
    private fun findToolbar(): Toolbar? {
        val found: View? = findViewById(R.id.toolbar) ?: findViewById(R.id.view_top)
        // The R.id.toolbar lookup wins over view_top. An AppBarLayout is bound through
        // LayoutToolbarBinding to reach its inner Toolbar, and any other non-Toolbar view gives
        // null.
        return if (found is AppBarLayout) LayoutToolbarBinding.bind(found).toolbar else found as? Toolbar
    }

    /**
     * Sets the toolbar as the support action bar with a back icon that calls onBackPressed.
     * tintToolbar runs even without a toolbar, doing its own lookup.
     */
    private fun initToolbar() {
        val toolbar: Toolbar? = findToolbar()
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_menu_back)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        tintToolbar()
    }

    private fun onContentViewSet() {
        initToolbar()
        // The toolbar is set up before ActivityHelper.afterSetContentView runs, and the timestamp
        // is taken last.
        ActivityHelper.afterSetContentView(this)
        contentViewTime = System.currentTimeMillis()
    }

    /**
     * The color argument is used only by the first branch. The others use transparent or call
     * transparentStatusBar. Activities matching no branch are left unchanged, and `is` checks also
     * match subclasses.
     */
    private fun applyStatusBar(color: Int) {
        if (this is SettingColorChooseActivity || this is PdfReadersActivity) {
            StatusBarUtils.setStatusBarColor(this, color, true)
            StatusBarUtils.setLightStatusBar(this, ThemeUtils.isLightThemeColor(this))
        } else if (this is UpgradeDifferentActivity || this is ScanCropImageActivity || this is ScanFilterActivity || this is ScanProjectReviewActivity || this is ScanProjectActivity) {
            StatusBarUtils.setStatusBarColor(this, getColorCompat(R.color.transparent), true)
            StatusBarUtils.setLightStatusBar(this, !ThemeUtils.isNightMode(this))
        } else if (this is LoginActivity) {
            StatusBarUtils.transparentStatusBar(this)
            StatusBarUtils.setLightStatusBar(this, !ThemeUtils.isNightMode(this))
            // -1 packs to ARGB 0xFFFFFFFF, opaque white.
            StatusBarUtils.setNavigationBarColor(this, -1)
        }
    }

    private fun tintToolbar() {
        if (themeEnabled) {
            val toolbar: Toolbar? = findToolbar()
            if (toolbar != null) {
                val lightColor = ThemeUtils.isLightThemeColor(toolbar.context)
                // A light theme color gets the Dark title style and black icons. Otherwise the
                // Light style and -1 (white) icons are used.
                toolbar.setTitleTextAppearance(toolbar.context, if (lightColor) R.style.TB_NamePDF_Dark else R.style.TB_NamePDF_Light)
                ThemeUtils.applyToolbarTheme(toolbar)
                val menu = toolbar.menu
                val size = menu.size()
                // Items without an icon are skipped, and each tinted drawable is written back to
                // its item.
                for (i in 0 until size) {
                    val item = menu.getItem(i)
                    val icon = item.icon
                    if (icon != null) {
                        icon.setTint(if (lightColor) toolbar.getViewColor(R.color.tint_black_color) else -1)
                        item.icon = icon
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null bundle or an unlisted device. Otherwise classes in the saved state
     * load through the given context's class loader.
     */
    fun fixBundleClassLoader(context: Context, bundle: Bundle?) {
        if (bundle != null && needsClassLoaderFix()) {
            bundle.classLoader = context.classLoader
        }
    }

    fun startNewTaskActivity(clazz: Class<*>): Intent {
        val intent = Intent(this, clazz)
        // Assignment replaces any existing flags rather than OR-ing in NEW_TASK. The intent is
        // returned after the start attempt.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        safeStartActivity(this, intent)
        return intent
    }

    /**
     * Same effect as setThemeEnabled, but reachable only from subclasses.
     */
    protected fun changeThemeEnabled(enabled: Boolean) {
        themeEnabled = enabled
    }

    fun setThemeEnabled(enabled: Boolean) {
        themeEnabled = enabled
    }

    override fun onCreate(bundle: Bundle?) {
        CrashTracker.process(this)
        BiAgent.onActivityCreated(this)
        // The class loader must be set on the bundle before super.onCreate reads the saved state.
        fixBundleClassLoader(this, bundle)
        ActivityHelper.beforeCreate(this)
        applyStatusBar(AppConfig.defaultThemeColor)
        super.onCreate(bundle)
        // A restored instance gets a non-null bundle, so the ad call runs only on a fresh
        // creation. launchWhenStarted suspends it until the lifecycle reaches STARTED.
        if (bundle == null) {
            lifecycleScope.launchWhenStarted {
                ApplicationObserver.showAdsForActivity(this@BaseActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message. If handler was never used, the
        // lazy getter creates it here.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Retints each time the menu is prepared, so icons of items added since the last pass are
        // tinted too.
        tintToolbar()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Any exception in the theme check is swallowed. The expected color is black in night mode
        // and the default otherwise. For example, a saved default color at night is replaced by
        // black, applied and followed by recreate(). Once the saved color matches, later resumes
        // only apply the status bar.
        runCatching {
            val savedColor = ThemeColorPrefs.getThemeColor(this)
            if (ThemeUtils.isNightMode(this)) {
                val blackColor = getColorCompat(com.bririzo.tools.R.color.theme_color_black)
                if (blackColor == savedColor) {
                    applyStatusBar(blackColor)
                } else {
                    ThemeUtils.saveThemeColor(this, blackColor)
                    applyStatusBar(blackColor)
                    recreate()
                }
            } else {
                val defaultColor = AppConfig.defaultThemeColor
                if (savedColor == defaultColor) {
                    applyStatusBar(defaultColor)
                } else {
                    ThemeUtils.saveThemeColor(this, defaultColor)
                    applyStatusBar(AppConfig.defaultThemeColor)
                    recreate()
                }
            }
        }
    }

    /**
     * Each overload calls onContentViewSet after super, so findViewById can already see the
     * inflated views.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onContentViewSet()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onContentViewSet()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onContentViewSet()
    }

    /**
     * An inner class, so it holds the activity, and it dispatches on the main looper whichever
     * thread posts.
     */
    @SuppressLint("HandlerLeak")
    inner class MainHandler : Handler(Looper.getMainLooper()) {
        private var listener: MessageListener? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only deliver messages while the activity is still alive
            if (ActivityStack.isAlive(this@BaseActivity)) {
                listener?.onMessage(msg)
            }
        }
    }

    companion object {
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // Logging happens before the null check, so a null intent is logged but nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
