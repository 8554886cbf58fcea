/*
 * Runs one end-to-end conversion under Robolectric. It seeds a PDF in test storage and in the
 * app's file records, opens the PDF tools section from the main activity, and then loops over four
 * output types. On each pass it reselects the file, picks the type in the action dialog and
 * confirms in the ConvertEditFragment. Only the first pass meets the purchase gate: it confirms
 * once while unpaid, then sets the paid flag and confirms again. Finally it polls until all four
 * files exist and no status-1 record remains, reads each file back with POI, and counts the rows
 * on the task list's second tab.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity;

import static com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil;
import static com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bririzo.core.TestPdfs;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil;
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity;
import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertCenterActivity;
import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertPdfActivity;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ConvertPdfAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment;
import com.veldarel.pdfreaderpro.utils.StoragePaths;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

/**
 * J27: from the PDF tools section, "PDF to Word" opens the convert screen; a PDF picked there, its
 * type chosen and its pages confirmed, is queued (behind the purchase gate) and converted by the main
 * screen's ConvertFileManager to txt, docx, xlsx and pptx holding the PDF's text; the task list shows
 * the finished files.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertFromToolsTest {

    @Test
    public void pdfConvertsToEachTypeFromTheTools() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = DocsTestStorage.create();
        // Marks all-files access as allowed for this uid and package in the AppOps shadow, as a
        // user granting it in the system settings would.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The text written here is the value every converted file is later compared against.
        File pdf = TestPdfs.write(new File(root, "notes.pdf"), null, "Hello convert");
        // Registers the file in the app's records; the convert list below is expected to hold
        // exactly this one item.
        DBUtils.INSTANCE.addFileByPath(pdf.getPath());
        SpUtils.getInstance().setConvertTipShow(false);

        Activity main = Robolectric.buildActivity(ProMainActivity.class).setup().get();
        main.findViewById(R.id.drawer_header_menu_pdf_tools).performClick();
        // The tools recycler only exists once the section switch has run on the looper, so the row
        // cannot be clicked before this.
        idleUntil(() -> main.findViewById(R.id.id_pdf_tools_recycler) != null);
        clickRow(main.findViewById(R.id.id_pdf_tools_recycler), app.getString(R.string.home_pdf_to_word));
        // Robolectric only records the intent a click starts, so the intent is taken from the main
        // screen and used to build the convert activity by hand.
        ConvertPdfActivity convert = Robolectric.buildActivity(ConvertPdfActivity.class,
                started(main, ConvertPdfActivity.class)).setup().get();

        RecyclerView files = convert.findViewById(R.id.recyclerView);
        ConvertPdfAdapter adapter = (ConvertPdfAdapter) files.getAdapter();
        idleUntil(() -> adapter.getItemCount() == 1);
        // The order matters: txt comes first, and only the first pass goes through the purchase
        // gate.
        int[] items = {R.id.id_bottom_convert_item_txt, R.id.id_bottom_convert_item_word,
                R.id.id_bottom_convert_item_excel, R.id.id_bottom_convert_item_ppt};
        for (int item : items) {
            // Clicks the row only when it is not already checked, so a selection left over from
            // the previous pass is not clicked again.
            if (!adapter.getItems().get(0).isChecked()) clickRow(files, null);
            idleUntil(() -> adapter.getItems().get(0).isChecked());
            convert.findViewById(R.id.actionButton).performClick();
            ((DialogFragment) waitForDialog(convert)).getDialog().findViewById(item).performClick();
            // A one-element array lets the lambda store the fragment it finds, because a lambda
            // can only capture effectively final locals.
            Fragment[] chooser = new Fragment[1];
            // Waits for both conditions: the edit fragment must fill contentFrame and its view
            // must already be created, because the confirm button is read from that view.
            idleUntil(() -> (chooser[0] = convert.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                    instanceof ConvertEditFragment && chooser[0].getView() != null);
            View confirm = chooser[0].getView().findViewById(R.id.confirm_button);
            if (item == items[0]) {
                // behind the gate: an unpaid user is sent to sign in, nothing is queued
                confirm.performClick();
                // started consumes recorded intents up to the match, so the later
                // ConvertCenterActivity check only sees intents from after this point.
                assertNotNull(started(convert, LoginActivity.class));
                assertTrue(ConvertUtil.INSTANCE.findByConvertStatus(1).isEmpty());
                // With the paid flag set, the second click on the same confirm button below is
                // expected to queue the task.
                SpUtils.getInstance().setGoogleAllAccessPackPay(true);
            }
            confirm.performClick();
            assertNotNull(started(convert, ConvertCenterActivity.class));
        }

        // Every converted file is looked for in this one folder, under the name notes plus its
        // extension.
        File out = new File(StoragePaths.getInstance().getConvertedPath(app));
        // the four files are written and no task waits (the records of earlier tests in this JVM may count too)
        idleUntil(() -> ConvertUtil.INSTANCE.findByConvertStatus(1).isEmpty() && java.util.stream.Stream.of("txt", "docx", "xlsx", "pptx")
                .allMatch(ext -> new File(out, "notes." + ext).length() > 0));
        // Trimmed so that whitespace or line ends around the extracted text do not fail the match.
        assertEquals("Hello convert", new String(Files.readAllBytes(new File(out, "notes.txt").toPath())).trim());
        // For docx, the text is expected in the first paragraph.
        try (XWPFDocument d = new XWPFDocument(new FileInputStream(new File(out, "notes.docx")))) {
            assertEquals("Hello convert", d.getParagraphs().get(0).getText());
        }
        // For xlsx, the text is expected in the first cell of the first row on the first sheet.
        try (XSSFWorkbook w = new XSSFWorkbook(new FileInputStream(new File(out, "notes.xlsx")))) {
            assertEquals("Hello convert", w.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
        try (XMLSlideShow s = new XMLSlideShow(new FileInputStream(new File(out, "notes.pptx")))) {
            // For pptx, the text is expected in the first shape of the first slide; the cast
            // throws if that shape is not a text shape.
            assertEquals("Hello convert", ((XSLFTextShape) s.getSlides().get(0).getShapes().get(0)).getText());
        }

        // the task list's "PDF to" tab shows the four finished files
        ConvertCenterActivity center = Robolectric.buildActivity(ConvertCenterActivity.class).setup().get();
        ((ViewPager2) center.findViewById(R.id.convert_center_pager)).setCurrentItem(1, false);
        // Checks for null first because the tab's fragment and its view appear only after the
        // pager has moved to page 1.
        idleUntil(() -> doneList(center) != null && doneList(center).getAdapter().getItemCount() == 4);
        // The wait's result is not checked, so this assertion is what fails the test when fewer or
        // more than four rows show.
        assertEquals(4, doneList(center).getAdapter().getItemCount());
    }

    private static RecyclerView doneList(ConvertCenterActivity center) {
        // Looked up by the tag "f1", matching the page set above; the method returns null until
        // that fragment is added and has a view.
        Fragment tab = center.getSupportFragmentManager().findFragmentByTag("f1");
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.recycler_view);
    }

    /** Lays the list out and clicks the row showing the text (the first row for null). */
    private static void clickRow(RecyclerView list, String text) {
        // RecyclerView adds row views only during layout, so measuring and laying it out at a
        // fixed 1080 by 1920 makes the visible rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A null text matches the first laid-out row.
            if (text == null || hasText(row, text)) {
                row.performClick();
                return;
            }
        }
        // Also reached when the list has no laid-out rows at all.
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as long as its
        // characters are the same.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        // Searches depth-first through nested groups; any other kind of view cannot hold text.
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        return false;
    }

    /** The next activity of that class the screen started. */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains the shadow's whole queue of started intents and keeps the last one that
            // matches. Intents that do not match, or that have no component, are discarded and
            // cannot be seen by a later call.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " started", found[0]);
        return found[0];
    }
}
