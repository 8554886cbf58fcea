/*
 * Base for editable page areas, holding a volatile native handle, a page number fixed at
 * construction and a frame that subclasses fill in. A handle of 0 means invalid.
 */
package com.bririzo.core.edit;

import android.graphics.RectF;

public class CPDFEditArea {
    public volatile long ptr;
    public RectF frame;

    private int pageNum;

    public CPDFEditArea(long ptr, int pageNum) {
        this.ptr = ptr;
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public long getPtr() {
        return ptr;
    }

    public boolean isValid() {
        return ptr != 0;
    }
}
