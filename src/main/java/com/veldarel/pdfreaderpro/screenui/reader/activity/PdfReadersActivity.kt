/*
 * Hosts one or more PDF readers in a ViewPager2 whose swiping is off, and routes each launch
 * through the logic presenter, which checks the intent and the file and then calls back into
 * verifyDocument. With tabs switching on, five ReaderFragment slots exist, and openRecords maps a
 * tab position to a slot by matching uri or canonical path; with it off, a position is the adapter
 * slot itself. pageIndex holds the selected tab, and the current fragment, document and view
 * getters all resolve through getFragmentAt(pageIndex), so they change whenever switchToPage or
 * setPageIndex runs. Lazily built presenters, each given this activity, split the document, tool,
 * annotation, save, bookmark, editor and overlay work. Overlays shown in the content frame take
 * back presses first, and EventBus events arrive only after handleIntent reports success and until
 * onDestroy.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityPdfReadersBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ViewPage2Adapter
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFConfiguration
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AOBFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.PdfSearchFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderBookmarkPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderToolsPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersAnnotationPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersContentEditorPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersFragmentManager
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersOperatorPresenter
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReaderDrawerLayout
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReadersBottomBar
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReadersToolbar
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderInkMenuView
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSearchMenuView
import com.veldarel.pdfreaderpro.utils.extension.ConvertSelectTypeFragment
import com.veldarel.pdfreaderpro.utils.extension.stopCustomizedProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ImageResultLauncher
import unnamed.EventBusHelper
import unnamed.MessageEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import unnamed.PopupArgs
import unnamed.ActivityStack
import unnamed.DimensionUtils
import unnamed.AnimationUtils
import unnamed.animateVisibility
import unnamed.SignPictureHandler
import unnamed.SystemBarHelper

class PdfReadersActivity : BaseBindingActivity<ActivityPdfReadersBinding>(ActivityPdfReadersBinding::inflate) {

    /**
     * Overlays that switchFragment can open over the reader, one when-branch each.
     */
    enum class FragmentType {
        EditPage, AOB, Search, AddWaterMark, EditWaterMark, ConvertEdit
    }

    companion object {
        /**
         * Passes only the uri, with the enum's name as the source string, so the absolutePath
         * extra stays null.
         */
        fun openRecent(context_: Context, uri: Uri?, fileSource_: RecentOpenType) {
            startReader(context_, uri, fileSource = fileSource_.name)
        }

        /**
         * Passes only the path, so the uri extra is null.
         */
        fun openFromPath(context_: Context, absolutePath: String?, fileSource_: RecentOpenType) {
            startReader(context_, absolutePath = absolutePath, fileSource = fileSource_.name)
        }

        /**
         * The uri is stored as its string, and a null uri stays null. FLAG_ACTIVITY_NEW_TASK lets
         * a non-activity context start the reader.
         */
        fun startReader(context: Context, uri: Uri? = null, absolutePath: String? = null, fileSource: String) {
            val intent = Intent(context, PdfReadersActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                putExtra("absolutePath", absolutePath)
                putExtra("uri", uri?.toString())
                putExtra("file_source", fileSource)
            }
            context.startActivity(intent)
        }

        /**
         * Puts the same three extras as startReader but sets no flags, so the reader starts in the
         * caller's task.
         */
        fun startReaderNoFlags(context: Context, uri: Uri?, absolutePath: String?, fileSource: String) {
            val intent = Intent(context, PdfReadersActivity::class.java).apply {
                putExtra("absolutePath", absolutePath)
                putExtra("uri", uri?.toString())
                putExtra("file_source", fileSource)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Built on first read of savePresenter.
     */
    private val savePresenterLazy by lazy { PdfReaderSavePresenter(this) }

    /**
     * With tabs on, this is a tab position, which indexes openRecords, and not an adapter slot.
     */
    private var pageIndex: Int = 0
    /**
     * Set only by switchToPage, to the tab that was selected before the switch.
     */
    private var lastPageIndex: Int = 0
    /**
     * Always the inverse of the last value passed to setToolbarLocked.
     */
    private var toolbarUnlocked: Boolean = false
    /**
     * Gets the saved sign picture path from onActivityResult; while it is null those results are
     * dropped.
     */
    private var activityResultHandler: SignPictureHandler? = null

    /**
     * Assigned in onCreate. Until then every fragment lookup returns null.
     */
    internal var pagerAdapter: ViewPage2Adapter? = null

    /**
     * Each presenter is created on its first access, and SYNCHRONIZED guarantees a single instance
     * even if two threads touch it first.
     */
    private val readerLogicPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReaderLogicPresenter(this) }
    private val annotationPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReadersAnnotationPresenter(this) }
    private val toolsPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReaderToolsPresenter(this) }
    private val operatorPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReadersOperatorPresenter(this) }
    private val bookmarkPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReaderBookmarkPresenter(this) }
    private val contentEditorPresenterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReadersContentEditorPresenter(this) }
    private val fragmentManagerLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PdfReadersFragmentManager(this) }

    /**
     * One record per open tab, in tab order. getFragmentAt and selectPage match a record against a
     * fragment by uri or canonical path.
     */
    internal val openRecords = ArrayList<PdfOpenRecordBean>()

    /**
     * Written only by setCurrentPath and read only by getCurrentPath.
     */
    private var currentPath: String = ""
    private val imageResultLauncher = ImageResultLauncher(this)
    /**
     * Keeps its defaults unless readConfigurationFromIntent finds a PDFConfiguration extra.
     */
    private var configuration = PDFConfiguration()
    private val savePresenter: PdfReaderSavePresenter
        get() = savePresenterLazy

    /**
     * Saves the outgoing tab's fragment, moves pageIndex, and points the logic presenter at the
     * new record's location. For example, going from tab 0 to tab 2 saves tab 0, then sets
     * lastPageIndex to 0 and pageIndex to 2. If tab 2's slot has no document yet, it is verified
     * with an empty path, so the path comes from that fragment's file key. Otherwise only the
     * pager and presenters are switched.
     */
    internal fun switchToPage(pageNum: Int) {
        lastPageIndex = pageIndex
        val currentFragment = getFragmentAt(lastPageIndex)
        // The save reads lastPageIndex, so it runs before pageIndex is overwritten. It is skipped
        // if no fragment matches.
        currentFragment?.savePdf()
        pageIndex = pageNum

        val currentDocument = getDocumentAt(pageIndex)
        val currentRecord = openRecords.getOrNull(pageIndex)
        // Past the end of openRecords the record is null, and both location values are passed as
        // null.
        readerLogicPresenter.setFileLocation(currentRecord?.uri, currentRecord?.canonicalPath)

        if (currentDocument == null) {
            verifyDocument(
                permission = true,
                path = "",
                showPercent = true,
                contentEdit = false,
                isFirstInit = false
            )
        } else {
            selectPage(pageIndex)
        }
    }

    /**
     * With permission false the path is null. With permission true, a null or empty path falls
     * back to the file key of the fragment at pageIndex. After verification the callback waits in
     * launchWhenResumed until the activity is resumed. It then hands the document to the tools and
     * save presenters, in that order, before the four-argument verifyDocument gets it along with
     * isFirstInit and the password.
     */
    fun verifyDocument(
        permission: Boolean,
        path: String? = "",
        showPercent: Boolean = true,
        contentEdit: Boolean = true,
        isFirstInit: Boolean = true
    ) {
        val pdfPath = if (permission) {
            // TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(path)) {
                getFragmentAt(pageIndex)?.getFileKey()
            } else {
                path
            }
        } else {
            null
        }

        readerLogicPresenter.verifyDocument(pdfPath, contentEdit, showPercent) { document, password ->
            lifecycleScope.launchWhenResumed {
                toolsPresenter.openDocument(document, true, readerLogicPresenter)
                savePresenter.setupFromLogic(document, readerLogicPresenter)
                // The this@ receiver picks the four-argument overload, not this method.
                verifyDocument(this@PdfReadersActivity, isFirstInit, document, password)
            }
        }
    }

    /**
     * A missing extra, or a value that is not a PDFConfiguration, leaves the current configuration
     * unchanged.
     */
    private fun readConfigurationFromIntent() {
        if (intent.hasExtra("extra_configuration")) {
            val config = intent.getSerializableExtra("extra_configuration")
            (config as? PDFConfiguration)?.let { configuration = it }
        }
    }

    /**
     * Closes the document in each of the five adapter slots that holds a fragment. onDestroy calls
     * it after unregistering from EventBus.
     */
    internal fun releaseFragments() {
        for (i in 0 until 5) {
            val fragment = pagerAdapter?.getFragment(i) as ReaderFragment?
            fragment?.closeDocument()
        }
    }

    /**
     * Does nothing with tabs off. Otherwise it finds each slot whose fragment matches the tab's
     * record, restores that fragment's display, margin and reader attributes, and then feeds its
     * document to the tools, operator, bookmark, AOB and editor state. The pager then moves to the
     * matched slot. If the record is null or nothing matches, fragmentIndex stays 0 and slot 0 is
     * shown, while the toolbar still selects pageIndex.
     */
    internal fun selectPage(pageIndex: Int) {
        val tabsSwitch: Boolean = ReaderPreferences.isTabsSwitch()
        if (tabsSwitch) {
            var fragmentIndex = 0
            val record: PdfOpenRecordBean? = openRecords.getOrNull(pageIndex)
            if (record != null) {
                for (i in 0 until 5) {
                    val fragment = pagerAdapter?.getFragment(i) as ReaderFragment?
                    if (fragment != null) {
                        // A null uri or null canonicalPath counts as no match on that side. Either
                        // side matching is enough.
                        val samePath =
                            record.uri?.let { it == fragment.getFilePath() } == true ||
                                    (record.canonicalPath?.let {
                                        it == fragment.getFileName()
                                    } ?: false)

                        if (samePath) {
                            fragment.setDisplayPage()
                            // Gets the number of open tabs, which is openRecords.size.
                            fragment.updateTopMargin(openRecords.size)
                            fragment.restoreReaderAttribute()
                            toolsPresenter.openDocument(fragment.getDocument(), false, readerLogicPresenter)
                            operatorPresenter.restoreSettings()
                            bookmarkPresenter.attach(fragment.getDocument(), readerLogicPresenter)
                            (fragmentManagerPresenter.getFragmentManager()
                                .findFragmentByTag(AOBFragment::class.java.simpleName) as AOBFragment?)
                                ?.refreshBookmarks()
                            contentEditorPresenter.restoreEditState()
                            // The loop does not stop here, so if several slots match, the last one
                            // decides the pager item.
                            fragmentIndex = i
                        }
                    }
                }
            }
            // false moves the pager without the smooth-scroll animation.
            binding.viewPager.setCurrentItem(fragmentIndex, false)
            binding.toolbar.setSelected(pageIndex)
        }
    }

    /**
     * Waits 100 ms in lifecycleScope, which is cancelled if the activity is destroyed, before
     * entering the content editor when the configuration asks for it.
     */
    internal fun applyPdfConfiguration() {
        lifecycleScope.launch {
            delay(100)
            if (configuration.enterContentEditor) {
                contentEditorPresenter.setEditMode(true, PDFEditType.LoadTextImage)
            }
        }
    }

    /**
     * Marks the source as LOCAL and records an empty uri with the given path, then opens
     * absolutePath directly. Only a non-null document reaches the tools and save presenters and
     * then onComplete, with an empty password and true. The progress indicator is stopped either
     * way.
     */
    private fun checkPdfFile(
        path: String?,
        absolutePath: String?,
        onComplete: Function3<CPDFDocument, String, Boolean, Unit>?
    ) {
        readerLogicPresenter.apply {
            fileSource = "LOCAL"
            setFileLocation("", path)
            openDocument(absolutePath)?.let { document ->
                toolsPresenter.openDocument(document, true, readerLogicPresenter)
                savePresenter.setupFromLogic(document, readerLogicPresenter)
                if (onComplete != null) onComplete(document, "", true)
            }
        }
        stopCustomizedProgress()
    }

    /**
     * With tabs on, position indexes openRecords: out of range returns null, and otherwise the
     * five slots are searched for a fragment matching that record. For example, with records [A,
     * B], position 1 returns whichever slot holds B, or null if none does. With tabs off, position
     * is passed straight to the adapter.
     */
    internal fun getFragmentAt(position: Int): ReaderFragment? {
        val tabsSwitch = ReaderPreferences.isTabsSwitch()

        return if (tabsSwitch) {
            val record = openRecords.getOrNull(position) ?: return null

            for (i in 0 until 5) {
                val fragment = pagerAdapter?.getFragment(i) as ReaderFragment?
                if (fragment != null) {
                    val samePath =
                        record.uri?.let { it == fragment.getFilePath() } == true ||
                                (record.canonicalPath?.let {
                                    it == fragment.getFileName()
                                } ?: false)

                    if (samePath) {
                        return fragment
                    }
                }
            }
            null
        } else {
            pagerAdapter?.getFragment(position) as ReaderFragment?
        }
    }

    internal fun getDocumentAt(position: Int): CPDFDocument? {
        return getFragmentAt(position)?.getDocument()
    }

    val toolsPresenter: PdfReaderToolsPresenter
        get() = toolsPresenterLazy

    val bookmarkPresenter: PdfReaderBookmarkPresenter
        get() = bookmarkPresenterLazy

    val readerLogicPresenter: PdfReaderLogicPresenter
        get() = readerLogicPresenterLazy

    val operatorPresenter: PdfReadersOperatorPresenter
        get() = operatorPresenterLazy

    val contentEditorPresenter: PdfReadersContentEditorPresenter
        get() = contentEditorPresenterLazy

    val fragmentManagerPresenter: PdfReadersFragmentManager
        get() = fragmentManagerLazy

    /**
     * The same instance as readerLogicPresenter, under a second name.
     */
    val logicPresenter: PdfReaderLogicPresenter
        get() = readerLogicPresenter

    /**
     * The getter is renamed on the JVM because a getter named getPdfView would clash with the
     * getPdfView() function declared below. The same applies to the next two properties.
     */
    @get:JvmName("pdfViewProperty")
    val pdfView: CPDFReaderView?
        get() = getPdfView()

    @get:JvmName("currentDocumentProperty")
    val currentDocument: CPDFDocument?
        get() = getCurrentDocument()

    @get:JvmName("currentFragmentProperty")
    val currentFragment: ReaderFragment?
        get() = getCurrentFragment()

    val toolbar: PdfReadersToolbar
        get() = binding.toolbar

    val bottomBar: PdfReadersBottomBar
        get() = binding.bottomBar

    val backgroundLayout: ConstraintLayout
        get() = binding.contentLayout

    val isDocumentReady: Boolean
        get() = readerLogicPresenter.documentNotOpen

    val isToolbarUnlocked: Boolean
        get() = toolbarUnlocked

    /**
     * True only when the source is "EXTERNAL" and the intent has a non-empty action. For example,
     * an EXTERNAL source with a null action gives false.
     */
    val isExternalLaunch: Boolean
        get() {
            val filePresenter = readerLogicPresenter
            val isExternal = filePresenter.fileSource == "EXTERNAL"
            val action = intent.action
            return isExternal && !action.isNullOrEmpty()
        }

    /**
     * Synchronized on the activity instance. lock = true passes false to setToolbarLocked, which
     * sets toolbarUnlocked to true, disables the bottom bar, and passes true for the page
     * indicator of the fragment at pageIndex.
     */
    @Synchronized
    fun setBarsLocked(lock: Boolean) {
        setToolbarLocked(!lock)
        bottomBar.setProperEnabled(!lock)
        getFragmentAt(pageIndex)?.setPageIndicatorVisible(lock)
    }

    /**
     * isShowToolbar receives isLock unchanged, and the stored flag is its inverse.
     */
    fun setToolbarLocked(isLock: Boolean) {
        binding.toolbar.isShowToolbar(isLock)
        toolbarUnlocked = !isLock
    }

    fun setCurrentPath(path: String) {
        currentPath = path
    }

    fun setPageIndex(value: Int) {
        pageIndex = value
    }

    fun setActivityResultHandler(handler: SignPictureHandler?) {
        activityResultHandler = handler
    }

    /**
     * Each call replaces the toast view's earlier click listener.
     */
    fun showCustomToast(listen: () -> Unit) {
        val toast = binding.toastView
        toast.setVisibleAlpha(true)
        toast.clickListener = listen
    }

    fun hideSystemBars() {
        SystemBarHelper.setStatusBarVisible(this, false)
        SystemBarHelper.setNavigationBarVisible(this, false)
    }

    /**
     * Window insets are applied to the drawer layout before the bars are shown again.
     */
    fun showSystemBars() {
        SystemBarHelper.applyWindowInsets(getDrawerLayout())
        SystemBarHelper.setStatusBarVisible(this, true)
        SystemBarHelper.setNavigationBarVisible(this, true)
    }

    /**
     * Returns at once without a current fragment. Otherwise it refreshes bookmarks and clears
     * annotation focus, then opens the requested overlay through the fragment manager presenter.
     * The drawer lock at the end runs right away for every type, even where the overlay opens
     * later in a callback.
     */
    fun switchFragment(type: FragmentType) {
        val fragment = getCurrentFragment() ?: return

        fragment.refreshBookmarks()
        clearAnnotFocus()
        val manager = fragmentManagerPresenter

        when (type) {
            FragmentType.EditPage -> {
                // The frame is hidden and page rendering paused before the save. The frame is
                // shown again only from the open callback.
                getContentFrame().animateVisibility(false)
                val pdfView = fragment.pdfView
                pdfView?.pauseAllRenderProcess()

                val presenter = fragment.getSavePresenter()
                if (presenter != null) {
                    // onPre saves the fragment's PDF first, and the edit page overlay opens only
                    // in the completion lambda.
                    presenter.save(false, onPre = { fragment.savePdf() }) {
                        // A missing document or view gives 0 for the page count and for the
                        // current page.
                        manager.openFragment(
                            tag = EditPageFragment::class.java.simpleName,
                            documentId = logicPresenter.fileUri?.toString(),
                            path = logicPresenter.filePath,
                            totalPageCount = currentDocument?.pageCount ?: 0,
                            source = logicPresenter.fileSource,
                            currentPage = pdfView?.pageNum ?: 0,
                            callback = { getContentFrame().animateVisibility(true) }
                        )
                    }
                }
            }

            FragmentType.AOB -> {
                val tag = AOBFragment::class.java.simpleName
                manager.openFragment(
                    tag = tag,
                    callback = { frag ->
                        getContentFrame().animateVisibility(true)
                        (frag as AOBFragment?)?.onResume()
                    }
                )
            }

            FragmentType.Search -> {
                val tag = PdfSearchFragment::class.java.simpleName
                manager.openFragment(
                    tag = tag,
                    callback = { frag ->
                        getContentFrame().animateVisibility(true)
                        (frag as PdfSearchFragment?)?.onResume()
                    }
                )
            }

            FragmentType.AddWaterMark -> {
                getContentFrame().animateVisibility(true)
                DimensionUtils.refresh(this)

                val tag = WaterMarkAddFragment::class.java.simpleName
                manager.openFragment(
                    tag = tag,
                    callback = WaterMarkAddCallback(getCurrentFragment()!!, this)
                )
            }

            FragmentType.EditWaterMark -> {
                getContentFrame().animateVisibility(true)
                DimensionUtils.refresh(this)

                val tag = WaterMarkEditFragment::class.java.simpleName
                manager.openFragment(
                    tag = tag,
                    callback = WaterMarkEditCallback(getCurrentFragment()!!, this)
                )
            }

            FragmentType.ConvertEdit -> {
                toolbar.hideRegretView()
                // The overlay opens only after a type is picked in the selector. A null type opens
                // it as "docx".
                val selectFragment = ConvertSelectTypeFragment { convertType ->
                    getContentFrame().animateVisibility(true)

                    val tag = ConvertEditFragment::class.java.simpleName
                    manager.openFragment(
                        tag = tag,
                        callback = { frag -> (frag as ConvertEditFragment?)?.onResume() },
                        convertType = convertType ?: "docx"
                    )
                }
                selectFragment.show(supportFragmentManager)
            }
        }

        setDrawerLocked(true)
    }

    private var fullScreen = false

    fun isFullScreen(): Boolean = fullScreen

    /**
     * Full screen hides the toolbar and the bottom bar and turns the page indicator off.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        fullScreen = isFullScreen
        toolbar.animateVisibility(!isFullScreen)
        AnimationUtils.animateVisibility(bottomBar, !isFullScreen)
        // The indicator receives isFullScreen itself, so entering full screen passes true.
        getCurrentFragment()?.setPageIndicatorVisible(isFullScreen)
    }

    /**
     * While the slide bar is dragged, the bars stay as they are; a touch while in full screen
     * brings them back.
     */
    fun onSlideBarTouch(touching: Boolean) {
        // Only a touch that starts while in full screen restores the bars. Releasing the bar, or
        // touching outside full screen, changes nothing.
        if (touching && fullScreen) {
            setFullScreen(false)
        }
    }

    /**
     * Asks for the storage permissions; [onGranted] runs once they are granted.
     */
    fun requestFilePermission(onGranted: () -> Unit) {
        // When the permissions are denied, onGranted is simply never called.
        requestPermissions({ granted ->
            if (granted) onGranted()
        }, R.string.permission_storage_access, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun setDrawerLocked(locked: Boolean) {
        // A locked drawer passes 1 and an unlocked one passes 0. switchFragment locks it, and
        // leaving search unlocks it.
        getDrawerLayout().setDrawerLockMode(if (locked) 1 else 0)
    }

    fun notifySearchFragment() {
        // Looks the fragment up by its simple class name, the tag that openFragment uses. It does
        // nothing if no search fragment is added.
        val fragment = supportFragmentManager.findFragmentByTag(PdfSearchFragment::class.java.simpleName)
        if (fragment != null) {
            (fragment as PdfSearchFragment).resetSearch()
        }
    }

    fun clearAnnotFocus() {
        val pdfView = getPdfView()
        pdfView?.removeAllAnnotFocus()
    }

    fun closeDrawersDelayed() {
        // The drawers close 200 ms later, through a message posted to the drawer view.
        getDrawerLayout().postDelayed({ getDrawerLayout().closeDrawers() }, 200)
    }

    /**
     * Every current getter resolves again through getFragmentAt(pageIndex), so after a tab switch
     * it may return a different fragment.
     */
    fun getCurrentDocument(): CPDFDocument? {
        return getFragmentAt(pageIndex)?.getDocument()
    }

    fun getCurrentPath(): String = currentPath

    fun getCurrentFragment(): ReaderFragment? {
        return getFragmentAt(pageIndex)
    }

    fun getPageIndex(): Int = pageIndex

    fun getPdfView(): CPDFReaderView? {
        return getFragmentAt(pageIndex)?.pdfView
    }

    fun getContentFrame(): FrameLayout = binding.fragmentContainer

    fun getInkMenu(): ReaderInkMenuView = binding.inkMenuView

    fun getLastPageIndex(): Int = lastPageIndex

    fun getDrawerLayout(): PdfReaderDrawerLayout = binding.drawerLayout

    fun getImageResultLauncher(): ImageResultLauncher = imageResultLauncher

    fun getConfiguration(): PDFConfiguration = configuration

    val annotationPresenter: PdfReadersAnnotationPresenter
        get() = annotationPresenterLazy

    /**
     * Only resultCode -1, which is Activity.RESULT_OK, is handled. Codes 4096 and 4112 go to the
     * annotation presenter. 8192 goes to the visible overlay only if it is a WaterMarkAddFragment.
     * Any other code with data forwards its saveSignPicturePath, if present, to the handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            if (requestCode == 4096 || requestCode == 4112) {
                annotationPresenter.onActivityResult(requestCode, resultCode, data)
            } else if (requestCode == 8192) {
                val fragment = fragmentManagerPresenter.findVisibleFragment()
                if (fragment is WaterMarkAddFragment) {
                    // The request code itself is what gets passed as the argument.
                    fragment.onPageChanged(requestCode)
                }
            } else if (data != null) {
                val savePath = data.getStringExtra("saveSignPicturePath")
                if (savePath != null) {
                    activityResultHandler?.onPictureSaved(this, savePath)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An overlay fragment is showing, so the back press goes
        // to the topmost one.
        if (getContentFrame().visibility == View.VISIBLE) {
            val manager = fragmentManagerPresenter
            when (val fragment = manager.findVisibleFragment()) {
                is PdfSearchFragment -> {
                    // Leaving search reloads the pages if the observer reports an update, hides
                    // the frame, reapplies the full screen preference to the system bars, and
                    // unlocks the drawer that switchFragment locked.
                    fragment.observeSearchStarted { updated ->
                        if (updated) {
                            getPdfView()?.reloadPages()
                        }
                    }
                    getContentFrame().animateVisibility(false)
                    if (ReaderPreferences.isFullscreen()) {
                        hideSystemBars()
                    } else {
                        showSystemBars()
                    }
                    setDrawerLocked(false)
                }

                is AOBFragment -> fragment.handleBackPressed()
                is EditPageFragment -> fragment.handleBack()
                is WaterMarkAddFragment -> fragment.onBackPressedByManual()
                is WaterMarkEditFragment -> fragment.exitEditor()
                is ConvertEditFragment -> fragment.exitConvert()
                else -> getCurrentFragment()?.onBackPressed()
            }

            // Runs after any overlay's back handling. If the current fragment's search menu is in
            // Done, the editor state is saved and the editor exits.
            if (getCurrentFragment()?.getSearchMenuType() == ReaderSearchMenuView.SearchMenuType.Done) {
                contentEditorPresenter.saveEditStateAndExit()
            }
        } else if (annotationPresenter.isAnnotating() && !getDrawerLayout().isDrawerOpen(GravityCompat.END)) {
            // Back leaves the chosen tool (its panels close, the toolbar returns); the reader stays.
            if (contentEditorPresenter.tryExitEditMode()) {
                annotationPresenter.handleBackPressed()
            }
        } else if (getCurrentFragment()?.onBackPressed() != false) {
            // Nothing else is open: the reader saves what changed and closes.
            savePresenter.handleBackPressed()
        }
    }

    /**
     * The class loader is set before super.onCreate restores fragments. Then the configuration is
     * read, the pager is built, and only after that is the intent handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 29 the saved state gets the app's class loader before it is restored
        try {
            // Any failure while setting the class loader is swallowed, so onCreate still
            // continues.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && savedInstanceState != null) {
                savedInstanceState.classLoader = classLoader
            }
        } catch (exception: Throwable) {
            // no-op
        }
        super.onCreate(savedInstanceState)
        readConfigurationFromIntent()

        // With tabs on, keys 0 to 4 each get a new ReaderFragment. With tabs off, only key 0 does.
        val fragmentArray = SparseArray<Fragment>()
        if (ReaderPreferences.isTabsSwitch()) {
            for (i in 0 until 5) {
                fragmentArray.put(i, ReaderFragment())
            }
        } else {
            fragmentArray.put(0, ReaderFragment())
        }

        val viewPager = binding.viewPager
        // With user input off, the page only changes through setCurrentItem, or through swiping
        // once lockViewFlipper(false) enables it.
        viewPager.isUserInputEnabled = false

        pagerAdapter = ViewPage2Adapter(supportFragmentManager, lifecycle, fragmentArray)
        viewPager.adapter = pagerAdapter

        if (ReaderPreferences.isTabsSwitch()) {
            // With five pages, a limit of 4 keeps every slot attached from any position, so each
            // loaded document stays reachable through getFragment.
            viewPager.offscreenPageLimit = 4
        }

        // On failure the activity shows a toast and finishes, and never registers with EventBus.
        // On success, EventBus, popups and dimensions are set up before any verification.
        readerLogicPresenter.handleIntent(intent) { result ->
            if (result) {
                EventBusHelper.register(this)
                PopupArgs.setup(ReaderPreferences.getPageTurning(), this)
                DimensionUtils.initialize(this)

                // Each path ends in verifyDocument(false), which verifies with a null path. When a
                // document is already open for an external launch, prepareExternalFile runs first.
                if (isExternalLaunch) {
                    if (readerLogicPresenter.documentNotOpen) {
                        verifyDocument(false)
                    } else {
                        readerLogicPresenter.prepareExternalFile {
                            verifyDocument(false)
                        }
                    }
                } else {
                    verifyDocument(false)
                }
            } else {
                ToastUtils.show(this, getString(R.string.app_file_error_tips))
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first stops events from arriving while the fragments close their
        // documents.
        EventBusHelper.unregister(this)
        releaseFragments()
        super.onDestroy()
    }

    @Subscribe
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Events that arrive after the activity has left ActivityStack are ignored.
        if (!ActivityStack.isAlive(this)) return
        when (messageEvent.tag) {
            "Reader pages reload" -> {
                getPdfView()?.reloadPages()
            }

            "Bookmark object for the current page" -> {
                getPdfView()?.invalidateAllChildren()
            }

            "SD card state change" -> {
                // Only a Boolean false counts as removed. A true value or non-Boolean data does
                // not.
                val isRemoved = messageEvent.data is Boolean && !(messageEvent.data as Boolean)
                val fileUri = readerLogicPresenter.fileUri
                val filePath = readerLogicPresenter.filePath
                // The dialog appears only for a uri-based file that has no file path.
                if (ActivityStack.isAlive(this) && isRemoved && fileUri != null && (filePath == null || filePath.isEmpty())) {
                    ReaderCommonDialog.createSimple(
                        manager = supportFragmentManager,
                        title = getString(R.string.pdf_remove_medium),
                        message = getString(R.string.pdf_insert_same_medium),
                        onResult = { result ->
                            if (result) {
                                // If fromTreeUri throws, file stays null, and the activity
                                // finishes as if the file were gone.
                                var file: DocumentFile? = null
                                try {
                                    file = DocumentFile.fromTreeUri(applicationContext, fileUri)
                                } catch (e: Exception) {
                                }
                                // Reached only after the user confirms. If the file still exists,
                                // the reader stays open.
                                if (file?.exists() != true) {
                                    finish()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus, the full screen preference is applied to the system
        // bars again.
        if (hasFocus) {
            if (ReaderPreferences.isFullscreen()) {
                hideSystemBars()
            } else {
                showSystemBars()
            }
        }
    }

    /** Locks (or frees) swiping between the open documents' pages of the pager; the search locks it. */
    fun lockViewFlipper(lock: Boolean) {
        binding.viewPager.isUserInputEnabled = !lock
    }
}
