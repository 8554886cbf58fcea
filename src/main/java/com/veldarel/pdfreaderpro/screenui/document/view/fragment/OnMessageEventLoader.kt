/*
 * Reads a file list from a message event and saves it through the fragment only when the
 * fragment's local file model reports a change, logging either outcome. After the check, the
 * running coroutine's context is cancelled in the finally block, even if the check threw.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import unnamed.MessageEvent
import kotlinx.coroutines.cancel
import kotlin.coroutines.coroutineContext

internal class OnMessageEventLoader(
    private val messageEvent: MessageEvent<*>,
    private val fragment: KTLocalFileFragment
) {
    suspend fun run() {
        try {
            @Suppress("UNCHECKED_CAST")
            val localPageBeanList =
                (messageEvent.event as? List<LocalFileBeanData> ?: mutableListOf())

            val localFileModel = KTLocalFileFragment.localFileModelOf(fragment)
            if (localFileModel.hasDataChanged(localPageBeanList)) {
                ScanDeviceFilesUtils.log("KTLocalFileFragment onMessageEvent enter ---> 数据源改变，执行刷新")
                KTLocalFileFragment.saveDocumentsOf(fragment, localPageBeanList)
            } else {
                ScanDeviceFilesUtils.log("KTLocalFileFragment onMessageEvent enter ---> 数据源没有变化，掠过！")
            }
        } finally {
            // The calling coroutine's job ends once the work is done
            coroutineContext.cancel()
        }
    }
}
