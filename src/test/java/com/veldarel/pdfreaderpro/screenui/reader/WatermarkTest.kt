// J21: a text watermark added from the reader is in the saved file on every page; the edit screen
// deletes it again.
package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.text.PDFTextStripper
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WatermarkTest {


    private fun pageTexts(file: File): List<String> = Loader.loadPDF(file).use { doc ->
        (1..doc.numberOfPages).map { n ->
            PDFTextStripper().apply { startPage = n; endPage = n }.getText(doc)
        }
    }

    private fun save(activity: PdfReadersActivity) {
        var saved = false
        activity.getCurrentFragment()!!.getSavePresenter()!!.save(false) { saved = true }
        idleUntil { saved }
    }

    @Test
    fun textWatermarkIsAddedToEveryPageAndDeletedAgain() {
        val file = File(DocsTestStorage.create(), "plain.pdf")
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage(PDRectangle.A4)) }; doc.save(file) }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PdfReadersActivity::class.java)
            .putExtra("absolutePath", file.path).putExtra("file_source", "LOCAL")
        val activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        idleUntil { activity.getPdfView()?.pdfDocument != null }

        // Add: the screen starts on the text tab with the starting text; Done writes it to all pages.
        activity.switchFragment(PdfReadersActivity.FragmentType.AddWaterMark)
        val tagAdd = WaterMarkAddFragment::class.java.simpleName
        var add: WaterMarkAddFragment? = null
        idleUntil {
            add = activity.supportFragmentManager.findFragmentByTag(tagAdd) as WaterMarkAddFragment?
            add?.binding?.progressBar?.visibility == android.view.View.GONE
        }
        add!!.binding!!.idAddWatermarkDone.performClick()
        idleUntil { false }
        save(activity)
        assertEquals(listOf(true, true), pageTexts(file).map { it.contains(WATERMARK_TEXT) })

        // Edit: the saved watermark is listed; Delete then Done takes it off the pages.
        activity.switchFragment(PdfReadersActivity.FragmentType.EditWaterMark)
        val tagEdit = WaterMarkEditFragment::class.java.simpleName
        var edit: WaterMarkEditFragment? = null
        idleUntil {
            edit = activity.supportFragmentManager.findFragmentByTag(tagEdit) as WaterMarkEditFragment?
            edit?.binding?.tabPager?.adapter?.count == 1
        }
        edit!!.binding!!.idEditWatermarkDelete.performClick()
        edit!!.binding!!.idEditWatermarkDone.performClick()
        idleUntil { false }
        save(activity)
        assertFalse(pageTexts(file).any { it.contains(WATERMARK_TEXT) })
    }

    private companion object {
        // The add screen starts with the input hint as its text (res: ps_common_enter_text_hint).
        const val WATERMARK_TEXT = "Watermark"
    }
}
