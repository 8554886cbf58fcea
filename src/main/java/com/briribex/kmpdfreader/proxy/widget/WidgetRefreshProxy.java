/*
 * Writes a form field's moved or resized view bounds back to the PDF when the inherited bitmap
 * renderer commits a bounds change. It queues one background task on the reader view, replacing
 * any pending one. The task converts the bounds to page space, sets the widget's rectangle,
 * regenerates its appearance where allowed and re-reads the bounds, then redraws the page view on
 * success.
 */
package com.briribex.kmpdfreader.proxy.widget;

import android.graphics.RectF;

import com.briribex.kmpdfkit.annotation.form.KMPDFSignatureWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfreader.util.task.ResultTask;
import com.briribex.kmpdfreader.proxy.ResizableBitmapRenderer;

public class WidgetRefreshProxy extends ResizableBitmapRenderer {

    @Override
    public void commitBoundsChange() {
        if (readerView != null) {
            readerView.removeTaskListener(updateTask);
            updateTask = new ResultTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    KMPDFWidget widget = (KMPDFWidget) annotation;
                    if (readerView == null || pageView == null
                            || page == null || bounds == null || bounds.isEmpty()
                            || widget == null) {
                        return false;
                    }
                    // 转换成PDF坐标
                    RectF bounds = readerView.getPageContentRect(pageView.getPageNum());
                    if (bounds.isEmpty()) {
                        return false;
                    }
                    RectF pdfRect = page.convertRectToPage(
                            readerView.isCropMode(),
                            bounds.width(),
                            bounds.height(),
                            WidgetRefreshProxy.this.bounds
                    );

                    if (widget.setRect(pdfRect)) {
                        // A signature field's appearance is regenerated only while it is unsigned,
                        // and its bounds are refreshed either way. For other fields the bounds are
                        // refreshed only when the appearance update succeeds. Every case returns
                        // true once setRect succeeds.
                        if (widget.getWidgetType() == KMPDFWidget.PSOWidgetType.PSO_Widget_SignatureFields) {
                            KMPDFSignatureWidget signatureWidget = ((KMPDFSignatureWidget) widget);
                            if (!signatureWidget.isSigned()) {
                                widget.updateFormAp();
                            }
                            refreshBounds();
                        } else if (widget.updateFormAp()) {
                            refreshBounds();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    // Redraws only after a successful write, using the refreshed bounds.
                    if (result && pageView != null) {
                        pageView.invalidate();
                    }
                }
            };
            readerView.addTaskListener(updateTask);
        }
    }
}
