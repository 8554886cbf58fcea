package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileRepository;
import com.veldarel.pdfreaderpro.screenui.document.view.activity.DocumentChooseFolderActivity;
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J5's file operations as the item menus run them (FileUtilsExtension over the document DB):
 * rename keeps the extension and refuses a name that is taken; copy into a folder holding the same
 * name writes "name(1)"; both keep the DB in step with the disk. The move's folder chooser sizes its
 * path crumbs by their text dimension.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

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

        assertTrue(FileUtilsExtension.INSTANCE.renameLocalFile(row, "summary"));
        File summary = new File(dir, "summary.pdf");
        assertTrue(summary.exists());
        assertFalse(report.exists());
        assertNotNull(LocalFileRepository.getInstance().findByPath(summary.getPath()));

        assertFalse(FileUtilsExtension.INSTANCE.renameLocalFile(otherRow, "summary"));
        assertTrue(other.exists());
    }

    @Test
    public void copyIntoAFolderWithTheSameNameWritesANumberedCopy() throws Exception {
        File root = DocsTestStorage.create();
        File report = DocsTestStorage.write(new File(root, "docs"), "report.pdf", "%PDF-1.4 report body");
        File target = new File(root, "backup");
        DocsTestStorage.write(target, "report.pdf", "%PDF-1.4 older copy");

        assertTrue(FileUtilsExtension.INSTANCE.copyFiles(List.of(record(report)), target.getPath()));
        File copy = new File(target, "report(1).pdf");
        assertEquals("%PDF-1.4 report body", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
        assertNotNull(LocalFileRepository.getInstance().findByPath(copy.getPath()));
        assertTrue(report.exists());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a density where pixels and scaled pixels differ
    public void theMoveFolderChooserSizesItsPathCrumbByItsTextDimension() {
        DocumentChooseFolderActivity.Launcher.start(RuntimeEnvironment.getApplication(), DocumentChooseFolderActivity.ChooseType.MOVE);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DocumentChooseFolderActivity chooser = Robolectric.buildActivity(DocumentChooseFolderActivity.class, started).setup().get();

        // child 0 is the storage icon, child 1 the root's crumb
        TextView crumb = (TextView) chooser.getBinding().pathContainer.getChildAt(1);
        assertEquals(chooser.getResources().getDimension(R.dimen.text_16), crumb.getTextSize(), 0.01f);
    }
}
