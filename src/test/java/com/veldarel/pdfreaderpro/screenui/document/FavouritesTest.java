package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J4's favourites store: a folder holds the file put in it; renaming the folder carries its
 * contents; deleting it removes its entries but not the file on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static List<String> paths(int level, String parent) {
        List<String> out = new ArrayList<>();
        for (CollectionBean bean : CollectionBean.Companion.listChildEntities(level, parent)) out.add(bean.getCanonicalPath());
        return out;
    }

    @Test
    public void folderHoldsItsFileThroughRenameUntilDeleted() throws Exception {
        File file = DocsTestStorage.write(new File(DocsTestStorage.create(), "docs"), "report.pdf", "%PDF-1.4 favourite");
        String root = CollectionBean.ROOT_FOLDER;
        CollectionBean.Companion.saveFolder(0, root, "work", -1, "", "");
        CollectionBean.Companion.saveOrUpdate(1, "work", file.getPath(), -1, "", null);
        assertEquals(List.of(file.getCanonicalPath()), paths(1, "work"));

        CollectionBean.Companion.saveFolder(0, root, "work", -1, "projects", "");
        assertEquals(List.of(file.getCanonicalPath()), paths(1, "projects"));
        assertEquals(List.of(), paths(1, "work"));

        CollectionBean.Companion.deleteBean(CollectionBean.Companion.findFolder(0, root, "projects"));
        assertEquals(List.of(), paths(1, "projects"));
        assertTrue(file.exists());
    }
}
