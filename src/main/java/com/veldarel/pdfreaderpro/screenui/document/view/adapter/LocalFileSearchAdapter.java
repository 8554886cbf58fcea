/*
 * A RecyclerView adapter that lists local file search results with one footer row after them
 * showing the result count. The footer always sits at position items.size(), so the count is size
 * plus one, and getItemViewType sends any position outside the results to the footer type.
 * onCreateViewHolder and onBindViewHolder branch on that type to build and fill either a result
 * row or the footer. Tapping a result opens the file in the PDF reader and hides the keyboard.
 * updateItems replaces the list and sends the matching change notifications.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.screenui.common.viewholder.BaseViewHolder;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType;
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;
import com.veldarel.pdfreaderpro.utils.ContentSink;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;
import com.veldarel.pdfreaderpro.utils.KeyboardUtils;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.glide.GlideLoadUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.apache.commons.io.FileUtils;

public class LocalFileSearchAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Must differ from the 0 that super.getItemViewType returns for result rows, since that
     * difference is the only way the two row kinds are told apart.
     */
    private final int footerViewType = 4097;
    private final List<LocalFileBeanData> items = new ArrayList<>();

    static class SearchResultViewHolder extends BaseViewHolder {
        private AppCompatImageView thumbnailView;
        private AppCompatImageView badgeView;
        private AppCompatImageView iconView;
        private AppCompatTextView nameView;
        private AppCompatTextView dateView;
        private AppCompatTextView sizeView;
        private KtThemeColorCheckBox selectCheckBox;
        /**
         * Back-reference used to find the clicked row's item by its position.
         */
        private LocalFileSearchAdapter adapter;

        public SearchResultViewHolder(LocalFileSearchAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            thumbnailView = itemView.findViewById(R.id.search_thumbnail);
            iconView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.tv_file_name);
            dateView = itemView.findViewById(R.id.tv_date);
            sizeView = itemView.findViewById(R.id.tv_filesize);
            badgeView = itemView.findViewById(R.id.imageViewCollection);
            selectCheckBox = itemView.findViewById(R.id.checkbox);
            // Search rows never show the collection badge or the selection checkbox.
            badgeView.setVisibility(View.GONE);
            selectCheckBox.setVisibility(View.GONE);
            // The Kotlin extension expects a lambda returning Unit, which is why onItemClick
            // returns Unit.INSTANCE.
            ViewExtensionKt.onDebouncedClick(itemView,it-> onItemClick(it));
        }

        private Unit onItemClick(View v) {
            // getAdapterPosition can be -1 while layout is changing; getItem then returns null and
            // the click does nothing.
            LocalFileBeanData fileBeanData = this.adapter.getItem(getAdapterPosition());
            if (null != fileBeanData) {
                PdfReaderActivity.Companion.openDocument(v.getContext(), fileBeanData.getFileRealPath(), RecentOpenType.LOCAL);
                KeyboardUtils.hideKeyboardForView(v);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns null for -1 and for the footer index. With 3 items, indexes 0 to 2 return items and
     * 3 returns null.
     */
    public LocalFileBeanData getItem(int index) {
        if (this.items.size() > index && index > -1) {
            return this.items.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 items, positions 0 and 1 get the default type 0, and position 2, the footer, gets
        // footerViewType.
        return (-1 >= position || position >= this.items.size()) ? this.footerViewType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        // The else branch fills the footer: the plural string is used when there are more than one
        // result and the singular one for 0 or 1, with the count as its format argument.
        if (viewHolder instanceof LocalFileSearchAdapter.SearchResultViewHolder) {
            LocalFileSearchAdapter.SearchResultViewHolder mHolder = (LocalFileSearchAdapter.SearchResultViewHolder) viewHolder;
            ContentSink.accept("location" + mHolder.getAdapterPosition() + "size:" + items.size());
            // The holder's own adapter position is read here instead of the position parameter.
            LocalFileBeanData item = this.getItem(mHolder.getAdapterPosition());
            mHolder.nameView.setText(item.getFilename());
            mHolder.sizeView.setText(FileUtils.byteCountToDisplaySize(item.getLength()));
            mHolder.dateView.setText(DocumentIntentUtils.formatTime((long) item.getLastmodifytime(), "yyyy-MM-dd HH:mm:ss"));
            // The last argument joins the real path and the last-open time, so it changes whenever
            // the file is reopened.
            GlideLoadUtil.loadImage(mHolder.thumbnailView, item.getFileRealPath(), null, 0, false, String.format("%s_%s", item.getFileRealPath(), item.getLastopentime()));
        } else {
            ((AppCompatTextView) viewHolder.itemView.findViewById(R.id.text_view)).setText(ProApplication.getContext().getResources().getString(this.items.size() > 1 ? R.string.pdf_search_result_files_with_key : R.string.pdf_search_result_file_with_key, this.items.size()));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only the footer type gets the footer layout; every other type gets a search result row.
        if (footerViewType == viewType) {
            return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_footer, viewGroup, false));
        } else {
            return new SearchResultViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_search_item, viewGroup, false));
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder viewHolder) {
        // Only result rows hold a thumbnail, so only they are cleared; the footer holder goes
        // straight to super.
        if (viewHolder instanceof LocalFileSearchAdapter.SearchResultViewHolder) {
            GlideLoadUtil.instance.clearImage(((LocalFileSearchAdapter.SearchResultViewHolder) viewHolder).thumbnailView);
        }
        super.onViewRecycled(viewHolder);
    }

    /**
     * Replaces the whole list. If it shrank, the drop is notified as removed from position 0, then
     * the remaining rows plus the footer are marked changed: 5 to 2 removes 3 and changes 3. If it
     * grew, the gain is notified as inserted at 0 the same way. An empty list only refreshes
     * position 0, which is then the footer.
     */
    public void updateItems(List<LocalFileBeanData> newItems) {
        // Read before clear(), since clearing drops the old count.
        int oldItemSize = this.items.size();
        int changeItemSize = newItems.size();

        // References are copied into this adapter's own list, so later changes to the caller's
        // list do not affect it.
        this.items.clear();
        this.items.addAll(newItems);

        if (oldItemSize - changeItemSize > 0) {
            this.notifyItemRangeRemoved(0, oldItemSize - changeItemSize);
            if (!this.items.isEmpty()) {
                // The extra one covers the footer, whose count text changes too.
                this.notifyItemRangeChanged(0, this.items.size() + 1);
            } else {
                this.notifyItemChanged(0);
            }
        } else {
            // With equal sizes, for example 4 to 4, this inserts 0 rows and only the range change
            // below refreshes the rows.
            this.notifyItemRangeInserted(0, changeItemSize - oldItemSize);
            if (!this.items.isEmpty()) {
                this.notifyItemRangeChanged(0, this.items.size() + 1);
            } else {
                this.notifyItemChanged(0);
            }
        }

    }

}
