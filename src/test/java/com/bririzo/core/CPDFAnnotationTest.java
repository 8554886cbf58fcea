package com.bririzo.core;

import static com.bririzo.core.TestPdfs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.annotation.CPDFHighlightAnnotation;
import com.bririzo.core.annotation.CPDFInkAnnotation;
import com.bririzo.core.common.CPDFDate;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFAnnotationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void highlightAndInkSurviveSaveAndReopen() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "annot.pdf"), null, "Mark this line");
        CPDFDocument document = open(file);
        CPDFPage page = document.pageAtIndex(0);

        CPDFHighlightAnnotation highlight = (CPDFHighlightAnnotation) page.addAnnot(CPDFAnnotation.Type.HIGHLIGHT);
        RectF line = new RectF(72, 735, 300, 695);
        assertTrue(highlight.setRect(line));
        assertTrue(highlight.setQuadRects(new RectF[]{line}));
        assertTrue(highlight.setColor(Color.YELLOW));
        assertTrue(highlight.setMarkedText("Mark this line"));
        assertTrue(highlight.updateAp());

        CPDFInkAnnotation ink = (CPDFInkAnnotation) page.addAnnot(CPDFAnnotation.Type.INK);
        assertTrue(ink.setRect(new RectF(100, 500, 200, 400)));
        assertTrue(ink.setInkPath(new PointF[][]{{new PointF(100, 400), new PointF(200, 500)}}));
        assertTrue(ink.updateAp());
        assertTrue(document.save());

        List<CPDFAnnotation> annotations = open(file).pageAtIndex(0).getAnnotations();
        assertEquals(2, annotations.size());
        CPDFHighlightAnnotation readHighlight = (CPDFHighlightAnnotation) annotations.get(0);
        assertEquals("Mark this line", readHighlight.getMarkedText());
        assertEquals(Color.YELLOW, readHighlight.getColor());
        assertEquals(line, readHighlight.getQuadRects()[0]);
        CPDFInkAnnotation readInk = (CPDFInkAnnotation) annotations.get(1);
        assertEquals(2, readInk.getInkPath()[0].length);
        assertEquals(new RectF(100, 500, 200, 400), readInk.getRect());
    }

    @Test
    public void inkUndoAfterANewPathAndAResizeBringsBackTheOldPoints() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "ink.pdf"), null, "Ink");
        CPDFInkAnnotation ink = (CPDFInkAnnotation) open(file).pageAtIndex(0).addAnnot(CPDFAnnotation.Type.INK);
        assertTrue(ink.setRect(new RectF(100, 500, 200, 400)));
        assertTrue(ink.setInkPath(new PointF[][]{{new PointF(100, 400), new PointF(200, 500)}}));
        CPDFAnnotationUndoAttr before = ink.getAnnotationAttr();
        assertTrue(ink.setInkPath(new PointF[][]{{new PointF(120, 420), new PointF(180, 480)}}));
        assertTrue(ink.setRect(new RectF(100, 600, 300, 400)));
        ink.applyAnnotationAttr(before);
        assertEquals(new RectF(100, 500, 200, 400), ink.getRect());
        assertEquals(new PointF(200, 500), ink.getInkPath()[0][1]);
    }

    @Test
    public void aCreationDateIsReadInTheLocalTimeOfThatDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            File file = TestPdfs.write(new File(app.getCacheDir(), "dated.pdf"), null, "Dated");
            CPDFAnnotation square = open(file).pageAtIndex(0).addAnnot(CPDFAnnotation.Type.SQUARE);
            // Noon UTC is 14:00 (+02'00') on a summer day and 13:00 (+01'00') on a winter day in Berlin.
            assertTrue(square.setCreationDate(new CPDFDate(2024, 7, 15, 12, 0, 0, 0)));
            assertEquals("D:20240715140000+02'00'", CPDFDate.toStandardDate(square.getCreationDate()));
            assertTrue(square.setCreationDate(new CPDFDate(2024, 1, 15, 12, 0, 0, 0)));
            assertEquals("D:20240115130000+01'00'", CPDFDate.toStandardDate(square.getCreationDate()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deleteAndFlattenRemoveTheAnnotations() throws Exception {
        File file = TestPdfs.write(new File(app.getCacheDir(), "flat.pdf"), null, "Flat");
        CPDFDocument document = open(file);
        CPDFPage page = document.pageAtIndex(0);
        CPDFAnnotation gone = page.addAnnot(CPDFAnnotation.Type.SQUARE);
        CPDFAnnotation square = page.addAnnot(CPDFAnnotation.Type.SQUARE);
        assertTrue(square.setRect(new RectF(50, 300, 250, 100)));
        assertTrue(square.setRGBColor(0f, 0f, 1f));
        assertTrue(square.updateAp());
        assertTrue(page.deleteAnnotation(gone));
        assertEquals(1, page.getAnnotations().size());
        assertTrue(document.flattenAllPages(CPDFPage.PDFFlattenOption.FLAT_NORMALDISPLAY));
        assertTrue(document.save());

        CPDFDocument reopened = open(file);
        assertEquals(0, reopened.pageAtIndex(0).getAnnotations().size());
        assertNotNull(reopened.pageAtIndex(0).getSize());
    }

    @Test
    public void aNewAnnotationIsDatedNowInTheDeviceTimeZone() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            File file = TestPdfs.write(new File(app.getCacheDir(), "dated.pdf"), null, "Dated");
            CPDFAnnotation square = open(file).pageAtIndex(0).addAnnot(CPDFAnnotation.Type.SQUARE);
            CPDFDate date = square.getCreationDate();
            Calendar stamped = Calendar.getInstance();
            stamped.set(date.getYear(), date.getMonth() - 1, date.getDay(), date.getHour(), date.getMinute(), date.getSeconds());
            assertTrue(Math.abs(stamped.getTimeInMillis() - System.currentTimeMillis()) < 120_000);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
