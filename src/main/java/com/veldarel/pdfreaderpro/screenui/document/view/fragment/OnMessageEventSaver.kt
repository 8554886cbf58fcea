/*
 * Copies the selected files to the destination path carried by a message event, shows a success or
 * failure toast and asks the fragment to refresh its data. Unlike the move path, it shows no
 * progress dialog and switches no dispatcher, so the adapter call runs on the caller's thread.
 * Edit mode is left only when the copy succeeds.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import unnamed.ToastUtils
import unnamed.MessageEvent
import kotlinx.coroutines.cancel
import kotlin.coroutines.coroutineContext

internal class OnMessageEventSaver(
    private val list: List<LocalFileBeanData>,
    private val fragment: KTLocalFileFragment,
    private val messageEvent: MessageEvent<*>
) {
    suspend fun run() {
        try {
            val collectList = list.filter { it.isIscollection }
            if (collectList.isNotEmpty()) {
                fragment.documentModel.setCollections(list)
            }

            val copy = FileUtilsExtension.copyFiles(
                list, messageEvent.event as String
            )
            if (copy) {
                fragment.adapter.setEditMode(false)
                ToastUtils.show(fragment.context, fragment.getString(R.string.label_file_copy_success))
            } else {
                ToastUtils.show(fragment.context, fragment.getString(R.string.label_file_copy_failed))
            }
            ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter1")

            fragment.onDataRefresh(true)
        } finally {
            // The calling coroutine's job ends once the work is done
            coroutineContext.cancel()
        }
    }
}
