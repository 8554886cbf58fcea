/*
 * Copies the listed files to the path held in the event data and returns copyFiles' result.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import unnamed.MessageEvent

internal fun isMessageCopySuccess(
    list: List<LocalFileBeanData>,
    messageEvent: MessageEvent<*>
): Boolean {
    // The cast throws when data is null or not a String.
    return FileUtilsExtension.copyFiles(list, messageEvent.data as String)
}
