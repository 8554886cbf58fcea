/*
 * Hosts one PageView child per page near the viewport and lays them out from a swappable page
 * layout and scroller, one pair for continuous mode and one for paged mode. A document load fills
 * pageSizes in an AsyncCallbacks task; onLayout then rebuilds the layout, keeps the views that
 * still overlap the viewport, recycles the rest into PagePool and adds new views for newly visible
 * pages. Pinch gestures change scale and scrollX/scrollY here, and the scroller reports drags,
 * flings and jumps back through ScrollListener. Page renders are restarted after motion stops.
 */
package com.briribex.kmpdfreader.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.briribex.kmpdfkit.document.KMPDFDocument;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.task.AsyncCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnnotationHolder;
import unnamed.PageBitmapLoader;
import unnamed.PageLayout;
import unnamed.PageLayout2;
import unnamed.PagePool;
import unnamed.PageRenderParams;
import unnamed.PageScrollHandler;
import unnamed.PagedScrollHelper;
import unnamed.ReaderPageLayout;
import unnamed.ReaderScroller;
import unnamed.TileBitmapLoader;

public class ReaderView extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener, ReaderScroller.ScrollListener {

    /**
     * Continuous-mode and paged-mode helpers; init attaches both, and scroller points at whichever
     * one matches continueMode.
     */
    public PageScrollHandler continuousScrollHelper;
    public PagedScrollHelper pagedScrollHelper;
    public ReaderScroller scroller;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Pinch focus in view pixels, saved in onScaleBegin and read by onScale.
     */
    public float focusX, focusY;
    /**
     * Fraction of the current spread's width and height under the pinch focus; computed only in
     * paged mode and used there to keep that point of the spread under the fingers.
     */
    public float focusRatioX, focusRatioY;
    public PagePool pagePool;
    public  boolean verticalMode = true;
    public ReaderPageLayout pagedLayout;
    public PageLayout2 continuousLayout;
    public PageLayout pageLayout;
    public ReaderEventListener callback;
    public AsyncCallbacks taskManager;
    public boolean layoutReady = false;
    /**
     * Held while pageCount and pageSizes are rebuilt, and while the previous load task is removed,
     * so a new load waits for an iterating load to leave its loop.
     */
    public final Object pageLock = new Object();
    /**
     * Set by reloadDocument before it waits on pageLock; a load still in its page loop sees it and
     * returns false early.
     */
    public boolean loading = false;
    /**
     * When true, the next onLayout rebuilds the page layout, drops all children and repositions at
     * pageNum.
     */
    public boolean needsLayout = false;
    public boolean portrait = true;
    public boolean scrollingEnabled = true;
    public boolean cropMode;

    public int pageCount = 0;
    public List<RectF> pageSizes;
    public SparseArray<RectF> pageSizeMap;
    public KMPDFDocument document;

    public AsyncCallbacks.ResultTask<Boolean> loadTask;
    public int viewWidth, viewHeight;

    public  boolean continueMode = true;
    public  boolean doublePageMode = true;
    public  boolean coverPageMode = true;

    public int pageNum = 0;
    /**
     * Target page of a pending jump, or -1 if none; while set, updateCurrentPage reports it
     * instead of working out a page, and each touch down clears it.
     */
    public int pendingPage = -1;
    /**
     * Scroll offset of the viewport inside the laid-out content, in content pixels; children are
     * placed at their page rect minus this offset.
     */
    public float scrollX = 0, scrollY = 0;
    public float scale = 1.0f;
    /**
     * Set when a pinch ends so the next onLayout restarts rendering at the new scale.
     */
    public boolean rerenderPending = false;
    public boolean configChanged = false;
    public boolean interceptTouch = false;

    /**
     * Filled by onLayout: key is a page index in the kept range, value false until an existing
     * child for that page has been laid out.
     */
    public SparseBooleanArray visiblePages = new SparseBooleanArray();
    public RectF pageRect = new RectF();
    public int backgroundColor = -1;
    public boolean pageTouched = false;
    /**
     * Scratch list reused by onLayout so children can be removed after the index loop rather than
     * while it runs.
     */
    public ArrayList<PageView> stalePages = new ArrayList<>();
    public boolean longPressed = false;
    public RectF viewRect = new RectF();

    public ReaderView(Context context) {
        super(context);
        init(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取指定页面的rect
     */
    public RectF getPageRect(int pageIndex) {
        // Returns an empty rect before init has chosen a layout.
        if (pageLayout == null)return  new RectF();
        return pageLayout.getPageRect(pageIndex);
    }

    /**
     * Each call replaces the previous load task; layoutReady stays false until the new task's
     * onPostExecute reports success.
     */
    public final void reloadDocument() {
        // Set before taking pageLock so a load loop that holds the lock sees it, returns false and
        // frees the lock for the removal below.
        loading = true;
        synchronized (pageLock) {
            removeTaskListener(loadTask);
        }

        final ReaderView view = this;
        addTaskListener(loadTask = new AsyncCallbacks.ResultTask<Boolean>() {

            @Override
            public void onFinished() { //毕,释放
                super.onFinished();
                trimImageMemory();
            }

            @Override
            public Boolean doInBackground() { // 后台线程,干活
                // Runs on the worker thread before any page is read, so every load starts with the
                // image cache cleared.
                clearImageCache();

                if (document == null) {
                    return false;
                }

                synchronized (pageLock) {
                    pageCount = document.getPageCount();
                    // The list starts empty and page i is added at index i, so list order matches
                    // page order; the synchronized wrapper and the block below guard it from other
                    // threads.
                    pageSizes = Collections.synchronizedList(new ArrayList<RectF>(pageCount));
                    pageSizeMap = new SparseArray<RectF>(pageCount);
                    document.releaseAllPages();
                    for (int i = 0; i < pageCount; ++i) {
                        if (loading) {
                            return false;
                        }
                        RectF result;
                        KMPDFPage page = document.pageAtIndex(i);
                        if (page != null) {
                            // In crop mode the crop bounds are copied and moved to the origin;
                            // e.g. crop bounds (36, 72, 576, 720) become (0, 0, 540, 648), so only
                            // the cropped size is laid out.
                            RectF cropBox = isCropMode()?new RectF(page.getCropBounds()):page.getSize();
                            if (isCropMode()) {
                                cropBox.offset(-cropBox.left, -cropBox.top);

                            }
                            result = cropBox;
                            if (result == null) {
                                return false;
                            }

                        } else {
                            // When the page object is unavailable, the document's stored size is
                            // used, and an empty rect if that is null too, so the list never has a
                            // gap.
                            result = document.getPageSize(i);
                            if (result == null) {
                                result = new RectF();
                            }
                        }

                        synchronized (pageSizes) {
                            pageSizes.add(i, result);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPostExecute(Boolean success) { // 前台线程,干完活后回来
                // A cancelled or failed load leaves layoutReady false, and onLayout does nothing
                // until a later load succeeds.
                layoutReady = success;
                if (layoutReady) {
                    needsLayout = true;
                    view.requestLayout();
                    view.invalidate();
                }
            }
        });
        // Cleared right after the task is queued, so only a later reload makes the loop quit
        // early.
        loading = false;
        layoutReady = false;
    }




    /**
     * Runs in the load task's worker step; delete errors are swallowed by deleteRecursively.
     */
    public void clearImageCache() {
        Glide glide = Glide.get(getContext());
        if (glide != null) {
            glide.b();
        }
        deleteRecursively(getContext().getExternalCacheDir() + "image_manager_disk_cache", true);
    }

    /*
    * Utility Methods
    * */

    public boolean isPageInRange(int pageIndex) {
        // Checks a spread index rather than a page index in double-page modes. With 5 pages and a
        // cover page the spreads are {0}, {1,2}, {3,4}, and 5/2f = 2.5 admits 0..2; without a
        // cover (5-1)/2f = 2 admits 0..2 for {0,1}, {2,3}, {4}.
        if (pageIndex < 0)
            return false;

        if (doublePageMode && coverPageMode) {
            if (pageIndex > pageCount / 2f)
                return false;
        } else if (doublePageMode && !coverPageMode) {
            if (pageIndex > (pageCount - 1) / 2f)
                return false;
        } else if (pageIndex >= pageCount)
            return false;

        return true;
    }

    /**
     * Returns the union of the rects of the one or two pages in a spread, using the same grouping
     * as toSpreadIndex; a last spread with one page returns just that page.
     */
    public RectF getSpreadRect(int spreadIndex) {
        RectF spreadRect = new RectF();
        if (doublePageMode) {
            if (coverPageMode) {
                if (spreadIndex == 0) { // 封面
                    spreadRect.set(getPageRect(0));
                } else {
                    spreadRect.set(getPageRect(spreadIndex * 2 - 1));
                    if (spreadIndex * 2 < getPageCount())
                        spreadRect.union(getPageRect(spreadIndex * 2));
                }
            } else {
                spreadRect.set(getPageRect(spreadIndex * 2));
                if (spreadIndex * 2 + 1 < getPageCount())
                    spreadRect.union(getPageRect(spreadIndex * 2 + 1));
            }
        } else {
            spreadRect.set(getPageRect(spreadIndex));
        }
        return spreadRect;
    }

    public int getSpreadIndex() {
        return toSpreadIndex(pageNum);
    }

    /**
     * With a cover page, page 0 is alone and later pages pair as (1,2), (3,4): (p+1)/2 maps 0→0,
     * 1→1, 2→1, 3→2. Without a cover, pairs are (0,1), (2,3) and p/2 is used.
     */
    public int toSpreadIndex(int pageIndex) {
        if (doublePageMode) {
            if (coverPageMode)
                return (pageIndex + 1) / 2;
            else
                return pageIndex / 2;
        } else
            return pageIndex;
    }

    /**
     * Does nothing until a load has succeeded, since pageSizes is not filled before that.
     */
    public final void rebuildLayout() {
        if (layoutReady)
            pageLayout.setPages(pageSizes)
                    .setDualPageMode(portrait)
                    .setZoom(scale)
                    .layout();
    }

    /**
     * Called from every constructor; both helpers and both layouts are built once, and
     * setContinueMode only swaps which of them is active.
     */
    public final void init(Context context) {
        pagePool = new PagePool(this);
        continuousScrollHelper = new PageScrollHandler(this);
        pagedScrollHelper = new PagedScrollHelper(this);
        continuousScrollHelper.attach(this);
        pagedScrollHelper.attach(this);

        // continueMode is true at this point, so the continuous pair is active until
        // setContinueMode changes it.
        scroller = continueMode ? continuousScrollHelper: pagedScrollHelper;


        continuousLayout = new PageLayout2(this);
        pagedLayout = new ReaderPageLayout(this);
        pageLayout = continueMode ? continuousLayout : pagedLayout;
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        taskManager = new AsyncCallbacks();

        // ViewGroups skip onDraw by default; this turns drawing back on.
        this.setWillNotDraw(false);
        this.setBackground(null);
    }

    /**
     * 预加载
     */
    public PageView createPageView(int pageIndex) {
        // Takes a view from the pool and resets its document, parent and scale, since a pooled
        // view may still hold state from another page.
        PageView view = pagePool.obtain(pageIndex);

        view.setParentView(this);
        view.setKmpdfDocument(document);
        view.setScaleValue(pageLayout.getPageScale(pageIndex));
        view.onViewReset();
        return view;
    }

    public final void addAndMeasurePage(PageView view, RectF pageRect) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Added at index 0 without triggering another layout pass, as this runs inside onLayout.
        addViewInLayout(view, 0, params, true);
        // OR-ing EXACTLY with the truncated size gives an exact measure spec for the page's
        // current pixel size.
        view.measure(
                MeasureSpec.EXACTLY | (int) pageRect.width(),
                MeasureSpec.EXACTLY | (int) pageRect.height()
        );
    }

    public final void recyclePageView(int pageNum) {
        View victim = findPageView(pageNum);
        if (victim != null) {
            pagePool.recycle((PageView) victim);
            removeViewInLayout(victim);
        }
    }

    public final void cancelPageRendering() {
        for (int i = 0; i < getChildCount(); ++i)
            ((PageView) getChildAt(i)).cancelPatch();
    }

    /**
     * Uses the horizontal or vertical middle line of the viewport: pageNum is kept while its rect
     * crosses that line; otherwise pageIndex becomes current only if its rect crosses it. The
     * callback fires only when pageNum changes.
     */
    public final void updateCurrentPage(int pageIndex) {
        if (pendingPage >= 0 && callback != null) { // 跳页的时候，回调pendingPage
            callback.onPageScrolled(pendingPage);
            return;
        }
        boolean visible = false;
        RectF rect = pageLayout.getPageRect(pageNum);
        if (verticalMode) {
            // Integer division halves viewHeight here and below; e.g. scrollY 1000 and viewHeight
            // 801 test the line at 1400.
            if (rect.top < scrollY + viewHeight / 2 && rect.bottom > scrollY + viewHeight / 2)
                visible = true;
        } else {
            if (rect.left < scrollX + viewWidth / 2 && rect.right > scrollX + viewWidth / 2)
                visible = true;
        }
        int oldPage = pageNum;
        if (!visible) {
            rect = pageLayout.getPageRect(pageIndex);
            if (verticalMode) {
                if (rect.top < scrollY + viewHeight / 2 && rect.bottom > scrollY + viewHeight / 2)
                    pageNum = pageIndex;
            } else {
                if (rect.left < scrollX + viewWidth / 2 && rect.right > scrollX + viewWidth / 2)
                    pageNum = pageIndex;
            }
        }
        if (oldPage != pageNum && callback != null) {
            callback.onPageScrolled(pageNum);
        }

    }

    /**
     * ReaderScroller.ScrollListener
     */
    @Override
    public void onJump() {
        // Cancels a queued full re-render so it does not start while the jump is moving.
        removeCallbacks(refreshPagesTask);
    }

    @Override
    public void onJumpEnd() {
        // Restarts rendering of every child once motion stops.
        refreshVisiblePages(true);
    }

    @Override
    public void onFlingEnd() {
        refreshVisiblePages(true);
        if (callback != null)
            callback.onDocumentLoaded();
    }

    @Override
    public void onFling2() {
        removeCallbacks(refreshPagesTask);
        if (callback != null)
            callback.onZoomEnded();
    }

    @Override
    public void onDragStart() {
        removeCallbacks(refreshPagesTask);
        if (callback != null)
            callback.onZoomEnded();
    }

    @Override
    public void onDragEnd() {
        refreshVisiblePages(true);
        if (callback != null)
            callback.onDocumentLoaded();
    }

    /**
     * restart true posts the shared refreshPagesTask, which onJump, onDragStart, onFling2 and
     * detach can cancel; false posts a one-off runnable calling refreshRender(false) on each
     * child, which those calls cannot cancel.
     */
    public final void refreshVisiblePages(boolean restart) {
        if (restart)
            post(refreshPagesTask);
        else
            post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getChildCount(); ++i) {
                        PageView view = (PageView) getChildAt(i);
                        view.refreshRender(false);

                    }
                }
            });
    }

    public Runnable refreshPagesTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); ++i) {
                PageView view = (PageView) getChildAt(i);
                view.refreshRender(true);
            }
        }
    };

    /*
    * Event handling
    * */

    @Override
    public void computeScroll() {
        // Delegates each scroll frame to the active scroller.
        scroller.resetScroll();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, Glide's memory category is set to NORMAL; the registry calls pair
        // AnnotationHolder and PageRenderParams with their loader factories.
        Glide glide = Glide.get(getContext());
        if (glide != null) {
            Registry registry = glide.getRegistry();
            if (registry != null) {
                registry.d(AnnotationHolder.class, Bitmap.class, new TileBitmapLoader.Factory());
                registry.d(PageRenderParams.class, Bitmap.class, new PageBitmapLoader.Factory());
            }
            glide.setMemoryCategory(MemoryCategory.NORMAL);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next onLayout rebuild the layout; portrait is read from the current resources
        // and fed to setDualPageMode at that rebuild.
        configChanged = true;
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        scroller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears queued renders and pooled views on detach, then cancels any pending tasks such as
        // a document load.
        trimImageMemory();
        removeCallbacks(refreshPagesTask);
        super.onDetachedFromWindow();
        if (pagePool != null) {
            pagePool.clear();
        }
        if (taskManager != null) {
            taskManager.cancelAll();
        }
    }

    public void trimImageMemory() {
        Glide glide = Glide.get(getContext());
        if (glide != null) {
            glide.c();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every gesture callback here returns false, so onTouchEvent still passes events on to the
        // scale detector and the scroller.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (callback != null)
            callback.onZoomEnded();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Blocks the scroller from receiving further events until the next touch down.
        longPressed = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
        if (callback != null)
            callback.onZoomEnded();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Turns off scroller input for the rest of the pinch; the next touch or pointer down turns
        // it back on.
        scrollingEnabled = false;
        float oldZoom = scale;

        scale *= detector.getScaleFactor();
        // Clamped to 0.5..50, so zoomRatio below is the ratio actually applied, not the raw
        // gesture factor.
        scale = Math.max(0.5f, Math.min(50.0f, scale));

        float zoomRatio = scale / oldZoom;
        rebuildLayout();
        // 如果是连续模式，随时更新
        if (continueMode) {
            // Keeps the content point under the focus fixed: with scrollY 100, focusY 200 and
            // zoomRatio 2, content at 300 moves to 600 and scrollY becomes 400, leaving it at
            // screen y 200.
            scrollX = (scrollX + focusX) * zoomRatio - focusX;
            scrollY = (scrollY + focusY) * zoomRatio - focusY;

            int spreadIndex = getSpreadIndex();
            // Takes back spreadIndex gaps of pageSpacing times (zoomRatio - 1), the amount the
            // multiply above added to the gaps before the current spread.
            if (verticalMode)
                scrollY -= spreadIndex * pageLayout.pageSpacing * (zoomRatio - 1);
            else
                scrollX -= spreadIndex * pageLayout.pageSpacing * (zoomRatio - 1);

            // Clamps to 0..content minus view; when the content is smaller than the view, max
            // picks 0.
            scrollX = Math.max(0, Math.min(pageLayout.getContentWidth() - viewWidth, scrollX));
            scrollY = Math.max(0, Math.min(pageLayout.getContentHeight() - viewHeight, scrollY));
        } else {
            // In paged mode a spread narrower or shorter than the view is centred on that axis;
            // otherwise the cross axis uses the focus formula and the main axis uses the saved
            // focus ratio, clamped inside the spread.
            RectF spreadRect = getSpreadRect(getSpreadIndex());
            if (spreadRect.width() < viewWidth)
                scrollX = spreadRect.centerX() - viewWidth / 2;
            else {
                if (verticalMode) {
                    scrollX = (scrollX + focusX) * zoomRatio - focusX;
                    scrollX = Math.max(0, Math.min(pageLayout.getContentWidth() - viewWidth, scrollX));
                } else {
                    scrollX = spreadRect.left + spreadRect.width() * focusRatioX - focusX;
                    scrollX = Math.max(spreadRect.left, scrollX);
                    scrollX = Math.min(spreadRect.right - viewWidth, scrollX);
                }
            }
            if (spreadRect.height() < viewHeight)
                scrollY = spreadRect.centerY() - viewHeight / 2;
            else {
                if (verticalMode) {
                    scrollY = spreadRect.top + spreadRect.height() * focusRatioY - focusY;
                    scrollY = Math.max(spreadRect.top, scrollY);
                    scrollY = Math.min(spreadRect.bottom - viewHeight, scrollY);
                } else {
                    scrollY = (scrollY + focusY) * zoomRatio - focusY;
                    scrollY = Math.max(0, Math.min(pageLayout.getContentHeight() - viewHeight, scrollY));
                }
            }
        }

        // The scroller is given the final offsets; requestLayout makes onLayout place children at
        // the new scale.
        scroller.onScroll(scrollX, scrollY);
        requestLayout();
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Stops in-progress renders, which would be at the old scale.
        cancelPageRendering();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        if (!continueMode) {
            RectF spreadRect = getSpreadRect(getSpreadIndex());
            // For a spread larger than the view the ratio counts from the spread's edge in content
            // space; for a smaller one the view centres it, so the centring margin is removed.
            // E.g. viewWidth 1000, spread width 600: margin 200, focusX 500 gives (500-200)/600 =
            // 0.5.
            if (spreadRect.width() > viewWidth)
                focusRatioX = (scrollX - spreadRect.left + focusX) / spreadRect.width();
            else {
                float offset = (viewWidth - spreadRect.width()) / 2.0f;
                focusRatioX = (focusX - offset) / spreadRect.width();
            }
            if (spreadRect.height() > viewHeight)
                focusRatioY = (scrollY - spreadRect.top + focusY) / spreadRect.height();
            else {
                float offset = (viewHeight - spreadRect.height()) / 2.0f;
                focusRatioY = (focusY - offset) / spreadRect.height();
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Rendering restarts in the next onLayout rather than once per scale step.
        rerenderPending = true;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children only get events first when interceptTouch is set; otherwise this view never
        // intercepts and falls back to the superclass.
        if (interceptTouch)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new finger resets the per-gesture flags, and also drops any pending jump target so
        // updateCurrentPage works from scroll position again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN ||
                event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            scrollingEnabled = true;
            longPressed = false;
            pendingPage = -1;
        }
        // The gesture detector sees every event for long-press and fling tracking; the scale
        // detector runs only when it reports nothing handled.
        boolean result = gestureDetector.onTouchEvent(event);
        boolean scaled = false;
        if (!result)
            scaled = scaleDetector.onTouchEvent(event);

        // the scroller still gets the event when only the scale detector handled it
        if (scrollingEnabled && !result && !longPressed)
            result = scroller.handleTouchEvent(event);

        if (!scaled && !result) result = super.onTouchEvent(event);
        // Reports handled if the scale detector, the scroller or the superclass took the event.
        return scaled || result;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Each PageView releases its resources whenever it leaves this group, whether recycled or
        // removed by removeAllViews.
        if (child == null) return;
        if (child instanceof PageView) {
            ((PageView) child).releaseResources();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the given sizes, which onScale and onLayout use as the viewport size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // No children are placed until a load has succeeded.
        if (!layoutReady)
            return;
        // A width change of more than one pixel since the last layout forces a full rebuild.
        if (pageLayout != null &&  Math.abs(pageLayout.getViewWidth() - getMeasuredWidth())> 1f) {
            needsLayout = true;
        }
        // A rebuild drops every child, hands pageNum to scroller.onFling and queues both kinds of
        // refresh; the loops below then recreate views for the visible pages.
        if (needsLayout || configChanged) {
            rebuildLayout();
            removeAllViewsInLayout();
            scroller.onFling(pageNum);
            needsLayout = false;
            configChanged = false;
            refreshVisiblePages(false);
            refreshVisiblePages(true);
        }
        if (rerenderPending) {
            refreshVisiblePages(true);
            rerenderPending = false;
        }
        // 添加预加载
        int preLoadNo = 1;
        // Each walk starts one page past pageNum and goes on while that page or the next one
        // further out overlaps the viewport, stopping at the first page that fails both. E.g.
        // pageNum 5 with pages 5 and 6 showing: startPage stops at 4 and endPage at 7, so children
        // for pages 4..7 are kept and views are needed for 5 and 6.
        int startPage = pageNum - preLoadNo;
        int endPage = pageNum + preLoadNo;
        // Layout visible page views
        final float scrollX = this.scrollX, scrollY = this.scrollY;
        viewRect.set(scrollX, scrollY, viewWidth + scrollX, viewHeight + scrollY);
        visiblePages.clear();
        // Extend by one page and check visible; startPage and endPage end up as the bounds of the kept range
        RectF pageRect = pageLayout.getPageRect(pageNum);
        if (RectF.intersects(viewRect, pageRect))
            visiblePages.put(pageNum, false);
        for (; startPage >= 0; --startPage) {
            pageRect = pageLayout.getPageRect(startPage);
            if (RectF.intersects(viewRect, pageRect) ||
                    startPage - 1 >= 0 && RectF.intersects(viewRect, pageLayout.getPageRect(startPage - 1)))
                visiblePages.put(startPage, false);
            else
                break;
        }

        for (; endPage < pageCount; ++endPage) {
            pageRect = pageLayout.getPageRect(endPage);
            if (RectF.intersects(viewRect, pageRect) ||
                    endPage + 1 < pageCount && RectF.intersects(viewRect, pageLayout.getPageRect(endPage + 1)))
                visiblePages.put(endPage, false);
            else
                break;
        }

        stalePages.clear();
        // Add all loaded views
        for (int i = 0; i < getChildCount(); ++i) {

            PageView pageView = (PageView) getChildAt(i);
            int pageNo = pageView.getPageNum();
            // A child outside the kept range goes to the pool; one inside keeps its view and is
            // laid out again at the current scroll and scale.
            if (pageNo > endPage || pageNo < startPage) { // 回收不在显示范围内的pageView
                stalePages.add(pageView); // 放进回收列表
                continue;
            }

            pageView.setScaleValue(pageLayout.getPageScale(pageNo));
            this.pageRect.set(pageLayout.getPageRect(pageNo));
            this.pageRect.offset(-scrollX, -scrollY);
            pageView.layout((int)this.pageRect.left, (int)this.pageRect.top,
                    (int)this.pageRect.right, (int)this.pageRect.bottom);
            // Marked true so the loop below does not create a second view for this page.
            visiblePages.put(pageNo, true);
            updateCurrentPage(pageNo);
        }
        // Removed after the index loop, since removing while iterating would shift children and
        // skip some.
        for (PageView pageView : stalePages) { // 回收pageView
            pagePool.recycle(pageView); // pageView放进pool
            removeViewInLayout(pageView); // pageView脱离parent
        }

        // Add and measure new page views
        for (int i = 0; i < visiblePages.size(); ++i) {
            // Skip added page
            if (visiblePages.valueAt(i))
                continue;
            // Init and setup new page
            int pageNo = visiblePages.keyAt(i);


            // Any child still holding this page number is recycled first, so each page has at most
            // one view.
            recyclePageView(pageNo);
            PageView pageView = createPageView(pageNo);
            this.pageRect.set(pageLayout.getPageRect(pageNo));
            // Measured at the unscrolled rect size, then placed in view coordinates by subtracting
            // the scroll offset.
            addAndMeasurePage(pageView, this.pageRect);
            // Layout new page
            this.pageRect.offset(-scrollX, -scrollY);
            pageView.layout((int)this.pageRect.left, (int)this.pageRect.top,
                    (int)this.pageRect.right, (int)this.pageRect.bottom);
            updateCurrentPage(pageNo);
        }
    }

    /**
     * Getters
     * */

    public float getContentWidth() {
        // Both content getters return 0 before init has chosen a layout.
        if (pageLayout == null)
            return 0.f;
        return pageLayout.getContentWidth();
    }

    public float getContentHeight() {
        if (pageLayout == null)
            return 0.f;
        return pageLayout.getContentHeight();
    }

    public int getPageNum() {
        return pageNum;
    }

    public KMPDFDocument getKmpdfDocument() {
        return document;
    }

    public int getReadBackgroudColor() {
        return backgroundColor;
    }

    public ReaderEventListener getReaderViewCallback() {
        return callback;
    }

    public float getScale() {
        return scale;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isVerticalMode() {
        return verticalMode;
    }

    public boolean isCropMode() {
        return cropMode;
    }

    public boolean isDoublePageMode() {
        return doublePageMode;
    }

    public boolean isCoverPageMode() {
        return coverPageMode;
    }

    public boolean isPageVisible(int pageNo) {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView page = (PageView) getChildAt(i);
            if (page == null)   continue;
            if (pageNo == page.getPageNum()) {
                // Counts a page as visible when its child's bounds overlap or touch this view's
                // bounds; a page with no child is not visible.
                return page.getTop() <= getHeight() &&
                        page.getBottom() >= 0 && page.getLeft() <= getWidth() &&
                        page.getRight() >= 0;
            }
        }
        return false;
    }

    public float getSpeedRate() {
        if (scroller != null)
            return scroller.getOffset();
        else
            return 0.0f;
    }

    public void addTaskListener(AsyncCallbacks.ResultTask task) {
        if (taskManager != null)
            taskManager.addTask(task);
    }

    public void removeTaskListener(AsyncCallbacks.ResultTask task) {
        if (taskManager != null)
            taskManager.removeTask(task);
    }

    /**
     * Setters
     * */

    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode=verticalMode;
        needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setCropMode(boolean cropMode) {
        // Only a real change reloads the document, since crop mode alters every page size read
        // during loading.
        boolean changed = cropMode != this.cropMode;
        this.cropMode = cropMode;
        if (changed)
            refreshDocument();
    }

    public void setDisplayPageIndex(int pageIndex) {
        scrollToPage(pageIndex, true);
    }

    public void setDoublePageMode(boolean doublePageMode) {
        // These mode setters rebuild on the next layout pass; the spread helpers above read the
        // flags at once.
        this.doublePageMode = doublePageMode;
        needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setCoverPageMode(boolean coverPageMode) {
        this.coverPageMode = coverPageMode;
        needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setContinueMode(boolean continueMode) {
        // Swaps the scroller and layout together; the next onLayout rebuilds with the newly chosen
        // pair.
        this.continueMode = continueMode;
        scroller = continueMode ? continuousScrollHelper : pagedScrollHelper;
        pageLayout = continueMode ? continuousLayout : pagedLayout;
        needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setKMPDFDocument(KMPDFDocument document) {
        // Any new document, null included, starts a reload; with null the task returns false and
        // layoutReady stays false.
        this.document = document;
        reloadDocument();
    }

    public void setReadBackgroudColor(int color) {
        backgroundColor = color;
        refreshAllPages();
    }

    public void setReaderViewCallback(ReaderEventListener callback) {
        this.callback = callback;
    }

    /**
     * Re-renders each page in both refresh modes after updating its background.
     */
    public void refreshAllPages() {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView view = (PageView) getChildAt(i);
            view.updateBackgroundColor();
            view.refreshRender(false);
            view.refreshRender(true);
        }
    }

    public void refreshDocument() {
        reloadDocument();
    }

    /**
     * 释放所有Bitmap
     */
    public void releaseAllBitmaps() {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView view = (PageView) getChildAt(i);
            if (null != view) {
                view.cancelRenders();
            }
        }
    }

    public float getPageScale(int currIndex) {
        return pageLayout.getPageScale(currIndex);
    }

    /**
     * Returns a copy, so callers may change it without altering the layout's own rect.
     */
    public RectF getPageContentRect(int currIndex) {
        if (pageLayout == null)
            return new RectF();
        RectF pageRect = pageLayout.getOriginalPageRect(currIndex);

        RectF rec = new RectF(pageRect);

        return rec;
    }

    public RectF getPageSize(int currIndex) {
        if (pageLayout == null)
            return new RectF();
        RectF pageRect = pageLayout.getPageRect(currIndex);

        // Only the page's laid-out size, moved to the origin.
        return new RectF(0, 0, pageRect.width(), pageRect.height());
    }

    public View findPageView(int pageNum) {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView.pageNum == pageNum)
                return pageView;
        }
        return null;
    }

    /**
     * Updates the offsets; the move is applied in the next onLayout.
     */
    public void setScrollPosition(float newScrollX, float newScrollY) {
        scrollX = newScrollX;
        scrollY = newScrollY;
        requestLayout();
        invalidate();
    }

    public void scrollToPage(int pageNo, boolean notifyCallback) {
        // Ignores indices outside 0..pageCount-1.
        if (pageNo + 1 > pageCount || pageNo < 0)
            return;
        final int oldPageNo = pageNum;
        if (scroller != null)
            scroller.stopScroll();

        // Set before the jump is posted, so layout passes up to the jump report the target page
        // rather than a page worked out from scroll position.
        pendingPage = pageNo;
        // Deferred with post so the jump runs after the scroller has stopped.
        post(()-> jumpToPage(pageNo, notifyCallback, oldPageNo));

    }

    private void jumpToPage(final int pageNo, final boolean notifyCallback, int oldPageNo) {
        pageNum = pageNo;
        // removeAllViews, unlike the in-layout removal, also requests a layout, so new views are
        // built at the new position.
        scroller.onFling(pageNum);
        removeAllViews();
        if (callback != null) {
            if (notifyCallback)
                callback.onPageSelected(oldPageNo);
            // Reports pendingPage unless a touch reset it to -1 before this runs, in which case
            // pageNum is reported.
            callback.onPageScrolled(pendingPage < 0 ? pageNum : pendingPage);
        }
    }

    public void invalidatePage(int pageId) {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView child = (PageView)getChildAt(i);
            // The search stops at the first null child, and at the first child matching pageId.
            if (child == null)  return;
            if (pageId == child.getPageNum()) {
                child.invalidate();
                break;
            }
        }
    }

    public void invalidateAllPages() {
        for (int i = 0; i < getChildCount(); ++i) {
            PageView child = (PageView)getChildAt(i);
            child.invalidate();
        }
    }

    /**
     * Deletes the contents of a directory depth-first; the root is deleted only when deleteRoot is
     * set and it is a file or has become empty. Any exception is printed and swallowed.
     */
    public final void deleteRecursively(String dir, boolean deleteRoot) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        try {
            File root = new File(dir);
            if (root.isDirectory()) {
                for (File child : root.listFiles()) {
                    deleteRecursively(child.getAbsolutePath(), true);
                }
            }

            if (deleteRoot) {
                if (!root.isDirectory()) {
                    root.delete();
                } else if (root.listFiles().length == 0) {
                    root.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
