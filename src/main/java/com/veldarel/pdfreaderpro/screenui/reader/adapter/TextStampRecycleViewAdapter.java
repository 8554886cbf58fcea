/*
 * Fills the shared checkable grid with text stamps. Each cell shows the stamp's text, with its
 * date text on a second line, in the stamp's colour. The checked state is the config's selected
 * flag.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampConfig;

import java.util.List;

import unnamed.TextStampItem;

/**
 * Grid of the saved custom text stamps (CheckableStampAdapter): each shows its text and date in its
 * colour; the checked state is the stamp config's selected flag.
 */
public class TextStampRecycleViewAdapter extends CheckableStampAdapter<TextStampItem, TextView> {

    public TextStampRecycleViewAdapter(List<TextStampItem> items) {
        super(items);
    }

    @Override
    protected TextView createContent(FrameLayout frame) {
        // Rows are as tall as their text needs.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(frame.getContext());
        text.setGravity(Gravity.CENTER);
        // The padding is 24 raw pixels, not dp.
        text.setPadding(24, 24, 24, 24);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    protected void bindContent(TextView text, TextStampItem item) {
        TextStampConfig config = item.config;
        // An item without a config gets no text or colour set.
        if (config != null) {
            String date = config.getDateStr();
            // The date text goes on a second line when present: content "APPROVED" with date
            // "09:05" shows as two lines.
            text.setText(date == null || date.isEmpty() ? config.getContent() : config.getContent() + "\n" + date);
            // A colour value of 0 is treated as unset and shown in red.
            text.setTextColor(config.getColor() == 0 ? Color.RED : config.getColor());
        }
    }

    @Override
    protected boolean isChecked(TextStampItem item) {
        // An item without a config always counts as unchecked.
        return item.config != null && item.config.isSelected();
    }

    @Override
    protected void setChecked(TextStampItem item, boolean checked) {
        // Without a config there is nothing to store the state on, so the change is dropped.
        if (item.config != null) {
            item.config.setSelected(checked);
        }
    }
}
