/*
 * Covers the reader's export actions: PDF to images, print and share, each started from the right
 * drawer. ReaderScreen helpers open the reader, pick a menu item, find a dialog by class and tap
 * its views. Image exports are checked on disk under StoragePaths' export image path, in a folder
 * named after the PDF. The images have one-based JPEG names and a zip sits beside the folder.
 * Print is checked through ShadowPrintManager, share through a chooser intent whose content URI is
 * read back, and the tools test starts PdfToolsFileActivity instead of the reader.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.graphics.BitmapFactory
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.dialog
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.menu
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.tap
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfToImageSettingDialog
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.bririzo.core.page.CPDFPage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PrintSettingDialog
import device.ShadowPrintManager
import org.robolectric.Shadows.shadowOf
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog
import java.util.zip.ZipFile
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** J22 PDF to images, J23 print and share, from the reader's right drawer. */
@RunWith(RobolectricTestRunner::class)
class ReaderExportTest {

    @Test
    fun allPagesAreWrittenAsImagesAndZippedToShare() {
        val root = DocsTestStorage.create()
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(root, "pages.pdf"), 3))
        menu(activity, R.id.setting_item_nine)
        val settings = dialog(activity, PdfToImageSettingDialog::class.java)
        tap(settings, R.id.id_pdf_to_image_setting_range)
        // Both dialogs are open at once for the width check below. Integer division applies, so a
        // 320 px wide display gives 320 * 4 / 5 = 256 for each.
        val range = dialog(activity, PageNumberChooseDialog::class.java)
        // the settings and the page chooser are four fifths of the screen wide
        assertEquals(List(2) { activity.resources.displayMetrics.widthPixels * 4 / 5 }, listOf(settings, range).map { it.requireDialog().window!!.decorView.width })
        // Choosing all and then done closes the page chooser with every page selected, so all
        // three pages are exported.
        tap(range, R.id.id_page_choose_all)
        tap(range, R.id.id_page_choose_done)
        tap(settings, R.id.id_pdf_to_image_setting_positive)
        // The output folder takes the PDF's name without its extension, here pages.
        val folder = File(StoragePaths.getInstance().getExportImagePath(), "pages")
        // The export asks for confirmation before writing anything.
        ReaderScreen.confirm(activity)
        for (page in 1..3) {
            val image = File(folder, "$page.jpg")
            // decodeFile returns null for a missing or unreadable file, so a missing image also
            // fails here; the message names the path.
            assertTrue(image.path, BitmapFactory.decodeFile(image.path).width > 0)
        }
        var chooser: Intent? = null
        // The zip is shared through a chooser, so the test repeats the check until shadowOf
        // reports a started activity.
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
        val zip = File(folder.path + ".zip")
        // Names are sorted, so the check does not depend on the order the entries were written.
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name }.sorted() }
        assertEquals(listOf("1.jpg", "2.jpg", "3.jpg"), names)
    }

    /** The image size chosen for an earlier export is the one the next export's images take. */
    @Test
    fun savedImageSizeIsUsedForTheImages() {
        // The size is stored before the reader opens, as if it had been chosen in an earlier
        // export.
        SpUtils.getInstance().setPdfToImagePageSize(CPDFPage.PageSize.B5.name)
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(DocsTestStorage.create(), "sized.pdf"), 1))
        menu(activity, R.id.setting_item_nine)
        tap(dialog(activity, PdfToImageSettingDialog::class.java), R.id.id_pdf_to_image_setting_positive)
        ReaderScreen.confirm(activity)
        val image = File(File(StoragePaths.getInstance().getExportImagePath(), "sized"), "1.jpg")
        // The image width equals the B5 page width truncated to an int, which shows the export
        // used the stored size.
        assertEquals(CPDFPage.PageSize.B5.w.toInt(), BitmapFactory.decodeFile(image.path).width)
    }

    /** From the PDF tools the dialog's rows show the size and pages it starts with (set before they are shown). */
    @Test
    fun pdfToImageFromTheToolsShowsItsChoices() {
        val root = DocsTestStorage.create()
        // Registering the file through DBUtils is what makes it appear in the tools list.
        DBUtils.addFileByPath(ReaderScreen.pdf(File(root, "tools.pdf"), 2).path)
        val app = RuntimeEnvironment.getApplication()
        val tools = Robolectric.buildActivity(PdfToolsFileActivity::class.java, Intent(app, PdfToolsFileActivity::class.java)
            .putExtra("pdf tools key type", "PdfToImage").putExtra("pdf tools key title", "PdfToImage")).setup().get()
        val list = tools.findViewById<RecyclerView>(R.id.id_pdf_tools_list)!!
        // The last row is the file row that is tapped below; layout has to reach it before its
        // view holder exists.
        idleUntil { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) != null }
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        var settings: PdfToImageSettingDialog? = null
        idleUntil { settings = tools.supportFragmentManager.fragments.filterIsInstance<PdfToImageSettingDialog>().firstOrNull(); settings?.dialog?.isShowing == true }
        // The condition never holds, so idleUntil spends its whole 1000 budget, which gives the
        // rows time to be filled in after the dialog is already showing.
        idleUntil(1000) { false }
        // Each row view holds a label_text TextView; the lambda reads that text for the row with
        // the given id.
        val label = { row: Int -> settings!!.requireDialog().findViewById<View>(row)!!.findViewById<TextView>(R.id.label_text)!!.text.toString() }
        assertEquals("A4", label(R.id.id_pdf_to_image_setting_size))
        assertEquals("All pages", label(R.id.id_pdf_to_image_setting_range))
    }

    @Test
    fun printHandsTheDocumentToThePrintFramework() {
        val root = DocsTestStorage.create()
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(root, "print.pdf"), 3))
        // A confirmation comes first, then the print settings dialog.
        menu(activity, R.id.circle_button_three)
        ReaderScreen.confirm(activity)
        val settings = dialog(activity, PrintSettingDialog::class.java)
        assertEquals(activity.resources.displayMetrics.widthPixels * 4 / 5, settings.requireDialog().window!!.decorView.width)
        tap(settings, R.id.id_print_setting_hd)
        tap(settings, R.id.id_print_setting_positive)
        // single fails unless exactly one print job was queued; the job is named after the file.
        val job = ShadowPrintManager.jobs().single()
        assertEquals("print.pdf", job.name)
        var info: PrintDocumentInfo? = null
        // Runs the adapter's layout for A4 paper and captures PrintDocumentInfo from the callback,
        // which gives the page count the print framework would see. The null arguments are the old
        // attributes, the cancellation signal and the extras.
        job.adapter.onLayout(null, PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(), null,
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(i: PrintDocumentInfo, changed: Boolean) { info = i }
            }, null)
        assertEquals(3, info!!.pageCount)
    }

    @Test
    fun shareSendsTheFileAsAContentUri() {
        val root = DocsTestStorage.create()
        val file = ReaderScreen.pdf(File(root, "share.pdf"), 1)
        val activity = ReaderScreen.open(file)
        menu(activity, R.id.circle_button_four)
        var chooser: Intent? = null
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is shared as a content URI rather than a file URI, and reading it through the
        // content resolver must yield the exact bytes of the PDF.
        assertEquals("content", uri.scheme)
        val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file.readBytes(), bytes)
    }
}
