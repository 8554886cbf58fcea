/*
 * Draws a PDF line annotation over a page view and lets the user drag its two ends. refreshBounds
 * reads the annotation's page-space rect, points, width, colors, end styles and dash pattern into
 * view-space fields. draw then measures both end decorations, paints drag handles beyond them when
 * selected, and renders the line in a frame rotated about its start point. Touch events move the
 * endpoints through AnnotationDragHelper, and on release postAnnotationUpdate converts the
 * view-space rect and points back to page space and writes them into the annotation. attach
 * supplies the paints and handle sizes that the handle drawing uses.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMBorderStyle;
import com.briribex.kmpdfkit.annotation.KMPDFLineAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.AsyncCallbacks;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

/**
 * Keeps one annotation's geometry in view coordinates between refreshBounds and the write-back,
 * and passes scaledStart, scaledEnd and bounds to AnnotationDragHelper during drags.
 */
public class LineAnnotationEditor extends ContextMenuRenderer<KMPDFLineAnnotation>
{

    private KMPDFLineAnnotation annotation;
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Unscaled width read from the annotation; refreshBounds replaces it with the border width
     * whenever a border style is present, and draw multiplies it by the scale.
     */
    private float lineWidth;
    private PointF startPoint;
    private PointF endPoint;
    private RectF bounds;
    private KMPDFLineAnnotation.LineType headType;
    private KMPDFLineAnnotation.LineType tailType;
    private KMBorderStyle borderStyle;

    /**
     * Endpoints in view coordinates: refreshBounds converts them from the annotation's page
     * points, drags update them, and postAnnotationUpdate converts them back to page points.
     */
    private PointF scaledStart;
    private PointF scaledEnd;
    private float scaledLineWidth;
    /**
     * How far each end decoration reaches past its endpoint, refilled by measureHead on every
     * draw; drawEditHandles places the handles beyond this reach.
     */
    public float headLength;
    public float tailLength;
    /**
     * Distance by which the line stroke is shortened at each end; only the closed arrow sets it,
     * so the stroke stops half a line width beyond that triangle's base.
     */
    public float headInset;
    public float tailInset;
    public float pi;
    /**
     * Rotation about the start point that turns the horizontal line built in draw toward the end
     * point.
     */
    private Matrix transform;

    private Paint guidePaint;
    private int guideColor;
    private float handleSize;
    private RectF headHandleRect;
    private RectF tailHandleRect;
    private PointF headHandleCenter;
    private PointF tailHandleCenter;
    /**
     * Union of both handle rectangles, the area in which ACTION_DOWN starts a drag.
     */
    private RectF handleBounds;
    private Paint endpointPaint;
    private float endpointRadius;
    private float strokeWidth;
    /**
     * Points passed to KMMathUtils.scalePointF alongside the scaled endpoints in drawEditHandles;
     * the handles and guides are positioned from them.
     */
    private PointF originalStart;
    private PointF originalEnd;

    /**
     * Shared scratch path, reset before every line and decoration so no path is allocated per
     * frame.
     */
    private Path path;
    /**
     * Raw screen position of the previous touch event, so each move applies only the distance
     * since the last one.
     */
    private float lastRawX;
    private float lastRawY;
    private AnnotationDragHelper.DragMode dragMode;
    /**
     * Pending write-back, kept so a newer update or a new drag can remove it from the reader view
     * first.
     */
    private AsyncCallbacks.ResultTask<Boolean> refreshTask;

    /**
     * Allocates the reusable points, rects and matrix once; paints get their styles and sizes
     * later in attach, and their colors in refreshBounds.
     */
    public LineAnnotationEditor() {
        strokePaint = new Paint();
        fillPaint = new Paint();
        startPoint = new PointF();
        endPoint = new PointF();
        scaledStart = new PointF();
        scaledEnd = new PointF();
        bounds = new RectF();
        transform = new Matrix();

        headLength = 0;
        tailLength = 0;
        headInset = 0;
        tailInset = 0;
        pi = (float) Math.PI;

        headHandleRect = new RectF();
        tailHandleRect = new RectF();
        originalStart = new PointF();
        originalEnd = new PointF();
        headHandleCenter = new PointF();
        tailHandleCenter = new PointF();
        handleBounds = new RectF();
        // One color shared by the dashed guides and the handle dots.
        guideColor = Color.parseColor("#48B7F7");

        path = new Path();
    }

    /**
     * Computes how far a decoration of the given type reaches from its endpoint at the current
     * scaledLineWidth, adding half the stroke where the shape is outlined, and stores it with any
     * line inset in the head or tail fields. Types without a case leave both at zero.
     */
    private void measureHead(KMPDFLineAnnotation.LineType type, boolean isHead) {
        float length = 0;
        float inset = 0;

        switch (type)
        {
            case LINETYPE_SQUARE:
                // A square of half-side 1.5w plus half the stroke gives 2w; its half-diagonal is
                // 2w·√2, about 5.66 px when w is 2.
                length = (float) Math.sqrt(((3 * scaledLineWidth / 2) + (scaledLineWidth / 2)) * ((3 * scaledLineWidth / 2) + (scaledLineWidth / 2)) * 2);
                break;
            case LINETYPE_CIRCLE:
                // Radius 1.5w plus half the stroke: 4 px when w is 2.
                length = (3 * scaledLineWidth / 2) + (scaledLineWidth / 2);
                break;
            case LINETYPE_DIAMOND:
                // Integer arithmetic gives 45 degrees here; the 4w half-diagonal at 45° has equal
                // sine and cosine parts, about 2.83w.
                float theta = ((180 - 90) / 2 * pi) / 180;
                float hypotenuse = 3 * scaledLineWidth + scaledLineWidth;
                float height = (float) Math.sin(theta) * hypotenuse;
                float width = (float) Math.cos(theta) * hypotenuse;
                length = Math.max(width, height);
                break;
            case LINETYPE_ARROW:
                // An arm of 3w at 30° to the line spans 1.5w across, plus the stroke's half-width
                // projected, about 1.93w in all.
                float theta_a = (60 / 2 * pi) / 180;
                float c = 3 * scaledLineWidth;
                float b = (float) Math.sin(theta_a) * c;
                length = b + (float) Math.cos(theta_a) * (scaledLineWidth / 2);
                break;
            case LINETYPE_CLOSEDARROW:
                float theta_b = (60 / 2 * pi) / 180;
                float c_b = 3 * scaledLineWidth;
                float sin_b = (float) Math.sin(theta_b);
                float cos_b = (float) Math.cos(theta_b);
                float half_b = scaledLineWidth / 2;
                // The inset is the triangle's depth along the line, 3w·cos30° ≈ 2.6w, plus half
                // the stroke; with w = 2 that is about 6.2 px.
                length = sin_b * c_b + (half_b * sin_b / cos_b + half_b / cos_b);
                inset = c_b * cos_b + half_b;
                break;
            case LINETYPE_BUTT:
                length = 3 * scaledLineWidth / 2;
                break;
            case LINETYPE_ROPENARROW:
                float a = 3 * scaledLineWidth;
                float b_r = scaledLineWidth / 2;
                // Reach is the hypotenuse of the 3w arm and half the stroke, about 3.04w.
                length = (float) Math.sqrt(a * a + b_r * b_r);
                break;
            case LINETYPE_RCLOSEDARROW:
                float theta_r = (60 / 2 * pi) / 180;
                float c_r = 3 * scaledLineWidth;
                float cos_r = (float) Math.cos(theta_r);
                float sin_r = (float) Math.sin(theta_r);
                // w_r is the reversed triangle's depth plus half the stroke and h_r its matching
                // half-height at 30°; the reach is their hypotenuse.
                float w_r = c_r * cos_r + scaledLineWidth / 2;
                float h_r = (scaledLineWidth / (2 * sin_r) + w_r) * (sin_r / cos_r);

                length = (float) Math.sqrt(w_r * w_r + h_r * h_r);
                break;
            case LINETYPE_SLASH:
                // The slash reaches its 3w half-length.
                length = 3 * scaledLineWidth;
                break;
            default:
                break;
        }

        if (isHead)
        {
            headLength = length;
            headInset = inset;
        }
        else
        {
            tailLength = length;
            tailInset = inset;
        }
    }

    /**
     * Draws a 3w-long stroke centred on the endpoint; callers run inside the rotated frame, so
     * local vertical is perpendicular to the line.
     */
    private void drawButtHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;

        path.reset();
        path.moveTo(x, y + (length / 2));
        path.lineTo(x, y - (length / 2));

        canvas.drawPath(path, strokePaint);
    }

    /**
     * Circle of radius 1.5w, outlined then filled; a fill with zero alpha leaves only the outline
     * visible.
     */
    private void drawCircleHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 1.5f * scaledLineWidth;

        canvas.drawCircle(x, y, length, strokePaint);
        canvas.drawCircle(x, y, length, fillPaint);
    }

    /**
     * Closed triangle with its tip on the endpoint and sides at 30° to the line, opening toward
     * the line's interior: +x for the head and −x for the tail, since the line runs along +x in
     * the rotated frame.
     */
    private void drawClosedArrowHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = (60 / 2 * pi) / 180;
        float width = (float) Math.cos(theta) * length;
        float height = (float) Math.sin(theta) * length;

        path.reset();
        if (isHead)
        {
            path.moveTo(x + width, y + height);
            path.lineTo(x, y);
            path.lineTo(x + width, y - height);
        }
        else
        {
            path.moveTo(x - width, y + height);
            path.lineTo(x, y);
            path.lineTo(x - width, y - height);
        }
        path.close();

        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Diamond centred on the endpoint with half-diagonals of 3w·cos45°, about 2.12w, outlined then
     * filled.
     */
    private void drawDiamondHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = ((180 - 90) / 2 * pi) / 180;
        float height = (float) Math.sin(theta) * length;
        float width = (float) Math.cos(theta) * length;

        path.reset();
        path.moveTo(x - width, y);
        path.lineTo(x, y + height);
        path.lineTo(x + width, y);
        path.lineTo(x, y - height);
        path.close();

        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Open form of the closed arrow: two arms meeting at the endpoint, stroked only.
     */
    private void drawArrowHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = (60 / 2 * pi) / 180;
        float width = (float) Math.cos(theta) * length;
        float height = (float) Math.sin(theta) * length;

        path.reset();
        if (isHead)
        {
            path.moveTo(x + width, y + height);
            path.lineTo(x, y);
            path.lineTo(x + width, y - height);
        }
        else
        {
            path.moveTo(x - width, y + height);
            path.lineTo(x, y);
            path.lineTo(x - width, y - height);
        }

        canvas.drawPath(path, strokePaint);
    }

    /**
     * Reversed closed arrow: the arms open away from the line, so the triangle sits outside the
     * segment.
     */
    private void drawRClosedArrowHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = (60 / 2 * pi) / 180;
        float width = (float) Math.cos(theta) * length;
        float height = (float) Math.sin(theta) * length;

        path.reset();
        if (isHead)
        {
            path.moveTo(x - width, y + height);
            path.lineTo(x, y);
            path.lineTo(x - width, y - height);
        }
        else
        {
            path.moveTo(x + width, y + height);
            path.lineTo(x, y);
            path.lineTo(x + width, y - height);
        }

        path.close();

        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Reversed open arrow with its arms pointing outward from the line, stroked only.
     */
    private void drawROpenArrowHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = (60 / 2 * pi) / 180;
        float width = (float) Math.cos(theta) * length;
        float height = (float) Math.sin(theta) * length;

        path.reset();
        if (isHead)
        {
            path.moveTo(x - width, y + height);
            path.lineTo(x, y);
            path.lineTo(x - width, y - height);
        }
        else
        {
            path.moveTo(x + width, y + height);
            path.lineTo(x, y);
            path.lineTo(x + width, y - height);
        }

        canvas.drawPath(path, strokePaint);
    }

    /**
     * A 6w stroke through the endpoint at 60° to the line, running from one 3w arm to the opposite
     * one.
     */
    private void drawSlashHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = 3 * scaledLineWidth;
        float theta = 60 * pi / 180;
        float width = (float) Math.cos(theta) * length;
        float height = (float) Math.sin(theta) * length;

        path.reset();
        path.moveTo(x + width, y + height);
        path.lineTo(x - width, y - height);

        canvas.drawPath(path, strokePaint);
    }

    /**
     * Square of half-side 1.5w centred on the endpoint, outlined then filled.
     */
    private void drawSquareHead(Canvas canvas, boolean isHead, float x, float y) {
        float length = (3 * scaledLineWidth / 2);

        canvas.drawRect(x - length, y - length, x + length, y + length, strokePaint);
        canvas.drawRect(x - length, y - length, x + length, y + length, fillPaint);
    }

    /**
     * Dispatches on type; types without a case draw nothing at that end.
     */
    private void drawHead(Canvas canvas, KMPDFLineAnnotation.LineType type, boolean isHead, float x, float y) {
        switch (type)
        {
            case LINETYPE_SQUARE:
                drawSquareHead(canvas, isHead, x, y);
                break;
            case LINETYPE_CIRCLE:
                drawCircleHead(canvas, isHead, x, y);
                break;
            case LINETYPE_DIAMOND:
                drawDiamondHead(canvas, isHead, x, y);
                break;
            case LINETYPE_ARROW:
                drawArrowHead(canvas, isHead, x, y);
                break;
            case LINETYPE_CLOSEDARROW:
                drawClosedArrowHead(canvas, isHead, x, y);
                break;
            case LINETYPE_BUTT:
                drawButtHead(canvas, isHead, x, y);
                break;
            case LINETYPE_ROPENARROW:
                drawROpenArrowHead(canvas, isHead, x, y);
                break;
            case LINETYPE_RCLOSEDARROW:
                drawRClosedArrowHead(canvas, isHead, x, y);
                break;
            case LINETYPE_SLASH:
                drawSlashHead(canvas, isHead, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * Removes any earlier write-back from readerView and registers a new one, so only the latest
     * drag result is written. The task returns false without writing if the page, views, bounds or
     * annotation are missing, invalid or empty.
     */
    private void postAnnotationUpdate() {
        if (readerView != null) {
            readerView.removeTaskListener(refreshTask);
            refreshTask = new AsyncCallbacks.ResultTask<Boolean>() {
                @Override
                public Boolean call() {
                    if (readerView != null && pageView != null && page != null && page.isValid()) {
                        if (bounds == null || bounds.isEmpty()) {
                            return false;
                        }
                        if (annotation == null || !annotation.isValid()) {
                            return false;
                        }
                        RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
                        if (pageContentRect.isEmpty()) {
                            return false;
                        }

                        RectF rectPage = new RectF(bounds);
                        // Converts the view rectangle and both endpoints into page space with the
                        // same crop mode and content size that refreshBounds used to convert them
                        // out.
                        rectPage.set(page.convertRectToPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), rectPage));
                        PointF startPage = page.convertPointToPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), scaledStart);
                        PointF endPage = page.convertPointToPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), scaledEnd);

                        // The chain stops at the first failing call, so a rejected rect leaves the
                        // points and appearance untouched; on success refreshBounds reloads the
                        // view geometry from the annotation.
                        if (annotation.setRect(rectPage) && annotation.setLinePoints(startPage, endPage)
                                && annotation.updateAp()) {
                            refreshBounds();

                            return true;
                        }
                    }
                    return false;
                }
            };
            readerView.addTaskListener(refreshTask);
        }
    }

    /**
     * Places a square handle beyond each end along the line's direction, at the decoration's reach
     * plus half a handle, and draws a dashed guide from each handle to its endpoint. It runs
     * before the canvas matrix is replaced, so the handle rects stay unrotated, as onTouchEvent's
     * hit test expects. For start (100,100), end (200,100), headLength 4 and handleSize 40, the
     * head centre is (76,100) with rect (56,80,96,120).
     */
    private void drawEditHandles(Canvas canvas, float scale) {
        KMMathUtils.scalePointF(scaledStart, originalStart, scale);
        KMMathUtils.scalePointF(scaledEnd, originalEnd, scale);

        // When both endpoints coincide, length is zero and the float division gives NaN for the
        // unit vector.
        float length = (float) KMMathUtils.distancePoint2Point(originalStart, originalEnd);
        float unitX = (originalEnd.x - originalStart.x) / length;
        float unitY = (originalEnd.y - originalStart.y) / length;

        float guideOffset = handleSize / 2;

        float headDistance = headLength + guideOffset;
        float tailDistance = tailLength + guideOffset;

        headHandleCenter.x = originalStart.x - unitX * headDistance;
        headHandleCenter.y = originalStart.y - unitY * headDistance;

        tailHandleCenter.x = originalEnd.x + unitX * tailDistance;
        tailHandleCenter.y = originalEnd.y + unitY * tailDistance;

        headHandleRect.set(headHandleCenter.x - handleSize / 2,
                headHandleCenter.y - handleSize / 2,
                headHandleCenter.x + handleSize / 2,
                headHandleCenter.y + handleSize / 2);

        tailHandleRect.set(tailHandleCenter.x - handleSize / 2,
                tailHandleCenter.y - handleSize / 2,
                tailHandleCenter.x + handleSize / 2,
                tailHandleCenter.y + handleSize / 2);

        handleBounds.set(headHandleRect);
        handleBounds.union(tailHandleRect);

        canvas.drawLine(headHandleCenter.x, headHandleCenter.y, originalStart.x, originalStart.y, guidePaint);
        canvas.drawLine(tailHandleCenter.x, tailHandleCenter.y, originalEnd.x, originalEnd.y, guidePaint);

        canvas.drawCircle(headHandleCenter.x, headHandleCenter.y, endpointRadius, endpointPaint);
        canvas.drawCircle(tailHandleCenter.x, tailHandleCenter.y, endpointRadius, endpointPaint);
    }

    @Override
    public KMPDFLineAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * Stores the annotation, sets the paint styles, and converts the 1 dp guide width, 20 dp
     * handle size and 4 dp dot radius to pixels for the reader's context.
     */
    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFLineAnnotation annotation) {
        super.attach(readerView, pageView, page, annotation);
        this.annotation = annotation;

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1);
        handleSize = DisplayUtils.dpToPx(readerView.getContext(), 20);
        endpointRadius = DisplayUtils.dpToPx(readerView.getContext(), 4);

        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(guideColor);
        guidePaint.setStrokeWidth(strokeWidth);
        // Dashes of 10 units on and 8 off.
        guidePaint.setPathEffect(new DashPathEffect(new float[] {10, 8}, 0));

        endpointPaint = new Paint();
        endpointPaint.setAntiAlias(true);
        endpointPaint.setColor(guideColor);
        endpointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Scales the width and endpoints, builds the rotation, measures both ends, draws the handles
     * if selected, then draws the line and its decorations in the rotated frame. The line is laid
     * along +x from the start point for its full length, and the matrix turns it toward the end
     * point.
     */
    @Override
    public void draw(Context context, Canvas canvas, float scale) {
        scaledLineWidth = lineWidth * scale;
        strokePaint.setStrokeWidth(scaledLineWidth);

        KMMathUtils.scalePointF(scaledStart, startPoint, scale);
        KMMathUtils.scalePointF(scaledEnd, endPoint, scale);

        float lineLength = (float) Math.sqrt(
                (endPoint.x - startPoint.x) * (endPoint.x - startPoint.x)
                        + (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y)
        );
        // Sine and cosine of the line's angle; for start (0,0) and end (0,10) the length is 10,
        // sin 1 and cos 0, so local point (10,0) maps to (0,10).
        float rotateSin = (endPoint.y - startPoint.y) / lineLength;
        float rotateCos = (endPoint.x - startPoint.x) / lineLength;

        // Rotation about the start point: each translation term equals start minus R·start, which
        // keeps the start fixed.
        transform.setValues(new float[] {
                rotateCos , -rotateSin, -startPoint.x * rotateCos + startPoint.y * rotateSin + startPoint.x,
                rotateSin,  rotateCos , -startPoint.x * rotateSin - startPoint.y * rotateCos + startPoint.y,
                0        ,  0         , 1
        });

        // Measured every frame because the reach depends on the current scaled width.
        measureHead(headType, true);
        measureHead(tailType, false);
        if (isSelected()) {
            drawEditHandles(canvas, scale);
        }
        canvas.save();
        // setMatrix replaces the canvas matrix rather than concatenating with it; save and restore
        // bring the previous matrix back afterwards.
        canvas.setMatrix(transform);

        path.reset();
        // The stroke is shortened by each end's inset so it does not run through a closed arrow's
        // tip.
        path.moveTo(startPoint.x + headInset, startPoint.y);
        path.lineTo(startPoint.x + lineLength - tailInset, startPoint.y);
        canvas.drawPath(path, strokePaint);

        drawHead(canvas, headType, true, startPoint.x, startPoint.y);
        drawHead(canvas, tailType, false, startPoint.x + lineLength, startPoint.y);

        canvas.restore();
    }

    /**
     * Reloads bounds, endpoints, width, end types, colors and dash pattern from the annotation,
     * converting page coordinates into view coordinates for the current content size and crop
     * mode. It returns without changes while the content rect is empty.
     */
    @Override
    public void refreshBounds() {
        if (page != null && readerView != null && pageView != null) {
            RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
            if (pageContentRect.isEmpty()) {
                return;
            }

            bounds.set(page.convertRectFromPage(
                    readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), annotation.getRect()));

            PointF[] points = annotation.getLinePoints();
            // Endpoints change only for a two-point result, and each only if non-null, so a
            // partial result keeps the previous value.
            if (points != null && points.length == 2) {
                if (points[0] != null) {
                    scaledStart.set(page.convertPointFromPage(readerView.isCropMode(),
                            pageContentRect.width(), pageContentRect.height(), points[0]));
                }
                if (points[1] != null) {
                    scaledEnd.set(page.convertPointFromPage(readerView.isCropMode(),
                            pageContentRect.width(), pageContentRect.height(), points[1]));
                }
            }

            lineWidth = annotation.getLineWidth();
            headType = annotation.getLineHeadType();
            tailType = annotation.getLineTailType();

            strokePaint.setColor(annotation.getLineColor());
            strokePaint.setAlpha(annotation.getLineAlpha());

            // A fill color of 0 makes the fill paint fully transparent, so the fill calls in the
            // head drawers paint nothing.
            if (annotation.getFillColor() != 0) {
                fillPaint.setColor(annotation.getFillColor());
                fillPaint.setAlpha(annotation.getFillAlpha());
            } else {
                fillPaint.setAlpha(0);
            }

            borderStyle = annotation.getBorderStyle();
            if (borderStyle != null) {
                switch (borderStyle.getStyle()) {
                    case Border_Solid:
                        strokePaint.setPathEffect(null);
                        break;
                    case Border_Dashed:
                        float[] dashArr = borderStyle.getDashArr();
                        // DashPathEffect needs an even, non-zero number of intervals; any other
                        // array falls back to a solid line.
                        if (dashArr.length > 0 && dashArr.length % 2 == 0) {
                            strokePaint.setPathEffect(new DashPathEffect(dashArr, 0));
                        } else {
                            strokePaint.setPathEffect(null);
                        }
                        break;
                }

                // The border width overrides the line width whenever a border style exists.
                lineWidth = borderStyle.getBorderWidth();
            }
        }
    }

    /**
     * A touch inside bounds selects the editor and shows the context menu if editing is allowed; a
     * non-editable annotation returns false and keeps its selection state. A touch outside
     * deselects. Returns the resulting selection.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (bounds != null && bounds.contains(x, y)) {
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);

            showContextMenu(readerView, pageView, bounds);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    /**
     * Only an ACTION_DOWN on a handle starts a drag and returns true; a down elsewhere falls
     * through to false. Every other action returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float scaleValue = pageView != null ? pageView.getScaleValue() : 1f;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (handleBounds != null && handleBounds.contains(event.getX(), event.getY()))
                {
                    // The helper picks head or tail from which handle rect holds the touch.
                    dragMode = AnnotationDragHelper.getLineNodeDragMode(event.getX(), event.getY(), headHandleRect, tailHandleRect);

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    hideContextMenu(readerView);
                    // Cancels a pending write-back so it cannot overwrite the endpoints while the
                    // user drags.
                    if (readerView != null) {
                        readerView.removeTaskListener(refreshTask);
                    }

                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen deltas divided by the page scale; at scale 2 a 10 px finger move
                // gives 5 units.
                float dx = (event.getRawX() - lastRawX) / scaleValue;
                float dy = (event.getRawY() - lastRawY) / scaleValue;

                AnnotationDragHelper.updateLineBounds(annotation, bounds, scaledStart, scaledEnd, dragMode, dx, dy);

                // Pad the bounds by twice the line width
                bounds.left -= (lineWidth * 2f);
                bounds.top -= (lineWidth * 2f);
                bounds.right += (lineWidth * 2f);
                bounds.bottom += (lineWidth * 2f);

                // Stored after the update so the next move applies only the new distance.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null)
                {
                    pageView.invalidate();
                }

                return true;
            case MotionEvent.ACTION_UP:
                // Release writes the dragged geometry back to the annotation and shows the menu at
                // the new bounds.
                postAnnotationUpdate();
                showContextMenu(readerView, pageView, bounds);

                return true;
            // Any other action, such as a cancel, is consumed without changing state.
            default:
                return true;
        }

        return false;
    }

    /**
     * These static accessors return the editor's own mutable objects, so changes made through them
     * show up in later draws and write-backs.
     */
    public static PointF getScaledStart(LineAnnotationEditor lineAnnotationEditor) {
        return lineAnnotationEditor.scaledStart;
    }

    public static PointF getScaledEnd(LineAnnotationEditor lineAnnotationEditor) {
        return lineAnnotationEditor.scaledEnd;
    }

    public static RectF getBounds(LineAnnotationEditor lineAnnotationEditor) {
        return lineAnnotationEditor.bounds;
    }

    public static KMPDFLineAnnotation getAnnotation(LineAnnotationEditor lineAnnotationEditor) {
        return lineAnnotationEditor.annotation;
    }
}
