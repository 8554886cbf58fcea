/*
 * Checks page editing (insert, remove, rotate, move) and the import of pages into a new document.
 * Each test saves and then asserts on a fresh open of the file.
 */
package com.bririzo.core;

import static com.bririzo.core.TestPdfs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFPageEditTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String firstWord(CPDFDocument document, int page) {
        // Every page text in these files is five letters long, so characters 0 to 5 give the whole
        // word.
        return document.pageAtIndex(page).getTextPage().getText(new com.bririzo.core.page.CPDFTextRange(0, 5));
    }

    @Test
    public void insertRemoveRotateSaveAndReopen() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "edit.pdf"), null, "Alpha", "Bravo", "Charl");
        CPDFDocument document = open(file);
        // After the insert the order is Alpha, blank, Bravo, Charl. Removing index 2 drops Bravo,
        // rotation turns Alpha, and moving index 2 to 0 gives Charl, Alpha, blank.
        CPDFPage blank = document.insertBlankPage(1, CPDFPage.PageSize.A5.w, CPDFPage.PageSize.A5.h);
        assertNotNull(blank);
        assertTrue(document.removePages(new int[]{2}));
        assertTrue(document.pageAtIndex(0).setRotation(document.pageAtIndex(0).getRotation() + 90));
        assertTrue(document.movePage(2, 0));
        assertTrue(document.hasChanges());
        assertTrue(document.save());

        CPDFDocument reopened = open(file);
        assertEquals(3, reopened.getPageCount());
        assertEquals("Charl", firstWord(reopened, 0));
        // Alpha, rotated by 90, sits at index 1 after the move.
        assertEquals(90, reopened.pageAtIndex(1).getRotation());
        // The blank A5 page ends up at index 2.
        assertEquals(CPDFPage.PageSize.A5.w, reopened.getPageSize(2).width(), 0.01f);
    }

    @Test
    public void importPagesIntoANewDocumentAndSaveAs() throws Exception {
        File source = TestPdfs.write(new File(app.getCacheDir(), "src.pdf"), null, "One", "Two", "Three");
        CPDFDocument from = open(source);
        CPDFDocument merged = CPDFDocument.createDocument(app);
        // Source pages 2 and 0 go in, in that order, at index 0, so the new document reads Three,
        // One.
        assertTrue(merged.importPages(from, new int[]{2, 0}, 0));
        File out = new File(app.getCacheDir(), "out/merged.pdf");
        assertTrue(merged.saveAs(out.getPath(), false, true));
        from.close();

        CPDFDocument reopened = open(out);
        assertEquals(2, reopened.getPageCount());
        assertEquals("Three", firstWord(reopened, 0));
    }
}
