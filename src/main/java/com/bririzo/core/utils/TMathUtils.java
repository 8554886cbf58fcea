/*
 * Plane geometry helpers on PointF and RectF: distances, a power-step index and scaling into a
 * destination object.
 */
package com.bririzo.core.utils;

import android.graphics.PointF;
import android.graphics.RectF;

public class TMathUtils {

    public static double distancePoint2Line(float x, float y, PointF startPoint, PointF endPoint) {
        double startX = startPoint.x;
        double startY = startPoint.y;
        double endX = endPoint.x;
        double endY = endPoint.y;
        // Perpendicular distance from (x, y) to the infinite line through the two points: the
        // absolute cross product divided by the segment length. If the points coincide both parts
        // are 0 and the result is NaN.
        double dvdot = Math.abs(y * (startX - endX) + x * (endY - startY) + (startY * endX - startX * endY));
        dvdot /= Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
        return (float)dvdot;
    }

    public static double distancePoint2Point(PointF src, PointF ref) {
        double x = Math.abs(src.x - ref.x);
        double y = Math.abs(src.y - ref.y);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Smallest n of at least 1 with interval^n reaching value; for value 500 and interval 10 the
     * loop steps 10, 100, 1000 and returns 3.
     */
    public static int floorIndex(float value, int interval) {
        int index = 1;
        int tmp = interval;
        while (tmp < value) {
            tmp *= interval;
            index ++;
        }
        return index;
    }

    /**
     * Writes into dest and returns it; a null src leaves dest untouched.
     */
    public static PointF scalePointF(PointF src, PointF dest, float scale) {
        if (src != null) {
            dest.set(src.x * scale, src.y * scale);
        }
        return dest;
    }

    public static RectF scaleRectF(RectF src, RectF dest, float scale) {
        if (src != null && dest != null) {
            dest.set(src.left * scale, src.top * scale, src.right * scale, src.bottom * scale);
        }
        return dest;
    }
}
