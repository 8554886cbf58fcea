/*
 * Lets the user drag out an ellipse on a page view and turns it into a circle annotation on the
 * PDF page. attachTo captures the reader view, page view and style source, and setPage supplies
 * the target page. ACTION_DOWN fixes the stroke settings, ACTION_MOVE grows a live preview that
 * draw renders, and ACTION_UP converts that preview rectangle to page coordinates and adds the
 * annotation. draw and onTouchEvent share startPoint, endPoint, bounds and the drawing flag.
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
import com.briribex.kmpdfkit.annotation.KMPDFCircleAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.CircleAttribute;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class CircleAnnotationTool implements ReaderAttachment {
    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    public AttrManager attributes;
    public CircleAttribute style;
    public KMBorderStyle borderStyle;
    /**
     * Border width in unscaled page units, chosen on ACTION_DOWN and written to the annotation on
     * ACTION_UP.
     */
    private float lineWidth;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Recomputed only in draw; ACTION_UP reads whatever draw last stored here, so the saved shape
     * is the last preview actually rendered.
     */
    private RectF bounds = new RectF();
    /**
     * True from the first qualifying move until ACTION_UP or ACTION_CANCEL; it gates both the
     * preview and annotation creation.
     */
    private boolean drawing = false;

    @Override
    public void draw(Canvas canvas) {
        if (!drawing) {
            return;
        }

        // Orders the corners so the rectangle is never inverted: start (200,50) and end (100,150)
        // give left 100, top 50, right 200, bottom 150.
        if (startPoint.x < endPoint.x) {
            bounds.left = startPoint.x;
            bounds.right = endPoint.x;
        } else {
            bounds.left = endPoint.x;
            bounds.right = startPoint.x;
        }
        if (startPoint.y < endPoint.y) {
            bounds.top = startPoint.y;
            bounds.bottom = endPoint.y;
        } else {
            bounds.top = endPoint.y;
            bounds.bottom = startPoint.y;
        }

        // Fill first, so the outline is painted on top of it.
        canvas.drawOval(bounds, fillPaint);
        canvas.drawOval(bounds, strokePaint);
    }

    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.attributes = readerView.getReaderAttribute();
        // The style object is read again on every ACTION_DOWN, so attribute changes take effect
        // from the next gesture.
        this.style = attributes.getRadioAttr().getCircleAttr();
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
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (readerView == null) {
            return false;
        }
        if (pageView == null) {
            return false;
        }
        if (page == null) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                strokePaint.setColor(style.getLineColor());
                strokePaint.setAlpha(style.getLineAlpha());
                // Default width from the style, replaced below by the border style's own width
                // when a border style is set.
                lineWidth = style.getBorderWidth();

                borderStyle = style.getBorderStyle();
                if(borderStyle != null){

                    switch (borderStyle.getStyle()) {
                        case Border_Solid:
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setPathEffect(null);
                            break;
                        case Border_Dashed:
                            float[] dashArr = borderStyle.getDashArr();
                            // DashPathEffect takes on/off pairs, so an empty or odd-length dash
                            // array falls back to a plain solid stroke.
                            if(dashArr.length<=0 || dashArr.length%2!=0){
                                strokePaint.setStyle(Paint.Style.STROKE);
                                strokePaint.setPathEffect(null);
                            }else{
                                strokePaint.setStyle(Paint.Style.STROKE);
                                strokePaint.setPathEffect(new DashPathEffect(dashArr, 0));
                            }
                            break;
                    }
                    lineWidth = borderStyle.getBorderWidth();
                }


                // The preview stroke is in screen pixels: width 2 at scale 1.5 draws 3px wide,
                // while the annotation keeps width 2.
                strokePaint.setStrokeWidth(lineWidth * pageView.getScaleValue());
                fillPaint.setColor(style.getBgColor());
                fillPaint.setAlpha(style.getBgAlpha());

                return true;
            case MotionEvent.ACTION_MOVE:
                // start drawing only once the drag exceeds 10px on both axes
                if (Math.abs(motionEvent.getX() - startPoint.x) > 10 && Math.abs(motionEvent.getY() - startPoint.y) > 10) {
                    // A move within 10px of the start on either axis leaves endPoint at its last
                    // value; for example, a move of (+50,+5) is ignored.
                    endPoint.set(motionEvent.getX(), motionEvent.getY());
                    drawing = true;
                    pageView.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:

                // A tap, or a drag that never passed the threshold, creates nothing and reports
                // the event as unconsumed.
                if (drawing) {
                    drawing = false;
                } else {
                    return false;
                }

                //do annotation
                KMPDFAnnotation annotation = page.addAnnot(KMPDFAnnotation.Type.CIRCLE);
                if (annotation == null || annotation.isValid() == false) {
                    return false;
                }
                KMPDFCircleAnnotation circleAnnot = (KMPDFCircleAnnotation) annotation;
                circleAnnot.setLineColor(style.getLineColor());
                circleAnnot.setLineAlpha(style.getLineAlpha());
                circleAnnot.setBgColor(style.getBgColor());
                circleAnnot.setBgAlpha(style.getBgAlpha());
                circleAnnot.setLineWidth(lineWidth);
                circleAnnot.setBorderStyle(borderStyle);

                RectF modifyRect = new RectF();
                // Removes the zoom: a preview 300px wide at scale 2 becomes 150 units wide before
                // conversion to page space.
                float scale = 1 / pageView.getScaleValue();
                KMMathUtils.scaleRectF(bounds, modifyRect, scale);
                RectF rf = readerView.getPageContentRect(pageView.getPageNum());
                if (rf.isEmpty()) {
                    return false;
                }
                modifyRect.set(page.convertRectToPage(readerView.isCropMode(),rf.width(), rf.height(), modifyRect));

                circleAnnot.setRect(modifyRect);
                // Called after the rect and every style property have been set on the annotation.
                circleAnnot.updateAp();
                pageView.addAnnotation(circleAnnot, true);

                return true;
            // Clears the preview without creating an annotation.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                pageView.invalidate();
                return true;
            default:
                return true;
        }
    }


}
