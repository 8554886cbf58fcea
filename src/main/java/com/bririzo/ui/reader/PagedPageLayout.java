/*
 * Scales each page group to fit the view whole and gives it at least a full view length along the
 * reading axis.
 */
package com.bririzo.ui.reader;

/**
 * Page by page: each group is fitted whole into the view and takes at least one view length
 * along the reading axis, centred in it.
 */
public class PagedPageLayout extends PageLayout {

    public PagedPageLayout(ReaderView readerView) {
        super(readerView);
    }

    @Override
    protected float fitGroup(float groupWidth, float groupHeight, float viewWidth, float viewHeight, boolean vertical) {
        // Example: a 600×800 group in a 1080×1920 view gives min(1.8, 2.4) = 1.8, so it becomes
        // 1080×1440 and fits both ways; vertical is not used here.
        return Math.min(viewWidth / groupWidth, viewHeight / groupHeight);
    }

    @Override
    protected float groupExtent(float extent, float viewExtent) {
        // A group shorter than the view still takes a whole view length, e.g. 1440 becomes 1920.
        return Math.max(extent, viewExtent);
    }
}
