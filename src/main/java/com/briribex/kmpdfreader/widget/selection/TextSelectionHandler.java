/*
 * Contract for text selection on one page: drawing highlights, routing touches for fresh drags and
 * handle drags, loading and releasing page text, picking a word and reporting selection progress.
 */
package com.briribex.kmpdfreader.widget.selection;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextSelection;

import java.util.ArrayList;
import java.util.List;

public interface TextSelectionHandler {
    /**
     * Notified as a selection starts, changes and finishes; in DefaultTextSelectionHandler, a true
     * from onSelectionFinished clears the selection.
     */
    interface SelectionListener {
        boolean onSelectionStarted(CPDFPage page, List<CPDFTextSelection> chars);
        boolean onSelectionFinished(CPDFPage page, List<CPDFTextSelection> chars);
        boolean onSelectionChanging(CPDFPage page, List<CPDFTextSelection> chars);
    }

    void draw(Canvas canvas);
    void clear();
    boolean isActive();
    boolean dispatchTouch(MotionEvent event, SelectionListener listener);
    void activate();
    boolean selectAt(float x, float y);
    void setHighlights(ArrayList<RectF> rects);
    void setListener(SelectionListener listener);
    void reset();
    List<CPDFTextSelection> getSelections();
    boolean onTouchEvent(MotionEvent motionEvent);
}
