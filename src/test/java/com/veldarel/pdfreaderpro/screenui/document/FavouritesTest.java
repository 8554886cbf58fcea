package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.CollectionListAdapter;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.CollectionSearchAdapter;
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CollectionChooseFolderDialog;
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CollectionFragment;
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTLocalFileFragment;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J4's favourites store: a folder holds the file put in it; renaming the folder carries its
 * contents; deleting it removes its entries but not the file on disk. The item menus: the local
 * tab's favourited file offers Unfavorite; a favourite's Move puts it into a chosen folder.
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

    private static void tapMenuOf(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_icon_046f).performClick();
        DocsTestStorage.settle(300);
    }

    @Test
    public void theLocalTabFavouritesAFileAndUnfavoritesIt() throws Exception {
        File file = DocsTestStorage.pdf(new File(DocsTestStorage.create(), "docs"), "report.pdf");
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doc);
        KTLocalFileFragment local = DocsTestStorage.documentsTab(main, 1, KTLocalFileFragment.class);
        int row = 0;
        while (!(local.getDocAdapter().getItems().get(row) instanceof LocalFileBeanData)
                || "is_header".equals(((LocalFileBeanData) local.getDocAdapter().getItems().get(row)).getParentabsolutepath())) row++;

        tapMenuOf(local.getBinding().recyclerView, row);
        DocsTestStorage.chooseInSheet(local.getChildFragmentManager(), R.id.menu_document_favorite);
        assertTrue(CollectionBean.Companion.existsByPath(file.getCanonicalPath()));
        tapMenuOf(local.getBinding().recyclerView, row);
        DocsTestStorage.chooseInSheet(local.getChildFragmentManager(), R.id.menu_document_unfavorite);
        assertFalse(CollectionBean.Companion.existsByPath(file.getCanonicalPath()));
    }

    @Test
    public void aFavouriteIsMovedIntoTheFolderChosenFromItsMenu() throws Exception {
        File file = DocsTestStorage.pdf(new File(DocsTestStorage.create(), "docs"), "report.pdf");
        String root = CollectionBean.ROOT_FOLDER;
        // the favourites' top level is 1
        CollectionBean.Companion.saveFolder(1, root, "work", -1, "", "");
        CollectionBean.Companion.saveOrUpdate(1, root, file.getPath(), -1, "", null);
        FragmentActivity main = DocsTestStorage.mainScreen(R.id.drawer_header_menu_doc);
        CollectionFragment favourites = DocsTestStorage.documentsTab(main, 2, CollectionFragment.class);
        // More sits on the toolbar and opens its menu anchored on its own view; Sort's "Name" row sends the name key (4097)
        main.findViewById(R.id.appbar_tools_more_menu).performClick();
        DocsTestStorage.settle(300);
        ((View) DocsTestStorage.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Sort").getParent()).performClick();
        DocsTestStorage.settle(300);
        DocsTestStorage.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Name").performClick();
        DocsTestStorage.settle(300);
        assertEquals(4097, SpUtils.Companion.getInstance().getCollectionFileSortType());
        RecyclerView list = favourites.getBinding().recyclerView;
        int row = 0;
        while (!((CollectionListAdapter) list.getAdapter()).getItems().get(row).isFile()) row++;

        tapMenuOf(list, row);
        DocsTestStorage.chooseInSheet(favourites.getChildFragmentManager(), R.id.menu_document_move);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        DocsTestStorage.settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProDocumentFragment) ((ProDocumentFragment) f).getBinding().constraintContainer.performClick();
        }
        DocsTestStorage.settle(300);
        CollectionChooseFolderDialog chooser = (CollectionChooseFolderDialog)
                favourites.getChildFragmentManager().findFragmentByTag("CollectionChooseFolderDialog");
        chooser.getBinding().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        DocsTestStorage.settle(300);
        chooser.getBinding().bottomBar.performClick();
        DocsTestStorage.settle(600);
        assertEquals(List.of(file.getCanonicalPath()), paths(2, "work"));
    }

    @Test
    public void aFileFoundInTheFavouritesSearchShowsItsThumbnail() throws Exception {
        File file = DocsTestStorage.pdf(new File(DocsTestStorage.create(), "docs"), "report.pdf");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CollectionSearchAdapter adapter = new CollectionSearchAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        CollectionBean found = new CollectionBean();
        found.setCanonicalPath(file.getCanonicalPath());
        found.setFile(true);
        adapter.updateItems(List.of(found));
        DocsTestStorage.settle(300);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_icon).getVisibility());
    }

    @Test
    public void aFavouritesSearchRowBoundAgainWhileIoIsBusyShowsItsNewPdf() throws Exception {
        File dir = new File(DocsTestStorage.create(), "docs");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setItemAnimator(null);
        CollectionSearchAdapter adapter = new CollectionSearchAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        Object shown = null;
        for (String name : new String[] {"a.pdf", "b.pdf"}) {
            CollectionBean found = new CollectionBean();
            found.setCanonicalPath(DocsTestStorage.pdf(dir, name).getCanonicalPath());
            found.setFile(true);
            // other loads hold every I/O thread until the row is laid out
            java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
            for (int i = 0; i < 100; i++) kotlinx.coroutines.Dispatchers.getIO().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> { try { busy.await(); } catch (InterruptedException e) { } });
            adapter.updateItems(List.of(found));
            DocsTestStorage.settle(100);
            busy.countDown();
            android.widget.ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_icon);
            Object before = shown;
            assertTrue(name, DocsTestStorage.idleUntil(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && thumb.getDrawable() != before));
            shown = thumb.getDrawable();
        }
    }

    @Test
    public void aLongerFavouritesSearchResultIsAnnouncedAsInserted() {
        CollectionSearchAdapter adapter = new CollectionSearchAdapter(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        adapter.updateItems(List.of(new CollectionBean(), new CollectionBean()));
        int[] noticed = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int n) { noticed[0] += n; }
            @Override public void onItemRangeRemoved(int start, int n) { noticed[0] -= n; }
        });
        adapter.updateItems(List.of(new CollectionBean(), new CollectionBean(), new CollectionBean(), new CollectionBean(), new CollectionBean()));
        assertEquals(adapter.getItemCount(), noticed[0]);
    }
}
