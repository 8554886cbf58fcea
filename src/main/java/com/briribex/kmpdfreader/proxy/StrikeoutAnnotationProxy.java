/*
 * Draws a strike-out annotation as one straight line across each quad rect, and rewrites the
 * annotation when a text selection finishes. draw derives each line's width and position from the
 * quad's thickness and the page rotation. applySelection stores the selected text, the union rect
 * and the quad rects, regenerates the appearance, refreshes the view and reshows the context menu.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFStrikeoutAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;

import java.util.List;

/**
 * 删除线注释
 */
public class StrikeoutAnnotationProxy extends MarkupAnnotationProxy {
    /**
     * Scratch rect holding the current quad scaled to the view.
     */
    private RectF scaledRect = new RectF();

    @Override
    public void draw(Context context, Canvas canvas, float viewScale) {
        if (quadRects == null) {
            return;
        }
        int len = quadRects.length;
        for (int i = 0; i < len; ++i) {
            KMMathUtils.scaleRectF(quadRects[i], scaledRect, viewScale);
            // w is the quad's thickness across the text: its height at 0 and 180, and its width
            // otherwise.
            float w = 0;
            switch (rotation) {
                case 0:
                case 180:
                    w = Math.abs(scaledRect.height());
                    break;
                default:
                    w = Math.abs(scaledRect.width());
                    break;
            }
            // The width is set for each quad because quads can differ in size. For example, w 20
            // gives a 2.8 stroke placed 7.5 in from the baseline edge.
            highlightPaint.setStrokeWidth(w * 0.14f);
            float dis = w * 0.375f;
            // The default branch covers 0 and unlisted rotations, and continue moves on to the
            // next quad. Rotation 90 measures from the left edge, 180 from the top and 270 from
            // the right.
            switch (rotation) {
                default:
                    canvas.drawLine(scaledRect.left, scaledRect.bottom - dis, scaledRect.right, scaledRect.bottom - dis, highlightPaint);
                    continue;
                case 90:
                    canvas.drawLine(scaledRect.left + dis, scaledRect.top, scaledRect.left + dis, scaledRect.bottom, highlightPaint);
                    continue;
                case 180:
                    canvas.drawLine(scaledRect.left, scaledRect.top + dis, scaledRect.right, scaledRect.top + dis, highlightPaint);
                    continue;
                case 270:
                    canvas.drawLine(scaledRect.right - dis, scaledRect.top, scaledRect.right - dis, scaledRect.bottom, highlightPaint);
                    continue;
            }
        }
    }

    @Override
    public boolean onSelectionStarted(KMPDFPage textPage, List<TextSelection> quadList) {
        // Hides the context menu while text is reselected.
        hideContextMenu(readerView);
        return false;
    }

    @Override
    public boolean onSelectionChanging(KMPDFPage textPage, List<TextSelection> quadList) {
        return false;
    }

    /**
     * Rewrites the annotation from the finished selection. It returns early when a view, the page
     * or the annotation is missing or invalid, or when the content rect is empty.
     */
    private void applySelection(List<TextSelection> quadList) {
        if (readerView == null || page == null || !page.isValid() || annotation == null || !annotation.isValid() || pageView == null) {
            return;
        }

        RectF rect = readerView.getPageContentRect(pageView.getPageNum());
        if (rect.isEmpty()) {
            return;
        }

        KMPDFStrikeoutAnnotation m = (KMPDFStrikeoutAnnotation) annotation;

        int len = quadList.size();
        int i = 0;
        RectF[] rects = new RectF[len];
        TextSelection quad;
        RectF rectF = new RectF();
        RectF tmpRect = new RectF();
        StringBuilder markedText = new StringBuilder();
        for (; i < len; i = i + 1) {
            quad = quadList.get(i);
            if (quad != null) {
                tmpRect.set(quad.getRectF());
                tmpRect = page.convertRectFromPage(
                        readerView.isCropMode(),
                        rect.width(),
                        rect.height(),
                        tmpRect
                );
                // While rectF is empty, each converted rect replaces it, and later ones are
                // unioned in.
                if (rectF.isEmpty()) {
                    rectF.set(tmpRect);
                } else {
                    rectF.union(tmpRect);
                }
                // rects keeps the page-space rect, not the converted one; a null list entry leaves
                // its slot null.
                rects[i] = new RectF(quad.getRectF());
                // The texts are joined with no separator between quads.
                String textStr = textPage.getText(quad.getTextRange());
                if (!TextUtils.isEmpty(textStr)) {
                    markedText.append(textStr);
                }
            }
        }


        m.setMarkedText(markedText.toString());
        // && stops at the first failure, so refreshBounds and invalidate run only when setRect,
        // setQuadRects and updateAp all succeed.
        if (m.setRect(
                page.convertRectToPage(
                        readerView.isCropMode(),
                        rect.width(),
                        rect.height(),
                        rectF
                )
        ) && m.setQuadRects(rects) && m.updateAp()) {
            refreshBounds();
            if (pageView != null) {
                pageView.invalidate();
            }
        }
        // The menu is reshown at bounds whether or not the update succeeded.
        showContextMenu(readerView, pageView, bounds);
    }


    @Override
    public boolean onSelectionFinished(KMPDFPage textPage, List<TextSelection> quadList) {
        // Every selection callback here returns false.
        applySelection(quadList);
        return false;
    }

}
