/*
 * Checks the info dialog and the password cycle through the right drawer, confirming each change
 * by reloading the file with PDFBox. opens reports whether PDFBox accepts a password.
 * enterPassword drives SetPdfPasswordDialog to set, change or remove one. After a set or change,
 * the test waits until the reader's open document reports encryption before taking the next step.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.widget.EditText
import android.widget.TextView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.dialog
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.menu
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.tap
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfInfoDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfPasswordEnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.SetPdfPasswordDialog
import com.veldarel.pdfreaderpro.screenui.widget.PasswordEnterView
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J19: document info; set, change and remove the password, from the reader's right drawer. */
@RunWith(RobolectricTestRunner::class)
class ReaderPasswordTest {

    /**
     * The empty default tries to open without a password; only InvalidPasswordException maps to
     * false, so any other load error fails the test.
     */
    private fun opens(file: File, password: String = "") =
        try { Loader.loadPDF(file, password).close(); true } catch (e: InvalidPasswordException) { false }

    private fun enterPassword(activity: PdfReadersActivity, password: String?) {
        menu(activity, R.id.setting_item_eight)
        val dialog = dialog(activity, SetPdfPasswordDialog::class.java)
        val root = dialog.requireDialog().window!!.decorView
        // A null password turns the switch off, which removes the password; otherwise the same
        // text goes into both the password and the confirmation field.
        if (password == null) {
            root.findViewById<android.widget.Switch>(R.id.switch_option)!!.isChecked = false
        } else {
            for (id in listOf(R.id.et_password, R.id.et_confirm_password)) {
                val field = root.findViewById<PasswordEnterView>(id)!!
                // The text goes into the first EditText found inside the PasswordEnterView.
                ReaderScreen.findFirst(field, EditText::class.java)!!.setText(password)
            }
        }
        tap(dialog, R.id.tv_action_0500)
    }

    @Test
    fun infoShowsTheFileNameAndPageCount() {
        val root = DocsTestStorage.create()
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(root, "info.pdf"), 3))
        menu(activity, R.id.circle_button_two)
        val window = dialog(activity, PdfInfoDialog::class.java).requireDialog().window!!.decorView
        idleUntil { window.findViewById<TextView>(R.id.pages_text)!!.text.isNotEmpty() }
        assertEquals("info.pdf", window.findViewById<TextView>(R.id.pages_text)!!.text.toString())
        assertEquals("3", window.findViewById<TextView>(R.id.created_text)!!.text.toString())
    }

    @Test
    fun setChangeAndRemoveThePassword() {
        val root = DocsTestStorage.create()
        val file = ReaderScreen.pdf(File(root, "locked.pdf"), 1)
        val activity = ReaderScreen.open(file)
        enterPassword(activity, "first")
        idleUntil { !opens(file) }
        assertFalse(opens(file))
        assertTrue(opens(file, "first"))
        idleUntil { activity.currentDocument?.isEncrypted == true }

        enterPassword(activity, "second")
        idleUntil { opens(file, "second") }
        assertTrue(opens(file, "second"))
        // reopening the file asks for the password
        val again = ReaderScreen.open(file, waitForDocument = false)
        dialog(again, PdfPasswordEnterDialog::class.java)

        idleUntil { activity.currentDocument?.isEncrypted == true }
        // Removal also starts only once the open document reports encryption; then the password is
        // switched off.
        enterPassword(activity, null)
        idleUntil { opens(file) }
        assertTrue(opens(file))
    }
}
