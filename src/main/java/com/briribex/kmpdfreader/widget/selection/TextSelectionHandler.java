package com.briribex.kmpdfreader.widget.selection;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.TextSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws and drives text selection on one page; the handler owns both the highlight rectangles and
 * the selected text.
 */
public interface TextSelectionHandler {
    /**
     * In the default handler, returning true from onSelectionFinished resets the whole selection.
     */
    interface SelectionListener {
        boolean onSelectionStarted(KMPDFPage page, List<TextSelection> chars);
        boolean onSelectionFinished(KMPDFPage page, List<TextSelection> chars);
        boolean onSelectionChanging(KMPDFPage page, List<TextSelection> chars);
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
    List<TextSelection> getSelections();
    boolean onTouchEvent(MotionEvent motionEvent);
}
