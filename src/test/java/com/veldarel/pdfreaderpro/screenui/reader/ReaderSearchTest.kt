// Waits: opens and runs; stops where noted in the reader report (move to src/test/java/com/veldarel/pdfreaderpro/screenui/reader/)
// PdfReadersActivity compiles (J14: the toolbar's search finds a word on the page it is on and marks it there).
package com.veldarel.pdfreaderpro.screenui.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.View
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.SearchTextRecyclerviewAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.PdfSearchFragment
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Runs under Robolectric. Each test writes its own PDF into fresh test storage and opens it in the
 * reader.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderSearchTest {


    /**
     * Types word into the search box and sends an Enter key-down. It then runs the looper for the
     * full five seconds of idleUntil, as its condition is never true, so results are read only
     * after that.
     */
    private fun search(fragment: PdfSearchFragment, word: String) {
        val input = fragment.binding!!.searchInput
        input.setText(word)
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idleUntil { false }
    }

    @Test
    fun toolbarSearchFindsTheWordOnItsPage() {
        // Each index of words is the text of that page, so "needle" appears only on the second
        // page, index 1.
        val words = listOf("alpha", "needle here", "omega")
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(DocsTestStorage.create(), "words.pdf"), 3, text = { words[it] }))

        // The search screen is reached through the toolbar's search icon. It is found with its
        // simple class name as the tag, once its binding exists.
        activity.toolbar.bindingValue.idReadersSearchIv.performClick()
        var fragment: PdfSearchFragment? = null
        idleUntil {
            fragment = activity.supportFragmentManager
                .findFragmentByTag(PdfSearchFragment::class.java.simpleName) as PdfSearchFragment?
            fragment?.binding != null
        }
        val binding = fragment!!.binding!!

        // An empty keyword starts no search: the hint stays and the list stays empty.
        search(fragment!!, "")
        assertEquals(View.VISIBLE, binding.resultLayout.visibility)
        assertEquals(0, binding.resultList.adapter!!.itemCount)

        // A word that is not there lists nothing.
        search(fragment!!, "missing")
        assertEquals(0, binding.resultList.adapter!!.itemCount)

        // The word on page 2 gives that page's header and its one match.
        search(fragment!!, "needle")
        // Results can still be arriving after search returns, so the count is waited for as well.
        idleUntil { binding.resultList.adapter!!.itemCount == 2 }
        val adapter = binding.resultList.adapter as SearchTextRecyclerviewAdapter
        assertEquals(2, adapter.itemCount)
        assertEquals(View.VISIBLE, binding.resultList.visibility)

        // Tapping the match (the row as the screen lays it out) shows its page in the reader and
        // closes the search screen.
        val row = binding.resultList.findViewHolderForAdapterPosition(1) as SearchTextRecyclerviewAdapter.SearchTextContentViewHolder
        // Adapter position 1 is the match row, since 0 is the page header; the click goes to the
        // row's text view.
        row.binding.tvTextContent.performClick()
        // pageNum counts from 0, so 1 is the second page, the one that holds the word.
        idleUntil { activity.getPdfView()!!.pageNum == 1 }
        assertEquals(1, activity.getPdfView()!!.pageNum)
        // The search screen sits in the content frame, so the frame being gone shows the screen
        // has closed.
        assertEquals(View.GONE, activity.getContentFrame().visibility)

        // The word is marked on its page: a box over "needle" (36 pt at 72,700 of an A4 page).
        var page: CPDFPageView? = null
        idleUntil {
            // Child 1 of the reader's view is taken as the page view; it counts only once it has a
            // width.
            page = activity.getPdfView()!!.getChild(1) as CPDFPageView?
            (page?.width ?: 0) > 0
        }
        val marks = mutableListOf<RectF>()
        // The page draws into a throwaway bitmap through a Canvas that records every RectF passed
        // to drawRect. Rectangles at least half the page wide are left out, so only narrow marks
        // count.
        page!!.draw(object : Canvas(Bitmap.createBitmap(page!!.width, page!!.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(rect: RectF, paint: Paint) {
                if (rect.width() < page!!.width / 2) marks += RectF(rect)
            }
        })
        assertEquals(1, marks.size)
        // View pixels go back to PDF points on A4 (about 595 x 842), with y flipped to count from
        // the bottom. On a page 1190 px wide, a mark centred at x 260 px lands at 130 pt.
        val x = marks[0].centerX() * 595 / page!!.width
        val y = 842 - marks[0].centerY() * 842 / page!!.height
        // The baseline is 700 pt from the bottom, so a box around the 36 pt "needle" sits within
        // 695..740; x 72..200 allows for the word's width from its 72 pt start.
        assertTrue("mark at $x,$y", x in 72f..200f && y in 695f..740f)
    }

    /** The on-screen keyboard's search key (an editor action with no key event) runs the search. */
    @Test
    fun keyboardSearchKeyRunsTheSearch() {
        val words = listOf("alpha", "needle here")
        val activity = ReaderScreen.open(ReaderScreen.pdf(File(DocsTestStorage.create(), "keys.pdf"), 2, text = { words[it] }))
        activity.toolbar.bindingValue.idReadersSearchIv.performClick()
        var fragment: PdfSearchFragment? = null
        idleUntil {
            fragment = activity.supportFragmentManager
                .findFragmentByTag(PdfSearchFragment::class.java.simpleName) as PdfSearchFragment?
            fragment?.binding != null
        }
        val input = fragment!!.binding!!.searchInput
        input.setText("needle")
        // onEditorAction stands for the keyboard's search key. No KeyEvent is sent, so the search
        // must run from the editor action alone.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = fragment!!.binding!!.resultList
        // Two rows, the header and the match, show the search ran; there is no fixed wait here, so
        // the count is polled.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
