/*
 * Shows the pages of one saved scan project in a grid and lets the user add, reorder, rotate,
 * delete or export them as a PDF. onCreate loads the project by the id passed in the intent and
 * closes the screen if it has no pages. A single toolbar action switches the grid into select
 * mode, where drag reordering is on and the bottom action buttons act on the adapter's selected
 * items. Each action does its file and database work on the IO dispatcher between showProgress and
 * stopProgress, then refreshes the adapter and title on the main thread. EventBus registration in
 * onCreate lets other scan screens close this one.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityScanProjectReviewBinding
import com.veldarel.pdfreaderpro.databinding.DialogScanProjectReviewHintBinding
import com.veldarel.pdfreaderpro.screenui.common.itemanimator.NoneItemAnimator
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.listener.drag.ProItemTouchHelper
import com.veldarel.pdfreaderpro.screenui.scan.ScanFileUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanProjectReviewAdapter
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.safedk.android.utils.Logger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils
import unnamed.ToastUtils
import unnamed.animateVisible
import unnamed.findFirstVisibleItemPosition2
import unnamed.setGridSpanCount

class ScanProjectReviewActivity : BaseBindingActivity<ActivityScanProjectReviewBinding>(
    ActivityScanProjectReviewBinding::inflate
) {
    /**
     * Created lazily on first access, so the adapter already exists when onCreate first fills it
     * and hands it to the touch helper and the grid.
     */
    private val adapter: ScanProjectReviewAdapter by lazy {
        ScanProjectReviewAdapter(this)
    }
    /**
     * Stays -1 when the intent has no "scan_crop_project_id" extra, and that id is then passed to
     * LocalScanData.onFind.
     */
    private var projectId = -1L
    private var localScanData: LocalScanData? = null
    /**
     * True while the grid is in select mode; it decides what the menu button, back press and drag
     * do.
     */
    private var selectMode = false
    /**
     * Grid position to focus and scroll to on open, read from the intent and 0 by default.
     */
    private var editPosition = 0
    private var itemTouchHelper: ProItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeEnabled(false)

        // The extra keys read here must match the keys written by start in the companion object.
        projectId = intent.getLongExtra("scan_crop_project_id", projectId)
        localScanData = LocalScanData.onFind(projectId)
        // Returning straight after finish keeps the rest of onCreate from using a missing project;
        // it is also why the later !! uses cannot fail.
        if (localScanData == null || localScanData?.picitems.isNullOrEmpty()) {
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) toolbar.isForceDarkAllowed = false

            toolbar.setBackgroundResource(R.color.b0x08)
            setSupportActionBar(toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_light)
            toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.context, R.color.sys_white))
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }

        // Read only after the empty-project check, so it is never used for a screen that is
        // closing.
        editPosition = intent.getIntExtra("scan_crop_edit_position", editPosition)
        EventBusHelper.register(this)

        setViewsClickAlphaWithTrigger(
            {
                when (it) {
                    binding.idScanProjectReviewAdd -> {
                        ScanActivity.startForProject(this, projectId)
                    }

                    binding.idScanProjectReviewRotate -> {
                        rotateSelected()
                    }

                    binding.idScanProjectReviewShare -> {
                        convertToPdf()
                    }

                    binding.idScanProjectReviewDelete -> {
                        deleteSelected()
                    }
                }
            },
            binding.idScanProjectReviewAdd,
            binding.idScanProjectReviewRotate,
            binding.idScanProjectReviewShare,
            binding.idScanProjectReviewDelete
        )
        binding.toolbar.title = localScanData!!.projectname

        // The adapter must have its items before setFocusPosition and setSelectMode are applied to
        // it.
        adapter.setItems(localScanData!!.picitems)
        adapter.setFocusPosition(editPosition)
        setSelectMode(false)

        // Attached to the same adapter and grid; long-press drag follows selectMode, so it starts
        // off here and setSelectMode turns it on later.
        itemTouchHelper = ProItemTouchHelper(adapter)
        itemTouchHelper?.attachToRecyclerView(binding.idScanProjectReviewList)
        itemTouchHelper?.setLongPressDragEnabled(selectMode)
        itemTouchHelper?.setDragMode(false)
        itemTouchHelper?.setSwipeEnabled(false)
        binding.idScanProjectReviewAdd.setSupportBackgroundTintList(
            ColorStateList.valueOf(
                ThemeUtils.getAccentColor(
                    this
                )
            )
        )
        binding.idScanProjectReviewAdd.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.sys_primary
                )
            )
        )
        // The bottom action group starts hidden; updateTitle shows it only when at least one item
        // is selected.
        binding.idScanProjectReviewActionGoup.animateVisible(false)
        setupList(editPosition)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Rebuilds the grid for the new screen size and keeps the first visible item in view, so a
     * rotation does not scroll back to the top.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupList(
            binding.idScanProjectReviewList.findFirstVisibleItemPosition2()
        )
    }

    /**
     * A back press first leaves select mode and only closes the screen when select mode is already
     * off.
     */
    override fun onBackPressed() {
        if (selectMode) {
            setSelectMode(false)
        } else {
            finish()
        }
    }

    /**
     * Rebuilt on every invalidateOptionsMenu call; in select mode the one button toggles between
     * select all and deselect all, and the title is set from the current selection count.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scan_project_review, menu)
        val item = menu.findItem(R.id.action_button)
        if (selectMode) {
            item.setTitle(if (adapter.isAllSelected()) R.string.sys_deselect_all else R.string.sys_select_all)
            item.setIcon(
                if (adapter.isAllSelected()) R.drawable.ic_file_selected else R.drawable.ic_file_unselected
            )
            val items = adapter.getSelectedItems()
            updateTitle(items.size)
        } else {
            item.setTitle(R.string.sys_edit)
            item.setIcon(R.drawable.ic_file_editor)
            binding.toolbar.title = localScanData?.projectname?:""
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so other menu items get no default handling.
        if (item.itemId == R.id.action_button) {
            if (!selectMode) {
                setSelectMode(true)
                showHint()
            } else {
                // Flips the selection: if every item is selected it clears them all, otherwise it
                // selects them all; the menu rebuild then updates the icon and title.
                adapter.selectAll(!adapter.isAllSelected())
                invalidateOptionsMenu()
            }
        }
        return true
    }

    /**
     * Actions are disabled here and then invalidateOptionsMenu calls onCreateOptionsMenu, which in
     * select mode calls updateTitle with the selection size and enables them again if anything is
     * selected. The add button is hidden while selecting.
     */
    private fun setSelectMode(enable: Boolean) {
        selectMode = enable
        adapter.setSelectMode(selectMode)
        itemTouchHelper?.setLongPressDragEnabled(selectMode)
        setActionsEnabled(false)
        invalidateOptionsMenu()
        binding.idScanProjectReviewAdd.animateVisible(!selectMode)
    }

    /**
     * Disabled buttons are also drawn at half opacity, so their state is visible.
     */
    private fun setActionsEnabled(enable: Boolean) {
        binding.idScanProjectReviewRotate.apply {
            isEnabled = enable
            alpha = if (enable) 1f else 0.5f
        }
        binding.idScanProjectReviewShare.apply {
            isEnabled = enable
            alpha = if (enable) 1f else 0.5f
        }
        binding.idScanProjectReviewDelete.apply {
            isEnabled = enable
            alpha = if (enable) 1f else 0.5f
        }
    }

    /**
     * setGridSpanCount works out the column count from the two dimension resources, with at least
     * 2 columns; NoneItemAnimator is set each time along with the adapter before scrolling to the
     * given position.
     */
    private fun setupList(position: Int) {
        binding.idScanProjectReviewList.setGridSpanCount(
            R.dimen.f0064,
            R.dimen.f0257,
            includeEdge = true,
            minSpanCount = 2
        )
        binding.idScanProjectReviewList.itemAnimator = NoneItemAnimator()
        binding.idScanProjectReviewList.adapter = adapter
        binding.idScanProjectReviewList.scrollToPosition(position)
    }

    /**
     * For size 3 the title is sys_many_select formatted with 3; for 1 and also for 0 it is
     * sys_one_select. A negative size leaves the title alone but still disables and hides the
     * actions.
     */
    fun updateTitle(size: Int) {
        if (size >= 0) {
            binding.toolbar.title = String.format(
                getString(
                    if (size > 1) {
                        R.string.sys_many_select
                    } else {
                        R.string.sys_one_select
                    }
                ), size
            )
        }
        setActionsEnabled(size > 0)
        binding.idScanProjectReviewActionGoup.animateVisible(size > 0)
    }

    /**
     * Shown at most until the user taps confirm or close, which store the "scan_review_prompted"
     * flag; closing the dialog any other way leaves the flag unset, so the hint appears again the
     * next time select mode is entered.
     */
    private fun showHint() {
        if (SharedPreferencesSava.getInstance()
                .getBoolean(
                    "pdf_reader_pro.pref",
                    "scan_review_prompted",
                    false
                )
        ) return
        val dialogBinding = DialogScanProjectReviewHintBinding.inflate(
            LayoutInflater.from(
                this
            )
        )
        // The confirm button colour and the icon image load are set up after show(), on views from
        // the inflated dialog binding.
        AlertDialog.Builder(this).setView(dialogBinding.root).create().apply {
            show()
            dialogBinding.idScanProjectReviewHintConfirm.setBackgroundColor(ThemeUtils.getPrimaryColor(this@ScanProjectReviewActivity))
            val hintIcon = dialogBinding.idScanProjectReviewHintIcon
            // The icon is loaded asynchronously through Coil with a crossfade, and the placeholder
            // drawable is shown until the load finishes.
            val imageLoader: ImageLoader = hintIcon.context.imageLoader
            val request = ImageRequest.Builder(hintIcon.context).data(R.drawable.ic_review_icon).target(hintIcon)
            request.crossfade(true)
            request.allowHardware(true)
            request.placeholder(ColorDrawable(-1))
            imageLoader.enqueue(request.build())
            dialogBinding.root.context?.let {
                // Confirm and close share the same handler: dismiss and store the flag.
                it.setViewsClickAlphaWithTrigger(
                    {
                        dismiss()
                        SharedPreferencesSava.getInstance()
                            .putBoolean(
                                "pdf_reader_pro.pref",
                                "scan_review_prompted",
                                true
                            )
                    },
                    dialogBinding.idScanProjectReviewHintConfirm,
                    dialogBinding.idScanProjectReviewHintClose
                )
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun deleteSelected() {
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress(R.string.progress_processing)
            withContext(Dispatchers.IO) {
                // isAllSelected is read again after the IO block; both reads happen before
                // removeSelected changes the adapter, so they give the same answer.
                if (adapter.isAllSelected()) {
                    LocalScanData.onDelete(localScanData)
                } else {
                    LocalScanItemData.onDeleteAll(adapter.getSelectedItems())
                }
                // Posted after the deletion, so list screens listening for "scan_list_refresh"
                // reload data that is already updated.
                EventBusHelper.post(
                    "scan_list_refresh",
                    "scan_list_refresh_delete"
                )
            }
            stopProgress()
            if (adapter.isAllSelected()) {
                finish()
            } else {
                adapter.removeSelected()
                adapter.saveSortOrder()
            }
            // Passing 0 disables and hides the actions, because the deleted items no longer form a
            // selection.
            updateTitle(0)
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun rotateSelected() {
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress(R.string.progress_processing)
            withContext(Dispatchers.IO) {
                val items = adapter.getSelectedItems()
                try {
                    items.forEach {
                        val bitmap = BitmapUtils.loadBitmapFromFile(
                            this@ScanProjectReviewActivity,
                            File(it.absolutepath)
                        )
                        val bmp = BitmapUtils.rotateBitmap(
                            bitmap, 90f
                        )
                        // Pages whose rotated bitmap is null or whose save fails keep their old
                        // points and degree.
                        if (bmp != null) {
                            if (ScanFileUtils.saveFileToScanPath(this@ScanProjectReviewActivity, bmp, it)) {
                                // The crop corners are reset to the full rotated image, for
                                // example (0,0), (800,0), (800,600) and (0,600) for an 800 by 600
                                // bitmap, because the saved file is already the rotated image.
                                it.points = arrayOf(
                                    Point(0, 0),
                                    Point(bmp.width, 0),
                                    Point(bmp.width, bmp.height),
                                    Point(0, bmp.height)
                                )
                                // Keeps the angle in the range 0 to 270: 270 + 90 gives 360, which
                                // wraps to 0.
                                it.degree = (it.degree + 90) % 360
                            }
                        }
                    }
                    LocalScanItemData.onUpdateAll(items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            stopProgress()
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun convertToPdf() {
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress(R.string.progress_processing)
            val pdfPath = withContext(Dispatchers.IO) {
                val items = adapter.getSelectedItems()
                // With a project named Receipts this is "Receipts.pdf", and getAvailableFile is
                // applied to that path before the PDF is written.
                val fileName = "${localScanData?.projectname}.pdf"
                val pdfFile = StoragePaths.getInstance().getImageToPdfPath(this@ScanProjectReviewActivity.applicationContext)
                    .run { File(this, fileName) }
                    .run { FileUtilsExtension.getAvailableFile(this) }
                return@withContext BitmapUtils.createPdfFromImages(
                    this@ScanProjectReviewActivity,
                    localScanData,
                    items,
                    pdfFile
                )
            }
            stopProgress()
            // The result is read under the "file" key; a null or empty path, or a path whose file
            // does not exist, is treated as a failure.
            val path = pdfPath.getString("file")
            if (TextUtils.isEmpty(path) || !File(path!!).exists()) {
                ToastUtils.showShortRes(this@ScanProjectReviewActivity, R.string.sys_operation_fail)
            } else {
                ReaderCommonDialog.Factory.createSimple(
                    this@ScanProjectReviewActivity.supportFragmentManager,
                    title = String.format(
                        this@ScanProjectReviewActivity.getString(R.string.sys_edit_success_tip),
                        path
                    ),
                    firstButtonText = this@ScanProjectReviewActivity.getString(R.string.sys_share),
                    secondButtonText = this@ScanProjectReviewActivity.getString(R.string.sys_view_file),
                    boldFirstButton = true,
                    callback = {
                        if (it) {
                            IntentHelper.shareDocument(
                                this@ScanProjectReviewActivity,
                                IntentHelper.getFileUri(
                                    this@ScanProjectReviewActivity, File(
                                        path
                                    )
                                ),
                                "application/pdf"
                            )
                        } else {
                            PdfReadersActivity.openFromPath(
                                this@ScanProjectReviewActivity,
                                path,
                                RecentOpenType.LOCAL
                            )
                            finish()
                        }
                    }
                )
            }
        }
    }

    /**
     * Handled on the main thread; only the "scan_back_scan_review" tag closes this screen and
     * every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MessageEvent<*>) {
        val msg = event.tag
        when (msg) {
            "scan_back_scan_review" -> {
                finish()
            }
        }
    }

    companion object {
        // Starts the activity through SafeDK's logging wrapper; a null intent is ignored
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        /**
         * Writes the project id and the starting grid position under the same keys that onCreate
         * reads.
         */
        fun start(context: Context, projectId: Long, position: Int) {
            startActivitySafely(context, Intent(context, ScanProjectReviewActivity::class.java).apply {
                putExtra("scan_crop_project_id", projectId)
                putExtra("scan_crop_edit_position", position)
            })
        }
    }
}
