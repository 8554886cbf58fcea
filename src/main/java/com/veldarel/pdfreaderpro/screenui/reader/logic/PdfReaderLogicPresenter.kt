/*
 * Works out where a PDF comes from (a share or view intent, explicit extras, or setFileLocation),
 * opens it as a CPDFDocument, and drives the dialogs for passwords, failed opens, read-only or
 * repaired files and storage access. The location lives in the mutable fields fileSource, fileUri
 * and filePath, so handleIntent or setFileLocation must run before openDocument, verifyDocument,
 * getFileName or checkFile read them. verifyDocument opens the file on the IO dispatcher, then on
 * Main either hands the document to its callback, asks for a password, or offers to copy an
 * unopenable uri into the app directory and calls itself again on the copy. onResumed re-checks
 * storage access each time the host resumes and reports the outcome through resultCallback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.documentfile.provider.DocumentFile
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.utils.TFileUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfPasswordEnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDialogFragment
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import unnamed.EventBusHelper
import unnamed.ToastUtils

class PdfReaderLogicPresenter(private val mActivity: BaseActivity) : CommonPdfLifecycleImp(mActivity) {
    /**
     * Starts as "NONE"; handleIntent sets "EXTERNAL" for send or view intents or copies the
     * "file_source" extra, and verifyDocument switches it to "LOCAL" after copying a uri.
     * getFileName reads filePath only for "LOCAL" and "OTHERS", and verifyDocument skips its
     * progress indicator for "EXTERNAL".
     */
    var fileSource = "NONE"
    var fileUri: Uri? = null
    var filePath: String? = null
    var documentNotOpen = true
    /**
     * Receives the storage-permission outcome from requestStoragePermissions and onResumed: true
     * once runtime permissions are granted, false on any denial or when the all-files settings
     * screen cannot be opened.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Lets the all-files settings screen be offered only on the first resume without access; every
     * later resume without it shows the denied dialog and reports false instead.
     */
    private var manageAccessRequested = false


    private fun finishActivity() {
        // Any exception from finish is swallowed, so the failure paths that call this cannot crash
        // the host.
        runCatching {
            mActivity.finish()
        }
    }

    private fun showToastAndFinish(finish: Boolean) {
        // The toast always shows; only the finish step depends on the flag.
        ToastUtils.showShortText(context, getString(R.string.pdfreader_open_failed_wrong))
        if (finish) {
            finishActivity()
        }
    }

    /**
     * The dialog has only a positive button label; the host closes only when the user confirms and
     * isFinish is true.
     */
    private fun showWarnDialog(isFinish: Boolean, @StringRes message : Int = R.string.pdfreader_open_failed) {
        // Every failed-open path sets documentNotOpen to true before warning.
        documentNotOpen = true
        WarnDialogFragment.Companion.create(
            getString(R.string.pdfreader_open_failed_title),
            getString(message),
            getString(R.string.pdfreader_common_ok),
            "",
        ) {
            if (it) {
                if (isFinish) {
                    finishActivity()
                }
            }
        }.show(mActivity.supportFragmentManager)
    }

    private fun requestStoragePermissions() {
        // Asks for read and write storage through the activity's helper; success reports true,
        // while denial first shows the denied dialog and then reports false.
        val performRequest = {
            mActivity.requestPermissions({ success ->
                if (success) {
                    resultCallback?.invoke(true)
                } else {
                    mActivity.showPermissionDeniedDialog(
                        R.string.permission_access_phone_permission_warning,
                        true
                    )
                    resultCallback?.invoke(false)
                }
            }, R.string.permission_storage_access, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        performRequest()
    }

    private fun takePersistableUriPermission(uri: Uri?) {
        // A null uri makes the !! throw inside the try, so it is printed and ignored like any
        // other failure to keep the grant, and the caller carries on without a persisted
        // permission.
        try {
            val contentResolver = context.contentResolver
            contentResolver.takePersistableUriPermission(
                uri!!,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For "LOCAL" or "OTHERS" the name comes from filePath (null when it is empty); otherwise the
     * uri is first turned into a path and, when that gives nothing, its display name is asked for
     * through DocumentFile. A null fileUri yields null, and "" is returned only when something
     * throws.
     */
    fun getFileName(): String? {
        return runCatching {
            if (fileSource == "LOCAL" || fileSource == "OTHERS") {
                if (!filePath.isNullOrEmpty()) {
                    DocumentFile.fromFile(File(filePath.orEmpty())).name
                } else {
                    null
                }
            } else {
                fileUri?.let {
                    val filePath = TFileUtils.toPath(context, it)
                    val currentPdfFile = if (TextUtils.isEmpty(filePath)) {
                        DocumentFile.fromSingleUri(ProApplication.context, it)?.name.orEmpty()
                    } else {
                        val tmpFile = DocumentFile.fromFile(File(filePath))
                        tmpFile.name.orEmpty()
                    }
                    currentPdfFile
                }
            }
        }.getOrDefault("")

    }

    fun hasStoragePermission(): Boolean {
        // Below Android R there is no all-files permission, so the runtime read and write check
        // decides alone; on R and S both checks must pass.
        val hasManageAccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else true

        val hasReadAndWritePermission = EasyPermissions.hasPermissions(mActivity
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // From Android 13 on, all-files access alone is enough
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasReadAndWritePermission) && hasManageAccess
    }

    /**
     * Returns whether the document can be written; a null document counts as read-only and gives
     * false. When checkWritable is set and the file is read-only or repaired, one dialog is shown,
     * chosen in order: repaired file, then an existing filePath other than the quick-start guide,
     * then the save-a-copy offer. A repaired but writable file still shows its dialog and still
     * returns true.
     */
    fun checkEditable(document: CPDFDocument?, checkWritable: Boolean = true): Boolean {
        val activity = mActivity
        val readOnly = !(document?.isCanWrite ?: false)
        val fileRepaired = document?.hasRepaired() ?: false
        val quickStartPdf = File(
            StoragePaths.getInstance().getAppRootPath(activity.applicationContext),
            StoragePaths.getInstance().getQuickStartGuideName()
        )

        // True only when filePath names an existing regular file whose canonical path differs from
        // the quick-start guide, compared without case; a null path gives false.
        val fileNotFromAppData = filePath?.let {
            val file = File(it)
            file.exists() && file.isFile && !file.canonicalPath.equals(
                quickStartPdf.canonicalPath,
                ignoreCase = true
            )
        } ?: false

        if (checkWritable && (readOnly || fileRepaired)) {
            val dialog = ReaderCommonDialog
            val manager = activity.supportFragmentManager

            when {
                fileRepaired -> dialog.createSimple(
                    manager,
                    activity.getString(R.string.pdfreader_pdf_repaired_dialog_title),
                    activity.getString(R.string.pdfreader_file_errors_file_repair_multi_repeat),
                    activity.getString(R.string.pdfreader_pdf_convert_error_dialog_ok_btn),
                    callback = { saveOk ->
                        if (saveOk) {
                            saveCopyAndOpen(document)
                        }
                    }
                )

                fileNotFromAppData -> dialog.createSimple(
                    manager,
                    activity.getString(R.string.pdfreader_can_not_edit_pdf),
                    activity.getString(R.string.pdfreader_can_not_edit_pdf_see_sdcard),
                    activity.getString(R.string.pdfreader_pdf_convert_error_dialog_ok_btn),
                    callback = { goSdcard ->
                        if (goSdcard) {
                            SDCardFileManagerActivity.start(activity)
                            // The reader screen is closed only when the host is a
                            // PdfReadersActivity; other hosts stay open after the SD card screen
                            // starts.
                            when(activity) {
                                is PdfReadersActivity -> finishActivity()
                            }
                        }
                    }
                )

                else -> dialog.createSimple(
                    manager,
                    activity.getString(R.string.pdfreader_save_copy),
                    activity.getString(R.string.pdfreader_can_not_edit_pdf_and_save_copy),
                    activity.getString(R.string.pdfreader_pdf_convert_error_dialog_ok_btn),
                    callback = { saveOk ->
                        if (saveOk) {
                            saveCopyAndOpen(document)
                        }
                    }
                )
            }
        }
        return !readOnly
    }

    @Synchronized
    fun saveCopyAndOpen(document: CPDFDocument?) {
        // Three steps go to launchTask: show progress, build the copy, then stop progress and
        // either toast a failure or open the copy in the reader as "LOCAL".
        launchTask({ mActivity.showProgress(R.string.pdfreader_processing) }, {
        return@launchTask  runCatching {
            val appPath = StoragePaths.getInstance().getAppDirPath(context)
            // Without a document the copy is named by a timestamp, and getAvailableFileInDir picks
            // a free file in the app directory so an existing file is not reused.
            val cacheName = document?.fileName ?: FileUtilsExtension.currentTimestamp()
            val copyPath = FileUtilsExtension.getAvailableFileInDir(appPath, cacheName ).canonicalPath
            // The copy path is kept only when saveAs reports true; a false result or any exception
            // gives null, which leads to the save-failed toast.
            if (document?.saveAs(copyPath, false) == true) copyPath else null
        }.getOrNull()
    }, {
            mActivity.stopProgress()
            if (it == null) {
                ToastUtils.showShortRes(context, R.string.pdfreader_save_failed)
            } else {
                PdfReadersActivity.startReader(mActivity, null, it, "LOCAL")
            }
    })
    }

    fun handleIntent(intent: Intent, callback: (Boolean) -> Unit) {
        if (intent.action != null && (Intent.ACTION_SEND == intent.action || Intent.ACTION_VIEW == intent.action)) {
            fileSource = "EXTERNAL"
            // The intent's data uri is used first and then replaced by the first clip item's uri
            // when that item has one; filePath keeps whatever value it had before.
            fileUri = intent.data
            val clipData = intent.clipData
            if (clipData != null) {
                val item = clipData.getItemAt(0)
                if (item != null && item.uri != null) {
                    fileUri = item.uri
                }
            }
            takePersistableUriPermission(fileUri)
            callback(!TextUtils.isEmpty("$fileUri") || !TextUtils.isEmpty(filePath))
            return
        }
        // A missing "file_source" extra leaves fileSource empty rather than "NONE".
        fileSource = intent.getStringExtra("file_source").orEmpty()
        filePath = intent.getStringExtra("absolutePath")
        val fileUriString = intent.getStringExtra("uri")
        fileUri = if (fileUriString != null) {
            Uri.parse(fileUriString)
        } else {
            null
        }
        takePersistableUriPermission(fileUri)
        callback(!TextUtils.isEmpty("$fileUri") || !TextUtils.isEmpty(filePath))
    }

    fun setFileLocation(fileUriString: String?, filePath: String?) {
        // Empty strings become null so that the null checks in openDocument and verifyDocument
        // skip a location that was never given.
        fileUri = if (TextUtils.isEmpty(fileUriString)) null else Uri.parse(fileUriString)
        this.filePath = if (TextUtils.isEmpty(filePath)) null else filePath
    }

    fun openDocument(password: String?): CPDFDocument? {
        // Opens synchronously on the calling thread; a non-empty filePath wins over fileUri. With
        // neither set, error is null, which counts as a failure and shows the warning dialog.
        runCatching {
            val mDocument = CPDFDocument(mActivity)
            val error = when {
                !TextUtils.isEmpty(filePath) -> mDocument.open(filePath, password)
                fileUri != null -> mDocument.open(fileUri!!, password)
                else -> null
            }
            if (error != CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess) {
                runCatching {
                    documentNotOpen = true
                    WarnDialogFragment.Companion.create(
                        getString(R.string.pdfreader_open_failed_title),
                        getString(R.string.pdfreader_open_failed),
                        getString(R.string.pdfreader_common_ok),
                        "",
                        null
                    ).show(mActivity.supportFragmentManager)
                }
            } else {
                documentNotOpen = false
                return mDocument
            }
        }.onFailure {
            // An exception while opening shows the toast but never closes the host; null is
            // returned in every failure case.
            mActivity.stopProgress()
            documentNotOpen = true
            showToastAndFinish(false)
        }
        return null
    }

    fun verifyDocument(
        password: String? = null,
        isFinish: Boolean = true,
        isLoading: Boolean = true,
        callback: ((CPDFDocument, String) -> Unit)?
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Progress shows only for non-external sources, yet the stop further down runs
            // whenever isLoading is set.
            if (isLoading && fileSource != "EXTERNAL") {
                mActivity.showProgress()
            }
            runCatching {
                val mDocument = CPDFDocument(mActivity)
                val error = withContext(Dispatchers.IO) {
                    return@withContext (when {
                        // The path is picked whenever it is non-null, even if empty, unlike
                        // openDocument, which needs it to be non-empty.
                        filePath != null -> mDocument.open(filePath, password)
                        fileUri != null -> mDocument.open(fileUri!!, password)
                        else -> null
                    })
                }
                if (isLoading) {
                    mActivity.stopProgress()
                }

                when (error) {
                    CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess -> {
                        documentNotOpen = false
                        callback?.invoke(mDocument, mDocument.password ?: "")
                    }

                    CPDFDocument.PDFDocumentError.PDFDocumentErrorPassword -> {
                        // The dialog opens the document itself; when the user gives up and
                        // isFinish is false, the callback still receives the document even though
                        // it did not open.
                        PdfPasswordEnterDialog(
                            document = mDocument,
                            uri = fileUri,
                            filePath = filePath
                        ).showDialog(mActivity.supportFragmentManager) {
                            // documentNotOpen becomes false only when the password dialog reports
                            // success, matching the direct-success branch.
                            documentNotOpen = !it
                            if (it) {
                                callback?.invoke(mDocument, mDocument.password ?: "")
                            } else {
                                if (isFinish) {
                                    finishActivity()
                                } else {
                                    callback?.invoke(mDocument, mDocument.password ?: "")
                                }
                            }
                        }
                    }

                    else -> {
                        // Any other error can be retried only for uri sources: the file is offered
                        // for copying into the app directory, named by its sanitized display name,
                        // and a missing name falls back to the plain warning.
                        val uri = fileUri
                        if (uri != null) {
                            val fileName = FileUtilsExtension.sanitizeFileName(getFileName())
                            if (TextUtils.isEmpty(fileName)) {
                                showWarnDialog(isFinish)
                            } else {
                                val appPath = StoragePaths.getInstance().getAppDirPath(mActivity)
                                // The message shows appPath and fileName joined with no separator
                                // between them, so the shown path is only correct when appPath
                                // already ends with one.
                                WarnDialogFragment.Companion.create(
                                    getString(R.string.pdfreader_open_failed_title),
                                    String.format(getString(R.string.pdfreader_open_file_tips_content_new), appPath + fileName),
                                    getString(R.string.pdfreader_common_ok),
                                    "",
                                ) { confirmed ->
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        if (confirmed) {
                                            mActivity.showProgress()
                                            // The copy runs on the IO dispatcher; an empty result
                                            // means it failed and brings up the convert-failed
                                            // warning.
                                            val path = withContext(Dispatchers.IO) {
                                                FileUtilsExtension.copyUriToDir(
                                                    mActivity,
                                                    uri,
                                                    appPath,
                                                    fileName
                                                )
                                            }
                                            mActivity.stopProgress()
                                            if (TextUtils.isEmpty(path)) {
                                                showWarnDialog(isFinish, R.string.pdfreader_file_convert_failed_tips)
                                            } else {
                                                // The uri is cleared and the copied path becomes the
                                                // location as "LOCAL", so the recursive call opens
                                                // by path, without a password, and with the progress
                                                // indicator shown.
                                                fileUri = null
                                                filePath = path
                                                fileSource = "LOCAL"
                                                verifyDocument(null, isFinish, isLoading, callback)
                                            }
                                        } else {
                                            if (isFinish) {
                                                finishActivity()
                                            }
                                        }
                                    }
                                }.show(mActivity.supportFragmentManager)
                            }
                        } else {
                            showWarnDialog(isFinish)
                        }
                    }
                }
            }.onFailure {
                // Any exception in the flow stops progress, marks the document unopened and closes
                // the host only when isFinish is set.
                mActivity.stopProgress()
                documentNotOpen = true
                showToastAndFinish(isFinish)
            }
        }
    }

    override fun onResumed() {
        super.onResumed()
        // On Android R and later, all-files access is checked first; once it is granted, the
        // runtime read and write request still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermissions()
            } else {
                // A resume without access after the settings screen was already offered, for
                // example on returning without granting it, counts as a denial.
                if (manageAccessRequested) {
                    mActivity.showPermissionDeniedDialog(
                        R.string.permission_access_phone_permission_warning,
                        true,
                        false
                    )
                    resultCallback?.invoke(false)
                } else {
                    manageAccessRequested = true
                    mActivity.showPermissionWarning {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        )
                        // When no activity can handle the all-files settings intent, the denied
                        // path runs instead, so resultCallback still gets an answer.
                        if (intent.resolveActivity(mActivity.packageManager) != null) {
                            mActivity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                        } else {
                            mActivity.showPermissionDeniedDialog(
                                R.string.permission_access_phone_permission_warning,
                                true,
                                false
                            )
                            resultCallback?.invoke(false)
                        }
                    }
                }
            }
        } else {
            requestStoragePermissions()
        }
    }

    /**
     * Redraws the open document's pages after they were changed in place.
     */
    fun reload() {
        // Posts the "Reader pages reload" key with true through EventBusHelper and takes no other
        // action.
        EventBusHelper.post("Reader pages reload", true)
    }

    /**
     * An external uri that resolves to a readable file path is opened by that path; then
     * [onReady] runs.
     */
    fun prepareExternalFile(onReady: () -> Unit) {
        val uri = fileUri
        // Only a uri without a path is converted; a failed or unreadable conversion leaves the
        // location unchanged, and onReady runs in every case.
        if (uri != null && filePath.isNullOrEmpty()) {
            val path = runCatching { TFileUtils.toPath(context, uri) }.getOrNull()
            if (!path.isNullOrEmpty() && File(path).canRead()) {
                filePath = path
            }
        }
        onReady()
    }

    /**
     * Opens the file at the location set before (asking for the password when it has one) and
     * hands the document and its path to [callback]. With [isOpenLimit] a failure also closes the
     * screen.
     */
    fun checkFile(password: String?, isOpenLimit: Boolean, callback: (CPDFDocument, String?) -> Unit) {
        // isOpenLimit becomes verifyDocument's isFinish, and progress is always shown. The
        // callback gets filePath as it stands when the document opens, which is the copied path if
        // the copy-and-retry flow ran.
        verifyDocument(password, isOpenLimit, true) { document, _ ->
            callback(document, filePath)
        }
    }
}
