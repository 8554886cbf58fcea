/*
 * Draws one page as two bitmaps: a background render of the whole page at a width capped by a byte
 * budget, and a foreground patch covering only the part visible in the parent at the current
 * scale. Attaching posts renderTask, which renders the background first and then the patch; the
 * patch step reads the fullResolution flag the background step leaves. When a target finishes
 * loading, onLoaded copies the patch position and size from the foreground target and redraws.
 * onDraw fills around the patch with the background or a plain colour, then draws the patch over
 * it. In crop mode both renders are enlarged by the page-to-crop ratio and offset by the crop
 * origin.
 */
package com.briribex.kmpdfreader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.briribex.kmpdfkit.document.KMPDFDocument;
import com.briribex.kmpdfkit.page.KMPDFPage;

import unnamed.PageBitmapTarget;

/**
 * The parent must be a ReaderView: onMeasure casts it, and renderPatch clips against its measured
 * size.
 */
public class PageView extends ViewGroup implements PageBitmapTarget.LoadListener {
    public KMPDFDocument document;
    public KMPDFPage page;
    public int pageNum;          // Current page number
    public float scaleValue;     // Current scale
    public int patchLeft;         // Current bitmap x location
    public int patchTop;          // Current bitmap y location
    public int patchWidth;        // Current bitmap width
    public int patchHeight;       // Current bitmap height
    /**
     * Set through setParentView; it may be null, and the render and size paths check it before
     * use.
     */
    public volatile ReaderView parentView;
    public int parentMeasuredWidth;
    public int parentMeasuredHeight;
    /**
     * 540 is the fallback width used whenever no better width can be computed.
     */
    public int renderWidth = 540;
    public PageBitmapTarget backgroundRender;
    public PageBitmapTarget foregroundRender;
    public Rect bitmapSrcRect = new Rect();
    public Rect bitmapDstRect = new Rect();
    /**
     * Destination of the patch, or whatever bitmapDstRect held, at the start of the latest onDraw.
     */
    public Rect previousPatchRect = new Rect();
    /**
     * Opaque white until a parent colour is applied; used as the fill when no background bitmap is
     * ready.
     */
    public int readBackgroundColor = 0xFFFFFFFF;
    /**
     * Left true by renderFull when the background width was reduced, defaulted, or computed
     * without a parent; false only when the computed width fit the budget. renderPatch skips the
     * patch at scales below 1.1 only when this is false.
     */
    public boolean fullResolution = false;
    /**
     * Byte budget for the background bitmap: 2880 * 2880 * 2 = 16,588,800, compared against width
     * times height times four.
     */
    public float maxRenderArea = 2880 * 2880 * 2;

    public PageView(Context c) {
        super(c);
        initRenderers(c);
    }

    public PageView(Context c, AttributeSet attrs) {
        super(c, attrs);
        initRenderers(c);
    }

    public final void initRenderers(Context c) {
        // Both targets start without a listener; they are registered in onAttachedToWindow.
        backgroundRender = new PageBitmapTarget(c,false,false);
        foregroundRender = new PageBitmapTarget(c,false,true);
        // ViewGroup skips onDraw by default, so drawing has to be enabled for the bitmaps to
        // appear.
        setWillNotDraw(false);
        setBackground(null);
    }

    public void refreshRender(boolean isPatch) {
        if (isPatch) {
            renderPatch();
        } else {
            renderFull();
        }
    }

    @Override
    public void onLoaded(boolean success) {
        if (success) {
            // renderPatch stores the visible offsets with setDpi and setRotation, and they are
            // read back here as the patch origin; the patch size comes from the target's width and
            // height.
            patchLeft = foregroundRender.getDpi();
            patchTop = foregroundRender.getRotation();
            patchWidth = foregroundRender.getWidth();
            patchHeight = foregroundRender.getHeight();
        }
        // Redraws even on failure, so whatever is still ready gets drawn.
        invalidate();
    }

    public void onViewReset() {
    }

    public void updateBackgroundColor() {
        if (parentView != null) {
            setReadBackgroudColor(parentView.getReadBackgroudColor());
        }
    }

    public final boolean isRenderReady(PageBitmapTarget target) {
        if (bitmapSrcRect == null) {
            return false;
        }
        // A recycled bitmap counts as not ready, so onDraw never draws one.
        return target.getBitmap()!=null && !target.getBitmap().isRecycled();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for load results before the first render is queued.
        backgroundRender.setListener(this);
        foregroundRender.setListener(this);
        // Posting runs the render later on the UI thread rather than inside attach;
        // getExpectedWidth and getExpectedHeight cover a view that has not been laid out yet.
        post(renderTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches this view as listener, frees both bitmaps and cancels pending loads, then drops
        // any queued renderTask so nothing renders after detach.
        backgroundRender.clearListener();
        foregroundRender.clearListener();
        backgroundRender.release(true);
        backgroundRender.cancelLoad();
        foregroundRender.release(true);
        foregroundRender.cancelLoad();
        removeCallbacks(renderTask);
    }

    /**
     * The background (or, while it is not loaded, the fill colour) is drawn with the patch area
     * clipped out, and the patch is drawn on top. clipOutRect exists from API 26. Older versions
     * use a DIFFERENCE clip.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        c.save();
        if (isRenderReady(foregroundRender)) {
            // The patch area is clipped out only when a patch bitmap is ready; otherwise the
            // background covers the whole view.
            bitmapDstRect.set(patchLeft, patchTop, patchLeft + patchWidth, patchTop + patchHeight);
            if (Build.VERSION.SDK_INT >= 26) {
                c.clipOutRect(bitmapDstRect);
            } else {
                c.clipRect(bitmapDstRect, Region.Op.DIFFERENCE);
            }
        }
        // Saved before bitmapDstRect is reused for the background below.
        previousPatchRect.set(bitmapDstRect);
        boolean hasBackground = false;
        if (isRenderReady(backgroundRender)) {
            hasBackground = true;
            // The background bitmap is stretched over the whole view, whatever its own size.
            bitmapDstRect.set(0, 0, getWidth(), getHeight());
            bitmapSrcRect.set(0, 0, backgroundRender.getBitmap().getWidth(), backgroundRender.getBitmap().getHeight());
            c.drawBitmap(backgroundRender.getBitmap(), bitmapSrcRect, bitmapDstRect, null);
        }
        if (!hasBackground) {
            c.drawColor(readBackgroundColor);
        }
        // Restoring removes the clip so the patch itself can be drawn.
        c.restore();

        if (isRenderReady(foregroundRender)) {
            // The patch bitmap is scaled from its own size into patchWidth by patchHeight at
            // patchLeft, patchTop.
            bitmapDstRect.set(patchLeft, patchTop, patchLeft + patchWidth, patchTop + patchHeight);
            bitmapSrcRect.set(0, 0, foregroundRender.getBitmap().getWidth(), foregroundRender.getBitmap().getHeight());
            boolean invalidate = false;
            if (previousPatchRect.left!=bitmapDstRect.left||previousPatchRect.top!=bitmapDstRect.top) {
                invalidate = true;
            }else if (previousPatchRect.right!=bitmapDstRect.right) {
                invalidate = true;
            }
            c.drawBitmap(foregroundRender.getBitmap(), bitmapSrcRect, bitmapDstRect, null);

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A view of at most 2073600 pixels renders at its own width. For example, 1080 by 1920
        // gives exactly 1.0 and width 1080, while 1440 by 2560 gives 0.5625 and falls back to 540.
        // A zero-size view divides by zero as a float, giving infinity and its own width of 0.
        if (2073600f/(getWidth()*getHeight())>= 1){
            renderWidth = getWidth();
        } else {
            renderWidth = 540;
        }
    }

    @Override
    public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
        // Requires the parent to be a ReaderView; its measured size bounds the visible patch.
        ReaderView parent = (ReaderView) getParent();
        parentMeasuredWidth = parent.getMeasuredWidth();
        parentMeasuredHeight = parent.getMeasuredHeight();
    }

    public static void runRenderFull(PageView pageView) {
        pageView.renderFull();
    }

    public static void runRenderPatch(PageView pageView) {
        pageView.renderPatch();
    }

    public final void renderPatch() {
        // The old patch is dropped first, so any early return below leaves no patch at all.
        foregroundRender.cancelLoad();
        foregroundRender.release(true);
        if (parentView!=null) {
            // Below scale 1.1, with a background that was not reduced, the background alone is
            // drawn.
            if (parentView.getScale()<1.1&&!fullResolution) {
                return;
            }
        }
        int w = getExpectedWidth();
        int h = getExpectedHeight();
        // A view with no size and no parent to estimate one renders nothing.
        if (w == 0 ||h == 0) return;
        // left and top are how far the page is scrolled past the parent's left and top edges.
        // right and bottom become the visible width and height once reduced by the page's
        // on-screen offset. For example, a page from -200 to 1000 in an 800-wide parent gives left
        // 200 and right 800; a page from 100 to 1100 gives left 0 and right 800 - 100 = 700.
        int left = Math.max(0, -getLeft());
        int right = Math.min(getRight(), parentMeasuredWidth);
        int top = Math.max(0, -getTop());
        int bottom = Math.min(getBottom(), parentMeasuredHeight);
        int xOrigin = left;
        int yOrigin = top;
        if (parentView!=null&&parentView.isCropMode()) {
            // The page is fetched lazily and fetched again when invalid; without a valid page, no
            // patch is rendered.
            if (page==null||!page.isValid()) {
                page = document.pageAtIndex(pageNum);
                if (page==null||!page.isValid()) {
                    return;
                }
            }
            RectF r = page.getSize();
            RectF cBounds = page.getCropBounds();
            // Enlarges the render to the full page and shifts the origin by the crop offset. For
            // example, page width 600, crop width 300 and crop left 150 turn w 1000 into 2000 and
            // add 2000 / 600 * 150 = 500 to xOrigin.
            w = (int)(w * r.width() / cBounds.width());
            h = (int)(h * r.height() / cBounds.height());
            xOrigin = (int) (left + w / r.width() * cBounds.left);
            yOrigin = (int) (top + h / r.height() * cBounds.top);
        }
        right -= Math.max(0, getLeft());
        bottom -= Math.max(0, getTop());
        // Loads only when part of the page is inside the parent. The full render size goes to
        // setRenderX/Y, the origin to setRenderWidth/Height, and the visible extent to
        // setWidth/Height.
        if (right > 0 && bottom > 0) {
            foregroundRender.setRenderX(w);
            foregroundRender.setRenderY(h);
            foregroundRender.setRenderWidth(xOrigin);
            foregroundRender.setRenderHeight(yOrigin);
            foregroundRender.setWidth(right);
            foregroundRender.setHeight(bottom);
            foregroundRender.setPageIndex(pageNum);
            foregroundRender.loadPage();
        }
        // Stored even when nothing loads; onLoaded reads these back as patchLeft and patchTop.
        foregroundRender.setDpi(Math.max(0, -getLeft()));
        foregroundRender.setRotation(Math.max(0, -getTop()));
    }

    public void cancelPatch() {
        foregroundRender.release(true);
        foregroundRender.cancelLoad();
    }

    public void releaseRenders() {
        backgroundRender.release(true);
        foregroundRender.release(true);
        backgroundRender.setDocument(null);
        foregroundRender.setDocument(null);
        // Dropping page makes the crop branches fetch it from the document again.
        page = null;
    }

    public final void renderFull() {
        // The old background is released before sizing, so a view with no size and no parent
        // estimate is left without one.
        backgroundRender.release(false);
        int w = getExpectedWidth();
        int h = getExpectedHeight();
        if (w == 0 ||h == 0) return;
        fullResolution = true;
        if (parentView!=null) {
            // The candidate width is the parent's page size width divided by its scale.
            renderWidth = (int) (parentView.getPageSize(pageNum).width() / parentView.getScale());
            int pageW = renderWidth;
            // four bytes per pixel of the bitmap that would be rendered
            float area = pageW * h / w * pageW * 4;
            // area uses integer math. For example, pageW 1200 on a view 1000 wide and 2000 high
            // gives 1200 * 2000 / 1000 = 2400, times 1200 * 4 = 11,520,000, which is under the
            // budget, so fullResolution becomes false and the width stays 1200. pageW 2000 gives
            // 32,000,000, about 1.93 times the budget, so pageW becomes 1036. A zero width falls
            // back to 540 and leaves the flag true.
            if(renderWidth == 0) {
                renderWidth = 540;
            } else if(area > maxRenderArea){
                pageW = (int) (pageW / (area / maxRenderArea));
                renderWidth = pageW;
            }else{
                fullResolution = false;
            }
        }else{
            renderWidth = 540;
        }
        backgroundRender.setWidth(renderWidth);
        // Height keeps the view's aspect ratio; width 1200 on a 1000 by 2000 view gives 2400.
        backgroundRender.setHeight((int) (renderWidth * ((float)h/w)));
        if (parentView!=null&&parentView.isCropMode()) {
            if (page==null||!page.isValid()) {
                page = document.pageAtIndex(pageNum);
                if (page==null||!page.isValid()) {
                    return;
                }
            }
            RectF r = page.getSize();
            RectF cBounds = page.getCropBounds();
            // Crop mode scales the render to the full page and offsets it by the crop origin in
            // bitmap pixels, the same way renderPatch does.
            backgroundRender.setRenderX((int) (backgroundRender.getWidth() * r.width() / cBounds.width()));
            backgroundRender.setRenderY((int) (backgroundRender.getHeight() * r.height() / cBounds.height()));
            backgroundRender.setRenderWidth((int) (backgroundRender.getWidth() / cBounds.width() * cBounds.left));
            backgroundRender.setRenderHeight((int) (backgroundRender.getHeight()  / cBounds.height() * cBounds.top));
        } else {
            // Without cropping, the render size equals the bitmap size and the origin is zero.
            backgroundRender.setRenderX((int) (backgroundRender.getWidth()));
            backgroundRender.setRenderY((int) (backgroundRender.getHeight()));
            backgroundRender.setRenderWidth(0);
            backgroundRender.setRenderHeight(0);
        }
        backgroundRender.setPageIndex(pageNum);
        backgroundRender.loadPage();
    }

    private int getExpectedWidth() {
        int w = getWidth();
        // Before layout, the size is estimated from the parent's page content rect at its current
        // scale.
        if (w == 0&&parentView!=null) {
            w = (int)(parentView.getPageContentRect(pageNum).width()*parentView.getScale());
        }
        return w;
    }

    private int getExpectedHeight() {
        int h = getHeight();
        if (h == 0&&parentView!=null) {
            h = (int)(parentView.getPageContentRect(pageNum).height()*parentView.getScale());
        }
        return h;
    }

    public int getPageNum() {
        return pageNum;
    }

    public ReaderView getParentView() {
        return parentView;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public void setKmpdfDocument(KMPDFDocument kmpdfDocument) {
        document = kmpdfDocument;
        backgroundRender.setDocument(kmpdfDocument);
        foregroundRender.setDocument(kmpdfDocument);
        // Both targets share the document, and the colour is read again from the parent if one is
        // set.
        updateBackgroundColor();
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        // Kept in step with both targets so the next load uses the new page.
        backgroundRender.setPageIndex(pageNum);
        foregroundRender.setPageIndex(pageNum);
    }

    public void setParentView(ReaderView parentView) {
        this.parentView = parentView;
        // parentView must not be null here, because it is dereferenced without a check.
        setReadBackgroudColor(this.parentView.getReadBackgroudColor());
    }

    public void setReadBackgroudColor(int color) {
        if (backgroundRender!=null) {
            // The colour goes to both targets through setQuality and is kept for the plain fill in
            // onDraw.
            backgroundRender.setQuality(color);
        }
        if (foregroundRender!=null) {
            foregroundRender.setQuality(color);
        }
        readBackgroundColor =color;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            // Order matters: renderFull sets fullResolution, which renderPatch then reads.
            runRenderFull(PageView.this);
            runRenderPatch(PageView.this);
        }
    };

    public void cancelRenders() {
        if (backgroundRender!=null) {
            // Unlike onDetachedFromWindow, this releases without cancelling pending loads or
            // removing renderTask.
            backgroundRender.release(false);
        }
        if (foregroundRender!=null) {
            foregroundRender.release(false);
        }
    }
}
