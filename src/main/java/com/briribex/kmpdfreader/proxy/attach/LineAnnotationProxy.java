/*
 * Lets the user drag out a straight line on a PDF page and saves it as a line annotation.
 * Touch-down loads the current line style (colors, width, border dash) into two paints. A move
 * past a 10 px threshold records the end point, sets drawing and invalidates the page view. draw
 * then previews the shaft and its head and tail shapes in a canvas frame rotated so the line lies
 * along the x axis. Touch-up converts both points to page space and writes the annotation.
 * attachTo supplies the view and style and setPage the page; until all three are set, touches are
 * ignored.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMBorderStyle;
import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFLineAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.LineAttr;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class LineAnnotationProxy implements ReaderAttachment {

    /**
     * Outline paint for the shaft and for every end shape. Its width is strokeUnit, and it carries
     * the dash effect.
     */
    private Paint strokePaint = new Paint();
    /**
     * Interior paint for the square, circle, diamond and closed arrows. It is made fully
     * transparent when the style's fill color is 0.
     */
    private Paint fillPaint = new Paint();
    /**
     * Touch points in page-view pixels. endPoint is meaningful only once drawing is true.
     */
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    /**
     * Set once a move passes the threshold. Until then, draw shows nothing and touch-up creates
     * nothing.
     */
    private boolean drawing = false;
    /**
     * Shared scratch path. Each helper resets it before use.
     */
    private Path path = new Path();
    /**
     * Line width in page units. It is read from the style at touch-down and stored on the
     * annotation at touch-up.
     */
    private float strokeWidth = 5f;
    /**
     * How far the shaft is pulled in from each end. computeArrowLength recomputes both on every
     * draw.
     */
    public float headLength = 0;
    public float tailLength = 0;
    /**
     * The helpers multiply this by degrees and divide by 180. At its value of pi, an arrow
     * half-angle becomes pi*60/2/180 = pi/6, which is 30 degrees.
     */
    public float angle = (float)(Math.PI);
    private Matrix matrix = new Matrix();

    private KMPDFReaderView readerView;
    private KMPDFPageView pageView;
    private KMPDFPage page;
    private AttrManager readerAttribute;
    private LineAttr annotationStyle;

    /**
     * Line width in screen pixels, equal to strokeWidth times the page view scale. Every end shape
     * is sized in multiples of it.
     */
    private float strokeUnit;
    /**
     * Border style read at touch-down. Its width overrides the style's border width, and it is
     * copied onto the annotation.
     */
    private KMBorderStyle borderStyle;


    /**
     * Only a closed arrow pulls the shaft back; every other type, LINETYPE_RCLOSEDARROW included,
     * gives 0. The arrow's base lies 3 units times cos(30°) from its tip, and the extra half unit
     * stops the shaft past the base. For example, strokeUnit 4 gives 12 * 0.866 + 2 ≈ 12.4 px.
     */
    private void computeArrowLength(KMPDFLineAnnotation.LineType lineType, boolean isHead) {
        float length = 0;
        if (lineType == KMPDFLineAnnotation.LineType.LINETYPE_CLOSEDARROW) {
            length = strokeUnit * 3 * (float) Math.cos(this.angle * 60 / 2 / 180) + strokeUnit / 2F;
        }
        if (isHead) {
            headLength = length;
        } else {
            tailLength = length;
        }
    }

    /**
     * In draw's rotated frame, this vertical bar 3 units long lies perpendicular to the line at
     * its end.
     */
    private void drawButt(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float h = strokeUnit * 3;
        path.reset();
        path.moveTo(centerX, centerY + h / 2F);
        path.lineTo(centerX, centerY - h / 2F);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * A radius of 1.5 units makes the diameter match the 3-unit size of the other shapes. The fill
     * is painted over the outline.
     */
    private void drawCircle(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float r = strokeUnit * 1.5F;
        canvas.drawCircle(centerX, centerY, r, strokePaint);
        canvas.drawCircle(centerX, centerY, r, fillPaint);
    }

    /**
     * Draws a triangle with its tip on the end point and two 3-unit legs at 30 degrees either side
     * of the line. The head opens toward +x and the tail toward -x, so in both cases the base
     * faces the shaft and the tip points outward.
     */
    private void drawClosedArrow(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 60 / 2 / 180;
        float x = w * (float) Math.cos(radius);
        float y = w * (float) Math.sin(radius);

        path.reset();
        if (isHead) {
            path.moveTo(centerX + x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX + x, centerY - y);
        } else {
            path.moveTo(centerX - x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX - x, centerY - y);
        }
        path.close();
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * The diamond's half-diagonals are 3 units times the cosine and sine of pi*90/2/180 = 45
     * degrees, about 2.12 units each.
     */
    private void drawDiamond(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 90 / 2 / 180;
        float y = w * (float) Math.sin(radius);
        float x = w * (float) Math.cos(radius);

        path.reset();
        path.moveTo(centerX - x, centerY);
        path.lineTo(centerX, centerY + y);
        path.lineTo(centerX + x, centerY);
        path.lineTo(centerX, centerY - y);
        path.close();
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Uses the same legs as the closed arrow but leaves them open and stroked only, giving a V
     * whose point faces outward.
     */
    private void drawArrow(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 60 / 2 / 180;
        float x = w * (float) Math.cos(radius);
        float y = w * (float) Math.sin(radius);

        path.reset();

        if (isHead) {
            path.moveTo(centerX + x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX + x, centerY - y);
        } else {
            path.moveTo(centerX - x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX - x, centerY - y);
        }
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Mirrors drawClosedArrow: the head opens toward -x and the tail toward +x. The base therefore
     * lies outside the line end and the tip points back at the shaft.
     */
    private void drawReversedClosedArrow(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 60 / 2 / 180;
        float x = w * (float) Math.cos(radius);
        float y = w * (float) Math.sin(radius);

        path.reset();
        if (isHead) {
            path.moveTo(centerX - x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX - x, centerY - y);
        } else {
            path.moveTo(centerX + x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX + x, centerY - y);
        }
        path.close();
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * An open V mirrored the same way as drawReversedClosedArrow, pointing back toward the shaft.
     */
    private void drawReversedArrow(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 60 / 2 / 180;
        float x = w * (float) Math.cos(radius);
        float y = w * (float) Math.sin(radius);

        path.reset();
        if (isHead) {
            path.moveTo(centerX - x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX - x, centerY - y);
        } else {
            path.moveTo(centerX + x, centerY + y);
            path.lineTo(centerX, centerY);
            path.lineTo(centerX + x, centerY - y);
        }
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Draws a segment 6 units long through the end point, tilted at pi*60/180 = 60 degrees to the
     * line. Head and tail are drawn alike.
     */
    private void drawSlash(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        double radius = this.angle * 60 / 180;
        float x = w * (float) Math.cos(radius);
        float y = w * (float) Math.sin(radius);

        path.reset();
        path.moveTo(centerX + x, centerY + y);
        path.lineTo(centerX - x, centerY - y);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * A square of side 3 units centered on the end point, drawn as outline then fill.
     */
    private void drawSquare(Canvas canvas, boolean isHead, float centerX, float centerY) {
        float w = strokeUnit * 3;
        canvas.drawRect(centerX - w / 2, centerY - w / 2, centerX + w / 2, centerY + w / 2, strokePaint);
        canvas.drawRect(centerX - w / 2, centerY - w / 2, centerX + w / 2, centerY + w / 2, fillPaint);
    }

    /**
     * Sends one end to its shape helper. LINETYPE_RCLOSEDARROW falls into default, which only
     * breaks, and any type not listed draws nothing.
     */
    private void drawLineEnd(Canvas canvas, KMPDFLineAnnotation.LineType lineType, boolean isHead, float centerX, float centerY) {
        switch (lineType) {
            case LINETYPE_SQUARE:
                drawSquare(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_CIRCLE:
                drawCircle(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_DIAMOND:
                drawDiamond(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_ARROW:
                drawArrow(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_CLOSEDARROW:
                drawClosedArrow(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_SLASH:
                drawSlash(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_BUTT:
                drawButt(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_ROPENARROW:
                drawReversedArrow(canvas, isHead, centerX, centerY);
                break;
            case LINETYPE_RCLOSEDARROW:
                drawReversedClosedArrow(canvas, isHead, centerX, centerY);
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.drawing) {
            return;
        }
        // drawing is only set once one offset exceeds 10 px. So length is more than 10,
        // and the divisions below never divide by zero.
        float length = (float)(Math.sqrt((endPoint.x - startPoint.x) * (endPoint.x - startPoint.x) + (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y)));
        // Sine and cosine of the line's direction. For example, a start of (100,100) and an end of
        // (100,200) give length 100, sina 1 and cosa 0.
        float sina = (endPoint.y - startPoint.y) / length;
        float cosa = (endPoint.x - startPoint.x) / length;

        // Rotate around the start point so the line is drawn along the x axis
        matrix.setValues(new float[]{
                cosa, -sina, startPoint.x + (-startPoint.x) * cosa + startPoint.y * sina,
                sina, cosa, startPoint.y + (-startPoint.x) * sina + (-startPoint.y) * cosa,
                0, 0, 1,
        });
        // The matrix maps a point to start plus its offset from start rotated by the line's angle.
        // So (start.x + length, start.y) lands on endPoint; in the example, (200,100) maps to
        // (100,200). save/restore keeps the transform from reaching later drawing.
        canvas.save();
        canvas.setMatrix(matrix);

        KMPDFLineAnnotation.LineType headType = annotationStyle.getHeadType();
        // Both pull-backs must be known before the shaft path is built, because the shaft is
        // shortened by them.
        computeArrowLength(headType, true);
        KMPDFLineAnnotation.LineType tailType = annotationStyle.getTailType();
        computeArrowLength(tailType, false);

        path.reset();
        path.moveTo(startPoint.x + headLength, startPoint.y);
        path.lineTo(startPoint.x + length - tailLength , startPoint.y);
        canvas.drawPath(path, strokePaint);

        headType = annotationStyle.getHeadType();
        // End shapes are drawn after the shaft so they sit on top of it. The tail goes at
        // startPoint.x + length, which the matrix maps to endPoint.
        drawLineEnd(canvas, headType, true, startPoint.x, startPoint.y);
        tailType = annotationStyle.getTailType();
        drawLineEnd(canvas, tailType, false, startPoint.x + length, startPoint.y);
        canvas.restore();
    }

    @Override
    public void attachTo(KMPDFReaderView view, KMPDFPageView pageView) {
        // Keeps a reference to the shared line style rather than a snapshot. Changes made through
        // that object apply from the next touch-down and touch-up.
        this.readerView = view;
        this.pageView = pageView;
        this.readerAttribute = this.readerView.getReaderAttribute();
        this.annotationStyle = this.readerAttribute.getRadioAttr().getLineAttr();

        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a view, page view and page there is nowhere to draw or store a line, so the
        // event is not consumed.
        if (this.readerView == null || pageView == null || page == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startPoint.set(event.getX(), event.getY());
                this.strokeWidth = annotationStyle.getBorderWidth();
                this.strokePaint.setColor(annotationStyle.getLineColor());
                this.strokePaint.setAlpha(annotationStyle.getLineAlpha());
                int fillColor = annotationStyle.getFillColor();
                // A fill color of 0 means no fill: the fill paint becomes fully transparent, so
                // closed shapes show only their outline.
                if (fillColor != 0) {
                    fillPaint.setColor(fillColor);
                    fillPaint.setAlpha(annotationStyle.getFillAlpha());
                } else {
                    fillPaint.setAlpha(0);
                }
                this.borderStyle = annotationStyle.getBorderStyle();
                if (this.borderStyle != null) {
                    switch (this.borderStyle.getStyle()) {
                        case Border_Solid:
                            strokePaint.setPathEffect(null);
                            break;
                        case Border_Dashed:
                            float[] dashArr = borderStyle.getDashArr();
                            // DashPathEffect needs an even number of intervals, at least two. An
                            // empty or odd-length dash array therefore falls back to a solid
                            // stroke.
                            if (dashArr.length <= 0 || dashArr.length % 2 != 0) {
                                strokePaint.setPathEffect(null);
                            } else {
                                strokePaint.setPathEffect(new DashPathEffect(dashArr, 0));
                            }
                            break;
                    }
                    this.strokeWidth = borderStyle.getBorderWidth();
                }

                // Converts the page-unit width to screen pixels. For example, width 2 at scale 1.5
                // gives a 3 px stroke and end shapes 9 px across.
                this.strokeUnit = this.strokeWidth * pageView.getScaleValue();
                this.strokePaint.setStrokeWidth(strokeUnit);

                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis must move more than 10 px before a line starts.
                if (Math.abs(event.getX() - this.startPoint.x) > 10 || Math.abs(event.getY() - this.startPoint.y) > 10) {
                    // endPoint is updated only while the finger is past the threshold. Moving back
                    // within 10 px of the start leaves the previous end in place.
                    this.endPoint.set(event.getX(), event.getY());
                    this.drawing = true;
                    this.pageView.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the preview without creating an annotation.
                this.drawing = false;
                this.pageView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no qualifying move creates nothing and returns false.
                if (this.drawing) {
                    this.drawing = false;

                    // The annotation is added to the page first and filled in afterwards. A null
                    // or invalid result ends the gesture with false.
                    KMPDFLineAnnotation annot = (KMPDFLineAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.LINE);
                    if (annot == null || !annot.isValid()) {
                        return false;
                    }

                    annot.setLineColor(annotationStyle.getLineColor());
                    annot.setLineAlpha(annotationStyle.getLineAlpha());
                    annot.setFillColor(annotationStyle.getFillColor());
                    annot.setFillAlpha(annotationStyle.getFillAlpha());
                    // The page-unit width is stored, not the scaled strokeUnit.
                    annot.setLineWidth(strokeWidth);
                    //************Line point******************//
                    PointF start = new PointF();
                    // Dividing by the view scale turns screen pixels into unscaled page-view
                    // coordinates. For example, (300,450) at scale 1.5 becomes (200,300).
                    KMMathUtils.scalePointF(this.startPoint, start, 1.0F / this.pageView.getScaleValue());
                    PointF end = new PointF();
                    KMMathUtils.scalePointF(this.endPoint, end, 1.0F / this.pageView.getScaleValue());

                	//************annotation rect****************//
                	RectF annotRect = new RectF();

                    annotRect.left = Math.min(start.x, end.x);
                    annotRect.right = Math.max(start.x, end.x);
                    annotRect.top = Math.min(start.y, end.y);
                    annotRect.bottom = Math.max(start.y, end.y);

                    // Widens the box by twice the line width on every side. For example, start
                    // (10,20), end (50,80) and width 2 give (6,16)-(54,84).
                    annotRect.left -= strokeWidth * 2;
                    annotRect.top -= strokeWidth * 2;
                    annotRect.right += strokeWidth * 2;
                    annotRect.bottom += strokeWidth * 2;

                    // The conversions below take the size of the page content rect. If that rect
                    // is empty, the gesture stops with false.
                    RectF r = this.readerView.getPageContentRect(this.pageView.getPageNum());
                    if (r.isEmpty()) {
                        return false;
                    }
                    // The rect and both points go through the same crop-aware conversion, so they
                    // stay aligned in page space.
                    annotRect.set(this.page.convertRectToPage(this.readerView.isCropMode(), r.width(), r.height(), annotRect));
                    start.set(this.page.convertPointToPage(this.readerView.isCropMode(), r.width(), r.height(), start));
                    end.set(this.page.convertPointToPage(this.readerView.isCropMode(), r.width(), r.height(), end));

                    annot.setRect(annotRect);
                    annot.setLinePoints(start, end);
                    annot.setLineType(annotationStyle.getHeadType(), annotationStyle.getTailType());
                    annot.setBorderStyle(borderStyle);

                    // Rebuilds the appearance after every property above is set, then hands the
                    // annotation to the page view.
                    annot.updateAp();

                    this.pageView.addAnnotation(annot, true);

                    return true;
                }
                return false;
        }
        // Down, move and cancel events are all consumed.
        return true;
    }
}
