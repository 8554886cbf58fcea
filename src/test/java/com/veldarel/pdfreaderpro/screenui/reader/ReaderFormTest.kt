/*
 * Builds one-page PDFs whose AcroForm fields are placed by open and shows them in the reader. It
 * then taps at coordinates inside the widgets through ReaderScreen.drag, with equal start and end
 * points. After each interaction ReaderScreen.saved writes the document, and field or a fresh
 * Loader.loadPDF reads the values back from disk, so every check is on the saved file rather than
 * on the reader's memory. open sets file and activity, so it must run before tap or field.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idle
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.typeIntoInputDialog
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.SignatureEditActivity
import org.apache.pdfbox.Loader
import org.apache.pdfbox.cos.COSDictionary
import org.apache.pdfbox.cos.COSName
import org.apache.pdfbox.cos.COSStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox
import org.apache.pdfbox.pdmodel.interactive.form.PDListBox
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** J17: form fields of a PDF filled in by taps on the reading screen, saved and read back. */
@RunWith(RobolectricTestRunner::class)
class ReaderFormTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

    /** A PDF whose first page holds [fields], each with its widget at the given bottom edge (x 72). */
    private fun open(vararg fields: (PDAcroForm) -> Pair<PDTerminalField, Float>) {
        // Each maker creates its field on the new form and returns it with a bottom edge y. A
        // field without a widget rectangle gets one 200 wide and 20 high at x 72; with y 600 that
        // spans x 72 to 272 and y 600 to 620.
        file = ReaderScreen.pdf(File(DocsTestStorage.create(), "form.pdf"), 1) { doc, page ->
            val form = PDAcroForm(doc)
            doc.documentCatalog.acroForm = form
            for (make in fields) {
                val (field, y) = make(form)
                // Only the first widget gets a default rectangle; fields that set their own, like
                // the radio group, keep theirs and their y is not used.
                if (field.widgets[0].rectangle == null) {
                    field.widgets[0].rectangle = PDRectangle(72f, y, 200f, 20f)
                }
                // Each widget gets both its page reference and a place in the page's annotation
                // list.
                for (widget in field.widgets) {
                    widget.page = page
                    page.annotations.add(widget)
                }
                form.fields.add(field)
            }
        }
        activity = ReaderScreen.open(file)
        // The page view can take a while to appear, hence the longer 20 000 wait; the extra
        // idle(300) lets it settle before any tap.
        ReaderScreen.idleUntil(20_000) { ReaderScreen.page(activity) != null }
        idle(300)
    }

    /**
     * A drag that starts and ends at the same point serves as a tap.
     */
    private fun tap(x: Float, y: Float) = ReaderScreen.drag(activity, x, y, x, y)

    /**
     * Reopens the file with PDFBox on every call, so the value read is the saved one, not the one
     * the reader holds.
     */
    private fun field(name: String) = Loader.loadPDF(file).use { it.documentCatalog.acroForm.getField(name).valueAsString }

    @Test
    fun formFieldsAreFilledInByTapsOnTheReader() {
        open({ PDTextField(it).apply { partialName = "name" } to 600f }, { PDCheckBox(it).apply { partialName = "agree" } to 560f })
        // (100, 610) lies inside the text field's rectangle, x 72 to 272 by y 600 to 620; (100,
        // 570) lies inside the check box at y 560 to 580.
        tap(100f, 610f)
        typeIntoInputDialog("Ada")
        tap(100f, 570f)
        ReaderScreen.saved(activity, file)
        assertEquals("Ada", field("name"))
        // the box has no appearance of its own, so its value is its default "on" name
        assertEquals("Yes", field("agree"))
    }

    @Test
    fun aReadOnlyTextFieldTakesNoInputAndKeepsItsValue() {
        // The value is set straight on the field's dictionary as V, and the field is read-only, so
        // tapping it should open no input dialog.
        open({ PDTextField(it).apply { partialName = "fixed"; isReadOnly = true; cosObject.setString(COSName.V, "Do not change") } to 600f },
            { PDTextField(it).apply { partialName = "name" } to 560f })
        tap(100f, 610f)
        // The null result means no alert dialog has been shown so far in this test, so the tap on
        // the read-only field produced none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        tap(100f, 570f)
        typeIntoInputDialog("Ada")
        ReaderScreen.saved(activity, file)
        assertEquals("Do not change", field("fixed"))
        assertEquals("Ada", field("name"))
    }

    @Test
    fun tappingARadioButtonChoosesItAndClearsTheOthers() {
        // Two widgets share one radio field. Each has a normal appearance with its on state (S or
        // L) and Off, and only S starts on, matching the field value S. The returned y of 0 is not
        // used because the widgets carry their own rectangles.
        open({ form ->
            val radio = PDRadioButton(form).apply { partialName = "size" }
            radio.widgets = listOf("S" to 600f, "L" to 560f).map { (on, y) ->
                PDAnnotationWidget().apply {
                    rectangle = PDRectangle(72f, y, 20f, 20f)
                    appearance = PDAppearanceDictionary().apply {
                        cosObject.setItem(COSName.N, COSDictionary().apply {
                            setItem(on, COSStream())
                            setItem(COSName.Off, COSStream())
                        })
                    }
                    cosObject.setItem(COSName.AS, if (on == "S") COSName.getPDFName("S") else COSName.Off)
                    cosObject.setItem(COSName.PARENT, radio.cosObject)
                }
            }
            radio.cosObject.setItem(COSName.V, COSName.getPDFName("S"))
            radio to 0f
        })
        // (80, 570) lies inside the L widget, x 72 to 92 by y 560 to 580, and not in the S widget
        // at y 600 to 620.
        tap(80f, 570f)
        ReaderScreen.saved(activity, file)
        Loader.loadPDF(file).use {
            val radio = it.documentCatalog.acroForm.getField("size") as PDRadioButton
            assertEquals("L", radio.value)
            // Choosing L must also switch the S widget's appearance state to Off; the states are
            // listed in widget order.
            assertEquals(listOf("Off", "L"), radio.widgets.map { w -> w.appearanceState.name })
        }
    }

    @Test
    fun listAndComboBoxesTakeTheOptionPickedInTheChooser() {
        open({ PDListBox(it).apply { partialName = "colour"; options = listOf("red", "green", "blue") } to 600f },
            { PDComboBox(it).apply { partialName = "size"; options = listOf("S", "M", "L") } to 560f })
        tap(100f, 610f)
        // Item 1 of the list box is "green"; item 2 of the combo box, tapped next, is "L".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        tap(100f, 570f)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        idle()
        ReaderScreen.saved(activity, file)
        Loader.loadPDF(file).use {
            // Choice fields return their value as a list, even with one selection.
            assertEquals(listOf("green"), (it.documentCatalog.acroForm.getField("colour") as PDChoice).value)
            assertEquals(listOf("L"), (it.documentCatalog.acroForm.getField("size") as PDChoice).value)
        }
    }

    @Test
    fun anUnsignedSignatureFieldIsSignedOnThePadAndSavedWithTheSignature() {
        open({ PDSignatureField(it).apply { partialName = "sign" } to 600f })
        // Tapping an unsigned signature field starts SignatureEditActivity for a result instead of
        // drawing anything at once.
        tap(100f, 610f)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignatureEditActivity::class.java.name, started.intent.component!!.className)
        val pad = Robolectric.buildActivity(SignatureEditActivity::class.java, started.intent).setup().get()
        val padView = pad.findViewById<View>(R.id.signature_pad)!!
        val t = SystemClock.uptimeMillis()
        // A down at (20, 20) and an up at (200, 30) 40 ms later makes a stroke on the pad, so
        // there is something to save.
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200f, 30f, 0))
        pad.findViewById<View>(android.R.id.button1)!!.performClick()
        // The pad's result code and intent are handed back to the reader by hand, because
        // Robolectric does not deliver results between activities on its own.
        shadowOf(activity).receiveResult(started.intent, shadowOf(pad).resultCode, shadowOf(pad).resultIntent)
        // the picture is read on a worker thread, then drawn into the field
        ReaderScreen.idleUntil { ReaderScreen.page(activity)!!.annotImpls.any { it.onGetAnnotation().hasAp() } }
        // saved returns the saved widgets; single requires exactly one.
        val widget = ReaderScreen.saved(activity, file).single()
        assertEquals(Activity.RESULT_OK, shadowOf(pad).resultCode)
        // The appearance must reference at least one XObject in its resources, the picture drawn
        // into the field.
        assertNotNull(widget.normalAppearanceStream.resources.xObjectNames.firstOrNull())
    }
}
