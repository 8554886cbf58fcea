/*
 * Captures freehand ink on one PDF page view from touch input, draws it as smoothed paths, erases
 * parts of it with a circular eraser, and on finish writes all strokes into a single ink
 * annotation on the page. onTouchEvent divides touch coordinates by the page view's scale, so
 * every stored point is unscaled; draw multiplies them back for display. In DRAW mode a gesture
 * starts a stroke and extends it, while in ERASE mode eraseAt is run at points spaced along the
 * finger path and may split or drop strokes. Each ACTION_UP pushes a snapshot that undo and redo
 * walk through. attachTo and setPage must run before touches are accepted, and finish or cancel
 * clear the strokes and both stacks.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFInkAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.InkAttribute;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class InkDrawTool implements ReaderAttachment, IInkDrawCallback {

    /**
     * Chooses how onTouchEvent reads a gesture; it stays DRAW until setMode changes it.
     */
    private Mode mode = Mode.DRAW;

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public InkAttribute settings;

    /**
     * Current strokes, one inner list of unscaled points per stroke; eraseAt can replace this
     * whole list with a newly built one.
     */
    private ArrayList<ArrayList<PointF>> strokes = new ArrayList<>();
    /**
     * Snapshots taken off undoStack by undo; ACTION_DOWN empties it, so any new gesture drops the
     * redo history.
     */
    private Stack<ArrayList<ArrayList<PointF>>> redoStack = new Stack<>();
    /**
     * Snapshots pushed on each ACTION_UP; the top entry matches the strokes shown after that
     * gesture.
     */
    private Stack<ArrayList<ArrayList<PointF>>> undoStack = new Stack<>();
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Reused by draw as the target of each point scaling, so drawing allocates no per-point
     * objects.
     */
    private PointF tempPoint = new PointF();
    private Path strokePath = new Path();

    /**
     * Last accepted finger position in unscaled units, shared by the drawing and erasing paths.
     */
    private float lastX, lastY;

    public KMPDFPage page;

    /**
     * Spacing of eraser samples along a move; ERASE mode sets it to half the erase width.
     */
    private double segmentLength = 10;

    /**
     * Previous stroke point while eraseAt walks a stroke; -1 in both means no point has been seen
     * yet in the current stroke.
     */
    private float prevEraseX = -1f;
    private float prevEraseY = -1f;
    private float eraseRadius = 20f;
    /**
     * Slack used by the on-segment and tangency tests, in the same unscaled units as the points.
     */
    private float tolerance = 0.2f;

    /**
     * Opens a new stroke holding only the down point; addDrawPoint appends to whichever stroke is
     * last in the list.
     */
    private void startStroke(float x, float y) {
        ArrayList<PointF> stroke = new ArrayList<>();
        stroke.add(new PointF(x, y));
        strokes.add(stroke);
        lastX = x;
        lastY = y;
    }

    /**
     * Drops moves shorter than 1 unit on both axes: from (10,10), a move to (10.5,10.8) is
     * ignored, while (11,10.2) is appended and becomes the new last point.
     */
    private void addDrawPoint(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 1 || dy >= 1) {
            if (strokes != null && strokes.size() > 0) {
                strokes.get(strokes.size() - 1).add(new PointF(x, y));
            }
            lastX = x;
            lastY = y;
        }
    }

    // 保存撤銷狀態
    private void saveUndoState(float x, float y) {
        // Only the outer list is copied, so the snapshot shares the same inner stroke lists as
        // strokes.
        ArrayList<ArrayList<PointF>> tmp = new ArrayList<>();
        tmp.addAll(strokes);
        undoStack.push(tmp);
    }

    /**
     * Samples the path from the last point toward the new one every segmentLength units. From
     * (0,0) to (25,0) with length 10, the count is 2 and the step is 12.5, so it erases at (0,0)
     * and (12.5,0); (25,0) becomes the last point and is erased at the start of the next move.
     */
    private void addInterpolatedErasePoints(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 1 || dy >= 1) {
            int segmentCount = (int) (Math.sqrt(dx * dx + dy * dy) / segmentLength);

            if (segmentCount > 0) {
                double stepX = (float) (x - lastX) / (float) (segmentCount);
                double stepY = (float) (y - lastY) / (float) (segmentCount);
                for (int i = 0; i < segmentCount; i++) {
                    float interpolatedX = (float) (lastX + i * stepX);
                    float interpolatedY = (float) (lastY + i * stepY);
                    eraseAt(interpolatedX, interpolatedY);
                }
            } else {
                // A move longer than 1 unit but shorter than segmentLength gives a count of 0, so
                // the eraser is applied once at the new point.
                eraseAt(x, y);
            }

            lastX = x;
            lastY = y;
        }
    }

    /**
     * Gives ERASE mode a starting point for interpolation without creating a stroke.
     */
    private void setLastPoint(float x, float y) {
        lastX = x;
        lastY = y;
    }

    // 保存橡皮撤銷狀態
    private void saveEraseUndoState(float x, float y) {
        // Same shallow snapshot as saveUndoState, taken at the end of an erase gesture.
        ArrayList<ArrayList<PointF>> tmp = new ArrayList<>();
        tmp.addAll(strokes);
        undoStack.push(tmp);
    }

    /**
     * 計算橡皮擦圓與給定線段的交點
     *
     * @param centerX 圓心的 x 座標
     * @param centerY 圓心的 y 座標
     * @param x1      線段第一個點的 x 座標
     * @param y1      線段第一個點的 y 座標
     * @param x2      線段第二個點的 x 座標
     * @param y2      線段第二個點的 y 座標
     * @return 落在線段上的交點
     */
    private PointF circleLineIntersection(float centerX, float centerY, float x1, float y1, float x2, float y2) {
        // Vertical segment: the circle meets x = x1 at centerY minus or plus the half chord; the
        // lower point is returned if it lies between y1 and y2, otherwise the upper one.
        if (x1 == x2) {
            double t = centerY - Math.sqrt(eraseRadius * eraseRadius - (x1 - centerX) * (x1 - centerX));
            double t2 = centerY + Math.sqrt(eraseRadius * eraseRadius - (x1 - centerX) * (x1 - centerX));
            if ((Math.abs(t - y1) + Math.abs(t - y2)) - Math.abs(y1 - y2) < tolerance) {
                return new PointF(x1, (float) t);
            }
            return new PointF(x1, (float) t2);

        }
        // Writes the line as y = kx + b and puts it into the circle equation, giving (1+k²)x² +
        // (2k(b−cy) − 2cx)x + cx² + (b−cy)² − r² = 0. With center (0,0), r 20 and segment
        // (0,0)-(30,0): k 0, b 0, c −400, delta 1600, roots x 20 and −20.
        double k = (y2 - y1) / (x2 - x1);
        double b = ((x2 * y1) - (x1 * y2)) / (x2 - x1);
        double a = 1 + (k * k);
        double b2 = ((k * 2) * (b - centerY)) - (2 * centerX);
        double c = (centerX * centerX) + ((b - centerY) * (b - centerY)) - (eraseRadius * eraseRadius);
        double delta = (b2 * b2) - 4 * a * c;
        double x = (-b2 + Math.sqrt(delta)) / (2 * a);
        double y = k * x + b;

        double otherX = (-b2 - Math.sqrt(delta)) / (2 * a);
        double otherY = k * otherX + b;

        // A root is on the segment when its distances to both ends add up to the segment length;
        // in the example 20 + 10 = 30, so (20,0) is returned and −20 is not tried.
        if (Math.abs(distance(x, y, x1, y1) + distance(x, y, x2, y2) - distance(x1, y1, x2, y2)) < tolerance) {
            return new PointF((float) x, (float) y);
        }

        return new PointF((float) otherX, (float) otherY);
    }

    /**
     * 計算橡皮擦圓與給定線段的交點
     *
     * @param centerX 圓心的 x 座標
     * @param centerY 圓心的 y 座標
     * @param x1      線段第一個點的 x 座標
     * @param y1      線段第一個點的 y 座標
     * @param x2      線段第二個點的 x 座標
     * @param y2      線段第二個點的 y 座標
     * @return 交點，靠近第二個點的在前
     */
    private PointF[] lineCircleIntersections(float centerX, float centerY, float x1, float y1, float x2, float y2) {
        // Line through both points in the form Ax + By + C = 0; val is the distance from the
        // eraser center to that line.
        double A = y2 - y1;
        double B = x1 - x2;
        double C = (x2 - x1) * y1 - (y2 - y1) * x1;

        double val = Math.abs(A * centerX + B * centerY + C) / Math.sqrt(A * A + B * B);

        // Lines farther than the radius give an empty array, and a line within tolerance of the
        // radius gives a one-slot array whose slot is left null.
        if (val > eraseRadius) {
            // 不相交
            return new PointF[0];
        } else if (Math.abs(Math.abs(A * centerX + B * centerY + C) / Math.sqrt(A * A + B * B) - eraseRadius) < tolerance) {
            // 相切
            return new PointF[1];
        }

        // 相交
        if (x1 == x2) {
            // Both crossing points of a vertical line must lie on the segment; if either is off
            // it, the method falls through and returns an empty array.
            double t = (double) centerY - Math.sqrt(eraseRadius * eraseRadius - (x1 - centerX) * (x1 - centerX));
            double t2 = (double) centerY + Math.sqrt(eraseRadius * eraseRadius - (x1 - centerX) * (x1 - centerX));
            if (isOnSegment(x1, t, x1, y1, x2, y2) && isOnSegment(x1, t2, x1, y1, x2, y2)) {
                if (Math.abs(t - y2) < Math.abs(t2 - y2)) {
                    return new PointF[]{new PointF(x1, (float) t), new PointF(x1, (float) t2)};
                }
                return new PointF[]{new PointF(x1, (float) t2), new PointF(x1, (float) t)};
            }


        } else {
            // Same quadratic as circleLineIntersection. A pair is returned only when both roots
            // lie on the segment, that is, when the segment passes through the circle with both
            // ends outside it.
            double k = (y2 - y1) / (x2 - x1);
            double b = ((x2 * y1) - (x1 * y2)) / (x2 - x1);
            double a = 1 + (k * k);
            double b2 = ((k * 2) * (b - centerY)) - (2 * centerX);
            double c = (centerX * centerX) + ((b - centerY) * (b - centerY)) - (eraseRadius * eraseRadius);
            double delta = (b2 * b2) - 4 * a * c;
            double x = (-b2 + Math.sqrt(delta)) / (2 * a);
            double y = k * x + b;

            double otherX = (-b2 - Math.sqrt(delta)) / (2 * a);
            double otherY = k * otherX + b;

            if (this.isOnSegment(x, y, x1, y1, x2, y2) && this.isOnSegment(otherX, otherY, x1, y1, x2, y2)) {
                // The root nearer (x2, y2) comes first; eraseAt passes the previous point as (x2,
                // y2), so the first point ends the kept piece and the second starts the next one.
                if (this.distance(x, y, x2, y2) < this.distance(otherX, otherY, x2, y2)) {
                    return new PointF[]{new PointF((float) x, (float) y), new PointF((float) otherX, (float) otherY)};
                }
                return new PointF[]{new PointF((float) otherX, (float) otherY), new PointF((float) x, (float) y)};
            }
        }

        return new PointF[0];
    }


    /**
     * Strict test: a point exactly on the circle counts as outside.
     */
    private boolean isWithinEraser(float x, float y, float eraserX, float eraserY) {
        float dx = x - eraserX;
        float dy = y - eraserY;
        return dx * dx + dy * dy < eraseRadius * eraseRadius;
    }

    // 判斷交點是否在線段上 Determine if the intersection point is on the line segment
    // return boolean 是否在線段上
    private boolean isOnSegment(double x, double y, double x1, double y1, double x2, double y2) {
        // 兩點之間的距離 Distance between two points
        double d1 = distance(x, y, x1, y1);
        // With tolerance 0.2, a point 0.1 off the middle of a 30-unit segment adds about 0.0007 to
        // the distance sum and still counts as on it.
        double d2 = distance(x, y, x2, y2);
        double d3 = distance(x1, y1, x2, y2);
        return (Math.abs(d1 + d2 - d3) < tolerance);
    }

    // 計算兩點之間的距離 Calculate the distance between two points
    // 1. 座標(x1, y1)
    // 2. 座標(x2, y2)
    // 3. return double 距離
    private double distance(double x1, double y1, double x2, double y2) {
        double d1 = x1 - x2;
        double d2 = y1 - y2;
        return Math.sqrt(d1 * d1 + d2 * d2);
    }

    public InkDrawTool() {
    }

    /**
     * Rebuilds one path from all strokes on every call; nothing is drawn until an attribute set is
     * present.
     */
    @Override
    public void draw(Canvas canvas) {
        float scale = 1f;
        if (pageView != null) {
            scale = pageView.getScaleValue();
        }
        if (strokes != null) {
            if (settings != null) {
                strokePaint.setColor(settings.getColor());
                strokePaint.setAlpha(settings.getAlpha());
                strokePaint.setStrokeWidth(settings.getBorderWidth());
                fillPaint.setColor(settings.getColor());
                fillPaint.setAlpha(settings.getAlpha());
                // Stroke width has no effect on a FILL paint; dots are sized by the circle radius
                // below.
                fillPaint.setStrokeWidth(settings.getBorderWidth() / 2f);
                strokePath.reset();
                for (ArrayList<PointF> stroke : strokes) {
                    if (stroke.size() >= 2) {
                        Iterator<PointF> iter = stroke.iterator();
                        float x, y, nx, ny;
                        KMMathUtils.scalePointF(iter.next(), tempPoint, scale);
                        x = tempPoint.x;
                        y = tempPoint.y;
                        strokePath.moveTo(x, y);
                        while (iter.hasNext()) {
                            KMMathUtils.scalePointF(iter.next(), tempPoint, scale);
                            nx = tempPoint.x;
                            ny = tempPoint.y;
                            // Smooths each stroke by using every stored point as a control point
                            // and ending at the midpoint to the next. For (0,0),(10,0),(10,10) at
                            // scale 1: quadTo(0,0,5,0), then quadTo(10,0,10,5), then lineTo(10,10)
                            // reaches the last point.
                            strokePath.quadTo(x, y, (nx + x) / 2, (ny + y) / 2);
                            x = nx;
                            y = ny;
                        }
                        strokePath.lineTo(x, y);
                    } else if (stroke.size() == 1) {
                        KMMathUtils.scalePointF(stroke.get(0), tempPoint, scale);
                        canvas.drawCircle(tempPoint.x, tempPoint.y, settings.getBorderWidth() / 2f, fillPaint);
                    }
                }
                canvas.drawPath(strokePath, strokePaint);
            }
        }
    }

    /**
     * Entering ERASE with an erase width of 30 sets the radius to 30 and the sample spacing to 15;
     * without attributes the earlier values stay.
     */
    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.ERASE) {
            if (settings != null) {
                this.segmentLength = settings.getEraseWidth() / 2.0;
                this.eraseRadius = settings.getEraseWidth();
            }
        }
    }


    /**
     * Because the top snapshot is the current state, undo moves it to redoStack and shows the one
     * beneath it. After drawing A and then B the stack holds [A] and [A,B]; one undo leaves [A]
     * shown, and a second leaves the page empty.
     */
    @Override
    public void undo() {
        // 判斷是否有資料可以恢復
        if (!undoStack.empty()) {
            // 取出最上層的狀態移到redoStack
            ArrayList<ArrayList<PointF>> tmp = undoStack.pop();
            redoStack.push(tmp);
            // 取出undoStack最上層的資料重新繪製
            strokes.clear();
            if (!undoStack.empty()) {
                strokes.addAll(undoStack.peek());
            }
            // 重新繪製頁面
            if (pageView != null) {
                pageView.invalidate();
            }
        }
    }

    /**
     * Restores the most recently undone snapshot and pushes it back, so undo and redo alternate
     * over the same entries.
     */
    @Override
    public void redo() {
        // 判斷是否有資料被刪除可以恢復
        if (!redoStack.empty()) {
            // 取出被撤銷的資料
            ArrayList<ArrayList<PointF>> tmp = redoStack.pop();
            strokes.clear();
            strokes.addAll(tmp);
            // 存入undoStack 讓undo可以再次使用
            undoStack.push(tmp);
            // 重新繪製頁面
            if (pageView != null) {
                pageView.invalidate();
            }
        }
    }

    /**
     * Takes the ink attributes from the reader's attribute tree; paints are set up here, so draw
     * relies on attachTo having run first.
     */
    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        if (readerView != null) {
            settings = readerView.getReaderAttribute().getAnnotAttribute().getInkAttribute();
        }
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Needs attached views, a page, attributes and at least one stroke, and returns quietly
     * otherwise.
     */
    @Override
    public void finish() {
        if (readerView == null || pageView == null || page == null || settings == null || strokes.isEmpty()) {
            return;
        }
        KMPDFInkAnnotation inkAnnotation = (KMPDFInkAnnotation) page.addAnnot(KMPDFAnnotation.Type.INK);
        if (inkAnnotation == null || !inkAnnotation.isValid()) {
            return;
        }
        float zoom = pageView.getScaleValue();
        inkAnnotation.setColor(settings.getColor());
        inkAnnotation.setAlpha(settings.getAlpha());
        // Stored points are unscaled but the configured width is in view pixels, so it is divided
        // by the current scale; width 6 at scale 2 gives 3.
        inkAnnotation.setBorderWidth(settings.getBorderWidth() / zoom);
        // 從 readerView 取得這個頁面的寬度與高度
        RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
        if (pageRect.isEmpty()) {
            return;
        }
        RectF rect = null;
        PointF[][] paths = new PointF[strokes.size()][];
        // 找座標最大最小的 x、y
        for (int i = 0, countI = paths.length; i < countI; i++) {
            ArrayList<PointF> tmp = strokes.get(i);
            PointF[] pathPoint = new PointF[tmp.size()];
            for (int k = 0, countK = pathPoint.length; k < countK; k++) {
                PointF point = tmp.get(k);
                if (rect == null) {
                    rect = new RectF(point.x, point.y, point.x, point.y);
                } else {
                    rect.union(point.x, point.y);
                }
                // Each point is mapped through the page's conversion using the reader's convert
                // mode and the page content size, while its raw value still feeds the bounds.
                pathPoint[k] = page.convertPointToPage(readerView.getPageConvertMode(), pageRect.width(), pageRect.height(), point);
            }
            paths[i] = pathPoint;
        }
        // 依線寬外擴範圍並轉換為頁面座標
        float inset = -(settings.getBorderWidth() / zoom / 2f);
        rect.inset(inset, inset);
        rect.set(page.convertRectToPage(readerView.getPageConvertMode(), pageRect.width(), pageRect.height(), rect));
        inkAnnotation.setInkPath(paths);
        inkAnnotation.setRect(rect);
        inkAnnotation.updateAp();
        // After the annotation is built, the drawing state and both stacks are cleared, so it
        // cannot be undone from this tool.
        strokes.clear();
        redoStack.clear();
        undoStack.clear();
        pageView.addAnnotation(inkAnnotation, false);
    }

    /**
     * Discards all pending strokes and history without writing anything to the page.
     */
    @Override
    public void cancel() {
        strokes.clear();
        redoStack.clear();
        undoStack.clear();
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    @Override
    public void setEffect(Effect effect) {

    }

    /**
     * No touches are handled and finish does nothing until a page has been set.
     */
    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }


    /**
     * Rebuilds every stroke into pieces around an eraser circle at (x, y), using prevEraseX/Y as
     * the previous point of the stroke being walked. Points inside the circle are dropped, and
     * where a kept segment enters or leaves the circle a crossing point is added so that pieces
     * end on its edge. The original strokes are replaced only when something was removed.
     */
    synchronized public void eraseAt(float x, float y) {
        if (strokes == null) return;
        boolean isChange = false;
        ArrayList<ArrayList<PointF>> strokesSeg = new ArrayList<>();
        ArrayList<PointF> stroke;
        int strokesIndex;
        int strokesPoint;
        // 拆線
        for (strokesIndex = 0; strokesIndex < strokes.size(); strokesIndex++) {
            stroke = new ArrayList<>();
            for (strokesPoint = 0; strokesPoint < strokes.get(strokesIndex).size(); strokesPoint++) {
                if (stroke.size() == 0 && (prevEraseX < 0 && prevEraseY < 0)) { // 第一次和第1點
                    // 在eraser內
                    if (isWithinEraser(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y)) {
                        isChange = true;
                    } else {
                        // 加入stroke.add
                        stroke.add(strokes.get(strokesIndex).get(strokesPoint));
                    }
                    prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                    prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                } else if (stroke.size() == 0 && prevEraseX > 0 && prevEraseY > 0) {   // 不是第一次第0點
                    // 前一點在eraser內才處理
                    if (isWithinEraser(x, y, prevEraseX, prevEraseY)) {
                        // 第2點也在eraser內就跳過
                        if (isWithinEraser(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y)) {
                            prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                            prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                        } else {
                            // 與圓的交點（1到2）
                            PointF pointF = circleLineIntersection(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y, prevEraseX, prevEraseY);
                            stroke.add(pointF);
                            // 第2點
                            stroke.add(strokes.get(strokesIndex).get(strokesPoint));
                            prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                            prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                        }
                        isChange = true;
                    }
                } else {   // 2到n點
                    // The current point is inside, so the piece ends where the segment from the
                    // previous point meets the circle, and a fresh empty piece waits for the next
                    // point outside.
                    if (isWithinEraser(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y)) {
                        // 與eraser圓的交點（n-1到n）
                        PointF pointF = circleLineIntersection(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y, prevEraseX, prevEraseY);
                        // 拆線 換線段
                        stroke.add(pointF);
                        strokesSeg.add(stroke);
                        stroke = new ArrayList<>();
                        prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                        prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                        isChange = true;
                    } else {
                        // 與圓的交點（n-1到n）
                        PointF[] pointFs = lineCircleIntersections(x, y, strokes.get(strokesIndex).get(strokesPoint).x, strokes.get(strokesIndex).get(strokesPoint).y, prevEraseX, prevEraseY);
                        if (pointFs.length == 0) {
                            // 加入stroke.add
                            stroke.add(strokes.get(strokesIndex).get(strokesPoint));
                            prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                            prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                        } else if (pointFs.length == 2) {
                            // 拆線 換線段
                            stroke.add(pointFs[0]);
                            strokesSeg.add(stroke);
                            stroke = new ArrayList<>();
                            stroke.add(pointFs[1]);
                            stroke.add(strokes.get(strokesIndex).get(strokesPoint));
                            prevEraseX = strokes.get(strokesIndex).get(strokesPoint).x;
                            prevEraseY = strokes.get(strokesIndex).get(strokesPoint).y;
                            isChange = true;
                        }
                    }
                }


            }
            if(stroke.size() > 0) {
                strokesSeg.add(stroke);
            }
            // Reset after each stroke so the next stroke's first point takes the first branch.
            prevEraseX = -1;
            prevEraseY = -1;
        }
        if(isChange) {
            strokes = strokesSeg;
        }
    }




    /**
     * All positions are divided by the view scale, so strokes stay in unscaled units whatever the
     * zoom; once attached, every action is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readerView == null || pageView == null || page == null) {
            return false;
        }
        float scale = pageView.getScaleValue();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 清除重做紀錄
                redoStack.clear();
                // Registers this tool with the reader view on every down event.
                readerView.addInkDrawCallback(this);
                if (mode == Mode.DRAW) {
                    startStroke(event.getX() / scale, event.getY() / scale);
                } else {
                    setLastPoint(event.getX() / scale, event.getY() / scale);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAW) {
                    addDrawPoint(event.getX() / scale, event.getY() / scale);
                } else {
                    addInterpolatedErasePoints(event.getX() / scale, event.getY() / scale);
                }
                // 重新繪製
                pageView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == Mode.DRAW) {
                    // Ending a gesture pushes the snapshot that undo later pops.
                    saveUndoState(event.getX() / scale, event.getY() / scale);
                } else {
                    saveEraseUndoState(event.getX() / scale, event.getY() / scale);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture removes the last stroke only if it holds just its down
                // point.
                int length = strokes.size();
                if (length > 0) {
                    ArrayList<PointF> stroke = strokes.get(length - 1);
                    if (stroke != null && stroke.size() == 1) {
                        strokes.remove(length - 1);
                    }
                }
                break;
        }
        return true;
    }
}
