package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J16 shapes at the kit level: with the square tool active, a drag on a page (routed by the page
 * view to the tool the reader's registry names) draws a square in the reader's square colours,
 * and the saved file holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShapeToolTouchTest {

    @Test
    public void aDragWithTheSquareToolDrawsASquareThatIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = ReaderViewRenderTest.makePdf("square.pdf", 1);
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.getReaderAttribute().getAnnotAttribute().getSquareAttr().setBorderColor(Color.GREEN);
        readerView.setTouchMode(CPDFReaderView.TouchMode.ADD_ANNOT);
        readerView.setCurrentFocusedType(CPDFAnnotation.Type.SQUARE);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.setPDFDocument(document);
        pageView.pageNum = 0;
        pageView.layout(0, 0, 595, 842);

        long now = SystemClock.uptimeMillis();
        assertTrue(pageView.dispatchAnnotTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0)));
        assertTrue(pageView.dispatchAnnotTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200f, 250f, 0)));
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFSquareAnnotation square = (CPDFSquareAnnotation) annotations.get(0);
        assertEquals(Color.GREEN & 0xFFFFFF, square.getBorderColor() & 0xFFFFFF);
        assertEquals(100f, square.getRect().left, 2f);
        assertEquals(742f, square.getRect().top, 2f);
    }
}
