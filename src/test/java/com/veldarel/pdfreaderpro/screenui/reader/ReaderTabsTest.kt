/*
 * Checks the reader's document tabs: with the tabs setting on, two PDFs opened one after the other
 * become two open records, and the toolbar's tab list switches to the older one and closes it. The
 * documents are told apart by page count, one page against two. Each open starts a new activity
 * from the path extras and waits for its document. The first activity is finished before the
 * second opens, and the second still lists it, so the open records outlast the activity that made
 * them.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import android.view.View
import com.veldarel.pdfreaderpro.databinding.ItemReaderTitleListBinding
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** J13: with the tabs setting on, two opened documents are two tabs: switch to the other, close it. */
@RunWith(RobolectricTestRunner::class)
class ReaderTabsTest {


    /**
     * Blank A4 pages only, because the page count is all these tests read.
     */
    private fun pdf(file: File, pages: Int): File {
        PDDocument().use { doc ->
            repeat(pages) { doc.addPage(PDPage(PDRectangle.A4)) }
            doc.save(file)
        }
        return file
    }

    /**
     * Opens through the absolutePath and file_source extras rather than a view intent, and waits
     * only for the document, not for the right drawer.
     */
    private fun open(file: File): PdfReadersActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfReadersActivity::class.java)
            .putExtra("absolutePath", file.path).putExtra("file_source", "LOCAL")
        val activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        idleUntil { activity.getPdfView()?.pdfDocument != null }
        return activity
    }

    /** Taps the tab count, which opens the tab list, and gives the row at [position] as the screen lays it out. */
    @Suppress("UNCHECKED_CAST")
    private fun tab(activity: PdfReadersActivity, position: Int): ItemReaderTitleListBinding {
        val toolbar = activity.toolbar.bindingValue
        Thread.sleep(650) // the count takes taps at least 600 ms apart
        // The tap shows the tab list. A row counts as shown once its height is above 0, since a
        // row that is not laid out has height 0.
        toolbar.idReadersTitleNumber.performClick()
        var row: View? = null
        idleUntil {
            row = toolbar.idReadersTitleList.findViewHolderForAdapterPosition(position)?.itemView
            (row?.height ?: 0) > 0
        }
        assertTrue("tab row $position is not shown", (row?.height ?: 0) > 0 && row!!.isShown)
        // The row's holder is cast to the binding holder without a check, hence the suppression
        // above.
        return (toolbar.idReadersTitleList.getChildViewHolder(row!!) as BindingViewHolder<ItemReaderTitleListBinding>).binding
    }

    @Test
    fun twoDocumentsAreTabsThatSwitchAndClose() {
        // Set before either open, so both documents are kept as tabs.
        ReaderPreferences.setTabsSwitch(true)
        val root = DocsTestStorage.create()
        val first = pdf(File(root, "first.pdf"), 1)
        val second = pdf(File(root, "second.pdf"), 2)
        // Finishing the first screen leaves its document as an open record for the next one.
        open(first).finish()

        // The newest document is the first tab and is shown; the earlier one is the second tab.
        val activity = open(second)
        assertEquals(2, activity.openRecords.size)
        // Two pages means the second, newest document is the one shown.
        assertEquals(2, activity.getPdfView()!!.pdfDocument.pageCount)
        idleUntil { activity.toolbar.bindingValue.idReadersTitleList.adapter?.itemCount == 2 }

        // Row 1 is the older document. Tapping its subtitle switches to it, which the one-page
        // count then confirms.
        tab(activity, 1).subtitleTextView.performClick()
        idleUntil { activity.getPageIndex() == 1 && activity.getPdfView()?.pdfDocument != null }
        assertEquals(1, activity.getPdfView()!!.pdfDocument.pageCount)

        // Closing the shown tab leaves one record and shows the other document again.
        tab(activity, 1).iconImageView.performClick()
        // Waits until one record is left and index 0 is current again.
        idleUntil { activity.openRecords.size == 1 && activity.getPageIndex() == 0 }
        assertEquals(1, activity.openRecords.size)
        // Canonical paths compare equal even if the record keeps a different form of the same
        // path.
        assertEquals(second.canonicalPath, activity.openRecords[0].canonicalPath)
        assertEquals(2, activity.getPdfView()!!.pdfDocument.pageCount)
    }
}
