package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.eventbus.EventBusHelper
import com.veldarel.pdfreaderpro.utils.eventbus.MessageEvent
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.getTitleText
import com.veldarel.pdfreaderpro.utils.extension.showFileInfo
import com.veldarel.pdfreaderpro.utils.extension.showFileMenu
import com.veldarel.pdfreaderpro.utils.extension.showPasswordDialog
import com.veldarel.pdfreaderpro.utils.extension.showSortPopup
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class KTLocalFileFragment : DocParentFragment<KTLocalFileAdapter>() {

    private val localFileModel by lazy {
        ViewModelProvider(this)[LocalFileModel::class.java]
    }
    /**
     * The initial value and backing field are never read back; the getter always returns the
     * stored preference, so the sort choice survives recreation and is shared with anything else
     * reading that preference.
     */
    private var sortType = 4099
        get() = SpUtils.getInstance().localFileSortType
        set(value) {
            field = value
            SpUtils.getInstance().localFileSortType = value
        }
    /**
     * As with sortType, the getter always reads the stored preference, so the backing field only
     * mirrors the last value set here.
     */
    private var reverseOrder = false
        get() = SpUtils.getInstance().isLocalFileDesc
        set(value) {
            field = value
            SpUtils.getInstance().isLocalFileDesc = value
        }

    private var moreMenu: MaterialPopupMenu? = null
    private var sortMenu: MaterialPopupMenu? = null

    override fun createAdapter(): KTLocalFileAdapter {
        return KTLocalFileAdapter(this, {
            adapter.countSelectedDatas(selectedCountCallback(this))
        }, { pos, bean ->
            lifecycleActivity?.let { activity ->
                showFileMenu(
                    childFragmentManager,
                    if (bean.isIscollection) ShowLocation.DOCUMENT_NO_FAVORITE else ShowLocation.DOCUMENT,
                    ScreenUtils.getPopupWidth(activity),
                    onMoreActionSelected(this@KTLocalFileFragment, bean)
                )
            }
        }) {
            // The flag passed by the adapter becomes onDataRefresh's isMedia argument.
            lifecycleScope.launch {
                applyEditMode(this@KTLocalFileFragment, it)
            }
        }
    }

    override fun loadData() {
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment initDatas ---> enter")
            // On first load, index-tagged partial results are applied on the main thread as they
            // arrive, and a delayed reload runs once the scan finishes.
            instance.scan(isInspectState = true,
                isTaskInspectFinish = true,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false,
                scanFinishCallback = {
                    reloadWithDelay()
                }) { index, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    applyRefreshedDatas(index, this@KTLocalFileFragment, result)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 1001 request with a successful result and non-null data opens a document.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.run {
                // Take persistable read/write permission on the picked document
                ProApplication.instance.contentResolver.takePersistableUriPermission(
                    this,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // This throws if the fragment is no longer attached to a context when the result
                // arrives.
                PdfReaderActivity.launchByUri(context!!, this, RecentOpenType.SYSTEM)
            }
        }
    }

    /**
     * Order matters here. Edit mode is left first, then an open more menu or sort menu is closed.
     * Each case consumes the press. A non-null menu means it is showing, because its dismiss
     * listener clears the reference.
     */
    override fun onBackPressed(): Boolean {
        return when {
            adapter.isEditMode -> {
                adapter.isEditMode = false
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
        updateLayout()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (parentFragment as? ProDocumentFragment)?.let { fragment ->
            if (adapter.isEditMode) {
                fragment.inflateToolbarMenu(2131558406)
            } else {
                fragment.inflateToolbarMenu(2131558403)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent<*>) {
        when (event.tag) {
            "Refresh local file data" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    onLocalFileRefreshRequested(event, this@KTLocalFileFragment)
                }
            }
            "choose_folder_copy" -> {
                adapter.countSelectedDatas {
                    // The selected list is collected first, then the copy runs on the IO
                    // dispatcher.
                    lifecycleScope.launch(Dispatchers.IO) {
                        copyChosenFiles(it, this@KTLocalFileFragment, event)
                    }
                }

            }
            "choose_folder_move" -> {
                adapter.countSelectedDatas {
                    lifecycleScope.launch(Dispatchers.IO) {
                        moveChosenFiles(it, this@KTLocalFileFragment, event)
                    }
                }
            }
            "choose_folder_cancel" -> {
                // Selection is cleared before leaving edit mode, so a cancelled chooser leaves
                // nothing selected. The list is then rescanned without media.
                adapter.setSelectAll(false)
                adapter.isEditMode = false
                ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter3")
                onDataRefresh(false)
            }
            "local document refresh" -> {
                onDataRefresh(true)
            }
            // The tag is matched against the class simple name, and the payload is type-checked
            // before the cast.
            FileOperateType::class.java.simpleName -> {
                if (event.event is FileOperateType) {
                    adapter.countSelectedDatas {
                        onMenuFileOperate(event.event as FileOperateType, it)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.local_doc_more -> {
                SpUtils.getInstance().markLocalDocMoreClicked()
                showMoreMenu()
            }
            R.id.menu_edit -> adapter.isEditMode = true
            R.id.menu_select_all -> adapter.setSelectAll(!adapter.isSelectAll)
            R.id.menu_search -> EventBusHelper.post(
                "document_open_search",
                "document_open_search_document"
            )
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (parentFragment as? ProDocumentFragment)?.let { fragment ->
            val toolbarHome = fragment.toolbar
            if (toolbarHome != null) {
                if (adapter.isEditMode) {
                    // The select-all icon follows adapter.isSelectAll. In edit mode the navigation
                    // button acts like back, and the title shows the selected count.
                    toolbarHome.menu?.findItem(R.id.menu_select_all)?.setIcon(if (adapter.isSelectAll) 2131231350 else 2131231351)
                    toolbarHome.setNavigationIcon(2131230989)
                    toolbarHome.setNavigationOnClickListener {
                        onBackPressed()
                    }
                    adapter.countSelectedDatas(updateSelectedTitle(toolbarHome))
                } else {
                    toolbarHome.setNavigationIcon(2131231054)
                    toolbarHome.setNavigationOnClickListener {
                        EventBusHelper.post("navigation_drawer_doc", null)
                    }
                    toolbarHome.title = getTitleText(toolbarHome, 2131820547)
                }
            }
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        localFileModel.localFileBeans.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                updateFiles(this@KTLocalFileFragment, it)
            }
        }
    }

    override suspend fun fetchData() {
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment onSwipeRefresh enter --->")
            // Swipe refresh passes no finish callback, so no delayed reload follows it.
            instance.scan(isInspectState = false,
                isTaskInspectFinish = true,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false) { _, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    onSwipeFiles(this@KTLocalFileFragment, result)
                }
            }
        }
    }

    override fun onDataRefresh(isMedia: Boolean) {
        super.onDataRefresh(isMedia)
        ScanDeviceFilesUtils.apply {
            log("KTLocalFileFragment refreshDBDatas enter ---> isMedia: $isMedia")
            // isMedia swaps the two inspect flags. true gives isInspectState=false and
            // isTaskInspectFinish=true; false gives the reverse.
            instance.scan(isInspectState = !isMedia,
                isTaskInspectFinish = isMedia,
                isLegalBack = false,
                isForceInspect = false,
                isMediaAllFileScan = false,
                scanFinishCallback = { reloadWithDelay() }) { index, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    refreshDbDatas(index, isMedia, this@KTLocalFileFragment, result)
                }
            }
        }
    }

    private suspend fun saveDocuments(it: List<LocalFileBeanData>) {
        localFileModel.setLocalFileBeanList(
            it,
            SpUtils.getInstance().isFileListListMode,
            sortType,
            reverseOrder
        )
    }

    private fun onMenuFileOperate(
        event: FileOperateType,
        selectedDatas: List<LocalFileBeanData>?
    ) {
        // A null or empty selection returns early, so edit mode is left unchanged.
        if (selectedDatas.isNullOrEmpty()) {
            return
        }

        // Copy and move keep edit mode and the selection, because the chooser reports back through
        // the "choose_folder_copy" or "choose_folder_move" event, which collects the selected
        // items again.
        var finishEdit = true
        when (event) {
            FileOperateType.DELETE -> {
                CommonDialogHelper.showChoiceDialog(childFragmentManager,
                    getString(if (selectedDatas.size > 1) 2131820722 else 2131820723),
                    2131821135,
                    { _ ->
                        lifecycleScope.launchWhenResumed {
                            deleteSelected(this@KTLocalFileFragment, selectedDatas)
                        }
                    }, true, null)
            }
            FileOperateType.COPY -> {
                finishEdit = false
                DocumentChooseFolderActivity.openChooser(context,
                    DocumentChooseFolderActivity.ChooseType.COPY)
            }
            FileOperateType.MOVE -> {
                finishEdit = false
                DocumentChooseFolderActivity.openChooser(context,
                    DocumentChooseFolderActivity.ChooseType.MOVE)
            }
            FileOperateType.COLLECTION -> {
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            addToCollection(selectedDatas, this@KTLocalFileFragment)
                        }
                        // This runs back on the launching context after the IO work, redrawing
                        // every row with the "Incremental refresh" payload.
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "Incremental refresh")
                    } finally {
                        cancel()
                    }
                }
            }
            FileOperateType.NO_COLLECTION -> {
                lifecycleScope.launchWhenResumed {
                    try {
                        withContext(Dispatchers.IO) {
                            removeFromCollection(selectedDatas, this@KTLocalFileFragment)
                        }
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "Incremental refresh")
                    } finally {
                        cancel()
                    }
                }
            }
            FileOperateType.INFO -> {
                context?.run {
                    // Info and rename act only on the first selected item.
                    showFileInfo(this, File(selectedDatas[0].fileRealPath))
                }
            }
            FileOperateType.RENAME -> {
                childFragmentManager.showPasswordDialog(selectedDatas[0])
            }
            FileOperateType.SHARE -> {
                context?.run {
                    DocumentIntentUtils.shareLocalFiles(this, selectedDatas)
                }
            }
            else -> {}
        }

        // Delete ends edit mode right away, before the user answers the confirmation dialog; the
        // selected list was captured already.
        if (finishEdit) {
            adapter.isEditMode = false
        }
    }

    private fun applyEditMode(
        fragment: KTLocalFileFragment,
        refreshOnLegalBack: Boolean,
    ) {
        fragment.onDataRefresh(refreshOnLegalBack)
    }

    private fun showMoreMenu() {
        lifecycleActivity?.run {
            // Clearing the reference on dismiss keeps onBackPressed from dismissing a menu that is
            // already closed.
            moreMenu = popupMenu(buildMoreMenu(this, this@KTLocalFileFragment))
            moreMenu?.setOnDismissListener {
                moreMenu = null
            }
            moreMenu?.show(this, findViewById(R.id.local_doc_more))
        }
    }

    private fun showSortMenu() {
        lifecycleActivity?.run {
            // A chosen sort is persisted through the setters and then drives a non-media rescan.
            // Saved lists pick it up because saveDocuments reads both values at call time.
            sortMenu = showSortPopup(this, { type, reverse ->
                sortType = type
                reverseOrder = reverse
                ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter4")
                onDataRefresh(false)
                sortMenu?.dismiss()
            }, sortType, reverseOrder).apply {
                // Closing the more menu fires its dismiss listener, which clears moreMenu, so only
                // one popup is tracked as open.
                moreMenu?.dismiss()
                sortMenu = this
                setOnDismissListener {
                    sortMenu = null
                }
                // If the anchor view is missing, this returns from showSortMenu without showing
                // the popup.
                show(this@run, findViewById<View>(R.id.local_doc_more) ?: return)
            }
        }
    }

    companion object
}
