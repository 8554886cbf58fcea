/*
 * Draws a squiggly-underline annotation as a wavy path along each of its quad rects, and rewrites
 * the annotation from a new text selection. draw builds wavePath from quadRects, rotation and
 * viewScale. It reuses the path until the path is emptied or the view scale changes, so steady
 * redraws only stroke the cached path. When a selection finishes, applySelection stores the
 * selected text, the union rect and the quad rects in the annotation and regenerates its
 * appearance. It then clears wavePath so the next draw rebuilds it, and reshows the context menu.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFMarkupAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquigglyAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

import java.util.List;

/**
 * 波浪线注释
 * 在缩放改变时需要重新创建一个“Path”。
 */
public class SquigglyAnnotationProxy extends MarkupAnnotationProxy {
    /**
     * Cached wave for all quads at lastScale; an empty path forces a rebuild on the next draw.
     */
    private Path wavePath = new Path();
    /**
     * View scale that wavePath was built for; updated after each draw.
     */
    private float lastScale;
    /**
     * Scratch rect holding the current quad scaled to the view.
     */
    private RectF scaledRect = new RectF();

    @Override
    public void bind(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFMarkupAnnotation annotation) {
        super.bind(readerView, pageView, page, annotation);
        // Round joins and caps with a stroke style make the chained quadratic segments read as one
        // smooth line.
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Context context, Canvas canvas, float viewScale) {
        if (quadRects == null) {
            return;
        }
        int len = quadRects.length;
        // Rebuilds when the path is missing or empty, or when the scale moved by more than 0.001,
        // so tiny float differences do not trigger a rebuild.
        boolean shouldRefresh = wavePath == null
                || wavePath.isEmpty()
                || Math.abs(lastScale - viewScale) > 0.001f;
        if (shouldRefresh) {
            if (wavePath == null) {
                wavePath = new Path();
            } else {
                wavePath.reset();
            }
            for (int i = 0; i < len; ++i) {
                KMMathUtils.scaleRectF(quadRects[i], scaledRect, viewScale);
                float h = 0;
                float w = 0;
                // h is the quad's thickness across the text and w its length along it; for 90 and
                // 270 the rect's width and height swap roles.
                switch (rotation) {
                    case 0:
                    case 180:
                        h = Math.abs(scaledRect.height());
                        w = Math.abs(scaledRect.width());
                        break;
                    default:
                        h = Math.abs(scaledRect.width());
                        w = Math.abs(scaledRect.height());
                        break;
                }
                // The wave's amplitude grows with the thickness and never falls below 1; for
                // example, h 32 gives dy 7.
                float dy = 6 * h / 32 + 1;
                float dx = 3 * viewScale;
                // Points are 3 view-scale units apart. For example, w 100 at viewScale 2 gives dx
                // 6 and ceil(100/6) = 17 points, with the last one ending at 96.
                int pointCount = (int) Math.ceil(w / dx);
                // The default branch covers 0 and any rotation not listed. Each branch ends with
                // continue, which applies to the enclosing for loop and moves on to the next quad.
                switch (rotation) {
                    default:
                        for (int j = 0; j < pointCount; ++j) {
                            // Each quad starts a new contour with moveTo, so separate quads are
                            // not joined.
                            if (j == 0) {
                                wavePath.moveTo(
                                        scaledRect.left,
                                        scaledRect.bottom
                                );
                            } else if (j % 2 == 1) {
                                // Odd steps bend toward bottom - dy and even steps toward bottom +
                                // dy, each with its control point half a step back, giving one
                                // full wave every two steps along the bottom edge.
                                wavePath.quadTo(
                                        scaledRect.left + (j - 0.5f) * dx,
                                        scaledRect.bottom - dy,
                                        scaledRect.left + j * dx,
                                        scaledRect.bottom
                                );
                            } else {
                                wavePath.quadTo(
                                        scaledRect.left + (j + 1 - 1.5f) * dx,
                                        scaledRect.bottom + dy,
                                        scaledRect.left + j * dx,
                                        scaledRect.bottom
                                );
                            }
                        }
                        continue;
                    case 90:
                        // For 90 the wave runs down the left edge, and unlike the horizontal cases
                        // the segment end points also alternate, between left - dy and left + dy.
                        for (int j = 0; j < pointCount; ++j) {
                            if (j == 0) {
                                wavePath.moveTo(
                                        scaledRect.left,
                                        scaledRect.top
                                );
                            } else if (j % 2 == 1) {
                                wavePath.quadTo(
                                        scaledRect.left + dy,
                                        scaledRect.top + (j - 0.5f) * dx,
                                        scaledRect.left - dy,
                                        scaledRect.top + j * dx
                                );
                            } else {
                                wavePath.quadTo(
                                        scaledRect.left - dy,
                                        scaledRect.top + (j + 1 - 1.5f) * dx,
                                        scaledRect.left + dy,
                                        scaledRect.top + j * dx
                                );
                            }
                        }
                        continue;
                    case 180:
                        // For 180 the wave follows the top edge instead of the bottom.
                        for (int j = 0; j < pointCount; ++j) {
                            if (j == 0) {
                                wavePath.moveTo(
                                        scaledRect.left,
                                        scaledRect.top
                                );
                            } else if (j % 2 == 1) {
                                wavePath.quadTo(
                                        scaledRect.left + (j - 0.5f) * dx,
                                        scaledRect.top - dy,
                                        scaledRect.left + j * dx,
                                        scaledRect.top
                                );
                            } else {
                                wavePath.quadTo(
                                        scaledRect.left + (j + 1 - 1.5f) * dx,
                                        scaledRect.top + dy,
                                        scaledRect.left + j * dx,
                                        scaledRect.top
                                );
                            }
                        }
                        continue;
                    case 270:
                        // For 270 the wave runs down the right edge, mirroring the 90 case.
                        for (int j = 0; j < pointCount; ++j) {
                            if (j == 0) {
                                wavePath.moveTo(
                                        scaledRect.right,
                                        scaledRect.top
                                );
                            } else if (j % 2 == 1) {
                                wavePath.quadTo(
                                        scaledRect.right + dy,
                                        scaledRect.top + (j - 0.5f) * dx,
                                        scaledRect.right - dy,
                                        scaledRect.top + j * dx
                                );
                            } else {
                                wavePath.quadTo(
                                        scaledRect.right - dy,
                                        scaledRect.top + (j + 1 - 1.5f) * dx,
                                        scaledRect.right + dy,
                                        scaledRect.top + j * dx
                                );
                            }
                        }
                        continue;
                }
            }
        }
        lastScale = viewScale;
        // Stroke width and path both scale with viewScale, so the line keeps the same size
        // relative to the page.
        highlightPaint.setStrokeWidth(1.5f * viewScale);
        canvas.drawPath(wavePath, highlightPaint);
    }

    @Override
    public boolean onSelectionStarted(KMPDFPage textPage, List<TextSelection> quadList) {
        // Hides the context menu while the user reselects text; the annotation changes only when
        // the selection finishes.
        hideContextMenu(readerView);
        return false;
    }

    @Override
    public boolean onSelectionChanging(KMPDFPage textPage, List<TextSelection> quadList) {
        return false;
    }

    /**
     * Hands the final selection to applySelection; every selection callback here returns false.
     */
    @Override
    public boolean onSelectionFinished(KMPDFPage textPage, List<TextSelection> quadList) {
        applySelection(quadList);
        return false;
    }

    /**
     * Rewrites the annotation from the finished selection. It returns early when a view, the page
     * or the annotation is missing or invalid, or when the page content rect is empty.
     */
    private void applySelection(List<TextSelection> quadList) {
        if (readerView == null || page == null || !page.isValid() || annotation == null || !annotation.isValid() || pageView == null) {
            return;
        }
        RectF rect = readerView.getPageContentRect(pageView.getPageNum());
        if (rect.isEmpty()) {
            return;
        }
        KMPDFSquigglyAnnotation m = (KMPDFSquigglyAnnotation) annotation;
        int len = quadList.size();
        int i = 0;
        // rects keeps one slot per list entry; a null entry leaves its slot null, and an empty
        // list leaves rectF as (0,0,0,0).
        RectF[] rects = new RectF[len];
        TextSelection quad;
        RectF rectF = new RectF();
        RectF tmpRect = new RectF();
        StringBuilder markedText = new StringBuilder();
        for (; i < len; i++) {
            quad = quadList.get(i);
            if (quad != null) {
                // Each quad is converted into view space only to grow rectF; rects keeps an
                // unconverted copy of the page-space rect.
                tmpRect.set(quad.getRectF());
                tmpRect = page.convertRectFromPage(
                        readerView.isCropMode(),
                        rect.width(),
                        rect.height(),
                        tmpRect
                );
                // While rectF is empty, each converted rect replaces it, and later ones are
                // unioned in. For example, (10,10,50,20) and (10,25,40,35) give (10,10,50,35).
                if (rectF.isEmpty()) {
                    rectF.set(tmpRect);
                } else {
                    rectF.union(tmpRect);
                }
                rects[i] = new RectF(quad.getRectF());
                // The texts are joined with no separator between quads.
                String textStr = textPage.getText(quad.getTextRange());
                if (!TextUtils.isEmpty(textStr)) {
                    markedText.append(textStr);
                }
            }
        }


        m.setMarkedText(markedText.toString());
        // The union goes back to page space. && stops at the first failed call, so the quads and
        // the appearance are updated only after the rect is set.
        if (m.setRect(
                page.convertRectToPage(
                        readerView.isCropMode(),
                        rect.width(),
                        rect.height(),
                        rectF
                )
        ) && m.setQuadRects(rects) && m.updateAp()) {
            // Emptying wavePath forces draw to rebuild the wave from the new quads, even at an
            // unchanged scale.
            wavePath.reset();
            refreshBounds();
            if (pageView != null) {
                pageView.invalidate();
            }
        }
        // The menu is reshown at bounds whether or not the update succeeded.
        showContextMenu(readerView, pageView, bounds);
    }
}
