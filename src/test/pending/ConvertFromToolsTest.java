package com.veldarel.pdfreaderpro.screenui.home.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.os.Process;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bririzo.core.TestPdfs;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Waits (goes to src/test/java/com/veldarel/pdfreaderpro/screenui/home/view/activity/; uses PdfToolsFileActivityTest helpers):
 * ProMainActivity stops in CollectionFragment.addPathCrumb (its layout lacks the crumb HorizontalScrollView child).
 * J27: a PDF picked for the Convert tool, converted to TXT, is queued and converted by the main
 * screen's ConvertFileManager: the output holds the PDF's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertFromToolsTest {

    @Test
    public void pdfConvertsToTxtWithItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = DocsTestStorage.create();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File pdf = TestPdfs.write(new File(root, "notes.pdf"), null, "Hello convert");
        DBUtils.INSTANCE.addFileByPath(pdf.getPath());
        // the main screen runs the conversion queue
        Robolectric.buildActivity(ProMainActivity.class).setup();

        FragmentActivity tools = PdfToolsFileActivityTest.openTool(app, "Convert");
        Dialog sheet = ((DialogFragment) PdfToolsFileActivityTest.waitForDialog(tools)).getDialog();
        sheet.findViewById(R.id.id_bottom_convert_item_txt).performClick();

        File out = new File(StoragePaths.getInstance().getConvertedPath(app));
        File[] written = new File[1];
        PdfToolsFileActivityTest.idleUntil(() -> {
            File[] files = out.listFiles((d, n) -> n.endsWith(".txt") && new File(d, n).length() > 0);
            if (files != null && files.length == 1) written[0] = files[0];
            return written[0] != null;
        });
        assertNotNull("the txt file is written", written[0]);
        assertEquals("Hello convert", new String(Files.readAllBytes(written[0].toPath())).trim());
    }
}
