/*
 * Displays an array of standard stamp entries in a RecyclerView, one image per item, and reports
 * taps to an optional listener. onCreateViewHolder inflates the item layout, and the holder caches
 * its ImageView. onBindViewHolder sets the stamp's drawable and a click handler that goes through
 * onStampClicked with the bound position. The listener is read at tap time, so a listener passed
 * to setListener after binding still gets the taps.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.bean.StandardStampConfig;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.Unit;

public class StandardStampRecycleViewAdapter extends RecyclerView.Adapter<StandardStampRecycleViewAdapter.StampViewHolder> {

    private StampClickListener listener;
    private StandardStampConfig.STANDARD_STAMP_RES[] stamps;

    public StandardStampRecycleViewAdapter(StandardStampConfig.STANDARD_STAMP_RES[] stamps) {
        this.stamps = stamps;
    }

    @Override
    public int getItemCount() {
        return stamps.length;
    }

    private Unit onStampClicked(int position, View view) {
        // With no listener set, taps do nothing. Unit.INSTANCE is returned only to fit the
        // click callback's return type.
        if (listener != null) {
            listener.onStampSelected(view, position, stamps[position]);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onBindViewHolder(@NonNull StampViewHolder holder, int position) {
        holder.imageView.setImageResource(stamps[position].getResId());
        // The lambda keeps the position passed to this bind, and that value indexes stamps when
        // the tap arrives.
        ViewExtensionKt.clickAlphaWithTrigger(holder.itemView, view -> onStampClicked(position, view));
    }

    @Override
    @NonNull
    public StampViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cpdf_item_stamp_standard, null);
        return new StampViewHolder(view);
    }

    public void setListener(StampClickListener listener) {
        this.listener = listener;
    }

    static class StampViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StampViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.stamp_image);
            // setForceDarkAllowed exists only from API 29. Turning it off keeps force dark from
            // recoloring the stamp image.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                imageView.setForceDarkAllowed(false);
            }
        }
    }

    public interface StampClickListener {
        void onStampSelected(View v, int position, StandardStampConfig.STANDARD_STAMP_RES stampres);
    }
}
