/*
 * Draws a link annotation's area over its page and reacts to taps and drags on it. refreshBounds
 * converts the annotation's page rect into pageRect, an unzoomed view rect that draw scales by
 * zoom and that hitTest checks taps against. A tap inside pageRect follows the link, or, when
 * links are being added, selects it and shows its menu. Once it is selected, onTouchEvent moves
 * pageRect with the finger, and on lift a task queued on the reader view converts pageRect back to
 * page space and writes it to the annotation. hitRect and the corner rects that onTouchEvent tests
 * are only set by draw while the link is selected.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFLinkAnnotation;
import com.briribex.kmpdfkit.document.KMPDFDestination;
import com.briribex.kmpdfkit.document.KMPDFDocument;
import com.briribex.kmpdfkit.document.action.KMPDFAction;
import com.briribex.kmpdfkit.document.action.KMPDFGoToAction;
import com.briribex.kmpdfkit.document.action.KMPDFUriAction;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.IPDFErrorMessageCallback;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;
import com.briribex.kmpdfreader.utils.DisplayUtils;
import com.briribex.kmpdfreader.utils.LinkOpener;
import com.briribex.kmpdfreader.utils.task.ResultTask;

/**
 * a proxy of link annotation.
 * follows the link when tapped, or lets the link rectangle be moved and resized while links are being added.
 */
public class LinkAnnotationProxy extends ContextMenuRenderer<KMPDFLinkAnnotation> {
    /**
     * The annotation given to attach, read by refreshBounds, followLink and the queued update
     * task.
     */
    private KMPDFLinkAnnotation annotation;
    /**
     * pageRect multiplied by the current zoom, rebuilt on every draw.
     */
    private RectF rect = new RectF();
    /**
     * The annotation rect in view units at zoom 1; hitTest, the drag and the commit all work on
     * this rect.
     */
    private RectF pageRect = new RectF();
    private int accentColor = Color.parseColor("#48B7F7");
    private Paint fillPaint;

    private Paint borderPaint;
    private Paint handlePaint;
    private float strokeWidth;
    private float handleSize;
    private float handleRadius;
    /**
     * The zoomed link rect grown by handleSize on every side, set in draw only while selected;
     * onTouchEvent claims no press outside it.
     */
    private RectF hitRect = new RectF();
    /**
     * In draw this first holds a copy of rect, then is reused as the dashed border through the
     * four corner-square centers.
     */
    private RectF topLeftHandle = new RectF();
    private RectF topRightHandle = new RectF();
    private RectF bottomLeftHandle = new RectF();
    private RectF bottomRightHandle = new RectF();
    /**
     * With topRightHandle, bottomLeftHandle and bottomRightHandle, one of the four corner squares
     * passed to getCornerDragMode; this one sits below-right.
     */
    private RectF handleBounds = new RectF();
    /**
     * Raw screen position of the previous touch event, so each move applies only the delta since
     * the last event.
     */
    private float lastRawX, lastRawY;
    /**
     * Chosen on ACTION_DOWN and applied to every move that follows it.
     */
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;
    /**
     * Pending commit, kept so a new press or a newer commit can remove it from the reader view
     * first.
     */
    private ResultTask<Boolean> updateTask;

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFLinkAnnotation annotation) {
        // super.attach sets readerView, pageView and page, which the other methods here read.
        super.attach(readerView, pageView, page, annotation);
        this.annotation = annotation;
        fillPaint = new Paint();
        fillPaint.setColor(0x1E0071EE);
        fillPaint.setStyle(Paint.Style.FILL);

        // Sizes are converted from dp so frame and handles keep the same physical size on any
        // screen density.
        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1f);
        handleSize  = DisplayUtils.dpToPx(readerView.getContext(), 20f);
        handleRadius= DisplayUtils.dpToPx(readerView.getContext(), 4f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(accentColor);
        borderPaint.setStrokeWidth(strokeWidth);
        // Dashes of 10 px drawn, 8 px skipped.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(accentColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Context context, Canvas canvas, float zoom) {
        // With a KMPDFReaderView that has link highlight off, nothing is drawn and hitRect and the
        // corner squares are not refreshed; other reader views always draw.
        if (readerView instanceof KMPDFReaderView) {
            if (!((KMPDFReaderView) readerView).isLinkHighlight()) {
                return;
            }
        }
        // For example pageRect (50,50,100,75) at zoom 2 gives rect (100,100,200,150).
        KMMathUtils.scaleRectF(pageRect, rect, zoom);
        if (isSelected()) {
            topLeftHandle.set(rect);
            // With rect (100,100,200,150) and handleSize 20, hitRect becomes (80,80,220,170).
            hitRect.set(topLeftHandle.left - handleSize, topLeftHandle.top - handleSize,
                    topLeftHandle.right + handleSize, topLeftHandle.bottom + handleSize);
            // The next four squares sit just outside the corners: here (80,80,100,100) above-left,
            // then (200,80,220,100) above-right, (80,150,100,170) below-left and handleBounds
            // (200,150,220,170) below-right.
            topRightHandle.set(topLeftHandle.left - handleSize, topLeftHandle.top - handleSize,
                    topLeftHandle.left, topLeftHandle.top);
            bottomLeftHandle.set(topLeftHandle.right, topLeftHandle.top - handleSize,
                    topLeftHandle.right + handleSize, topLeftHandle.top);
            bottomRightHandle.set(topLeftHandle.left - handleSize, topLeftHandle.bottom,
                    topLeftHandle.left, topLeftHandle.bottom + handleSize);
            handleBounds.set(topLeftHandle.right, topLeftHandle.bottom,
                    topLeftHandle.right + handleSize, topLeftHandle.bottom + handleSize);

            // The border runs through the square centers, so it is rect grown by half a handle:
            // (90,90,210,160) in the example.
            topLeftHandle.set(topRightHandle.centerX(), topRightHandle.centerY(),
                    handleBounds.centerX(), handleBounds.centerY());

            canvas.drawRect(topLeftHandle, borderPaint);
            canvas.drawCircle(topRightHandle.centerX(), topRightHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomLeftHandle.centerX(), bottomLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomRightHandle.centerX(), bottomRightHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(handleBounds.centerX(), handleBounds.centerY(), handleRadius, handlePaint);
        }

        // translucent fill over the link area
        canvas.drawRect(rect, fillPaint);
    }

    @Override
    public void refreshBounds() {
        if (page != null && readerView != null && pageView != null) {
            // The content rect gives the width and height the conversion targets; an empty one
            // means the page has no size yet, so pageRect keeps its old value.
            RectF bounds = readerView.getPageContentRect(pageView.getPageNum());
            if (bounds.isEmpty()) {
                return;
            }
            // Crop mode is passed so the converted rect matches the region actually shown.
            pageRect.set(page.convertRectFromPage(readerView.isCropMode()
                    , bounds.width(), bounds.height(), annotation.getRect()));
        }
    }

    @Override
    public boolean hitTest(float docRelX, float docRelY) {
        // Cleared first so a miss always leaves the link deselected; a tap inside returns true
        // even when the reader view is no KMPDFReaderView, consuming it with no action.
        setSelected(false);
        if (pageRect != null && pageRect.contains(docRelX, docRelY)) {
            if (readerView != null && readerView instanceof KMPDFReaderView) {
                KMPDFReaderView view = (KMPDFReaderView)readerView;
                // select for editing while adding links, otherwise follow the link
                if (view.getCurrentFocusedType() == KMPDFAnnotation.Type.LINK && view.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT) {
                    setSelected(true);
                    showContextMenu(readerView, pageView, pageRect);
                } else {
                    followLink(view.getKmpdfDocument(), annotation);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public KMPDFLinkAnnotation getAnnotation() {
        return annotation;
    }

    public void followLink(KMPDFDocument doc, KMPDFLinkAnnotation annotation) {
        // An explicit destination wins; the link action is only consulted when getDestination
        // returns null.
        KMPDFDestination dest = annotation.getDestination(doc);
        if (dest != null) {
            readerView.setDisplayPageIndex(dest.getPageIndex());
        } else {
            KMPDFAction action = annotation.getLinkAction();
            if (action != null) {
                // Only GoTo and URI actions do anything; every other type falls to default and the
                // tap ends here.
                switch (action.getActionType()) {
                    case PSO_PDFActionType_GoTo:
                        KMPDFGoToAction gotoAction = (KMPDFGoToAction) action;
                        KMPDFDestination gotoDest = gotoAction.getDestination(doc);
                        // A GoTo whose destination cannot be resolved leaves the page unchanged.
                        if (gotoDest != null) {
                            readerView.setDisplayPageIndex(gotoDest.getPageIndex());
                        }
                        break;
                    case PSO_PDFActionType_URI:
                        KMPDFUriAction uriAction = (KMPDFUriAction) action;
                        String uri = uriAction.getUri();
                        // LinkOpener reports back through this callback; the two failure cases are
                        // forwarded as error ids to the reader's error callback, if one is set,
                        // and the success cases do nothing.
                        LinkOpener.open(readerView.getContext(), uri, new LinkOpener.Callback() {
                            @Override
                            public void onNoEmailApp() {
                                if (readerView != null && readerView instanceof KMPDFReaderView) {
                                    IPDFErrorMessageCallback callback = ((KMPDFReaderView)readerView).getPdfErrorMessageCallback();
                                    if (callback != null)
                                        callback.onErrorMessage(IPDFErrorMessageCallback.ErrorId.NO_EMAIL_APP);
                                }
                            }

                            @Override
                            public void onNoBrowserApp() {
                                if (readerView != null && readerView instanceof KMPDFReaderView) {
                                    IPDFErrorMessageCallback callback = ((KMPDFReaderView)readerView).getPdfErrorMessageCallback();
                                    if (callback != null)
                                        callback.onErrorMessage(IPDFErrorMessageCallback.ErrorId.NO_BROWSE_APP);
                                }
                            }

                            @Override
                            public void onEmailAppOpened() {

                            }

                            @Override
                            public void onBrowserOpened() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen deltas are divided by the page scale to get unzoomed units; with no page view
        // the scale stays 1.
        float scale = 1f;
        if (pageView != null)
            scale = pageView.getScaleValue();
        float dx, dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside hitRect, as last set by a selected draw, starts a drag;
                // returning false leaves the gesture to other handlers.
                if (hitRect != null && hitRect.contains(event.getX(), event.getY())) {
                    // Which corner square holds the press decides the drag mode used for the whole
                    // gesture.
                    dragMode = AnnotationDragHelper.getCornerDragMode(
                            event.getX(), event.getY(),
                            topRightHandle, bottomLeftHandle, bottomRightHandle, handleBounds);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // The menu is hidden and any pending commit is dropped, so an older rect
                    // cannot be written while the user is dragging.
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE: {
                // For example a 30 px finger move at scale 1.5 moves pageRect by 20 units.
                dx = (event.getRawX() - lastRawX) / scale;
                dy = (event.getRawY() - lastRawY) / scale;
                // pageRect is changed in place; the annotation itself is only written after the
                // finger lifts.
                AnnotationDragHelper.applyDragToRect(annotation, pageRect, dragMode, dx, dy, scale);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null) {
                    pageView.invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // On lift the new rect is queued for commit and the menu reappears at the new
                // pageRect.
                scheduleRectUpdate();
                showContextMenu(readerView, pageView, pageRect);
                break;
        }

        // Every event except an ACTION_DOWN outside hitRect returns true.
        return true;
    }

    private void scheduleRectUpdate() {
        if (readerView != null) {
            // Removing the earlier task leaves only the latest rect commit queued.
            readerView.removeTaskListener(updateTask);
            updateTask = new ResultTask<Boolean>() {
                @Override
                public Boolean execute() {
                    PageView pageView = LinkAnnotationProxy.this.pageView;
                    ReaderView readerView = LinkAnnotationProxy.this.readerView;
                    // The task reads the proxy's fields when it runs and returns false if any
                    // piece is gone, the page or annotation is invalid, or the rect is empty.
                    if (readerView != null && pageView != null
                            && page != null && page.isValid()
                            && getPageRectOf(LinkAnnotationProxy.this) != null
                            && !getPageRectOf(LinkAnnotationProxy.this).isEmpty()
                            && getAnnotationOf(LinkAnnotationProxy.this) != null
                            && getAnnotationOf(LinkAnnotationProxy.this).isValid()) {
                        int curPg = LinkAnnotationProxy.this.pageView.getPageNum();
                        RectF bounds = LinkAnnotationProxy.this.readerView.getPageContentRect(curPg);
                        if (bounds.isEmpty()) {
                            return false;
                        }

                        // Reverse of the conversion in refreshBounds, using the same content size
                        // and crop mode.
                        RectF rect = LinkAnnotationProxy.this.page.convertRectToPage(readerView.isCropMode(), bounds.width(), bounds.height(), getPageRectOf(LinkAnnotationProxy.this));
                        boolean result = getAnnotationOf(LinkAnnotationProxy.this).setRect(rect);
                        if (result) {
                            // On success pageRect is rebuilt from the rect the annotation now
                            // holds.
                            refreshBounds();
                        }
                        return result;
                    }
                    return false;
                }
            };
            readerView.addTaskListener(updateTask);
        }
    }

    /**
     * Returns the live field, not a copy, so changes made through it move the link on screen.
     */
    public static RectF getPageRectOf(LinkAnnotationProxy proxy) {
        return proxy.pageRect;
    }

    public static KMPDFLinkAnnotation getAnnotationOf(LinkAnnotationProxy proxy) {
        return proxy.annotation;
    }
}
