/*
 * Moves the selected files to the destination path carried by a message event while a progress
 * dialog is shown, then shows a toast with the result and asks the fragment to refresh. The
 * progress dialog and leaving edit mode run on the main dispatcher. The collection update and the
 * move run on whatever dispatcher called run. Collection state is saved before any file moves, and
 * the context is cancelled in finally.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import unnamed.ToastUtils
import unnamed.MessageEvent
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class OnMessageEventMover(
    private val list: List<LocalFileBeanData>,
    private val fragment: KTLocalFileFragment,
    private val messageEvent: MessageEvent<*>
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.lifecycleActivity?.showProgress(R.string.file_deleting_tips)
        }

        try {
            val collectList = list.filter { it.isIscollection }
            if (collectList.isNotEmpty()) {
                // If at least one item is marked as a collection, the whole list is passed to
                // setCollections, not only the marked items.
                fragment.documentModel.setCollections(list)
            }

            val move = FileUtilsExtension.moveFiles(
                list, messageEvent.event as String
            )
            // Edit mode is switched off and progress stopped whether or not the move succeeded.
            withContext(Dispatchers.Main) {
                fragment.adapter.setEditMode(false)
                fragment.lifecycleActivity?.stopProgress()
            }
            if (move) {
                ToastUtils.show(fragment.context, fragment.getString(R.string.label_file_move_success))
            } else {
                ToastUtils.show(fragment.context, fragment.getString(R.string.label_file_move_failed))
            }
            ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter2")

            fragment.onDataRefresh(true)
        } finally {
            // The calling coroutine's job ends once the work is done
            coroutineContext.cancel()
        }
    }
}
