package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFileUtils;
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J2's data: the welcome screen's device scan walks the storage and records the documents in the
 * DB; the local tab's scan lists them from the DB. Outside the app's folder only PDFs count;
 * hidden folders are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {

    @Test
    public void scanRecordsPdfsAndTheLocalTabListsThemFromTheDb() throws Exception {
        File root = DocsTestStorage.create();
        File report = DocsTestStorage.write(new File(root, "docs"), "report.pdf", "%PDF-1.4 a small test file");
        DocsTestStorage.write(root, "notes.txt", "plain text, not a PDF here");
        DocsTestStorage.write(new File(root, ".hidden"), "secret.pdf", "%PDF-1.4 hidden folder file");

        AtomicBoolean scanned = new AtomicBoolean();
        ScanDeviceFileUtils.INSTANCE.loadAllFiles(false, true, () -> {
            scanned.set(true);
            return kotlin.Unit.INSTANCE;
        });
        DocsTestStorage.idleUntil(scanned::get);
        assertTrue("scan finished", scanned.get());

        List<String> listed = new ArrayList<>();
        AtomicBoolean read = new AtomicBoolean();
        ScanDeviceFilesUtils.Companion.getInstance().scan(true, false, false, false, false, null, (index, rows) -> {
            for (LocalFileBeanData row : rows) listed.add(row.getFileRealPath());
            read.set(true);
            return kotlin.Unit.INSTANCE;
        });
        DocsTestStorage.idleUntil(read::get);
        assertEquals(List.of(report.getCanonicalPath()), listed);
    }
}
