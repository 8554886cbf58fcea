/*
 * Lets the user drag out a rectangle on a page to place a new form widget, drawing a preview while
 * the finger moves and handing off to a subclass when it lifts. onInit supplies the reader and
 * page views and the preview paint, and setPDFPage must also be called, because onTouchEvent
 * ignores every event until all three are set. Touch handling fills the shared start and end
 * points and the isDragging flag, and onDraw turns them into drawRect, clamped to the page view.
 * On lift, onCreateWidget runs; subclasses can call getRectF to map drawRect into page coordinates
 * and refreshHQAp to redraw.
 */
package com.bririzo.ui.proxy.attach.form;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TMathUtils;
import com.bririzo.ui.R;
import com.bririzo.ui.attribute.CPDFReaderAttribute;
import com.bririzo.ui.proxy.attach.IAnnotAttachHelper;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;

abstract class CPDFWidgetAttachHelper implements IAnnotAttachHelper {

    protected CPDFReaderView readerView;
    protected CPDFPageView pageView;
    protected CPDFPage tpdfPage;
    protected CPDFReaderAttribute readerAttribute;


    /**
     * Becomes true only after a move passes the drag threshold; it gates both drawing the preview
     * and creating a widget on release.
     */
    protected boolean isDragging = false;

    /**
     * Normalized, clamped selection in page-view pixels; it keeps the rectangle from the last
     * onDraw during the drag, which is what getRectF reads after release.
     */
    protected RectF drawRect = new RectF();

    protected Paint prePaint = new Paint();

    protected RectF displayRect = new RectF();

    /**
     * Set on ACTION_DOWN; end is set only by moves that pass the threshold.
     */
    protected PointF start = new PointF();

    protected PointF end = new PointF();

    /**
     * Create a form widget annotation
     * @return true if created successfully
     */
    protected abstract boolean onCreateWidget();

    @Override
    public void onDraw(Canvas canvas) {
        // A plain tap never shows a preview, because drawing waits for a qualifying move.
        if (!isDragging)
            return;

        // Normalize drawRect so that left <= right and top <= bottom
        if (start.x < end.x){
            drawRect.left = start.x;
            drawRect.right = end.x;
        } else {
            drawRect.left = end.x;
            drawRect.right = start.x;
        }

        if(start.y < end.y){
            drawRect.top = start.y;
            drawRect.bottom = end.y;
        }else{
            drawRect.top = end.y;
            drawRect.bottom = start.y;
        }

        // Clamp to the page view's bounds so the selection stays on the page; for example, a drag
        // from (-20, 30) to (100, 200) on a 500x700 view gives left 0, top 30, right 100, bottom
        // 200.
        if(drawRect.left <= 0){
            drawRect.left = 0;
        }

        if(drawRect.top <= 0){
            drawRect.top = 0;
        }

        if(drawRect.right >= pageView.getWidth()){
            drawRect.right = pageView.getWidth();
        }

        if(drawRect.bottom >= pageView.getHeight()){
            drawRect.bottom = pageView.getHeight();
        }

        //make the rect not overlap with the border
        float halfStrokeWidth = prePaint.getStrokeWidth() / 2;
        // With the stroke width of 5 that onInitPrePaint sets, half is 2.5, so a 0..100 selection
        // is drawn from 2.5 to 97.5.
        displayRect.set(drawRect.left + halfStrokeWidth,drawRect.top + halfStrokeWidth,drawRect.right - halfStrokeWidth,drawRect.bottom - halfStrokeWidth);
        canvas.drawRect(displayRect, prePaint);
    }

    @Override
    public void onInit(CPDFReaderView readerView, CPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.readerAttribute = this.readerView.getReaderAttribute();
        // A paint supplied by the reader view takes precedence; only when there is none is a local
        // paint created and styled.
        Paint paintField = readerView.getFormPreviewPaint();
        if (paintField != null) {
            this.prePaint = paintField;
        }else {
            prePaint = new Paint();
            onInitPrePaint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets other handlers take the event until onInit and setPDFPage have
        // both run.
        if (readerView == null || pageView == null || tpdfPage == null){
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(),event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = Math.abs(event.getX() - start.x);
                float disY = Math.abs(event.getY() - start.y);
                // Both axes must move more than 10 pixels from the down point, so a drag of dx 50,
                // dy 5 starts no preview.
                if (disX > 10 && disY > 10){
                    end.set(event.getX(),event.getY());
                    isDragging = true;
                    pageView.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging){
                    isDragging = false;
                    pageView.invalidate();
                }
                // Cancel clears the preview and creates nothing.
                return false;
            case MotionEvent.ACTION_UP:
                if (isDragging){
                    isDragging = false;
                    // The flag is cleared before onCreateWidget so the preview stops drawing, and
                    // that method's result becomes the touch result; a lift without a drag returns
                    // false.
                    return onCreateWidget();
                }
                return false;
        }

        // Down and move events return true so the rest of the gesture keeps arriving here.
        return true;
    }

    private void onInitPrePaint(){
        prePaint.setStyle(Paint.Style.STROKE);
        prePaint.setAntiAlias(true);
        prePaint.setColor(ContextCompat.getColor(readerView.getContext(), R.color.reader_form_pre_bg));
        prePaint.setStrokeWidth(5);
        prePaint.setStyle(Paint.Style.FILL);
        prePaint.setAlpha(180);
    }

    protected RectF getRectF() {
        RectF pdfRectF = new RectF();
        // Dividing by the page view's scale removes zoom; at scale 2, a drawRect 200 wide becomes
        // 100 wide. The page then converts the rectangle using its unzoomed size and crop mode,
        // and an empty unzoomed size yields null.
        TMathUtils.scaleRectF(drawRect,pdfRectF, 1 / (pageView.getScaleValue()));

        RectF pageRectF = readerView.getPageNoZoomSize(pageView.getPageNum());
        if (pageRectF.isEmpty()){
            return null;
        }
        pdfRectF.set(tpdfPage.convertRectToPage(readerView.isCropMode(), pageRectF.width(), pageRectF.height(), pdfRectF));

        return pdfRectF;
    }

    @Override
    public void setPDFPage(CPDFPage tpdfPage) {
        this.tpdfPage = tpdfPage;
    }

    protected void refreshHQAp(){
        // The page view's flag stops the high-quality appearance task from rerunning while
        // isHaveRefreshHQ reports true.
        if (!pageView.isHaveRefreshHQ()){
            pageView.setForceUpdateHQAp(true);
            pageView.refreshHqAPTask.run();
            pageView.setHaveRefreshHQ();
        }
    }
}
