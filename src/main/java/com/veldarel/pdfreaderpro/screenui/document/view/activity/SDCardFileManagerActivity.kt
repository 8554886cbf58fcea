/*
 * Lets the user browse folders on an SD card that were granted through the system folder picker.
 * The list `files` holds the path from a granted root down to the open folder.
 * `refreshPathIndicator` rebuilds the breadcrumb row and title from that list, and the back key
 * pops the last entry. The add button opens the picker, and its result keeps the permission, saves
 * the uri and reloads from the root. Event-bus messages reset or refresh the path, and the
 * top-level functions at the end give package code access to the path list and the adapter.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivitySdcardFileManagerBinding
import com.veldarel.pdfreaderpro.databinding.ItemSdcardManagerPathBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.SDCardDirsBean
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.SDCardFileManagerAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils
import unnamed.setVisible
import org.greenrobot.eventbus.Subscribe
import kotlin.math.floor

class SDCardFileManagerActivity :
    BaseBindingActivity<ActivitySdcardFileManagerBinding>(ActivitySdcardFileManagerBinding::inflate) {
    companion object Starter {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an Activity;
         * assigning `flags` replaces any flags set earlier.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SDCardFileManagerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    /**
     * Index 0 is the granted root and the last entry is the open folder; an empty list means no
     * folder is open, so the title resets and the add button shows.
     */
    internal var files: MutableList<DocumentFile> = mutableListOf() //当前路径的层级
    /**
     * Lazy, so it is built on first use after the activity exists; the listeners get this activity
     * and the adapter shares its lifecycleScope.
     */
    internal val adapter: SDCardFileManagerAdapter by lazy {
        SDCardFileManagerAdapter(
            this,
            lifecycleScope,
            FileAddedListener(this),
            SdCardMoreMenuListener(this)
        )
    }

    /**
     * Only grid mode adds a decoration, and it is kept here so either mode can remove it before
     * switching.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // The toolbar's include id is not the one BaseActivity looks for, so it is set up here.
        setSupportActionBar(binding.toolbar.toolbar.apply {
            setNavigationIcon(R.drawable.ic_menu_back)
            setNavigationOnClickListener { onBackPressed() }
        })
        supportActionBar?.title = getString(R.string.sd_card_directory)
        // With the swipe layout disabled, a pull gesture never triggers a refresh here.
        binding.swipeRefresh.isEnabled = false
        binding.addButton.backgroundTintList =
            ColorStateList.valueOf(ThemeUtils.primaryColor(this))
        binding.addButton.imageTintList =
            ColorStateList.valueOf(binding.addButton.getViewColor(R.color.white))
        // Attaches the adapter in list mode before the first path refresh fills anything.
        switchListOrGridMode(true)

        refreshPathIndicator()
        // The request code must match the one checked in onActivityResult, or the picker result is
        // ignored.
        binding.addButton.clickAlphaWithTrigger {
            FileUtilsExtension.openDocumentTree(
                this@SDCardFileManagerActivity,
                4369,
                true
            )
        }
    }

    /**
     * Suspends the caller until `onLoadCurrentDirFiles` finishes on the IO dispatcher; the
     * defaults pass a null folder and fromRoot false.
     */
    suspend fun loadCurrentDirFiles(file: DocumentFile? = null, fromRoot: Boolean = false) {
        withContext(Dispatchers.IO) {
            onLoadCurrentDirFiles(file, fromRoot)
        }
    }

    internal fun refreshPathIndicator() {
        // View changes run on Main and the loads run on IO; the returned Deferred is never
        // awaited.
        lifecycleScope.async(Dispatchers.Main) {
            if (files.isEmpty()) {
                supportActionBar?.title = getString(R.string.sd_card_directory)
                binding.pathScrollView.setVisible(false)
                binding.addButton.setVisible(true)
                withContext(Dispatchers.IO) {
                    this@SDCardFileManagerActivity.refreshPageIndicatorAfterLoad()
                }
                return@async
            }
            binding.pathScrollView.setVisible(true)
            binding.addButton.setVisible(false)
            withContext(Dispatchers.IO) {
                refreshPageIndicatorFromLastDir()
            }
            // Old breadcrumbs are cleared first, otherwise each refresh would append a second copy
            // of the path.
            binding.pathlayout.removeAllViews()

            // For files = [root, A, B], three items are tagged "1", "2" and "3". The first shows "
            // ..| " plus the root name. B is bold with its separator hidden, and the scroll view
            // moves to it.
            files.forEachIndexed { index, file ->
                val isFile = index == files.size - 1
                val itemBinding: ItemSdcardManagerPathBinding =
                    ItemSdcardManagerPathBinding.inflate(LayoutInflater.from(this@SDCardFileManagerActivity))
                    .apply {
                        // The tag is the 1-based depth of this crumb; the click handler gets it
                        // through `root`.
                        root.tag = (index + 1).toString()
                        root.isClickable = true
                        itemPath.setVisible(true)
                        itemName.text =
                            if (index == 0) " ..| ${file.name}" else file.name
                        if (isFile) {
                            itemName.setTypeface(itemName.typeface, Typeface.BOLD)
                            itemName.setTextColor(getColorCompat(R.color.black_2c2c2c))
                            itemPath.setVisible(false)
                        }
                        root.clickAlphaWithTrigger {  //点击目录树前去加载里面的子文件
                            PathItemClickListener(
                                this@SDCardFileManagerActivity
                            )(root)
                        }
                    }
                binding.pathlayout.addView(itemBinding.root)
                if (isFile)
                    binding.pathScrollView.requestChildFocus(itemBinding.root, itemBinding.root)
            }
        }
    }

    private fun switchListOrGridMode(isList: Boolean) {
        binding.fileRecyclerView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                this.isForceDarkAllowed = false
            if (isList) {
                layoutManager = LinearLayoutManager(context)
                itemDecoration?.let { removeItemDecoration(it) }
                setBackgroundColor(getViewColor(R.color.ffffff))
            } else {
                setBackgroundColor(getViewColor(R.color.f3f3f3))
                // Example: a 1080 px screen with a 300 px item size gives 3.6, floored to 3
                // columns; 1440 px gives 4.8, which becomes 4. Any ratio of 3 or less uses 3.
                val cols = DimensionUtils.screenWidthPx(context) / resources.getDimension(R.dimen.grid_item_size)
                val spanCount: Int =
                    if (cols > 3) floor(cols).toInt() else 3
                layoutManager = GridLayoutManager(context, spanCount)
                itemDecoration?.let { removeItemDecoration(it) }
                itemDecoration = SDCardFileManagerItemDecoration(this).also { addItemDecoration(it) }
            }
            // The adapter is set again after the layout manager changes; `listMode` is also read
            // by onPrepareOptionsMenu.
            this.adapter = this@SDCardFileManagerActivity.adapter
            this@SDCardFileManagerActivity.adapter.let {
                it.listMode = isList
            }
        }
        // Makes the menu prepare again so the toggle shows the mode the user is not in.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_file_manager, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Only one of the two items is visible, and it is the one that switches away from the
        // current mode.
        menu.findItem(R.id.menuItemList).isVisible = !adapter.listMode
        menu.findItem(R.id.menuItemGrid).isVisible = adapter.listMode
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemGrid -> switchListOrGridMode(false)
            R.id.menuItemList -> switchListOrGridMode(true)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // With no folder open, back leaves the screen; otherwise it moves up one level.
        if (files.isEmpty())
            finish()
        else {
            // dropLast builds a new list. For example, [root, A, B] becomes [root, A], and a
            // single-entry path becomes empty, which shows the root state.
            files = files.dropLast(1).toMutableList()
            refreshPathIndicator()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled picker return here without changes.
        if (4369 != requestCode || RESULT_OK != resultCode) return
        lifecycleScope.async(Dispatchers.IO) {
            data?.data?.also {
                // A persistable grant keeps read and write access to the chosen tree after the app
                // restarts.
                contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                val uriString = it.toString()
                SDCardDirsBean.saveUri(uriString)
                // Runs inside the IO coroutine after the uri is saved, so the load starts from the
                // root.
                loadCurrentDirFiles(fromRoot = true)
            }
        }
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.key) {
            "SD card state change" -> {
                // The value is cast to Boolean. True clears the path at once, while false asks
                // first and clears only if the user confirms.
                if (event.value as Boolean) files.clear()
                    .also { refreshPathIndicator() }
                else {
                    ReaderCommonDialog.create(
                        supportFragmentManager,
                        "Title",
                        title = getString(R.string.failed_to_access_sd_card_temporarily),
                        msg = getString(R.string.you_need_to_save_file_to_local_device),
                        positiveText = getString(R.string.confirm),
                        negativeText = getString(R.string.cancel),
                        editText = "",
                        allowEmpty = false,
                        onConfirmed = {
                            if (it) files.clear().also { refreshPathIndicator() }
                        }
                    )
                }
            }
            "set pdf password success" -> {
                // Waits until the activity is resumed, then pauses one second before calling
                // refreshPathFromEvent on Main.
                lifecycleScope.launchWhenResumed {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        this@SDCardFileManagerActivity.refreshPathFromEvent()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBusHelper.unregister(this)
    }

    /** Shows the folders again; forceRefresh first goes back to the root (a root was removed). */
    internal fun reloadFileList(forceRefresh: Boolean) {
        // Clearing the path makes the refresh take the empty-path branch.
        if (forceRefresh) files.clear()
        refreshPathIndicator()
    }
}

internal fun getFiles(activity: SDCardFileManagerActivity) = activity.files

/**
 * Only swaps the list reference and does not redraw the path; refreshPathIndicatorOf does that.
 */
internal fun setFiles(activity: SDCardFileManagerActivity, files: MutableList<DocumentFile>) {
    activity.files = files
}

internal fun refreshPathIndicatorOf(activity: SDCardFileManagerActivity) = activity.refreshPathIndicator()

internal fun getAdapterOf(activity: SDCardFileManagerActivity) = activity.adapter
