/*
 * Used by CPDFPageView as follows. onInit runs once when the page view builds its helper, and
 * setPDFPage runs before every touch. onDraw runs after the page is drawn, and onTouchEvent
 * returns whether it consumed the touch.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;

/**
 * Creates annotations of one type on a page from the user's touches while that type is focused.
 */
public interface IAnnotAttachHelper {

    void onInit(CPDFReaderView readerView, CPDFPageView pageView);

    void setPDFPage(CPDFPage page);

    void onDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent e);
}
