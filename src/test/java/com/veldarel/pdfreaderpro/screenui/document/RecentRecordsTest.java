/*
 * Saves records through RecentRecordManager as the reader would and reads them back with recent(),
 * which reduces each record to its file name so that order, duplicates and dropped entries are
 * easy to compare.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;

import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J3's records, as the reader writes them: opening a file again updates its one record and puts it
 * first; a record whose file is gone leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentRecordsTest {

    private static List<String> recent() {
        List<String> out = new ArrayList<>();
        for (RecentRecordBean r : RecentRecordBean.RecentRecordManager.findRecentRecords()) out.add(new File(r.getCanonicalPath()).getName());
        return out;
    }

    @Test
    public void reopenedFileComesFirstOnceAndMissingFilesDrop() throws Exception {
        File dir = new File(DocsTestStorage.create(), "docs");
        File a = DocsTestStorage.write(dir, "a.pdf", "%PDF-1.4 first");
        File b = DocsTestStorage.write(dir, "b.pdf", "%PDF-1.4 second");
        RecentRecordBean.RecentRecordManager.saveRecord(null, a.getPath(), "LOCAL", 0, true, 0L, "");
        // The short sleeps give each save a later time than the one before, so the expected order
        // does not hinge on two saves sharing a timestamp.
        Thread.sleep(5);
        RecentRecordBean.RecentRecordManager.saveRecord(null, b.getPath(), "LOCAL", 0, true, 0L, "");
        Thread.sleep(5);
        // Saving a again, now with 2 where 0 was, must update its one record: the list stays two
        // long, with a first.
        RecentRecordBean.RecentRecordManager.saveRecord(null, a.getPath(), "LOCAL", 2, true, 0L, "");
        assertEquals(List.of("a.pdf", "b.pdf"), recent());

        // Only the file is deleted, not its record, so its absence from the list comes from
        // findRecentRecords.
        b.delete();
        assertEquals(List.of("a.pdf"), recent());
    }
}
