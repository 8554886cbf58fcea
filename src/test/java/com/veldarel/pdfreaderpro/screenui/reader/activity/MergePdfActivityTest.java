package com.veldarel.pdfreaderpro.screenui.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.core.TestPdfs;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.MergePdfAdapter;
import com.veldarel.pdfreaderpro.utils.StoragePaths;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J26: two PDFs picked on the merge screen are merged into one, in the order they were picked. */
@RunWith(RobolectricTestRunner.class)
public class MergePdfActivityTest {

    @Test
    public void mergesTwoPdfsInPickedOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = DocsTestStorage.create();
        File first = TestPdfs.write(new File(root, "first.pdf"), null, "Alpha");
        File second = TestPdfs.write(new File(root, "second.pdf"), null, "Beta", "Gamma");
        DBUtils.INSTANCE.addFileByPath(first.getPath());
        DBUtils.INSTANCE.addFileByPath(second.getPath());

        MergePdfActivity activity = Robolectric.buildActivity(MergePdfActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_pdf_merge_list);
        MergePdfAdapter adapter = (MergePdfAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() >= 2);
        // the second file is picked first
        click(list, rowOf(adapter, second));
        idleUntil(() -> adapter.getSelections().size() == 1);
        click(list, rowOf(adapter, first));
        idleUntil(() -> adapter.getSelections().size() == 2);
        assertEquals("both files are picked", 2, adapter.getSelections().size());

        activity.findViewById(R.id.mergeButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the name dialog is shown", nameDialog);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File[] merged = new File[1];
        File dir = new File(StoragePaths.getInstance().getMergePath(app));
        idleUntil(() -> {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".pdf"));
            if (files != null && files.length == 1 && adapter.getSelections().isEmpty()) merged[0] = files[0];
            return merged[0] != null;
        });
        assertNotNull("the merged file is written", merged[0]);
        try (PDDocument doc = Loader.loadPDF(merged[0])) {
            assertEquals(3, doc.getNumberOfPages());
            String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ").trim();
            assertEquals("Beta Gamma Alpha", text);
        }
    }

    /** Turning the device while the name is asked: the dialog rebuilt without its callback closes. */
    @Test
    public void theNameDialogClosesWhenTheScreenIsRecreated() throws Exception {
        File root = DocsTestStorage.create();
        DBUtils.INSTANCE.addFileByPath(TestPdfs.write(new File(root, "first.pdf"), null, "Alpha").getPath());
        DBUtils.INSTANCE.addFileByPath(TestPdfs.write(new File(root, "second.pdf"), null, "Beta").getPath());
        ActivityController<MergePdfActivity> screen = Robolectric.buildActivity(MergePdfActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.id_pdf_merge_list);
        MergePdfAdapter adapter = (MergePdfAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() >= 2);
        click(list, 0);
        click(list, 1);
        idleUntil(() -> adapter.getSelections().size() == 2);
        screen.get().findViewById(R.id.mergeButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        screen.recreate();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("no name dialog is left", screen.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog));
    }

    private static int rowOf(MergePdfAdapter adapter, File file) throws Exception {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (new File(adapter.getFiles().get(i).getAbsolutepath()).getCanonicalPath().equals(file.getCanonicalPath())) return i;
        }
        throw new AssertionError("not listed: " + file);
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Taps the row as shown: the screen lays the list out itself once the rows arrive. */
    private static void click(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        assertNotNull("the row shows", list.findViewHolderForAdapterPosition(position));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
