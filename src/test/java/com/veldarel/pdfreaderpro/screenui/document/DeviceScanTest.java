/*
 * Writes files into the test storage from DocsTestStorage and runs ScanDeviceFileUtils to fill the
 * document DB. ScanDeviceFilesUtils then reads that DB back, and the paths it lists are compared.
 * The other tests open the main screen's local tab and read its adapter items as row labels. Those
 * labels are checked for header-per-folder grouping, for grid versus list mode, and for the order
 * after choosing rows in the sort popup.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFileUtils;
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils;
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTLocalFileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J2's data: the welcome screen's device scan walks the storage and records the documents in the
 * DB; the local tab's scan lists them from the DB. Outside the app's folder only PDFs count;
 * hidden folders are skipped. The local tab shows them under a header per folder, sorted as the
 * sort menu's row says.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {

    @Test
    public void scanRecordsPdfsAndTheLocalTabListsThemFromTheDb() throws Exception {
        File root = DocsTestStorage.create();
        File report = DocsTestStorage.write(new File(root, "docs"), "report.pdf", "%PDF-1.4 a small test file");
        DocsTestStorage.write(root, "notes.txt", "plain text, not a PDF here");
        // A PDF header inside a dot-folder: it must still be left out.
        DocsTestStorage.write(new File(root, ".hidden"), "secret.pdf", "%PDF-1.4 hidden folder file");

        AtomicBoolean scanned = new AtomicBoolean();
        // The flag is set only by the completion callback. idleUntil polls it while pumping the
        // main looper, and the lambda returns kotlin.Unit.INSTANCE because the Kotlin callback
        // type expects Unit.
        ScanDeviceFileUtils.INSTANCE.loadAllFiles(false, true, () -> {
            scanned.set(true);
            return kotlin.Unit.INSTANCE;
        });
        // idleUntil stops after 15 s even if the scan never reports, so the assertion below is
        // what fails a hung scan.
        DocsTestStorage.idleUntil(scanned::get);
        assertTrue("scan finished", scanned.get());

        List<String> listed = new ArrayList<>();
        AtomicBoolean read = new AtomicBoolean();
        // This second scan reads the DB the first one filled and reports rows in batches through
        // the callback. Every batch is appended, but the flag is set after the first one.
        ScanDeviceFilesUtils.Companion.getInstance().scan(true, false, false, false, false, null, (index, rows) -> {
            for (LocalFileBeanData row : rows) listed.add(row.getFileRealPath());
            read.set(true);
            return kotlin.Unit.INSTANCE;
        });
        DocsTestStorage.idleUntil(read::get);
        // Only report.pdf remains: notes.txt is not a PDF and secret.pdf sits in a hidden folder.
        // The canonical path matches because the storage root is itself canonical.
        assertEquals(List.of(report.getCanonicalPath()), listed);
    }

    /** The local tab's rows as shown: "[folder]" for a folder's header, else the file's name. */
    private static List<String> localRows(KTLocalFileFragment local) {
        List<String> rows = new ArrayList<>();
        for (Object item : local.getDocAdapter().getItems()) {
            // Adapter items that are not LocalFileBeanData add no row.
            if (!(item instanceof LocalFileBeanData)) continue;
            LocalFileBeanData row = (LocalFileBeanData) item;
            // A header is a bean whose parent path is the literal "is_header". Its label comes
            // from the last part of its absolutepath.
            rows.add("is_header".equals(row.getParentabsolutepath()) ? "[" + new File(row.getAbsolutepath()).getName() + "]" : row.getFilename());
        }
        return rows;
    }

    private static KTLocalFileFragment localTab() throws Exception {
        // Runs the device scan and opens the documents section before picking tab 1, the local
        // tab.
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doc);
        return DocsTestStorage.documentsTab(main, 1, KTLocalFileFragment.class);
    }

    @Test
    public void theLocalTabListsEachFoldersPdfsUnderItsHeader() throws Exception {
        File root = DocsTestStorage.create();
        DocsTestStorage.pdf(new File(root, "docs"), "a.pdf");
        DocsTestStorage.pdf(new File(root, "work"), "b.pdf");
        // descending is the default order
        KTLocalFileFragment local = localTab();
        // With the default descending order, the work folder and its file come before docs.
        assertEquals(List.of("[work]", "b.pdf", "[docs]", "a.pdf"), localRows(local));
        // the grid holds no (hidden) header cells; back in the list the headers return
        local.getDocAdapter().setListMode(false);
        assertEquals(List.of("b.pdf", "a.pdf"), localRows(local));
        local.getDocAdapter().setListMode(true);
        assertEquals(List.of("[work]", "b.pdf", "[docs]", "a.pdf"), localRows(local));
    }

    private static void chooseSortRow(KTLocalFileFragment local, String label) throws Exception {
        // Opens the sort popup, then clicks the text view whose text equals the label in the
        // latest popup Robolectric recorded. The 1500 ms settle leaves time for the list to
        // reload.
        local.triggerShowSortMenu();
        DocsTestStorage.settle(100);
        DocsTestStorage.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label).performClick();
        DocsTestStorage.settle(1500);
    }

    @Test
    public void eachSortRowSortsAsItsLabelSays() throws Exception {
        File docs = new File(DocsTestStorage.create(), "docs");
        File a = DocsTestStorage.pdf(docs, "a.pdf");
        File b = DocsTestStorage.pdf(docs, "b.pdf");
        // b becomes a minute older than a, so name order and date order differ. By name ascending
        // it is a then b; by date ascending the older b comes first.
        assertTrue(b.setLastModified(a.lastModified() - 60_000));
        KTLocalFileFragment local = localTab();

        chooseSortRow(local, "Name");
        // Name and Ascending are separate rows, so the key and the direction take two popup
        // openings.
        chooseSortRow(local, "Ascending");
        assertEquals(List.of("[docs]", "a.pdf", "b.pdf"), localRows(local));
        // Ascending is not chosen again here, yet the date order is still ascending: the direction
        // stays chosen when the key changes.
        chooseSortRow(local, "Date modified");
        assertEquals(List.of("[docs]", "b.pdf", "a.pdf"), localRows(local));
    }
}
