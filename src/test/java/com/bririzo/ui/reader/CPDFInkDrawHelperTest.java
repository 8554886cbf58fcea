package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFInkAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.ui.attribute.CPDFInkAttr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J16 ink at the reader-view level: strokes drawn with the reader's ink attributes are written
 * into the page by the ink helper; an undone stroke is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFInkDrawHelperTest {

    @Test
    public void savedStrokesBecomeAnInkAnnotationWithTheInkAttributes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = ReaderViewRenderTest.makePdf("ink.pdf", 1);
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.setPDFDocument(document);
        CPDFInkAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getInkAttr();
        attr.setColor(Color.BLUE);
        attr.setBorderWidth(4f);

        CPDFInkDrawHelper ink = readerView.getInkDrawHelper();
        ink.addStroke(0, new PointF[]{new PointF(100, 400), new PointF(200, 500)});
        ink.addStroke(0, new PointF[]{new PointF(120, 420), new PointF(180, 480), new PointF(190, 300)});
        ink.onUndo();
        assertTrue(ink.onSave());
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFInkAnnotation saved = (CPDFInkAnnotation) annotations.get(0);
        assertEquals(Color.BLUE & 0xFFFFFF, saved.getColor() & 0xFFFFFF);
        assertEquals(1, saved.getInkPath().length);
        assertEquals(2, saved.getInkPath()[0].length);
    }
}
