/*
 * Computes three per-page results in one build pass, which the getters then serve, along with the
 * overall content size. The results are the page's rect in zoomed content coordinates, its size at
 * zoom 1, and its scale from page units to pixels. Callers set page rects, orientation and zoom
 * through the chainable setters, then call build after the reader view is measured. Build reads
 * that measured size and the view's vertical, double-page and cover-page flags, so changing any of
 * them needs another build. Before build, or for an out-of-range index, the getters return an
 * empty RectF or a scale of 1.
 */
package com.bririzo.ui.reader;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the pages of a ReaderView in content coordinates. Pages are grouped (one page, or two in
 * double-page mode, the first alone with a cover page), each group is fitted to the view at scale
 * 1 and the groups follow each other along the reading axis, pageSpacing pixels apart (the gap is
 * not zoomed). Subclasses decide how a group is fitted and how much room it takes.
 */
public abstract class PageLayout {

    protected final ReaderView readerView;
    protected List<RectF> pageRects = new ArrayList<>();
    protected boolean portraitOrientation = true;
    protected float scale = 1f;
    /**
     * The spacing is added between groups after zooming; build takes it off again after the last
     * group.
     */
    public int pageSpacing = 0;

    private RectF[] rects = new RectF[0];
    private RectF[] noZoomRects = new RectF[0];
    private float[] pageScales = new float[0];
    private float contentWidth;
    private float contentHeight;
    private float layoutWidth;

    protected PageLayout(ReaderView readerView) {
        this.readerView = readerView;
    }

    public PageLayout setPageRects(List<RectF> pageRects) {
        // Null becomes an empty list, so build then yields no pages and content the size of the
        // view.
        this.pageRects = pageRects == null ? new ArrayList<>() : pageRects;
        return this;
    }

    public PageLayout setPortraitOrientation(boolean portraitOrientation) {
        this.portraitOrientation = portraitOrientation;
        return this;
    }

    public PageLayout setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Fits a group of the given size (at scale 1, page units) into the view: the factor that turns
     * page units into pixels.
     */
    protected abstract float fitGroup(float groupWidth, float groupHeight, float viewWidth, float viewHeight, boolean vertical);

    /**
     * Room a zoomed group takes along the reading axis.
     */
    protected abstract float groupExtent(float extent, float viewExtent);

    public void build() {
        int count = pageRects.size();
        float viewWidth = readerView.getMeasuredWidth();
        float viewHeight = readerView.getMeasuredHeight();
        layoutWidth = viewWidth;
        boolean vertical = readerView.isVerticalMode();
        // Reader views other than CPDFReaderView always use the same-width rule; only
        // CPDFReaderView can switch it off.
        boolean sameWidth = !(readerView instanceof CPDFReaderView) || ((CPDFReaderView) readerView).isPageSameWidth();
        float maxWidth = 0;
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(maxWidth, pageRects.get(i).width());
        }
        rects = new RectF[count];
        noZoomRects = new RectF[count];
        pageScales = new float[count];
        List<int[]> groups = new ArrayList<>();
        boolean doublePage = readerView.isDoublePageMode();
        boolean cover = readerView.isCoverPageMode();
        for (int i = 0; i < count; ) {
            // Pages are paired in double-page mode, except the cover page at index 0 and a last
            // page without a partner. With cover on and five pages the groups are {0}, {1,2},
            // {3,4}; without cover they are {0,1}, {2,3}, {4}.
            if (doublePage && !(cover && i == 0) && i + 1 < count) {
                groups.add(new int[]{i, i + 1});
                i += 2;
            } else {
                groups.add(new int[]{i});
                i++;
            }
        }
        float position = 0;
        float crossMax = vertical ? viewWidth : viewHeight;
        List<float[]> groupBoxes = new ArrayList<>();
        for (int[] group : groups) {
            // Pages of one group share one height; a lone page in double-page mode takes half the
            // group's room.
            float unitWidth = 0;
            // Group sizes are in page heights: a group is unitHeight 1 tall, and its width is the
            // sum of each page's width-to-height ratio. Heights are clamped to at least 1, so an
            // empty rect cannot divide by zero.
            float unitHeight = 1;
            for (int p : group) {
                RectF r = pageRects.get(p);
                float h = Math.max(1, r.height());
                // With the same-width rule off, each page is fitted as if it were as wide as the
                // widest page. In vertical continuous mode, a 400-by-800 page with a widest width
                // of 600 in a 1080-wide view then gets scale 1080 / 600 = 1.8 and is drawn 720
                // pixels wide.
                float w = sameWidth ? r.width() : Math.max(r.width(), maxWidth);
                unitWidth += w / h;
            }
            if (doublePage && group.length == 1) {
                unitWidth *= 2;
            }
            float fit = fitGroup(unitWidth, unitHeight, viewWidth, viewHeight, vertical);
            float groupHeight = unitHeight * fit;
            float groupWidth = unitWidth * fit;
            float zoomedWidth = groupWidth * scale;
            float zoomedHeight = groupHeight * scale;
            // Each box holds [start on the reading axis, room taken, zoomed width, zoomed height,
            // unzoomed group height]; the next group starts pageSpacing after this one's room.
            float extent = groupExtent(vertical ? zoomedHeight : zoomedWidth, vertical ? viewHeight : viewWidth);
            // crossMax starts at the view's cross size, so the content is never narrower than the
            // view; it grows when zoom makes a group wider.
            crossMax = Math.max(crossMax, vertical ? zoomedWidth : zoomedHeight);
            groupBoxes.add(new float[]{position, extent, zoomedWidth, zoomedHeight, groupHeight});
            position += extent + pageSpacing;
        }
        // This takes off the spacing added after the last group; with no pages the length is 0 and
        // the content is the view's size.
        float mainLength = Math.max(0, position - pageSpacing);
        contentWidth = vertical ? crossMax : Math.max(mainLength, viewWidth);
        contentHeight = vertical ? Math.max(mainLength, viewHeight) : crossMax;
        for (int g = 0; g < groups.size(); g++) {
            int[] group = groups.get(g);
            float[] box = groupBoxes.get(g);
            float zoomedWidth = box[2];
            float zoomedHeight = box[3];
            float left;
            float top;
            if (vertical) {
                // Groups are centred across the content and inside their own room along the
                // reading axis. This matters when a subclass gives a group more room than its
                // zoomed size.
                left = (contentWidth - zoomedWidth) / 2f;
                top = box[0] + (box[1] - zoomedHeight) / 2f;
            } else {
                left = box[0] + (box[1] - zoomedWidth) / 2f;
                top = (contentHeight - zoomedHeight) / 2f;
            }
            float groupHeight = box[4];
            float x = left;
            if (doublePage && group.length == 1) {
                // A lone page sits in the middle of its double-width group.
                RectF r = pageRects.get(group[0]);
                // For example, take a lone 600-by-800 page in double-page mode in a 1080-wide
                // vertical view. The unitWidth of 0.75 is doubled to 1.5, the fit is 720, and the
                // page is 540 wide, so x = left + (1080 - 540) / 2 = left + 270.
                float w = groupHeight * r.width() / Math.max(1, r.height()) * scale;
                x = left + (zoomedWidth - w) / 2f;
            }
            for (int p : group) {
                RectF r = pageRects.get(p);
                // Each page is scaled to the group height, so pages side by side share a height
                // and sit edge to edge. noZoomRects keep the zoom-1 size at the origin, and
                // pageScales include the zoom, e.g. 720 / 800 × 1 = 0.9.
                float pageScale = groupHeight / Math.max(1, r.height());
                float w = r.width() * pageScale;
                noZoomRects[p] = new RectF(0, 0, w, groupHeight);
                pageScales[p] = pageScale * scale;
                rects[p] = new RectF(x, top, x + w * scale, top + zoomedHeight);
                x += w * scale;
            }
        }
    }

    public RectF getPageRect(int index) {
        // An index out of range, or a call before build, gives a new empty rect rather than null.
        if (index < 0 || index >= rects.length || rects[index] == null) {
            return new RectF();
        }
        return rects[index];
    }

    public float getPageScale(int index) {
        if (index < 0 || index >= pageScales.length) {
            return 1f;
        }
        return pageScales[index];
    }

    public RectF getPageNoZoomRect(int index) {
        if (index < 0 || index >= noZoomRects.length || noZoomRects[index] == null) {
            return new RectF();
        }
        return noZoomRects[index];
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    /**
     * This is the view's measured width at the last build.
     */
    public float getLayoutWidth() {
        return layoutWidth;
    }
}
