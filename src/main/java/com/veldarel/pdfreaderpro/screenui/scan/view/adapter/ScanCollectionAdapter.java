/*
 * Backs a RecyclerView of scan projects, showing each one's name, creation time, page count,
 * collection badge and first-page thumbnail in either a large or a small row layout. setItems
 * copies the caller's list into the adapter's own list, and setLargeLayout switches layouts by
 * redrawing every row. Each view holder reads the adapter's context, items and largeLayout fields
 * directly. Its click handler either opens ScanProjectActivity for the tapped project or calls
 * removeCollection. removeCollection clears the project's collection state, persists it, drops the
 * row and posts a refresh event through EventBusHelper.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.EventBusHelper;
import kotlin.Unit;

public class ScanCollectionAdapter extends RecyclerView.Adapter<ScanCollectionAdapter.ScanCollectionViewHolder> {

    private Context context;
    /**
     * Read at holder creation for the layout and the count text size, and in getItemViewType, so
     * the layout and the view type always agree.
     */
    private boolean largeLayout = true; // false small layout
    private List<LocalScanData> items;

    public ScanCollectionAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ScanCollectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is fixed when the holder is created, so a later setLargeLayout only takes
        // effect through new holders of the matching view type.
        int layout = largeLayout ? R.layout.item_scan_collection_large : R.layout.item_scan_collection_small;
        return new ScanCollectionViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The two modes return different view types (1 large, 0 small), so RecyclerView never
        // binds a holder inflated with one layout while the adapter is in the other mode.
        return largeLayout ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ScanCollectionViewHolder viewHolder, int i) {
        LocalScanData item = items.get(i);
        viewHolder.nameText.setText(item.getProjectname());
        // The stored creation time is rendered with a fixed 24-hour pattern, for example
        // 2000-01-31 13:05:09.
        viewHolder.timeText.setText(DocumentIntentUtils.formatTimestamp(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.countText.setText(String.valueOf(item.getPicitems().size()));
        viewHolder.collectionBadge.setVisibility(item.isIscollection() ? View.VISIBLE : View.GONE);
        // The first page serves as the thumbnail; a project with no pages skips the load, and the
        // row position is passed along with the path.
        if (item.getPicitems().size() != 0) {
            CoilLoadUtil.loadFile(((LocalScanItemData) item.getPicitems().get(0)).getAbsolutepath(), viewHolder.thumbnail, i);
        }
    }

    /**
     * A null list keeps the current rows but still triggers a full redraw; a non-null list
     * replaces the contents rather than being stored.
     */
    public void setItems(List<LocalScanData> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The full redraw makes every row re-query getItemViewType, so rows come back with the other
     * layout and text size.
     */
    public void setLargeLayout(boolean largeLayout) {
        this.largeLayout = largeLayout;
        notifyDataSetChanged();
    }

    static class ScanCollectionViewHolder extends RecyclerView.ViewHolder {

        private ScanCollectionAdapter adapter;
        private ConstraintLayout root;
        private AppCompatImageView thumbnail;
        private AppCompatImageView collectionBadge;
        private AppCompatTextView nameText;
        private AppCompatTextView timeText;
        private AppCompatTextView countText;
        private AppCompatImageView deleteIcon;
        private KtThemeColorCheckBox checkBox;

        ScanCollectionViewHolder(ScanCollectionAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            root = itemView.findViewById(R.id.cl_root);
            thumbnail = itemView.findViewById(R.id.aiv_thumbnail);
            collectionBadge = itemView.findViewById(R.id.aiv_collection);
            nameText = itemView.findViewById(R.id.atv_name);
            timeText = itemView.findViewById(R.id.atv_time);
            countText = itemView.findViewById(R.id.atv_count);
            deleteIcon = itemView.findViewById(R.id.aiv_delete);
            checkBox = itemView.findViewById(R.id.ktcb_select);
            // The row layouts include a selection checkbox that this list never uses.
            checkBox.setVisibility(View.GONE);
            countText.setBackgroundResource(R.drawable.shape_scan_count);
            countText.setTextColor(0xffffffff);
            // The count text size follows the mode at creation time: 12 for large rows and 8 for
            // small ones.
            countText.setTextSize(adapter.largeLayout ? 12 : 8);
            deleteIcon.setImageResource(R.drawable.iv_delete_icon);
            // A single handler serves both the row root and the delete icon and dispatches on the
            // clicked view's id; it returns Unit because it is passed to a Kotlin function.
            ViewExtensionKt.setViewsClickAlphaWithTrigger(adapter.context, (view) ->  {
                switch (view.getId()) {
                    case R.id.cl_root:
                        // The flag is set before the project screen is launched.
                        AppConfig.refreshRequired = true;
                        // The position is looked up at click time rather than captured at bind
                        // time, so it stays correct after earlier rows are removed.
                        ScanProjectActivity.launch(adapter.context, adapter.items.get(getAdapterPosition()).getId());
                        break;
                    case R.id.aiv_delete:
                        adapter.removeCollection(getAdapterPosition());
                        break;
                }
                return Unit.INSTANCE;
            }, root, deleteIcon);
        }

    }

    /**
     * The item is updated and persisted before it leaves the list. notifyItemRemoved animates only
     * that row instead of redrawing all rows. The event then tells other scan lists that a
     * collection entry was removed.
     */
    private void removeCollection(int i) {
        LocalScanData item = items.get(i);
        item.setIscollection(false);
        item.setCollectiontime(0L);
        LocalScanData.onUpdate(item);
        items.remove(i);
        notifyItemRemoved(i);
        EventBusHelper.post("scan_list_refresh", "scan_list_refresh_delete_collection");
    }

}
