/*
 * Keeps its own copy of a palette in colors, plus a selectIndex, and renders them through an inner
 * adapter that draws each entry as a round swatch. Every change to the list or the index goes
 * through refresh, which rebinds all rows, so the highlight follows selectIndex. A tap reads the
 * row's current position, moves the selection and then calls the callback with that entry.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row of colour swatches of one annotation type's palette. Tapping a swatch selects it and
 * hands its colour data to the select callback; the owner keeps the selected entry in step with
 * the current colour (setColorIndex) and saves the palette.
 */
public class ColorSelectRecycleView extends RecyclerView {

    /**
     * setColorList copies entries into this list, but getColorList returns the live list, so
     * changes made through it show after the next refresh.
     */
    private final List<AnnotationColorData> colors = new ArrayList<>();
    /**
     * Not adjusted when the list changes. An index outside the list highlights nothing, and
     * setColorIndex then ignores its data.
     */
    private int selectIndex = 0;
    private CustomizeColorBottomSheet.AnnotationType type;
    private FragmentManager fragmentManager;
    private Function1<AnnotationColorData, Unit> onColorSelectCallback;

    public ColorSelectRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public ColorSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout manager and adapter are set here, so every constructor path ends with a
        // working horizontal row.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new SwatchAdapter());
    }

    public void setColorList(List<AnnotationColorData> list) {
        colors.clear();
        // A null list leaves the row empty instead of failing.
        if (list != null) {
            colors.addAll(list);
        }
        refresh();
    }

    public List<AnnotationColorData> getColorList() {
        return colors;
    }

    /**
     * Unlike a tap, setting the index in code does not call the select callback.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        refresh();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /** The selected swatch takes the given colour data (e.g. its new opacity). */
    public void setColorIndex(AnnotationColorData data) {
        // Replaces the entry in place, so a later getColorList returns the updated palette for
        // saving.
        if (selectIndex >= 0 && selectIndex < colors.size() && data != null) {
            colors.set(selectIndex, data);
            refresh();
        }
    }

    public CustomizeColorBottomSheet.AnnotationType getType() {
        return type;
    }

    /** The row shows the palette stored for the type (the pen settings give only the type). */
    public void setType(CustomizeColorBottomSheet.AnnotationType type) {
        this.type = type;
        setColorList(ReaderPreferences.instance.getColorsByType(type));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public Function1<AnnotationColorData, Unit> getOnColorSelectCallback() {
        return onColorSelectCallback;
    }

    public void setOnColorSelectCallback(Function1<AnnotationColorData, Unit> callback) {
        this.onColorSelectCallback = callback;
    }

    private void refresh() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void select(int position) {
        // Also rejects NO_POSITION (-1), which getBindingAdapterPosition returns for a row that is
        // being removed or is not laid out yet.
        if (position < 0 || position >= colors.size()) {
            return;
        }
        selectIndex = position;
        refresh();
        // The callback runs after the highlight has moved, and it receives the list's own entry.
        if (onColorSelectCallback != null) {
            onColorSelectCallback.invoke(colors.get(position));
        }
    }

    private final class SwatchAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View swatch = new View(parent.getContext());
            // A 32 dp square is 64 px on a density-2 screen, with a quarter of that, 16 px, as the
            // margin on each side.
            int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            int margin = size / 4;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            return new ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AnnotationColorData data = colors.get(position);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The entry's alpha replaces the colour's own top byte: alpha 128 with colour
            // 0xFFFF0000 gives 0x80FF0000.
            circle.setColor((data.getAlpha() << 24) | (data.getColor() & 0xFFFFFF));
            // The selected swatch gets a 6 px blue ring and the others a 2 px light grey one.
            circle.setStroke(position == selectIndex ? 6 : 2, position == selectIndex ? Color.BLUE : Color.LTGRAY);
            holder.itemView.setBackground(circle);
            holder.itemView.setSelected(position == selectIndex);
            // The position is read at click time rather than captured at bind time, so it stays
            // right after rows move.
            holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }
    }
}
