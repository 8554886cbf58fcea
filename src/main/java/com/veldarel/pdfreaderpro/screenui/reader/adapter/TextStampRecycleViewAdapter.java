package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextStampItem;

/**
 * Grid of the saved custom text stamps. A tap picks the stamp; in edit mode a tap checks it
 * instead. Payloads "checkbox_hide", "checkbox_show", "checkbox_checked", "checkbox_unchecked"
 * redraw only the checkboxes.
 */
public class TextStampRecycleViewAdapter extends RecyclerView.Adapter<TextStampRecycleViewAdapter.Holder> {

    public interface OnTextStampClickListener {
        void onTextStampSelected(TextStampItem item);
    }

    private final List<TextStampItem> items = new ArrayList<>();
    private boolean editMode;
    private OnTextStampClickListener listener;

    public TextStampRecycleViewAdapter(List<TextStampItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<TextStampItem> getItems() {
        return items;
    }

    public void setItems(List<TextStampItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnTextStampClickListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            setAllSelected(false);
        }
    }

    public void setAllSelected(boolean selected) {
        for (TextStampItem item : items) {
            if (item.config != null) {
                item.config.setSelected(selected);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CheckBox check = new CheckBox(parent.getContext());
        check.setClickable(false);
        frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return new Holder(frame, text, check);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextStampItem item = items.get(position);
        TextStampConfig config = item.config;
        if (config != null) {
            String date = config.getDateStr();
            holder.text.setText(date == null || date.isEmpty() ? config.getContent() : config.getContent() + "\n" + date);
            holder.text.setTextColor(config.getColor() == 0 ? Color.RED : config.getColor());
        }
        bindCheck(holder, item);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            TextStampItem clicked = items.get(pos);
            if (editMode) {
                if (clicked.config != null) {
                    clicked.config.setSelected(!clicked.config.isSelected());
                }
                bindCheck(holder, clicked);
            } else if (listener != null) {
                listener.onTextStampSelected(clicked);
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

    private void bindCheck(Holder holder, TextStampItem item) {
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.config != null && item.config.isSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final CheckBox check;

        Holder(View itemView, TextView text, CheckBox check) {
            super(itemView);
            this.text = text;
            this.check = check;
        }
    }
}
