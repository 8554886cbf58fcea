// J21: a text watermark added from the reader is in the saved file on every page, in the middle of the
// page where the screen shows it; the edit screen deletes it again. A picture picked through the image
// tab's Gallery button is saved as an image watermark.
package com.veldarel.pdfreaderpro.screenui.reader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.DocumentsContract
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ImageWaterMarkSetFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.pdfbox.text.TextPosition
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import device.StorageDocumentsProvider
import java.io.File

/**
 * Runs under Robolectric. Each test writes a blank two-page A4 PDF, opens the reader on it with
 * the add-watermark screen shown, saves through the reader's save presenter and checks the file
 * with PDFBox.
 */
@RunWith(RobolectricTestRunner::class)
class WatermarkTest {


    /**
     * Gives one text string per page, with page numbers counting from 1, so each entry tells
     * whether that page holds the watermark.
     */
    private fun pageTexts(file: File): List<String> = Loader.loadPDF(file).use { doc ->
        (1..doc.numberOfPages).map { n ->
            PDFTextStripper().apply { startPage = n; endPage = n }.getText(doc)
        }
    }

    /** Centre of the watermark's text on page 1, from the top-left corner, in points. */
    private fun textCentre(file: File): Pair<Double, Double> = Loader.loadPDF(file).use { doc ->
        val glyphs = mutableListOf<TextPosition>()
        // A stripper subclass collects every glyph position on page 1 instead of building text.
        object : PDFTextStripper() {
            override fun writeString(text: String, positions: MutableList<TextPosition>) {
                glyphs += positions
            }
        }.apply { startPage = 1; endPage = 1 }.getText(doc)
        // Left is the smallest glyph start and right the largest glyph end, so the x centre is the
        // middle of the whole run. For y, yDirAdj is the baseline measured from the top, so
        // subtracting half the glyph height gives each glyph's middle, and these are averaged.
        val left = glyphs.minOf { it.xDirAdj.toDouble() }
        val right = glyphs.maxOf { (it.xDirAdj + it.widthDirAdj).toDouble() }
        (left + right) / 2 to glyphs.map { it.yDirAdj - it.heightDir / 2.0 }.average()
    }

    /**
     * save(false) takes a completion callback, and the flag it sets is polled so the test goes on
     * only once the write is done. If the callback never runs, the wait ends after five seconds
     * and the checks that follow fail.
     */
    private fun save(activity: PdfReadersActivity) {
        var saved = false
        activity.getCurrentFragment()!!.getSavePresenter()!!.save(false) { saved = true }
        idleUntil { saved }
    }

    /** A two-page PDF in the device's storage, opened in the reader, with the add-watermark screen shown. */
    private fun openAddScreen(file: File): Pair<PdfReadersActivity, WaterMarkAddFragment> {
        // Two blank A4 pages, so "every page" is checked on more than one.
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage(PDRectangle.A4)) }; doc.save(file) }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PdfReadersActivity::class.java)
            .putExtra("absolutePath", file.path).putExtra("file_source", "LOCAL")
        val activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        idleUntil { activity.getPdfView()?.pdfDocument != null }
        // The add screen is shown by switching the reader's fragment and is then found with its
        // simple class name as the tag; the hidden progress bar marks it as ready.
        activity.switchFragment(PdfReadersActivity.FragmentType.AddWaterMark)
        val tagAdd = WaterMarkAddFragment::class.java.simpleName
        var add: WaterMarkAddFragment? = null
        idleUntil {
            add = activity.supportFragmentManager.findFragmentByTag(tagAdd) as WaterMarkAddFragment?
            add?.binding?.progressBar?.visibility == android.view.View.GONE
        }
        return activity to add!!
    }

    @Test
    fun textWatermarkIsAddedToEveryPageAndDeletedAgain() {
        val file = File(DocsTestStorage.create(), "plain.pdf")
        // Add: the screen starts on the text tab with the starting text; Done writes it to all pages.
        val (activity, add) = openAddScreen(file)
        // Done is pressed with nothing changed, so the starting text and position are what get
        // written.
        add.binding!!.idAddWatermarkDone.performClick()
        // The condition is never true, so the looper runs for the full five seconds before saving.
        idleUntil { false }
        save(activity)
        assertEquals(listOf(true, true), pageTexts(file).map { it.contains(WATERMARK_TEXT) })
        // Not dragged, the text stays where the screen shows it first: the middle of the page.
        val (x, y) = textCentre(file)
        // Within 30 pt of the A4 middle, about 297.6 by 421 pt.
        assertEquals(PDRectangle.A4.width / 2.0, x, 30.0)
        assertEquals(PDRectangle.A4.height / 2.0, y, 30.0)

        // Edit: the saved watermark is listed; Delete then Done takes it off the pages.
        activity.switchFragment(PdfReadersActivity.FragmentType.EditWaterMark)
        val tagEdit = WaterMarkEditFragment::class.java.simpleName
        var edit: WaterMarkEditFragment? = null
        // The edit screen's pager holds one page for each watermark found, so a count of 1 is the
        // one just saved.
        idleUntil {
            edit = activity.supportFragmentManager.findFragmentByTag(tagEdit) as WaterMarkEditFragment?
            edit?.binding?.tabPager?.adapter?.count == 1
        }
        edit!!.binding!!.idEditWatermarkDelete.performClick()
        edit!!.binding!!.idEditWatermarkDone.performClick()
        idleUntil { false }
        save(activity)
        // After Delete, Done and another save, no page's text holds the watermark.
        assertFalse(pageTexts(file).any { it.contains(WATERMARK_TEXT) })
    }

    @Test
    fun imageWatermarkFromTheGalleryIsSaved() {
        val storage = DocsTestStorage.create()
        // A solid red PNG of 40 by 20 px, written beside the PDF in the test storage.
        File(storage, "logo.png").outputStream().use {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val file = File(storage, "plain.pdf")
        val (activity, add) = openAddScreen(file)

        // The image tab opens its sheet; Gallery asks the system picker for a picture.
        add.binding!!.idAddWatermarkTab.getTabAt(1)!!.select()
        // Tapping the dialog's scaleGroup view starts the picker, which is recorded as an activity
        // started for a result.
        ReaderScreen.tap(ReaderScreen.dialog(activity, ImageWaterMarkSetFragment::class.java), R.id.scaleGroup)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)

        // The picker hands back the picture's document; the preview shows it, Done and save write it.
        val picked = DocumentsContract.buildDocumentUri(StorageDocumentsProvider.AUTHORITY, "primary:logo.png")
        // The picker's answer is a document Uri for logo.png under the provider's authority,
        // delivered to the request that was started.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // mBitmap on the preview being set shows the picture was loaded.
        idleUntil { add.binding!!.firstWatermarkView.mBitmap != null }
        add.binding!!.idAddWatermarkDone.performClick()
        idleUntil { false }
        save(activity)
        val image = Loader.loadPDF(file).use { doc ->
            val resources = doc.getPage(0).resources
            // Page 1 must hold exactly one image XObject; single() fails if there is none or more
            // than one.
            resources.xObjectNames.map { resources.getXObject(it) }.filterIsInstance<PDImageXObject>().single().image
        }
        assertEquals(40 to 20, image.width to image.height)
        // The middle pixel, 20,10, must be pure red once alpha is masked off by the and with
        // 0xFFFFFF.
        assertEquals(0xFF0000, image.getRGB(20, 10) and 0xFFFFFF)
    }

    private companion object {
        // The add screen starts with the input hint as its text (res: ps_common_enter_text_hint).
        const val WATERMARK_TEXT = "Watermark"
    }
}
