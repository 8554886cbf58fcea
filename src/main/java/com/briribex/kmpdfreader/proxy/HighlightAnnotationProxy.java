/*
 * Draws a highlight annotation as filled rectangles over its quad regions and rewrites the
 * annotation from a finished text selection. applyTextSelections converts each selection rect to
 * view space to build their union, keeps the raw selection rects as quads and joins the selected
 * text. It then writes the marked text, rect and quads, rebuilds the appearance and reloads the
 * cached state. The selection callbacks hide the menu when a selection starts and apply it when
 * the selection finishes.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFHighlightAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;

import java.util.List;

/**
 * 高亮注释渲染器
 */
public class HighlightAnnotationProxy extends MarkupAnnotationProxy {
    // 缩放后的范围
    private RectF scaledRect = new RectF();

    /**
     * 将选中的文字内容设置到注释中
     */
    private void applyTextSelections(List<TextSelection> selections) {
        // Every reference needed for conversion and writing must be present and valid; otherwise
        // the selection is ignored and no menu is shown.
        if (readerView != null && page != null && page.isValid() && annotation != null && annotation.isValid() && pageView != null) {
            RectF contentRect = readerView.getPageContentRect(pageView.getPageNum());
            if (contentRect.isEmpty()) {
                return;
            }

            KMPDFHighlightAnnotation highlightAnno = (KMPDFHighlightAnnotation) annotation;
            // Null entries in the list are skipped and add nothing to the union or the text.
            int len = selections.size();
            RectF[] quads = new RectF[len];
            RectF unionRect = new RectF();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                TextSelection selection = selections.get(i);
                if (selection != null) {
                    RectF pageRect = new RectF(selection.getRectF());
                    RectF annoRect = page.convertRectFromPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), pageRect);
                    // The union grows to cover every converted selection rect.
                    if (unionRect.isEmpty()) {
                        unionRect.set(annoRect);
                    } else {
                        unionRect.union(annoRect);
                    }
                    // Quads keep the selection's own page-space coordinates; only the union goes
                    // to view space and back.
                    quads[i] = new RectF(selection.getRectF());
                    // 获取拼装选中的文本
                    String selectSting = textPage.getText(selection.getTextRange());
                    if (!TextUtils.isEmpty(selectSting)) {
                        stringBuilder.append(selectSting);
                    }
                }
            }
            // 将文本内容拼接并设置到高亮注释中
            highlightAnno.setMarkedText(stringBuilder.toString());
            // 将文本选中区域转换到注释用范围
            RectF annoRect = page.convertRectToPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), unionRect);
            // 执行高亮内容写入，并更新注释外观
            if (highlightAnno.setRect(annoRect)
                    && highlightAnno.setQuadRects(quads)
                    && highlightAnno.updateAp()) {
                // Bounds are reloaded and the page redrawn only after the rect, the quads and the
                // appearance have all been written.
                refreshBounds();
                // 刷新页面
                if (pageView != null) {
                    pageView.invalidate();
                }
            }
            // The menu is shown at the cached bounds even when one of the writes failed.
            showContextMenu(readerView, pageView, bounds);
        }
    }

    @Override
    public void draw(Context context, Canvas canvas, float scale) {
        // Nothing is drawn until quadRects has been set.
        if (quadRects == null) {
            return;
        }
        // Each quad is copied before scaling so that the stored rects stay unscaled.
        for (RectF rect : quadRects) {
            scaledRect.set(rect);
            KMMathUtils.scaleRectF(scaledRect, scaledRect, scale);
            canvas.drawRect(scaledRect, highlightPaint);
        }
    }

    @Override
    public boolean onSelectionStarted(KMPDFPage page, List<TextSelection> selectionList) {
        // 开始选择时，隐藏注释菜单
        hideContextMenu(readerView);

        return false;
    }

    @Override
    public boolean onSelectionChanging(KMPDFPage page, List<TextSelection> selectionList) {
        return false;
    }

    @Override
    public boolean onSelectionFinished(KMPDFPage page, List<TextSelection> selectionList) {
        // 将选中的文字内容设置到注释中
        applyTextSelections(selectionList);
        return false;
    }
}
