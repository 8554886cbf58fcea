/*
 * Shows and dismisses dialogs: progress dialogs at activity or fragment level, rename prompts and
 * file-info alerts. Progress and rename dialogs are added through showDialogFragment under a tag;
 * the progress dialogs use their class simple name. The stop functions look that tag up in the
 * same manager and dismiss it. Activities use supportFragmentManager and fragments use
 * childFragmentManager, so a show and its stop must run on the same host. Activity variants reach
 * the UI thread with runOnUiThread and fragment variants with view.post. Most steps sit inside
 * runCatching, so failures are swallowed silently.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.afollestad.appthemeengine.ReflectionUtils
import com.briribex.kmpdfkit.utils.KMFileUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.OthersFilesBean
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CustomizedProgressDialog
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.MoreProjectDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.ProgressDialogFragment
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import unnamed.ToastUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File

fun Fragment.stopProgress() {
    // When the fragment has no view, nothing is posted and the dialog stays open.
    this.view?.post {
        this.dismissChildProgressDialog()
    }
}

fun FragmentActivity.stopProgress() {
    this.runOnUiThread {
        this.dismissProgressDialog()
    }
}

fun FragmentActivity.stopCustomizedProgress() {
    this.runOnUiThread {
        this.dismissCustomizedProgressDialog()
    }
}

/**
 * Finds the dialog under the same tag that showCustomizedProgressDialog adds it with. runCatching
 * swallows a failed cast or dismissal.
 */
private fun FragmentActivity.dismissCustomizedProgressDialog() {
    runCatching {
        val tag = CustomizedProgressDialog::class.java.simpleName
        val fragment = this.supportFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
    }
}

/**
 * Searches childFragmentManager to match showFragmentProgressDialog. It does not find a progress
 * dialog that the activity showed.
 */
private fun Fragment.dismissChildProgressDialog() {
    runCatching {
        val tag = ProgressDialogFragment::class.java.simpleName
        val fragment = this.childFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
    }
}


/**
 * Counterpart of showActivityProgressDialog. dismissAllowingStateLoss lets it run even after the
 * activity has saved its state.
 */
private fun FragmentActivity.dismissProgressDialog() {
    runCatching {
        val tag = ProgressDialogFragment::class.java.simpleName
        val fragment = this.supportFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
    }
}


fun BaseActivity.showMoreProjectDialogIfNeeded() {
    // Acts only when the stored count is exactly 4. Writing 5 means the dialog appears once,
    // unless other code sets the counter back to 4.
    if (4 == SpUtils.instance.getOpenPdfTimesMoreProject()) {
        SpUtils.instance.setOpenPdfTimesMoreProject(5)
        MoreProjectDialog.show(supportFragmentManager)
    }
}


fun FragmentManager.showPasswordDialog(localFileBeanData: LocalFileBeanData): DialogFragment {
    // The prompt is prefilled with the base name taken from the file's real path.
    val dialog = EnterDialog(
        FileUtilsExtension.getBaseName(
            File(
                localFileBeanData.fileRealPath
            )
        )
    )
    dialog.setListener(object : EnterDialog.EnterListener {
        override fun onCancel() {

        }

        override fun onConfirm(password: String) {
            // A slash would act as a path separator in the new name. For example, "a/b" shows
            // char_filter_toast and nothing is renamed.
            if (password.contains("/")) {
                ToastUtils.showToast(
                    dialog.context, dialog.getString(
                        R.string.char_filter_toast
                    )
                )
            } else {
                val result: Boolean =
                    FileUtilsExtension.renameLocalFile(localFileBeanData, password)
                // Failure is reported only by a toast. Unlike showRenameDialog, success triggers
                // no callback.
                if (!result) {
                    ToastUtils.showToast(dialog.context, dialog.getString(R.string.toast_operator_error))
                }
            }
        }

        override fun onDismiss() {

        }
    })
    dialog.showDialogFragment(this, "NewNameFragmentDialog:insert")
    // The dialog is returned so the caller can keep a reference or dismiss it.
    return dialog
}


fun FragmentManager.showRenameDialog(
    name: String?,
    othersFilesBean: OthersFilesBean,
    onRenamed: (() -> Unit)?
): DialogFragment {
    // name may be null and is passed straight to EnterDialog as the initial text.
    val dialog = EnterDialog(name)
    dialog.setListener(object : EnterDialog.EnterListener {
        override fun onCancel() {
        }

        override fun onConfirm(newName: String) {
            if (newName.contains("/")) {
                ToastUtils.showToast(
                    dialog.context,
                    dialog.getString(R.string.char_filter_toast)
                )
            } else {
                val result = FileUtilsExtension.renameOtherFile(othersFilesBean, newName)
                // onRenamed runs only after renameOtherFile reports success, so the caller can
                // refresh its list.
                if (result) {
                    onRenamed?.invoke()
                } else {
                    ToastUtils.showToast(
                        dialog.context,
                        dialog.getString(R.string.toast_operator_error)
                    )
                }
            }
        }

        override fun onDismiss() {
        }
    })
    dialog.showDialogFragment(this, "NewNameFragmentDialog:insert")
    return dialog
}


/**
 * 显示对话框碎片
 */
fun DialogFragment.showDialogFragment(
    fm: FragmentManager,
    tag: String
) {
    // Setting mDismissed and mShownByMe by reflection mirrors what DialogFragment.show does before
    // adding itself, so a later dismiss treats the dialog as shown. The add is committed allowing
    // state loss, and executePendingTransactions applies it immediately so findFragmentByTag sees
    // it at once. Any exception in this block is swallowed, and the dialog is then not shown.
    runCatching {
        ReflectionUtils.setFieldValue(this,"mDismissed",false)
        ReflectionUtils.setFieldValue(this,"mShownByMe",true)
        fm.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
        fm.executePendingTransactions()
    }
}


fun FragmentActivity.showCustomizedProgress(strResId: Int, cancel: (() -> Unit)?) {
    // The string is resolved before the lifecycle checks, so a bad resource id throws even while
    // the activity is finishing.
    val message = this.getString(strResId)
    if (this.isFinishing) return
    if (this.isDestroyed) return
    // runOnUiThread runs the block at once on the main thread and posts it from any other thread.
    this.runOnUiThread {
        showCustomizedProgressDialog(message, cancel)
    }
}

private fun FragmentActivity.showCustomizedProgressDialog(message: String, cancel: (() -> Unit)?) {
    runCatching {
        // Tagged with the class simple name so that dismissCustomizedProgressDialog can find it.
        CustomizedProgressDialog(message, cancel).showDialogFragment(
            this.supportFragmentManager,
            CustomizedProgressDialog::class.java.simpleName
        )
    }
}


/**
 * @param isCancelable 按返回键是否可以取消 默认true
 * @param isCanceledOnTouchOutside 点击外部是否可以取消 默认false
 */
fun Fragment.showFragmentProgressRes(
    @StringRes strResId: Int,
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false,
) {
    // Resolves the text and delegates. getString throws if the fragment is not attached.
    return showFragmentProgressText(
        getString(strResId),
        isCancelable,
        isCanceledOnTouchOutside
    )
}

/**
 * The default message is evaluated at call time through getString, so it also needs an attached
 * fragment.
 */
fun Fragment.showFragmentProgressText(
    message_: String = getString(R.string.progress_loading),
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false,
) {
    // Defers the show to the view's message queue. With no view, nothing is shown.
    this.view?.post {
        this.showFragmentProgressDialog(message_, isCancelable, isCanceledOnTouchOutside)
    }

}


/**
 * showActivityProgressRes （Activity层面，Activity 已结束或已销毁时不显示）
 * @param isCancelable 按返回键是否可以取消 默认true
 * @param isCanceledOnTouchOutside 点击外部是否可以取消 默认false
 */
fun FragmentActivity.showActivityProgressRes(
    @StringRes strResId: Int,
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    // Resolves the resource text and delegates to showActivityProgressText, which skips finishing
    // or destroyed activities.
    return showActivityProgressText(
        getString(strResId),
        isCancelable,
        isCanceledOnTouchOutside
    )
}



fun FragmentActivity.showActivityProgressText(
    message_: String = getString(R.string.progress_loading),
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) {
    if (this.isFinishing) return
    if (this.isDestroyed) return
    this.runOnUiThread {
        this.showActivityProgressDialog(message_, isCancelable, isCanceledOnTouchOutside)
    }
}

fun FragmentActivity.showDefaultActivityProgress() {
    // Uses the progress_loading text with the default cancel settings.
    return showActivityProgressText()
}

private fun FragmentActivity.showActivityProgressDialog(
    message: String,
    isCancelable: Boolean,
    isCanceledOnTouchOutside: Boolean
) {
    // The fully qualified class named in the tag is the same ProgressDialogFragment imported
    // above, so stopProgress finds it under that name.
    runCatching {
        ProgressDialogFragment(
            message,
            isCancelable,
            isCanceledOnTouchOutside
        ).showDialogFragment(
            this.supportFragmentManager,
            com.veldarel.pdfreaderpro.screenui.widget.commondialog.ProgressDialogFragment::class.java.simpleName
        )

    }
}

private fun Fragment.showFragmentProgressDialog(
    message: String,
    isCancelable: Boolean,
    isCanceledOnTouchOutside: Boolean
) {
    // The checks run after the post, so a fragment that was detached, hidden or paused in the
    // meantime shows no dialog.
    if (!this.isAdded || !this.isVisible || !this.isResumed) {
        return
    }
    runCatching {
        ProgressDialogFragment(
            message,
            isCancelable,
            isCanceledOnTouchOutside
        ).showDialogFragment(
            this.childFragmentManager,
            com.veldarel.pdfreaderpro.screenui.widget.commondialog.ProgressDialogFragment::class.java.simpleName
        )

    }
}

/**
 * 显示文件信息弹窗
 */
fun Context.showFileInfo(file: File) {
    // Inflated without a parent because the AlertDialog supplies the container.
    val view = LayoutInflater.from(this).inflate(
        R.layout.file_info_dialog_item, null
    )
    view.findViewById<TextView>(R.id.tv_file_name).text = file.name
    // canonicalPath resolves relative segments and links, and can throw IOException, which is not
    // caught here.
    view.findViewById<TextView>(R.id.tv_file_address).text = file.canonicalPath
    view.findViewById<TextView>(R.id.tv_file_time).text =
        DocumentIntentUtils.formatTime(
            file.lastModified(),
            "yyyy-MM-dd HH:mm:ss"
        )
    // From API 29, force dark is turned off for this view so the layout keeps its own colours in a
    // dark theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        view.isForceDarkAllowed = false
    }
    AlertDialog.Builder(this).setView(view).show()
}

/**
 * 显示文件信息弹窗
 */
fun Context.showDocumentFileInfo(documentFile: DocumentFile) {
    val view = LayoutInflater.from(this).inflate(R.layout.file_info_dialog_item, null)
    view.findViewById<TextView>(R.id.tv_file_name).text =
        documentFile.name
    var addressV =
        view.findViewById<View>(R.id.tv_file_address) as TextView
    // toPath may yield no filesystem path for the URI. In that case the address line shows the
    // text_address label followed by the display name.
    val path = KMFileUtils.toPath(this, documentFile.uri)
    if (TextUtils.isEmpty(path)) {
        addressV.text =
            "${this.getString(R.string.text_address)}: ${documentFile.name}"
    } else {
        addressV.text = File(path).canonicalPath
    }
    // The modification time comes from the same source as the address: the File when a path
    // exists, otherwise the DocumentFile.
    view.findViewById<TextView>(R.id.tv_file_time).text =
        DocumentIntentUtils.formatTime(
            if (TextUtils.isEmpty(path)) {
                documentFile.lastModified()
            } else {
                File(path).lastModified()
            },
            "yyyy-MM-dd HH:mm:ss"
        )
    AlertDialog.Builder(this).setView(view).show()
}
