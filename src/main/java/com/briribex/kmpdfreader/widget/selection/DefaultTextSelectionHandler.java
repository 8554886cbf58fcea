/*
 * Lets a user pick text on one page view, either by a fresh drag or by dragging the two handles of
 * an existing selection, and paints the result as translucent rectangles with handle bitmaps.
 * activate registers a task that loads the page and its text page, and until both are set,
 * selectAt and updateSelection do nothing. Touches arrive through dispatchTouch for a fresh drag
 * or through onTouchEvent for handle drags. Both feed updateSelection, which maps view points into
 * page space, asks the text page for the covered lines and maps each line box back into
 * highlightRects. draw lays out the handles from those rectangles, and onTouchEvent hit-tests
 * them; a floating magnifier and the reader's context menu follow the gesture.
 */
package com.briribex.kmpdfreader.widget.selection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briribex.kmpdfkit.document.KMPDFDocument;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextRange;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.R;
import com.briribex.kmpdfreader.util.AsyncCallbacks;
import com.briribex.kmpdfreader.util.BitmapLoader;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.contextmenu.IKMContextMenuShowListener;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultTextSelectionHandler implements TextSelectionHandler {
    private KMPDFDocument document;
    private KMPDFPageView pageView;
    private KMPDFTextPage textPage;
    private KMPDFPage page;
    /**
     * Pending load task, kept so that activate and clear can unregister it from the reader view
     * before it is replaced or dropped.
     */
    private AsyncCallbacks.ResultTask<Boolean> textPageCallback;
    private PopupWindow magnifierPopup;
    private KMSelectionMagnifierView magnifierView;
    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    /**
     * Highlight rectangles in this page view's pixel coordinates, one per selected line, rebuilt
     * by updateSelection and selectAt; an empty list is what most methods treat as nothing
     * selected.
     */
    private ArrayList<RectF> highlightRects = new ArrayList<>();
    private RectF leftHandleRect = new RectF();
    private RectF rightHandleRect = new RectF();
    private RectF leftHandleHitRect = new RectF();
    private RectF rightHandleHitRect = new RectF();
    /**
     * True while a handle, rather than a fresh drag, is being moved through onTouchEvent;
     * draggingStartHandle then says which end the finger controls.
     */
    private boolean draggingHandle = false;
    private boolean draggingStartHandle = false;
    /**
     * Recomputed on each draw as the rectangle with the smallest top and the one with the largest
     * bottom, which anchor the left and right handles.
     */
    private RectF firstLineRect = new RectF();
    private RectF lastLineRect = new RectF();
    /**
     * Selection ends in page view pixels; these are the anchors that updateSelection converts into
     * page space.
     */
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private Paint highlightPaint;
    private Paint handlePaint;
    /**
     * active is set by activate and cleared by clear; hasSelection marks a word picked by
     * selectAt, so that onTouchEvent keeps handling touches even after the highlight list empties.
     */
    private boolean active = false;
    private boolean hasSelection = false;
    /**
     * Set for the length of a dispatchTouch gesture so that onTouchEvent ignores the same events.
     */
    private boolean touchDown = false;
    private SelectionListener selectionListener;
    private boolean handlesVisible = true;
    /**
     * Full copy of the reader view, allocated lazily by updateMagnifier and recycled by clear;
     * magnifierBitmap holds the square cropped from it and is reused across moves.
     */
    private Bitmap pageSnapshot;
    private Bitmap magnifierBitmap;
    private ArrayList<TextSelection> selections = new ArrayList<>();

    /**
     * Loads the two handle images and builds the magnifier popup. The popup takes the reader
     * view's measured size when that view is attached, and falls back to the screen size
     * otherwise.
     */
    public DefaultTextSelectionHandler(Context ctx, KMPDFPageView pageView) {
        this.pageView = pageView;
        this.highlightPaint = new Paint();
        this.highlightPaint.setAntiAlias(true);
        // ARGB colour: black with alpha 0x33, so the text under a highlight stays visible.
        this.highlightPaint.setColor(0x33000000);

        this.handlePaint = new Paint();
        this.handlePaint.setAntiAlias(true);

        this.leftHandleBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_select_left);
        this.rightHandleBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_select_right);

        magnifierView = new KMSelectionMagnifierView(ctx);
        magnifierView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View pv = pageView.getParentView();
        if (pv != null && pv.isAttachedToWindow()) {
            magnifierPopup = new PopupWindow(magnifierView, pv.getMeasuredWidth(), pv.getMeasuredHeight());
        }
        else
        {
            magnifierPopup = new PopupWindow(magnifierView, DisplayUtils.getScreenWidth(ctx), DisplayUtils.getScreenHeight(ctx));
        }
        // Neither touchable nor focusable, so touches keep reaching the page while the magnifier
        // is visible.
        magnifierPopup.setTouchable(false);
        magnifierPopup.setFocusable(false);
    }

    /**
     * Returns an empty ARGB bitmap the size of the reader view, or null when the page view has no
     * parent; updateMagnifier fills it.
     */
    private Bitmap createSnapshot() {
        View v = pageView.getParentView();
        if (v == null) return null;

        return Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Tells the reader's context-menu listener to dismiss; does nothing unless the parent is a
     * KMPDFReaderView with a listener set.
     */
    private void hideContextMenu()
    {
        ReaderView rv = null;
        PageView pageView = this.pageView;
        if (pageView == null)
            return;

        rv = pageView.getParentView();
        if (rv != null && rv instanceof KMPDFReaderView)
        {
            IKMContextMenuShowListener listener = ((KMPDFReaderView)rv).getContextMenuShowListener();
            if (listener == null)
                return;

            listener.onContextMenuDismiss();
        }
    }

    /**
     * Shows the text-selection context menu around the whole highlight, under the same parent and
     * listener conditions as hideContextMenu.
     */
    private void showContextMenu()
    {
        ReaderView rv = null;
        PageView pageView = this.pageView;
        if (pageView == null)
            return;

        rv = pageView.getParentView();
        if (rv != null && rv instanceof KMPDFReaderView)
        {
            IKMContextMenuShowListener listener = ((KMPDFReaderView)rv).getContextMenuShowListener();
            if (listener == null)
                return;

            // Unions every highlight rectangle into one box and divides it by the page scale, so
            // the menu receives unscaled coordinates. For example, rectangles (10,10,50,20) and
            // (10,25,30,35) at scale 2 union to (10,10,50,35) and become (5,5,25,17.5).
            if (highlightRects != null && highlightRects.size() > 0)
            {
                RectF rect = null;
                for (RectF r : highlightRects)
                {
                    if (rect == null)
                    {
                        rect = new RectF(r);
                    }
                    else
                    {
                        rect.union(r);
                    }
                }
                if (rect != null && !rect.isEmpty())
                {
                    KMMathUtils.scaleRectF(rect, rect, 1f/this.pageView.getScaleValue());
                    listener.onContextMenuShow(this.pageView, IKMContextMenuShowListener.ContextMenuType.SelectText, rect);
                }
            }
        }
    }

    /**
     * Places the popup at the view's top-left screen position, 2 pixels lower; skipped when the
     * view is null or not attached to a window.
     */
    private void showPopupAt(PopupWindow popup, View pageView) {
        if (pageView == null || !pageView.isAttachedToWindow()) return;
        int[] location = new int[2];
        pageView.getLocationOnScreen(location);
        popup.showAtLocation(pageView, Gravity.NO_GRAVITY, location[0], location[1] + 2);
    }

    /**
     * Redraws the whole reader view into the snapshot on each call, then crops a square around the
     * touch point into the magnifier. x and y are page view coordinates, so adding the page view's
     * left and top shifts them into the reader view's frame, which the snapshot uses.
     */
    private void updateMagnifier(float x, float y) {
        if (pageSnapshot == null || pageSnapshot.isRecycled()) {
            pageSnapshot = createSnapshot();
        }
        ReaderView parent = pageView.getParentView();
        float dragX = x + pageView.getLeft();
        float dragY = y + pageView.getTop();
        if (pageSnapshot != null && !pageSnapshot.isRecycled() && parent != null) {
            BitmapLoader.drawViewToBitmap(parent, pageSnapshot);
            // Square area around the touch point that is shown enlarged
            int centerX = (int) dragX;
            int centerY = (int) dragY;
            // Half the edge, so the source square is 212 by 212 pixels; a touch at (300,500) in
            // reader coordinates crops (194,394,406,606).
            int magnifierEdge = 106;
            Rect src = new Rect(centerX - magnifierEdge, centerY - magnifierEdge, centerX + magnifierEdge, centerY + magnifierEdge);
            // Allocated once at the square's fixed size and reused, since every source rectangle
            // has the same dimensions.
            if (magnifierBitmap == null || magnifierBitmap.isRecycled()) {
                magnifierBitmap = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
            }
            BitmapLoader.cropBitmap(pageSnapshot, magnifierBitmap, src);
        }
        // Shows the crop in a 300 by 300 box centred horizontally on the touch point with its
        // bottom edge at the point, so it sits above the finger.
        magnifierView.setMagnifierBitmap(magnifierBitmap, new RectF(dragX - 150, dragY - 300, dragX + 150, dragY));
    }

    /**
     * Paints each highlight and, in the same pass, finds the topmost and bottommost lines. Handles
     * are drawn only when handlesVisible is set, which dispatchTouch turns off during a fresh
     * drag.
     */
    @Override
    public void draw(Canvas canvas) {
        if (highlightRects == null || highlightRects.size() <= 0) return;
        firstLineRect.setEmpty();
        lastLineRect.setEmpty();
        for (RectF rect : highlightRects) {
            // Strict comparisons keep the first rectangle found when two share a top or a bottom.
            if (firstLineRect.isEmpty()) {
                firstLineRect.set(rect);
            }
            else if (firstLineRect.top > rect.top) {
                firstLineRect.set(rect);
            }
            if (lastLineRect.isEmpty()) {
                lastLineRect.set(rect);
            }
            else if (lastLineRect.bottom < rect.bottom) {
                lastLineRect.set(rect);
            }
            canvas.drawRect(rect, highlightPaint);
        }
        if (handlesVisible) {
            // Handles are 40-pixel squares hanging below the line. With a first line of
            // (100,50,300,70), the left handle becomes (60,70,100,110), left of the line start;
            // the right handle sits right of the last line's end. onTouchEvent hit-tests these
            // rectangles.
            float size = 40;
            leftHandleRect.set(firstLineRect.left - size, firstLineRect.bottom, firstLineRect.left, firstLineRect.bottom + size);
            rightHandleRect.set(lastLineRect.right, lastLineRect.bottom, lastLineRect.right + size, lastLineRect.bottom + size);
            canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, handlePaint);
            canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, handlePaint);
        }
    }

    /**
     * Unregisters the pending load and drops page, so selectAt and updateSelection return early
     * until activate runs again. Also frees the snapshot, which updateMagnifier recreates when
     * needed.
     */
    @Override
    public void clear() {
        active = false;
        if (pageView != null) {
            ReaderView pv = pageView.getParentView();
            if (pv != null) {
                pv.removeTaskListener(textPageCallback);
            }
        }
        page = null;
        highlightRects.clear();
        selections.clear();
        if (pageSnapshot != null && !pageSnapshot.isRecycled()) {
            pageSnapshot.recycle();
            pageSnapshot = null;
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Handles a fresh drag gesture; the listener passed in here is used instead of the stored one.
     */
    @Override
    public boolean dispatchTouch(MotionEvent event, SelectionListener listener) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                handlesVisible = false;
                // Start and end begin at the same point, so updateSelection leaves the highlight
                // empty until the finger has moved one page unit along either axis.
                startPoint.set(event.getX(), event.getY());
                endPoint.set(event.getX(), event.getY());
                updateSelection(startPoint, endPoint);
                ReaderView pageView = this.pageView.getParentView();
                showPopupAt(magnifierPopup, pageView);
                updateMagnifier(event.getX(), event.getY());
                this.pageView.invalidate();
                if (listener != null) listener.onSelectionStarted(page, selections);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchDown = false;
                magnifierPopup.dismiss();
                if (listener != null) {
                    // Recomputes with the final points before reporting; a listener that returns
                    // true ends the selection through reset. Without a listener, nothing is
                    // recomputed here.
                    updateSelection(startPoint, endPoint);
                    if (listener.onSelectionFinished(page, selections)) {
                        reset();
                    }
                }
                handlesVisible = true;
                // Returns true only when some text stayed highlighted, so callers can tell an
                // empty drag from a real selection.
                if (highlightRects.isEmpty()) {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                endPoint.set(event.getX(), event.getY());
                updateSelection(startPoint, endPoint);
                updateMagnifier(event.getX(), event.getY());
                if (listener != null) listener.onSelectionChanging(page, selections);
                this.pageView.invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks the handler active even when no document is set, in which case no page loads and
     * selection stays inert. Otherwise it replaces any earlier load task with one that resolves
     * page and textPage for this page number; the task returns false when either is missing.
     */
    @Override
    public void activate() {
        active = true;
        if (document == null) return;

        if (pageView != null) {
            ReaderView pv = pageView.getParentView();
            if (pv != null) {
                pv.removeTaskListener(textPageCallback);
                textPageCallback = new AsyncCallbacks.ResultTask<Boolean>() {
                    @Override
                    public Boolean execute() {
                        page = document.pageAtIndex(pageView.getPageNum());
                        if (page == null) {
                            return false;
                        }
                        textPage = page.getTextPage();
                        return textPage != null;
                    }
                };
                pv.addTaskListener(textPageCallback);
            }
        }
    }

    /**
     * Selects the single word under a view point. The point is divided by the scale and mapped
     * into page space, and the word's box is mapped back and rescaled into one highlight.
     */
    @Override
    public boolean selectAt(float x, float y) {
        if (textPage == null || page == null) return false;
        if (pageView == null) return false;
        ReaderView pv = pageView.getParentView();
        if (pv == null) return false;
        handlesVisible = true;
        highlightRects.clear();
        float s = pageView.getScaleValue();
        RectF contentRect = pv.getPageContentRect(pageView.getPageNum());
        if (contentRect.isEmpty()) return false;
        ReaderView parentView = pageView.getParentView();
        if (parentView != null && parentView instanceof KMPDFReaderView) {
            PointF point = page.convertPointToPage(((KMPDFReaderView)parentView).isCropMode(), contentRect.width(), contentRect.height(), new PointF(x / s, y / s));
            TextSelection ts = textPage.getSelectionForWordPos(point);
            if (ts == null || ts.getRectF() == null) {
                return false;
            }

            // Rejects words whose box is under one page unit wide or tall; it returns false with
            // the highlight already cleared above.
            if (Math.abs(ts.getRectF().width()) < 1.0f || Math.abs(ts.getRectF().height()) < 1.0f) {
                return false;
            }
            RectF rect = page.convertRectFromPage(((KMPDFReaderView)parentView).isCropMode(), contentRect.width(), contentRect.height(), ts.getRectF());
            KMMathUtils.scaleRectF(rect, rect, s);
            highlightRects.add(rect);
            selections.clear();
            selections.add(ts);
            pageView.invalidate();
            showContextMenu();
            // Installs a listener that hides the context menu when a handle drag starts and shows
            // it when the drag ends. Each callback returns false, so finishing a drag never
            // triggers reset.
            setListener(new SelectionListener() {
                @Override
                public boolean onSelectionStarted(KMPDFPage kmpdfPage, List<TextSelection> selections) {
                    hideContextMenu();
                    return false;
                }

                @Override
                public boolean onSelectionFinished(KMPDFPage kmpdfPage, List<TextSelection> selections) {
                    showContextMenu();
                    return false;
                }

                @Override
                public boolean onSelectionChanging(KMPDFPage kmpdfPage, List<TextSelection> selections) {
                    return false;
                }
            });
            hasSelection = true;
            return true;
        }

        return false;
    }

    /**
     * Replaces the highlight with rectangles from the caller and empties selections, so the drawn
     * area has no text selection behind it; draw uses these rectangles directly as page view
     * pixels.
     */
    @Override
    public void setHighlights(ArrayList<RectF> rects) {
        highlightRects.clear();
        highlightRects.addAll(rects);
        selections.clear();
    }

    @Override
    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Ends the selection entirely: it removes the highlight, the stored listener and the handle
     * positions, and dismisses the context menu. It invalidates only if something was highlighted.
     */
    @Override
    public void reset() {
        hasSelection = false;
        if (highlightRects != null && highlightRects.size() > 0) {
            highlightRects.clear();
            pageView.invalidate();
        }
        selectionListener = null;
        selections.clear();
        // Emptied handle rectangles give empty hit areas, so no handle can be grabbed until draw
        // lays them out from a new highlight.
        leftHandleRect.setEmpty();
        rightHandleRect.setEmpty();
        hideContextMenu();
    }

    /**
     * Returns the live list, which later updates rewrite in place.
     */
    @Override
    public List<TextSelection> getSelections() {
        return selections;
    }

    /**
     * Handles drags of the two handles on an existing selection. It returns false during a
     * dispatchTouch gesture, and when nothing is highlighted, no word is selected and no handle is
     * held.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDown) return false;
        if (highlightRects == null || highlightRects.size() <= 0) {
            if (!hasSelection && !draggingHandle) {
                return false;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Re-anchors both ends from the current highlight, at the left-centre of the first
                // rectangle and the right-centre of the last, so moving one handle keeps the other
                // end where the text currently ends.
                int count = highlightRects.size();
                if (count > 0) {
                    startPoint.set(highlightRects.get(0).left, highlightRects.get(0).centerY());
                    endPoint.set(highlightRects.get(count - 1).right, highlightRects.get(count - 1).centerY());
                }
                ReaderView pageView = this.pageView.getParentView();
                boolean bShow = false;
                // Hit areas are twice the size of the drawn handles
                float left = leftHandleRect.width();
                float top = leftHandleRect.height();
                float x = leftHandleRect.centerX();
                float y = leftHandleRect.centerY();
                leftHandleHitRect.set(x - left, y - top, x + left, y + top);
                float right = rightHandleRect.width();
                float bottom = rightHandleRect.height();
                float x2 = rightHandleRect.centerX();
                float y2 = rightHandleRect.centerY();
                rightHandleHitRect.set(x2 - right, y2 - bottom, x2 + right, y2 + bottom);

                if (leftHandleHitRect.contains(event.getX(), event.getY())) {
                    draggingHandle = true;
                    draggingStartHandle = true;
                    showPopupAt(magnifierPopup, pageView);
                    bShow = true;
                } else if (rightHandleHitRect.contains(event.getX(), event.getY())) {
                    draggingHandle = true;
                    draggingStartHandle = false;
                    showPopupAt(magnifierPopup, pageView);
                    bShow = true;
                }
                else
                {
                    draggingHandle = false;
                }

                if (selectionListener != null && bShow) {
                    selectionListener.onSelectionStarted(page, selections);
                }

                // Consumes the down event only when a handle was hit; otherwise the event passes
                // on without clearing anything.
                return draggingHandle;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (draggingHandle) {
                    magnifierPopup.dismiss();
                    if (selectionListener != null && selectionListener.onSelectionFinished(page, selections)) {
                        reset();
                    }
                    return true;
                }
                // A release that was not a handle drag breaks out to the shared tail, which clears
                // the highlight.
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingHandle) {
                    float dragX = event.getX();
                    float dragY = event.getY();
                    // Offsets the point 20 pixels up and toward the text, because each handle sits
                    // below and outside its line end: the start point moves right and the end
                    // point left. A finger at (60,110) on the start handle sets the start to
                    // (80,90).
                    if (draggingStartHandle) {
                        dragX += 20;
                        dragY -= 20;
                        startPoint.set(dragX, dragY);
                        updateMagnifier(dragX, dragY);
                    }
                    else
                    {
                        dragX -= 20;
                        dragY -= 20;
                        endPoint.set(dragX, dragY);
                        updateMagnifier(dragX, dragY);
                    }
                    updateSelection(startPoint, endPoint);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanging(page, selections);
                    }
                    this.pageView.invalidate();
                    return true;
                }
                break;
        }
        // Reached by a release or move that is not a handle drag; it drops the highlight
        // rectangles but keeps selections and hasSelection.
        highlightRects.clear();
        pageView.invalidate();
        return false;
    }

    /**
     * Rebuilds highlightRects from two view-space points. Both points are divided by the scale and
     * mapped into page space using the crop mode and content size. The text page then returns the
     * character range between them and splits it into one selection per line, and each line box is
     * mapped back and multiplied by the scale. The highlight is cleared first, so any early return
     * below leaves nothing drawn.
     */
    public void updateSelection(PointF start, PointF end) {
        if (start == null || end == null || textPage == null || page == null) return;
        if (pageView == null) return;
        ReaderView parentView = pageView.getParentView();
        if (parentView == null) return;
        highlightRects.clear();
        float s = pageView.getScaleValue();
        RectF contentRect = parentView.getPageContentRect(pageView.getPageNum());
        if (contentRect.isEmpty()) return;

        PointF p1 = new PointF();
        PointF p2 = new PointF();
        KMMathUtils.scalePointF(start, p1, 1f/s);
        KMMathUtils.scalePointF(end, p2, 1f/s);
        p1 = page.convertPointToPage(parentView.isCropMode(), contentRect.width(), contentRect.height(), p1);
        p2 = page.convertPointToPage(parentView.isCropMode(), contentRect.width(), contentRect.height(), p2);
        // Points less than one page unit apart on both axes count as a tap: no range is requested,
        // and the previous selections list stays as it was.
        if (Math.abs(p1.x - p2.x) < 1.0f && Math.abs(p1.y - p2.y) < 1.0f) return;

        TextRange range;
        // The point with the larger page y, or p1 when both are equal, is passed first, so
        // dragging in either direction yields the same range.
        if (p1.y < p2.y) {
            range = textPage.getCharsRangeAtPos(p2, p1, 10f, 10f);
        }
        else {
            range = textPage.getCharsRangeAtPos(p1, p2, 10f, 10f);
        }
        // This local array shadows the field; the field is refilled from it, and a null result
        // leaves the field empty.
        TextSelection[] selections = textPage.getSelectionsByLineForRange(range);
        this.selections.clear();
        if (selections != null) {
            this.selections.addAll(Arrays.asList(selections));
        }
        for (TextSelection ts : this.selections) {
            RectF sr = ts.getRectF();
            RectF rect = page.convertRectFromPage(((KMPDFReaderView)parentView).isCropMode(), contentRect.width(), contentRect.height(), sr);
            KMMathUtils.scaleRectF(rect, rect, s);
            highlightRects.add(rect);
        }
        View v = pageView;
        if (v != null) {
            v.invalidate();
        }
    }

    /**
     * Must be called before activate, since activate loads nothing without a document.
     */
    public void setDocument(KMPDFDocument document) {
        this.document = document;
    }
}
