/*
 * Shows the recently opened documents stored as RecentRecordBean rows, and lets the user inspect,
 * delete or clear them from the parent ProDocumentFragment's toolbar and the adapter's more-menu.
 * Database reads and deletes run on the IO dispatcher, and the results are applied to the adapter
 * on the main thread through loadData. Changes are announced with the "ui refresh by recent Record
 * changes" event, which onMessageEvent answers by calling loadData again. An activity-scoped
 * CustomBannerViewModel drives an optional banner icon in the menu: each new picture value
 * invalidates the options menu so that onPrepareOptionsMenu can redraw it.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.net.model.CustomBannerViewModel
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTRecentRecordAdapter
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.dpToPx
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.showDocumentInfoDialog
import com.veldarel.pdfreaderpro.utils.extension.showFileInfoDialog
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.filterActiveAds
import unnamed.isNightMode

class KTRecentRecordFragment : DocParentFragment<KTRecentRecordAdapter>() {
    /**
     * The ViewModel is scoped to the activity, so other fragments of the same activity share it;
     * it is built lazily on first use, and requireActivity throws if the fragment is not attached
     * then.
     */
    private val customBannerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CustomBannerViewModel::class.java)
    }
    override fun createAdapter(): KTRecentRecordAdapter {
        // The callback's first argument is ignored; isReload true means the adapter only wants the
        // list reloaded, otherwise the record's more-menu is opened.
        return KTRecentRecordAdapter(requireContext(), this) { _, recentRecord, isReload ->
            if (isReload) {
                initData()
            } else {
                childFragmentManager.showMoreMenuBottomSheet(
                    ShowLocation.SDCARD_ROOT,
                    DimensionUtils.fromActivity(activity),
                    recentRecord.isPDFFile(),
                    { fileOperateType ->
                        when (fileOperateType) {
                            FileOperateType.INFO -> {
                                // A non-empty canonicalPath takes priority over uri; if both are
                                // empty, or fromSingleUri returns null, no dialog is shown.
                                context?.let { ctx ->
                                    when {
                                        !TextUtils.isEmpty(recentRecord.canonicalPath) -> {
                                            ctx.showFileInfoDialog(File(recentRecord.canonicalPath ?: ""))
                                        }
                                        !TextUtils.isEmpty(recentRecord.uri) -> {
                                            DocumentFile.fromSingleUri(ctx,Uri.parse(recentRecord.uri))?.let {
                                                ctx.showDocumentInfoDialog(it)
                                            }
                                        }
                                    }
                                }
                            }
                            FileOperateType.DELETE -> {
                                // Only the database row with this id is deleted; this code never
                                // touches the file itself.
                                lifecycleScope.launch {
                                    try {
                                        withContext(Dispatchers.IO) {
                                            LitePal.delete(
                                                RecentRecordBean::class.java,
                                                recentRecord.id
                                            )
                                        }
                                        // The list is reloaded here, and the event then lets every
                                        // other subscriber refresh, including onMessageEvent
                                        // below, which calls loadData again.
                                        initData()
                                        EventBusHelper.post(
                                            "ui refresh by recent Record changes",
                                            "ui refresh by recent Record changes"
                                        )
                                    } finally {
                                        // Inside launch, cancel() acts on the launched coroutine's
                                        // own scope, not on lifecycleScope, so only this job ends.
                                        cancel()
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                    }
                )
            }
        }
    }
    override fun initData() {
        // The refresh indicator is switched on before loading, and the finally block switches it
        // off even if loadData throws.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                switchRefresh()
                loadData()

                // Each emission of picLiveData invalidates the options menu, so
                // onPrepareOptionsMenu runs again and loads the banner icon from the new value.
                customBannerViewModel.picLiveData.observe(viewLifecycleOwner) { itemData->
                    lifecycleScope.launch(Dispatchers.Main) {
                        runCatching {
                            activity?.invalidateOptionsMenu()
                        }
                    }
                    cancel()
                }
            } finally {
                // This call always runs with the arguments false and 300L, whatever the outcome of
                // loadData.
                switchRefresh(false, 300L)
                cancel()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After each configuration change the list or grid mode handler is run again for the new
        // configuration.
        onSwitchListOrGridMode()
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (parentFragment as? ProDocumentFragment)
            ?.inflateToolbarMenu(R.menu.menu_assets_document)
    }

    override fun onMessageEvent(messageEvent: MessageEvent<*>) {
        when (messageEvent.message) {
            "ui refresh by recent Record changes" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        loadData()
                    } finally {
                        cancel()
                    }
                }
            }
            "refresh_ad" -> {
                // Clearing the value first means onPrepareOptionsMenu skips the icon until
                // getCustomBannerAd delivers a new picture.
                customBannerViewModel.picLiveData.value = null
                customBannerViewModel.getCustomBannerAd()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_list_switch -> {
                lifecycleScope.launch {
                    try {
                        // This stores the opposite of the saved mode: if list mode is currently
                        // true, setListMode(false) is requested.
                        proDocumentModel.setListMode(!SpUtils.instance.isFileListListMode())
                    } finally {
                        cancel()
                    }
                }
            }
            R.id.menu_clear_records -> {
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            // Every recent record row is removed; the event then refreshes
                            // subscribers, and initData reloads this list, which will now be
                            // empty.
                            LitePal.deleteAll(RecentRecordBean::class.java)
                        }
                        EventBusHelper.post("ui refresh by recent Record changes", "ui refresh by recent Record changes")
                        initData()
                    } finally {
                        cancel()
                    }
                }
            }
            R.id.menu_banner_ad -> {
                customBannerViewModel.picLiveData.value?.let {
                    // The link opens only when clicks are not disabled and at least one of the
                    // light or night icons is set; a null picture value does nothing.
                    if (!it.disableClick() && (!TextUtils.isEmpty(it.smallIconLight) || !TextUtils.isEmpty(
                            it.smallIconNight
                        ))
                    ) {
                        IntentHelper.openUrl(requireContext(),it.urlLink)
                    }
                }
            }
        }
        // Every item, handled here or not, is passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        (parentFragment as? ProDocumentFragment)
            ?.toolbar?.let { toolbar ->
                menu.findItem(R.id.menu_list_switch)?.let { item ->
                    item.title = toolbar.getViewString(
                        if (SpUtils.instance.isFileListListMode())
                            R.string.common_list_mode
                        else
                            R.string.common_grid_mode
                    )
                    item.setIcon(
                        if (SpUtils.instance.isFileListListMode())
                            R.drawable.selector_ic_list_mode
                        else
                            R.drawable.selector_ic_grid_mode
                    )
                }
                menu.findItem(R.id.menu_banner_ad)?.let { item ->
                    customBannerViewModel.picLiveData.value?.let {
                        // The icon is loaded in a coroutine, so the menu item keeps its previous
                        // icon until Coil finishes.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The night or light icon URL is chosen to match the toolbar context's
                            // current night mode.
                            val icon = if (toolbar.context.isNightMode()) {
                                it.smallIconNight
                            } else {
                                it.smallIconLight
                            }
                            // Without a target view, the loaded result is only available from
                            // execute, and it is requested as a 24dp by 24dp square.
                            val request = ImageRequest.Builder(toolbar.context)
                                .data(icon)
                                .target(null)
                                .size(toolbar.dpToPx(24),toolbar.dpToPx(24))
                                .build()
                            val loader = toolbar.context.imageLoader
                            // execute suspends until loading ends, and its drawable replaces the
                            // menu item's icon.
                            val drawable = loader.execute(request)
                            item.icon = drawable.drawable
                        }
                    }

                    customBannerViewModel.bannerLiveData.value?.let {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // MenuItem.setIconTintList exists only from API 26; clearing the tint
                            // keeps the banner image's own colours.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                item.iconTintList = null
                            }
                            // The item stays visible only when filterActiveAds reports an active
                            // ad in the banner list.
                            item.isVisible = it.adList.filterActiveAds()
                        }
                    }
                }
            }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The check runs each time the fragment resumes, so records whose files were removed
        // meanwhile are noticed.
        lifecycleScope.launchWhenResumed {
            try {
                // Count records whose file no longer exists
                if (withContext(Dispatchers.IO) {
                        LitePal.findAll(RecentRecordBean::class.java)
                            ?.count {
                                // A record counts as missing when its canonicalPath file does not
                                // exist, when its uri gives no DocumentFile or one that does not
                                // exist, or when both fields are empty. For example, with 3
                                // records where one path was deleted, the count is 1.
                                when {
                                    !TextUtils.isEmpty(it.canonicalPath) -> {
                                        !File(it.canonicalPath!!).exists()
                                    }
                                    !TextUtils.isEmpty(it.uri) -> {
                                        DocumentFile.fromSingleUri(requireContext(),Uri.parse(it.uri))
                                            ?.let { file -> !file.exists() } ?: true
                                    }
                                    else -> {
                                        true
                                    }
                                }
                            } ?: 0
                    } > 0) {
                    // This only posts the refresh event; no record is removed at this point.
                    EventBusHelper.post(
                        "ui refresh by recent Record changes",
                        "ui refresh by recent Record changes"
                    )
                }
            } finally {
                cancel()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override suspend fun loadData() {
        withContext(Dispatchers.IO) {
            // The database is read on the IO thread. The adapter gets a separate list copy made by
            // toMutableList.
            RecentRecordBean.findRecentRecords()
        }.let { items ->
            (docAdapter as KTRecentRecordAdapter).let { adapter ->
                adapter.submitRecords(items.toMutableList())
                // The content is hidden exactly when the adapter holds 0 items after
                // submitRecords, for example after clearing all records.
                setContentHidden(adapter.itemCount == 0)
            }
        }
    }
}
