/*
 * Seeds two scan projects directly through LocalScanData, then drives the home screen's Scan
 * section. The steps rename, delete and collect rows, reorder pages by touch in the review, share
 * the project, choose its page size and export it to PDF. Each action is checked both on screen
 * and in storage, so it is seen to reach the database. Row menus and the export menu are
 * NavigationView fragment views, so they are found by walking the fragment managers. Launched
 * screens are built from the intents the shadow application recorded, and PDFBox loads the
 * resulting PDFs to count their pages and measure the media box.
 */
package com.veldarel.pdfreaderpro.screenui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity;
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectReviewActivity;
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanAllFragment;
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanCollectionFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J29: the Scan section lists the projects; one is renamed, one deleted and one collected from the
 * list (the collection tab follows); a project's pages are reordered in the review (press and hold,
 * then drag) and shared as a PDF that opens in the reader; its page size is chosen and it is
 * exported to a PDF that opens in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanProjectsTest {

    @Test
    public void projectsAreListedRenamedDeletedReorderedAndExportedToPdf() throws Exception {
        File root = DocsTestStorage.create();
        ScanTestStorage.lowerCaseLinks(RuntimeEnvironment.getApplication());
        // Create times 1000 and 2000 fix the projects' order. The contract's pages carry sort 0
        // and 1, and its second page, the blue b.png, is the one the review later moves to the
        // front.
        LocalScanData contract = project("contract", 1000, page(root, "a.jpg", 0, Color.RED), page(root, "b.png", 1, Color.BLUE));
        project("receipt", 2000, page(root, "c.png", 0, Color.GREEN));

        // the Scan section lists both projects (by create time, the default sort)
        FragmentActivity main = Robolectric.buildActivity(ProMainActivity.class).setup().get();
        settle(300);
        main.findViewById(R.id.drawer_header_menu_scan).performClick();
        settle(1500);
        RecyclerView list = tab(main, ScanAllFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // receipt, created at 2000, is expected at position 1, after contract at 1000.
        assertEquals("receipt", title(list, 1));

        // rename from the row's menu
        menuAction(main, list, 1, R.id.action_rename);
        // The rename dialog is the DialogFragment tagged NewNameFragmentDialog:insert.
        // android.R.id.button1 is the dialog's positive button.
        Dialog enter = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewNameFragmentDialog:insert")).getDialog();
        ((EditText) enter.findViewById(R.id.edittext)).setText("taxi receipt");
        enter.findViewById(android.R.id.button1).performClick();
        settle(300);
        assertEquals("taxi receipt", title(list, 1));
        // "taxi" is only part of the new name, yet it must find exactly the renamed project, so
        // the query matches on part of the name.
        assertEquals(1, LocalScanData.onQueryAllWithProjectName("taxi").size());

        // delete from the row's menu, confirmed
        menuAction(main, list, 1, R.id.action_delete);
        // The latest dialog is the delete confirmation. Its positive button removes the receipt
        // row, leaving one project both in storage and in the list.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(300);
        assertEquals(1, LocalScanData.onQueryAll().size());
        assertEquals(1, list.getAdapter().getItemCount());

        // the collection tab, seen empty, lists the project collected from the row's menu
        ViewPager tabs = main.findViewById(R.id.view_pager_05f7);
        // The collection tab loads once while nothing is collected. The later count then shows
        // that it picks up a project collected after that first load.
        tabs.setCurrentItem(1);
        settle(1500);
        tabs.setCurrentItem(0);
        settle(300);
        menuAction(main, list, 0, R.id.action_collect);
        settle(1200);
        assertEquals(1, ((ScanCollectionFragment) tab(main, ScanCollectionFragment.class)).getAdapter().getItemCount());

        // open the remaining project; in the review its second page moves to the front
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScanProjectActivity project = start(ScanProjectActivity.class);
        project.findViewById(R.id.id_scan_project_review).performClick();
        ScanProjectReviewActivity review = start(ScanProjectReviewActivity.class);
        shadowOf(review).clickMenuItem(R.id.action_button);  // select mode, where pages can be dragged
        settle(300);
        RecyclerView pages = review.findViewById(R.id.id_scan_project_review_list);
        View first = pages.getChildAt(0), second = pages.getChildAt(1);
        // (x, y) is the centre of the second page. The finger moves left by the gap between the
        // two pages' left edges plus 10, so it ends just past the first page. For example, with
        // the second page at left 300 and width 300: x = 450, and the drag ends at 450 − 300 − 10
        // = 140.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        holdAndDrag(pages, x, y, x - (second.getLeft() - first.getLeft()) - 10, y);
        settle(300);
        // The order is read back from storage rather than from the list, so the move must have
        // been saved.
        List<LocalScanItemData> ordered = LocalScanData.onFind(contract.getId()).getPicitems();
        assertTrue(ordered.get(0).getAbsolutepath().endsWith("b.png"));

        // all pages selected and shared: the dialog's view-file button opens the PDF in the reader
        shadowOf(review).clickMenuItem(R.id.action_button);
        settle(300);
        review.findViewById(R.id.id_scan_project_review_share).performClick();
        settle(1500);
        DialogFragment shared = (DialogFragment) review.getSupportFragmentManager().findFragmentByTag("ReaderCommonDialog");
        // The share dialog's tv_cancel view carries the view-file text. The assertion makes sure
        // that is the button being clicked.
        TextView viewFile = shared.getDialog().findViewById(R.id.tv_cancel);
        assertEquals(review.getString(R.string.sys_view_file), viewFile.getText().toString());
        viewFile.performClick();
        Intent sharedPdf = next();
        assertEquals(PdfReadersActivity.class.getName(), sharedPdf.getComponent().getClassName());
        // The reader intent's absolutePath extra names the shared file. Try-with-resources closes
        // the PDFBox document after the page count is read.
        try (PDDocument doc = Loader.loadPDF(new File(sharedPdf.getStringExtra("absolutePath")))) {
            assertEquals(2, doc.getNumberOfPages());
        }

        // choose US Legal in the project's "more" dialog, then export to PDF and open it
        shadowOf(project).clickMenuItem(R.id.ic_submenu);
        settle(300);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.id_scan_more_page).performClick();
        settle(100);
        more.findViewById(R.id.id_scan_more_page_us_legal).performClick();
        settle(100);
        more.dismiss();
        project.findViewById(R.id.id_scan_project_export).performClick();
        settle(300);
        // The export choices are a NavigationView shown as a fragment's view.
        // performIdentifierAction on menu_document_topdf runs that item as a tap would.
        for (Fragment f : project.getSupportFragmentManager().getFragments()) {
            if (f.getView() instanceof NavigationView) {
                ((NavigationView) f.getView()).getMenu().performIdentifierAction(R.id.menu_document_topdf, 0);
            }
        }
        settle(1500);
        // The same dialog tag is used again. This time its tv_ok button reads Open and starts the
        // reader on the exported file.
        DialogFragment done = (DialogFragment) project.getSupportFragmentManager().findFragmentByTag("ReaderCommonDialog");
        assertNotNull("the export reports where the PDF went", done);
        TextView open = done.getDialog().findViewById(R.id.tv_ok);
        assertEquals(project.getString(R.string.open), open.getText().toString());
        open.performClick();
        Intent reader = next();
        assertEquals(PdfReadersActivity.class.getName(), reader.getComponent().getClassName());
        File pdf = new File(reader.getStringExtra("absolutePath"));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            // US Legal is 8.5 × 14 inches, which at 72 points per inch is 612 × 1008 points. The
            // second page is measured, so the size must apply beyond the first page, and A4 from
            // the seeded project must have been replaced.
            PDRectangle box = doc.getPage(1).getMediaBox();
            assertEquals(612, box.getWidth(), 0.5f);
            assertEquals(1008, box.getHeight(), 0.5f);
        }
    }

    /** A page as the scan screens write it: PNG, also under a camera picture's .jpg name. */
    private static LocalScanItemData page(File dir, String name, int sort, int color) throws Exception {
        File file = new File(dir, name);
        // Every page is 300 × 400 in one colour and written as PNG at quality 100, whatever the
        // extension.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalScanItemData item = new LocalScanItemData();
        item.setPicname(name);
        // The canonical path is stored, so the saved string does not depend on how the root folder
        // was spelled.
        item.setAbsolutepath(file.getCanonicalPath());
        item.setSort(sort);
        return item;
    }

    /** Saved as the crop screen saves a new project. */
    private static LocalScanData project(String name, long time, LocalScanItemData... pages) {
        LocalScanData data = new LocalScanData();
        data.setCreatetime(time);
        data.setProjectname(name);
        List<LocalScanItemData> items = new ArrayList<>();
        for (LocalScanItemData p : pages) items.add(p);
        data.setPicitems(items);
        data.setExport("Batch");
        data.setRotate("Single");
        data.setPagesize("A4");
        // Saves the project together with its page list. The test later reads the pages back
        // through onFind and getPicitems.
        LocalScanData.onSaveOrUpdate(data);
        return data;
    }

    /** The Scan section's tab of that type. */
    private static Fragment tab(FragmentActivity main, Class<? extends Fragment> type) {
        // Searches the activity's fragments and then their children, one level down, because the
        // Scan tabs are children of a section fragment. The first match wins, and no match raises
        // an AssertionError naming the type.
        for (Fragment section : main.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager throws for a fragment that is not attached to a host, so
            // fragments that are not added are skipped.
            if (!section.isAdded()) continue;
            for (Fragment f : section.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** A finger pressed and held on the list, then moved (in the list's pixels) and lifted. */
    private static void holdAndDrag(View list, float x0, float y0, float x1, float y1) {
        // Every event shares the down time t. The press is held on the main looper for the
        // long-press timeout plus 100 ms, so the long press is recognised before the first move.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves, each a tenth of the way and 50 ms apart, let the drag follow the finger. From
        // x 450 to 140, for example, each step moves 31 pixels left.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static String title(RecyclerView list, int position) throws InterruptedException {
        settle(100);
        // findViewHolderForAdapterPosition gives null for a row with no bound view, which would
        // fail here with an exception.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.title_text_046c)).getText().toString();
    }

    /** The row's "more" button, then the item of the bottom sheet it opens. */
    private static void menuAction(FragmentActivity main, RecyclerView list, int position, int item) throws Exception {
        // menu_icon_046f is the row's more button. The sheet is then searched three fragment
        // levels deep, and the last NavigationView found is kept.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_icon_046f).performClick();
        settle(300);
        NavigationView sheet = null;
        for (Fragment section : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : section.getChildFragmentManager().getFragments()) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g.getView() instanceof NavigationView) sheet = (NavigationView) g.getView();
                }
            }
        }
        assertNotNull("the row's menu is shown", sheet);
        // performIdentifierAction runs the item's handler as a tap would, with no flags.
        sheet.getMenu().performIdentifierAction(item, 0);
        settle(300);
    }

    private static Intent next() throws InterruptedException {
        settle(300);
        // Takes the next recorded launch off the shadow application's list. Null means no screen
        // was started, which fails the assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The activity the app started last, built from its intent. */
    private static <T extends Activity> T start(Class<T> type) throws Exception {
        Intent next = next();
        // The class is checked before the activity is built, so a wrong screen fails with the
        // expected name rather than a cast error.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(300);
        return activity;
    }
}
