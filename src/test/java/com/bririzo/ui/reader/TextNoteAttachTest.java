package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.ui.proxy.CPDFTextAnnotImpl;
import com.bririzo.ui.proxy.attach.CPDFTextAnnotAttachHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J16 note at the kit level: with the note tool active, a tap on a page places a text note there,
 * the host fills in its text (onAddTextAnnot), and the saved file holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextNoteAttachTest {

    @Test
    public void aTapWithTheNoteToolPlacesANoteThatIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = ReaderViewRenderTest.makePdf("note.pdf", 1);
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.setTouchMode(CPDFReaderView.TouchMode.ADD_ANNOT);
        readerView.setCurrentFocusedType(CPDFAnnotation.Type.TEXT);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.pageNum = 0;
        pageView.layout(0, 0, 595, 842);

        CPDFTextAnnotAttachHelper helper = new CPDFTextAnnotAttachHelper() {
            @Override
            public void onAddTextAnnot(CPDFTextAnnotImpl textAnnotImpl) {
                textAnnotImpl.onGetAnnotation().setContent("remember this");
            }
        };
        helper.onInit(readerView, pageView);
        helper.setPDFPage(document.pageAtIndex(0));
        long now = SystemClock.uptimeMillis();
        assertTrue(helper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, 100f, 0)));
        assertTrue(document.save());

        try (org.apache.pdfbox.pdmodel.PDDocument pd = org.apache.pdfbox.Loader.loadPDF(file)) {
            for (org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation a : pd.getPage(0).getAnnotations()) {
                System.out.println("DBG saved: " + a.getSubtype() + " " + a.getRectangle() + " " + a.getContents());
            }
        }
        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFTextAnnotation note = (CPDFTextAnnotation) annotations.get(0);
        assertEquals("remember this", note.getContent());
        assertEquals(100f, note.getRect().left, 1f);
        assertEquals(742f, note.getRect().bottom, 5f);
    }
}
