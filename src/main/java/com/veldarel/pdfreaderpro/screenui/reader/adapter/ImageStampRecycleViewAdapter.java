/*
 * Fills the shared checkable grid with image stamps: each cell shows the file at the item's path,
 * and the checked state is a field on the item.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ImageStampItem;

/** Grid of the saved custom image stamps (CheckableStampAdapter): each shows its image. */
public class ImageStampRecycleViewAdapter extends CheckableStampAdapter<ImageStampItem, ImageView> {

    public ImageStampRecycleViewAdapter(List<ImageStampItem> items) {
        super(items);
    }

    @Override
    protected ImageView createContent(FrameLayout frame) {
        // Square-ish rows a third of the screen width tall: a 1080 px wide screen gives 360 px
        // rows.
        int size = frame.getResources().getDisplayMetrics().widthPixels / 3;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(frame.getContext());
        // FIT_CENTER scales the whole image into the cell without cropping.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    protected void bindContent(ImageView image, ImageStampItem item) {
        // The file is decoded on each bind; decodeFile returns null for an unreadable file, which
        // leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(item.path));
    }

    @Override
    protected boolean isChecked(ImageStampItem item) {
        // The state lives on the item, so it survives recycling of cells.
        return item.checked;
    }

    @Override
    protected void setChecked(ImageStampItem item, boolean checked) {
        item.checked = checked;
    }
}
