/*
 * Shared square and circle tool: the subclass fixes the annotation type and supplies its
 * attributes. A press stores the page point. The release builds the spanned rectangle and, if it
 * has area, adds an annotation of that type to the page. It then styles it from attr(), rebuilds
 * its appearance and hands it to the page view, which shows it and records it for undo.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFCircleAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.ui.attribute.CPDFShapeAttr;

/**
 * The square and circle tools: a drag over the page spans the shape, drawn with the reader's
 * square or circle attributes (border, fill, style).
 */
public abstract class CPDFShapeAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    private final CPDFAnnotation.Type type;
    private PointF start;

    CPDFShapeAnnotAttachHelper(CPDFAnnotation.Type type) {
        this.type = type;
    }

    protected abstract CPDFShapeAttr attr();

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(type)) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = toPage(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (start != null) {
                    PointF end = toPage(e.getX(), e.getY());
                    // Page-style rectangle with top holding the larger y, so RectF.height() would
                    // be negative. Example: press (100,300) and release (40,350) give left 40, top
                    // 350, right 100, bottom 300.
                    RectF rect = new RectF(Math.min(start.x, end.x), Math.max(start.y, end.y),
                            Math.max(start.x, end.x), Math.min(start.y, end.y));
                    start = null;
                    // A tap without movement gives zero width or height and adds nothing. start is
                    // already cleared, so the next drag starts fresh either way.
                    if (rect.width() > 0 && rect.top - rect.bottom > 0) {
                        addShape(rect);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void addShape(RectF rect) {
        // Read for every shape, so a change to the reader's attributes applies to the next one
        // drawn.
        CPDFShapeAttr attr = attr();
        CPDFAnnotation annotation = page.addAnnot(type);
        if (annotation instanceof CPDFSquareAnnotation) {
            CPDFSquareAnnotation square = (CPDFSquareAnnotation) annotation;
            square.setRect(rect);
            square.setBorderColor(attr.getBorderColor());
            square.setBorderAlpha(attr.getBorderAlpha());
            square.setFillColor(attr.getFillColor());
            square.setFillAlpha(attr.getFillAlpha());
            // A null style leaves the annotation's own border style as it is.
            if (attr.getBorderStyle() != null) {
                square.setBorderStyle(attr.getBorderStyle());
            }
        } else if (annotation instanceof CPDFCircleAnnotation) {
            CPDFCircleAnnotation circle = (CPDFCircleAnnotation) annotation;
            circle.setRect(rect);
            circle.setBorderColor(attr.getBorderColor());
            circle.setBorderAlpha(attr.getBorderAlpha());
            circle.setFillColor(attr.getFillColor());
            circle.setFillAlpha(attr.getFillAlpha());
            if (attr.getBorderStyle() != null) {
                circle.setBorderStyle(attr.getBorderStyle());
            }
        } else {
            // Any other annotation kind skips the appearance rebuild and is not handed to the page
            // view.
            return;
        }
        annotation.updateAp();
        pageView.addAnnotation(annotation, false);
    }
}
