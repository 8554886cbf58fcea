package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.core.document.CPDFDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * J16 stamps at the kit level: a tap with the stamp tool places the picture the reader's stamp
 * attribute holds (here a signature image) as a stamp, and the saved file holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StampToolTouchTest {

    @Test
    public void aTapWithTheStampToolPlacesTheSignatureImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = ReaderViewRenderTest.makePdf("stamp.pdf", 1);
        File png = new File(app.getCacheDir(), "sign.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.getReaderAttribute().getAnnotAttribute().getStampAttr().setImagePath(png.getPath(), true);
        readerView.setTouchMode(CPDFReaderView.TouchMode.ADD_ANNOT);
        readerView.setCurrentFocusedType(CPDFAnnotation.Type.STAMP);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.setPDFDocument(document);
        pageView.pageNum = 0;
        pageView.layout(0, 0, 595, 842);

        long now = SystemClock.uptimeMillis();
        assertTrue(pageView.dispatchAnnotTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300f, 400f, 0)));
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFStampAnnotation stamp = (CPDFStampAnnotation) annotations.get(0);
        assertEquals(300f, stamp.getRect().centerX(), 2f);
        assertEquals(150f, stamp.getRect().width(), 2f);
    }
}
