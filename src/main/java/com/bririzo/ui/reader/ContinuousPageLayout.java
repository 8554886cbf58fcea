/*
 * Gives PageLayout.build the fitting rules for continuous reading: a vertical group is scaled to
 * the view's width, and a horizontal one to fit both dimensions. Each group takes exactly its
 * zoomed size along the reading axis, so only pageSpacing separates groups.
 */
package com.bririzo.ui.reader;

/**
 * Continuous reading: in vertical mode a group fills the view's width, in horizontal mode its
 * height; groups follow each other with no extra room.
 */
public class ContinuousPageLayout extends PageLayout {

    public ContinuousPageLayout(ReaderView readerView) {
        super(readerView);
    }

    @Override
    protected float fitGroup(float groupWidth, float groupHeight, float viewWidth, float viewHeight, boolean vertical) {
        // The vertical fit ignores the view height: a 0.75-by-1 group in a 1080-wide view gets
        // 1080 / 0.75 = 1440, so it is 1080 by 1440 pixels and may run past the screen.
        if (vertical) {
            return viewWidth / groupWidth;
        }
        // In horizontal mode the smaller factor wins, so the whole group stays on screen: 0.75 by
        // 1 in 1080 by 1920 gives min(1920, 1440) = 1440.
        return Math.min(viewHeight / groupHeight, viewWidth / groupWidth);
    }

    @Override
    protected float groupExtent(float extent, float viewExtent) {
        return extent;
    }
}
