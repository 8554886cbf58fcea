/*
 * Opens the more-menu bottom sheet for a tapped SD card file and routes the picked action to an
 * SdCardMoreMenuItemListener bound to that same file.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import androidx.documentfile.provider.DocumentFile

import com.veldarel.pdfreaderpro.screenui.document.bean.SDCardDirsBean
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet


internal class SdCardMoreMenuListener(private val activity: SDCardFileManagerActivity) : (DocumentFile) -> Unit {

    override fun invoke(it: DocumentFile) {
        // A URI found among the stored SD card records counts as a root entry; any other file is
        // treated as a child.
        val location = if (SDCardDirsBean.containsUri(it.uri.toString())) {
            ShowLocation.SDCARD_ROOT
        } else {
            ShowLocation.SDCARD_CHILD
        }
        activity.supportFragmentManager.showMoreMenuBottomSheet(
            location,
            true,
            false,
            SdCardMoreMenuItemListener(
                activity,
                it
            )
        )
    }
}
