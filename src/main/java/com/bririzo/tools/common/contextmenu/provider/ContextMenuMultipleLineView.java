/*
 * Lays out a context menu as a FrameLayout that stacks a first page with second pages in the same
 * area. The first page is a vertical column of horizontal lines. Each second page is one
 * horizontal row and starts hidden. Items are built and attached with ContextMenuView's static
 * helpers. showSecondView switches between the first page and one second page by setting
 * visibility only.
 */
package com.bririzo.tools.common.contextmenu.provider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A context menu of several lines of items (setLineNumber), and second pages of items
 * (addSecondView) that showSecondView(true) shows in place of the first.
 */
public class ContextMenuMultipleLineView extends FrameLayout {

    private final LinearLayout firstView;
    /**
     * Lines of the first page, in top-to-bottom order; index n is the line addItem's line argument
     * n refers to.
     */
    private final List<LinearLayout> lines = new ArrayList<>();
    /**
     * Second pages in creation order; only the last one ever receives new items.
     */
    private final List<LinearLayout> secondViews = new ArrayList<>();

    public ContextMenuMultipleLineView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        firstView = new LinearLayout(context);
        firstView.setOrientation(LinearLayout.VERTICAL);
        addView(firstView);
        setLineNumber(1);
    }

    public void setLineNumber(int lineNumber) {
        // Only grows the list, so a smaller number is a no-op; with 1 line, setLineNumber(3)
        // appends two more lines below it.
        while (lines.size() < lineNumber) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            lines.add(line);
            firstView.addView(line);
        }
    }

    /** Adds an item to the given line of the first page (lines past the last are added). */
    public void addItem(int titleRes, int line, OnClickListener listener) {
        setLineNumber(line + 1);
        ContextMenuView.addLine(lines.get(line), ContextMenuView.createItem(getContext(), titleRes, listener));
    }

    /** Starts a new second page; the addItemToSecondView calls after it fill that page. */
    public void addSecondView() {
        LinearLayout second = new LinearLayout(getContext());
        second.setOrientation(LinearLayout.HORIZONTAL);
        // A new page stays hidden until showSecondView(true) picks it.
        second.setVisibility(GONE);
        secondViews.add(second);
        // Added after firstView, so it is drawn over the same area of the frame.
        addView(second);
    }

    public void addItemToSecondView(View view) {
        // The first item with no page yet creates one, so callers need not call addSecondView
        // first.
        if (secondViews.isEmpty()) {
            addSecondView();
        }
        ContextMenuView.addLine(secondViews.get(secondViews.size() - 1), view);
    }

    public void addItemToSecondView(int titleRes, OnClickListener listener) {
        addItemToSecondView(ContextMenuView.createItem(getContext(), titleRes, listener));
    }

    /** true: the last second page that has items replaces the first page; false: back. */
    public void showSecondView(boolean show) {
        LinearLayout target = null;
        // Hides every page while remembering the last non-empty one: with pages A (2 items) and B
        // (empty), A becomes the target.
        for (LinearLayout second : secondViews) {
            if (second.getChildCount() > 0) {
                target = second;
            }
            second.setVisibility(GONE);
        }
        // If no page has items, the first page stays visible even when show is true.
        if (show && target != null) {
            target.setVisibility(VISIBLE);
            firstView.setVisibility(GONE);
        } else {
            firstView.setVisibility(VISIBLE);
        }
    }
}
