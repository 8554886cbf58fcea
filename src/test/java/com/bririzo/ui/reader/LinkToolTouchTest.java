package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.action.CPDFUriAction;
import com.bririzo.ui.proxy.attach.CPDFLinkAnnotAttachHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J16 links at the kit level: a drag with the link tool marks the link's area, the host gives it
 * its target (here a web address), and the saved file holds the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkToolTouchTest {

    @Test
    public void aDragWithTheLinkToolMakesALinkWithTheHostsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = ReaderViewRenderTest.makePdf("link.pdf", 1);
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.setTouchMode(CPDFReaderView.TouchMode.ADD_ANNOT);
        readerView.setCurrentFocusedType(CPDFAnnotation.Type.LINK);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.setPDFDocument(document);
        pageView.pageNum = 0;
        pageView.layout(0, 0, 595, 842);
        CPDFLinkAnnotAttachHelper helper = new CPDFLinkAnnotAttachHelper() {
            @Override
            public void setLinkAction(CPDFLinkAnnotation link) {
                CPDFUriAction action = new CPDFUriAction();
                action.setUri("https://example.com/");
                link.setLinkAction(action);
            }
        };
        helper.onInit(readerView, pageView);
        helper.setPDFPage(document.pageAtIndex(0));

        long now = SystemClock.uptimeMillis();
        helper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        helper.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300f, 140f, 0));
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFLinkAnnotation link = (CPDFLinkAnnotation) annotations.get(0);
        assertEquals("https://example.com/", ((CPDFUriAction) link.getLinkAction()).getUri());
    }
}
