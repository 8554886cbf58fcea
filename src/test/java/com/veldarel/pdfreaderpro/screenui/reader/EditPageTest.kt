package com.veldarel.pdfreaderpro.screenui.reader

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.EditPageRecyclerViewAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.InsertPageSettingDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogFragment
import com.veldarel.pdfreaderpro.utils.StoragePaths
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.text.PDFTextStripper
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J20: the page editor opened from the reading screen rotates, deletes, inserts, moves and extracts pages. */
@RunWith(RobolectricTestRunner::class)
class EditPageTest {
    private lateinit var screen: ActivityController<PdfReadersActivity>

    /** Clicks a tool; the tools ignore a second tap within 600 ms. */
    private fun tap(view: View) {
        Thread.sleep(650)
        view.performClick()
        idleUntil(1_500) { false }
    }

    private fun pages(file: File): List<Pair<String, Int>> = Loader.loadPDF(file).use { doc ->
        (1..doc.numberOfPages).map { n ->
            PDFTextStripper().apply { startPage = n; endPage = n }.getText(doc).replace(Regex("\\s"), "") to doc.getPage(n - 1).rotation
        }
    }

    /** The picture the grid shows at [position]. */
    private fun picture(edit: EditPageFragment, position: Int) = edit.binding!!.pageList.findViewHolderForAdapterPosition(position)
        ?.itemView?.findViewById<ImageView>(R.id.second_image_0452)?.drawable?.let { (it as BitmapDrawable).bitmap }

    /** A three-page PDF ("Page 1".."Page 3") opened in the reader, with the page editor shown. */
    private fun openEditor(file: File): EditPageFragment {
        PDDocument().use { doc ->
            repeat(3) { i ->
                val page = PDPage(PDRectangle.A4).also { doc.addPage(it) }
                PDPageContentStream(doc, page).use { cs ->
                    cs.beginText(); cs.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f)
                    cs.newLineAtOffset(72f, 700f); cs.showText("Page ${i + 1}"); cs.endText()
                }
            }
            doc.save(file)
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PdfReadersActivity::class.java)
            .putExtra("absolutePath", file.path).putExtra("file_source", "LOCAL")
        screen = Robolectric.buildActivity(PdfReadersActivity::class.java, intent).setup()
        val activity = screen.get()
        idleUntil { activity.getPdfView()?.pdfDocument != null }

        activity.switchFragment(PdfReadersActivity.FragmentType.EditPage)
        var edit: EditPageFragment? = null
        idleUntil {
            edit = activity.supportFragmentManager.findFragmentByTag(EditPageFragment::class.java.simpleName) as EditPageFragment?
            edit?.binding?.idEditPageEdit?.isEnabled == true
        }
        return edit!!
    }

    @Test
    fun firstUseHintClosesOnConfirm() {
        val edit = openEditor(File(DocsTestStorage.create(), "hint.pdf"))
        tap(edit.binding!!.idEditPageEdit) // the first edit shows the hint
        val hint = ShadowDialog.getLatestDialog()
        assertTrue("the hint is shown", hint.isShowing)
        tap(hint.findViewById<View>(R.id.id_scan_project_review_hint_confirm)!!)
        assertFalse("Confirm closes the hint", hint.isShowing)
    }

    /** Turning the device while a page deletion is asked: the confirmation, which only its buttons close, is not left empty. */
    @Test
    fun theDeleteConfirmationClosesWhenTheScreenIsRecreated() {
        val edit = openEditor(File(DocsTestStorage.create(), "turn.pdf"))
        tap(edit.binding!!.idEditPageEdit)
        (edit.binding!!.pageList.adapter as EditPageRecyclerViewAdapter).setItemClick(0)
        tap(edit.binding!!.idEditPageFunctionDelete)
        assertTrue(edit.childFragmentManager.fragments.any { it is CommonDialogFragment })
        screen.recreate()
        idleUntil(1_500) { false }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        assertFalse(all(screen.get().supportFragmentManager).any { it is CommonDialogFragment })
    }

    @Test
    fun pagesAreRotatedDeletedInsertedMovedAndExtracted() {
        val file = File(DocsTestStorage.create(), "edit.pdf")
        val app = RuntimeEnvironment.getApplication()
        val edit = openEditor(file)
        val b = edit.binding!!
        val adapter = b.pageList.adapter as EditPageRecyclerViewAdapter
        tap(b.idEditPageEdit) // view mode -> edit mode

        adapter.setItemClick(0)
        tap(b.idEditPageFunctionRotate) // page 1 turned by 90
        adapter.clearSelection()
        adapter.setItemClick(1)
        tap(b.idEditPageFunctionDelete) // page 2 removed, after the confirm
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { adapter.itemCount == 2 }
        adapter.setItemClick(0)
        tap(b.idEditPageFunctionAdd) // a blank A4 page after page 1
        val insert = edit.childFragmentManager.findFragmentByTag(InsertPageSettingDialog::class.java.simpleName) as InsertPageSettingDialog
        tap(insert.binding!!.idInsertPageSettingpositive)
        idleUntil { adapter.itemCount == 3 }

        assertEquals(3, adapter.itemCount)
        // drag the last page to the front
        adapter.onDragFinished(adapter.createViewHolder(b.pageList, 0), 2, 0)

        adapter.setItemClick(0)
        tap(b.idEditPageFunctionSplit) // extract the first page to a new PDF
        val extractDir = File(StoragePaths.getInstance().getExtractPath(app))
        idleUntil { runCatching { pages(extractDir.listFiles { f -> f.name.endsWith(".pdf") }!!.single()) }.isSuccess }
        val extracted = extractDir.listFiles { f -> f.name.endsWith(".pdf") }!!
        assertEquals(1, extracted.size)
        assertEquals(listOf("Page3" to 0), pages(extracted[0]))
        // the "Pages extracted to" dialog is four fifths of the screen wide
        assertEquals(app.resources.displayMetrics.widthPixels * 4 / 5, ShadowDialog.getLatestDialog().window!!.decorView.width)

        val moved = picture(edit, 0)!! // drawn for the page moved to the front
        tap(b.idEditPageDone) // save
        val saved = listOf("Page3" to 0, "Page1" to 90, "" to 0)
        idleUntil { runCatching { pages(file) }.getOrNull() == saved } // the unsaved file has three pages too
        assertEquals(saved, pages(file))
        idleUntil { picture(edit, 0) === moved }
        assertSame("the first cell still shows the moved page", moved, picture(edit, 0))
    }

    @Test
    fun blankPagesInsertedAfterTwoSelectedPagesFollowEachOfThem() {
        val file = File(DocsTestStorage.create(), "insert.pdf")
        val edit = openEditor(file)
        val b = edit.binding!!
        val adapter = b.pageList.adapter as EditPageRecyclerViewAdapter
        tap(b.idEditPageEdit) // view mode -> edit mode
        adapter.setItemClick(0)
        adapter.setItemClick(1)
        tap(b.idEditPageFunctionAdd) // a blank page after page 1 and one after page 2
        val insert = edit.childFragmentManager.findFragmentByTag(InsertPageSettingDialog::class.java.simpleName) as InsertPageSettingDialog
        tap(insert.binding!!.idInsertPageSettingpositive)
        idleUntil { adapter.itemCount == 5 }
        tap(b.idEditPageDone) // save
        val saved = listOf("Page1" to 0, "" to 0, "Page2" to 0, "" to 0, "Page3" to 0)
        idleUntil { runCatching { pages(file) }.getOrNull() == saved }
        assertEquals(saved, pages(file))
    }
}
