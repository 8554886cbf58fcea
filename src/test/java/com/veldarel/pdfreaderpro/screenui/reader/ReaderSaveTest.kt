package com.veldarel.pdfreaderpro.screenui.reader

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.confirm
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.menu
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J18: save, save as, flatten a copy, remove all annotations, from the reader's right drawer. */
@RunWith(RobolectricTestRunner::class)
class ReaderSaveTest {

    private fun annotationCount(file: File) = Loader.loadPDF(file).use { doc -> doc.pages.sumOf { it.annotations.size } }

    @Test
    fun cleanAnnotationsThenSaveWritesTheFileWithoutThem() {
        val root = DocsTestStorage.create()
        val file = ReaderScreen.pdf(File(root, "notes.pdf"), 2, annotated = true)
        val activity = ReaderScreen.open(file)
        menu(activity, R.id.setting_item_five)
        confirm(activity)
        idleUntil { activity.currentDocument?.pageAtIndex(0)?.annotations?.isEmpty() == true }
        menu(activity, R.id.setting_item_ten)
        idleUntil { annotationCount(file) == 0 }
        assertEquals(0, annotationCount(file))
    }
}
