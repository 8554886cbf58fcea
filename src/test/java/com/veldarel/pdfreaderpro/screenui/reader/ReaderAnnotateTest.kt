package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup
import org.apache.pdfbox.cos.COSName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import com.veldarel.pdfreaderpro.screenui.reader.activity.StampAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.popu.PopuLinkAnnot
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Assert.assertTrue
import java.time.Duration

/**
 * J16 through the reading screen: a tool picked on the bottom annotation bar (the annotation
 * presenter sets the reader up), a touch on the page creates the annotation, the reader's save
 * writes it, and the file read back holds it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAnnotateTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

    private fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
    }

    /** A one-page PDF with a line of text, opened in the reader as a VIEW intent. */
    private fun open(extra: (PDDocument, PDPage) -> Unit = { _, _ -> }) {
        file = File(DocsTestStorage.create(), "annot.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle.A4)
            doc.addPage(page)
            PDPageContentStream(doc, page).use { cs ->
                cs.beginText()
                cs.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 36f)
                cs.newLineAtOffset(72f, 700f)
                cs.showText("Mark this line")
                cs.endText()
            }
            extra(doc, page)
            doc.save(file)
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, PdfReadersActivity::class.java)
        activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        idleUntil { page() != null }
        idle(300)
    }

    private fun page(): CPDFPageView? {
        val view = activity.getPdfView() ?: return null
        return (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it is CPDFPageView && it.width > 0 } as CPDFPageView?
    }

    /** Taps the bottom bar's tool at [position] (0 note .. 12 link). */
    private fun pickTool(position: Int) {
        val list = activity.bottomBar.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(700)
    }

    /** A finger moved over the page from one point to another (PDF points, origin bottom left). */
    private fun drag(x0: Float, y0: Float, x1: Float, y1: Float) {
        idleUntil { page() != null }
        val view = activity.getPdfView()!!
        val page = page()!!
        val size = view.pdfDocument.pageAtIndex(0).size
        fun vx(x: Float) = page.left + x * page.width / size.width()
        fun vy(y: Float) = page.top + (size.height() - y) * page.height / size.height()
        val t = SystemClock.uptimeMillis()
        for ((i, p) in listOf(
            MotionEvent.ACTION_DOWN to (x0 to y0), MotionEvent.ACTION_MOVE to ((x0 + x1) / 2 to (y0 + y1) / 2),
            MotionEvent.ACTION_UP to (x1 to y1)).withIndex()) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40L, p.first, vx(p.second.first), vy(p.second.second), 0))
        }
        idle(300)
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    /** Saves as the reader does when it leaves a tab, and reads the page's annotations back. */
    private fun saved(): List<PDAnnotation> {
        val before = file.readBytes()
        activity.currentFragment!!.savePdf()
        idleUntil { runCatching { !file.readBytes().contentEquals(before) && Loader.loadPDF(file).use { true } }.getOrDefault(false) }
        idle(500)
        // left open: an annotation's indirect entries (a link's action) are read on demand
        return Loader.loadPDF(file).getPage(0).annotations
    }

    @Test
    fun noteToolPlacesANoteWithTheTypedText() {
        open()
        pickTool(0)
        drag(100f, 500f, 100f, 500f)
        val note = dialog("NoteDialog").requireDialog().window!!.decorView
        note.findViewById<EditText>(R.id.note_input)!!.setText("remember this")
        note.findViewById<View>(R.id.id_note_save)!!.performClick()
        idle()
        val annots = saved()
        assertEquals("Text", annots.single().subtype)
        assertEquals("remember this", annots.single().contents)
    }

    @Test
    fun highlightToolMarksTheTextADragRunsOver() {
        open()
        pickTool(1)
        drag(73f, 710f, 330f, 710f)
        val highlight = saved().single()
        assertEquals("Highlight", highlight.subtype)
    }

    @Test
    fun inkToolKeepsTheStrokesLeftAfterUndo() {
        open()
        pickTool(5)
        drag(100f, 400f, 200f, 500f)
        drag(300f, 400f, 350f, 300f)
        activity.getInkMenu().findViewById<View>(R.id.undo_button)!!.performClick()
        idle(200)
        activity.getInkMenu().findViewById<View>(R.id.button3_020a)!!.performClick()
        idle(200)
        val ink = saved().single() as PDAnnotationMarkup
        assertEquals("Ink", ink.subtype)
        assertEquals(1, ink.cosObject.getCOSArray(COSName.INKLIST).size())
    }

    @Test
    fun shapeToolDrawsASquare() {
        open()
        pickTool(6)
        drag(100f, 300f, 250f, 150f)
        val square = saved().single()
        assertEquals("Square", square.subtype)
        assertEquals(100f, square.rectangle.lowerLeftX, 3f)
        assertEquals(300f, square.rectangle.upperRightY, 3f)
    }

    /** The text input the reader shows for a free text or a text field: typed into and confirmed. */
    private fun typeIntoInputDialog(text: String) {
        val input = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        findFirst(input.window!!.decorView, EditText::class.java)!!.setText(text)
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    @Test
    fun freeTextToolPlacesTheTypedText() {
        open()
        pickTool(7)
        drag(100f, 400f, 100f, 400f)
        typeIntoInputDialog("typed on the page")
        val freeText = saved().single()
        assertEquals("FreeText", freeText.subtype)
        assertEquals("typed on the page", freeText.contents)
    }

    @Test
    fun standardStampChosenOnTheStampScreenIsPlacedWhereTapped() {
        open()
        pickTool(9)
        val started = shadowOf(activity).nextStartedActivity
        val stamps = Robolectric.buildActivity(StampAnnotActivity::class.java, started).setup().get()
        val list = stamps.findViewById<RecyclerView>(R.id.standardStampList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(700)
        assertTrue(stamps.isFinishing)
        drag(300f, 400f, 300f, 400f)
        val stamp = saved().single()
        assertEquals("Stamp", stamp.subtype)
        assertEquals(300f, (stamp.rectangle.lowerLeftX + stamp.rectangle.upperRightX) / 2, 3f)
    }

    @Test
    fun linkToolLinksTheDraggedAreaToTheTypedWebsite() {
        open()
        pickTool(12)
        drag(100f, 300f, 300f, 260f)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopuLinkAnnot
        findFirst(popup.contentView, EditText::class.java)!!.setText("example.com")
        val ok = (popup.contentView as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) as android.view.ViewGroup }
        ok.getChildAt(1).performClick()
        idle()
        val link = saved().single() as PDAnnotationLink
        assertEquals("http://example.com", (link.action as PDActionURI).uri)
    }

    @Test
    fun formFieldsAreFilledInByTapsOnTheReader() {
        open { doc, page ->
            val form = PDAcroForm(doc)
            doc.documentCatalog.acroForm = form
            val name = PDTextField(form).apply { partialName = "name" }
            val agree = PDCheckBox(form).apply { partialName = "agree" }
            for ((field, y) in listOf(name to 600f, agree to 560f)) {
                val widget = field.widgets[0]
                widget.rectangle = PDRectangle(72f, y, 200f, 20f)
                widget.page = page
                page.annotations.add(widget)
                form.fields.add(field)
            }
        }
        drag(100f, 610f, 100f, 610f)
        typeIntoInputDialog("Ada")
        drag(100f, 570f, 100f, 570f)
        saved()
        Loader.loadPDF(file).use {
            val form = it.documentCatalog.acroForm
            assertEquals("Ada", form.getField("name").valueAsString)
            // the box has no appearance of its own, so its value is its default "on" name
            assertEquals("Yes", (form.getField("agree") as PDCheckBox).value)
        }
    }

    /** J24: content editing stands behind the purchase gate; an unpaid user is sent to sign in or upgrade. */
    @Test
    fun contentEditingAsksAnUnpaidUserToUpgradeAndEditsNothing() {
        open()
        activity.toolbar.findViewById<View>(R.id.id_readers_content_editor)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNotEquals(CPDFReaderView.ViewMode.PDFEDIT, activity.getPdfView()!!.viewMode)
        assertFalse(activity.contentEditorPresenter.isEditMode2())
    }
}
