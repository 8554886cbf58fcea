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
    private fun open() {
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
        activity.currentFragment!!.savePdf()
        idleUntil { runCatching { Loader.loadPDF(file).use { it.getPage(0).annotations.isNotEmpty() } }.getOrDefault(false) }
        idle(500)
        return Loader.loadPDF(file).use { it.getPage(0).annotations }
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
}
