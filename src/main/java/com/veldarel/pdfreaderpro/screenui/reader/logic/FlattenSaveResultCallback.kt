/*
 * Reacts to the outcome of saving a flattened document. On success it stops progress, asks the
 * tips dialog to offer opening the saved file, and records the path in the database. On false or
 * null it shows an error message instead. The presenter's document is closed right after either
 * branch, whatever the result.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.text.TextUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import unnamed.EventBusHelper

/** Handles the result of saving a flattened document. */
internal class FlattenSaveResultCallback(
    private val presenter: PdfReaderToolsPresenter,
    private val file: File
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        stopProgress(presenter.baseActivity)
        // Only an explicit true counts as success; false and null both take the error branch.
        if (result == true) {
            ReaderCommonDialog.factory.createTips(
                presenter.hostActivity.supportFragmentManager,
                if (TextUtils.isEmpty(file.canonicalPath)) {
                    presenter.getStringFromRes(R.string.pdf_tips_46)
                } else {
                    presenter.contextOf.getString(
                        R.string.pdf_tips_46,
                        file.canonicalPath
                    )
                },
                presenter.getStringFromRes(R.string.deletedialog_button_4),
                presenter.getStringFromRes(R.string.cancel_text_5),
                true,
                { okWasClick ->
                    stopProgress(presenter.baseActivity)
                    // Confirming opens the saved file as a local entry. Declining posts the parent
                    // folder's path, or an empty path when the file has no parent.
                    if (okWasClick) {
                        // Inside the reader, the current screen is finished before the saved file
                        // is opened; any other host only opens it.
                        if (presenter.hostActivity is PdfReadersActivity) {
                            presenter.hostActivity.finish()
                            PdfReadersActivity.openFromPath(
                                presenter.contextOf,
                                file.canonicalPath,
                                RecentOpenType.LOCAL
                            )
                        } else {
                            PdfReadersActivity.openFromPath(
                                presenter.contextOf,
                                file.canonicalPath,
                                RecentOpenType.LOCAL
                            )
                        }
                    } else {
                        EventBusHelper.post(
                            "choose_pdf_folder_path_show_file",
                            PdfFileJumpBean(file.parentFile?.canonicalPath ?: "", "")
                        )
                    }
                },
                {
                    // This second callback reloads the current fragment's document and pages, but
                    // only when the host is the reader activity; a null fragment skips both
                    // reloads.
                    stopProgress(presenter.baseActivity)
                    val activity = presenter.hostActivity
                    if (activity is PdfReadersActivity) {
                        val currentFragment = activity.getCurrentFragment()
                        currentFragment?.document?.reload()
                        currentFragment?.pdfView?.reloadPages()
                    }
                }
            )
        } else {
            presenter.showMessageFromRes(
                errorRes = R.string.pdf_tips_45
            )
        }
        // The file is added to the database only on success, after the dialog has been requested.
        if (result == true) {
            DBUtils.instance.addFileByPath(file.canonicalPath)
        }
        // Closing runs for every result, including null.
        presenter.closeDocument()
    }
}
