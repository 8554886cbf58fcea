/*
 * Enables the dialog's confirm button only while the edited text is non-null and holds at least
 * one character.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.text.Editable
import android.widget.EditText
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog

private object EditTextChangeHandler {
    operator fun invoke(dialog: ReaderCommonDialog, text: EditText, editable: Editable?) {
        dialog.updateConfirmButton(editable != null && editable.isNotEmpty())
    }
}
