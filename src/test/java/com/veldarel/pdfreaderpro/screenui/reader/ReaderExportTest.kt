package com.veldarel.pdfreaderpro.screenui.reader

import android.graphics.BitmapFactory
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.dialog
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.menu
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.tap
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfToImageSettingDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.StoragePaths
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J22 PDF to images, J23 print and share, from the reader's right drawer. */
@RunWith(RobolectricTestRunner::class)
class ReaderExportTest {

    @Test
    fun currentPageIsWrittenAsAnImage() {
        val root = DocsTestStorage.create()
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(root, "pages.pdf"), 3))
        activity.getPdfView()!!.setDisplayPageIndex(1)
        idleUntil { activity.getPdfView()!!.pageNum == 1 }
        menu(activity, R.id.setting_item_nine)
        tap(dialog(activity, PdfToImageSettingDialog::class.java), R.id.id_pdf_to_image_setting_positive)
        val image = File(StoragePaths.getInstance().getExportImagePath(), "pages/2.jpg")
        dialog(activity, ReaderCommonDialog::class.java)
        assertTrue(image.path, image.length() > 0)
        assertTrue(BitmapFactory.decodeFile(image.path).width > 0)
        assertTrue(image.readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()))
    }
}
