/*
 * Positions all pages of a document for a reader view, picking one of six arrangements in layout()
 * from the view's vertical, dual-page and cover-page modes. Callers pass unscaled page bounds to
 * setPages and a zoom to setZoom, then call layout(). It sizes every page with one fit factor for
 * the whole document times the zoom, writes the placed rectangles into layoutBounds, and writes
 * the scrollable size into contentWidth and contentHeight. The getters only read those results, so
 * they reflect the pages, zoom and view size of the last layout() run.
 */
package unnamed;

import android.graphics.RectF;

import com.briribex.kmpdfreader.reader.ReaderView;

import java.util.ArrayList;
import java.util.List;

public class ReaderPageLayout extends PageLayout {

    /**
     * Width of the widest pair (both pages' unscaled widths summed) and height of the tallest page
     * in any pair; only the dual modes fill these, and the cover modes seed them with page 0.
     */
    public    float             pairWidth     = 0;
    public    float             pairHeight    = 0;
    /**
     * Largest unscaled page width and height over all pages, filled only by the single-page modes.
     */
    public    float             maxPageWidth  = 0;
    public    float             maxPageHeight = 0;
    public    ReaderView        readerView;
    /**
     * Unscaled bounds exactly as handed to setPages; the list is held by reference, and layout()
     * leaves its rectangles untouched because scaleRect returns new ones.
     */
    public    List<RectF>       pageBounds;
    /**
     * Placed page rectangles in content coordinates, where list position equals page number; a new
     * list is built on every layout().
     */
    public    ArrayList<RectF>  layoutBounds;
    /**
     * Total scrollable extent; each mode fixes one axis to at least the view size and grows the
     * other page by page or pair by pair.
     */
    public    float             contentWidth;
    public    float             contentHeight;

    public ReaderPageLayout(ReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void layout() {
        // With no pages it returns before any reset, so layoutBounds, content size and view size
        // keep their previous values.
        if (pageBounds == null || pageBounds.size() == 0) return;

        // The measuring loops below only grow these with Math.max, so stale values from a previous
        // layout must be cleared first.
        pairWidth = 0;
        pairHeight = 0;
        maxPageWidth = 0;
        maxPageHeight = 0;

        boolean isVertical = readerView.isVerticalMode() ,
                isCoverPage = readerView.isCoverPageMode(),
                isDual = readerView.isDoublePageMode();

        int pages = pageBounds.size();
        layoutBounds = new ArrayList<>(pages);
        // The view size is read on each call, so a resized view is only reflected after layout()
        // runs again.
        viewWidth = readerView.getWidth();
        viewHeight = readerView.getHeight();

        int spacing = pageSpacing;
        contentWidth = 0;
        contentHeight = 0;
        // Single-page vertical mode: pages go top to bottom, each centered horizontally within
        // contentWidth.
        if (!isDual && isVertical) {
            // Get max page width and height
            for (int index = 0; index < pages; index++) {
                RectF pageBound = pageBounds.get(index);
                maxPageWidth = Math.max(maxPageWidth, pageBound.width());
                maxPageHeight = Math.max(maxPageHeight, pageBound.height());
            }
            // Compute default zoom and expected x, y
            float           xScale = 0,
                    expectedX       = 0,
                    expectedY       = 0,
                    centerX         = 0,
                    centerY         = 0;
            float pageWidthFloat  = maxPageWidth,
                    pageHeightFloat = maxPageHeight;

            // Fit the largest page's width if it is relatively wider than the view, otherwise its
            // height. For example, 600x800 in a 1080x1920 view gives 0.75 > 0.5625, so xScale =
            // 1080/600 = 1.8. An unmeasured 0x0 view gives a NaN ratio, the test fails and xScale
            // becomes 0, collapsing every page.
            if (pageWidthFloat / pageHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pageWidthFloat;
            } else {
                xScale = viewHeight / pageHeightFloat;
            }
            // The width exceeds the view only once zoom enlarges the widest page past it; zoom 2
            // with the numbers above gives 600*2*1.8 = 2160.
            contentWidth = Math.max(pageWidthFloat * zoom * xScale, viewWidth);
            for (int index = 0; index < pages; index++) {
                // Zoom is applied first, then the fit factor, so each side ends up as bound times
                // zoom times xScale.
                RectF pageBound = scaleRect(getScaledPageRect(index), xScale);
                expectedX = (contentWidth - pageBound.width()) / 2;
                expectedY = (viewHeight - pageBound.height()) / 2;
                // spacing / 2 is integer division (10 gives 5). A page leaving less than that
                // above and below is stacked right after the previous one; others get their own
                // slot. The 1080x1440 page above leaves (1920-1440)/2 = 240, so it gets a slot.
                if (expectedY < spacing / 2) {
                    centerX = expectedX;
                    // The first stacked page starts at the current content height with no leading
                    // gap; later ones are pushed down by a spacing.
                    if (index == 0) {
                        centerY = contentHeight;
                    } else {
                        centerY = contentHeight + spacing;
                    }
                    pageBound.offset(centerX, centerY);
                    contentHeight += pageBound.height() + spacing;
                    // When the last page takes this path, its trailing spacing is removed so
                    // content ends at its bottom edge.
                    if (index == pages - 1) contentHeight -= spacing;
                } else {
                    // A page that fits is centered in a slot exactly one view tall, so each such
                    // page fills one screen of scrolling.
                    pageBound.offset(expectedX, contentHeight + expectedY);
                    contentHeight += viewHeight;
                }

                // Pages are appended in order, so the index argument always equals the current
                // list size.
                layoutBounds.add(index, pageBound);
            }
        } else if (!isDual && !isVertical) {
            // horizontal paging
            for (int index = 0; index < pages; index++) {
                RectF pageBound = pageBounds.get(index);
                maxPageWidth = Math.max(maxPageWidth, pageBound.width());
                maxPageHeight = Math.max(maxPageHeight, pageBound.height());
            }
            // Compute default zoom and expected x, y
            float           xScale = 0,
                    yScale          = 0,
                    expectedX       = 0,
                    expectedY       = 0,
                    centerX         = 0,
                    centerY         = 0;
            float pageWidthFloat  = maxPageWidth,
                    pageHeightFloat = maxPageHeight;

            // Horizontal single-page mode mirrors the vertical one with axes swapped; xScale and
            // yScale are set equal so pages keep their aspect ratio.
            if (pageWidthFloat / pageHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pageWidthFloat;
                yScale = xScale;
            } else {
                yScale = viewHeight / pageHeightFloat;
                xScale = yScale;
            }
            // Height is fixed up front and every page is centered vertically in it, while
            // contentWidth grows per page below.
            contentHeight =  Math.max(pageHeightFloat * zoom * yScale, viewHeight);
            for (int index = 0; index < pages; index++) {
                RectF pageBound = scaleRect(getScaledPageRect(index), xScale);
                expectedX = (viewWidth - pageBound.width()) / 2;
                expectedY = (contentHeight - pageBound.height()) / 2;

                // Pages too wide to leave half a spacing on each side are placed edge to edge;
                // narrower ones each get a full view-width slot and are centered in it.
                if (expectedX < spacing/2) {
                    centerY = expectedY;
                    if (index == 0) {
                        centerX = contentWidth;
                    } else {
                        centerX = contentWidth + spacing;
                    }
                    pageBound.offset(centerX, centerY);
                    contentWidth += pageBound.width() + spacing;
                    if (index == pages - 1) contentWidth -= spacing;
                } else {
                    pageBound.offset(contentWidth + expectedX, expectedY);
                    contentWidth  += viewWidth;
                }
                layoutBounds.add(index, pageBound);
            }
        } else if (isDual && isVertical && !isCoverPage ) {
            // Dual vertical mode without cover pairs pages as (0,1), (2,3) and so on; for an odd
            // count the last second bound stays an empty RectF and adds zero width.
            for (int index = 0; index < pages; index+=2) {
                RectF pageBound1 = pageBounds.get(index);
                RectF pageBound2    = new RectF();
                if (index + 1 < pages)  pageBound2.set(pageBounds.get(index + 1));
                pairWidth = Math.max(pairWidth, pageBound1.width() + pageBound2.width());
                pairHeight = Math.max(pairHeight, Math.max(pageBound1.height(), pageBound2.height()));
            }
            // Compute default zoom and expected x, y
            float           xScale = 0,
                    expectedX       = 0,
                    expectedY       = 0;
            // One spacing is added to the pair width for the gap between its two pages when
            // choosing the fit factor.
            float pairWidthFloat  = pairWidth + pageSpacing,
                    pairHeightFloat = pairHeight;

            if (pairWidthFloat / pairHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pairWidthFloat;
            } else {
                xScale = viewHeight / pairHeightFloat;
            }
            contentWidth =  Math.max(pairWidth *zoom *xScale, viewWidth);
            for (int index = 0; index < pages; index += 2) {
                RectF pageBound1    = scaleRect(getScaledPageRect(index), xScale);
                RectF pageBound2    = new RectF();
                if (index + 1 < pages)  pageBound2.set(scaleRect(getScaledPageRect(index + 1), xScale));

                // Centers the pair, including its inner gap, within contentWidth; the second page
                // is then placed a spacing past the first page's right edge.
                expectedX = (contentWidth - pageBound1.width() - pageSpacing - pageBound2.width())/ 2;
                // A pair with a spacing to spare gets a full view-height slot, each page centered
                // vertically in it on its own; taller pairs are centered against their taller
                // page, and rows follow one another directly with half a spacing between.
                if(Math.max(pageBound1.height(),pageBound2.height()) + pageSpacing < viewHeight) {
                    expectedY = (viewHeight - pageBound1.height());
                    pageBound1.offset(expectedX, contentHeight + expectedY/2);
                    if (index + 1 < pages) {
                        expectedY = (viewHeight - pageBound2.height());
                        pageBound2.offset(pageBound1.right + pageSpacing, contentHeight + expectedY/2);
                    }
                    contentHeight += viewHeight;
                } else {
                    expectedY = (Math.max(pageBound1.height(), pageBound2.height()) - pageBound1.height());
                    // The first row gets no top half-spacing; each later row is shifted down by
                    // half a spacing.
                    if (index == 0) {
                        pageBound1.offset(expectedX, contentHeight + expectedY/2);
                    } else {
                        pageBound1.offset(expectedX, contentHeight + pageSpacing / 2 + expectedY/2);
                    }
                    if (index + 1 < pages) {
                        expectedY = (Math.max(pageBound1.height(), pageBound2.height()) - pageBound2.height());
                        if (index == 0) {
                            pageBound2.offset(pageBound1.right + pageSpacing, contentHeight + expectedY / 2);
                        } else {
                            pageBound2.offset(pageBound1.right + pageSpacing, contentHeight + pageSpacing/2 + expectedY / 2);
                        }
                    }
                    // Advance by the taller page plus half a spacing; the last pair drops that
                    // trailing half-spacing.
                    contentHeight += + Math.max(pageBound1.height(), pageBound2.height()) + pageSpacing/2;
                    if (index + 2 >= pages) contentHeight -= pageSpacing/2;
                }
                layoutBounds.add(index, pageBound1);
                // The empty placeholder for a missing second page is skipped, so an odd page count
                // ends with a single entry.
                if (!pageBound2.isEmpty()) layoutBounds.add(index + 1, pageBound2);
            }
        } else if (isDual && isVertical && isCoverPage) {
            // cover   vertical paging
            pairWidth = pageBounds.get(0).width();
            pairHeight = pageBounds.get(0).height();
            // Cover mode keeps page 0 alone and pairs from (1,2) onward; the cover's own size
            // seeds the pair maxima, so it also affects the fit factor.
            for (int index = 1; index < pages; index += 2) {
                RectF pageBound1 = pageBounds.get(index);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(pageBounds.get(index + 1));
                pairWidth = Math.max(pairWidth, pageBound1.width() + pageBound2.width());
                pairHeight = Math.max(pairHeight, Math.max(pageBound1.height(), pageBound2.height()));
            }
            // Compute default zoom and expected x, y
            float xScale = 0,
                    expectedX = 0,
                    expectedY = 0;
            float pairWidthFloat = pairWidth + pageSpacing,
                    pairHeightFloat = pairHeight;

            if (pairWidthFloat / pairHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pairWidthFloat;
            } else {
                xScale = viewHeight / pairHeightFloat;
            }
            contentWidth = Math.max(pairWidth * zoom * xScale, viewWidth);
            // The cover uses the same fit factor as the pairs and is centered horizontally.
            RectF coverBound = scaleRect(getScaledPageRect(0), xScale);
            expectedX = (contentWidth - coverBound.width()) / 2;
            // A cover with half a spacing to spare is centered in one view-height screen; a taller
            // one sits at the top and the pairs start after it plus half a spacing.
            if (coverBound.height() + pageSpacing / 2 < viewHeight) {

                expectedY = (viewHeight - coverBound.height()) / 2;
                contentHeight = viewHeight;
            } else {
                expectedY = 0;
                contentHeight = coverBound.height() + pageSpacing / 2;
            }

            coverBound.offset(expectedX, expectedY);
            layoutBounds.add(0, coverBound);
            for (int index = 1; index < pages; index += 2) {
                RectF pageBound1 = scaleRect(getScaledPageRect(index), xScale);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(scaleRect(getScaledPageRect(index + 1), xScale));

                expectedX = (contentWidth - pageBound1.width() - pageSpacing - pageBound2.width()) / 2;
                if (Math.max(pageBound1.height(), pageBound2.height()) + pageSpacing < viewHeight) {
                    expectedY = (viewHeight - pageBound1.height());
                    pageBound1.offset(expectedX, contentHeight + expectedY / 2);
                    if (index + 1 < pages) {
                        expectedY = (viewHeight - pageBound2.height());
                        pageBound2.offset(pageBound1.right + pageSpacing, contentHeight + expectedY / 2);
                    }
                    contentHeight += viewHeight;
                } else {
                    expectedY = (Math.max(pageBound1.height(), pageBound2.height()) - pageBound1.height());
                    // Unlike the mode without cover, every tall row here gets the half-spacing top
                    // offset, because the cover always comes before it.
                    pageBound1.offset(expectedX, contentHeight + pageSpacing / 2 + expectedY / 2);
                    if (index + 1 < pages) {
                        expectedY = (Math.max(pageBound1.height(), pageBound2.height()) - pageBound2.height());
                        pageBound2.offset(pageBound1.right + pageSpacing, contentHeight + pageSpacing / 2 + expectedY / 2);
                    }
                    contentHeight += +Math.max(pageBound1.height(), pageBound2.height()) + pageSpacing / 2;
                    if (index + 2 >= pages) contentHeight -= pageSpacing / 2;
                }
                // Entries go at their page index, right after the cover at position 0.
                layoutBounds.add(index, pageBound1);
                if (!pageBound2.isEmpty()) layoutBounds.add(index + 1, pageBound2);
            }
        } else if (isDual && !isVertical && !isCoverPage) {

            // Dual horizontal mode without cover runs pairs (0,1), (2,3) and so on from left to
            // right, each page centered vertically within contentHeight.
            for (int index = 0; index < pages; index += 2) {
                RectF pageBound1 = pageBounds.get(index);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(pageBounds.get(index + 1));
                pairWidth = Math.max(pairWidth, pageBound1.width() + pageBound2.width());
                pairHeight = Math.max(pairHeight, Math.max(pageBound1.height(), pageBound2.height()));
            }
            // Compute default zoom and expected x, y
            float xScale = 0,
                    yScale = 0,
                    expectedX = 0,
                    expectedY = 0;
            float pairWidthFloat = pairWidth + pageSpacing,
                    pairHeightFloat = pairHeight;

            if (pairWidthFloat / pairHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pairWidthFloat;
                yScale = xScale;
            } else {
                yScale = viewHeight / pairHeightFloat;
                xScale = yScale;
            }
            contentHeight = Math.max(pairHeight * zoom * yScale, viewHeight);
            for (int index = 0; index < pages; index += 2) {
                RectF pageBound1 = scaleRect(getScaledPageRect(index), xScale);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(scaleRect(getScaledPageRect(index + 1), xScale));
                expectedY = (contentHeight - pageBound1.height()) / 2;
                // A pair narrower than the view by more than a spacing is centered in a full
                // view-width slot; wider pairs are placed one after another.
                if (pageBound1.width() + pageBound2.width() + pageSpacing < viewWidth) {
                    expectedX = (viewWidth - pageBound1.width() - pageSpacing - pageBound2.width()) / 2;
                    pageBound1.offset(contentWidth + expectedX, expectedY);
                    contentWidth += viewWidth;

                } else {
                    // The first wide pair starts at the left edge; later ones start half a spacing
                    // in.
                    if (index == 0) {
                        pageBound1.offset(contentWidth, expectedY);
                    } else {
                        pageBound1.offset(contentWidth + (pageSpacing) / 2, expectedY);
                    }
                    // A wide pair adds both widths plus two spacings: one is the gap inside the
                    // pair, and the rest leaves half a spacing after it and half before the next;
                    // the last pair drops its trailing half.
                    contentWidth += +(pageBound1.width() + pageBound2.width()) + pageSpacing * 2;
                    if (index + 2 >= pages) {
                        contentWidth -= pageSpacing / 2;
                    }
                }
                // In both cases the second page sits a spacing right of the first and is centered
                // vertically on its own height.
                if (index + 1 < pages) {
                    expectedY = (contentHeight - pageBound2.height()) / 2;
                    pageBound2.offset(pageBound1.right + pageSpacing, expectedY);
                }

                layoutBounds.add(index, pageBound1);
                if (!pageBound2.isEmpty()) layoutBounds.add(index + 1, pageBound2);
            }
        } else if (isDual && !isVertical && isCoverPage) {

            // cover horizontal paging
            pairWidth = pageBounds.get(0).width();
            pairHeight = pageBounds.get(0).height();
            // Cover mode lays out page 0 alone before pairs (1,2), (3,4) and so on; the cover's
            // size seeds the pair maxima.
            for (int index = 1; index < pages; index += 2) {
                RectF pageBound1 = pageBounds.get(index);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(pageBounds.get(index + 1));
                pairWidth = Math.max(pairWidth, pageBound1.width() + pageBound2.width());
                pairHeight = Math.max(pairHeight, Math.max(pageBound1.height(), pageBound2.height()));
            }
            // Compute default zoom and expected x, y
            float xScale = 0,
                    yScale = 0,
                    expectedX = 0,
                    expectedY = 0;
            float pairWidthFloat = pairWidth + pageSpacing,
                    pairHeightFloat = pairHeight;

            if (pairWidthFloat / pairHeightFloat > viewWidth / viewHeight) {
                xScale = viewWidth / pairWidthFloat;
                yScale = xScale;
            } else {
                yScale = viewHeight / pairHeightFloat;
                xScale = yScale;
            }
            contentHeight = Math.max(pairHeight * zoom * yScale, viewHeight);
            // The cover is scaled by yScale, equal to xScale here, and centered vertically in
            // contentHeight.
            RectF coverBound = scaleRect(getScaledPageRect(0), yScale);
            expectedY = (contentHeight - coverBound.height()) / 2;
            // A cover narrower than the view by more than a spacing gets a full view-width slot
            // and is centered; otherwise it sits at the left and the width continues after it plus
            // half a spacing.
            if (coverBound.width() + pageSpacing  < viewWidth) {

                expectedX = (viewWidth - coverBound.width()) / 2;
                contentWidth = viewWidth;
            } else {
                expectedX = 0;
                contentWidth = coverBound.width() + pageSpacing / 2;
            }

            coverBound.offset(expectedX, expectedY);
            layoutBounds.add(0, coverBound);
            for (int index = 1; index < pages; index += 2) {
                RectF pageBound1 = scaleRect(getScaledPageRect(index), xScale);
                RectF pageBound2 = new RectF();
                if (index + 1 < pages) pageBound2.set(scaleRect(getScaledPageRect(index + 1), xScale));

                expectedY = (contentHeight - pageBound1.height()) / 2;
                if (pageBound1.width() + pageBound2.width() + pageSpacing < viewWidth) {
                    expectedX = (viewWidth - pageBound1.width() - pageSpacing - pageBound2.width()) / 2;
                    pageBound1.offset(contentWidth + expectedX, expectedY);
                    contentWidth += viewWidth;

                } else {

                    // Every wide pair here gets the half-spacing leading offset, because the cover
                    // always comes before it.
                    pageBound1.offset(contentWidth + (pageSpacing) / 2, expectedY);

                    contentWidth += +(pageBound1.width() + pageBound2.width()) + pageSpacing * 2;
                    if (index + 2 >= pages) {
                        contentWidth -= pageSpacing / 2;
                    }
                }
                if (index + 1 < pages) {
                    expectedY = (contentHeight - pageBound2.height()) / 2;
                    pageBound2.offset(pageBound1.right + pageSpacing, expectedY);
                }

                layoutBounds.add(index, pageBound1);
                if (!pageBound2.isEmpty()) layoutBounds.add(index + 1, pageBound2);
            }
        }

    }

    @Override
    public float getContentWidth() {
        return contentWidth;
    }

    @Override
    public RectF getPageRect(int page) {
        // Returns the stored rectangle itself, so caller changes alter the layout until the next
        // layout(); no layout yet or an index past the end gives an empty rect. page must not be
        // negative.
        if (layoutBounds == null || layoutBounds.size() == 0 || layoutBounds.size() <= page) return new RectF();
        return layoutBounds.get(page);
    }

    @Override
    public float getPageScale(int page) {
        // Scale is placed width over original width, i.e. zoom times the fit factor; a 600-wide
        // page placed at 1080 gives 1.8. Missing lists, an index past the end of pageBounds, or an
        // empty rect give 1.
        if (pageBounds == null || layoutBounds == null || pageBounds.size() == 0 ||
                pageBounds.size() <= page) return 1;

        RectF originalPageSize  = pageBounds.get(page);
        RectF scaledPageSize    = layoutBounds.get(page);

        if (originalPageSize == null || originalPageSize.isEmpty() || scaledPageSize == null || scaledPageSize.isEmpty()) {
            return 1;
        }
        return scaledPageSize.width() / originalPageSize.width();
    }

    @Override
    public float getContentHeight() {
        return contentHeight;
    }

    @Override
    public RectF getOriginalPageRect(int index) {
        // Returns the unscaled bound from setPages itself, not a copy; an index past the end gives
        // an empty rect.
        if (pageBounds == null || pageBounds.size() == 0 || pageBounds.size() <= index) return new RectF();
        return pageBounds.get(index);
    }

    @Override
    public PageLayout setZoom(float zoom) {
        // Only stores the value; positions and content size change on the next layout().
        this.zoom = zoom;
        return this;
    }

    @Override
    public PageLayout setPages (List<RectF> pageBounds) {
        // Keeps the caller's list by reference; pages are only positioned once layout() runs.
        this.pageBounds = pageBounds;
        return this;
    }

    @Override
    public PageLayout setDualPageMode(boolean isDual) {
        // The flag is not stored; layout() reads dual-page mode from readerView.
        return  this;
    }

    /**
     * Get the page rect scaled by the current zoom value.
     * @param page Page number
     * @return RectF
     */
    public final RectF getScaledPageRect(int page) {
        // Applies zoom only, not the fit factor; an index past the end gives an empty rect.
        if (pageBounds == null || pageBounds.size() == 0 || pageBounds.size() <= page) return new RectF();
        return scaleRect(pageBounds.get(page), zoom);
    }

    /**
     * Scale every edge of the given rect by the given factor.
     * @param pageBound pageBound
     * @param scale scale factor
     * @return RectF
     */
    public final RectF scaleRect(RectF pageBound, float scale) {
        // Coordinates are multiplied, so a rect with a non-zero origin moves as well; returning a
        // new RectF lets layout() offset the result without altering pageBounds.
        return new RectF(pageBound.left * scale, pageBound.top * scale,
                pageBound.right * scale, pageBound.bottom * scale);
    }
}
