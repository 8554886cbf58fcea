/*
 * Writes a note dialog's result into the annotation. A delete clears the content; otherwise the
 * given text, which may be null, is stored as is.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation

internal class NoteDialogCallback(
    private val annotation: KMPDFAnnotation
) : Function2<Boolean, String?, Unit> {

    override fun invoke(isDelete: Boolean, content: String?) {
        if (isDelete) annotation.setContent("")
        else annotation.setContent(content)
    }
}
