/*
 * Drives one reader session end to end on a three-page PDF built with PDFBox, with a highlight and
 * a single outline entry both on the third page. The test opens the file in PdfReadersActivity and
 * moves to the second page. It adds a bookmark through the right menu's dialog, then opens the
 * AOBFragment and checks its three child lists in turn: annotations, bookmarks (renamed and
 * deleted through a long-press sheet) and outline. Each UI step is followed by idleUntil on a
 * state the previous step must produce, so the steps have to run in this order.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AOBFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AnnotationListFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.BookmarkFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.OutLineFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReadersRightMenuFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.widget.BottomSheetNavigationFragment
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J15: the annotation list shows the PDF's highlight; a bookmark added from the reader's menu is kept, listed, renamed and deleted; the outline jumps to its page. */
@RunWith(RobolectricTestRunner::class)
class ReaderBookmarkOutlineTest {


    /**
     * Gives the list a fixed 320 by 480 pixel size and lays it out. A RecyclerView only creates
     * view holders during layout, so without this findViewHolderForAdapterPosition returns null
     * here.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 480)
    }

    @Test
    fun bookmarkIsAddedAndListedAndTheOutlineJumps() {
        val file = File(DocsTestStorage.create(), "chapters.pdf")
        // use closes the document after it is saved, so the reader opens a complete file.
        PDDocument().use { doc ->
            repeat(3) { doc.addPage(PDPage(PDRectangle.A4)) }
            // getPage is zero-based, so index 2 is the third page; the quad points trace the
            // highlight rectangle's corners, x 72 to 272 and y 700 to 720.
            doc.getPage(2).annotations.add(PDAnnotationHighlight().apply {
                rectangle = PDRectangle(72f, 700f, 200f, 20f)
                quadPoints = floatArrayOf(72f, 720f, 272f, 720f, 72f, 700f, 272f, 700f)
            })
            val outline = PDDocumentOutline()
            outline.addLast(PDOutlineItem().apply {
                title = "Chapter three"
                // The outline item targets the same third page, so following it should show page
                // index 2.
                destination = PDPageFitDestination().apply { page = doc.getPage(2) }
            })
            doc.documentCatalog.documentOutline = outline
            doc.save(file)
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, PdfReadersActivity::class.java)
        val activity = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup().get()
        // The reader loads the file asynchronously; no page can be checked until pdfDocument is
        // set.
        idleUntil { activity.getPdfView()?.pdfDocument != null }
        val view = activity.getPdfView()!!
        // Index 1 is the second page; the bookmark added below takes the displayed page, hence its
        // expected pageIndex of 1.
        view.setDisplayPageIndex(1)
        idleUntil { view.pageNum == 1 }

        // The bookmark button of the settings drawer asks for a title and adds it on page 2.
        val menu = activity.supportFragmentManager
            .findFragmentByTag(ReadersRightMenuFragment::class.java.simpleName) as ReadersRightMenuFragment
        menu.getBinding()!!.circleButtonOne.performClick()
        var dialog: ReaderCommonDialog? = null
        // The dialog is found by its class-name tag and must have a view before its binding can be
        // used.
        idleUntil {
            dialog = activity.supportFragmentManager
                .findFragmentByTag(ReaderCommonDialog::class.java.simpleName) as ReaderCommonDialog?
            dialog?.view != null
        }
        dialog!!.binding!!.etContent.setText("Second page")
        dialog!!.binding!!.tvOk.performClick()
        // bookmarks may be null until the first one is added, so the result is compared with true
        // instead of calling isNotEmpty directly.
        idleUntil { view.pdfDocument.bookmarks?.isNotEmpty() == true }
        // single fails if the tap added anything other than exactly one bookmark.
        val bookmark = view.pdfDocument.bookmarks.single()
        assertEquals(1, bookmark.pageIndex)
        assertEquals("Second page", bookmark.title)

        // The outline/bookmark screen lists it, and the outline entry leads to page 3.
        activity.toolbar.bindingValue.ivOutline.performClick()
        var aob: AOBFragment? = null
        // The screen counts as ready only when all three child fragments (annotations, bookmarks,
        // outline) are attached.
        idleUntil {
            aob = activity.supportFragmentManager.findFragmentByTag(AOBFragment::class.java.simpleName) as AOBFragment?
            aob?.childFragmentManager?.fragments?.size == 3
        }
        val children = aob!!.childFragmentManager.fragments
        // The annotation list: page 3's header and its highlight.
        val annotations = children.filterIsInstance<AnnotationListFragment>().single().getBinding()!!.idAnnotList
        idleUntil { annotations.adapter?.itemCount == 2 }
        assertEquals(2, annotations.adapter!!.itemCount)
        val bookmarks = children.filterIsInstance<BookmarkFragment>().single().getBinding()!!.recyclerView
        idleUntil { bookmarks.adapter?.itemCount == 1 }
        assertEquals(1, bookmarks.adapter!!.itemCount)

        // Its menu (long press) renames it, then deletes it after the confirmation.
        val bookmarkFragment = children.filterIsInstance<BookmarkFragment>().single()
        // Shared by rename and delete: lays out the list so position 0 has a view holder,
        // long-presses it and waits for the bottom sheet in the bookmark fragment's own child
        // manager. It then runs the chosen menu item and drains the main looper so the item's
        // action runs.
        fun choose(itemId: Int) {
            layOut(bookmarks)
            bookmarks.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            var sheet: BottomSheetNavigationFragment? = null
            idleUntil {
                sheet = bookmarkFragment.childFragmentManager
                    .findFragmentByTag(BottomSheetNavigationFragment::class.java.simpleName) as BottomSheetNavigationFragment?
                sheet?.view != null
            }
            (sheet!!.view as NavigationView).menu.performIdentifierAction(itemId, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }
        choose(R.id.tvRenameMenu)
        // The same tag may still find the earlier dialog while it is being removed, so only a
        // dialog that is not removing counts as the rename dialog.
        idleUntil {
            dialog = activity.supportFragmentManager
                .findFragmentByTag(ReaderCommonDialog::class.java.simpleName) as ReaderCommonDialog?
            dialog?.view != null && dialog?.isRemoving == false
        }
        dialog!!.binding!!.etContent.setText("Renamed")
        dialog!!.binding!!.tvOk.performClick()
        idleUntil { view.pdfDocument.bookmarks.single().title == "Renamed" }
        assertEquals("Renamed", view.pdfDocument.bookmarks.single().title)
        // Delete asks for confirmation in an AlertDialog; its positive button is the one that
        // removes the bookmark.
        choose(R.id.tvDeleteMenu)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After deletion the list may be empty or null, and either counts as deleted.
        idleUntil { view.pdfDocument.bookmarks.isNullOrEmpty() }
        assertTrue(view.pdfDocument.bookmarks.isNullOrEmpty())

        val outlineList = children.filterIsInstance<OutLineFragment>().single().getBinding()!!.recyclerView
        idleUntil { outlineList.adapter?.itemCount == 1 }
        layOut(outlineList)
        // Tapping the only outline row should move the view to the third page, pageNum 2.
        outlineList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { view.pageNum == 2 }
        assertEquals(2, view.pageNum)
    }
}
