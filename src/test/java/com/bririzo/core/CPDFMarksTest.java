/*
 * Checks that document-level marks survive a save: bookmarks and an outline entry in one test, a
 * text watermark in the other. Both tests change a TestPdfs file, save it, and assert only on a
 * fresh open. The text helper reads a page's whole text so that the watermark can be checked page
 * by page.
 */
package com.bririzo.core;

import static com.bririzo.core.TestPdfs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririzo.core.document.CPDFBookmark;
import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.CPDFOutline;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextPage;
import com.bririzo.core.watermark.CPDFWatermark;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFMarksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(CPDFDocument document, int page) {
        CPDFTextPage textPage = document.pageAtIndex(page).getTextPage();
        // The range starts at character 0 and spans getCountChars characters, which is the page's
        // full text.
        return textPage.getText(new CPDFTextRange(0, textPage.getCountChars()));
    }

    @Test
    public void bookmarksAndOutlineAreKeptInTheFile() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "marks.pdf"), null, "One", "Two", "Three");
        CPDFDocument document = open(file);
        assertTrue(document.addBookmark(new CPDFBookmark(2, "Third", "D:20240101000000")));
        assertTrue(document.addBookmark(new CPDFBookmark(0, "First", "D:20240101000000")));
        // Only Third is left after reopening, so this call removes the First bookmark, which was
        // added for page 0.
        assertTrue(document.removeBookmark(0));
        // A fresh outline root gets one child at index 0; its title and destination are set before
        // the save writes them.
        CPDFOutline chapter = document.newOutlineRoot().insertChildAtIndex(0);
        chapter.setTitle("Chapter two");
        chapter.setDestination(new CPDFDestination(1, 0, 800, 1));
        assertTrue(document.save());

        CPDFDocument reopened = open(file);
        assertEquals(1, reopened.getBookmarks().size());
        assertEquals("Third", reopened.getBookmarks().get(0).getTitle());
        // Bookmarks keep their zero-based page index: Third was added for index 2 and reads back
        // as 2.
        assertEquals(2, reopened.getBookmarks().get(0).getPageIndex());
        assertTrue(reopened.hasBookmark(2));
        CPDFOutline read = reopened.getOutlineRoot().getChildAt(0);
        assertEquals("Chapter two", read.getTitle());
        assertEquals(1, read.getDestination().getPageIndex());
    }

    @Test
    public void textWatermarkIsDrawnOnItsPagesAndCleared() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "wm.pdf"), null, "One", "Two");
        CPDFDocument document = open(file);
        CPDFWatermark watermark = document.createWatermark(CPDFWatermark.Type.WATERMARK_TYPE_TEXT);
        watermark.setText("DRAFT");
        watermark.setFontSize(40);
        // The assertions show the page string counting from zero: "1" marks the second page,
        // "Two", and page 0 stays free of DRAFT.
        watermark.setPages("1");
        assertTrue(watermark.update());
        assertTrue(document.save());

        CPDFDocument reopened = open(file);
        assertEquals(1, reopened.getWatermarkCount());
        // The watermark text can be extracted from the page, so presence is checked through page
        // text and not through pixels.
        assertTrue(text(reopened, 1).contains("DRAFT"));
        assertFalse(text(reopened, 0).contains("DRAFT"));
        CPDFWatermark stored = reopened.getWatermark(0);
        assertEquals("DRAFT", stored.getText());
        // clear removes the stored watermark; after the save, the reopened file has no watermark
        // and page 1 has no DRAFT text.
        assertTrue(stored.clear());
        assertTrue(reopened.save());

        CPDFDocument cleared = open(file);
        assertEquals(0, cleared.getWatermarkCount());
        assertFalse(text(cleared, 1).contains("DRAFT"));
    }
}
