/*
 * openBook writes a two-chapter text file, starts TxtReaderActivity through its companion starter
 * and builds it from the captured intent. It then waits long enough for the pages to be laid out.
 * The tests drive the TxtReaderView with raw touch events and the binding's buttons, and read its
 * page text, page count and chapter list after each step.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.bifan.txtreaderlib.main.TxtReaderView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.databinding.ActivityTxtLayoutBinding;
import com.veldarel.pdfreaderpro.screenui.document.view.activity.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J9: a text file opens in TxtReaderActivity laid out in pages, with its chapters; a tap on the right
 * turns the page; the settings' buttons move to the next chapter and enlarge the text; the chapter list
 * is readable in the black scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class TxtReaderTest {

    /** A two-chapter book opened as the lists open a text file. */
    private static TxtReaderActivity openBook() throws Exception {
        // Two headings, each followed by 200 lines, give enough text for several pages and exactly
        // two chapters, which the asserts count.
        StringBuilder text = new StringBuilder("Chapter 1\n");
        for (int i = 0; i < 200; i++) text.append("first part line ").append(i).append('\n');
        text.append("Chapter 2\n");
        for (int i = 0; i < 200; i++) text.append("second part line ").append(i).append('\n');
        File book = DocsTestStorage.write(DocsTestStorage.create(), "book.txt", text.toString());

        TxtReaderActivity.Companion.start(RuntimeEnvironment.getApplication(), book.getPath());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TxtReaderActivity activity = Robolectric.buildActivity(TxtReaderActivity.class, started).setup().get();
        // Gives the reader two seconds to lay out its pages and find the chapters before the
        // caller reads them.
        DocsTestStorage.settle(2_000);
        return activity;
    }

    @Test
    public void showsTheTextInPagesAndTurnsThePage() throws Exception {
        TxtReaderView reader = openBook().getBinding().txtReaderView;
        assertTrue(reader.getPageCount() > 1);
        assertTrue(reader.getCurrentPageText().startsWith("Chapter 1"));
        assertEquals(2, reader.getChapters().size());

        String first = reader.getCurrentPageText();
        long t = android.os.SystemClock.uptimeMillis();
        // At 90% of the width and 10 pixels from the top, the down and up events 50 ms apart form
        // a single tap on the right side.
        float x = reader.getWidth() * 0.9f;
        reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(!reader.getCurrentPageText().equals(first));
        // The new page continues with the body lines, which shows the turn went forward.
        assertTrue(reader.getCurrentPageText().startsWith("first part line"));
    }

    @Test
    public void theNextChapterAndLargerTextButtonsAct() throws Exception {
        ActivityTxtLayoutBinding binding = openBook().getBinding();
        TxtReaderView reader = binding.txtReaderView;

        binding.idTxtNext.performClick();
        DocsTestStorage.settle(300);
        assertTrue(reader.getCurrentPageText().startsWith("Chapter 2"));

        // The page count before enlarging: larger text fits fewer lines on a page, so the count
        // must grow.
        int pages = reader.getPageCount();
        binding.idTxtAttrTextAdd.performClick();
        DocsTestStorage.settle(300);
        assertTrue(reader.getPageCount() > pages);

        // The black scheme's swatch, then the chapter list: its rows take the scheme's light text.
        binding.idTxtSettingsButton.performClick();
        DocsTestStorage.settle(300);
        // Position 3 of the page list is the black scheme's swatch, and the chapter list opened
        // next appears as the latest popup window.
        binding.pageList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.color_ring).performClick();
        binding.bottomMenuLayout.performClick();
        DocsTestStorage.settle(500);
        ListView chapters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In the black scheme, the chapter rows must not keep black text.
        assertNotEquals(Color.BLACK, ((TextView) chapters.getChildAt(0)).getCurrentTextColor());
    }
}
