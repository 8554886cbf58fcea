/*
 * Draws a translucent fill over a text widget's area and opens an input box when the widget is
 * tapped, unless the reader is adding this same kind of annotation. onInit casts the annotation
 * and creates the fill paint, and it must run before onDraw, which uses that paint.
 */
package com.bririzo.ui.proxy.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFTextWidget;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TMathUtils;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Proxy for form text (Text) widget.
 */
public class CPDFDefaultTextWidgetImpl extends CPDFWidgetDefaultImpl {
    /**
     * Reused on every draw to hold area scaled to the current zoom, so no rectangle is allocated
     * per frame.
     */
    private RectF drawRect = new RectF();
    private CPDFTextWidget textWidget;
    private Paint paint;

    @Override
    public void onDraw(Context context, Canvas canvas, float scale) {
        super.onDraw(context, canvas, scale);
        // area is multiplied by scale to reach canvas pixels; at scale 1.5, an area 100 wide is
        // drawn 150 wide.
        TMathUtils.scaleRectF(area, drawRect, scale);
        canvas.drawRect(drawRect, paint);
    }

    @Override
    public CPDFTextWidget onGetAnnotation() {
        return textWidget;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        textWidget = (CPDFTextWidget)annot;
        paint = new Paint();
        paint.setColor(0x1e0071ee);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y)){
            if (!checkFocusable()){
                return false;
            }
            if (textWidget != null && this.readerView != null && this.readerView instanceof CPDFReaderView){
                CPDFReaderView reader = (CPDFReaderView) this.readerView;
                // In add-annotation mode, focused on this widget's type and form type, the tap
                // goes to the default widget handling instead of opening input.
                if (reader.getTouchMode() == CPDFReaderView.TouchMode.ADD_ANNOT
                        && reader.getCurrentFocusedType() == textWidget.getType()
                        && reader.getCurrentFocusedFormType() == textWidget.getWidgetType()){
                    return super.onSingleTapUp(x,y);
                }
            }
            // Any other inside tap is consumed, even if no input box can be opened.
            onTextWidgetFocused();
            return true;
        }
        return false;
    }

    public void onTextWidgetFocused() {
        // Only a CPDFPageView can create the input box, and it is given this proxy so it can reach
        // the widget.
        if (pageView != null && pageView instanceof CPDFPageView){
            ((CPDFPageView)pageView).createInputBox(this);
        }
    }
}
