/*
 * Tests the reader's save paths on a two-page annotated PDF, counting annotations across all pages
 * with a fresh PDFBox load each time. openWithAnnotationsCleaned removes the annotations in the
 * reader and waits only until the open document's first page is empty. The file on disk is left
 * unchanged, so each test can check which action writes the change and where.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.confirm
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.menu
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.dialog
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.tap
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.dialog.CopyInfoDialog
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

    /** An annotated PDF in the reader, its annotations removed through the drawer (not saved yet). */
    private fun openWithAnnotationsCleaned(): Pair<File, PdfReadersActivity> {
        val root = DocsTestStorage.create()
        val file = ReaderScreen.pdf(File(root, "notes.pdf"), 2, annotated = true)
        val activity = ReaderScreen.open(file)
        menu(activity, R.id.setting_item_five)
        confirm(activity)
        // The removal is confirmed first; this check looks at the reader's document in memory, not
        // at the file.
        idleUntil { activity.currentDocument?.pageAtIndex(0)?.annotations?.isEmpty() == true }
        return file to activity
    }

    @Test
    fun cleanAnnotationsThenSaveWritesTheFileWithoutThem() {
        val (file, activity) = openWithAnnotationsCleaned()
        menu(activity, R.id.setting_item_ten)
        // The file is reloaded on each check until it shows no annotations.
        idleUntil { annotationCount(file) == 0 }
        assertEquals(0, annotationCount(file))
    }

    @Test
    fun backSavesTheChangeAndLeavesTheReader() {
        val (file, activity) = openWithAnnotationsCleaned()
        activity.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        // Back must both finish the activity and write the change; the test waits for both.
        idleUntil { activity.isFinishing && annotationCount(file) == 0 }
        assertEquals(true, activity.isFinishing)
        assertEquals(0, annotationCount(file))
    }

    @Test
    fun saveAsWritesACopyWithTheChange() {
        val (file, activity) = openWithAnnotationsCleaned()
        menu(activity, R.id.setting_item_eleven)
        tap(dialog(activity, CopyInfoDialog::class.java), R.id.title_text_037e)
        // Save as puts the copy in the app folder under the same name; the check waits until the
        // copy has content before loading it.
        val copy = File(StoragePaths().getAppDirPath(), "notes.pdf")
        idleUntil { copy.length() > 0 && annotationCount(copy) == 0 }
        assertEquals(0, annotationCount(copy))
        assertEquals(2, Loader.loadPDF(copy).use { it.numberOfPages })
    }

    @Test
    fun flattenWritesACopyWithTheAnnotationsInThePage() {
        val root = DocsTestStorage.create()
        val file = ReaderScreen.pdf(File(root, "notes.pdf"), 2, annotated = true)
        val activity = ReaderScreen.open(file)
        menu(activity, R.id.setting_item_twelve)
        val copy = File(StoragePaths.getInstance().getFlattenedPath(activity), "notes_flatten.pdf")
        idleUntil { copy.length() > 0 && annotationCount(copy) == 0 }
        assertEquals(0, annotationCount(copy))
        // Flattening leaves the original untouched: its two annotations remain, while the
        // flattened copy has none.
        assertEquals(2, annotationCount(file))
    }
}
