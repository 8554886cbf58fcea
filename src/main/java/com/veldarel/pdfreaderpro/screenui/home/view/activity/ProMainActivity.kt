/*
 * Runs the app's main screen: a drawer whose header items choose which top-level fragment
 * MainFragmentManager shows, plus links to web pages and a shortcut to the most recent file.
 * selectMenuItem is the one path for switching screens. It restyles every header item, maps the
 * chosen item to a fragment class simple name and asks MainFragmentManager to show that fragment.
 * Drawer clicks, back presses, configuration changes, event-bus messages and state restore all go
 * through it. The visible fragment's name is saved under "fragmentTag" on pause and on save, and
 * restoreSelectedMenu reads it back after the activity is recreated.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityMainBinding
import com.veldarel.pdfreaderpro.databinding.DrawerHeaderBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.screenui.document.utils.MonitorFileObserver
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTLocalFileFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PdfToolsFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocTypeFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProScanFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProSettingsFragment
import com.veldarel.pdfreaderpro.screenui.home.view.popupwindow.RateUsPopupWindow
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.service.ConvertFileManager
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showMoreProjectDialog
import com.veldarel.pdfreaderpro.utils.firebase.ad.AppExitNativeAdDialog
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.IntersAds
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.manager.MainFragmentManager
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AdManager
import unnamed.AnimationUtils
import unnamed.ButtonTags
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.RatePromptHelper
import unnamed.StatusBarHelper
import unnamed.ThemeUtils

/**
 * The base class inflates ActivityMainBinding through the passed inflate reference, so binding can
 * be used in onCreate once super.onCreate has run.
 */
class ProMainActivity :
    BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    /**
     * Resolved through ViewModelProvider with this activity as owner, so the same instance
     * survives configuration changes. It is created on first use, in showUpgradeGuideIfNeeded or
     * onResume.
     */
    private val accountViewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }
    /**
     * A lazy around a Lazy: the outer one builds the header delegate from the navigation view
     * once, and reading .value on that delegate inflates the drawer header binding on first
     * access. Every method reaches the header through headerBindingLazy.value, so they all share
     * one binding instance.
     */
    private val headerBindingLazy: Lazy<DrawerHeaderBinding> by lazy {
        binding.idMainNavigationView.viewGroupBindingLazy(DrawerHeaderBinding::inflate)
    }
    /**
     * One instance is built on first use around supportFragmentManager, and all fragment switching
     * and visible-fragment lookups go through it.
     */
    private val mainFragmentManager: MainFragmentManager by lazy {
        MainFragmentManager(this, supportFragmentManager)
    }

    /**
     * The close is posted to the drawer's queue with a 50 ms delay, so it runs after the current
     * click or back handler has returned.
     */
    private fun postCloseDrawersDelayed() {
        binding.drawerLayout.postDelayed({ binding.drawerLayout.closeDrawers() }, 50)
    }

    /**
     * Maps the name saved by saveCurrentFragmentTag back to a header item. A missing or unknown
     * name falls to the PDF tools item, as does the default. Example: a stored "ProScanFragment"
     * selects drawerHeaderMenuScan, which then shows that fragment again.
     */
    private fun restoreSelectedMenu() {
        val lastFragmentTag =
            SharedPreferencesSava.getInstance().getString(key = "fragmentTag", defaultValue = PdfToolsFragment::class.simpleName)
        val headerBinding = headerBindingLazy.value

        val menuItemView = when (lastFragmentTag) {
            ProDocumentFragment::class.java.simpleName -> headerBinding.drawerHeaderMenuDoc
            ProDocTypeFragment::class.java.simpleName -> headerBinding.drawerHeaderMenuDoctype
            ProScanFragment::class.java.simpleName -> headerBinding.drawerHeaderMenuScan
            ProSettingsFragment::class.java.simpleName -> headerBinding.drawerHeaderMenuSettings

            else -> headerBinding.drawerHeaderMenuPdfTools
        }
        // selectMenuItem restyles the header and also switches the fragment, so this single call
        // restores both.
        selectMenuItem(menuItemView)
    }

    /**
     * Returns early when no fragment is visible or its name is empty, so a blank value never
     * overwrites a tag saved earlier.
     */
    private fun saveCurrentFragmentTag() {
        val fragmentTag = mainFragmentManager.getVisibleFragmentName()
        if (fragmentTag.isNullOrEmpty()) {
            return
        }
        SharedPreferencesSava.getInstance().putString(key = "fragmentTag", value = fragmentTag)
    }

    /**
     * Marks exactly one header item as selected by comparing view ids. Every other item gets
     * updateState(false), so selecting one item clears the highlight from all the others.
     */
    private fun selectMenuItem(itemView: View) {
        val headerBinding = headerBindingLazy.value
        headerBinding.drawerHeaderMenuDoc.updateState(headerBinding.drawerHeaderMenuDoc.id == itemView.id)
        headerBinding.drawerHeaderMenuDoctype.updateState(headerBinding.drawerHeaderMenuDoctype.id == itemView.id)
        headerBinding.drawerHeaderMenuScan.updateState(headerBinding.drawerHeaderMenuScan.id == itemView.id)
        headerBinding.drawerHeaderMenuPdfTools.updateState(headerBinding.drawerHeaderMenuPdfTools.id == itemView.id)
        headerBinding.drawerHeaderMenuSettings.updateState(headerBinding.drawerHeaderMenuSettings.id == itemView.id)

        // The link-out items are passed through here too, so they lose any highlight when a
        // fragment item is chosen. The two promo items keep their own icon colors through
        // ignoreIconColor.
        headerBinding.drawerHeaderMenuMorePj.updateState(headerBinding.drawerHeaderMenuMorePj.id == itemView.id)
        headerBinding.drawerHeaderMenuPdfForm.updateState(headerBinding.drawerHeaderMenuPdfForm.id == itemView.id)
        headerBinding.drawerHeaderMenuWindows.updateState(headerBinding.drawerHeaderMenuWindows.id == itemView.id)
        headerBinding.drawerHeaderMenuSignFlow.updateState(headerBinding.drawerHeaderMenuSignFlow.id == itemView.id, ignoreIconColor = true)
        headerBinding.drawerHeaderMenuComPdfSdk.updateState(headerBinding.drawerHeaderMenuComPdfSdk.id == itemView.id, ignoreIconColor = true)

        // Only the five fragment-backed items map to a name, and the match is by view reference.
        // Passing any other view restyles the header but does not change the fragment.
        val fragmentTag = when (itemView) {
            headerBinding.drawerHeaderMenuDoc -> ProDocumentFragment::class.java.simpleName
            headerBinding.drawerHeaderMenuDoctype -> ProDocTypeFragment::class.java.simpleName
            headerBinding.drawerHeaderMenuPdfTools -> PdfToolsFragment::class.java.simpleName
            headerBinding.drawerHeaderMenuScan -> ProScanFragment::class.java.simpleName
            headerBinding.drawerHeaderMenuSettings -> ProSettingsFragment::class.java.simpleName
            else -> null
        }
        if (fragmentTag != null) {
            // The fragment switch is dispatched on Main inside lifecycleScope, so it runs after
            // this call returns and is skipped if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) { mainFragmentManager.showFragment(fragmentTag) }
        }
    }

    /**
     * Builds the header promo text with one clickable word that opens an external page.
     * LinkMovementMethod must be set on the view for the ClickableSpan to receive taps.
     */
    private fun setupPromoText() {
        headerBindingLazy.value.thirdValue.movementMethod = LinkMovementMethod()
        val spb = SpannableStringBuilder()
        // Start of the marked word in the localized string. The span runs from this index to index
        // plus the word's length, so every translation of draw_header_info must contain the word,
        // or indexOf gives -1.
        val index = getString(R.string.draw_header_info).indexOf("BririZo")
        spb.append(getString(R.string.draw_header_info))
        spb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    IntentHelper.openUrl(
                        this@ProMainActivity,
                        "https://www.sdk-vendor.example?utm_source=androidapp&utm_medium=pdfandroid&utm_campaign=sdk-promo"
                    )
                }

                // super is called first so the default link style, including the underline, still
                // applies; only the color is replaced.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@ProMainActivity, R.color.colorBlueFF009DFF)
                }
            },
            index,
            index + "BririZo".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The builder is copied into an immutable SpannedString, so the view keeps text that
        // already carries the span.
        headerBindingLazy.value.thirdValue.text = SpannedString(spb)
    }

    /**
     * Asks AdManager to show the consent form. The callback stores whether ads may be requested,
     * and only then posts "reload_banner_ad" on the event bus. grantConsent is called whether or
     * not an error came back.
     */
    fun loadConsentForm() {
        val adManager = AdManager.getInstance(applicationContext)
        adManager.loadConsentForm(this) { consentError ->
            if (consentError != null) {
                String.format("%s: %s", consentError.errorCode, consentError.message)
            }
            SpUtils.getInstance().setAgreeAdsConsent(adManager.canRequestAds)
            if (adManager.canRequestAds) {
                EventBusHelper.postEvent("reload_banner_ad", "")
            }
            FirebaseEventUtils.instance.grantConsent()
        }
    }

    /**
     * checkUpgradeGuide returns a pair: whether to show the guide, and which type to show. The
     * guide opens only when the flag is true and the type is non-null, so (true, null) shows
     * nothing.
     */
    fun showUpgradeGuideIfNeeded() {
        lifecycleScope.launch {
            val info = accountViewModel.checkUpgradeGuide()
            val showType = info.second
            if (info.first && showType != null) {
                UpgradeGuideActivity.launch(this@ProMainActivity, showType)
            }
        }
    }

    /**
     * When the PDF tools fragment is visible, it is removed and its menu item is selected again,
     * so the manager shows a new instance under the new configuration. Other fragments are left
     * untouched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mainFragmentManager = mainFragmentManager
        if (mainFragmentManager.findVisibleFragment() is PdfToolsFragment) {
            mainFragmentManager.removePdfToolsFragment()
            selectMenuItem(headerBindingLazy.value.drawerHeaderMenuPdfTools)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration comes before the rest of setup so that event-bus messages reach
        // onMessageEvent; onDestroy undoes it.
        EventBusHelper.register(this)
        ConvertFileManager.setActivity(this)
        MonitorFileObserver(this)
        setupPromoText()
        loadConsentForm()
        showUpgradeGuideIfNeeded()

        // Preloads a FILE interstitial in lifecycleScope, so the load stops if the activity is
        // destroyed.
        lifecycleScope.launch {
            IntersAds.instance.preloadAd(this@ProMainActivity, IntersAdType.FILE)
        }

        val headerBinding = headerBindingLazy.value
        // Only on a fresh start does remote config choose the first screen, PDF tools or
        // documents. After recreation, onRestoreInstanceState calls restoreSelectedMenu instead.
        if (savedInstanceState == null) {
            val menuItemView = if (FirebaseConfigUtils.getConfigBean().isEnterToolsUI)
                headerBinding.drawerHeaderMenuPdfTools
            else
                headerBinding.drawerHeaderMenuDoc
            selectMenuItem(menuItemView)
        }
        // The last-file row starts hidden; the "ui refresh by recent Record changes" message fades
        // it in when a recent record exists.
        headerBinding.drawerHeaderLastFile.visibility = View.GONE
        // The settings and windows items take their first-show marker from preferences; clicking
        // them below resets the preference and clears the marker.
        headerBinding.drawerHeaderMenuSettings.setFirstShow(SpUtils.getInstance().isHomeSettingTabsClicked())
        headerBinding.drawerHeaderMenuWindows.setFirstShow(SpUtils.getInstance().isHomeWindowsTabsClicked())
        // One handler serves every header view, matched by view identity. A view must appear in
        // the views list at the bottom for its branch here to ever run.
        setViewsClickAlphaWithTrigger(
            onClick = {
                when (it) {
                    headerBinding.drawerHeaderDelete -> {
                        // Only hides the row with a fade; the recent record itself is left in
                        // place.
                        AnimationUtils.fadeVisibility(headerBinding.drawerHeaderLastFile, false)
                    }
                    headerBinding.drawerHeaderText -> {
                        lifecycleScope.launch {
                            // The scope is cancelled once the record has been handled
                            try {
                                // The latest record is read on the IO dispatcher and the reader
                                // opens only when one exists. An empty or null uri is passed as
                                // null, so the reader gets only the canonical path and source.
                                val recentRecordBean = withContext(Dispatchers.IO) {
                                    RecentRecordBean.latest()
                                }
                                if (recentRecordBean != null) {
                                    PdfReadersActivity.startReader(
                                        this@ProMainActivity,
                                        if (recentRecordBean.uri.isNullOrEmpty()) null else Uri.parse(recentRecordBean.uri),
                                        recentRecordBean.canonicalPath,
                                        recentRecordBean.filesource
                                    )
                                }
                            } finally {
                                cancel()
                            }
                        }
                    }
                    // The four fragment items share one branch: they select the item, then close
                    // the drawer. Only the documents item logs an analytics event.
                    headerBinding.drawerHeaderMenuDoc, headerBinding.drawerHeaderMenuDoctype,
                    headerBinding.drawerHeaderMenuScan, headerBinding.drawerHeaderMenuPdfTools -> {
                        if (it == headerBinding.drawerHeaderMenuDoc) {
                            FirebaseEventUtils.instance.logEventFromArray(ButtonTags.sidebarPdfDoc)
                        }
                        selectMenuItem(it)
                        postCloseDrawersDelayed()
                    }
                    headerBinding.drawerHeaderMenuSettings -> {
                        // The marker is cleared only once: later clicks find the flag already
                        // reset and skip this block.
                        if (SpUtils.getInstance().isHomeSettingTabsClicked()) {
                            SpUtils.getInstance().resetHomeSettingTabsClicked()
                            headerBinding.drawerHeaderMenuSettings.setFirstShow(false)
                        }
                        selectMenuItem(it)
                        postCloseDrawersDelayed()
                    }
                    // Shows the more-projects dialog and closes the drawer; the fragment and the
                    // highlight stay as they were.
                    headerBinding.drawerHeaderMenuMorePj -> {
                        showMoreProjectDialog()
                        postCloseDrawersDelayed()
                    }
                    headerBinding.drawerHeaderMenuPdfForm -> {
                        IntentHelper.openUrl(
                            this@ProMainActivity,
                            "https://www.reader-app.example/templates?utm_source=AndroidApp&utm_campaign=TemplatesLink&utm_medium=PdfTemplates"
                        )
                        postCloseDrawersDelayed()
                    }
                    headerBinding.drawerHeaderMenuWindows -> {
                        // Same one-time marker reset as settings, then the click is logged and an
                        // external page opens.
                        if (SpUtils.getInstance().isHomeWindowsTabsClicked()) {
                            SpUtils.getInstance().resetHomeWindowsTabsClicked()
                            headerBinding.drawerHeaderMenuWindows.setFirstShow(false)
                        }
                        FirebaseEventUtils.instance.logEventFromArray(ButtonTags.sidebarWindows)
                        IntentHelper.openUrl(this@ProMainActivity, "https://www.reader-app.example/windows")
                        postCloseDrawersDelayed()
                    }
                    headerBinding.drawerHeaderMenuSignFlow -> {
                        FirebaseEventUtils.instance.logEventFromArray(ButtonTags.sidebarSignflow)
                        // A remote-config flag chooses between the store listing and the web page.
                        // Unlike the entries above, this branch and the SDK branch leave the
                        // drawer open.
                        val url = if (FirebaseConfigUtils.getConfigBean().isLinkSignFlowApple) {
                            "https://apps.apple.com/app/apple-store/id0000000000?pt=000000000&ct=proandroid-promo&mt=8"
                        } else {
                            "https://www.reader-app.example/esign-pdf?utm_source=app&utm_campaign=signflow&utm_medium=sidebar"
                        }
                        IntentHelper.openUrl(this@ProMainActivity, url)
                    }

                    headerBinding.drawerHeaderMenuComPdfSdk -> {
                        FirebaseEventUtils.instance.logEventFromArray(ButtonTags.sidebarPdfSdk)
                        IntentHelper.openUrl(
                            this@ProMainActivity,
                            "https://www.sdk-vendor.example?utm_source=androidapp&utm_medium=pdfandroid&utm_campaign=sdk-promo"
                        )
                    }
                }
            },
            views = *arrayOf(
                headerBinding.drawerHeaderText,
                headerBinding.drawerHeaderDelete,
                headerBinding.drawerHeaderMenuDoc,
                headerBinding.drawerHeaderMenuDoctype,
                headerBinding.drawerHeaderMenuScan,
                headerBinding.drawerHeaderMenuPdfTools,
                headerBinding.drawerHeaderMenuSettings,
                headerBinding.drawerHeaderMenuMorePj,
                headerBinding.drawerHeaderMenuPdfForm,
                headerBinding.drawerHeaderMenuSignFlow,
                headerBinding.drawerHeaderMenuComPdfSdk,
                headerBinding.drawerHeaderMenuWindows
            )
        )
        // Back handling runs in this order. An open drawer is closed and nothing else happens. On
        // the documents fragment, the fragment handles back first, and the exit ad dialog appears
        // only when it does not consume the press. Any other fragment returns to the documents
        // screen instead of leaving.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    postCloseDrawersDelayed()
                    return
                }

                val visibleFragment = mainFragmentManager.findVisibleFragment()
                if (visibleFragment is ProDocumentFragment) {
                    if (!visibleFragment.onBackPressed()) {
                        AppExitNativeAdDialog.show(supportFragmentManager)
                    }
                    return
                }

                selectMenuItem(headerBindingLazy.value.drawerHeaderMenuDoc)
            }
        })
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to an activity being torn
        // down.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        //菜单设置显示图标
        try {
            // Matched by class simple name because setOptionalIconsVisible is not public. It is
            // invoked through reflection with true, and any reflection failure is printed while
            // the menu still opens normally.
            if (menu.javaClass.simpleName == "MenuBuilder") {
                val m = menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                m.isAccessible = true
                m.invoke(menu, true)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return super.onMenuOpened(featureId, menu)
    }

    /**
     * The event bus calls this on the main thread for every MessageEvent. It dispatches on the
     * message string, and unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        val drawerLayout = binding.drawerLayout
        val headerBinding = headerBindingLazy.value
        when (event.message) {
            "navigation_drawer_doc" -> {
                selectMenuItem(headerBinding.drawerHeaderMenuDoc)
                drawerLayout.openDrawer(GravityCompat.START)
            }
            "navigation_drawer_doc_type" -> {
                selectMenuItem(headerBinding.drawerHeaderMenuDoctype)
                drawerLayout.openDrawer(GravityCompat.START)
            }
            "navigation_drawer_scan" -> {
                selectMenuItem(headerBinding.drawerHeaderMenuScan)
                drawerLayout.openDrawer(GravityCompat.START)
            }
            "navigation_drawer_setting" -> {
                selectMenuItem(headerBinding.drawerHeaderMenuSettings)
                drawerLayout.openDrawer(GravityCompat.START)
            }
            "navigation_drawer_pdf_tools" -> {
                // A safe cast: null or non-Boolean data means the drawer stays closed, and only
                // true opens it.
                val openDrawerOnFrom = event.data as? Boolean
                selectMenuItem(headerBinding.drawerHeaderMenuPdfTools)
                if (openDrawerOnFrom == true) {
                    drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            "ui refresh by recent Record changes" -> {
                // launchWhenResumed holds the work until the activity is resumed, so the header
                // updates only while it is on screen.
                lifecycleScope.launchWhenResumed {
                    // The scope is cancelled once the header has been refreshed
                    try {
                        val recent = withContext(Dispatchers.IO) {
                            RecentRecordBean.latest()
                        }
                        // With no record the text becomes empty and the row fades out; with one,
                        // it shows the file name from getFileName.
                        headerBinding.drawerHeaderText.text = recent?.getFileName(drawerLayout.context) ?: ""
                        AnimationUtils.fadeVisibility(headerBinding.drawerHeaderLastFile, recent != null)
                    } finally {
                        cancel()
                    }
                }
            }
            "choose_pdf_folder_path_show_file" -> runCatching {
                // Finishes every other activity, switches to the documents fragment, and once that
                // is done moves its pager to page 1. The event data must be a PdfFileJumpBean, and
                // page 1 of the adapter must be a KTLocalFileFragment, which is then given the
                // parent folder and the file path.
                lifecycleScope.launch(Dispatchers.Main) {
                    ActivityStack.finishOthers(this@ProMainActivity.javaClass)
                    mainFragmentManager.gotoDocFragment {
                        if (mainFragmentManager.findVisibleFragment() is ProDocumentFragment) {
                            (mainFragmentManager.findVisibleFragment() as ProDocumentFragment).binding?.viewPager?.currentItem = 1
                            val chooseBean = event.data as PdfFileJumpBean
                            val adapter = (mainFragmentManager.findVisibleFragment() as ProDocumentFragment).documentAdapter
                            val item = adapter?.getItem(1) as KTLocalFileFragment
                            item.addPath(File(chooseBean.parentPath), true, chooseBean.filePath)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 在 onPause 中保存当前 Fragment 的标签
        saveCurrentFragmentTag()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called after super, so the saved fragment name selects the matching item, which restyles
        // the header and shows that fragment.
        restoreSelectedMenu()
    }

    override fun onResume() {
        super.onResume()
        // Colors are applied again on every resume, so a theme changed while the activity was in
        // the background is picked up.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        binding.drawerContent.setBackgroundColor(ThemeUtils.getBackgroundColor(this))
        StatusBarHelper.setStatusBarColor(
            this,
            ThemeUtils.getBackgroundColor(this),
            true
        )
        StatusBarHelper.setNavigationBarColor(
            this,
            ThemeUtils.getNavigationBarColor(this)
        )
        // Member info is refreshed on every resume, in a coroutine held until the activity is
        // resumed.
        lifecycleScope.launchWhenResumed {
            accountViewModel.refreshMemberInfo(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 在 onSaveInstanceState 中保存当前 Fragment 的标签
        saveCurrentFragmentTag()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Checked each time the window gains focus; RatePromptHelper decides, and the popup is
        // anchored to the navigation view.
        if (hasFocus && RatePromptHelper.shouldShowRatePrompt(this)) {
            val rateUsWindow = RateUsPopupWindow(this, binding.idMainNavigationView)
            rateUsWindow.show()
        }
    }

    companion object {
        /**
         * If an instance is already on the stack, CLEAR_TOP together with SINGLE_TOP brings that
         * instance forward instead of creating a new one, and all other activities are then
         * finished. Otherwise a new instance starts with NEW_TASK, which lets the call work from
         * any activity context.
         */
        fun start(activity: Activity) {
            val mainActivity = ActivityStack.findActivity(ProMainActivity::class.java)
            if (mainActivity != null) {
                val intent = Intent(activity, mainActivity.javaClass)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)

                ActivityStack.finishOthers(mainActivity.javaClass)
            } else {
                activity.startActivity(Intent(activity, ProMainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}
