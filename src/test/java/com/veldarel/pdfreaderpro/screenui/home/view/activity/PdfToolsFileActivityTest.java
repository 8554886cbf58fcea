/*
 * Tests the Split and Password tools on a PDF seeded in test storage. openTool starts
 * PdfToolsFileActivity with the tool type as extras, waits for the adapter's first .pdf row to be
 * bound, and clicks it. waitForDialog then polls the fragment manager for the dialog the tool
 * shows; ConvertFromToolsTest reuses this helper. The split output is found in the extract folder
 * and read back with PDFBox. The password test counts fragments by class after a settle period to
 * show there is exactly one result, and checks that the file now opens only with the password.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity;

import static com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.core.TestPdfs;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.PdfToolsFileAdapter;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.CustomizedCommonDialog;
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.ProgressDialogFragment;
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDialogFragment;
import com.veldarel.pdfreaderpro.utils.StoragePaths;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J25: the Split tool, run on a PDF picked on the tools screen, writes the chosen page to a new PDF. */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsFileActivityTest {

    @Test
    public void splitWritesTheChosenPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = DocsTestStorage.create();
        // The PDF has three pages, one per string, so choosing page 2 should leave one page with
        // the text Two.
        File pdf = TestPdfs.write(new File(root, "report.pdf"), null, "One", "Two", "Three");
        DBUtils.INSTANCE.addFileByPath(pdf.getPath());

        FragmentActivity activity = openTool(app, "Split");
        DialogFragment chooser = (DialogFragment) waitForDialog(activity);
        Dialog dialog = chooser.getDialog();
        ((EditText) dialog.findViewById(R.id.id_page_choose_skip_page)).setText("2");
        dialog.findViewById(R.id.id_page_choose_done).performClick();

        File out = new File(StoragePaths.getInstance().getExtractPath(app));
        File[] written = new File[1];
        idleUntil(() -> {
            // Only non-empty PDFs count, so a file that is still being written is skipped;
            // listFiles returns null while the folder does not exist, which is handled below.
            File[] files = out.listFiles((d, n) -> n.endsWith(".pdf") && new File(d, n).length() > 0);
            // Accepts only exactly one file; a second output keeps the wait going until it times
            // out, and the assertion below then fails.
            if (files != null && files.length == 1) written[0] = files[0];
            return written[0] != null;
        });
        assertNotNull("the split file is written", written[0]);
        try (PDDocument doc = Loader.loadPDF(written[0])) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals("Two", new PDFTextStripper().getText(doc).trim());
        }
    }

    /** Security: the password's save is the tool's one result; no rewrite of the closed file fails after it. */
    @Test
    public void securityEndsOnOneSuccessWithTheFileEncrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = DocsTestStorage.create();
        File pdf = TestPdfs.write(new File(root, "secret.pdf"), null, "One");
        DBUtils.INSTANCE.addFileByPath(pdf.getPath());

        FragmentActivity activity = openTool(app, "Password");
        View dialog = waitForDialog(activity).requireView();
        ((EditText) dialog.findViewById(R.id.et_password).findViewById(R.id.password_input)).setText("1234");
        ((EditText) dialog.findViewById(R.id.et_confirm_password).findViewById(R.id.password_input)).setText("1234");
        dialog.findViewById(R.id.tv_action_0500).performClick();

        idleUntil(() -> shown(activity, WarnDialogFragment.class) == 1);
        DocsTestStorage.settle(2000); // what would come late: a rewrite, its progress, its failure
        assertEquals("one result", 1, shown(activity, WarnDialogFragment.class));
        assertEquals("no failure after it", 0, shown(activity, CustomizedCommonDialog.class));
        assertEquals("no progress left", 0, shown(activity, ProgressDialogFragment.class));
        // Opening without a password must throw InvalidPasswordException, while the matching
        // password opens the file with its text intact.
        assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(pdf).close());
        try (PDDocument doc = Loader.loadPDF(pdf, "1234")) {
            assertEquals("One", new PDFTextStripper().getText(doc).trim());
        }
    }

    /**
     * Counts the fragments of that class, subclasses included, that are currently attached to the
     * activity.
     */
    private static int shown(FragmentActivity activity, Class<?> type) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) n++;
        }
        return n;
    }

    /** Opens the tools screen for the tool and picks the only listed PDF. */
    static FragmentActivity openTool(Application app, String type) throws Exception {
        // The same string is passed as both the type and the title extra under the keys the screen
        // reads.
        Intent intent = new Intent(app, PdfToolsFileActivity.class)
                .putExtra("pdf tools key type", type).putExtra("pdf tools key title", type);
        PdfToolsFileActivity activity = Robolectric.buildActivity(PdfToolsFileActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_pdf_tools_list);
        PdfToolsFileAdapter adapter = (PdfToolsFileAdapter) list.getAdapter();
        // the row shows once it arrives (the screen lays the list out itself)
        idleUntil(() -> row(adapter) >= 0 && list.findViewHolderForAdapterPosition(row(adapter)) != null);
        assertNotNull("the PDF's row shows", list.findViewHolderForAdapterPosition(row(adapter)));
        list.findViewHolderForAdapterPosition(row(adapter)).itemView.performClick();
        return activity;
    }

    /**
     * Returns the index of the first item whose path ends in .pdf, skipping null paths, or -1 when
     * there is none.
     */
    private static int row(PdfToolsFileAdapter adapter) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            String path = adapter.getItems().get(i).getAbsolutepath();
            if (path != null && path.endsWith(".pdf")) return i;
        }
        return -1;
    }

    /**
     * Keeps the last DialogFragment in fragment-list order whose dialog has been created; it fails
     * with an assertion when none shows up before the wait ends.
     */
    static Fragment waitForDialog(FragmentActivity activity) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) found[0] = f;
            }
            return found[0] != null;
        });
        assertNotNull("the tool's dialog is shown", found[0]);
        return found[0];
    }
}
