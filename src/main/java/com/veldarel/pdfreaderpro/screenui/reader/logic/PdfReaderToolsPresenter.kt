/*
 * Holds one open PDF document and offers the reader's tools on it: screen-sized page previews, the
 * password dialog, deleting all annotations or signatures, printing, sharing, flattening to a new
 * file, exporting pages as JPEG images, and opening a split-screen window. One of the two open
 * methods must run first, because most tools quietly do nothing while `document` or
 * `logicPresenter` is null. Edits and exports run their work off the main thread and report back
 * through dialogs. Image export is split into steps: the settings dialog fills `pageIndexes`,
 * `pageSize` and `includeAnnotations`, then a coroutine reads those fields, renders each page with
 * `renderPageToBitmap` and writes one JPEG per page. Event bus registration lasts from `onStarted`
 * to `onDestroy`.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.page.CPDFPage
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PrintSettingDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfToImageSettingDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.SetPdfPasswordDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.ActivityStack
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ToastUtils

class PdfReaderToolsPresenter(mActivity: BaseActivity) : CommonPdfLifecycleImp(mActivity) {
    private var document: CPDFDocument? = null
    /**
     * When true, this presenter is responsible for closing `document`; `closeDocumentIfOwned` does
     * nothing while it is false.
     */
    private var ownsDocument = false
    private var logicPresenter: PdfReaderLogicPresenter? = null
    private var job: Job? = null
    /**
     * Zero-based page indexes chosen in the export dialog. The list is cleared and refilled in
     * place, and the export coroutine reads it later.
     */
    private var pageIndexes: MutableList<Int> = ArrayList()
    private var pageSize: CPDFPage.PageSize = CPDFPage.PageSize.A4
    private var includeAnnotations = false

    /**
     * Outputs of `renderPageBitmap(Int)`: `scale` is page units per bitmap pixel, and the two
     * sizes are those of the last preview bitmap. Callers read them after the call to map touches
     * back to page space.
     */
    var scale = 1.0f
        private set
    var bitmapWidth = 0
        private set
    var bitmapHeight = 0
        private set

    /**
     * Created on first use. Only `openDocument` passes the document and logic presenter to it, so
     * `flattenAndSave` depends on that method having run.
     */
    internal val savePresenter: PdfReaderSavePresenter by lazy {
        PdfReaderSavePresenter(activity)
    }

    /**
     * Attaches the lifecycle, stores the document and ownership flag, and wires the save
     * presenter. The save presenter is set up before `logicPresenter` is stored, so it is given
     * the argument rather than the field.
     */
    fun openDocument(
        document: CPDFDocument?,
        ownsDocument: Boolean,
        logicPresenter: PdfReaderLogicPresenter?
    ) {
        super.attachLifecycle()
        this.document = document
        this.ownsDocument = ownsDocument
        savePresenter.setupFromLogic(this.document, logicPresenter)
        this.logicPresenter = logicPresenter
    }

    /**
     * Same as `openDocument`, but without calling `savePresenter.setupFromLogic`, which also means
     * the lazy save presenter is not created here.
     */
    fun openDocumentQuietly(
        document: CPDFDocument?,
        ownsDocument: Boolean,
        logicPresenter: PdfReaderLogicPresenter?
    ) {
        super.attachLifecycle()
        this.document = document
        this.ownsDocument = ownsDocument
        this.logicPresenter = logicPresenter
    }

    fun getDocument(): CPDFDocument? {
        return this.document
    }

    internal fun closeDocumentIfOwned() {
        if (ownsDocument) {
            document?.close()
        }
    }

    /**
     * Fits page `pageIndex` to the screen width, minus the watermark bottom bar from the height.
     * Example: a 1200×2400 page on a 1080 px wide screen with 1800 px of usable height starts at
     * 1080×2160. That is too tall, so the loop tries 1080·3/4 = 810 wide, giving 810×1620, and
     * `scale` becomes 1200/810 ≈ 1.48.
     */
    fun renderPageBitmap(pageIndex: Int): Bitmap? {
        val page = document?.pageAtIndex(pageIndex) ?: return null
        val pageSize = page.size ?: return null
        val screenWidth = DimensionUtils.getScreenWidth(getBaseActivity())
        val screenHeight =
            DimensionUtils.getScreenHeight(getBaseActivity()) - WaterMarkAddFragment.bottomBarHeight.toInt()
        val pageWidth = pageSize.width()
        val pageHeight = pageSize.height()

        // Both ratios are kept so that either side can be derived from the other, depending on
        // which branch fixes the bitmap size.
        val pageRatioWOverH = pageWidth / pageHeight
        val pageRatioHOverW = pageHeight / pageWidth
        bitmapWidth = screenWidth
        bitmapHeight = (bitmapWidth * pageRatioHOverW).toInt()
        // Default case: the bitmap is full screen width, and `scale` is page units per pixel. For
        // example, a 612-wide page on a 1080 px screen gives a scale of about 0.567.
        scale = pageWidth / bitmapWidth

        // A page no wider than the screen but at least as tall is fitted by height instead.
        // Example: a 500×2000 page with 1800 px of usable height gives an 1800 px high, 450 px
        // wide bitmap with `scale` 2000/1800 ≈ 1.11.
        if (pageWidth <= screenWidth && pageHeight >= screenHeight) {
            bitmapHeight = screenHeight
            bitmapWidth = (bitmapHeight * pageRatioWOverH).toInt()
            scale = pageHeight / bitmapHeight
        } else {
            var denominator = 4

            // Shrink the width step by step until the page height fits on screen
            while (bitmapHeight > screenHeight) {
                // Widths follow 3/4, 3/5, 3/6 … of the screen width, each narrower than the last,
                // until the derived height is no more than the screen height.
                bitmapWidth = screenWidth * 3 / denominator
                bitmapHeight = (bitmapWidth * pageRatioHOverW).toInt()
                scale = pageWidth / bitmapWidth
                denominator++
            }
        }

        var bitmap: Bitmap? = null
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        if (document != null && document!!.isValid) {
            // `renderPage` receives pixels per page unit, which is why `scale` is inverted here:
            // 1/0.567 ≈ 1.76. Annotations are always drawn in this preview. When the document is
            // missing or not valid, the blank bitmap is returned instead.
            page.renderPage(
                bitmap, 1f / scale, bitmapWidth, bitmapHeight,
                0, 0, bitmapWidth, bitmapHeight, -0x1, 0xFF, 0, true, true
            )
        }
        // If the bitmap was recycled during rendering, a fresh blank one of the same size is
        // returned so callers still get the expected dimensions.
        if (bitmap == null || bitmap.isRecycled) {
            bitmap = Bitmap.createBitmap(
                bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        return bitmap
    }

    /**
     * Opens the dialog in Change mode for an already encrypted document, otherwise in Set mode.
     * The entered password, with null turned into an empty string, goes to
     * `PasswordDialogCallback` together with the dialog, this presenter and `v`.
     */
    fun showPasswordDialog(v: ((String) -> Unit)?) {
        val dialog = SetPdfPasswordDialog(
            if (document != null && document!!.isEncrypted)
                SetPdfPasswordDialog.PasswordType.Change
            else SetPdfPasswordDialog.PasswordType.Set
        )
        dialog.passwordCallback = { password: String? ->
            PasswordDialogCallback(dialog, this, v).invoke(password.orEmpty())
        }
        dialog.showDialog(activity.supportFragmentManager)
    }

    /**
     * No dialog appears without a logic presenter or when `checkEditable` refuses the document.
     * The progress indicator is shown before the background work, and every page's annotations are
     * deleted there.
     */
    fun confirmDeleteAnnotations(
        isReload: Boolean,
        isShowToast: Boolean = false,
        successCallback: (() -> Unit)? = null,
    ) {
        val logicPresenter = logicPresenter ?: return
        if (!logicPresenter.checkEditable(document)) {
            return
        }
        ReaderCommonDialog.createFromResources(
            activity, activity.supportFragmentManager, "Tips", -1, R.string.book_reader_delete_all_annotations,
            { confirm: Boolean ->
                if (confirm) {
                    runAsyncTask(
                        { getBaseActivity().showProgress(getString(R.string.has_in_progress)) },
                        {
                            val doc = document
                            if (doc != null) {
                                for (index in 0 until doc.pageCount) {
                                    val page = doc.pageAtIndex(index) ?: continue
                                    // `toList()` builds a separate list, so deleting annotations
                                    // doesn't change the collection the loop walks.
                                    page.annotations?.toList()?.forEach { page.deleteAnnotation(it) }
                                }
                            }
                            // The result is true whenever a document exists, even if no page had
                            // any annotations. Reload, toast and callback then run only on that
                            // success.
                            doc != null
                        },
                        { success: Boolean ->
                            getBaseActivity().stopProgress()
                            if (success) {
                                if (isReload) {
                                    logicPresenter.reload()
                                }
                                if (isShowToast) {
                                    ToastUtils.showShortRes(getBaseActivity(), R.string.delete_success)
                                }
                                successCallback?.invoke()
                            }
                        }
                    )
                }
            }, null
        )
    }

    /**
     * Follows the same flow as `confirmDeleteAnnotations`, but only stamp annotations flagged
     * `isStampSignature` are removed. All other annotations stay.
     */
    fun confirmDeleteSignatures(
        isReload: Boolean,
        isShowToast: Boolean = false,
        successCallback: (() -> Unit)? = null
    ) {
        val logicPresenter = logicPresenter ?: return
        if (!logicPresenter.checkEditable(document)) {
            return
        }
        ReaderCommonDialog.createFromResources(
            activity,
            activity.supportFragmentManager,
            "Tips",
            -1,
            R.string.book_reader_delete_all_signatures,
            { confirm: Boolean ->
                if (confirm) {
                    runAsyncTask(
                        { getBaseActivity().showProgress(getString(R.string.has_in_progress)) },
                        {
                            val doc = document
                            if (doc != null) {
                                for (index in 0 until doc.pageCount) {
                                    val page = doc.pageAtIndex(index) ?: continue
                                    // `filter` produces a new list before any deletion, so
                                    // removing items doesn't disturb the iteration.
                                    page.annotations
                                        ?.filter { it is CPDFStampAnnotation && it.isStampSignature }
                                        ?.forEach { page.deleteAnnotation(it) }
                                }
                            }
                            doc != null
                        },
                        { success: Boolean ->
                            getBaseActivity().stopProgress()
                            if (success) {
                                if (isReload) {
                                    logicPresenter.reload()
                                }
                                if (isShowToast) {
                                    ToastUtils.showShortRes(getBaseActivity(), R.string.delete_success)
                                }
                                successCallback?.invoke()
                            }
                        }
                    )
                }
            },
            null
        )
    }

    /**
     * Asks for confirmation first. Only when the user confirms and a document is open is the print
     * settings dialog shown, with a `PrintWithTypeAction` bound to this presenter and the
     * document.
     */
    fun printDocument(isReader: Boolean) {
        ReaderCommonDialog.createFromResources(
            getBaseActivity(),
            getBaseActivity().supportFragmentManager,
            "Tips", -1, R.string.cancel_print,
            { confirm: Boolean ->
                if (confirm) {
                    getDocument()?.let { doc ->
                        PrintSettingDialog.show(
                            getBaseActivity().supportFragmentManager,
                            isReader,
                            PrintWithTypeAction(this, doc)
                        )
                    }
                }
            },
            null
        )
    }

    /**
     * Shares the document's URI when it has no file path, and otherwise a URI built from its file.
     * The document is closed right after the share is started, if this presenter owns it.
     */
    fun shareDocument() {
        val doc = document
        if (doc != null) {
            if (TextUtils.isEmpty(doc.absolutePath)) {
                IntentHelper.shareDocument(getBaseActivity(), doc.uri)
            } else {
                IntentHelper.shareDocument(
                    getBaseActivity(), IntentHelper.getFileUri(getBaseActivity(), File(doc.absolutePath))
                )
            }
            closeDocumentIfOwned()
        } else {
            ToastUtils.showShortRes(getBaseActivity(), R.string.open_file_filed)
        }
    }

    /**
     * The output file, named from the base name plus "_flatten.pdf" in `destDir`, and a temporary
     * "_temp.pdf" in the flattened-files folder are both created up front. Flattening begins only
     * in the completion callback of `savePresenter.save`, whatever `SaveResult` that callback
     * receives.
     */
    fun flattenAndSave(fileName: String, destDir: File) {
        val destFile: File = File(
            destDir.absolutePath,
            FileUtilsExtension.getBaseNameFromPath(
                fileName
            ) + "_flatten.pdf"
        ).canonicalFile
        if (!destFile.exists()) {
            FileUtilsExtension.createFileOrDirectory(destFile, true)
        }
        val tempPath = StoragePaths.getInstance()
            .getFlattenedPath(activity)
        val tempFile: File = File(
            tempPath,
            FileUtilsExtension.getBaseNameFromPath(
                fileName
            ) + "_temp.pdf"
        ).canonicalFile
        if (!tempFile.exists()) {
            FileUtilsExtension.createFileOrDirectory(tempFile, true)
        }
        savePresenter.save(onPre = {
            getBaseActivity()
                .showProgress(getString(R.string.has_in_progress))
        }) { _: PdfReaderSavePresenter.SaveResult ->
            runAsyncTask(
                doInBackground = {
                    val doc = document
                    if (doc != null &&
                        doc.flattenAllPages(CPDFPage.PDFFlattenOption.FLAT_NORMALDISPLAY) &&
                        doc.saveAs(tempFile.canonicalPath, false)
                    ) {
                        // Copying with overwrite set to true replaces the empty output file
                        // created above. Only then is the temporary copy removed.
                        tempFile.copyTo(destFile, true)
                        tempFile.delete()
                        true
                    } else {
                        false
                    }
                },
                onResult = { success: Boolean ->
                    getBaseActivity().stopProgress()
                    if (success) {
                        showResultDialog(R.string.book_reader_tool_save_success, formatArg = destFile.canonicalPath)
                    } else {
                        showResultDialog(textRes = R.string.book_reader_tool_save_failure)
                    }
                }
            )
        }
    }

    /**
     * Registering here and unregistering in `onDestroy` limits event delivery to the span between
     * these two lifecycle calls.
     */
    override fun onStarted() {
        super.onStarted()
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Receives every `MessageEvent`, whatever its type argument. It is ignored while no document
     * is open.
     */
    @Subscribe
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        if (document == null) {
            return
        }
        ActivityStack.refresh(getBaseActivity())
    }

    /**
     * Callers choose the dialog by argument. With `textRes` left at -1, a two-button dialog shows
     * `formatRes`, filled with `formatArg` when that is non-empty, and `onResult` runs only when
     * the user confirms. Otherwise a single-button dialog shows `textRes`, and `formatRes` and
     * `onResult` are ignored.
     */
    private fun showResultDialog(
        formatRes: Int = -1,
        textRes: Int = -1,
        formatArg: String = "",
        onResult: (() -> Unit)? = null
    ) {
        if (textRes == -1) {
            ReaderCommonDialog.createSimple(
                activity.supportFragmentManager,
                if (TextUtils.isEmpty(formatArg)) activity.getString(formatRes) else activity.getString(
                    formatRes,
                    formatArg
                ),
                secondButtonText = activity.getString(R.string.cancel),
                firstButtonText = activity.getString(R.string.common_confirm),
                callback = { confirm: Boolean ->
                    if (confirm) {
                        onResult?.invoke()
                    }
                }
            )
        } else {
            ReaderCommonDialog.createSimple(
                activity.supportFragmentManager,
                activity.getString(textRes),
                firstButtonText = activity.getString(R.string.common_confirm)
            )
        }
    }

    /**
     * Runs on the IO dispatcher, and `callback` is invoked on that background thread. The folder
     * name is the file name with a trailing ".pdf" cut off: "book.pdf" gives "book". A name
     * without that ending leaves `fileName` empty, so the images go directly under `dir`.
     */
    private fun startPdfToImageJob(dir: String, callback: (Boolean, List<String>, File?) -> Unit): Job {
        return getBaseActivity().lifecycleScope.launch(Dispatchers.IO) {
            var result = false
            var dirFileOut: File? = null
            val files: MutableList<String> = ArrayList<String>()
            val document = this@PdfReaderToolsPresenter.getDocument()
            if (document != null) {
                var fileName = ""
                val fullFileName: String? = document.fileName
                if (fullFileName != null) {
                    if (fullFileName.endsWith(".pdf")) {
                        fileName = fullFileName.substring(0, fullFileName.lastIndexOf(".pdf"))
                    }
                }
                val pdfSaveDir = "$dir${File.separator}$fileName"
                // The folder actually used is whatever `getAvailableFile` returns for the desired
                // path. That is the folder reported to the callback.
                dirFileOut = FileUtilsExtension.getAvailableFile(File(pdfSaveDir))
                if (!dirFileOut!!.exists()) {
                    FileUtilsExtension.createFileOrDirectory(dirFileOut, false)
                }
                for (pageNo in this@PdfReaderToolsPresenter.pageIndexes) {
                    // Cancellation is checked once per page. A cancelled job skips the remaining
                    // pages, and the final `isActive` check turns its result into false.
                    if (isActive) {
                        // The export width comes from the chosen page size's `w`, and the height
                        // follows each page's own aspect ratio.
                        val bitmap = renderPageToBitmap(pageNo, this@PdfReaderToolsPresenter.pageSize.w.toInt(), this@PdfReaderToolsPresenter.includeAnnotations)
                        if (bitmap != null) {
                            // Images are named from the one-based page number, so page index 0
                            // becomes "1.jpg".
                            val file = File(dirFileOut.canonicalPath + File.separator + (pageNo + 1) + ".jpg")
                            val saved = BitmapUtils.writeBitmap(bitmap, file, type = "jpg")
                            if (file.exists() && file.length() > 0 && saved) {
                                // `result` reflects the latest page: a saved page sets it to true,
                                // and a page that fails to render sets it to false. For pages [0,
                                // 1, 2] where only page 1 fails to render, the final result is
                                // true.
                                result = true
                                files.add(file.canonicalPath)
                            }
                            if (result) {
                                DBUtils.addFileByPath(file.canonicalPath)
                            }
                        } else {
                            result = false
                        }
                    }
                }
            }
            callback.invoke(if (isActive) result else false, files, dirFileOut)
        }
    }

    /**
     * Does nothing without a document. The dialog is given the page count and the preselected
     * page. Its choices are stored in the fields before the export starts, because the export
     * coroutine reads them from there.
     */
    fun openPdfToImageSettings(withAnnotations: Boolean, currentPage: Int = 0) {
        val doc = document ?: return
        PdfToImageSettingDialog.show(
            activity.supportFragmentManager,
            doc.pageCount,
            currentPage,
            withAnnotations
        ) { size: CPDFPage.PageSize, pages: List<Int>, annots: Boolean ->
            pageSize = size
            includeAnnotations = annots
            pageIndexes.clear()
            pageIndexes.addAll(pages)
            launchPdfToImages()
        }
    }

    private fun launchPdfToImages() {
        // The output folder is resolved on the calling thread, before the coroutine starts.
        val outDir = StoragePaths.getInstance().getExportImagePath().canonicalPath
        val baseActivity = getBaseActivity()
        baseActivity.lifecycleScope.launch(Dispatchers.Main) {
            baseActivity.showProgress(getString(R.string.has_in_progress))
            // The returned job is kept in `job`. On success, confirming the result dialog passes
            // the written file paths and the output folder to `BitmapShareAction`.
            job = startPdfToImageJob(outDir) { success, files, dirFileOut ->
                // The export finishes on a background thread
                baseActivity.runOnUiThread {
                    baseActivity.stopProgress()
                    if (success) {
                        showResultDialog(R.string.book_reader_tool_save_success, formatArg = dirFileOut?.canonicalPath ?: "",
                            onResult = { BitmapShareAction(baseActivity, files, this@PdfReaderToolsPresenter, dirFileOut).invoke(true) })
                    } else {
                        showResultDialog(textRes = R.string.book_reader_tool_save_failure)
                    }
                }
            }
        }
    }

    /**
     * A `width` of -1 means the page's own width in page units. Otherwise the height keeps the
     * page's aspect ratio. Example: a 612×792 page at width 1224 gives 1224×1584 with a
     * `scaleRatio` of 2.0.
     */
    fun renderPageToBitmap(index: Int, width: Int, includeAnnotations: Boolean): Bitmap? {
        val page = document?.pageAtIndex(index) ?: return null
        val targetWidth = if (width == -1) {
            page.size.width().toInt()
        } else {
            width
        }
        val targetHeight = (page.size.height() / page.size.width() * targetWidth).toInt()
        val scaleRatio = targetWidth / page.size.width()
        val bitmapImage =
            if (targetWidth == 0 || targetHeight == 0) {
                null
            } else {
                Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            }
        if (document != null && document!!.isValid) {
            page.renderPage(
                bitmapImage,
                scaleRatio,
                targetWidth,
                targetHeight,
                0,
                0,
                targetWidth,
                targetHeight,
                -0x1,
                0xFF,
                0,
                includeAnnotations,
                true
            )
        }
        // A recycled bitmap is replaced by a blank one of the same size, but only when both sides
        // are non-zero.
        if ((bitmapImage == null || bitmapImage.isRecycled) && targetWidth != 0 && targetHeight != 0) {
            return Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        return bitmapImage
    }

    /**
     * Page [pageIndex] for printing, at [scale] pixels per page unit with annotations; [isRotate]
     * turns it a quarter turn (a landscape page on portrait paper).
     */
    fun renderPageBitmap(pageIndex: Int, scale: Int, isRotate: Boolean): Bitmap? {
        // The target width is the page width times `scale`. For example, a 612-wide page at scale
        // 2 renders 1224 px wide, with annotations included.
        val page = document?.pageAtIndex(pageIndex) ?: return null
        val bitmap = renderPageToBitmap(pageIndex, (page.size.width() * scale).toInt(), true) ?: return null
        if (!isRotate) return bitmap
        val matrix = android.graphics.Matrix().apply { postRotate(90f) }
        // Rotating by 90° swaps the sides, so a 1224×1584 render comes back as 1584×1224 in a
        // newly created bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Split screen: with [isShow] the open document is opened a second time in a window beside
     * this one ([newWindow] as a task of its own).
     */
    fun showSplitScreen(isShow: Boolean, newWindow: Boolean) {
        // Does nothing when hiding is requested or when no logic presenter is attached.
        if (!isShow) return
        val logic = logicPresenter ?: return
        val intent = android.content.Intent(activity, com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity::class.java).apply {
            // The new reader instance receives the current file's path, its URI as a string and
            // its source, taken from the logic presenter.
            putExtra("absolutePath", logic.filePath)
            putExtra("uri", logic.fileUri?.toString())
            putExtra("file_source", logic.fileSource)
            // Android only honours `FLAG_ACTIVITY_LAUNCH_ADJACENT` together with
            // `FLAG_ACTIVITY_NEW_TASK`. Adding `FLAG_ACTIVITY_MULTIPLE_TASK` allows a second task
            // for the same activity instead of reusing the existing one.
            flags = android.content.Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT or android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            if (newWindow) addFlags(android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        activity.startActivity(intent)
    }
}
