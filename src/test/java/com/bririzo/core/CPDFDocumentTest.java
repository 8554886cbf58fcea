/*
 * Exercises the document API on PDFs written by TestPdfs: rendering a page into a bitmap,
 * searching text page by page, refusing a wrong or missing password, and adding and then removing
 * a user password across saves. Each check runs on a freshly opened CPDFDocument. The password
 * test opens the file again after every save, so what it asserts is the state on disk.
 */
package com.bririzo.core;

import static com.bririzo.core.TestPdfs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.CPDFDocument.PDFDocumentError;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextPage;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSearcher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFDocumentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensAndRendersAPage() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "two.pdf"), null, "Hello engine", "Second page");
        CPDFDocument document = open(file, null);
        assertEquals(2, document.getPageCount());
        CPDFPage page = document.pageAtIndex(0);
        RectF size = page.getSize();
        // TestPdfs writes A4 pages, which are 595.28 points wide.
        assertEquals(595.28f, size.width(), 0.01f);

        int w = 300;
        // Keeps the page's aspect ratio: for A4 at 595.28 by 841.89 points, 300 * 841.89 / 595.28
        // = 424.3, which the cast cuts to 424 rows.
        int h = (int) (w * size.height() / size.width());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        assertTrue(document.renderPageAtIndex(bitmap, 0, w, h, 0, 0, w, h, Color.WHITE, 255, 0, true, true));
        int dark = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The text is black on white, so a red channel under 128 marks a drawn pixel; more
                // than 100 such pixels show that the line was rendered and not only the
                // background.
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        assertTrue("text pixels drawn: " + dark, dark > 100);
        // The text sits near the top left, so the bottom-right corner must stay exactly white,
        // untouched by any drawing.
        assertEquals(Color.WHITE, bitmap.getPixel(w - 1, h - 1));
        document.close();
    }

    @Test
    public void searchFindsTheWordOnItsPage() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "search.pdf"), null, "Nothing here", "Find the needle");
        CPDFDocument document = open(file, null);
        CPDFTextSearcher searcher = new CPDFTextSearcher();
        int foundOn = -1;
        CPDFTextRange hit = null;
        CPDFTextPage foundText = null;
        // Stops at the first page with a hit. findStart reports whether the page has a match, and
        // findNext then yields the range of that match.
        for (int i = 0; i < document.getPageCount() && hit == null; i++) {
            CPDFTextPage textPage = document.pageAtIndex(i).getTextPage();
            if (searcher.findStart(textPage, "NEEDLE", 0, CPDFTextSearcher.PDFSearchOptions.PDFSearchCaseInsensitive)) {
                hit = searcher.findNext();
                foundOn = i;
                foundText = textPage;
            }
        }
        assertEquals(1, foundOn);
        // The case-insensitive search for NEEDLE matched the lower-case word, and getText returns
        // the page's own spelling.
        assertEquals("needle", foundText.getText(hit));
        // The page holds one occurrence, so a second findNext yields null.
        assertNull(searcher.findNext());
        searcher.findClose();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpens() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "locked.pdf"), "secret", "Locked text");
        assertEquals(PDFDocumentError.PDFDocumentErrorPassword, new CPDFDocument(app).open(file.getPath(), "wrong"));
        // TestPdfs gave the file a user password, so opening with no password fails in the same
        // way as opening with a wrong one.
        assertEquals(PDFDocumentError.PDFDocumentErrorPassword, new CPDFDocument(app).open(file.getPath()));
        CPDFDocument document = open(file, "secret");
        assertEquals(1, document.getPageCount());
        assertTrue(document.isEncrypted());
        assertNotNull(document.pageAtIndex(0));
    }

    @Test
    public void setAndRemoveThePassword() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "protect.pdf"), null, "Open text");
        CPDFDocument document = open(file, null);
        assertTrue(document.setUserPassword("pw1"));
        // The password reaches the file only through the save; the close and the password-less
        // open that follow confirm it.
        assertTrue(document.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveIncremental, true));
        document.close();
        assertEquals(PDFDocumentError.PDFDocumentErrorPassword, new CPDFDocument(app).open(file.getPath()));

        CPDFDocument locked = open(file, "pw1");
        assertTrue(locked.isEncrypted());
        // A save with PDFDocumentSaveRemoveSecurity lets the next open succeed without a password.
        assertTrue(locked.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity, true));
        CPDFDocument plain = open(file, null);
        assertEquals(1, plain.getPageCount());
    }
}
