/*
 * Builds a single white horizontal row of tappable text items. createItem styles each item as
 * centred 14sp dark text with 12dp padding and wires its listener. createItem and addLine are
 * package-level helpers that ContextMenuMultipleLineView also uses to fill its lines and pages.
 */
package com.bririzo.tools.common.contextmenu.provider;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line context menu: a row of text items, each running its click listener.
 */
public class ContextMenuView extends LinearLayout {

    public ContextMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public ContextMenuView addItem(int titleRes, OnClickListener listener) {
        addView(createItem(getContext(), titleRes, listener));
        // Returns this so several addItem calls can be chained.
        return this;
    }

    static TextView createItem(Context context, int titleRes, OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(titleRes);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, truncated by the cast: density 3.0 gives 36px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        return item;
    }

    static void addLine(LinearLayout parent, View view) {
        // Wrap-content width and height keep each item at its text size instead of stretching
        // across the line.
        parent.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
