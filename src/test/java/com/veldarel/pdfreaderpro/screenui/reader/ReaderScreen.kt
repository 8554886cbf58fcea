package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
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
     * A PDF of [pages] pages, each with its number as text and, with [annotated], a square annotation;
     * with [password], encrypted to open with it.
     */
    fun pdf(file: File, pages: Int, annotated: Boolean = false, password: String? = null): File {
        PDDocument().use { doc ->
            repeat(pages) { i ->
                val page = PDPage(PDRectangle.A4)
                doc.addPage(page)
                PDPageContentStream(doc, page).use { cs ->
                    cs.beginText()
                    cs.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 36f)
                    cs.newLineAtOffset(72f, 700f)
                    cs.showText("Page ${i + 1}")
                    cs.endText()
                }
                if (annotated) {
                    val square = PDAnnotationSquare()
                    square.rectangle = PDRectangle(100f, 100f, 200f, 100f)
                    square.constructAppearances(doc)
                    page.annotations.add(square)
                }
            }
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
}
