/*
 * Builds a folder tree on disk and opens the browser from the second row of the doc type page. It
 * answers the browser's folder picker with a tree URI from the test storage provider. It then
 * walks the tree by tapping rows, a breadcrumb and back, and deletes the root entry through its
 * menu. listed and tapRow read and drive the adapter, and each step waits a fixed time for the
 * asynchronous reload before the list is read.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.databinding.ActivitySdcardFileManagerBinding;
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.SDCardFileManagerAdapter;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J8: Doc type's "from SD card" browser: a folder picked through the system's folder picker is
 * listed; opening folders stacks breadcrumbs (folders, then PDFs only); a breadcrumb reloads its
 * folder with what changed on disk; the root entry's menu deletes it from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardBrowserTest {

    /**
     * Names come from the adapter's items in adapter order, which is the order the asserts expect.
     */
    private static List<String> listed(ActivitySdcardFileManagerBinding binding) {
        List<String> names = new ArrayList<>();
        for (DocumentFile f : ((SDCardFileManagerAdapter) binding.fileRecyclerView.getAdapter()).getItems()) names.add(f.getName());
        return names;
    }

    /**
     * The row must be laid out: findViewHolderForAdapterPosition returns null for an unbound
     * position, and the click then throws.
     */
    private static void tapRow(ActivitySdcardFileManagerBinding binding, int position) throws Exception {
        RecyclerView.ViewHolder row = binding.fileRecyclerView.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        DocsTestStorage.settle(600);
    }

    @Test
    public void pickedFolderIsBrowsedByBreadcrumbsAndRemoved() throws Exception {
        File sd = new File(DocsTestStorage.create(), "sdcard");
        DocsTestStorage.pdf(sd, "a.pdf");
        // A text file sits beside a.pdf so the listing can show that it is left out.
        DocsTestStorage.write(sd, "notes.txt", "not listed here");
        DocsTestStorage.pdf(new File(sd, "papers"), "b.pdf");
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doctype);
        // Clears starts made by the main screen, so the next started activity read below is the
        // browser.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProDocTypeFragment) {
                ((ProDocTypeFragment) f).getBinding().secondaryList.findViewHolderForAdapterPosition(1).itemView.performClick();
            }
        }
        DocsTestStorage.settle(100);
        SDCardFileManagerActivity browser = Robolectric.buildActivity(SDCardFileManagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ActivitySdcardFileManagerBinding binding = browser.getBinding();
        DocsTestStorage.settle(300);
        // Nothing has been picked yet, so the list starts empty.
        assertEquals(List.of(), listed(binding));

        binding.addButton.performClick();
        DocsTestStorage.settle(100);
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // The picker's result is delivered by hand, carrying a tree URI for the primary volume's
        // sdcard folder, as the system picker would return it.
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri(device.StorageDocumentsProvider.AUTHORITY, "primary:sdcard")));
        DocsTestStorage.settle(600);
        assertEquals(List.of("sdcard"), listed(binding));

        tapRow(binding, 0);
        // The folder comes before the PDF, and notes.txt is not listed.
        assertEquals(List.of("papers", "a.pdf"), listed(binding));
        tapRow(binding, 0);
        assertEquals(List.of("b.pdf"), listed(binding));
        // One breadcrumb per opened folder: sdcard, then papers.
        assertEquals(2, binding.pathlayout.getChildCount());

        // c.pdf is written after sdcard was listed, so it shows up only if the breadcrumb reloads
        // the folder from disk.
        DocsTestStorage.pdf(sd, "c.pdf");
        binding.pathlayout.getChildAt(0).performClick();
        DocsTestStorage.settle(600);
        // Tapping the first breadcrumb removes the one after it.
        assertEquals(1, binding.pathlayout.getChildCount());
        assertEquals(List.of("papers", "a.pdf", "c.pdf"), listed(binding));

        // Back from the picked folder returns to the list of picked roots, where row 0 is sdcard
        // again.
        browser.onBackPressed();
        DocsTestStorage.settle(600);
        binding.fileRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trailing_icon).performClick();
        DocsTestStorage.settle(300);
        DocsTestStorage.chooseInSheet(browser.getSupportFragmentManager(), R.id.menu_document_delete);
        assertEquals(List.of(), listed(binding));
    }
}
