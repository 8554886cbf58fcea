/*
 * Counts RecyclerView view holders: each construction raises a running total and a live count, and
 * finalization lowers the live count once the garbage collector reclaims a holder.
 */
package com.veldarel.pdfreaderpro.screenui.common.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private static int totalCreated = 0;
    private static volatile int liveCount = 0;

    public BaseViewHolder(View itemView) {
        super(itemView);
        totalCreated++;
        liveCount++;
    }

    @Override
    protected void finalize() throws Throwable {
        liveCount--;
        super.finalize();
    }
}
