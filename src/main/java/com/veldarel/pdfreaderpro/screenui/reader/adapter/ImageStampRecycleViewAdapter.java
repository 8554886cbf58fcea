package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageStampItem;

/**
 * Grid of the saved custom image stamps. A tap picks the image; in edit mode a tap checks it
 * instead. Payloads redraw only the checkboxes.
 */
public class ImageStampRecycleViewAdapter extends RecyclerView.Adapter<ImageStampRecycleViewAdapter.Holder> {

    public interface OnImageStampClickListener {
        void onImageStampSelected(ImageStampItem item);
    }

    private final List<ImageStampItem> items = new ArrayList<>();
    private boolean editMode;
    private OnImageStampClickListener listener;

    public ImageStampRecycleViewAdapter(List<ImageStampItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<ImageStampItem> getItems() {
        return items;
    }

    public void setItems(List<ImageStampItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnImageStampClickListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            setAllSelected(false);
        }
    }

    public void setAllSelected(boolean selected) {
        for (ImageStampItem item : items) {
            item.checked = selected;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(parent.getContext());
        check.setClickable(false);
        frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return new Holder(frame, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageStampItem item = items.get(position);
        holder.image.setImageBitmap(BitmapFactory.decodeFile(item.path));
        bindCheck(holder, item);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ImageStampItem clicked = items.get(pos);
            if (editMode) {
                clicked.checked = !clicked.checked;
                bindCheck(holder, clicked);
            } else if (listener != null) {
                listener.onImageStampSelected(clicked);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        bindCheck(holder, items.get(position));
    }

    private void bindCheck(Holder holder, ImageStampItem item) {
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        Holder(View itemView, ImageView image, CheckBox check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
