package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The row of colours of an annotation setting panel: item 0 is the custom colour (a tap on it
 * while selected opens the colour editor for the panel's annotation type), items 1..6 the preset
 * colours of that type. A tap selects the item and reports its colour and alpha.
 */
public class ColorSelectRecycleView extends RecyclerView {
    private CustomizeColorBottomSheet.AnnotationType type = CustomizeColorBottomSheet.AnnotationType.ANNOTATION_HIGHLIGHT;
    private ArrayList<AnnotationColorData> colorList = new ArrayList<>();
    private int selectIndex;
    private FragmentManager fragmentManager;
    private Function1<? super AnnotationColorData, Unit> onColorSelectCallback;
    private final ColorAdapter colorAdapter = new ColorAdapter();

    public ColorSelectRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public ColorSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(colorAdapter);
    }

    public CustomizeColorBottomSheet.AnnotationType getType() {
        return type;
    }

    /** The annotation type whose stored colours the row shows (and the editor edits). */
    public void setType(CustomizeColorBottomSheet.AnnotationType type) {
        this.type = type;
        setColorList(ReaderPreferences.instance.getColorsByType(type));
    }

    public void setColorList(ArrayList<AnnotationColorData> colors) {
        colorList = colors != null ? colors : new ArrayList<>();
        colorAdapter.notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        colorAdapter.notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /** Shows a changed colour (e.g. a new alpha) on the selected item. */
    public void setColorIndex(AnnotationColorData data) {
        if (data != null && selectIndex >= 0 && selectIndex < colorList.size()) {
            AnnotationColorData item = colorList.get(selectIndex);
            item.setColor(data.getColor());
            item.setAlpha(data.getAlpha());
            colorAdapter.notifyItemChanged(selectIndex);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Function1<? super AnnotationColorData, Unit> getOnColorSelectCallback() {
        return onColorSelectCallback;
    }

    public void setOnColorSelectCallback(Function1<? super AnnotationColorData, Unit> callback) {
        this.onColorSelectCallback = callback;
    }

    private void onItemClicked(int position) {
        if (position == 0 && selectIndex == 0 && fragmentManager != null) {
            new CustomizeColorBottomSheet(null, colors -> {
                setColorList(colors);
                report();
                return Unit.INSTANCE;
            }).show(fragmentManager, type);
        }
        setSelectIndex(position);
        report();
    }

    private void report() {
        if (onColorSelectCallback != null && selectIndex >= 0 && selectIndex < colorList.size()) {
            onColorSelectCallback.invoke(colorList.get(selectIndex));
        }
    }

    private class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            View view = viewType == 0 ? new ColorfulView(parent.getContext()) : new SelectableCircleView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AnnotationColorData data = colorList.get(position);
            if (holder.itemView instanceof ColorfulView) {
                ((ColorfulView) holder.itemView).setColorAndAlpha(data);
                ((ColorfulView) holder.itemView).setMIsDrawRect(position == selectIndex);
            } else {
                ((SelectableCircleView) holder.itemView).setColorAndAlpha(data);
                ((SelectableCircleView) holder.itemView).setMIsDrawRect(position == selectIndex);
            }
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClicked(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return colorList.size();
        }
    }
}
