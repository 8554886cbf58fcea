/*
 * Draws an underline markup annotation and rebuilds it from a finished text selection. draw
 * strokes one line per quad rect, along an edge chosen by the page rotation, with a thickness
 * taken from the rect's size. The context menu is hidden when a selection starts. When the
 * selection finishes, applyTextSelection stores the selected text, a union rectangle and the quad
 * rects in the annotation, regenerates its appearance, refreshes bounds and shows the menu again.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFUnderlineAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;

import java.util.List;

public class UnderlineAnnotationProxy extends MarkupAnnotationProxy {

    private RectF scaledRect = new RectF();

    @Override
    public boolean onSelectionStarted(KMPDFPage page, List<TextSelection> textSelections) {
        hideContextMenu(readerView);
        return false;
    }

    @Override
    public boolean onSelectionChanging(KMPDFPage page, List<TextSelection> textSelections) {
        return false;
    }

    @Override
    public boolean onSelectionFinished(KMPDFPage page, List<TextSelection> textSelections) {
        applyTextSelection(textSelections);
        return false;
    }

    private void applyTextSelection(List<TextSelection> textSelections) {
        // If any needed object is missing or invalid, nothing is changed, and the menu hidden when
        // the selection began stays hidden.
        if (readerView == null || page == null || !page.isValid() || annotation == null || !annotation.isValid() || pageView == null) return;
        RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
        if (pageContentRect.isEmpty()) return;
        KMPDFUnderlineAnnotation underlineAnnotation = (KMPDFUnderlineAnnotation) annotation;
        // One slot per selection; a null selection leaves its slot null and adds nothing to the
        // union or the text.
        RectF[] rects = new RectF[textSelections.size()];
        RectF unionRect = new RectF();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < rects.length; i++) {
            TextSelection textSelection = textSelections.get(i);
            if (textSelection != null) {
                RectF rect = new RectF(textSelection.getRectF());
                // The union is built in view coordinates and converted back to page coordinates
                // for setRect, while the quad rects are stored in page coordinates as given.
                rect = page.convertRectFromPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), rect);
                if (unionRect.isEmpty()) unionRect.set(rect);
                else unionRect.union(rect);
                rects[i] = new RectF(textSelection.getRectF());
                String markStr = textPage.getText(textSelection.getTextRange());
                // Text pieces are joined with no separator.
                if (!TextUtils.isEmpty(markStr)) stringBuilder.append(markStr);
            }
        }
        underlineAnnotation.setMarkedText(stringBuilder.toString());
        // The && chain stops at the first call that returns false, so the later steps are skipped
        // and the view is not refreshed; the menu is still shown below.
        if (underlineAnnotation.setRect(page.convertRectToPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), unionRect)) && underlineAnnotation.setQuadRects(rects) && underlineAnnotation.updateAp()) {
            refreshBounds();
            if (pageView != null) {
                pageView.invalidate();
            }
        }
        showContextMenu(readerView, pageView, bounds);
    }

    @Override
    public void draw(Context context, Canvas canvas, float scaledPage) {
        if (quadRects == null) return;
        int sz = quadRects.length;
        for (int i = 0; i < sz; i++) {
            KMMathUtils.scaleRectF(quadRects[i], scaledRect, scaledPage);

            // Stroke width is 14% of the text line thickness: the height for rotations 0 and 180,
            // the width otherwise. A quad 20 high at scale 1.5 becomes 30, giving a stroke of 4.2.
            float size;
            switch (rotation) {
                case 0:
                case 180:
                    size = Math.abs(scaledRect.height()) * 0.14f;
                    break;
                default:
                    size = Math.abs(scaledRect.width()) * 0.14f;
            }
            highlightPaint.setStrokeWidth(size);
            // Each case draws on a different edge: bottom at 0, left at 90, top at 180 and right
            // at 270. Any other rotation falls back to the bottom edge, and continue moves on to
            // the next rect.
            switch (rotation) {
                case 0:
                    canvas.drawLine(scaledRect.left, scaledRect.bottom - 0.0f, scaledRect.right, scaledRect.bottom - 0.0f, highlightPaint);
                    continue;
                case 90:
                    canvas.drawLine(scaledRect.left + 0.0f, scaledRect.top, scaledRect.left + 0.0f, scaledRect.bottom, highlightPaint);
                    continue;
                case 180:
                    canvas.drawLine(scaledRect.left, scaledRect.top + 0.0f, scaledRect.right, scaledRect.top + 0.0f, highlightPaint);
                    continue;
                case 270:
                    canvas.drawLine(scaledRect.right - 0.0f, scaledRect.top, scaledRect.right - 0.0f, scaledRect.bottom, highlightPaint);
                    continue;
                default:
                    canvas.drawLine(scaledRect.left, scaledRect.bottom - 0.0f, scaledRect.right, scaledRect.bottom - 0.0f, highlightPaint);
            }
        }
    }

}
