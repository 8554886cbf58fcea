/*
 * Computes where each page rectangle sits in the reader's scrollable content and how large that
 * content is. setPages, setZoom and setDualPageMode store the inputs; layout reads the reader's
 * mode flags and size, then rebuilds layoutRects in page order together with contentWidth and
 * contentHeight. The getters only read those results, so layout must run again after the inputs or
 * the view size change. fitMode picks one of two groups of branches, each with a single column, a
 * single row, two columns, and two columns below a lone cover page. Each page is scaled by zoom
 * and a fit scale, placed along the running content size, and the whole set is centred when it is
 * smaller than the view.
 */
package unnamed;

import android.graphics.RectF;

import com.briribex.kmpdfreader.reader.ReaderView;

import java.util.ArrayList;
import java.util.List;

public class PageLayout2 extends PageLayout {
    public ReaderView readerView;
    public List<RectF> pages;
    public float contentWidth;
    public float contentHeight;
    /**
     * Set through setDualPageMode; true selects the first group of branches in layout.
     */
    public boolean fitMode = false;
    /**
     * Reset at the start of every layout; they hold the largest unscaled page sizes found, which
     * set the fit scale.
     */
    public float leftColumnWidth = 0.0F, rightColumnWidth = 0.0F, maxPageWidth = 0.0F, maxPageHeight = 0.0F;
    /**
     * Indexed like pages. Each layout creates a new list of new rectangles, so rectangles returned
     * earlier by getPageRect are not moved by a later layout.
     */
    public ArrayList<RectF> layoutRects;

    public PageLayout2(ReaderView readerView) {
        super();
        this.readerView = readerView;
    }

    @Override
    public void layout() {
        // A null or empty page list leaves layoutRects and the content size from the previous
        // layout unchanged.
        if (this.pages != null && this.pages.size() != 0) {
            this.leftColumnWidth = 0.0F;
            this.rightColumnWidth = 0.0F;
            this.maxPageWidth = 0.0F;
            this.maxPageHeight = 0.0F;
            boolean vertical = this.readerView.isVerticalMode();
            boolean coverPage = this.readerView.isCoverPageMode();
            boolean doublePage = this.readerView.isDoublePageMode();
            int count = this.pages.size();
            this.layoutRects = new ArrayList<RectF>(count);
            this.viewWidth = this.readerView.getWidth();
            this.viewHeight = this.readerView.getHeight();
            this.contentWidth = 0.0F;
            this.contentHeight = 0.0F;
            if (this.fitMode) {
                if (!doublePage && vertical) {
                    // Single column, pages stacked vertically and fitted to the view width
                    for (int index = 0; index < count; index++) {
                        RectF page = this.pages.get(index);
                        this.maxPageWidth = Math.max(this.maxPageWidth, page.width());
                    }

                    // The widest page fills the view width at zoom 1. Example: widest page 600,
                    // view 1080, so scale 1.8; contentWidth is 1080 at zoom 1 and 2160 at zoom 2.
                    float scale = this.viewWidth / this.maxPageWidth;
                    this.contentWidth = this.maxPageWidth * scale * this.zoom;

                    for (int index = 0; index < count; index++) {
                        // The rectangle is scaled by zoom and then by the fit scale, so a page 500
                        // wide at zoom 1 becomes 900 wide and is offset (1080 - 900) / 2 = 90 from
                        // the left.
                        RectF rect = this.scaleRect(this.getScaledPageRect(index), scale);
                        // Centring uses the larger of view and content width, so narrower pages
                        // sit in the middle of whichever is wider.
                        rect.offset((Math.max(this.viewWidth, this.contentWidth) - rect.width()) / 2.0F, this.contentHeight);
                        // contentHeight doubles as the top of the next page; a gap follows every
                        // page and the trailing one is removed after the loop.
                        this.contentHeight += rect.height() + pageSpacing;
                        this.layoutRects.add(index, rect);
                    }

                    this.contentHeight -= pageSpacing;
                    // Content shorter than the view is moved down by half the difference. Example:
                    // content 1500, view 1900, so every page shifts down 200.
                    if (this.contentHeight < this.viewHeight) {
                        float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                        for (RectF rect : this.layoutRects) {
                            rect.offset(0.0F, shift);
                        }
                    }
                } else if (!doublePage && !vertical || doublePage && !vertical && !coverPage || doublePage && !vertical && coverPage) {
                    // Single row, pages placed side by side and fitted into the view
                    for (int index = 0; index < count; index++) {
                        RectF page = this.pages.get(index);
                        this.maxPageWidth = Math.max(this.maxPageWidth, page.width());
                        this.maxPageHeight = Math.max(this.maxPageHeight, page.height());
                    }

                    // The condition above is true whenever vertical mode is off, so the
                    // double-page and cover-page flags have no effect on this row. The scale fits
                    // the largest page wholly inside the view: for a largest page 600 x 800 (ratio
                    // 0.75) and a view 1080 x 1920 (ratio 0.5625), width is the limit, so scale =
                    // 1080 / 600 = 1.8.
                    float width = this.viewWidth;
                    float height = this.viewHeight;
                    float scale;
                    if (this.maxPageWidth / this.maxPageHeight > width / height) {
                        scale = width / this.maxPageWidth;
                    } else {
                        scale = height / this.maxPageHeight;
                    }
                    this.contentHeight = this.maxPageHeight * scale * this.zoom;

                    for (int index = 0; index < count; index++) {
                        RectF rect = this.scaleRect(this.getScaledPageRect(index), scale);
                        // Each page is centred vertically within the larger of view height and
                        // content height.
                        float top = (Math.max(this.viewHeight, this.contentHeight) - rect.height()) / 2.0F;
                        rect.offset(this.contentWidth, top);
                        // contentWidth doubles as the left edge of the next page; the trailing gap
                        // is removed after the loop.
                        this.contentWidth += rect.width() + pageSpacing;
                        this.layoutRects.add(index, rect);
                    }

                    this.contentWidth -= pageSpacing;
                    // A row narrower than the view is moved right by half the difference.
                    if (this.contentWidth < this.viewWidth) {
                        float shift = (this.viewWidth - this.contentWidth) / 2.0F;
                        for (RectF rect : this.layoutRects) {
                            rect.offset(shift, 0.0F);
                        }
                    }
                } else if (doublePage && vertical && !coverPage) {
                    // Two columns, pages paired from the first one
                    for (int index = 0; index < count; index += 2) {
                        RectF page = this.pages.get(index);
                        // Even indexes form the left column and odd indexes the right; each
                        // column's width is the widest page it holds.
                        this.leftColumnWidth = Math.max(this.leftColumnWidth, page.width());
                        int next = index + 1;
                        if (next < count) {
                            RectF nextPage = this.pages.get(next);
                            this.rightColumnWidth = Math.max(this.rightColumnWidth, nextPage.width());
                        }
                    }

                    float columnsWidth = this.leftColumnWidth + this.rightColumnWidth;
                    // The scale fits both columns plus one gap into the view width. Example:
                    // columns 600 and 500, view 1110, pageSpacing 10, so scale = 1100 / 1100 =
                    // 1.0.
                    float scale = (this.viewWidth - pageSpacing) / columnsWidth;
                    // At zoom 1 this equals the view width; the gap is added once and not zoomed.
                    this.contentWidth = columnsWidth * scale * this.zoom + pageSpacing;
                    // Left pages are right-aligned to this width, so each pair meets at the gap
                    // whatever their individual widths.
                    float leftWidth = this.leftColumnWidth * scale * this.zoom;
                    // Non-zero only when content is narrower than the view. Example: view 1110,
                    // pageSpacing 10, zoom 0.5, so content is 550 + 10 = 560 and the margin is
                    // 275.
                    float margin = (Math.max(this.viewWidth, this.contentWidth) - this.contentWidth) / 2.0F;

                    for (int index = 0; index < count; index += 2) {
                        RectF left = this.scaleRect(this.getScaledPageRect(index), scale);
                        left.offset(leftWidth - left.width() + margin, this.contentHeight);
                        this.layoutRects.add(index, left);
                        // When the last page has no partner, right stays an empty rectangle whose
                        // height 0 lets the row height come from the left page alone.
                        RectF right = new RectF();
                        int next = index + 1;
                        if (next < count) {
                            right.set(this.scaleRect(this.getScaledPageRect(next), scale));
                            right.offset(pageSpacing + leftWidth + margin, this.contentHeight);
                            // List.add at an index requires that index to be no larger than the
                            // list size; adding pages strictly in order keeps each index equal to
                            // the current size.
                            this.layoutRects.add(next, right);
                        }

                        // A row is as tall as the taller page of its pair.
                        this.contentHeight += Math.max(left.height(), right.height()) + pageSpacing;
                    }

                    this.contentHeight -= pageSpacing;
                    if (this.contentHeight < this.viewHeight) {
                        float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                        for (RectF rect : this.layoutRects) {
                            rect.offset(0.0F, shift);
                        }
                    }
                } else if (doublePage && vertical && coverPage) {
                    // Two columns with the first page centered alone as a cover
                    this.leftColumnWidth = this.pages.get(0).width();

                    for (int index = 1; index < count; index += 2) {
                        RectF page = this.pages.get(index);
                        this.leftColumnWidth = Math.max(this.leftColumnWidth, page.width());
                        int next = index + 1;
                        if (next < count) {
                            RectF nextPage = this.pages.get(next);
                            this.rightColumnWidth = Math.max(this.rightColumnWidth, nextPage.width());
                        }
                    }

                    float columnsWidth = this.leftColumnWidth + this.rightColumnWidth;
                    float scale = (this.viewWidth - pageSpacing) / columnsWidth;
                    this.contentWidth = columnsWidth * scale * this.zoom + pageSpacing;
                    float leftWidth = this.leftColumnWidth * scale * this.zoom;
                    float margin = (Math.max(this.viewWidth, this.contentWidth) - this.contentWidth) / 2.0F;
                    RectF cover = this.scaleRect(this.getScaledPageRect(0), scale);
                    // The cover sits alone at the top, centred across the full content width plus
                    // the margin.
                    cover.offset((this.contentWidth - cover.width()) / 2.0F + margin, 0.0F);
                    this.layoutRects.add(0, cover);
                    // Paired rows start one gap below the cover.
                    this.contentHeight = cover.height() + pageSpacing;

                    // Pairs start at index 1, so pages 1 and 2 share a row, then 3 and 4, and so
                    // on.
                    for (int index = 1; index < count; index += 2) {
                        RectF left = this.scaleRect(this.getScaledPageRect(index), scale);
                        left.offset(leftWidth - left.width() + margin, this.contentHeight);
                        this.layoutRects.add(index, left);
                        RectF right = new RectF();
                        int next = index + 1;
                        if (next < count) {
                            right.set(this.scaleRect(this.getScaledPageRect(next), scale));
                            right.offset(pageSpacing + leftWidth + margin, this.contentHeight);
                            this.layoutRects.add(next, right);
                        }

                        this.contentHeight += Math.max(left.height(), right.height()) + pageSpacing;
                    }

                    this.contentHeight -= pageSpacing;
                    if (this.contentHeight < this.viewHeight) {
                        float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                        for (RectF rect : this.layoutRects) {
                            rect.offset(0.0F, shift);
                        }
                    }
                }
            } else if (!doublePage && vertical) {
                // Single column, pages stacked vertically and fitted to the view width
                for (int index = 0; index < count; index++) {
                    RectF page = this.pages.get(index);
                    this.maxPageWidth = Math.max(this.maxPageWidth, page.width());
                    this.maxPageHeight = Math.max(this.maxPageHeight, page.height());
                }

                // This branch produces the same rectangles as the fit-mode single column;
                // maxPageHeight is gathered but not used here.
                float scale = this.viewWidth / this.maxPageWidth;
                this.contentWidth = this.maxPageWidth * scale * this.zoom;

                for (int index = 0; index < count; index++) {
                    RectF rect = this.scaleRect(this.getScaledPageRect(index), scale);
                    rect.offset((Math.max(this.viewWidth, this.contentWidth) - rect.width()) / 2.0F, this.contentHeight);
                    this.layoutRects.add(index, rect);
                    // Adding before or after advancing contentHeight gives the same result, since
                    // the offset was already applied.
                    this.contentHeight += rect.height() + pageSpacing;
                }

                this.contentHeight -= pageSpacing;
                if (this.contentHeight < this.viewHeight) {
                    float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                    for (RectF rect : this.layoutRects) {
                        rect.offset(0.0F, shift);
                    }
                }
            } else if (!doublePage && !vertical || doublePage && !vertical && !coverPage || doublePage && !vertical && coverPage) {
                // Single row, pages placed side by side and fitted to the view height
                for (int index = 0; index < count; index++) {
                    RectF page = this.pages.get(index);
                    this.maxPageHeight = Math.max(this.maxPageHeight, page.height());
                }

                float height = this.viewHeight;
                // Without fit mode the row fits the tallest page to the view height regardless of
                // width. Example: view height 1920, tallest page 800, so scale 2.4.
                float scale = height / this.maxPageHeight;
                // Content height is the view height times zoom, independent of the page sizes.
                this.contentHeight = height * this.zoom;

                for (int index = 0; index < count; index++) {
                    RectF rect = this.scaleRect(this.getScaledPageRect(index), scale);
                    float top = (Math.max(this.viewHeight, this.contentHeight) - rect.height()) / 2.0F;
                    // Pages are placed left to right along the running contentWidth, each centred
                    // vertically.
                    rect.offset(this.contentWidth, top);
                    this.layoutRects.add(index, rect);
                    this.contentWidth += rect.width() + pageSpacing;
                }

                this.contentWidth -= pageSpacing;
                // A row narrower than the view is moved right by half the difference.
                if (this.contentWidth < this.viewWidth) {
                    float shift = (this.viewWidth - this.contentWidth) / 2.0F;
                    for (RectF rect : this.layoutRects) {
                        rect.offset(shift, 0.0F);
                    }
                }
            } else if (doublePage && vertical && !coverPage) {
                // Two columns, pages paired from the first one
                for (int index = 0; index < count; index += 2) {
                    RectF page = this.pages.get(index);
                    this.leftColumnWidth = Math.max(this.leftColumnWidth, page.width());
                    int next = index + 1;
                    if (next < count) {
                        RectF nextPage = this.pages.get(next);
                        this.rightColumnWidth = Math.max(this.rightColumnWidth, nextPage.width());
                    }
                }

                float columnsWidth = this.leftColumnWidth + this.rightColumnWidth;
                // This and the cover-page branch below repeat the fit-mode two-column calculations
                // step for step.
                float scale = (this.viewWidth - pageSpacing) / columnsWidth;
                this.contentWidth = columnsWidth * scale * this.zoom + pageSpacing;
                float leftWidth = this.leftColumnWidth * scale * this.zoom;
                float margin = (Math.max(this.viewWidth, this.contentWidth) - this.contentWidth) / 2.0F;

                for (int index = 0; index < count; index += 2) {
                    RectF left = this.scaleRect(this.getScaledPageRect(index), scale);
                    left.offset(leftWidth - left.width() + margin, this.contentHeight);
                    this.layoutRects.add(index, left);
                    RectF right = new RectF();
                    int next = index + 1;
                    if (next < count) {
                        right.set(this.scaleRect(this.getScaledPageRect(next), scale));
                        right.offset(pageSpacing + leftWidth + margin, this.contentHeight);
                        this.layoutRects.add(next, right);
                    }

                    this.contentHeight += Math.max(left.height(), right.height()) + pageSpacing;
                }

                this.contentHeight -= pageSpacing;
                if (this.contentHeight < this.viewHeight) {
                    float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                    for (RectF rect : this.layoutRects) {
                        rect.offset(0.0F, shift);
                    }
                }
            } else if (doublePage && vertical && coverPage) {
                // Two columns with the first page centered alone as a cover
                this.leftColumnWidth = this.pages.get(0).width();

                for (int index = 1; index < count; index += 2) {
                    RectF page = this.pages.get(index);
                    this.leftColumnWidth = Math.max(this.leftColumnWidth, page.width());
                    int next = index + 1;
                    if (next < count) {
                        RectF nextPage = this.pages.get(next);
                        this.rightColumnWidth = Math.max(this.rightColumnWidth, nextPage.width());
                    }
                }

                float columnsWidth = this.leftColumnWidth + this.rightColumnWidth;
                float scale = (this.viewWidth - pageSpacing) / columnsWidth;
                this.contentWidth = columnsWidth * scale * this.zoom + pageSpacing;
                float leftWidth = this.leftColumnWidth * scale * this.zoom;
                float margin = (Math.max(this.viewWidth, this.contentWidth) - this.contentWidth) / 2.0F;
                // The cover is laid out first at index 0, before the paired rows from index 1.
                RectF cover = this.scaleRect(this.getScaledPageRect(0), scale);
                cover.offset((this.contentWidth - cover.width()) / 2.0F + margin, 0.0F);
                this.layoutRects.add(0, cover);
                this.contentHeight = cover.height() + pageSpacing;

                for (int index = 1; index < count; index += 2) {
                    RectF left = this.scaleRect(this.getScaledPageRect(index), scale);
                    left.offset(leftWidth - left.width() + margin, this.contentHeight);
                    this.layoutRects.add(index, left);
                    RectF right = new RectF();
                    int next = index + 1;
                    if (next < count) {
                        right.set(this.scaleRect(this.getScaledPageRect(next), scale));
                        right.offset(pageSpacing + leftWidth + margin, this.contentHeight);
                        this.layoutRects.add(next, right);
                    }

                    // Each row advances by its taller page plus one gap.
                    this.contentHeight += Math.max(left.height(), right.height()) + pageSpacing;
                }

                this.contentHeight -= pageSpacing;
                if (this.contentHeight < this.viewHeight) {
                    float shift = (this.viewHeight - this.contentHeight) / 2.0F;
                    for (RectF rect : this.layoutRects) {
                        rect.offset(0.0F, shift);
                    }
                }
            }
        }

    }

    @Override
    public float getContentWidth() {
        return this.contentWidth;
    }

    @Override
    public float getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public RectF getPageRect(int index) {
        // An index at or past the end yields a new empty rectangle; an in-range index returns the
        // stored rectangle itself, so changing it changes the layout. A negative index passes the
        // size check and makes get throw.
        return this.layoutRects != null && this.layoutRects.size() != 0 && this.layoutRects.size() > index ? this.layoutRects.get(index) : new RectF();
    }

    @Override
    public RectF getOriginalPageRect(int index) {
        // Returns the caller's own rectangle from the page list, or a new empty one when the index
        // is out of range.
        return this.pages != null && this.pages.size() != 0 && this.pages.size() > index ? this.pages.get(index) : new RectF();
    }

    @Override
    public float getPageScale(int index) {
        // Assumes layoutRects is at least as long as pages, which holds after layout has run on
        // the same list.
        if (this.pages != null && this.layoutRects != null && this.pages.size() != 0 && this.pages.size() > index) {
            RectF page = this.pages.get(index);
            RectF rect = this.layoutRects.get(index);
            if (page != null && !page.isEmpty() && rect != null && !rect.isEmpty()) {
                // The ratio of laid-out width to original width, which equals zoom times the fit
                // scale. Example: a page 600 wide laid out 1080 wide gives 1.8; empty rectangles
                // give 1.0.
                return rect.width() / page.width();
            }
        }
        return 1.0F;
    }

    @Override
    public PageLayout setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    @Override
    public PageLayout setPages(List<RectF> pages) {
        this.pages = pages;
        return this;
    }

    @Override
    public PageLayout setDualPageMode(boolean fitMode) {
        // The flag only affects the next call to layout.
        this.fitMode = fitMode;
        return this;
    }

    public final RectF getScaledPageRect(int index) {
        // Applies zoom only; layout then multiplies by the fit scale.
        return this.pages != null && this.pages.size() != 0 && this.pages.size() > index ? this.scaleRect(this.pages.get(index), this.zoom) : new RectF();
    }

    public final RectF scaleRect(RectF rect, float scale) {
        // Scales about the origin, so a rectangle with a non-zero left or top has its position
        // scaled too; the input rectangle is not modified.
        return new RectF(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
    }
}
