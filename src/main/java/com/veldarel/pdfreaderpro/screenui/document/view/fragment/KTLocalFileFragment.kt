/*
 * Shows the device's documents in a list or grid, with a row of folder tabs above it, and turns
 * toolbar, popup and event-bus actions into file operations. Every refresh starts a
 * ScanDeviceFilesUtils scan whose result callbacks hop to the main thread; reloadWithDelay sends
 * its results to saveDocuments, which hands them to LocalFileModel with the stored list mode, sort
 * type and order. The model's localFileBeans LiveData, observed from onViewCreated, passes each
 * new list to applyLocalFileList. The toolbar menu, icon and title follow the adapter's edit mode,
 * and a back press first leaves edit mode, then closes an open popup.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.model.LocalFileModel
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import com.veldarel.pdfreaderpro.screenui.document.view.activity.DocumentChooseFolderActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.WifiTransFilesActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventNames
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.showFileInfoDialog
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.showLocalFileRenameDialog
import com.veldarel.pdfreaderpro.utils.extension.showSortMenu
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import android.widget.TextView
import com.veldarel.pdfreaderpro.utils.StoragePaths
import kotlin.jvm.internal.Ref

/**
 * The adapter type argument fixes what createAdapter must return; docAdapter, proDocumentModel and
 * binding are used here without being declared in this class.
 */
class KTLocalFileFragment : DocParentFragment<KTLocalFileAdapter>() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * same instance is returned for the fragment's lifetime.
     */
    private val localFileModel by lazy {
        ViewModelProvider(this)[LocalFileModel::class.java]
    }
    /**
     * The getter ignores the backing field and always reads SpUtils, so SORT_TYPE_DATE is never
     * returned from here; the setter writes the field and the stored preference.
     */
    var sortType = LocalFileBeanData.SORT_TYPE_DATE
        get() = SpUtils.instance.getLocalFileSortType()
        set(value) {
            field = value
            SpUtils.instance.setLocalFileSortType(value)
        }
    /**
     * Same pattern as sortType: reads go to SpUtils.isLocalFileDesc, writes update both the field
     * and the preference.
     */
    var reverseOrder = false
        get() = SpUtils.instance.isLocalFileDesc()
        set(value) {
            field = value
            SpUtils.instance.setLocalFileDesc(value)
        }

    /**
     * Non-null only while that popup is up; the dismiss listeners reset them to null, and
     * onBackPressed uses that to decide whether back should close a popup.
     */
    private var moreMenu: MaterialPopupMenu? = null
    private var sortMenu: MaterialPopupMenu? = null

    /**
     * These members expose private state and private functions so that code outside the class,
     * including the helpers that receive this fragment, can reach them.
     */
    val adapter: KTLocalFileAdapter get() = docAdapter
    fun getFileAdapter() = docAdapter
    val documentModel get() = proDocumentModel
    val lifecycleActivity get() = activity
    fun localFileModelOf() = localFileModel
    suspend fun saveDocumentsOf(list: List<LocalFileBeanData>) = saveDocuments(list)
    fun dispatchFileOperate(type: FileOperateType, list: List<LocalFileBeanData>) = onMenuFileOperate(type, list)
    fun triggerShowSortMenu() = showSortMenu()
    /**
     * Passes a fixed 300 ms as the second argument to switchRefresh.
     */
    fun reloadFiles(refreshing: Boolean) = switchRefresh(refreshing, 300L)

    /**
     * The path bar (the base layout's row of folder tabs, from "PDF Reader Pro" = the storage root
     * to file); a tab reopens its folder (AddPathItemClick). With isRefresh the folder is opened.
     */
    fun addPath(file: File, isRefresh: Boolean = false, currentPath: String? = null) {
        // Returns without doing anything once the view binding is gone.
        val bar = binding?.linearLayout ?: return
        // Both sides are made canonical so the prefix test below compares resolved paths rather
        // than raw strings.
        val root = File(StoragePaths().getRootPath()).canonicalFile
        bar.removeAllViews()
        // Walks from the file up through its parents and stops at the first one outside the root,
        // then reverses so the root tab comes first; for example, root /storage/emulated/0 and
        // file /storage/emulated/0/Docs/A give the tabs root, Docs, A. A file outside the root
        // produces no tabs.
        generateSequence(file.canonicalFile) { it.parentFile }.takeWhile { it.path.startsWith(root.path) }
            .toList().reversed().forEach { dir ->
                val tab = TextView(bar.context)
                tab.text = getString(R.string.path_root, if (dir == root) "PDF Reader Pro" else dir.name)
                resources.getDimensionPixelSize(R.dimen.dp_8).let { tab.setPadding(it, it, 0, it) }
                // The tag holds the folder path with the root part replaced by the root tab's
                // label.
                tab.tag = dir.path.replaceFirst(root.path, "PDF Reader Pro")
                // Each click builds a new AddPathItemClick with a Ref holding currentPath, or an
                // empty string when it is null, and invokes it with the clicked tab.
                tab.setOnClickListener { AddPathItemClick(tab, Ref.ObjectRef<String>().apply { element = currentPath ?: "" }, this)(tab) }
                bar.addView(tab)
            }
        // Runs after every tab is added, so that the last tab, the open folder, is the one left at
        // full alpha.
        refreshPathColors()
        // The canonical path is passed on so it matches the root comparison in refreshList.
        if (isRefresh) refreshList(file.canonicalPath)
    }

    fun addPathWithDefaults(file: File) = addPath(file)

    /** The open folder's tab is shown fully, the ones above it dimmed. */
    fun refreshPathColors() {
        val bar = binding?.linearLayout ?: return
        // With three tabs, indices 0 and 1 get 0.6 and index 2 gets 1.
        for (i in 0 until bar.childCount) bar.getChildAt(i).alpha = if (i == bar.childCount - 1) 1f else 0.6f
    }

    /** Lists a folder from the DB with its subfolders; the storage root lists all documents again. */
    fun refreshList(path: String) {
        // Canonical forms are compared, so a path that only differs by symlinks or relative parts
        // still counts as the root.
        if (File(path).canonicalPath == File(StoragePaths().getRootPath()).canonicalPath) {
            // At the root the adapter's currentPath and filter are set to the path as given before
            // initData rescans.
            adapter.currentPath = path
            adapter.filter = path
            initData()
        } else {
            openFolder(this, File(path))
        }
    }

    /** After a scan: the list is read again from the DB (no finish callback, so no further reload). */
    private fun reloadWithDelay() {
        // The delayed rescan runs in lifecycleScope, so it is cancelled if the fragment is
        // destroyed during the 300 ms wait.
        lifecycleScope.launch {
            delay(300L)
            // The result callback may come from another thread, so saving is moved to the main
            // dispatcher.
            ScanDeviceFilesUtils.instance.scan(true, false, false, false, false) { _, result ->
                lifecycleScope.launch(Dispatchers.Main) { saveDocuments(result) }
            }
        }
    }

    override fun createAdapter(): KTLocalFileAdapter {
        // The lambdas are positional: the first counts the selection into a ListChangeListener,
        // the second opens the item's bottom sheet (DOCUMENT_NO_FAVORITE when bean.isIscollection
        // is true), the fourth refreshes, the fifth opens a folder; the others do nothing.
        return KTLocalFileAdapter(this, context, {
            adapter.countSelectedData(ListChangeListener(this))
        }, { pos, bean ->
            lifecycleActivity?.let { activity ->
                childFragmentManager.showMoreMenuBottomSheet(
                    if (bean.isIscollection) ShowLocation.DOCUMENT_NO_FAVORITE else ShowLocation.DOCUMENT,
                    false,
                    bean.isIscollection,
                    FileOperateCallback(this@KTLocalFileFragment, bean)
                )
            }
        }, { _, _ -> }, {
            lifecycleScope.launch {
                // The Boolean passed in by the adapter goes straight to applyEditMode, which only
                // calls onDataRefresh with it.
                applyEditMode(this@KTLocalFileFragment, it)
            }
        }, { openFolder(this, it) }, { }, null)
    }

    override fun initData() {
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment initDatas ---> enter")
            // Inspecting scan with a finish callback: each result batch arrives with its index and
            // is applied on the main thread by InitDatasRefreshAction, and when the scan finishes
            // reloadWithDelay rescans and saves the full list.
            instance.scan(isInspectState = true,
                isTaskInspectFinish = true,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false,
                scanFinishCallback = {
                    reloadWithDelay()
                }) { index, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    with(InitDatasRefreshAction(index, this@KTLocalFileFragment, result)) { refresh() }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code that the "open folder in storage" popup item passes to
        // openDocumentPicker; cancelled picks and missing data are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a URI does nothing.
            data.data?.run {
                // Take whichever persistable read/write permission the picker granted
                ProApplication.context.contentResolver.takePersistableUriPermission(
                    this,
                    data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                )
                // context!! requires the fragment to still be attached when the result arrives.
                PdfReadersActivity.openRecent(context!!, this, RecentOpenType.SYSTEM)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The order matters: edit mode is left first, then the more menu, then the sort menu;
        // returning true consumes the press, and only when none applies does the base class handle
        // it.
        return when {
            adapter.editMode -> {
                adapter.setEditMode(false)
                true
            }
            moreMenu != null -> {
                moreMenu!!.dismiss()
                true
            }
            sortMenu != null -> {
                sortMenu!!.dismiss()
                true
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change this fragment receives re-runs onSwitchListOrGridMode.
        onSwitchListOrGridMode()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The passed-in menu is not used; the parent's toolbar inflates the edit or normal menu,
        // and nothing happens when the parent is not a ProDocumentFragment.
        super.onCreateOptionsMenu(menu, inflater)
        (parentFragment as? ProDocumentFragment)?.let { fragment ->
            if (adapter.editMode) {
                fragment.inflateToolbarMenu(R.menu.menu_local_file_edit)
            } else {
                fragment.inflateToolbarMenu(R.menu.menu_local_file)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent<*>) {
        // Events are matched by tag string, and any other tag is ignored.
        when (event.tag) {
            "Refresh local file data" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    OnMessageEventLoader(event, this@KTLocalFileFragment).run()
                }
            }
            "choose_folder_copy" -> {
                // The copy and move handlers gather the current selection, then run the work on
                // the IO dispatcher.
                adapter.countSelectedData {
                    lifecycleScope.launch(Dispatchers.IO) {
                        OnMessageEventSaver(it, this@KTLocalFileFragment, event).run()
                    }
                }

            }
            "choose_folder_move" -> {
                adapter.countSelectedData {
                    lifecycleScope.launch(Dispatchers.IO) {
                        OnMessageEventMover(it, this@KTLocalFileFragment, event).run()
                    }
                }
            }
            "choose_folder_cancel" -> {
                // Cancelling the folder chooser clears the selection, leaves edit mode and rescans
                // with isMedia false.
                adapter.setEditSelectAll(false)
                adapter.setEditMode(false)
                ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter3")
                onDataRefresh(false)
            }
            "local document refresh" -> {
                onDataRefresh(true)
            }
            // This tag is the simple class name of FileOperateType; the payload is type-checked
            // before the cast.
            FileOperateType::class.java.simpleName -> {
                if (event.event is FileOperateType) {
                    adapter.countSelectedData {
                        onMenuFileOperate(event.event as FileOperateType, it)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.local_doc_more -> {
                // A stored preference is reset before the more menu opens.
                SpUtils.instance.resetReaderFirstDocMore()
                showMoreMenu()
            }
            R.id.menu_edit -> adapter.setEditMode(true)
            R.id.menu_select_all -> adapter.setEditSelectAll(!adapter.isEditSelectAll)
            R.id.menu_search -> EventBusHelper.post(
                "document_open_search",
                "document_open_search_document"
            )
        }
        // Every branch falls through to super, whose return value is used.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (parentFragment as? ProDocumentFragment)?.let { fragment ->
            val toolbarHome = fragment.toolbar
            if (toolbarHome != null) {
                // In edit mode the select-all icon reflects the selection state, the navigation
                // icon acts as back, and the title is set from the selected count through
                // OnPrepareOptionsMenuTitle.
                if (adapter.editMode) {
                    toolbarHome.menu?.findItem(R.id.menu_select_all)?.setIcon(if (adapter.isEditSelectAll) R.drawable.menu_sel_checked else R.drawable.menu_sel_unchecked)
                    toolbarHome.setNavigationIcon(R.drawable.menu_back)
                    toolbarHome.setNavigationOnClickListener {
                        onBackPressed()
                    }
                    adapter.countSelectedData(OnPrepareOptionsMenuTitle(toolbarHome))
                } else {
                    // Outside edit mode the navigation icon posts the drawer event and the title
                    // is fixed.
                    toolbarHome.setNavigationIcon(R.drawable.file_icon94)
                    toolbarHome.setNavigationOnClickListener {
                        EventBusHelper.post("navigation_drawer_doc", null)
                    }
                    toolbarHome.title = getString(R.string.title_document)
                }
            }
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Each emitted list is copied into a mutable list before applyLocalFileList handles it on
        // the main thread.
        localFileModel.localFileBeans.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                applyLocalFileList(this@KTLocalFileFragment, it.toMutableList())
            }
        }
    }

    override suspend fun loadData() {
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment onSwipeRefresh enter --->")
            // Swipe-refresh scan: not inspecting and with no finish callback, so results only go
            // through refreshIfChanged and no reloadWithDelay follows.
            instance.scan(isInspectState = false,
                isTaskInspectFinish = true,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false) { _, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    refreshIfChanged(this, result)
                }
            }
        }
    }

    fun onDataRefresh(isMedia: Boolean) {
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment refreshDBDatas enter ---> isMedia: $isMedia")
            // isMedia flips two flags: true gives isInspectState false and isTaskInspectFinish
            // true, false gives the reverse. Both paths end with reloadWithDelay through the
            // finish callback.
            instance.scan(isInspectState = !isMedia,
                isTaskInspectFinish = isMedia,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false,
                scanFinishCallback = { reloadWithDelay() }) { index, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    refreshDbDatas(this, index, isMedia, result)
                }
            }
        }
    }

    private suspend fun saveDocuments(it: List<LocalFileBeanData>) {
        // List mode is read from SpUtils on each call, and sortType and reverseOrder read SpUtils
        // too, so the current preferences always apply.
        localFileModel.setLocalFileBeanList(
            it,
            SpUtils.instance.isFileListListMode(),
            sortType,
            reverseOrder
        )
    }

    private fun onMenuFileOperate(
        event: FileOperateType,
        selectedDatas: List<LocalFileBeanData>?
    ) {
        // With no selection it returns early and edit mode is kept.
        if (selectedDatas.isNullOrEmpty()) {
            return
        }

        // COPY and MOVE keep edit mode because the choose_folder_copy and choose_folder_move
        // events read the selection again with countSelectedData once a folder is picked.
        var finishEdit = true
        when (event) {
            FileOperateType.DELETE -> {
                // Edit mode is left right away, while deletion waits for the dialog; the captured
                // selectedDatas list is what gets deleted.
                CommonDialogHelper.showChoiceDialog(childFragmentManager,
                    getString(R.string.delete_tip),
                    R.string.delete,
                    { _ ->
                        lifecycleScope.launchWhenResumed {
                            with(DeleteCollectedFilesAction(this@KTLocalFileFragment, selectedDatas)) { refreshDbDatas() }
                        }
                    }, true, null)
            }
            FileOperateType.COPY -> {
                finishEdit = false
                DocumentChooseFolderActivity.start(context,
                    DocumentChooseFolderActivity.ChooseType.COPY)
            }
            FileOperateType.MOVE -> {
                finishEdit = false
                DocumentChooseFolderActivity.start(context,
                    DocumentChooseFolderActivity.ChooseType.MOVE)
            }
            FileOperateType.COLLECTION -> {
                // COLLECTION starts at once with launch, while NO_COLLECTION uses
                // launchWhenResumed and waits until the fragment is resumed. Both notify every row
                // with the "Incremental refresh" payload after the IO work.
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            CollectFilesAction(selectedDatas, this@KTLocalFileFragment).collect()
                        }
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "Incremental refresh")
                    } finally {
                        // Cancels the launched coroutine's own scope after notifying, whether or
                        // not the work failed.
                        cancel()
                    }
                }
            }
            FileOperateType.NO_COLLECTION -> {
                lifecycleScope.launchWhenResumed {
                    try {
                        withContext(Dispatchers.IO) {
                            UncollectFilesAction(selectedDatas, this@KTLocalFileFragment).uncollect()
                        }
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "Incremental refresh")
                    } finally {
                        cancel()
                    }
                }
            }
            FileOperateType.INFO -> {
                context?.run {
                    // INFO and RENAME act only on the first selected item.
                    showFileInfoDialog(File(selectedDatas[0].fileRealPath))
                }
            }
            FileOperateType.RENAME -> {
                childFragmentManager.showLocalFileRenameDialog(context, selectedDatas[0], null)
            }
            FileOperateType.SHARE -> {
                context?.run {
                    DocumentIntentUtils.shareLocalFiles(this, selectedDatas)
                }
            }
            else -> {}
        }

        if (finishEdit) {
            adapter.setEditMode(false)
        }
    }

    private fun applyEditMode(
        fragment: KTLocalFileFragment,
        refreshOnLegalBack: Boolean,
    ) {
        // The fragment parameter is used and the receiver is not, so any fragment passed in is the
        // one that refreshes.
        fragment.onDataRefresh(refreshOnLegalBack)
    }

    private fun showMoreMenu() {
        lifecycleActivity?.run {
            // The popup is anchored to the toolbar's local_doc_more view; when that view is
            // missing, run returns and the menu is never shown.
            moreMenu = popupMenu(MoreMenuPopupConfig(this, this@KTLocalFileFragment))
            moreMenu?.setOnDismissListener {
                moreMenu = null
            }
            moreMenu?.show(this, findViewById<View>(R.id.local_doc_more) ?: return)
        }
    }

    fun showSortMenu() {
        lifecycleActivity?.run {
            // Inside run this calls the imported activity extension with arguments, not this
            // fragment's no-argument showSortMenu. Picking a sort stores both preferences, rescans
            // with isMedia false and closes the menu.
            sortMenu = showSortMenu({ type, reverse ->
                sortType = type
                reverseOrder = reverse
                ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter4")
                onDataRefresh(false)
                sortMenu?.dismiss()
            }, sortType, reverseOrder).apply {
                // Opening the sort menu closes the more menu first, so at most one of the two is
                // shown from here.
                moreMenu?.dismiss()
                sortMenu = this
                setOnDismissListener {
                    sortMenu = null
                }
                show(this@run, findViewById<View>(R.id.local_doc_more) ?: return)
            }
        }
    }

    private fun showRecentlyOpened() {
        (parentFragment as? ProDocumentFragment)?.binding?.viewPager?.currentItem = 0
    }

    fun onShowMoreMenu(view: View) {
        activity?.let { a ->
            popupMenu {
                style = R.style.PopupMenuStyle
                dropdownGravity = Gravity.END
                section {
                    item {
                        label = a.getString(R.string.recently_open)
                        icon = R.drawable.ic_menu_recently_open
                        iconColor = Color.BLACK
                        callback = {
                            showRecentlyOpened()
                        }
                    }
                    item {
                        // Read when the menu is built, so the label and icon offer the other
                        // layout: list mode shows the grid option.
                        val isListMode: Boolean = adapter.isListLayout()
                        label = a.getString(if (isListMode) R.string.reader_grid else R.string.reader_list)
                        icon = if (isListMode) R.drawable.ic_menu_grid else R.drawable.ic_menu_list
                        iconColor = Color.BLACK
                        callback = {
                            lifecycleScope.launch {
                                try {
                                    // Only the list or grid setting is saved here; the layout
                                    // change is left to whatever observes documentModel.
                                    documentModel.setListMode(!isListMode)
                                } finally {
                                    // The launched coroutine's own scope is cancelled whether saving succeeded or failed
                                    cancel()
                                }
                            }
                        }
                    }
                    item {
                        label = a.getString(R.string.open_folder_in_storage)
                        icon = R.drawable.ic_menu_open_folder
                        iconColor = Color.BLACK
                        // Its result arrives in onActivityResult under request code 1001.
                        callback = {
                            FileUtilsExtension.openDocumentPicker(this@KTLocalFileFragment, 1001, false, false)
                        }
                    }
                    item {
                        label = a.getString(R.string.internal_storage)
                        icon = R.drawable.ic_menu_internal_storage
                        iconColor = Color.BLACK
                        callback = {
                            SDCardFileManagerActivity.start(a)
                        }
                    }
                    item {
                        label = a.getString(R.string.wireless_transfer)
                        icon = R.drawable.ic_menu_wireless_transfer
                        iconColor = Color.BLACK
                        callback = {
                            context?.let { WifiTransFilesActivity.start(it) }
                        }
                    }
                    item {
                        label = a.getString(R.string.mergePdf)
                        icon = R.drawable.ic_menu_merge_pdf
                        iconColor = Color.BLACK
                        callback = {
                            context?.let { context ->
                                if (SpUtils.instance.isGoogleAllAccessPackPay()) {
                                    MergePdfActivity.start(context)
                                } else {
                                    // The upsell is logged, then shown.
                                    FirebaseEventUtils.instance.logEventFromArray(arrayOf(FirebaseEventNames.MERGE_PDF_UPGRADE))
                                    DocumentIntentUtils.openProUpgrade(context, 3)
                                }
                            }
                        }
                    }
                }
            }.show(a, view)
        }
    }

    companion object {
        /**
         * Gives code outside the class static-style access to the private model and to
         * saveDocuments for a given fragment.
         */
        fun localFileModelOf(fragment: KTLocalFileFragment) = fragment.localFileModel
        suspend fun saveDocumentsOf(fragment: KTLocalFileFragment, list: List<LocalFileBeanData>) = fragment.saveDocuments(list)
    }
}
