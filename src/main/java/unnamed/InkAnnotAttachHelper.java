/*
 * Turns single-finger touches on one page view into ink strokes: each point feeds a live Path in
 * view pixels and a list converted with toPage, and on lift the list goes to
 * CPDFInkDrawHelper.addStroke. In erase mode the touches erase instead. Every handled event
 * invalidates the page view, so onDraw repaints the live path and every stroke the helper holds
 * for the page with the current ink pen.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.proxy.attach.CPDFBaseAnnotAttachHelper;
import com.bririzo.ui.reader.CPDFInkDrawHelper;
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's ink tool on one page: while ink is being added, finger strokes are drawn as they go
 * and, when the finger lifts, each is handed to the reader view's ink helper as a stroke in page
 * coordinates (the helper writes the ink annotation when the tool is saved).
 */
public final class InkAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    private final Path path = new Path();
    private final List<PointF> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InkAnnotAttachHelper() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves the event unconsumed when ink is not being added.
        if (!isCreating(CPDFAnnotation.Type.INK)) {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        CPDFInkDrawHelper inkHelper = readerView.getInkDrawHelper();
        // In erase mode every touch event (down, move, up or cancel) erases around its point, with
        // half the erase width as radius, and no stroke is built.
        if (inkHelper != null && inkHelper.getMode() == IInkDrawCallback.Mode.ERASE) {
            float width = readerView.getReaderAttribute().getAnnotAttribute().getInkAttr().getEraseWidth();
            inkHelper.erase(page.getPageNum(), toPage(x, y), width / 2f);
            pageView.invalidate();
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing here drops points left from a gesture that never got its up or cancel.
                points.clear();
                path.moveTo(x, y);
                points.add(toPage(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(toPage(x, y));
                break;
            case MotionEvent.ACTION_UP:
                points.add(toPage(x, y));
                path.reset();
                // A tap gives two points (down and up) and is kept; an up without a down has only
                // one point and is dropped. The array is built before the list is cleared.
                if (inkHelper != null && points.size() > 1) {
                    inkHelper.addStroke(page.getPageNum(), points.toArray(new PointF[0]));
                }
                points.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                points.clear();
                break;
            default:
                break;
        }
        pageView.invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The strokes of this ink session (as left by undo, redo and the eraser) stay drawn until
        // the tool ends; the saved annotation then shows them.
        if (!isCreating(CPDFAnnotation.Type.INK)) {
            // Outside ink mode a half-drawn path is dropped, so it cannot reappear when the tool
            // is picked again.
            path.reset();
            return;
        }
        // the pen the saved annotation gets (its width in page units)
        com.bririzo.ui.attribute.CPDFInkAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getInkAttr();
        paint.setColor(attr.getColor());
        paint.setAlpha(attr.getAlpha());
        // Border width is in page units, scaled to view pixels: width 2 on a 540-wide page shown
        // 1080 px wide draws 4 px.
        paint.setStrokeWidth(attr.getBorderWidth() * pageView.getWidth() / page.getSize().width());
        canvas.drawPath(path, paint);
        CPDFInkDrawHelper inkHelper = readerView.getInkDrawHelper();
        for (PointF[] stroke : inkHelper == null ? new ArrayList<PointF[]>() : inkHelper.getStrokes(page.getPageNum())) {
            Path done = new Path();
            for (int i = 0; i < stroke.length; i++) {
                // Stored strokes are in page coordinates, so each point is mapped back to this
                // view's size before drawing.
                PointF p = page.convertPointFromPage(false, pageView.getWidth(), pageView.getHeight(), stroke[i]);
                if (i == 0) done.moveTo(p.x, p.y); else done.lineTo(p.x, p.y);
            }
            canvas.drawPath(done, paint);
        }
    }
}
