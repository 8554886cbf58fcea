package com.veldarel.pdfreaderpro.screenui.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.findFirst
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idle
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.AnnotMenuColorSet
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * J16 on annotations already on the page: a tap in the reader shows the annotation's context menu
 * (PdfReadersMenuHelper), its items delete or edit it, the toolbar's undo/redo step the deletion
 * back and forth, and the reader's save writes each result into the file.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAnnotMenuTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

    /** The test PDF with its square at 100,100-300,200 (and what [extra] adds), opened in the reader. */
    private fun open(extra: (PDDocument, PDPage) -> Unit = { _, _ -> }) {
        file = ReaderScreen.pdf(File(DocsTestStorage.create(), "menus.pdf"), 1, annotated = true, extra = extra)
        activity = ReaderScreen.open(file)
        ReaderScreen.idleUntil(20_000) { ReaderScreen.page(activity) != null }
        idle(300)
    }

    /** Taps the page at a PDF point and picks item [index] of the context menu that shows there. */
    private fun menuItem(x: Float, y: Float, index: Int) {
        ReaderScreen.drag(activity, x, y, x, y)
        val helper = activity.getPdfView()!!.contextMenuShowListener as PdfReadersMenuHelper
        ReaderScreen.idleUntil { PdfReadersMenuHelper.popupWindowOf(helper)?.isShowing == true }
        val popup = PdfReadersMenuHelper.popupWindowOf(helper)
        assertTrue("no context menu", popup?.isShowing == true)
        idle()
        val list = findFirst(popup!!.contentView, RecyclerView::class.java)!!
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /** Taps the toolbar's view [id] (the undo/redo panel's toggle, undo, redo). */
    private fun regret(id: Int) {
        val view = activity.binding.toolbar.findViewById<View>(id)!!
        assertTrue(view.isShown)
        view.performClick()
        idle(300)
    }

    @Test
    fun squareMenuDeleteRemovesTheSquare() {
        open()
        menuItem(200f, 150f, 2)
        assertEquals(0, ReaderScreen.saved(activity, file).size)
    }

    @Test
    fun stampMenuDeleteRemovesTheStampAndKeepsTheSquare() {
        open { _, page ->
            page.annotations.add(PDAnnotationRubberStamp().apply { rectangle = PDRectangle(100f, 500f, 150f, 80f) })
        }
        menuItem(170f, 540f, 1)
        assertEquals(listOf("Square"), ReaderScreen.saved(activity, file).map { it.subtype })
    }

    @Test
    fun inkMenuDeleteRemovesTheStroke() {
        open { doc, page ->
            page.annotations.add(PDAnnotationInk().apply {
                rectangle = PDRectangle(100f, 500f, 200f, 100f)
                inkList = arrayOf(floatArrayOf(100f, 500f, 300f, 600f))
                constructAppearances(doc)
            })
        }
        menuItem(200f, 550f, 2)
        assertEquals(listOf("Square"), ReaderScreen.saved(activity, file).map { it.subtype })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun squareMenuColourItemShowsItsCheckOverTheColour() {
        open()
        ReaderScreen.drag(activity, 200f, 150f, 200f, 150f)
        val helper = activity.getPdfView()!!.contextMenuShowListener as PdfReadersMenuHelper
        ReaderScreen.idleUntil { PdfReadersMenuHelper.popupWindowOf(helper)?.isShowing == true }
        idle()
        val colour = findFirst(PdfReadersMenuHelper.popupWindowOf(helper)!!.contentView, AnnotMenuColorSet::class.java)!!
        colour.setColor(Color.RED)
        val shown = Bitmap.createBitmap(colour.width, colour.height, Bitmap.Config.ARGB_8888).also { colour.draw(Canvas(it)) }
        assertNotEquals(Color.RED, shown.getPixel(colour.width / 2, colour.height / 2))
    }

    @Test
    fun squareMenuNoteSavesTheTypedText() {
        open()
        menuItem(200f, 150f, 1)
        val note = (activity.supportFragmentManager.findFragmentByTag("NoteDialog") as DialogFragment).requireDialog().window!!.decorView
        note.findViewById<EditText>(R.id.note_input)!!.setText("checked twice")
        note.findViewById<View>(R.id.id_note_save)!!.performClick()
        idle()
        assertEquals("checked twice", ReaderScreen.saved(activity, file).single().contents)
    }

    @Test
    fun toolbarUndoBringsADeletedSquareBackAndRedoDeletesItAgain() {
        open()
        menuItem(200f, 150f, 2)
        val pages = activity.getPdfView()!!
        val height = pages.height
        regret(R.id.id_readers_regret_iv)
        assertEquals("the undo/redo panel lies over the pages", height, pages.height)
        regret(R.id.id_regret_undo)
        assertEquals("Square", ReaderScreen.saved(activity, file).single().subtype)
        regret(R.id.id_regret_redo)
        assertEquals(0, ReaderScreen.saved(activity, file).size)
    }
}
