/*
 * Lets the user drag out a rectangle on a page and turns it into a link annotation. A move past 10
 * px on both axes records the end point and sets drawing. draw builds the rectangle from the two
 * corners into a shared field and fills it with a translucent color. On touch-up, that same
 * rectangle is scaled into page space, set on a new link annotation and passed to onLinkCreated.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFLinkAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class LinkAnnotationProxy implements ReaderAttachment {

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    private Paint paint = new Paint();
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private boolean drawing = false;
    /**
     * Preview rectangle in view pixels. Only draw writes it, and touch-up reads whatever draw last
     * stored.
     */
    private RectF rect = new RectF();


    /**
     * Does nothing in this class. It receives the new link after its rect is set, just before
     * onTouchEvent returns true.
     */
    public void onLinkCreated(KMPDFLinkAnnotation link) {

    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.drawing) {
            return;
        }

        // The min/max ordering gives a valid rect whichever way the drag goes. For example,
        // dragging from (200,50) to (100,150) gives (100,50)-(200,150).
        this.rect.set(Math.min(this.startPoint.x, this.endPoint.x), Math.min(this.startPoint.y, this.endPoint.y),
                Math.max(this.startPoint.x, this.endPoint.x), Math.max(this.startPoint.y, this.endPoint.y));

        canvas.drawRect(this.rect, this.paint);
    }

    @Override
    public void attachTo(KMPDFReaderView view, KMPDFPageView pageView) {
        this.readerView = view;
        this.pageView = pageView;

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        // An #AARRGGBB string whose leading 1E alpha makes the fill mostly transparent.
        this.paint.setColor(Color.parseColor("#1E0071EE"));
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.readerView == null || pageView == null || page == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down clears any preview left over from an earlier gesture.
                this.drawing = false;
                this.startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A 10 px threshold, needed on both axes here.
                if (Math.abs(event.getX() - this.startPoint.x) > 10.0F && Math.abs(event.getY() - this.startPoint.y) > 10.0f) {
                    this.endPoint.set(event.getX(), event.getY());
                    this.drawing = true;
                    this.pageView.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.drawing = false;
                this.pageView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (this.drawing) {
                    this.drawing = false;

                    KMPDFLinkAnnotation annot = (KMPDFLinkAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.LINK);
                    if (annot == null || !annot.isValid()) {
                        return false;
                    }

                    //************annotation rect****************//
                    RectF annotRect = new RectF();
                    // Scaling by the inverse zoom turns view pixels into unscaled page-view
                    // coordinates before the page conversion.
                    KMMathUtils.scaleRectF(this.rect, annotRect, 1.0f / this.pageView.getScaleValue());

                    RectF r = this.readerView.getPageContentRect(this.pageView.getPageNum());
                    if (r.isEmpty()) {
                        return false;
                    }
                    // Uses the same crop-aware conversion as the other proxies, sized by the page
                    // content rect.
                    annotRect.set(this.page.convertRectToPage(this.readerView.isCropMode(), r.width(), r.height(), annotRect));

                    annot.setRect(annotRect);

                    // The link goes to onLinkCreated; this method adds nothing to the page view
                    // itself.
                    this.onLinkCreated(annot);
                    return true;

                }
                return false;
        }
        return true;
    }
}
