/*
 * Builds and shows the app's dialogs: file-information alerts, rename prompts for local and plain
 * files, and progress dialogs for activities and child fragments. Progress show and stop calls
 * meet in one file-wide flag, progressStopped. A show clears the flag, waits 300 ms, and shows its
 * dialog only if no stop has set the flag in the meantime, so a task that ends quickly never
 * flashes a dialog. Dialogs are added through showDialogFragment, which commits a transaction
 * directly and runs it at once, so their fixed tags can be found right afterwards. The wrappers at
 * the end only supply defaults or a non-receiver form for callers.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.afollestad.appthemeengine.ReflectionUtils
import com.bririzo.core.utils.TFileUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CustomizedProgressDialog
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.MoreProjectDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.ProgressDialogFragment
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.formatTimestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ToastUtils
import unnamed.hideSoftInput
import java.io.File

/**
 * One flag for the whole process, shared by every activity and fragment: a stop anywhere cancels
 * any pending delayed show anywhere.
 */
private var progressStopped = false

/**
 * 展示信息具体的dialog
 */
fun Context.showDocumentInfoDialog(documentFile: DocumentFile) {
    val documentInfoDialogLayout =
        LayoutInflater.from(this).inflate(R.layout.dialog_file_info, null)
    val nameTextView =
        documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_title_tv)!!
    val locationTextView =
        documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_path_tv)!!
    val timeTextView = documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_time_tv)!!
    nameTextView.text = documentFile.name
    // Resolves the document URI to a file-system path; an empty result means no path was found,
    // and both the location and the time below then fall back to the DocumentFile.
    val tmpPath = TFileUtils.toPath(this, documentFile.uri)
    if (TextUtils.isEmpty(tmpPath)) {
        // Without a path only the storage label and the file name can be shown, e.g. "<storage
        // label>: report.pdf".
        locationTextView.text = "${getString(R.string.tab_storage)}: ${documentFile.name}"
    } else {
        val file = File(tmpPath)
        // canonicalPath resolves symbolic links and ".." parts, so the shown location is the
        // resolved one.
        locationTextView.text = file.canonicalPath
    }
    // The same empty-path test picks the timestamp source, so location and time always come from
    // the same source.
    timeTextView.text = (if (TextUtils.isEmpty(tmpPath)) documentFile.lastModified() else File(
        tmpPath
    ).lastModified()).formatTimestamp(
        "yyyy-MM-dd HH:mm:ss"
    )
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setView(documentInfoDialogLayout)
    alertDialog.show()
}

/**
 * 展示信息具体的dialog
 */
fun Context.showFileInfoDialog(file: File) {
    val documentInfoDialogLayout =
        LayoutInflater.from(this).inflate(R.layout.dialog_file_info, null)
    documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_title_tv)!!.text =
        file.name
    documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_path_tv)!!.text =
        file.canonicalPath
    documentInfoDialogLayout.findViewById<TextView>(R.id.dialog_file_info_time_tv)!!.text =
        file.lastModified().formatTimestamp(
            "yyyy-MM-dd HH:mm:ss"
        )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // isForceDarkAllowed exists only from API 29, hence the version check; it keeps the system
        // from auto-darkening this layout.
        documentInfoDialogLayout.isForceDarkAllowed = false
    }
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setView(documentInfoDialogLayout)
    alertDialog.show()
}

fun BaseActivity.showMoreProjectDialog() {
    MoreProjectDialog.show(supportFragmentManager)
}

/**
 * Returns the dialog so the caller can keep or dismiss it; renameComplete receives the same bean,
 * only after a successful rename.
 */
fun FragmentManager.showLocalFileRenameDialog(
    context: Context?,
    localFileBeanData: LocalFileBeanData,
    renameComplete: ((LocalFileBeanData) -> Unit)?
): DialogFragment {
    // The callback gets whether the user confirmed and the entered text; a cancel does nothing.
    val dialog = EnterDialog(
        EnterDialog.EnterType.ENTER_NEM_NAME,
        FileUtilsExtension.getFileName(localFileBeanData.fileRealPath),
        { isConfirm, text ->
            if (isConfirm) {
                // A slash would make the name a path, so such names are rejected and no rename is
                // tried.
                if (text.contains("/")) {
                    ToastUtils.showShortText(context, context?.getString(R.string.invalid_name_tips_txt))
                } else {
                    val isResult =
                        FileUtilsExtension.renameLocalFile(localFileBeanData, text)
                    // renameLocalFile returning false is reported as the name-already-exists
                    // message, whatever the cause.
                    if (isResult) {
                        renameComplete?.invoke(localFileBeanData)
                    } else {
                        ToastUtils.showShortText(
                            context, context?.getString(R.string.rename_file_exists_tips_txt)
                        )
                    }
                }
            }
        },
    )
    // Added through showDialogFragment, so it is already in the manager under this tag when the
    // method returns.
    dialog.showDialogFragment(this, "NewNameFragmentDialog:insert")
    return dialog
}

/**
 * Renames a plain File within its directory; renameComplete receives the result and the target
 * File, and runs on the IO dispatcher, not the main thread.
 */
fun FragmentManager.renameFile(
    activity: FragmentActivity?,
    file: File,
    renameComplete: ((Boolean, File) -> Unit)?
) {
    // With a null activity every text falls back to an empty string, and the submit callback below
    // does nothing because there is no lifecycleScope.
    val title = activity?.getString(R.string.rename_file_title_txt).orEmpty()
    val inputTitle = activity?.getString(R.string.rename_input_tips_txt).orEmpty()
    // The confirm button starts disabled through the trailing updateConfirmButton(false), and
    // onTextChanged enables it only while the input is non-empty.
    ReaderCommonDialog.Factory.create(
        fragmentManager = this,
        type = "Input",
        title = title,
        msg = inputTitle,
        negativeText = activity?.getString(R.string.cancel).orEmpty(),
        positiveText = activity?.getString(R.string.document_rename).orEmpty(),
        editText = file.name,
        allowEmpty = false,
        onConfirmed = { isConfirm ->
            if (!isConfirm) activity?.hideSoftInput()
        },
        onTextSubmitted = { value ->
            activity?.lifecycleScope?.async(Dispatchers.IO) {
                // 判断是否有无效的字符
                if (value.contains("/")) {
                    // Returns before renaming, so renameComplete isn't invoked for a name
                    // containing a slash.
                    ToastUtils.showShortText(activity, activity.getString(R.string.invalid_name_tips_txt))
                    return@async
                }
                // Only the name changes, e.g. /docs/a.pdf with "b.pdf" becomes /docs/b.pdf.
                val newFile = File(file.parent, value)
                // An existing target counts as failure without calling renameTo, so an existing
                // file is never replaced; otherwise the result is renameTo's own Boolean.
                val isSuccess =
                    if (newFile.exists()) {
                        false
                    } else {
                        // rename file
                        file.renameTo(newFile)
                    }
                renameComplete?.invoke(isSuccess, newFile)
            }
        },
        onTextChanged = { readerCommonDialog, _, inputText ->
            readerCommonDialog.updateConfirmButton(inputText.isNotEmpty())
        }).updateConfirmButton(false)
}

/**
 * Shows a CustomizedProgressDialog at once, with no delay and without the shared flag;
 * stopCustomizedProgress finds it by the class-name tag.
 */
fun FragmentActivity.showCustomizedProgress(@StringRes messageId: Int, progressChange: (() -> Unit)?) {
    val message = getString(messageId)
    // A finishing or destroyed activity can't host a new fragment, so the call is dropped.
    if (isFinishing) {
        return
    }
    if (isDestroyed) {
        return
    }
    runOnUiThread {
        // Any exception while building or adding the dialog is swallowed and no dialog appears.
        runCatching {
            val dialog = CustomizedProgressDialog(message, progressChange)
            dialog.showDialogFragment(
                supportFragmentManager,
                CustomizedProgressDialog::class.java.simpleName
            )
        }
    }
}

fun FragmentActivity.stopCustomizedProgress() {
    runOnUiThread {
        runCatching {
            // Only the first fragment with this tag is dismissed; dismissAllowingStateLoss lets
            // this run even after the state is saved.
            supportFragmentManager.findFragmentByTag(
                CustomizedProgressDialog::class.java.simpleName
            )?.let { (it as DialogFragment).dismissAllowingStateLoss() }
        }
    }
}

/**
 * For child fragment show dialog.
 */
fun Fragment.showProgress(
    @StringRes messageId: Int,
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    showProgress(getString(messageId), isCancelable, isCanceledOnTouchOutside)
}

/**
 * For child fragment show dialog.
 */
fun Fragment.showProgress(
    message_: String = getString(R.string.please_wait),
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    // The request is dropped unless the fragment is attached, visible and resumed; the flag is
    // then left as it was.
    if (!isAdded || !isVisible || !isResumed) {
        return
    }
    runCatching {
        progressStopped = false
        // With no view nothing is posted. After 300 ms the fragment is checked again because it
        // may have been detached meanwhile. E.g. a show at 0 ms and stopProgress at 100 ms: the
        // stop sets the flag, so at 300 ms showChildProgressDialog shows nothing.
        view?.postDelayed({
            if (isAdded) showChildProgressDialog(message_, isCancelable, isCanceledOnTouchOutside, this)
        }, 300)
    }
}

/**
 * For activity show dialog with the default message.
 */
fun FragmentActivity.showDefaultProgress() {
    // Uses the default please-wait message and options of the String overload.
    showProgress()
}

/**
 * For activity show dialog.
 */
fun FragmentActivity.showProgress(
    message_: String = getString(R.string.please_wait),
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    if (isFinishing) {
        return
    }
    if (isDestroyed) {
        return
    }
    // Reset at the call, so a stop that follows it always wins.
    setProgressStopped(false)
    // lifecycleScope ties the delayed show to the activity: once the activity is destroyed the
    // coroutine is cancelled and nothing is shown.
    lifecycleScope.async(Dispatchers.IO) {
        runCatching {
            // The fragment is only constructed here on the IO thread; adding it waits for the main
            // thread below.
            val progressFragments = ProgressDialogFragment(
                message_, isCancelable, isCanceledOnTouchOutside
            )
            delay(300)
            // Checked and shown on the main thread, where stopProgress runs: a stop comes either
            // before (no dialog) or after the dialog is added (and finds it).
            withContext(Dispatchers.Main) {
                if (!getProgressStopped()) {
                    progressFragments.showDialogFragment(
                        supportFragmentManager, ProgressDialogFragment::class.java.simpleName
                    )
                }
            }
        }
    }
}

/**
 * For activity show dialog.
 */
fun FragmentActivity.showProgress(
    @StringRes messageId: Int,
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    showProgress(getString(messageId), isCancelable, isCanceledOnTouchOutside)
}

/**
 * For child fragment show dialog.
 */
private fun showChildProgressDialog(
    message: String, isCancelable: Boolean, isCanceledOnTouchOutside: Boolean, fragment: Fragment
) {
    // A stop that came during the 300 ms delay has set this flag, so the delayed show is skipped.
    if (progressStopped) {
        return
    }
    val progress = ProgressDialogFragment(message, isCancelable, isCanceledOnTouchOutside)
    // The child manager makes the dialog belong to the fragment; Fragment.stopProgress looks for
    // it there.
    progress.showDialogFragment(
        fragment.childFragmentManager, ProgressDialogFragment::class.java.simpleName
    )
}

/**
 * Dismiss progress dialog.
 */
fun Fragment.stopProgress() {
    // Posted to the view's queue; with no view, the flag isn't set and no dialog is dismissed.
    view?.post {
        runCatching {
            progressStopped = true
            // Only the first match in the child manager is dismissed; a dialog shown by the
            // activity variant isn't reached from here.
            childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.simpleName)
                ?.let { (it as DialogFragment).dismissAllowingStateLoss() }
        }
    }
}

/**
 * Dismiss progress dialog.
 */
fun FragmentActivity.stopProgress() {
    // Only the activity's own manager is searched, so dialogs in fragments' child managers stay
    // open, though the flag still stops their pending shows.
    runOnUiThread {
        runCatching {
            progressStopped = true
            // Every progress dialog shares the tag: all of them close.
            supportFragmentManager.fragments.filter { it.tag == ProgressDialogFragment::class.java.simpleName }
                .forEach { (it as DialogFragment).dismissAllowingStateLoss() }
        }
    }
}

/**
 * Read by the activity show path after its delay; the fragment path reads the field directly.
 */
fun getProgressStopped(): Boolean {
    return progressStopped
}

fun setProgressStopped(isProgressStopped: Boolean) {
    progressStopped = isProgressStopped
}

/**
 * Adds the dialog by hand instead of calling DialogFragment.show. The two private fields are set
 * by reflection to the values show itself sets, so a later dismiss treats the dialog as one it
 * showed.
 */
fun DialogFragment.showDialogFragment(
    fm: FragmentManager, tag: String
) {
    // Any exception, from reflection or from the transaction, is swallowed, and the dialog is then
    // not shown.
    runCatching {
        // 设置 mDismissed = false
        ReflectionUtils.setFieldValue(this, "mDismissed", false)
        // 设置 mShownByMe = true
        ReflectionUtils.setFieldValue(this, "mShownByMe", true)
        // 直接通过事务显示弹窗
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
        // Runs the commit now instead of later, so a findFragmentByTag straight after, as in the
        // stop functions, already finds the dialog. This call needs the main thread.
        fm.executePendingTransactions()
    }
}

/* The progress dialog with its default options, under the names and forms its callers use. */
fun FragmentActivity.showProgressWithDefaults() = showProgress()

fun FragmentActivity.showProgressWithDefaults(@StringRes messageId: Int) = showProgress(messageId)

fun Fragment.showProgressWithDefaults() = showProgress()

fun Fragment.showProgressWithDefaults(@StringRes messageId: Int) = showProgress(messageId)

/**
 * Without this JvmName the wrapper clashes on the JVM with the extension above, since both compile
 * to a static showProgressWithDefaults taking a FragmentActivity.
 */
@JvmName("showProgressWithDefaultsFor")
fun showProgressWithDefaults(activity: FragmentActivity) = activity.showProgress()

/**
 * Same reason: it would clash with the messageId extension, which also compiles to a method taking
 * a FragmentActivity and an int.
 */
@JvmName("showProgressWithDefaultsFor")
fun showProgressWithDefaults(activity: FragmentActivity, @StringRes messageId: Int) = activity.showProgress(messageId)

/**
 * Would clash in the same way with Fragment.showProgressWithDefaults().
 */
@JvmName("showProgressWithDefaultsFor")
fun showProgressWithDefaults(fragment: Fragment) = fragment.showProgress()

fun FragmentActivity.showProgressWithMessage(@StringRes messageId: Int) = showProgress(messageId)

/**
 * Like showDefaultProgress, but the caller sets both cancel options.
 */
fun FragmentActivity.showDefaultActivityProgress(cancelable: Boolean = true, cancelOnTouchOutside: Boolean = false) =
    showProgress(getString(R.string.please_wait), cancelable, cancelOnTouchOutside)

/* The same calls for callers that pass the fragment instead of calling on it. */
@JvmName("stopProgressOf")
fun stopProgress(fragment: Fragment) = fragment.stopProgress()

/**
 * Like stopProgressOf, this JvmName keeps the wrapper apart from the extension that has the same
 * JVM signature.
 */
@JvmName("showDialogFragmentOf")
fun showDialogFragment(dialog: DialogFragment, fm: FragmentManager, tag: String) = dialog.showDialogFragment(fm, tag)
