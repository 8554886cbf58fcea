package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.databinding.FragmentMainDocumentBinding;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.LocalFileSearchAdapter;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * J6: on the main screen's documents, the local tab's search (toolbar search item) lists the
 * scanned files whose name holds the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

    @Test
    public void typingANameListsTheMatchingScannedFile() throws Exception {
        File docs = new File(DocsTestStorage.create(), "docs");
        DocsTestStorage.pdf(docs, "invoice march.pdf");
        DocsTestStorage.pdf(docs, "report.pdf");
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doc);
        ProDocumentFragment documents = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProDocumentFragment) documents = (ProDocumentFragment) f;
        }
        FragmentMainDocumentBinding binding = documents.getBinding();
        binding.viewPager.setCurrentItem(1);
        DocsTestStorage.settle(1500);

        shadowOf(main).clickMenuItem(R.id.menu_search);
        DocsTestStorage.settle(300);
        binding.searchView.getEditSearch().setText("invoice");
        RecyclerView results = binding.recyclerView;
        LocalFileSearchAdapter adapter = (LocalFileSearchAdapter) results.getAdapter();
        List<String> names = new ArrayList<>();
        // The filter runs on a background thread; its result replaces the whole list.
        for (int wait = 0; wait < 100 && (names.isEmpty() || names.size() > 1); wait++) {
            DocsTestStorage.settle(100);
            names.clear();
            for (int i = 0; i < adapter.getItemCount() - 1; i++) names.add(adapter.getItem(i).getFilename());
        }
        assertEquals(List.of("invoice march.pdf"), names);
    }

    @Test
    public void aLongerSearchResultIsAnnouncedAsInserted() {
        LocalFileSearchAdapter adapter = new LocalFileSearchAdapter(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), file -> Unit.INSTANCE, null);
        adapter.updateFiles(List.of(new LocalFileBeanData(), new LocalFileBeanData()));
        int[] noticed = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int n) { noticed[0] += n; }
            @Override public void onItemRangeRemoved(int start, int n) { noticed[0] -= n; }
        });
        adapter.updateFiles(List.of(new LocalFileBeanData(), new LocalFileBeanData(), new LocalFileBeanData(),
                new LocalFileBeanData(), new LocalFileBeanData()));
        assertEquals(adapter.getItemCount(), noticed[0]);
    }
}
