package com.veldarel.pdfreaderpro.screenui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.utils.CPDFDocumentUtils;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;
import com.veldarel.pdfreaderpro.screenui.scan.model.LocalScanSorter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J29: scan projects are listed, searched, renamed and deleted; a project exports to a PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ScanProjectsTest {

    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
    }

    private LocalScanItemData page(String name, int sort, int color) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalScanItemData item = new LocalScanItemData();
        item.setPicname(name);
        item.setAbsolutepath(file.getCanonicalPath());
        item.setSort(sort);
        return item;
    }

    /** Saved as the crop screen saves a new project. */
    private LocalScanData project(String name, long time, String pageSize, LocalScanItemData... pages) {
        LocalScanData data = new LocalScanData();
        data.setCreatetime(time);
        data.setProjectname(name);
        List<LocalScanItemData> items = new ArrayList<>();
        for (LocalScanItemData p : pages) items.add(p);
        data.setPicitems(items);
        data.setExport("Batch");
        data.setRotate("Single");
        data.setPagesize(pageSize);
        LocalScanData.onSaveOrUpdate(data);
        return data;
    }

    @Test
    public void projectsListRenameDeleteAndExportToPdf() throws Exception {
        LocalScanData contract = project("contract", 1000, LocalScanData.A5,
                page("a.png", 0, Color.RED), page("b.png", 1, Color.BLUE));
        LocalScanData receipt = project("receipt", 2000, LocalScanData.A4, page("c.png", 0, Color.GREEN));

        // list, newest first (create-time order), and search by name
        LocalScanSorter sorter = new LocalScanSorter();
        sorter.setData(LocalScanData.onQueryAll(), 4099, true);
        assertEquals("receipt", sorter.sortedList.get(0).getProjectname());
        assertEquals(2, sorter.sortedList.get(1).getPicitems().size());
        assertEquals(1, LocalScanData.onQueryAllWithProjectName("rec").size());

        // rename
        receipt.setProjectname("taxi receipt");
        LocalScanData.onUpdate(receipt);
        assertEquals("taxi receipt", LocalScanData.onFind(receipt.getId()).getProjectname());

        // export the two-page project: one page of the project's size per image
        LocalScanData found = LocalScanData.onFind(contract.getId());
        File pdf = new File(app.getFilesDir(), "export/contract.pdf");
        List<LocalScanItemData> pages = found.getPicitems();
        String[] images = new String[pages.size()];
        for (int i = 0; i < images.length; i++) images[i] = pages.get(i).getAbsolutepath();
        assertTrue(CPDFDocumentUtils.createDocumentByFitImages(app, pdf.getPath(), images,
                CPDFPage.PageSize.valueOf(found.getPagesize())));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            PDRectangle box = doc.getPage(1).getMediaBox();
            assertEquals(CPDFPage.PageSize.A5.w, box.getWidth(), 0.5f);
            assertEquals(CPDFPage.PageSize.A5.h, box.getHeight(), 0.5f);
        }

        // delete: the project and its page rows go
        LocalScanData.onDelete(found);
        assertNull(LocalScanData.onFind(contract.getId()));
        assertEquals(1, LocalScanData.onQueryAll().size());
        assertTrue(LocalScanItemData.onQueryAll(contract.getId()).isEmpty());
    }
}
