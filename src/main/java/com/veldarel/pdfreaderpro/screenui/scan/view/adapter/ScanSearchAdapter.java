/*
 * Shows scan-project search results as rows built from the large collection layout, always
 * followed by one footer row that reports how many results there are. getItemViewType separates
 * rows from the footer by position, and onCreateViewHolder and onBindViewHolder branch on that
 * type and on the holder's class. Rows show name, page count, creation time and first-page
 * thumbnail; their delete icon and checkbox are hidden. Tapping a row resolves its item through
 * getItem, which returns null for out-of-range positions, then sets AppConfig.refreshRequired and
 * opens ScanProjectActivity.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.common.viewholder.BaseViewHolder;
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
import kotlin.Unit;

public class ScanSearchAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Chosen to differ from 0, the view type the base RecyclerView.Adapter returns for ordinary
     * rows.
     */
    private final int footerViewType = 0x1001;
    private final List<LocalScanData> items;

    public ScanSearchAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer gets a plain BaseViewHolder, and onBindViewHolder tells the two kinds apart
        // with instanceof.
        if (footerViewType == viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_footer, parent, false));
        }
        return new ScanSearchViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_collection_large, parent, false));
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; with no results the count is 1 and only the footer shows.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ScanSearchViewHolder) {
            ScanSearchViewHolder viewHolder = (ScanSearchViewHolder) holder;
            LocalScanData item = getItem(viewHolder.getAdapterPosition());
            viewHolder.nameText.setText(item.getProjectname());
            viewHolder.countText.setText(String.valueOf(item.getPicitems().size()));
            viewHolder.timeText.setText(DocumentIntentUtils.formatTimestamp(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
            // Projects without pages skip the thumbnail load.
            if (item.getPicitems().size() > 0) {
                CoilLoadUtil.loadFile(((LocalScanItemData) item.getPicitems().get(0)).getAbsolutepath(), viewHolder.thumbnail, viewHolder.getAdapterPosition());
            }
        } else {
            AppCompatTextView textView = holder.itemView.findViewById(R.id.atv_item_scan_footer);
            Context context = textView.getContext();
            // Any count above one selects the plural string: 0 or 1 results use the singular
            // string with that number, and 3 results use the plural string with 3.
            textView.setText(context.getResources().getString(items.size() > 1 ? R.string.scan_folder_count_plural : R.string.scan_folder_count_singular, items.size()));
        }
    }

    public LocalScanData getItem(int location) {
        // Returns null for NO_POSITION (-1) and for the footer position, which equals
        // items.size().
        if (items.size() <= location || location <= -1) {
            return null;
        }
        return items.get(location);
    }

    /**
     * The argument must be non-null, because addAll on a null list throws. Its contents are copied
     * into the adapter's final list.
     */
    public void setItems(List<LocalScanData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 results, positions 0 to 2 are rows and position 3 is the footer.
        boolean result = -1 < position && position < items.size();
        return result ? super.getItemViewType(position) : footerViewType;
    }

    static class ScanSearchViewHolder extends BaseViewHolder {

        private ScanSearchAdapter adapter;
        private AppCompatImageView thumbnail;
        private AppCompatImageView collectionBadge;
        private AppCompatTextView nameText;
        private AppCompatTextView timeText;
        private AppCompatTextView countText;
        private AppCompatImageView deleteIcon;
        private KtThemeColorCheckBox checkBox;

        public ScanSearchViewHolder(ScanSearchAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            thumbnail = itemView.findViewById(R.id.aiv_thumbnail);
            collectionBadge = itemView.findViewById(R.id.aiv_collection);
            nameText = itemView.findViewById(R.id.atv_name);
            timeText = itemView.findViewById(R.id.atv_time);
            countText = itemView.findViewById(R.id.atv_count);
            deleteIcon = itemView.findViewById(R.id.aiv_delete);
            checkBox = itemView.findViewById(R.id.ktcb_select);
            // The layout is shared with the collection list, so the delete icon and checkbox are
            // hidden here.
            deleteIcon.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            ViewExtensionKt.clickAlphaWithTrigger(itemView, (view) -> onItemClick(view));
        }

        private Unit onItemClick(View view) {
            LocalScanData item = adapter.getItem(getAdapterPosition());
            // The null check covers taps that arrive after the holder has lost its position.
            if (item != null) {
                AppConfig.refreshRequired = true;
                ScanProjectActivity.launch(view.getContext(), item.getId());
            }
            return Unit.INSTANCE;
        }

    }

}
