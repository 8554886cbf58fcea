/*
 * Lists a fixed set of six image filters, each built in the constructor from parallel arrays of
 * name strings, icon drawables and params strings, with the first filter marked selected. A tap
 * travels from ViewHolder through onFilterClicked to selectFilter, which marks only the tapped
 * item selected and redraws the list. Afterwards the optional OnFilterSelectedListener receives
 * the index, display name and params string. selectFilterByParams restores the selection from a
 * params string by exact string match, so a string that matches nothing leaves no filter selected.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ScanFilterAdapter extends RecyclerView.Adapter<ScanFilterAdapter.ViewHolder> {

    /**
     * The constructor indexes this array and filterIconRes by the same index as filterParams, so
     * all three must keep the same order and at least as many entries as filterParams.
     */
    private final int[] filterNameRes = new int[] {
            R.string.scan_filter_document_auto,
            R.string.scan_filter_document,
            R.string.scan_filter_document_blackwhite,
            R.string.scan_filter_color,
            R.string.scan_filter_gray,
            R.string.scan_filter_id_card_true,
    };
    private final int[] filterIconRes = new int[] {
            R.drawable.iv_scan_filter_auto,
            R.drawable.iv_scan_filter_document,
            R.drawable.iv_scan_filter_document_blackwhite,
            R.drawable.iv_scan_filter_color,
            R.drawable.iv_scan_filter_gray,
            R.drawable.iv_scan_filter_id_card_true,
    };
    // Filter configs, index-aligned with the names and icons
    private final String[] filterParams = new String[] {
            "",
            "@adjust saturation 1.4 @curve RGB(0, 0)(130, 113)(255, 255) @adjust exposure 0.16 @style sketch 0.48 @style haze -0.35 -0.35 1 1 1 @adjust shadowhighlight -200 0 @curve RGB(0, 0)(186, 76)(255, 255) @adjust hsl 0 0 0.48 @curve RGB(0, 0)(90, 114)(160, 156)(255, 255) @curve RGB(0, 0)(95, 100)(154, 202)(255, 255) @adjust level 0 1 1.8 @curve RGB(0, 0)(78, 117)(138, 138)(255, 255)",
            "@adjust saturation 1.4 @curve RGB(0, 0)(130, 113)(255, 255) @adjust exposure 0.16 @style haze -0.35 -0.435 1 1 1 @style sketch 0.46 @curve RGB(0, 0)(186, 76)(255, 255) @adjust shadowhighlight -200 0 @curve RGB(0, 0)(90, 114)(160, 156)(255, 255) @adjust hsl 0 0 0.32",
            "@style sketch 0.63 @curve RGB(0, 0)(127, 55)(176, 145)(255, 255) @adjust saturation 0 @adjust shadowhighlight -147 101 @adjust level 0 1 1.5 @style sketch 0.41 @curve RGB(0, 0)(146, 63)(255, 255)",
            "@adjust saturation 0 @adjust brightness 0.32 @adjust shadowhighlight -130 -41 @adjust exposure 0.14 @style sketch 0.68 @curve RGB(0, 0)(143, 81)(255, 255) @curve RGB(0, 0)(146, 113)(255, 255) @curve RGB(0, 0)(141, 176)(255, 255) @adjust shadowhighlight -128 12 @curve RGB(0, 0)(109, 68)(255, 255)",
            "@adjust saturation 0 @adjust level 0 0.83921 0.8772",
    };
    /**
     * Built once in the constructor and never resized, so positions 0 to 5 always map to the same
     * filter.
     */
    private List<FilterItem> filters;
    /**
     * Optional; while it is null, a tap only moves the highlight.
     */
    private OnFilterSelectedListener listener;
    private Context context;

    public ScanFilterAdapter(Context context) {
        this.context = context;
        filters = new ArrayList<>();
        for (int i = 0; i < filterParams.length; i++) {
            FilterItem item = new FilterItem();
            item.params = filterParams[i];
            item.name = context.getString(filterNameRes[i]);
            // Index 0, whose params string is empty, starts out selected.
            item.selected = i == 0;
            item.iconRes = filterIconRes[i];
            filters.add(item);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_filter, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(filters.get(holder.getAdapterPosition()).name);
        holder.iconView.setImageResource(filters.get(holder.getAdapterPosition()).iconRes);
        // 选中状态 颜色设置
        if (filters.get(position).selected) {
            // A selected item uses one accent color for both its label and its icon background. An
            // unselected item uses the theme black label and a fixed grey background.
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.scan_gallery_title_open_choose_photos_text));
            holder.iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_gallery_title_open_choose_photos_text));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, com.bririzo.tools.R.color.theme_color_black));
            holder.iconView.setBackgroundColor(0xffaaaaaa);
        }
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Null or empty input becomes "", which matches the first filter; for example, passing null
     * selects index 0. Every item's flag is recomputed, so any earlier selection is cleared.
     */
    public void selectFilterByParams(String params) {
        if (TextUtils.isEmpty(params)) {
            params = "";
        }
        int count = filters.size();
        for (int i = 0; i < count; i++) {
            FilterItem item = filters.get(i);
            item.selected = params.equals(item.params);
        }
        notifyDataSetChanged();
    }

    /**
     * A negative position means the holder is no longer bound to a row, and the tap is dropped.
     * Selection is updated before the listener runs, so the listener sees the new highlight state.
     */
    private void onFilterClicked(View v, int position) {
        v.getId();
        if (position < 0) {
            return;
        }
        selectFilter(position);
        if (listener != null) {
            listener.onFilterSelected(position, filters.get(position).name, filters.get(position).params);
        }
    }

    /**
     * Clears every other item's flag in the same pass, so one tap leaves exactly one item
     * selected.
     */
    private void selectFilter(int position) {
        int count = filters.size();
        for (int i = 0; i < count; i++) {
            filters.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private and only read or written by the adapter.
     */
    public static class FilterItem {
        String name;
        int iconRes;
        String params;
        boolean selected;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView nameView;
        private AppCompatImageView iconView;

        public ViewHolder(View itemView, ScanFilterAdapter adapter) {
            super(itemView);
            nameView = itemView.findViewById(R.id.atv_name);
            iconView = itemView.findViewById(R.id.aiv_icon_01);
            // The holder keeps the adapter only inside this lambda; the position is resolved when
            // the tap happens.
            ViewExtensionKt.clickAlphaWithTrigger(itemView, (view) -> onItemClick(adapter, view));
        }

        private Unit onItemClick(ScanFilterAdapter adapter, View view) {
            adapter.onFilterClicked(view, getAdapterPosition());
            return Unit.INSTANCE;
        }

    }

    /**
     * params is the same string that selectFilterByParams accepts, so it can be stored and later
     * used to restore the selection.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, String name, String params);
    }
}
