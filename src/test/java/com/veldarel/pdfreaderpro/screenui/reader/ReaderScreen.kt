package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.ui.reader.CPDFPageView
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation
import org.robolectric.shadows.ShadowAlertDialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReadersRightMenuFragment
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The reading screen as the tests of the reader's tools reach it: a PDF opened by ACTION_VIEW. */
object ReaderScreen {

    /**
     * A PDF of [pages] pages, each with its [text] (its number) and, with [annotated], a square annotation;
     * with [password], encrypted to open with it; [extra] adds to the first page.
     */
    fun pdf(file: File, pages: Int, annotated: Boolean = false, password: String? = null,
            text: (Int) -> String = { "Page ${it + 1}" }, extra: (PDDocument, PDPage) -> Unit = { _, _ -> }): File {
        PDDocument().use { doc ->
            repeat(pages) { i ->
                val page = PDPage(PDRectangle.A4)
                doc.addPage(page)
                PDPageContentStream(doc, page).use { cs ->
                    cs.beginText()
                    cs.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 36f)
                    cs.newLineAtOffset(72f, 700f)
                    cs.showText(text(i))
                    cs.endText()
                }
                if (annotated) {
                    val square = PDAnnotationSquare()
                    square.rectangle = PDRectangle(100f, 100f, 200f, 100f)
                    square.constructAppearances(doc)
                    page.annotations.add(square)
                }
            }
            extra(doc, doc.getPage(0))
            if (password != null) {
                doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            }
            doc.save(file)
        }
        return file
    }

    fun open(file: File, waitForDocument: Boolean = true): PdfReadersActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, PdfReadersActivity::class.java)
        val activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        if (waitForDocument) idleUntil { activity.getPdfView()?.pdfDocument != null && rightMenu(activity)?.view != null }
        return activity
    }

    fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    fun idleUntil(millis: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun rightMenu(activity: PdfReadersActivity): ReadersRightMenuFragment? =
        activity.supportFragmentManager.findFragmentByTag(ReadersRightMenuFragment::class.java.simpleName) as ReadersRightMenuFragment?

    /** Taps the right drawer's item [id]. */
    fun menu(activity: PdfReadersActivity, id: Int) {
        rightMenu(activity)!!.requireView().findViewById<View>(id)!!.performClick()
        idleUntil(300) { false }
    }

    private fun all(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The shown dialog of type [type], waiting for it. */
    fun <T : DialogFragment> dialog(activity: PdfReadersActivity, type: Class<T>): T {
        var found: T? = null
        idleUntil {
            found = all(activity.supportFragmentManager).filterIsInstance(type).lastOrNull { it.dialog?.isShowing == true }
            found != null
        }
        return found ?: throw AssertionError("no ${type.simpleName} shown")
    }

    /** Taps view [id] in [dialog]'s window. */
    fun tap(dialog: DialogFragment, id: Int) {
        dialog.requireDialog().window!!.decorView.findViewById<View>(id)!!.performClick()
        idleUntil(300) { false }
    }

    /** Taps OK of the shown ReaderCommonDialog. */
    fun confirm(activity: PdfReadersActivity) {
        tap(dialog(activity, com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog::class.java), R.id.tv_ok)
    }

    /** Runs the main looper's work for [ms] of its clock. */
    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** The first laid-out page view of the reader. */
    fun page(activity: PdfReadersActivity): CPDFPageView? {
        val view = activity.getPdfView() ?: return null
        return (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it is CPDFPageView && it.width > 0 } as CPDFPageView?
    }

    /** Taps the bottom bar's tool at [position] (0 note .. 12 link). */
    fun pickTool(activity: PdfReadersActivity, position: Int) {
        val list = activity.bottomBar.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(700)
    }

    /** A finger moved over the first page from one point to another (PDF points, origin bottom left). */
    fun drag(activity: PdfReadersActivity, x0: Float, y0: Float, x1: Float, y1: Float) {
        idleUntil(20_000) { page(activity) != null }
        val view = activity.getPdfView()!!
        val page = page(activity)!!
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

    /** Saves [file] as the reader does when it leaves a tab, and reads its first page's annotations back. */
    fun saved(activity: PdfReadersActivity, file: File): List<PDAnnotation> {
        val before = file.readBytes()
        activity.currentFragment!!.savePdf()
        // the engine writes the file anew in place: a file read before its closing %%EOF is cut short
        idleUntil { runCatching { file.readBytes().let { !it.contentEquals(before) && String(it, Charsets.ISO_8859_1).trimEnd().endsWith("%%EOF") } && Loader.loadPDF(file).use { true } }.getOrDefault(false) }
        idle(500)
        // left open: an annotation's indirect entries (a link's action) are read on demand
        return Loader.loadPDF(file).getPage(0).annotations
    }

    /** The text input the reader shows for a free text or a text field: typed into and confirmed. */
    fun typeIntoInputDialog(text: String) {
        val input = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        findFirst(input.window!!.decorView, EditText::class.java)!!.setText(text)
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
    }
}
