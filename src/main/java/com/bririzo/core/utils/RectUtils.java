/*
 * Static helper that compares rectangles by their rounded edges.
 */
package com.bririzo.core.utils;

import android.graphics.RectF;

public class RectUtils {

    /** True when both rects are the same after rounding every edge to a whole unit. */
    public static boolean compareInteger(RectF a, RectF b) {
        // Two nulls count as equal and one null as different. Example: left edges 10.4 and 9.6
        // both round to 10 and match, but 10.5 and 10.4 round to 11 and 10 and differ.
        if (a == null || b == null) {
            return a == b;
        }
        return Math.round(a.left) == Math.round(b.left) && Math.round(a.top) == Math.round(b.top)
                && Math.round(a.right) == Math.round(b.right)
                && Math.round(a.bottom) == Math.round(b.bottom);
    }
}
