/*
 * Turns a one-finger drag on a page view into a square annotation. attachTo stores the reader and
 * page views and sets the paint styles, and setPage supplies the target page; onTouchEvent returns
 * false until all three are present. ACTION_DOWN loads colour, alpha and border from the shared
 * square settings into the two paints. ACTION_MOVE records the opposite corner and requests a
 * redraw, and draw turns the two corners into the preview rectangle. ACTION_UP converts that same
 * rectangle to page space and stores it on a new annotation.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMBorderStyle;
import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquareAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.SquareAttr;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class SquareAnnotationTool implements ReaderAttachment {
    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    public AttrManager readerAttribute;
    /**
     * Square settings fetched once in attachTo; their values are read again at every ACTION_DOWN
     * and at ACTION_UP, so changes made between gestures apply to the next drag.
     */
    public SquareAttr annotationSettings;

    /**
     * Border style and width are captured at ACTION_DOWN and written to the annotation at
     * ACTION_UP; a non-null style replaces the width read from the settings.
     */
    public KMBorderStyle borderStyle;
    private float borderWidth;

    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Preview rectangle in scaled page-view pixels; it is only recomputed in draw, so ACTION_UP
     * commits the rectangle from the most recent draw.
     */
    private RectF rect = new RectF();

    /**
     * Set once a drag passes the movement threshold; it gates both the preview and the creation of
     * the annotation, and ACTION_UP and ACTION_CANCEL clear it.
     */
    private boolean drawing = false;



    @Override
    public void draw(Canvas canvas) {
        if (!drawing) return;
        // Orders the corners so left <= right and top <= bottom whatever the drag direction, e.g.
        // start (300,200) and end (100,50) give left 100, top 50, right 300, bottom 200.
        if (startPoint.x < endPoint.x) {
            rect.left = startPoint.x;
            rect.right = endPoint.x;
        } else {
            rect.left = endPoint.x;
            rect.right = startPoint.x;
        }
        if (startPoint.y < endPoint.y) {
            rect.top = startPoint.y;
            rect.bottom = endPoint.y;
        } else {
            rect.top = endPoint.y;
            rect.bottom = startPoint.y;
        }
        // Fill first, then outline, so the border is painted on top of a translucent fill.
        canvas.drawRect(rect, fillPaint);
        canvas.drawRect(rect, strokePaint);
    }



    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        readerAttribute = readerView.getReaderAttribute();
        annotationSettings = readerAttribute.getRadioAttr().getSquareAttr();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a reader view, page view and page no annotation can be placed, so the event is
        // left unconsumed.
        if (readerView == null || pageView == null || page == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set(event.getX(), event.getY());
                strokePaint.setColor(annotationSettings.getLineColor());
                strokePaint.setAlpha(annotationSettings.getLineAlpha());
                borderWidth = annotationSettings.getBorderWidth();
                borderStyle = annotationSettings.getBorderStyle();
                // A null border style keeps the width from the settings and leaves the stroke's
                // path effect as it was.
                if (this.borderStyle != null) {
                    switch (this.borderStyle.getStyle()) {
                        case Border_Solid:
                            this.strokePaint.setStyle(Paint.Style.STROKE);
                            this.strokePaint.setPathEffect(null);
                            break;
                        case Border_Dashed:
                            float[] dash = this.borderStyle.getDashArr();

                            // A dash pattern needs an even number of on/off intervals
                            if (dash.length > 0 && dash.length % 2 == 0) {
                                this.strokePaint.setStyle(Paint.Style.STROKE);
                                this.strokePaint.setPathEffect(new DashPathEffect(dash, 0f));
                            } else {
                                // Odd-length or empty arrays fall back to a solid stroke.
                                this.strokePaint.setStyle(Paint.Style.STROKE);
                                this.strokePaint.setPathEffect(null);
                            }
                            break;
                        default:
                            break;
                    }
                    // The style's own width overrides the width read from the settings just above.
                    this.borderWidth = this.borderStyle.getBorderWidth();

                }
                // The stroke width follows the current zoom: a border width of 2 at scale 1.5
                // draws a 3-pixel line.
                strokePaint.setStrokeWidth(borderWidth * pageView.getScaleValue());

                fillPaint.setColor(annotationSettings.getFillColor());
                fillPaint.setAlpha(annotationSettings.getFillAlpha());

                break;
            case MotionEvent.ACTION_MOVE:

                // Start drawing only once the pointer has moved past a small threshold on both axes
                if (Math.abs(event.getX() - startPoint.x) > 10 && Math.abs(event.getY() - startPoint.y) > 10) {
                    // Once past the threshold, each move updates the corner and repaints; smaller
                    // moves keep the previous corner.
                    endPoint.set(event.getX(), event.getY());
                    drawing = true;
                    pageView.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drops the preview without creating an annotation.
                drawing = false;
                pageView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap or a short drag never set drawing, so ACTION_UP then creates nothing and
                // returns false.
                if (drawing) {
                    drawing = false;
                    KMPDFSquareAnnotation pdfAnnot = (KMPDFSquareAnnotation) page.addAnnot(KMPDFAnnotation.Type.SQUARE);
                    // If the page rejects the new annotation, the event is reported unconsumed.
                    if (pdfAnnot == null || !pdfAnnot.isValid()) return false;

                    pdfAnnot.setLineColor(annotationSettings.getLineColor());
                    pdfAnnot.setLineAlpha(annotationSettings.getLineAlpha());
                    pdfAnnot.setBgColor(annotationSettings.getFillColor());
                    pdfAnnot.setBgAlpha(annotationSettings.getFillAlpha());

                    // Saves the width captured at ACTION_DOWN, which is the style's width when a
                    // style was present.
                    pdfAnnot.setLineWidth(borderWidth);
                    pdfAnnot.setBorderStyle(borderStyle);

                    RectF r = new RectF();
                    // Undoes the zoom first: a view rectangle (100,50,300,200) at scale 2 becomes
                    // (50,25,150,100) before page conversion.
                    KMMathUtils.scaleRectF(rect, r, 1.0f / pageView.getScaleValue());
                    // convertRectToPage needs the page's content width and height; an empty
                    // content rectangle ends the commit with false.
                    RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
                    if(pageRect.isEmpty()){
                        return false;
                    }
                    r.set(page.convertRectToPage(readerView.isCropMode(), pageRect.width(), pageRect.height(), r));
                    pdfAnnot.setRect(r);

                    pdfAnnot.updateAp();
                    // Hands the finished annotation to the page view and reports the gesture as
                    // consumed.
                    pageView.addAnnotation(pdfAnnot, true);
                    return true;
                }
                return false;
        }
        // DOWN, MOVE, CANCEL and any other action are reported as consumed.
        return true;
    }


}
