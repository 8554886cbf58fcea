/*
 * Holds a markup annotation's display state and decides when a tap selects it. refreshBounds
 * converts the annotation rect and each quad rect from page space to unzoomed view space, and sets
 * the highlight paint from the annotation's color and alpha. hitTest uses those quads to decide
 * selection, then shows the context menu and hands zoomed copies of the quads to the page's
 * selection helper, registering this proxy as its listener. onTouchEvent only takes a gesture
 * whose press lands in hitRect, hiding the menu on press and showing it again on lift.
 */
package com.briribex.kmpdfreader.proxy;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFMarkupAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;
import com.briribex.kmpdfreader.utils.DisplayUtils;
import com.briribex.kmpdfreader.widget.selection.TextSelectionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * a proxy of markup annotation.
 * hit-tests its quad rectangles and hands them to the page's text selection helper when selected.
 */
public abstract class MarkupAnnotationProxy extends ContextMenuRenderer<KMPDFMarkupAnnotation> implements TextSelectionHandler.SelectionListener {
    public KMPDFMarkupAnnotation annotation;
    public Paint highlightPaint = new Paint();
    public RectF bounds = new RectF();
    /**
     * One rect per quad in unzoomed view units; it keeps its previous value when the annotation
     * reports no quads.
     */
    public RectF[] quadRects;
    private TextSelectionHandler selectionHelper;
    /**
     * Zoomed region whose presses onTouchEvent claims; nothing in this class sets it.
     */
    public RectF hitRect = new RectF();
    /**
     * Rotation is copied from the page in refreshBounds; at 0 or 180 the quads are treated as
     * stacked top to bottom, otherwise left to right.
     */
    public int rotation, color;
    public KMPDFTextPage textPage;
    public int accentColor = Color.parseColor("#48B7F7");

    public Paint borderPaint;
    public float strokeWidth;

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFMarkupAnnotation annotation) {
        super.attach(readerView, pageView, page, annotation);
        textPage = page.getTextPage();
        this.annotation = annotation;
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);

        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(accentColor);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));

    }

    @Override
    public KMPDFMarkupAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public void refreshBounds() {
        if (readerView != null && pageView != null && page != null) {
            RectF boundsSrc = readerView.getPageContentRect(pageView.getPageNum());
            // An empty content rect leaves bounds, quads and paint as they were.
            if (boundsSrc.isEmpty()) {
                return;
            }
            bounds.set(page.convertRectFromPage(readerView.isCropMode(), boundsSrc.width(), boundsSrc.height(), annotation.getRect()));

            color = annotation.getColor();
            RectF[] rects = annotation.getQuadRects();
            // A null or empty quad array leaves quadRects unchanged.
            if (rects != null && rects.length > 0) {
                int len = rects.length;
                quadRects = new RectF[len];
                for (int i = 0; i < len; i++) {
                    quadRects[i] = page.convertRectFromPage(readerView.isCropMode(), boundsSrc.width(), boundsSrc.height(), rects[i]);
                }
            }

            // A color of 0 makes the highlight paint fully transparent; otherwise the annotation's
            // alpha replaces the alpha carried in the color.
            if (color != 0) {
                highlightPaint.setColor(color);
                highlightPaint.setAlpha(annotation.getAlpha());
            } else {
                highlightPaint.setAlpha(0);
            }
            rotation = page.getRotation();
        }
    }

    @Override
    public boolean hitTest(float docRelX, float docRelY) {
        // Cleared first, so every path that does not select ends deselected.
        setSelected(false);

        if (bounds != null && bounds.contains(docRelX, docRelY)) {
            // A tap on a markup that is not editable returns false and stays deselected.
            if (!checkEditable()) {
                return false;
            }
            if (quadRects != null && quadRects.length > 0) {
                // Without a page, a tap counts only when it falls inside one of the quads.
                if (page == null) {
                    for (RectF rectF : quadRects) {
                        if (rectF.contains(docRelX, docRelY)) {
                            setSelected(true);
                            break;
                        }
                    }
                } else {
                    RectF topRect = null;
                    RectF bottomRect = null;
                    // Finds the quad that reaches highest (smallest top) and the one that reaches
                    // lowest (largest bottom), or for other rotations the leftmost and rightmost;
                    // copies are taken so quadRects is not changed.
                    for (RectF rect : quadRects) {
                        if (rotation == 0 || rotation == 180) {
                            if (topRect == null) {
                                topRect = new RectF(rect);
                            } else {
                                if (topRect.top > rect.top) {
                                    topRect.set(rect);
                                }
                            }
                            if (bottomRect == null) {
                                bottomRect = new RectF(rect);
                            } else {
                                if (bottomRect.bottom < rect.bottom) {
                                    bottomRect.set(rect);
                                }
                            }

                        } else {
                            if (topRect == null) {
                                topRect = new RectF(rect);
                            } else {
                                if (topRect.left > rect.left) {
                                    topRect.set(rect);
                                }
                            }
                            if (bottomRect == null) {
                                bottomRect = new RectF(rect);
                            } else {
                                if (bottomRect.right < rect.right) {
                                    bottomRect.set(rect);
                                }
                            }
                        }
                    }

                    // The middle band spans bounds between the first and last line, so taps in the
                    // gaps between lines also select. For example quads (10,10,90,20),
                    // (0,30,100,40), (0,50,60,60) with bounds (0,10,100,60) give a middle band of
                    // (0,20,100,50).
                    RectF middleRect = new RectF();
                    if (rotation == 0 || rotation == 180) {
                        middleRect.set(bounds.left, topRect.bottom, bounds.right, bottomRect.top);

                    } else {
                        middleRect.set(topRect.right, bounds.top, bottomRect.left, bounds.bottom);
                    }

                    if (middleRect.contains(docRelX, docRelY) || topRect.contains(docRelX, docRelY) || bottomRect.contains(docRelX, docRelY)) {
                        setSelected(true);
                    }

                }
            }
        }

        if (isSelected()) {
            showContextMenu(readerView, pageView, bounds);

            if (pageView != null && pageView instanceof KMPDFPageView) {
                KMPDFPageView pageView = (KMPDFPageView) this.pageView;
                selectionHelper = pageView.getSelectionHelper();
                // With no helper the selection and the shown menu stand, but no quads are
                // highlighted.
                if (selectionHelper == null)
                    return isSelected();

                // The helper is given copies of the quads multiplied by the page's current zoom.
                float zoom = pageView.getScaleValue();
                selectionHelper.setListener(this);
                if (quadRects != null) {
                    List<RectF> selectedRects = new ArrayList<>(quadRects.length);
                    for (RectF rectF : quadRects) {
                        RectF scaledRectF = new RectF();
                        KMMathUtils.scaleRectF(rectF, scaledRectF, zoom);
                        selectedRects.add(scaledRectF);
                    }
                    selectionHelper.setHighlights(selectedRects);
                }

            }

        }

        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside hitRect returns false; a press inside hides the menu.
                if (hitRect != null && hitRect.contains(event.getX(), event.getY())) {
                    hideContextMenu(readerView);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                showContextMenu(readerView, pageView, bounds);
                break;
        }

        // Every event other than an ACTION_DOWN outside hitRect returns true.
        return true;
    }
}
