/*
 * Turns touch drags on annotation handles into edits of annotation geometry. The hit-test methods
 * map a touch point to a DragMode from the handle rectangles they are given, falling back to
 * TAP_RECT for a move. The caller then passes that mode with the drag delta to applyDragToRect, or
 * to updateLineBounds for LINE annotations. Both edit the caller's RectF and PointF objects in
 * place, and which handles matter depends on the annotation type.
 */
package com.briribex.kmpdfreader.proxy;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;

public class AnnotationDragHelper {

    public enum DragMode
    {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM,  RIGHT_BOTTOM,//四个角拖动
        START_NODE, END_NODE, //两个端点拖动
        LEFT_CENTER_NODE, RIGHT_CENTER_NODE, TOP_CENTER_NODE, BOTTOM_CENTER_NODE,//四条边中点，分别沿左右上下拖动来修改对应的边
        TAP_RECT,  //点击矩形区域，非四个角也非边中点，直接拖动可移动矩形
    }

    /**
     * Shifts each edge by its delta and commits only if width and height both stay above 10/scale,
     * or if the deltas do not shrink it (right - left and bottom - top both non-negative). With
     * scale 2 the minimum is 5, so shrinking a 6x6 rect by 2 on the left is rejected, while a pure
     * move (equal deltas on opposite edges) always passes.
     */
    private static void resizeRect(RectF rectF, float left, float top, float right, float bottom, float scale) {
        RectF rt = new RectF(rectF.left + left, rectF.top + top, rectF.right + right, rectF.bottom + bottom);
        // 新矩形大于最小尺寸，或者没有缩小时才应用
        if(rt.width() > 10 / scale && rt.height() > 10 / scale || right - left >= 0 && bottom - top >= 0)
            rectF.set(rt);
    }

    /**
     * Handles are tested left, right, top, bottom, so where they overlap the earlier one wins; a
     * point outside all of them means the whole rectangle is moved.
     */
    public static DragMode getCenterNodeDragMode(float dragX, float dragY, RectF rectFLeftNode, RectF rectFRightNode, RectF rectFTopNode, RectF rectFBottomNode){
        if(rectFLeftNode.contains(dragX, dragY))
            return DragMode.LEFT_CENTER_NODE;
        else if(rectFRightNode.contains(dragX, dragY))
            return DragMode.RIGHT_CENTER_NODE;
        else if(rectFTopNode.contains(dragX, dragY))
            return DragMode.TOP_CENTER_NODE;
        else if(rectFBottomNode.contains(dragX, dragY))
            return DragMode.BOTTOM_CENTER_NODE;
        return DragMode.TAP_RECT;
    }

    /**
     * Start node is tested before end node, with the same move fallback.
     */
    public static DragMode getLineNodeDragMode(float dragX, float dragY, RectF rectFStartNode, RectF rectFEndNode){
        if(rectFStartNode.contains(dragX, dragY))
            return DragMode.START_NODE;
        else if(rectFEndNode.contains(dragX, dragY))
            return DragMode.END_NODE;
        return DragMode.TAP_RECT;
    }

    /**
     * Corners are tested left-top, right-top, left-bottom, right-bottom; the first containing the
     * point decides.
     */
    public static DragMode getCornerDragMode(float dragX, float dragY, RectF rectFLeftTopNode, RectF rectFRightTopNode, RectF rectFLeftBottomNode, RectF rectFRightBottomNode){
        if(rectFLeftTopNode.contains(dragX, dragY))
            return DragMode.LEFT_TOP;
        else if(rectFRightTopNode.contains(dragX, dragY))
            return DragMode.RIGHT_TOP;
        else if(rectFLeftBottomNode.contains(dragX, dragY))
            return DragMode.LEFT_BOTTOM;
        else if(rectFRightBottomNode.contains(dragX, dragY))
            return DragMode.RIGHT_BOTTOM;
        return DragMode.TAP_RECT;
    }

    /**
     * Does nothing for a null or invalid annotation, for types without a case here (LINE
     * included), or for modes a type has no case for.
     */
    public static void applyDragToRect(KMPDFAnnotation annotation, RectF rect, DragMode dragMode, float dx, float dy, float scale){
        if(annotation == null || !annotation.isValid())
            return;
        switch (annotation.getType()){
            case INK:
            case STAMP:
                // INK and STAMP keep their aspect ratio: only dx drives corner drags and dy is
                // ignored. For a 100x50 rect and dx = 10, changeDy = 5, so LEFT_TOP moves left by
                // 10 and top by 5, giving 90x45.
                float rateDxDy = rect.height() / rect.width();
                float changeDy = dx * rateDxDy;
                if((dragMode != null)){
                    switch (dragMode){
                        case LEFT_TOP:
                            resizeRect(rect, dx, changeDy, 0, 0, scale);
                            break;
                        case LEFT_BOTTOM:
                            // Signs are flipped so both dimensions change together: dragging this
                            // corner right by dx moves left in and bottom up, shrinking width by
                            // dx and height by changeDy.
                            resizeRect(rect, dx, 0, 0, -changeDy, scale);
                            break;
                        case RIGHT_TOP:
                            resizeRect(rect, 0, -changeDy, dx, 0, scale);
                            break;
                        case RIGHT_BOTTOM:
                            resizeRect(rect, 0,0, dx, changeDy, scale);
                            break;
                        case TAP_RECT:
                            resizeRect(rect, dx, dy, dx, dy, scale);
                            break;
                    }
                }
                break;
            case LINK:
            case SQUARE:
            case CIRCLE:
            case SOUND:
            case TEXT:
                //拖动四个角
                switch (dragMode){
                    case LEFT_TOP:
                        resizeRect(rect, dx, dy, 0, 0, scale);
                        break;
                    case LEFT_BOTTOM:
                        resizeRect(rect, dx, 0, 0, dy, scale);
                        break;
                    case RIGHT_TOP:
                        resizeRect(rect, 0, dy, dx, 0, scale);
                        break;
                    case RIGHT_BOTTOM:
                        resizeRect(rect, 0,0, dx, dy, scale);
                        break;
                    case TAP_RECT:
                        resizeRect(rect, dx, dy, dx, dy, scale);
                        break;
                }
                break;
            case WIDGET:
                if(annotation instanceof KMPDFWidget){
                    KMPDFWidget widget = (KMPDFWidget)annotation;
                    // Only the listed form field types are resized; any other widget type, or a
                    // WIDGET that is not a KMPDFWidget, leaves rect unchanged.
                    switch (widget.getWidgetType()){
                        case PSO_Widget_CheckBox:
                        case PSO_Widget_RadioButton:
                        case PSO_Widget_SignatureFields:
                        case PSO_Widget_ListBox:
                        case PSO_Widget_ComboBox:
                        case PSO_Widget_TextField:
                        case PSO_Widget_PushButton:
                            switch (dragMode){
                                case LEFT_TOP:
                                    resizeRect(rect, dx, dy, 0, 0, scale);
                                    break;
                                case LEFT_BOTTOM:
                                    resizeRect(rect, dx, 0, 0, dy, scale);
                                    break;
                                case RIGHT_TOP:
                                    resizeRect(rect, 0, dy, dx, 0, scale);
                                    break;
                                case RIGHT_BOTTOM:
                                    resizeRect(rect, 0,0, dx, dy, scale);
                                    break;
                                case TAP_RECT:
                                    resizeRect(rect, dx, dy, dx, dy, scale);
                                    break;
                            }
                            break;
                    }
                }
                break;
            case FREETEXT:
                //FREETEXT
                switch (dragMode){
                    case LEFT_CENTER_NODE:
                        if(rect.right - (rect.left+dx) > 0)
                            rect.left += dx;
                        break;
                    case RIGHT_CENTER_NODE:
                        if(rect.right+dx - rect.left > 0)
                            rect.right += dx;
                        break;
                    case TOP_CENTER_NODE:
                        if(rect.bottom - (rect.top+dy) > 0)
                            rect.top += dy;
                        break;
                    case BOTTOM_CENTER_NODE:
                        if(rect.bottom+dy - rect.top > 0)
                            rect.bottom += dy;
                        break;
                    case TAP_RECT:
                        resizeRect(rect, dx, dy, dx, dy, scale);
                }
                break;
        }
    }

    /**
     * Ignores every annotation type except LINE; edits the end points and bounds in place.
     */
    public static void updateLineBounds(KMPDFAnnotation annotation, RectF bounds, PointF start, PointF end, DragMode dragMode, float dx, float dy){
        if(annotation == null || !annotation.isValid() || annotation.getType() != KMPDFAnnotation.Type.LINE)
            return;
        // LINE
        switch (dragMode){
            case TAP_RECT:
                start.offset(dx, dy);
                end.offset(dx, dy);
                break;
            case START_NODE:
                start.offset(dx, dy);
                break;
            case END_NODE:
                end.offset(dx, dy);
                break;
        }
        // Bounds start as a zero-size rect at start and grow to include end, so start (10,20) and
        // end (5,30) give (5,20,10,30); other modes recompute bounds without moving points.
        bounds.set(start.x, start.y, start.x, start.y);
        bounds.union(end.x, end.y);
    }
}
