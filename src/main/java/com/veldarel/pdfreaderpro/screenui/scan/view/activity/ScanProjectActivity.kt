/*
 * Shows one scanned project's pages in a swipeable pager and lets the user rename the project,
 * rotate, crop, filter or review pages, add pictures, delete pages and export the pages to a PDF.
 * The project is reloaded from storage by id in onResume, so edits made on other screens, by
 * rotation, by adding pictures or by deletion show up whenever onResume runs, which several
 * methods call directly. The shared pageIndex, kept in step by the pager listener, decides which
 * page the crop, filter, review, single-page rotation, single-page export and delete actions work
 * on. Exports first set outputFile and then run convertAndOpen, which builds the PDF off the main
 * thread and then opens, shares or reveals it. Other screens are told about changes through
 * event-bus posts tagged "scan_list_refresh", and this screen listens for "scan_back_scan_review"
 * to jump to a page.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityScanProjectBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.scan.ScanFileUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanProjectPageAdapter
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanProjectMoreFragment
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.ImageLoaderEngine
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.SimplePageChangeListener
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import unnamed.AppConfig
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils
import unnamed.ToastUtils
import unnamed.setVisibleAnimated

/**
 * 项目缩略图查看
 *
 */
class ScanProjectActivity :
    BaseBindingActivity<ActivityScanProjectBinding>(ActivityScanProjectBinding::inflate) {
    /**
     * Request code passed to the picture picker and checked again in onActivityResult.
     */
    private val requestPickImage = 0x1002
    /**
     * The four type values below are the modes convertAndOpen switches on after the PDF is
     * written: show a result dialog, open in the reader, share, or show the containing folder.
     */
    private val typeShowDialog = 0x1001
    private val typeOpenPdf = 0x1002
    private val typeShare = 0x1003
    private val typeOpenFolder = 0x1004
    /**
     * Created on first use, and the same adapter is handed new items on every refreshPages call.
     */
    private val pageAdapter by lazy { ScanProjectPageAdapter(this) }

    /**
     * Reloaded from storage in onCreate and again in each onResume, so it reflects edits made on
     * other screens.
     */
    private var scanData: LocalScanData? = null
    /**
     * Zero-based pager position, set by the page listener, by the review screen's event and by
     * deleteCurrentItem, and restored to the pager in refreshPages.
     */
    private var pageIndex = 0
    /**
     * Stays -1 if the launching intent carries no id, in which case the lookup is expected to find
     * nothing and the screen closes.
     */
    private var projectId: Long = -1
    /**
     * Target path of the next PDF export, set just before each convertAndOpen call.
     */
    private var outputFile: File? = null

    companion object {
        /**
         * Only entry point shown: puts the project id under the extra key that onCreate reads
         * back.
         */
        @JvmStatic
        fun launch(context: Context, projectId: Long) {
            val intent = Intent(context, ScanProjectActivity::class.java)
            intent.putExtra("scan_crop_project_id", projectId)
            context.startActivity(intent)
        }
    }

    // 界面 相关 -------------start
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeEnabled(false)
        // The current value (-1) is the fallback when the extra is missing.
        projectId = intent.getLongExtra("scan_crop_project_id", projectId)
        scanData = LocalScanData.onFind(projectId)
        // A project with no pages has nothing to show, so the screen closes before registering for
        // events or wiring any views.
        if (scanData == null || scanData?.picitems == null || scanData?.picitems?.size ?: 0 <= 0) {
            finish()
            return
        }

        // Registered here and unregistered in onDestroy so onMsgEvent can receive review-screen
        // events.
        EventBusHelper.register(this)
        val count =
            if (AppConfig.isExportEnabled) View.VISIBLE else View.GONE
        // The export button only appears when export is enabled; the Done button below changes its
        // behavior with the same flag.
        binding.idScanProjectExport.visibility = count
        binding.idScanProjectDone.setBackgroundColor(ThemeUtils.getThemeColor(this))
        scanData?.let { projectData ->
            projectData.opentime = System.currentTimeMillis()
            projectData.saveOrUpdate("id=?", projectData.id.toString()) //标记该项目最后打开的时间

            val views: Array<View> = arrayOf(
                binding.idScanProjectToolbarTitle,
                binding.idScanProjectToolbarRotation,
                binding.idScanProjectCrop,
                binding.idScanProjectExport,
                binding.idScanProjectFx,
                binding.idScanProjectReview,
                binding.idScanProjectDone,
            )
            // One click handler for all the listed views, dispatched by which view was tapped.
            setViewsClickAlphaWithTrigger(
                this,
                block = { v ->
                    when (v) {
                        binding.idScanProjectToolbarTitle -> {
                            // Any failure while building or showing the rename dialog is swallowed
                            // so a tap never crashes the screen.
                            runCatching {
                                val dialog = EnterDialog(
                                    defaultText = binding.idScanProjectToolbarTitle.text.toString(),
                                    callback = { isSure, text ->
                                        if (isSure) {
                                            if (text.isNotEmpty()) {
                                                // The name later becomes the PDF file name in
                                                // createOutputFile, where a slash would be read as a
                                                // path separator, so such names are refused with a
                                                // toast.
                                                if (text.contains("/")) {
                                                    ToastUtils.showShortText(
                                                        this@ScanProjectActivity,
                                                        getString(R.string.scau_rename_error)
                                                    )
                                                } else {
                                                    scanData?.projectname = text
                                                    LocalScanData.onUpdate(scanData)
                                                    binding.idScanProjectToolbarTitle.text = text
                                                    // Tells the project list that a project was renamed.
                                                    EventBusHelper.post(
                                                        "scan_list_refresh",
                                                        "scan_list_refresh_rename"
                                                    )
                                                }
                                            }
                                        }
                                    }
                                )
                                dialog.showDialogFragment(supportFragmentManager, "NewNameFragmentDialog:insert")
                            }
                        }

                        binding.idScanProjectToolbarRotation -> {
                            //旋转图片
                            rotateImages()
                        }

                        binding.idScanProjectCrop -> {
                            // 跳到编辑界面
                            ScanCropImageActivity.launchEdit(
                                this@ScanProjectActivity,
                                projectId,
                                projectData.picitems,
                                pageIndex
                            )
                        }

                        binding.idScanProjectExport -> {
                            //弹出导出弹框
                            showExportDialog()
                        }

                        binding.idScanProjectFx -> {
                            //滤镜
                            ScanFilterActivity.launch(this@ScanProjectActivity, projectId, pageIndex)
                        }

                        binding.idScanProjectReview -> {
                            //进入文档模式
                            ScanProjectReviewActivity.start(
                                this@ScanProjectActivity,
                                projectId,
                                pageIndex
                            )
                        }

                        binding.idScanProjectDone -> {
                            // With export enabled, Done only closes; otherwise it is the export
                            // path itself.
                            if (AppConfig.isExportEnabled) {
                                finish()
                            } else {
                                // Target file is chosen before the dialog so its full path can be
                                // shown in the message.
                                outputFile = createOutputFile()
                                try {
                                    val message = String.format(
                                        getString(R.string.scan_save_pdf_path_format),
                                        outputFile?.canonicalPath
                                    )
                                    // Both answers convert the pages to a PDF; the choice only
                                    // decides whether the result opens in the reader or its folder
                                    // is shown.
                                    ReaderCommonDialog.createSimple(
                                        supportFragmentManager,
                                        title = message,
                                        firstButtonText = getString(R.string.open),
                                        secondButtonText = getString(R.string.cancel),
                                        boldFirstButton = true,
                                        callback = { isOpen ->
                                            if (isOpen) {
                                                convertAndOpen(typeOpenPdf)
                                            } else {
                                                convertAndOpen(typeOpenFolder)
                                            }
                                        }
                                    )
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        else -> {}
                    }
                },
                views = *views
            )
        }

        // Keeps pageIndex and the "current/total" counter in step with swiping; for example,
        // landing on the third of five pages sets pageIndex to 2 and the counter to "3/5".
        binding.idScanProjectViewpager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageIndex = position
                binding.idScanProjectCount.text = "${pageIndex + 1}/${scanData?.picitems?.size}"
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the project so changes saved by the crop, filter, review or scanner screens, or
        // by rotate, add and delete here, are picked up.
        scanData = LocalScanData.onFind(projectId)
        if (scanData == null || scanData?.picitems == null || scanData?.picitems?.size ?: 0 <= 0) {
            finish()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.idScanProjectToolbar.isForceDarkAllowed = false
        }
        // Toolbar setup is repeated on every resume, including the direct onResume calls made
        // after edits.
        setSupportActionBar(binding.idScanProjectToolbar)
        // The project's name shows in the toolbar's own title view, not the bar's title.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.idScanProjectToolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.idScanProjectToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.idScanProjectToolbarTitle.text = scanData?.projectname ?: ""

        // Shows a progress indicator while oversized or empty page images are recompressed on the
        // IO dispatcher, then rebuilds the pager on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress()
            withContext(Dispatchers.IO) {
                scanData ?: return@withContext
                scanData?.picitems?.forEach { itemData ->
                    if (itemData != null) {
                        val file = File(itemData.absolutepath)
                        // 文件过大或为空时重新生成压缩后的图片
                        if (file.length() > FileUtilsExtension.MAX_SIZE_BYTES || file.length() == 0L) {
                            val workDir = StoragePaths.getInstance()
                                .getScannedFilesDirAlt(applicationContext)
                            if (!workDir.exists()) FileUtilsExtension.createFileOrDirectory(workDir, false)
                            val miniFile = FileUtilsExtension.lubanCompressFile(
                                this@ScanProjectActivity,
                                file,
                                true,
                                workDir
                            )
                            if (miniFile.exists()) {
                                // The page now points at the compressed copy, and the change is
                                // saved so later loads use the compressed file.
                                itemData.absolutepath = miniFile.canonicalPath
                                LocalScanItemData.onUpdateAll(listOf(itemData))
                            }
                        }
                    }
                }
            }
            stopProgress()
            refreshPages()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scan_project_tool, menu)
        // The overflow item gets its icon here; selecting it opens the project's more-options
        // sheet in onOptionsItemSelected.
        val menuItem = menu.findItem(R.id.ic_submenu)
        menuItem.setIcon(R.drawable.ic_document_more)
        return true
    }

    override fun onDestroy() {
        // Paired with the register call in onCreate; that call is skipped when onCreate finishes
        // early for an empty project.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(messageEvent: MessageEvent<*>) {
        // The review screen reports the page it ended on; the screen adopts it as the current page
        // and reloads so refreshPages moves the pager there.
        if (messageEvent.tag == "scan_back_scan_review") {
            pageIndex = messageEvent.data as Int
            onResume()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ic_submenu -> {
                // Without a loaded project the menu tap is consumed and nothing is shown.
                scanData ?: return true
                val fragment = ScanProjectMoreFragment.newInstance(scanData!!, true)
                fragment.showDialogFragment(supportFragmentManager, "ScanProjectMoreFragment")
            }

            else -> {}
        }
        return true
    }

    /**
     * Rebuilds the pager from the reloaded page list and then puts it back on pageIndex, because
     * assigning the adapter again resets the pager position.
     */
    private fun refreshPages() {
        val pageItems = scanData?.picitems
        binding.idScanProjectGalleryGroup.setVisibleAnimated(true)
        pageAdapter.setItems(pageItems)
        binding.idScanProjectViewpager.adapter = pageAdapter
        pageAdapter.notifyDataSetChanged()
        // The counter is written here too, since setCurrentItem does not always trigger
        // onPageSelected, for example when the position is unchanged.
        binding.idScanProjectCount.text = "${pageIndex + 1}/${scanData?.picitems?.size}"
        binding.idScanProjectViewpager.setCurrentItem(pageIndex)
    }

    private fun showExportDialog() {
        // Bottom sheet of export choices; each choice picks a fresh output file, and then PDF
        // export or share runs convertAndOpen with the matching mode.
        supportFragmentManager.showMoreMenuBottomSheet(
            ShowLocation.SCAN_PROJECT_TO_PDF,
            DimensionUtils.hasNavigationBar(this),
            false,
            { type: FileOperateType ->
                outputFile = createOutputFile()
                when (type) {
                    FileOperateType.TOPDF -> {
                        convertAndOpen(typeShowDialog)
                    }

                    FileOperateType.SCANSHARE -> {
                        convertAndOpen(typeShare)
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * Example: a project named Receipt is written as Receipt.pdf inside the image-to-PDF
     * directory, unless getAvailableFile picks a different final path.
     */
    private fun createOutputFile(): File {
        val workDir = StoragePaths.getInstance().getImageToPdfPath(applicationContext)
        // Needs scanData loaded; the project name becomes the file name and getAvailableFile picks
        // the final path.
        val fileName = "${scanData!!.projectname}.pdf"
        return FileUtilsExtension.getAvailableFile(File(workDir, fileName))
    }


    @SuppressLint("StaticFieldLeak")
    private fun convertAndOpen(type: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress(R.string.loading)
            val result = withContext(Dispatchers.IO) {
                val data = scanData ?: return@withContext null
                val images: List<LocalScanItemData> =
                    if ("Single".equals(data.export, ignoreCase = true)) {
                        val list = ArrayList<LocalScanItemData>()
                        // If pageIndex is out of range the list stays empty.
                        data.picitems.getOrNull(pageIndex)?.let { list.add(it) }
                        list
                    } else {
                        data.picitems
                    }
                BitmapUtils.createPdfFromImages(
                    this@ScanProjectActivity,
                    data,
                    images,
                    outputFile
                )
            }
            stopProgress()

            // A null result, when no project was loaded, ends silently after the progress
            // indicator has been hidden.
            result ?: return@launch
            // The written PDF's path is read from the result under the key "file".
            val filePath = result.getString("file")
            // A missing path or a file that was not created is reported as a failed export.
            if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
                DialogHelper.showMessage(
                    supportFragmentManager,
                    getString(R.string.scan_export_fail)
                )
                return@launch
            }
            // The new PDF is recorded through DBUtils before it is opened, shared or revealed.
            DBUtils.addFileByPath(filePath)
            if (type == typeOpenPdf) {
                // 打开
                PdfReadersActivity.openFromPath(
                    this@ScanProjectActivity,
                    filePath,
                    RecentOpenType.LOCAL
                )
                // This screen closes once the reader has been started.
                this@ScanProjectActivity.finish()
            } else if (type == typeShowDialog) {
                // The success message quotes the full path of the new PDF.
                val message = getString(R.string.scan_export_success_pdf_path) + ": '" + filePath + "'"
                ReaderCommonDialog.createSimple(
                    supportFragmentManager,
                    title = message,
                    firstButtonText = getString(R.string.open),
                    secondButtonText = getString(R.string.cancel),
                    boldFirstButton = true,
                    callback = { isOpen ->
                        if (isOpen) {
                            // 打开
                            PdfReadersActivity.openFromPath(
                                this@ScanProjectActivity,
                                filePath,
                                RecentOpenType.LOCAL
                            )
                            this@ScanProjectActivity.finish()
                        } else {
                            // Choosing cancel posts the PDF's parent folder so a listener can show
                            // where the file was saved; the screen stays open.
                            val file = File(filePath)
                            val pdfData = PdfFileJumpBean(file.parentFile?.canonicalPath ?: "", "")
                            EventBusHelper.post(
                                "choose_pdf_folder_path_show_file",
                                pdfData
                            )
                        }
                    }
                )
            } else if (type == typeShare) {
                // The file is turned into a shareable Uri and sent with the PDF MIME type.
                val uri = IntentHelper.getFileUri(this@ScanProjectActivity, File(filePath))
                IntentHelper.shareDocument(this@ScanProjectActivity, uri, "application/pdf")
            } else if (type == typeOpenFolder) {
                // The screen closes before the folder event is posted; if the file has no parent
                // the posted path is an empty string.
                this@ScanProjectActivity.finish()
                val pdfData = PdfFileJumpBean(File(filePath).parentFile?.canonicalPath ?: "", "")
                EventBusHelper.post(
                    "choose_pdf_folder_path_show_file",
                    pdfData
                )
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    private fun rotateImages() {
        // Rotates pages by 90 degrees on the IO dispatcher and then calls onResume to reload and
        // redraw them.
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress(R.string.loading)
            withContext(Dispatchers.IO) {
                var images: MutableList<LocalScanItemData> = ArrayList()
                scanData?.let { data ->
                    if ("Batch".equals(data.rotate, ignoreCase = true)) {
                        // Uses the project's own list, so the page objects updated below are the
                        // ones held by scanData.
                        images = data.picitems
                    } else {
                        data.picitems.getOrNull(pageIndex)?.let { images.add(it) }
                    }
                }
                try {
                    for (item in images) {
                        val bmp: Bitmap? =
                            BitmapUtils.loadBitmapFromFile(
                                this@ScanProjectActivity,
                                File(item.absolutepath)
                            )
                        val resultBmp: Bitmap? = BitmapUtils.rotateBitmap(bmp, 90f)
                        // A page whose image cannot be loaded or rotated is skipped and the rest
                        // still run.
                        if (resultBmp == null) {
                            continue
                        }

                        // Crop points and angle change only after the rotated image has been
                        // saved.
                        if (ScanFileUtils.saveFileToScanPath(
                                this@ScanProjectActivity,
                                resultBmp,
                                item
                            )) {
                            // The crop area is reset to the full rotated image, corners clockwise
                            // from top-left, since the old points belong to the unrotated image.
                            item.points =
                                arrayOf(
                                    Point(0, 0), Point(resultBmp.width, 0),
                                    Point(resultBmp.width, resultBmp.height),
                                    Point(0, resultBmp.height)
                                )
                            // Tracks the total rotation; for example, a page at 270 degrees goes
                            // to 0.
                            item.degree = (item.degree + 90) % 360
                        }
                    }
                    // All selected pages are saved together after the loop, including any that
                    // were skipped.
                    LocalScanItemData.onUpdateAll(images)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            stopProgress()
            onResume()
        }
    }

    /**
     * Opens the picker for up to 99 JPEG, PNG or BMP images with numbered selection; results
     * return to onActivityResult under requestPickImage.
     */
    fun openPictureSelector() {
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
            .showSingleMediaType(true)
            .countable(true)
            .maxSelectable(99)
            .restrictOrientation(-1)
            .thumbnailScale(0.8f)
            .theme(R.style.pictureScanSelector)
            .imageEngine(ImageLoaderEngine())
            .forResult(requestPickImage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the picker started by openPictureSelector is handled;
        // cancelled or unrelated results are ignored.
        if (requestCode == requestPickImage && resultCode == RESULT_OK && data != null) {
            val uris: List<Uri?>? = Matisse.obtainResult(data)
            if (uris == null || uris.size <= 0) {
                return
            }
            lifecycleScope.launch(Dispatchers.Main) {
                showProgress()
                val pictures = ArrayList<LocalScanItemData>()
                withContext(Dispatchers.IO) {
                    try {
                        for ((i, uri) in uris.withIndex()) {
                            uri ?: continue
                            // Each picked image is compressed into the internal scanned-files
                            // directory; pages whose compressed copy is missing are skipped.
                            val file = FileUtilsExtension.lubanCompressFile(
                                this@ScanProjectActivity,
                                uri,
                                StoragePaths.getInstance()
                                    .getScannedFilesDirInternal(this@ScanProjectActivity)
                            )
                            if (file == null || !file.exists()) continue

                            val localData = LocalScanItemData()
                            localData.picname = file.name
                            localData.absolutepath = file.absolutePath
                            // New pages are numbered after the existing ones; for example, with
                            // five pages already in the project the third picked image (i = 2)
                            // gets sort 7.
                            val sort = (scanData?.picitems?.size ?: 0) + i
                            localData.sort = sort

                            val scanBitmap: Bitmap? =
                                BitmapUtils.loadBitmapFromFile(
                                    this@ScanProjectActivity,
                                    file
                                )
                            // A new page with no four-point crop area gets the whole image as its
                            // crop, corners clockwise from top-left.
                            if (scanBitmap != null && (localData.points?.size != 4)) {
                                localData.points =
                                    arrayOf(
                                        Point(0, 0), Point(scanBitmap.width, 0),
                                        Point(scanBitmap.width, scanBitmap.height),
                                        Point(0, scanBitmap.height)
                                    )
                            }
                            pictures.add(localData)
                            if (pictures.isNotEmpty() && scanData != null) {
                                pictures.addAll(0, scanData!!.picitems)
                                scanData?.picitems = pictures
                                LocalScanData.onSaveOrUpdate(scanData)
                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                stopProgress()
                // The screen reloads and the project list is told about the addition only when at
                // least one picture was imported.
                if (pictures.isNotEmpty()) {
                    onResume()
                    EventBusHelper.post(
                        "scan_list_refresh",
                        "scan_list_refresh_add"
                    )
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs only when the screen is closing, not when it is merely hidden, and tells the
        // project list to refresh.
        if (isFinishing) {
            EventBusHelper.post(
                "scan_list_refresh",
                "scan_list_refresh_delete"
            )
        }
    }

    /**
     * Deletes the page being viewed; when it is the project's only page the whole project is
     * deleted and the screen closes.
     */
    fun deleteCurrentItem() {
        if (scanData == null) {
            LocalScanData.onDelete(scanData)
            finish()
        } else if (scanData!!.picitems.size > 1) {
            // The page at pageIndex is removed from storage and the following onResume reloads the
            // list without it.
            scanData!!.picitems.getOrNull(pageIndex)?.let { LocalScanItemData.onDelete(it) }
            // 索引大于 1 时保持不变，否则置为 1
            pageIndex = if (pageIndex > 1) pageIndex else 1
            onResume()
        } else if (scanData!!.picitems.size == 1) {
            LocalScanData.onDelete(scanData)
            finish()
        }
    }

    /**
     * Starts the scanner tied to this project's id, so new scans are added to this project.
     */
    fun openScanner() {
        ScanActivity.startForProject(this, projectId)
    }
// 界面 相关 -------------end
}
