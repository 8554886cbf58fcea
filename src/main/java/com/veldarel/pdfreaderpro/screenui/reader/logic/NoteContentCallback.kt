/*
 * Stores the note text it receives as the annotation's content.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFAnnotation

internal class NoteContentCallback(private val annotation: CPDFAnnotation) :
    (Boolean, String?) -> Unit {
    override fun invoke(clear: Boolean, content: String?) {
        // A true clear ignores content and stores an empty string.
        if (clear) annotation.content = "" else annotation.content = content
    }
}
