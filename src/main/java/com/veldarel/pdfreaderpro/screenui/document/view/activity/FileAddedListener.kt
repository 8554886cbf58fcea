/*
 * Appends the given DocumentFile to the activity's file list, then redraws the path indicator so
 * the new entry shows in it.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import androidx.documentfile.provider.DocumentFile

class FileAddedListener(private val activity: SDCardFileManagerActivity) :
    (DocumentFile) -> Unit {

    override fun invoke(pathFile: DocumentFile) {

        getFiles(activity).add(pathFile)

        refreshPathIndicatorOf(activity)

    }
}
