/*
 * Generic base for the stamp grids. It owns the item list, the edit-mode flag and the routing of
 * taps. Subclasses create and fill the content view and decide where each item's checked state is
 * stored. Every cell is a FrameLayout holding the subclass's content plus a non-clickable CheckBox
 * in the top-end corner. Because the state lives on the items, the check boxes are always redrawn
 * from the items.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of saved custom stamps (the text and the image stamp lists). A tap picks the stamp; in edit
 * mode a tap checks it instead. Payloads ("checkbox_hide", "checkbox_show", "checkbox_checked",
 * "checkbox_unchecked") redraw only the checkboxes. Subclasses make and fill the stamp's view and
 * keep its checked state.
 */
public abstract class CheckableStampAdapter<T, V extends View> extends RecyclerView.Adapter<CheckableStampAdapter.Holder<V>> {

    public interface OnStampClickListener<T> {
        void onStampSelected(T item);
    }

    /**
     * The adapter's own copy of the items; setItems and the constructor fill it, and positions
     * index into it.
     */
    private final List<T> items = new ArrayList<>();
    private boolean editMode;
    private OnStampClickListener<T> listener;

    /**
     * A null list starts the grid empty.
     */
    protected CheckableStampAdapter(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Sets the frame's size and adds the stamp's view to it. */
    protected abstract V createContent(FrameLayout frame);

    protected abstract void bindContent(V content, T item);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    /**
     * This returns the live list. Changing it directly does not notify the adapter.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces every item and redraws every cell.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnStampClickListener<T> listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        // Leaving edit mode unchecks every item.
        this.editMode = editMode;
        if (!editMode) {
            setAllSelected(false);
        }
    }

    /**
     * Only the items' state changes here, not the views. The caller redraws, for example with one
     * of the checkbox payloads.
     */
    public void setAllSelected(boolean selected) {
        for (T item : items) {
            setChecked(item, selected);
        }
    }

    @NonNull
    @Override
    public Holder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        V content = createContent(frame);
        CheckBox check = new CheckBox(parent.getContext());
        // A non-clickable check box lets taps fall through to the frame's listener, so a tap
        // toggles the item in one place only.
        check.setClickable(false);
        // The check box overlays the content in the top-end corner.
        frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return new Holder<>(frame, content, check);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<V> holder, int position) {
        T item = items.get(position);
        bindContent(holder.content, item);
        bindCheck(holder, item);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not taken from bind, so it stays right after items
            // move. NO_POSITION means the cell was removed and the tap is dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            T clicked = items.get(pos);
            // In edit mode a tap flips the item's state and redraws only this cell's check box;
            // outside edit mode it reports the item, if a listener is set.
            if (editMode) {
                setChecked(clicked, !isChecked(clicked));
                bindCheck(holder, clicked);
            } else if (listener != null) {
                listener.onStampSelected(clicked);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<V> holder, int position, @NonNull List<Object> payloads) {
        // With no payload the cell is fully bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Any payload, whatever its value, redraws only the check box from the item's current
        // state and the current edit mode.
        bindCheck(holder, items.get(position));
    }

    private void bindCheck(Holder<V> holder, T item) {
        // The check box is shown only in edit mode.
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(isChecked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder<V extends View> extends RecyclerView.ViewHolder {
        final V content;
        final CheckBox check;

        Holder(View itemView, V content, CheckBox check) {
            super(itemView);
            this.content = content;
            this.check = check;
        }
    }
}
