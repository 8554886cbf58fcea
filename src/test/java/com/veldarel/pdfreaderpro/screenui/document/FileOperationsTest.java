/*
 * Each test writes real files under a fresh DocsTestStorage folder, registers them in the document
 * database through record, then calls FileUtilsExtension or FileMediaScanner and checks both the
 * disk and LocalFileRepository. A lookup by path is what ties a row to a file, so after every
 * change a row is expected under the new path. The test that copies on a worker thread checks two
 * things: that the call returns within a time limit, and that the file still present is copied.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileRepository;
import com.veldarel.pdfreaderpro.screenui.document.utils.FileMediaScanner;
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * J5's file operations as the item menus run them (FileUtilsExtension over the document DB):
 * rename keeps the extension and refuses a name that is taken; copy into a folder holding the same
 * name writes "name(1)"; both keep the DB in step with the disk, as does the file watcher's media
 * scan of a PDF changed on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

    /**
     * Registers the file and returns its row, looked up by path; the assert stops the test at once
     * if the insert is refused, and the returned row is the input the later calls take.
     */
    private LocalFileBeanData record(File file) {
        assertTrue(DBUtils.INSTANCE.addFileRecord(file));
        return LocalFileRepository.getInstance().findByPath(file.getPath());
    }

    @Test
    public void renameMovesTheFileAndItsRowAndRefusesATakenName() throws Exception {
        File dir = new File(DocsTestStorage.create(), "docs");
        File report = DocsTestStorage.write(dir, "report.pdf", "%PDF-1.4 report body");
        File other = DocsTestStorage.write(dir, "other.pdf", "%PDF-1.4 other body");
        LocalFileBeanData row = record(report);
        LocalFileBeanData otherRow = record(other);

        // The new name is given without an extension and the file becomes summary.pdf in the same
        // folder, so the extension is carried over from the old name.
        assertTrue(FileUtilsExtension.INSTANCE.renameLocalFile(row, "summary"));
        File summary = new File(dir, "summary.pdf");
        assertTrue(summary.exists());
        assertFalse(report.exists());
        assertNotNull(LocalFileRepository.getInstance().findByPath(summary.getPath()));

        // summary.pdf now exists, so renaming other.pdf to it must return false and leave
        // other.pdf where it was.
        assertFalse(FileUtilsExtension.INSTANCE.renameLocalFile(otherRow, "summary"));
        assertTrue(other.exists());
    }

    @Test
    public void copyIntoAFolderWithTheSameNameWritesANumberedCopy() throws Exception {
        File root = DocsTestStorage.create();
        File report = DocsTestStorage.write(new File(root, "docs"), "report.pdf", "%PDF-1.4 report body");
        File target = new File(root, "backup");
        // An older report.pdf already in backup forces the copy to take the numbered name
        // report(1).pdf instead of overwriting it.
        DocsTestStorage.write(target, "report.pdf", "%PDF-1.4 older copy");

        assertTrue(FileUtilsExtension.INSTANCE.copyFiles(List.of(record(report)), target.getPath()));
        File copy = new File(target, "report(1).pdf");
        assertEquals("%PDF-1.4 report body", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
        assertNotNull(LocalFileRepository.getInstance().findByPath(copy.getPath()));
        assertTrue(report.exists());
    }

    @Test
    public void copyGoesOnPastAFileThatIsGoneAndReturns() throws Exception {
        File root = DocsTestStorage.create();
        File dir = new File(root, "docs");
        File report = DocsTestStorage.write(dir, "report.pdf", "%PDF-1.4 report body");
        // gone.pdf is recorded while it still exists and deleted afterwards, so the list passed to
        // copyFiles holds a row whose file is missing.
        LocalFileBeanData gone = record(DocsTestStorage.write(dir, "gone.pdf", "%PDF-1.4 gone"));
        LocalFileBeanData reportRow = record(report);
        assertTrue(new File(dir, "gone.pdf").delete());
        File target = new File(root, "backup");

        // the list still holds a file deleted on disk; the copy runs off the main thread as the menus run it
        Thread copy = new Thread(() -> FileUtilsExtension.INSTANCE.copyFiles(List.of(reportRow, gone), target.getPath()));
        // As a daemon, the thread cannot keep the JVM alive if copyFiles never returns; join waits
        // at most 10 seconds, and the isAlive check turns a hang into a failure.
        copy.setDaemon(true);
        copy.start();
        copy.join(10_000);
        assertFalse("copyFiles still running", copy.isAlive());
        assertTrue(new File(target, "report.pdf").exists());
    }

    @Test
    public void theFileWatchersMediaScanRecordsAChangedPdf() throws Exception {
        File moved = DocsTestStorage.write(new File(DocsTestStorage.create(), "docs"), "moved.pdf", "%PDF-1.4 moved in");
        // what the main screen's file watcher (MonitorFileObserver) runs for a PDF moved or deleted
        new FileMediaScanner(moved, path -> {
            // The callback receives the scanned path and inserts the row by path; it returns Unit
            // because the callback is a Kotlin function type.
            DBUtils.INSTANCE.addFileByPath(path);
            return kotlin.Unit.INSTANCE;
        });
        // The scan finishes asynchronously, so the row is polled for rather than checked once.
        assertTrue(DocsTestStorage.idleUntil(() -> LocalFileRepository.getInstance().findByPath(moved.getPath()) != null));
    }
}
