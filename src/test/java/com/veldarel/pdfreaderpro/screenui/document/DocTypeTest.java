/*
 * Fills the storage with one file per document type and opens the drawer's Doc type grid through
 * DocsTestStorage.mainScreen. Each tile's click is followed through the intent Robolectric
 * recorded into a ProDocTypeFileActivity, whose adapter must hold just that type's file. The
 * storage row's ACTION_OPEN_DOCUMENT request is answered with a document URI, and the reader
 * intent it produces is checked. Further tests cover a refresh event, tile widths against grid
 * columns, and a PDF row's thumbnail.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.databinding.FragmentDoctypeBinding;
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ProDocTypeFileActivity;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;

/**
 * J7: the drawer's "Doc type" grid opens the device's files by type (PDF, TXT, images, EPUB,
 * others), after the local tab has listed the documents; its "from storage" row opens the
 * document the system picker returns in the reader. The tiles share the screen's width; a PDF's row
 * shows its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class DocTypeTest {

    private static Intent nextStarted() {
        // Pops the next activity start recorded for the application, so each call consumes one
        // intent and returns null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachTypeListsItsFilesAndThePickedDocumentOpensInTheReader() throws Exception {
        File root = DocsTestStorage.create();
        File docs = new File(root, "docs");
        // One file per type, written in the order of the grid's primary rows that the expected
        // array below relies on.
        DocsTestStorage.pdf(docs, "report.pdf");
        DocsTestStorage.write(docs, "notes.txt", "plain text notes");
        DocsTestStorage.write(docs, "photo.png", "not really a picture");
        DocsTestStorage.write(docs, "book.epub", "an electronic book");
        DocsTestStorage.write(docs, "sheet.xlsx", "a spreadsheet body");
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doc);
        // Gives the local tab time to list the documents, since the type lists depend on that
        // listing.
        DocsTestStorage.settle(1500);
        main.findViewById(R.id.drawer_header_menu_doctype).performClick();
        DocsTestStorage.settle(600);
        FragmentDoctypeBinding binding = docTypeScreen(main);
        nextStarted(); // the upgrade guide the main screen shows first

        String[] expected = {"report.pdf", "notes.txt", "photo.png", "book.epub", "sheet.xlsx"};
        for (int row = 0; row < expected.length; row++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
            // would end the loop with a NullPointerException.
            binding.primaryList.findViewHolderForAdapterPosition(row).itemView.performClick();
            DocsTestStorage.settle(100);
            // The intent the tile started is rebuilt into a real activity so its adapter can be
            // read.
            ProDocTypeFileActivity typeList = Robolectric.buildActivity(ProDocTypeFileActivity.class, nextStarted()).setup().get();
            DocsTestStorage.settle(500);
            List<String> names = new ArrayList<>();
            for (LocalFileBeanData bean : typeList.getProAdapter().getItems()) names.add(bean.getFilename());
            // Each row is worked through the same way, e.g. row 1 lists only notes.txt and row 4,
            // the catch-all type, lists only sheet.xlsx.
            assertEquals(List.of(expected[row]), names);
        }

        binding.secondaryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        DocsTestStorage.settle(100);
        // The storage row uses startActivityForResult on the main activity, so the request is read
        // from that activity's shadow, not the application's.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // A document id on the primary volume that create() registered, under the authority of the
        // storage documents provider it set up.
        Uri picked = DocumentsContract.buildDocumentUri(device.StorageDocumentsProvider.AUTHORITY, "primary:docs/report.pdf");
        // Answers the picker as the system would: RESULT_OK with the document URI as the result's
        // data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        DocsTestStorage.settle(100);
        Intent reader = nextStarted();
        assertNotNull(reader);
        assertEquals("com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity", reader.getComponent().getClassName());
        // The reader receives the picked URI as a string extra named "uri", compared with the
        // URI's string form.
        assertEquals(picked.toString(), reader.getStringExtra("uri"));
    }

    /** A page edit or a new password refreshes a type's list: it still holds only that type. */
    @Test
    public void aRefreshKeepsTheListToItsType() throws Exception {
        File docs = new File(DocsTestStorage.create(), "docs");
        // Both files go straight into the DB with no device scan, so the list depends on nothing
        // but the type filter.
        DBUtils.INSTANCE.addFileByPath(DocsTestStorage.pdf(docs, "report.pdf").getPath());
        DBUtils.INSTANCE.addFileByPath(DocsTestStorage.write(docs, "notes.txt", "plain text notes").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProDocTypeFileActivity.class)
                .putExtra("OthersFileType", "Txt");
        ProDocTypeFileActivity txts = Robolectric.buildActivity(ProDocTypeFileActivity.class, intent).setup().get();
        DocsTestStorage.settle(500);
        // Posts the same event a page edit sends, so the activity reloads its list.
        EventBusHelper.post("edit page refresh", "");
        DocsTestStorage.settle(500);
        List<String> names = new ArrayList<>();
        for (LocalFileBeanData bean : txts.getProAdapter().getItems()) names.add(bean.getFilename());
        // After the reload, the PDF in the same folder must still be left out.
        assertEquals(List.of("notes.txt"), names);
    }

    private static FragmentDoctypeBinding docTypeScreen(FragmentActivity main) {
        // The first ProDocTypeFragment in the activity's fragment manager wins. With none, null is
        // returned and the caller fails on its first access.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProDocTypeFragment) return ((ProDocTypeFragment) f).getBinding();
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void eachTileTakesMostOfItsColumn() throws Exception {
        DocsTestStorage.create();
        FragmentDoctypeBinding binding = docTypeScreen(DocsTestStorage.mainScreen(R.id.drawer_header_menu_doctype));
        for (RecyclerView grid : List.of(binding.primaryList, binding.secondaryList)) {
            // Column width is the grid's width divided by its span count. For example, 1200 px
            // over 3 spans gives a 400 px column, so every tile must be wider than 200 px.
            int column = grid.getWidth() / ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount();
            for (int i = 0; i < grid.getChildCount(); i++) assertTrue(grid.getChildAt(i).getWidth() > column / 2);
        }
    }

    @Test
    public void aPdfRowShowsItsFirstPage() throws Exception {
        DocsTestStorage.pdf(new File(DocsTestStorage.create(), "docs"), "report.pdf");
        FragmentDoctypeBinding binding = docTypeScreen(DocsTestStorage.mainScreen(R.id.drawer_header_menu_doctype));
        nextStarted();
        binding.primaryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        DocsTestStorage.settle(100);
        // visible() attaches the window so the list lays out children, and the 2000 ms settle
        // leaves time for the first page to render into the icon.
        ProDocTypeFileActivity pdfs = Robolectric.buildActivity(ProDocTypeFileActivity.class, nextStarted()).setup().visible().get();
        DocsTestStorage.settle(2000);
        RecyclerView list = pdfs.findViewById(R.id.id_doc_type_file_recycler);
        android.widget.ImageView icon = list.getChildAt(0).findViewById(R.id.id_doc_type_file_icon);
        // The rendered page is required to arrive as a BitmapDrawable in the row's icon.
        assertTrue(icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }
}
