/*
 * Shows a PDF document as a scrollable, zoomable ViewGroup whose children are pooled PageView
 * objects, one per page near the viewport. setPDFDocument or reloadPages queues a worker job that
 * reads every page size; when it succeeds, onPostExecute sets pagesLoaded and requests a layout.
 * onLayout then builds the current PageLayout (continuous or paged), works out which pages meet
 * the viewport, recycles the children outside that range and adds new ones. Scrolling is delegated
 * to the active scroll handler, and pinch zoom rescales offsetX/offsetY around the gesture focus;
 * both share the offset, scale and currentPage fields. Key and IME input is forwarded to a render
 * listener only in edit mode, and page and scroll changes are reported to the registered
 * callbacks.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.collection.ArraySet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.edit.KeyboardInputListener;
import com.bririzo.core.edit.OnSelectEditAreaChangeListener;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.edit.CPDFEditPageRenderKeyboardInputListener;
import com.bririzo.ui.utils.CPDFWorker;
import com.bririzo.ui.widget.CustomScaleGesture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BitmapModelLoader;
import unnamed.PageRenderKey;
import unnamed.pageModel;
import unnamed.pageBitmapLoaderFactory;

/**
 * Implements its own gesture, scale, scroll and key listener interfaces, so init can hand this
 * instance to each detector and handler and receive their callbacks directly.
 */
public class ReaderView extends ViewGroup implements CustomScaleGesture.OnScaleGestureListener,
        GestureDetector.OnGestureListener, ScrollHandler.ScrollListener, KeyboardInputListener, View.OnKeyListener {

    // Handlers
    private ScrollHandler scrollHandler;
    /**
     * Two scroll handlers are built once in init; scrollHandler points at one of them according to
     * continueMode.
     */
    private ReaderScrollHandler continuousScrollHandler;
    /**
     * Handler used when continueMode is false; adjustPagedVerticalPage only reaches it when it is
     * the active handler.
     */
    private SingleScrollHelper pagedScrollHandler;

    // Layouts
    private PageLayout pageLayout;
    /**
     * As with the handlers, pageLayout points at one of these two layouts and setContinueMode
     * swaps it.
     */
    private ContinuousPageLayout continuousPageLayout;
    /**
     * Layout used when continueMode is false; it receives the same page spacing as the continuous
     * layout through setPageSpacing.
     */
    private PagedPageLayout pagedPageLayout;

    // Gestures
    private CustomScaleGesture scaleGesture;

    /**
     * Fed first in onTouchEvent; the listener methods here only post the scrolling notice and
     * record long presses.
     */
    private GestureDetector gestureDetector;
    /**
     * Receives onLoading before a load job is queued, onLoadFailed from inside doInBackground, and
     * onLoadComplete from onPostExecute when the load succeeds.
     */
    protected IDocumentStatusCallback documentStatusCallback;

    /**
     * Supplies PageView instances by page number and takes them back when they leave the laid-out
     * range; cleared on detach.
     */
    private PageViewPool pageViewPool;

    // Basic fields
    CPDFWorker worker;
    /**
     * Document whose pages are measured in loadPages and handed to every PageView in
     * obtainPageView.
     */
    private CPDFDocument pdfDocument;
    // State flags
    private boolean verticalMode = true;
    /**
     * When false, horizontal pages are used; updateCurrentPage and onScale then test the X axis
     * instead of Y.
     */
    private boolean continueMode = true;
    /**
     * Together with coverPageMode this decides how pages are paired into groups in isPageValid,
     * toPageGroupIndex and getPageGroupRect.
     */
    private boolean doublePageMode = true;
    /**
     * In double-page mode, page 0 stands alone and later pages pair as (1,2), (3,4) and so on;
     * without it, pages pair as (0,1), (2,3).
     */
    private boolean coverPageMode = true;
    /**
     * When set, loadPages sizes each page from its crop bounds moved to the origin instead of its
     * full size.
     */
    private boolean cropMode;
    /**
     * Refreshed from resources in onConfigurationChanged and passed to the layout on each
     * updatePageLayout.
     */
    private boolean portraitOrientation = true;

    // Pagination state
    private int pageCount = 0;
    /**
     * Gates onLayout and updatePageLayout: nothing is laid out until a load job returns true.
     */
    private boolean pagesLoaded = false;
    /**
     * Doubles as a stop request for a running load loop; the loop returns false as soon as it sees
     * it set.
     */
    private boolean loading = false;
    /**
     * Forces onLayout to rebuild the page layout, drop all children and scroll back to
     * currentPage.
     */
    private boolean needsLayout = false;
    /**
     * The job in flight, kept so the next loadPages can remove it from the worker before queueing
     * a new one.
     */
    private CPDFWorker.Job<Boolean> loadJob;
    /**
     * Index of the page treated as current; updateCurrentPage and setDisplayPageIndex change it
     * and callbacks hear of each change.
     */
    private int currentPage = 0;
    /**
     * Target page of the last setDisplayPageIndex call; a new touch down resets it to -1, after
     * which the posted jump reports currentPage instead.
     */
    private int pendingPage = -1;

    // Viewport state
    private float offsetX = 0;
    /**
     * Together with offsetX, the top-left of the viewport in content coordinates; onLayout
     * subtracts these from page rects to place children.
     */
    private float offsetY = 0;
    /**
     * Kept between minScale and 50 by setScale and onScale.
     */
    private float scale = 1.0f;
    /**
     * Lower bound for scale, 0.5 or 1.0 depending on setMinScaleEnable.
     */
    private float minScale = 0.5f;
    // Rendering / invalidation
    private boolean pendingLayoutRefresh = false;
    /**
     * Set by a configuration change so the next onLayout rebuilds the layout once, then cleared
     * there.
     */
    private boolean configurationChanged = false;
    /**
     * When false, onInterceptTouchEvent always returns false and children get touches first.
     */
    protected boolean interceptTouchEnabled = false;
    /**
     * Wraps refreshHqAp; onJumping removes any pending run of it from the message queue.
     */
    private Runnable refreshHqApRunnable = () -> refreshHqAp();

    // Page data
    private List<RectF> pageRects;
    private SparseArray<RectF> pageSizes;

    // Zoom gesture focus
    private float focusX;
    /**
     * Gesture focus in view coordinates, captured in onScaleBegin and reused by every onScale step
     * of the same gesture.
     */
    private float focusY;
    /**
     * Focus position as a fraction of the page group's width, captured in paged mode so zoom can
     * keep the same part of the group under the finger.
     */
    private float focusRatioX;
    private float focusRatioY;

    // Internal / reusable helpers
    protected boolean touchScrollEnabled = true;               // whether scroll handling is enabled
    /**
     * Filled in each onLayout: key is a page number near the viewport, value is true once a child
     * for that page has been laid out this pass.
     */
    private SparseBooleanArray visiblePages = new SparseBooleanArray();
    /**
     * Taken from the measure specs in onMeasure; used for the viewport rect, the centre-line test
     * in updateCurrentPage and clamping in onScale.
     */
    private int viewWidth, viewHeight;                         // current measured view size
    private RectF tempRect = new RectF();                      // reusable rect helper
    private int backgroundColor = Color.WHITE;                 // reading background color


    // Scroll end related
    private Runnable endScrollRunnable = () -> dispatchEndScroll();
    /**
     * Posted on every drag, fling and scroll step; when it runs it cancels any pending end notice,
     * so onEndScroll fires only after activity stops.
     */
    private Runnable scrollingRunnable = () -> dispatchScrolling();

    // Callbacks
    protected ArraySet<IReaderViewCallback> readerViewCallbacks = new ArraySet<>();
    protected boolean pageRemovalPending = false;
    /**
     * onLayout collects children to drop here first and removes them after the loop, so the child
     * indices it walks stay valid.
     */
    private ArrayList<PageView> pagesToRemove = new ArrayList<>();
    /**
     * Set by onLongPress and cleared on the next down; while set, onTouchEvent stops feeding the
     * scroll handler.
     */
    private boolean isLongPressed = false;
    // Image add related
    private int addImagePage;
    /**
     * Page and point stored for other code to read through the getters; nothing in this class uses
     * them itself.
     */
    private PointF addImagePoint;

    protected boolean selectionMode = false;
    protected boolean editModeActive = false;

    // Page spacing related
    protected int pageSpacing = 0;
    protected int pageSpacingHorizontal = 0;
    protected int pageSpacingVertical = 0;
    protected boolean pageSpacingEnabled = false;
    protected int pageSpacingGap = 0;
    protected boolean pageSpacingFlag = true;

    /**
     * Reused by onLayout: the visible area in content coordinates, rebuilt from the offsets and
     * view size each pass.
     */
    private final RectF viewport = new RectF();

    // Keyboard input listener
    CPDFEditPageRenderKeyboardInputListener keyboardInputListener;
    // Touch mode / view mode
    protected CPDFReaderView.TouchMode touchMode = CPDFReaderView.TouchMode.BROWSE;
    /**
     * isEditMode is true only for the PDFEDIT view mode combined with the EDIT touch mode.
     */
    protected CPDFReaderView.ViewMode viewMode = CPDFReaderView.ViewMode.VIEW;
    OnSelectEditAreaChangeListener selectEditAreaChangeListener = null;
    /**
     * Page numbers that must get a forced high-quality refresh; set by reloadPages(List), shrunk
     * by removeHQApListIndex and read when refresh tasks are posted.
     */
    List<Integer> reloadPageNums = null;

    /**
     * When false, onTouchEvent never passes events to the scale detector.
     */
    protected boolean canScale = true;
    /**
     * Blocks scrolling across the page-flow axis (read by the scroll handlers).
     */
    boolean lockCrossScroll = false;
    /**
     * Only stored here through setEditAreaMoving.
     */
    protected boolean editAreaMoving = false;

    // Add input connection for IME
    InputConnection inputConnection = new EditOverlayHelper.ReaderInputConnection(this, true, this);

    /**
     * Every constructor ends in init, so the handlers, layouts, detectors and worker exist before
     * any setter runs.
     */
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
     * Builds both scroll handlers and both layouts up front so setContinueMode only has to swap
     * references; each handler reports back to this view as its scroll listener.
     */
    private void init(Context context) {
        this.pageViewPool = new PageViewPool(this);
        this.continuousScrollHandler = new ReaderScrollHandler(this);
        this.pagedScrollHandler = new SingleScrollHelper(this);
        this.continuousScrollHandler.setScrollListener(this);
        this.pagedScrollHandler.setScrollListener(this);
        // continueMode starts true, so the continuous handler and layout are active until
        // setContinueMode(false).
        this.scrollHandler = continueMode ? continuousScrollHandler : pagedScrollHandler;
        this.continuousPageLayout = new ContinuousPageLayout(this);
        this.pagedPageLayout = new PagedPageLayout(this);
        this.pageLayout = continueMode ? continuousPageLayout : pagedPageLayout;
        this.scaleGesture = new CustomScaleGesture(context, this);
        this.gestureDetector = new GestureDetector(context, this);
        // Key events from the focused view are routed to onKey, which turns them into the keyboard
        // callbacks below.
        this.setOnKeyListener(this);
        this.worker = new CPDFWorker();
        // A ViewGroup skips its own drawing by default; clearing that flag lets this view draw.
        this.setWillNotDraw(false);
        this.setBackground(null);
    }

    /**
     * Stops in-progress rendering on every child; called before scale changes so no child finishes
     * a bitmap at the old scale.
     */
    private void cancelChildRendering() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageView pv = (PageView) getChildAt(i);
            if (pv != null) {
                pv.cancelRendering();
            }
        }
    }

    /**
     * Posting defers the per-page refresh until the current message, such as the scroll step that
     * reported the stop, has finished.
     */
    private void postRefreshFlingEnd() {
        post(() -> refreshFlingEndAll());
    }


    /**
     * Marks each child for a forced high-quality update when its page is listed in reloadPageNums
     * and queues its fling-end refresh.
     */
    private void refreshFlingEndAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (reloadPageNums != null && reloadPageNums.contains(pageView.getPageNum())) {
                pageView.setForceUpdateHQAp(true);
            } else {
                pageView.setForceUpdateHQAp(false);
            }
            // Removing before posting keeps at most one pending copy of the task per page, however
            // often this runs.
            pageView.removeCallbacks(pageView.refreshFlinEndTask);
            pageView.post(pageView.refreshFlinEndTask);
        }
    }

    /**
     * Queues the high-quality refresh task on each child, again removing any pending copy first.
     */
    private void refreshHqAp() {
        // Refresh visible pages
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageView pageView = (PageView) getChildAt(i);
            pageView.removeCallbacks(pageView.refreshHqAPTask);
            pageView.post(pageView.refreshHqAPTask);
        }
    }

    /**
     * Same as refreshHqAp, but first sets the force flag on each child from reloadPageNums;
     * scheduleApRefresh(true) posts this.
     */
    private void refreshHqApForPages() {
        // Refresh visible pages
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (reloadPageNums != null && reloadPageNums.contains(pageView.getPageNum())) {
                pageView.setForceUpdateHQAp(true);
            } else {
                pageView.setForceUpdateHQAp(false);
            }
            pageView.removeCallbacks(pageView.refreshHqAPTask);
            pageView.post(pageView.refreshHqAPTask);
        }
    }

    /**
     * Both conditions are required; onCreateInputConnection and setScrollOffset branch on this.
     */
    protected boolean isEditMode() {
        return viewMode == CPDFReaderView.ViewMode.PDFEDIT && touchMode == CPDFReaderView.TouchMode.EDIT;
    }

    /**
     * Sets needsLayout so the next onLayout rebuilds the page rects and scrolls back to
     * currentPage; the same pattern is used by the other mode setters.
     */
    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
        this.needsLayout = true;
        requestLayout();
        invalidate();
    }

    /**
     * Matches the upper bound hard-coded in setScale and onScale.
     */
    public float getScaleMax() {
        return 50f;
    }
    
    public float getScaleMin() {
        return minScale;
    }

    /**
     * Only the floor changes; the current scale is not re-clamped until the next setScale or
     * pinch.
     */
    public void setMinScaleEnable(boolean enable) {
        if (enable) {
            minScale = 0.5f;
        } else {
            minScale = 1.0f;
        }
    }

    /**
     * Written to both layouts so the spacing survives a switch between continuous and paged mode;
     * no layout pass is requested here.
     */
    protected void setPageSpacing(int spacing) {
        if (continuousPageLayout != null) {
            continuousPageLayout.pageSpacing = spacing;
        }
        if (pagedPageLayout != null) {
            pagedPageLayout.pageSpacing = spacing;
        }
    }

    public void setDoublePageMode(boolean doublePageMode) {
        this.doublePageMode = doublePageMode;
        this.needsLayout = true;
        requestLayout();
        invalidate();
    }

    /**
     * Swaps handler and layout together so scrolling and page placement always follow the same
     * mode.
     */
    public void setContinueMode(boolean continueMode) {
        this.continueMode = continueMode;
        this.scrollHandler = continueMode ? continuousScrollHandler : pagedScrollHandler;
        this.pageLayout = continueMode ? continuousPageLayout : pagedPageLayout;
        this.needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setCoverPageMode(boolean coverPageMode) {
        this.coverPageMode = coverPageMode;
        this.needsLayout = true;
        requestLayout();
        invalidate();
    }

    public void setCropMode(boolean cropMode) {
        // Pages are reloaded only when the value actually changes, after it is set.
        boolean changed = cropMode != this.cropMode;
        this.cropMode = cropMode;
        if (changed) {
            reloadPages();
        }
    }

    public boolean isVerticalMode() {
        return verticalMode;
    }

    public boolean isDoublePageMode() {
        return doublePageMode;
    }

    public boolean isContinueMode() {
        return continueMode;
    }

    public boolean isCoverPageMode() {
        return coverPageMode;
    }

    public boolean isCropMode() {
        return cropMode;
    }

    /** Deletes the files below the given path recursively; the path itself is deleted when deleteOriginal is set and it is a file or an empty directory. */
    private void deleteRecursively(String path, boolean deleteOriginal) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File originalFile = new File(path);
            // Children are always deleted with deleteOriginal true, so whole subtrees are removed
            // below the given path.
            if (originalFile.isDirectory()) {
                File[] files = originalFile.listFiles();
                for (File f : files) {
                    deleteRecursively(f.getAbsolutePath(), true);
                }
            }

            if (deleteOriginal) {
                if (!originalFile.isDirectory()) {
                    originalFile.delete();
                } else {
                    // A directory is deleted only when the recursive pass emptied it; if any child
                    // file could not be deleted, the directory stays.
                    if (originalFile.listFiles().length == 0) {
                        originalFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the walk is printed and swallowed, so callers never see a
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // closeConnection exists only from API 24, so older versions just drop the reference;
        // after detach getInputConnection returns null.
        if (inputConnection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputConnection.closeConnection();
            }
            inputConnection = null;
        }
        // Releases Glide's memory cache, then the pooled page views and any queued worker jobs.
        clearGlideMemory();
        super.onDetachedFromWindow();
        if (pageViewPool != null) {
            pageViewPool.clear();
        }
        if (worker != null) {
            worker.clearAll();
        }
    }

    protected void setRenderKeyboardInputListener(CPDFEditPageRenderKeyboardInputListener renderKeyboardInputListener) {
        this.keyboardInputListener = renderKeyboardInputListener;
    }

    /**
     * Each keyboard callback forwards to the render listener and does nothing when none has been
     * set.
     */
    @Override
    public void onKeyboardDelete() {

        if (keyboardInputListener != null) {
            keyboardInputListener.onDelete();
        }
    }

    @Override
    public void onKeyboardSection() {
        if (keyboardInputListener != null) {
            keyboardInputListener.onSection();
        }
    }

    @Override
    public void onKeyboardUp() {
        if (keyboardInputListener != null) {
            keyboardInputListener.onUp();
        }
    }

    @Override
    public void onKeyboardDown() {
        if (keyboardInputListener != null) {
            keyboardInputListener.onDown();
        }
    }

    @Override
    public void onKeyboardLeft() {
        if (keyboardInputListener != null) {
            keyboardInputListener.onLeft();
        }
    }

    @Override
    public void onKeyboardRight() {
        if (keyboardInputListener != null) {
            keyboardInputListener.onRight();
        }
    }

    @Override
    public void onKeyboardTextInput(CharSequence text, CharSequence getTextBeforeCursor) {
        if (keyboardInputListener != null) {
            keyboardInputListener.onTextInput(text, getTextBeforeCursor);
        }
    }

    @Override
    public void onKeyboardComposingText(CharSequence text) {
        if (keyboardInputListener != null) {
            keyboardInputListener.onComposingText(text);
        }
    }

    /**
     * Only ACTION_DOWN events of these six keys are consumed, so their ACTION_UP and all other
     * keys return false. Delete maps to onKeyboardDelete, Enter to onKeyboardSection and the four
     * D-pad keys to the matching directions.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardDelete();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardSection();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardUp();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardDown();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardLeft();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            onKeyboardRight();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // In edit mode the IME gets plain text input with no extract UI and no enter action, and
        // talks to the shared inputConnection; otherwise the default behaviour applies.
        if (isEditMode()) {
            outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_NONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            return inputConnection;
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    /**
     * Refreshes the connection's state before returning it, so callers read current values.
     */
    public InputConnection getInputConnection() {
        if (inputConnection != null) {
            ((EditOverlayHelper.ReaderInputConnection) inputConnection).refresh();
        }
        return inputConnection;
    }

    /**
     * Storing the document and starting a load are one step; the view shows nothing new until that
     * load succeeds.
     */
    public void setPDFDocument(CPDFDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
        loadPages();
    }

    public void reloadPages() {
        loadPages();
    }

    /**
     * The list is kept by reference; removeHQApListIndex later removes entries from this same
     * list.
     */
    public void reloadPages(List<Integer> reloadPages) {
        reloadPageNums = reloadPages;
        loadPages();
    }

    public CPDFDocument getPDFDocument() {
        return pdfDocument;
    }

    /**
     * Looks only at laid-out children, so a page without a child reports false. Edges count as
     * inside: a page whose bottom is exactly 0 is still reported on screen.
     */
    public boolean isPageInScreen(int pageNum) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageView pv = (PageView) getChildAt(i);
            if (pv == null) {
                continue;
            }
            if (pageNum != pv.getPageNum()) {
                continue;
            }
            return (pv.getTop() <= getHeight() && pv.getBottom() >= 0) && (pv.getLeft() <= getWidth() && pv.getRight() >= 0);
        }
        return false;
    }

    void clearGlideMemory() {
        Glide glide = Glide.get(getContext());
        if (glide != null) {
            glide.clearMemory();
        }
    }

    /**
     * Clears Glide's disk cache and then deletes a folder of that name under the external cache
     * directory; loadPages calls this at the start of every load.
     */
    void clearDiskCache() {
        Glide glide = Glide.get(getContext());
        if (glide != null) {
            glide.clearDiskCache();
        }
        deleteRecursively(getContext().getExternalCacheDir() + File.separator + "image_manager_disk_cache", true);
    }

    /**
     * Reports loading, replaces any earlier load job and queues a new one that measures each page.
     * The results land in pageRects and onPostExecute triggers the first layout.
     */
    private void loadPages() {
        if (documentStatusCallback != null) {
            documentStatusCallback.onLoading();
        }
        loading = true;
        // Removes the previous job from the worker queue before a new one is queued.
        cancelJob(loadJob);
        loadJob = new CPDFWorker.Job<Boolean>() {
            @Override
            public Boolean doInBackground() {
                // The flag set to stop the previous load is cleared here too: the caller clears it
                // after queueing this job, which may come after the loop below has checked it.
                loading = false;
                clearDiskCache();
                if (pdfDocument == null) {
                    if (documentStatusCallback != null) {
                        documentStatusCallback.onLoadFailed();
                    }
                    return false;
                }
                // pageRects is rebuilt from scratch with room for every page, and the document's
                // cached pages are released before the pages are read again.
                pageCount = pdfDocument.getPageCount();
                pageRects = Collections.synchronizedList(new ArrayList<>(pageCount));
                pageSizes = new SparseArray<>(pageCount);
                pdfDocument.releaseAllPages();
                for (int i = 0; i < pageCount; i++) {
                    // Set by the next loadPages call, this aborts the loop and returns false, so
                    // onPostExecute leaves pagesLoaded false.
                    if (loading) {
                        return false;
                    }
                    CPDFPage page = pdfDocument.pageAtIndex(i);
                    RectF size = null;
                    if (page != null) {
                        if (cropMode) {
                            size = new RectF(page.getCropBounds());
                            // Moving the crop rect to the origin turns, for example, crop bounds
                            // (50, 40, 550, 740) into (0, 0, 500, 700), so only the visible size
                            // is kept.
                            size.offset(-size.left, -size.top);
                        } else {
                            size = page.getSize();
                        }
                        // A page that loads but has no size fails the whole load.
                        if (size == null) {
                            if (documentStatusCallback != null) {
                                documentStatusCallback.onLoadFailed();
                            }
                            return false;
                        }
                    } else {
                        // When the page object is unavailable, the document-level size is used,
                        // and a missing size becomes an empty rect instead of a failure.
                        size = pdfDocument.getPageSize(i);
                        if (size == null)
                            size = new RectF();
                    }
                    // pageRects is a synchronized list; the explicit lock keeps this indexed add
                    // atomic with any other code that locks the same list.
                    synchronized (pageRects) {
                        pageRects.add(i, size);
                    }
                }
                return true;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                clearGlideMemory();
            }

            // Only success is handled here; failures have already been reported from
            // doInBackground.
            @Override
            public void onPostExecute(Boolean result) {
                pagesLoaded = result;
                if (pagesLoaded) {
                    needsLayout = true;
                    requestLayout();
                    invalidate();
                    if (documentStatusCallback != null) {
                        documentStatusCallback.onLoadComplete();
                    }
                }
            }
        };
        equeueJob(loadJob);
        loading = false;
        // Clearing pagesLoaded right away makes onLayout and updatePageLayout skip until the new
        // job succeeds, so the old rects are not laid out meanwhile.
        pagesLoaded = false;
    }

    /**
     * Quietly does nothing when no worker exists.
     */
    public void equeueJob(CPDFWorker.Job job) {
        if (worker != null) {
            worker.enqueue(job);
        }
    }

    public void cancelJob(CPDFWorker.Job job) {
        if (worker != null) {
            worker.clear(job);
        }
    }

    /**
     * Decides whether the page passed in should become currentPage. The existing current page is
     * kept while it crosses the viewport's centre line on the flow axis, or its leading edge sits
     * exactly at the offset. Example: viewHeight 1000 and offsetY 2000 put the centre line at
     * 2500; a page spanning 2400 to 3400 crosses it. Only when the current page fails this test is
     * the given page tried, and callbacks hear of a change only when the number really changed.
     */
    private void updateCurrentPage(int page) {
        if (pageLayout == null) {
            return;
        }
        boolean takePageNum = false;
        RectF rectF = pageLayout.getPageRect(currentPage);
        if (verticalMode) {
            // viewHeight / 2 is integer division, so an odd height drops its half pixel.
            if (rectF.top < offsetY + viewHeight / 2 && rectF.bottom > offsetY + viewHeight / 2 || (rectF.top == offsetY)) {
                takePageNum = true;
            }
        } else {
            if (rectF.left < offsetX + viewWidth / 2 && rectF.right > offsetX + viewWidth / 2 || (rectF.left == offsetX)) {
                takePageNum = true;
            }
        }
        int lastPageNum = currentPage;
        if (!takePageNum) {
            rectF = pageLayout.getPageRect(page);
            if (verticalMode) {
                if (rectF.top < offsetY + viewHeight / 2 && rectF.bottom > offsetY + viewHeight / 2) {
                    currentPage = page;
                }
            } else {
                if (rectF.left < offsetX + viewWidth / 2 && rectF.right > offsetX + viewWidth / 2) {
                    currentPage = page;
                }
            }
        }

        if (lastPageNum != currentPage) {
            for (IReaderViewCallback readerViewPageNumCallback : readerViewCallbacks) {
                if (readerViewPageNumCallback != null) {
                    readerViewPageNumCallback.onMoveToChild(currentPage);
                }
            }
        }
    }

    /**
     * Fires onEndScroll on every callback; it runs 500 ms after a drag, fling or stop unless new
     * scrolling cancels it.
     */
    private void dispatchEndScroll() {
        for (IReaderViewCallback readerViewCallback : readerViewCallbacks) {
            readerViewCallback.onEndScroll();
        }
    }

    /**
     * Cancelling the pending end notice first means a burst of scroll steps ends in a single
     * onEndScroll.
     */
    private void dispatchScrolling() {
        removeCallbacks(endScrollRunnable);
        for (IReaderViewCallback readerViewCallback : readerViewCallbacks) {
            readerViewCallback.onScrolling();
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNum() {
        return currentPage;
    }

    /**
     * Returns the laid-out size of the page (already scaled by the layout) as a rect at the
     * origin, or an empty rect before a layout exists.
     */
    public RectF getPageSize(int pageNum) {
        if (pageLayout == null) {
            return new RectF();
        }
        RectF rectF = pageLayout.getPageRect(pageNum);
        return new RectF(0, 0, rectF.width(), rectF.height());
    }

    /**
     * Clamps the value, stops child rendering and blocks touch scrolling until the next down. It
     * rebuilds the layout now, and 200 ms later scrolls back to currentPage so the page stays in
     * view at the new size.
     */
    public void setScale(float scale) {
        this.scale = Math.max(minScale, Math.min(50f, scale));
        cancelChildRendering();
        touchScrollEnabled = false;
        pendingLayoutRefresh = true;
        updatePageLayout();
        requestLayout();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollHandler.scrollToPage(currentPage);
            }
        }, 200);
    }

    public float getScale() {
        return scale;
    }

    /**
     * Does nothing before the first successful load, so pageRects is never read while it is still
     * being filled.
     */
    protected void updatePageLayout() {
        if (!pagesLoaded || pageLayout == null) {
            return;
        }
        pageLayout.setPageRects(pageRects)
                .setPortraitOrientation(portraitOrientation)
                .setScale(scale)
                .build();
    }

    /**
     * The argument is a page number, looked up with getChild; the child goes back to the pool
     * before it leaves the hierarchy.
     */
    private void recyclePage(int index) {
        View view = getChild(index);
        if (view != null) {
            PageView pageView = (PageView) view;
            pageViewPool.recycle(pageView);
            removeViewInLayout(pageView);
        }
    }

    /**
     * Adds the child at index 0 without another layout request and measures it to the page rect's
     * exact size.
     */
    private void addPageView(PageView pageView, RectF rect) {
        LayoutParams params = pageView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        addViewInLayout(pageView, 0, params, true);
        // OR-ing the EXACTLY mode bits onto the size gives the same spec as
        // MeasureSpec.makeMeasureSpec for any size that fits in the size bits.
        int w = (int) rect.width() | MeasureSpec.EXACTLY;
        int h = (int) rect.height() | MeasureSpec.EXACTLY;
        pageView.measure(w, h);
    }

    /**
     * Linear search over current children by page number; returns null when the page has no child.
     */
    public View getChild(int pageNum) {
        for (int i = 0; i < getChildCount(); i++) {
            PageView childView = (PageView) getChildAt(i);
            if (childView == null) {
                continue;
            }
            if (childView.pageNum == pageNum) {
                return childView;
            }
        }
        return null;
    }

    public float getContentWidth() {
        if (pageLayout == null) {
            return 0;
        }
        return pageLayout.getContentWidth();
    }

    public float getContentHeight() {
        if (pageLayout == null) {
            return 0;
        }
        return pageLayout.getContentHeight();
    }

    protected float getOffsetVertical() {
        return offsetY;
    }

    protected float getOffsetHorizontal() {
        return offsetX;
    }

    /**
     * In edit mode only a layout is requested; otherwise the view is also redrawn.
     */
    protected void setScrollOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        if (isEditMode()) {
            requestLayout();
        } else {
            invalidate();
            requestLayout();
        }
    }

    /**
     * In double-page mode the argument is a page group index, not a page number. With 5 pages and
     * a cover page, groups are {0}, {1,2}, {3,4}, so 2 passes (2 ≤ 2.5) and 3 fails. Without the
     * cover, (5 - 1) / 2 = 2 allows groups {0,1}, {2,3}, {4}.
     */
    boolean isPageValid(int pageNum) {
        if (pageNum < 0) {
            return false;
        }
        if (doublePageMode && coverPageMode) {
            if (pageNum > pageCount / 2f) {
                return false;
            }
        } else if (doublePageMode) {
            if (pageNum > (pageCount - 1) / 2f) {
                return false;
            }
        } else {
            if (pageNum >= pageCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a page number to its group. With a cover page, (index + 1) / 2 sends 0→0, 1→1, 2→1,
     * 3→2; without it, index / 2 sends 0,1→0 and 2,3→1.
     */
    int toPageGroupIndex(int index) {
        if (doublePageMode) {
            if (coverPageMode) {
                index += 1;
                index /= 2;
            } else {
                index /= 2;
            }
        } 
        return index;
    }

    int getPageGroupIndex() {
        return toPageGroupIndex(currentPage);
    }

    /**
     * Returns the union of the rects of the pages in a group. With a cover page, group 2 is pages
     * 3 and 4, and page 4 is left out when it is past the end. Without a cover page, group 1 is
     * pages 2 and 3.
     */
    RectF getPageGroupRect(int index) {
        RectF pageGroupRect = new RectF();
        if (doublePageMode) {
            if (coverPageMode) {
                if (index == 0) {
                    pageGroupRect.set(getPageRect(0));
                } else {
                    index = index * 2;
                    pageGroupRect.set(getPageRect(index - 1));
                    if (index < getPageCount()) {
                        pageGroupRect.union(getPageRect(index));
                    }
                }
            } else {
                index = index * 2;
                pageGroupRect.set(getPageRect(index));
                if (index + 1 < getPageCount()) {
                    pageGroupRect.union(getPageRect(index + 1));
                }
            }
        } else {
            pageGroupRect.set(getPageRect(index));
        }
        return pageGroupRect;
    }

    RectF getPageRect(int index) {
        if (pageLayout == null) {
            return new RectF();
        }
        return pageLayout.getPageRect(index);
    }

    /**
     * Returns the same rect as getPageRect, reached through a protected name.
     */
    protected RectF getPageBounds(int index) {
        if (pageLayout == null) {
            return new RectF();
        }
        return pageLayout.getPageRect(index);
    }

    /**
     * Uses pageLayout directly, so it must only run after a layout exists, as it does from
     * onLayout.
     */
    protected PageView obtainPageView(final int pageNum) {
        PageView pageView = pageViewPool.obtain(pageNum);
        pageView.setParentView(this);
        pageView.setPDFDocument(pdfDocument);
        pageView.setScaleValue(pageLayout.getPageScale(pageNum));
        pageView.initPage();
        return pageView;
    }

    /**
     * Reads the orientation from the view's resources and flags a one-time layout rebuild for the
     * next onLayout, then lets the active scroll handler react.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationChanged = true;
        portraitOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        scrollHandler.onConfigurationChanged(newConfig);
    }

    /**
     * Registers the two page model types with Glide so it can load them as Bitmaps; this is
     * skipped inside the layout editor preview.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.isInEditMode()) {
            Glide glide = Glide.get(this.getContext());
            if (glide != null) {
                Registry registry = glide.getRegistry();
                if (registry != null) {
                    registry.append(pageModel.class, Bitmap.class, new BitmapModelLoader.Factory());
                    registry.append(PageRenderKey.class, Bitmap.class, new pageBitmapLoaderFactory());
                }
                glide.setMemoryCategory(MemoryCategory.NORMAL);
            }
        }

    }

    protected void refreshInputConnection() {
        if (inputConnection != null) {
            ((EditOverlayHelper.ReaderInputConnection) inputConnection).refresh();
        }
    }

    /**
     * Places children for the current offsets. A full rebuild happens only when needed; otherwise
     * existing children are moved, those out of range are recycled, and missing pages get fresh
     * views.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!pagesLoaded) {
            return;
        }
        if (pageLayout == null) {
            return;
        }
        float width = pageLayout.getLayoutWidth();
        float newWidth = getMeasuredWidth();
        // A width change of more than one pixel since the last layout build, for example after a
        // resize, forces a rebuild.
        if (Math.abs(width - newWidth) > 1) {
            needsLayout = true;
        }
        if (needsLayout || configurationChanged) {
            updatePageLayout();
            // A rebuild drops every child so that all pages are re-created from the pool at their
            // new sizes below.
            removeAllViewsInLayout();
            if (scrollHandler != null) {
                scrollHandler.scrollToPage(currentPage);
            }
            needsLayout = false;
            configurationChanged = false;
            // Both the normal and the high-quality refresh are posted, so they run after this
            // layout pass has placed the new children.
            scheduleApRefresh(false);
            scheduleApRefresh(true);
        }
        if (pendingLayoutRefresh) {
            scheduleApRefresh(true);
            pendingLayoutRefresh = false;
        }
        int h;
        // l and r start at the neighbours of currentPage and widen outwards; afterwards each sits
        // one page beyond the last page added.
        int l = currentPage - 1;
        int r = currentPage + 1;
        viewport.set(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
        visiblePages.clear();
        RectF currentRect = pageLayout.getPageRect(currentPage);
        if (RectF.intersects(viewport, currentRect)) {
            visiblePages.put(currentPage, false);
        }
        while (l >= 0) {
            currentRect = pageLayout.getPageRect(l);
            // A page outside the viewport is still added when the page beyond it is inside, and
            // the walk stops only at two misses in a row. With l = 4 missing but page 3 visible,
            // page 4 is added and the walk continues at 3.
            if (!RectF.intersects(viewport, currentRect)) {
                if (l - 1 < 0) {
                    break;
                } else {
                    currentRect = pageLayout.getPageRect(l - 1);
                    if (!RectF.intersects(viewport, currentRect)) {
                        break;
                    }
                }
            }
            h = l;
            l--;
            visiblePages.put(h, false);
        }
        while (r < pageCount) {
            currentRect = pageLayout.getPageRect(r);
            if (!RectF.intersects(viewport, currentRect)) {
                if (r + 1 >= pageCount) {
                    break;
                } else {
                    currentRect = pageLayout.getPageRect(r + 1);
                    if (!RectF.intersects(viewport, currentRect)) {
                        break;
                    }
                }
            }
            h = r;
            r++;
            visiblePages.put(h, false);
        }
        pagesToRemove.clear();
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            int pageNum = pageView.getPageNum();
            // Children outside l..r are dropped; the endpoints themselves are kept, so a child
            // already at page l or r survives this pass.
            if (pageNum > r || pageNum < l) {
                pagesToRemove.add(pageView);
            } else {
                pageView.setScaleValue(pageLayout.getPageScale(pageNum));
                tempRect.set(pageLayout.getPageRect(pageNum));
                // Page rects are in content coordinates; subtracting the offsets turns them into
                // this view's coordinates.
                tempRect.offset(-offsetX, -offsetY);
                pageView.layout((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
                // Marking the page true stops the loop below from creating a second view for it.
                visiblePages.put(pageNum, true);
                updateCurrentPage(pageNum);
            }
        }
        for (PageView pageView : pagesToRemove) {
            pageViewPool.recycle(pageView);
            removeViewInLayout(pageView);
        }
        // Only pages still marked false need a new view; recyclePage first removes any child
        // already holding that number.
        for (int i = 0; i < visiblePages.size(); i++) {
            if (!visiblePages.valueAt(i)) {
                int pageNum = visiblePages.keyAt(i);
                recyclePage(pageNum);
                PageView pageView = obtainPageView(pageNum);
                tempRect.set(pageLayout.getPageRect(pageNum));
                addPageView(pageView, tempRect);
                // The view is measured with the unshifted rect's size, and only then is the rect
                // moved into view coordinates for placement.
                tempRect.offset(-offsetX, -offsetY);
                pageView.layout((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
                updateCurrentPage(pageNum);
            }
        }
    }

    /**
     * Both refreshes are posted, not run directly, so they see the children as this layout pass
     * leaves them.
     */
    private void scheduleApRefresh(boolean isHqAp) {
        if (isHqAp) {
            post(this::refreshHqApForPages);
        } else {
            post(this::refreshNormalApAll);
        }
    }

    private void refreshNormalApAll() {
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView != null) {
                pageView.removeCallbacks(pageView.refershNormalApTask);
                pageView.post(pageView.refershNormalApTask);
            }
        }
    }

    /**
     * viewWidth and viewHeight come straight from the spec sizes whatever the mode, and children
     * are measured with the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    protected void scrollBy(float dx, float dy) {
        if (scrollHandler == null) {
            return;
        }
        scrollHandler.scrollBy(dx, dy);
    }

    /**
     * Scroll animation is driven by the active handler on each frame.
     */
    @Override
    public void computeScroll() {
        if (scrollHandler != null) {
            scrollHandler.computeScroll();
        }
    }

    // ---------------- ScrollHandler.ScrollListener ----------------
    @Override
    public void onNoScroll() {
        // Called when a gesture ends with no scroll: queues the fling-end refresh, cancels a
        // pending scrolling notice and schedules onEndScroll 500 ms later.
        postRefreshFlingEnd();
        removeCallbacks(scrollingRunnable);
        postDelayed(endScrollRunnable, 500);
    }

    @Override
    public void onJumping() {
        // Drops a queued high-quality refresh while a jump is moving the view.
        removeCallbacks(refreshHqApRunnable);
    }

    @Override
    public void onJumpEnd() {
        // After a jump, a high-quality refresh is queued for the pages now shown.
        scheduleApRefresh(true);
    }

    @Override
    public void onFling() {
        // Each fling step posts the scrolling notice, which also cancels any pending end notice.
        post(scrollingRunnable);
    }

    @Override
    public void onFlingEnd() {
        // The same ending sequence as after a drag: high-quality refresh now, end notice 500 ms
        // later unless scrolling resumes.
        scheduleApRefresh(true);
        removeCallbacks(scrollingRunnable);
        postDelayed(endScrollRunnable, 500);
    }

    @Override
    public void onDragging() {
        post(scrollingRunnable);
    }

    @Override
    public void onDragEnd() {
        scheduleApRefresh(true);
        removeCallbacks(scrollingRunnable);
        postDelayed(endScrollRunnable, 500);
    }

    // ---------------- End ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new pointer resets the per-gesture state: scrolling is allowed again, a long press is
        // forgotten and any pending jump target is dropped.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            touchScrollEnabled = true;
            isLongPressed = false;
            pendingPage = -1;
        }
        // The gesture detector sees each event first; the listener methods here return false, so
        // events normally go on to the scale detector and the scroll handler.
        boolean gestureConsumed = gestureDetector != null && gestureDetector.onTouchEvent(event);
        boolean scaleConsumed = false;
        if (!gestureConsumed && scaleGesture != null && canScale) {
            scaleConsumed = scaleGesture.onTouchEvent(event);
        }
        // Feed scroll handler when allowed
        boolean scrollConsumed = false;
        // Touch scrolling stays off after a long press, and after a pinch or setScale until the
        // next down, so zoom and scroll do not fight over the offsets.
        if (touchScrollEnabled && !gestureConsumed && !isLongPressed && scrollHandler != null) {
            scrollConsumed = scrollHandler.onTouchEvent(event);
        }
        return scaleConsumed || gestureConsumed || scrollConsumed || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception happens only when enabled and the default ViewGroup logic agrees.
        return interceptTouchEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public void onViewRemoved(View child) {
        // Runs for every removal path, including removeViewInLayout and removeAllViews, so each
        // dropped PageView releases its resources.
        super.onViewRemoved(child);
        if (child != null && child instanceof PageView) {
            PageView pageView = (PageView) child;
            pageView.release();
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Only records the press; onTouchEvent then stops feeding the scroll handler until the
        // next down.
        isLongPressed = true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Returns false so the detector does not consume the event and the scroll handler still moves
     * the content.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        post(scrollingRunnable);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        post(scrollingRunnable);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Multiplies the scale by the step factor, clamps it to minScale..50 and rebuilds the layout.
     * It then moves the offsets so the content under the gesture focus stays put, and pushes the
     * new offsets to the scroll handler.
     */
    @Override
    public boolean onScale(CustomScaleGesture detector) {
        if (detector == null) {
            return true;
        }

        cancelChildRendering();
        touchScrollEnabled = false;
        float oldScale = scale;
        scale *= detector.getScaleFactor();
        scale = Math.max(minScale, Math.min(50f, scale));
        float scaleRatio = scale / oldScale;
        updatePageLayout();
        if (continueMode) {
            // Keeps the focus point fixed: with offsetY 1000, focusY 500 and scale 1.0 to 1.2,
            // offsetY becomes (1000 + 500) × 1.2 − 500 = 1300.
            offsetX = (offsetX + focusX) * scaleRatio - focusX;
            offsetY = (offsetY + focusY) * scaleRatio - focusY;
            int index = getPageGroupIndex();
            if (verticalMode) {
                // Corrects for the page gaps before the current group, which the line above scaled
                // along with the pages. With group index 3, spacing 20 and ratio 1.2, 3 × 20 × 0.2
                // = 12 is taken off.
                offsetY -= index * pageLayout.pageSpacing * (scaleRatio - 1.0f);
            } else {
                offsetX -= index * pageLayout.pageSpacing * (scaleRatio - 1.0f);
            }
            if (pageLayout != null) {
                // If the content is smaller than the view, the upper bound goes negative and the
                // max pins the offset to 0.
                offsetX = Math.max(0, Math.min(pageLayout.getContentWidth() - viewWidth, offsetX));
                offsetY = Math.max(0, Math.min(pageLayout.getContentHeight() - viewHeight, offsetY));
            }
        } else {
            // In paged mode each axis is handled apart. A group smaller than the view is centred;
            // otherwise the cross axis keeps the focus point, and the flow axis uses the focus
            // ratio from onScaleBegin, clamped inside the group.
            RectF pageGroupRect = getPageGroupRect(getPageGroupIndex());
            if (pageGroupRect.width() < viewWidth) {
                offsetX = pageGroupRect.centerX() - viewWidth / 2;
            } else {
                if (verticalMode) {
                    offsetX = (offsetX + focusX) * scaleRatio - focusX;
                    if (pageLayout != null) {
                        offsetX = Math.max(0, Math.min(pageLayout.getContentWidth() - viewWidth, offsetX));
                    }
                } else {
                    // Places the same fraction of the group under the finger: left 0, width 2000,
                    // ratio 0.25 and focusX 300 give 0 + 500 − 300 = 200.
                    offsetX = pageGroupRect.left + pageGroupRect.width() * focusRatioX - focusX;
                    offsetX = Math.max(pageGroupRect.left, offsetX);
                    offsetX = Math.min(pageGroupRect.right - viewWidth, offsetX);
                }
            }
            if (pageGroupRect.height() < viewHeight) {
                offsetY = pageGroupRect.centerY() - viewHeight / 2;
            } else {
                if (verticalMode) {
                    offsetY = pageGroupRect.top + pageGroupRect.height() * focusRatioY - focusY;
                    offsetY = Math.max(pageGroupRect.top, offsetY);
                    offsetY = Math.min(pageGroupRect.bottom - viewHeight, offsetY);
                } else {
                    offsetY = (offsetY + focusY) * scaleRatio - focusY;
                    if (pageLayout != null) {
                        offsetY = Math.max(0, Math.min(pageLayout.getContentHeight() - viewHeight, offsetY));
                    }
                }
            }
        }
        // The handler keeps its own copy of the offsets, so it must be told or its next scroll
        // would jump back.
        if (scrollHandler != null) {
            scrollHandler.setScrollOffset(offsetX, offsetY);
        }
        requestLayout();
        invalidate();
        return true;
    }

    /**
     * Captures the focus for the whole gesture and, in paged mode only, the focus position as a
     * fraction of the current page group.
     */
    @Override
    public boolean onScaleBegin(CustomScaleGesture detector) {
        if (detector == null) {
            return true;
        }
        cancelChildRendering();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        if (!continueMode) {
            RectF groupRect = getPageGroupRect(getPageGroupIndex());
            // X 轴焦点比例
            if (groupRect.width() > viewWidth) {
                // For a wide group, the ratio is the focus position within the group: offset minus
                // group left plus focus, over the group width.
                focusRatioX = (offsetX - groupRect.left + focusX) / groupRect.width();
            } else {
                // For a narrow group, which sits centred: with viewWidth 1080 and a group width of
                // 880 the margin is 100, so focusX 540 gives (540 − 100) / 880 = 0.5.
                float margin = (viewWidth - groupRect.width()) / 2f;
                focusRatioX = (focusX - margin) / groupRect.width();
            }

            // Y 轴焦点比例
            if (groupRect.height() > viewHeight) {
                focusRatioY = (offsetY - groupRect.top + focusY) / groupRect.height();
            } else {
                float margin = (viewHeight - groupRect.height()) / 2f;
                focusRatioY = (focusY - margin) / groupRect.height();
            }

        }
        return true;
    }

    @Override
    public void onScaleEnd(CustomScaleGesture detector) {
        // Marks a high-quality refresh for the next onLayout, now that the scale has settled.
        pendingLayoutRefresh = true;
        requestLayout();
    }

    /** The page shown (the one setDisplayPageIndex moves to). */
    public int getDisplayPageIndex() {
        return getPageNum();
    }

    /**
     * The short overloads record the jump by default and pass no point.
     */
    public void setDisplayPageIndex(int pageNum) {
        setDisplayPageIndex(pageNum, true);
    }

    public void setDisplayPageIndex(final int pageNum, Point point) {
        setDisplayPageIndex(pageNum, true, point);
    }

    public void setDisplayPageIndex(final int pageNum, boolean isRecordPage) {
        setDisplayPageIndex(pageNum, isRecordPage, null);
    }

    /**
     * Ignores out-of-range numbers, stops any scroll and records the target. The jump itself is
     * posted: it sets currentPage, scrolls there and removes all children so the next layout
     * rebuilds them. It then reports the previous page when asked to record it, and the new page.
     */
    public void setDisplayPageIndex(final int pageNum, final boolean isRecordPage, Point point) {
        if (pageNum + 1 > pageCount || pageNum < 0) {
            return;
        }
        final int lastPageNum = currentPage;
        if (scrollHandler != null) {
            scrollHandler.stopScroll();
        }
        pendingPage = pageNum;
        post(new Runnable() {
            @Override
            public void run() {
                currentPage = pageNum;
                if (scrollHandler != null) {
                    scrollHandler.scrollToPage(pageNum, point);
                }
                removeAllViews();
                if (readerViewCallbacks == null) {
                    return;
                }
                if (isRecordPage) {
                    for (IReaderViewCallback readerViewCallback : readerViewCallbacks) {
                        if (readerViewCallback == null) {
                            continue;
                        }
                        readerViewCallback.onRecordLastJumpPageNum(lastPageNum);
                    }
                }
                for (IReaderViewCallback readerViewCallback : readerViewCallbacks) {
                    if (readerViewCallback == null) {
                        continue;
                    }
                    // pendingPage is still the target unless a touch down between the post and the
                    // run reset it to -1.
                    readerViewCallback.onMoveToChild(pendingPage >= 0 ? pendingPage : currentPage);
                }
            }
        });
    }

    public void setDocumentStatusCallback(IDocumentStatusCallback documentStatusCallback) {
        this.documentStatusCallback = documentStatusCallback;
    }

    public int getReadBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Every child refreshes its background and queues both render tasks so pages are redrawn with
     * the new colour.
     */
    public void setReadBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateChildrenAp();
    }

    /**
     * Callbacks are kept in a set, so the same instance is only added once; null is ignored.
     */
    public void setReaderViewCallback(IReaderViewCallback readerViewCallback) {
        if (readerViewCallback != null) {
            readerViewCallbacks.add(readerViewCallback);
        }
    }

    /**
     * Each child gets its background updated and both refresh tasks re-queued, with pending copies
     * removed first.
     */
    public void invalidateChildrenAp() {
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView != null) {
                pageView.updateBackgroundColor();
                pageView.removeCallbacks(pageView.refershNormalApTask);
                pageView.post(pageView.refershNormalApTask);
                pageView.removeCallbacks(pageView.refreshHqAPTask);
                pageView.post(pageView.refreshHqAPTask);
            }
        }
    }

    /**
     * Queues both refresh tasks for the child showing pageNum; the scan ends at the first null
     * child.
     */
    public void invalidateChildAp(final int pageNum) {
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView != null) {
                if (pageNum != pageView.getPageNum()) {
                    continue;
                }
                pageView.removeCallbacks(pageView.refershNormalApTask);
                pageView.post(pageView.refershNormalApTask);
                pageView.removeCallbacks(pageView.refreshHqAPTask);
                pageView.post(pageView.refreshHqAPTask);
                break;
            } else {
                break;
            }
        }
    }

    public void invalidateAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.invalidate();
            }
        }
    }

    /**
     * Invalidates only the child showing pageNum; the scan stops at the first null child or the
     * first match.
     */
    public void invalidateChild(final int pageNum) {
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView == null) {
                break;
            }
            if (pageNum != pageView.getPageNum()) {
                continue;
            }
            pageView.invalidate();
            break;
        }
    }

    /**
     * Pauses rendering on every current child.
     */
    public void pauseAllRenderProcess() {
        for (int i = 0; i < getChildCount(); i++) {
            PageView pageView = (PageView) getChildAt(i);
            if (pageView != null) {
                pageView.pauseRendering();
            }
        }
    }

    public void setAddImagePage(int addImagePage) {
        this.addImagePage = addImagePage;
    }

    public int getAddImagePage() {
        return addImagePage;
    }

    public void setAddImagePoint(PointF addImagePoint) {
        this.addImagePoint = addImagePoint;
    }

    public PointF getAddImagePoint() {
        return addImagePoint;
    }

    /**
     * The Integer cast makes List.remove remove by value instead of by position; the lock matches
     * the one used where the list is read.
     */
    public void removeHQApListIndex(int pageNum) {
        if (reloadPageNums != null) {
            synchronized (reloadPageNums) {
                reloadPageNums.remove((Integer) pageNum);
            }
        }
    }

    /**
     * Only acts while the paged handler is the active one.
     */
    void adjustPagedVerticalPage() {
        if (this.scrollHandler != null && this.scrollHandler instanceof SingleScrollHelper) {
            SingleScrollHelper horizontalScrollHandler = (SingleScrollHelper) this.scrollHandler;
            horizontalScrollHandler.adjustVerticalPage();
        }
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * Returns the layout's scale for that page, or 1 before any layout exists.
     */
    public float getPDFScale(int pageIndex) {
        if (pageLayout == null) {
            return 1f;
        }
        return pageLayout.getPageScale(pageIndex);
    }

    /**
     * Returns a copy, so callers can change the rect without touching the layout's data.
     */
    public RectF getPageNoZoomSize(int pageIndex) {
        if (pageLayout == null) {
            return new RectF();
        }
        RectF rect = pageLayout.getPageNoZoomRect(pageIndex);
        return new RectF(rect);
    }

    public void setSelectEditAreaChangeListener(OnSelectEditAreaChangeListener listener) {
        this.selectEditAreaChangeListener = listener;
    }

    public OnSelectEditAreaChangeListener getSelectEditAreaChangeListener() {
        return selectEditAreaChangeListener;
    }

    public void setEditAreaMoving(boolean editAreaMoving) {
        this.editAreaMoving = editAreaMoving;
    }

}
