/*
 * Runs the reader view in a Robolectric activity. A three-page PDF with one dark square per page
 * is handed to CPDFReaderView, and the test waits for page views to hold rendered bitmaps: first
 * page 1, then page 3 after a jump. Rendering completes after the calls that start it, so
 * idleUntil pumps the main looper and sleeps until a page bitmap appears or the rounds run out.
 */
package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bririzo.core.document.CPDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * J12 at the view level: a reader view shows page 1 of a 3-page PDF as a rendered bitmap and
 * jumps to page 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderViewRenderTest {

    static File makePdf(String name, int pages) throws Exception {
        // Written to Robolectric's external storage directory; the test opens it by its absolute
        // path.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    // A dark block per page, placed differently on each one.
                    cs.setNonStrokingColor(0.1f, 0.1f, 0.1f);
                    // Each square is 200 points wide at y 500 and moves 100 points right per page:
                    // x 50 on page 1, 150 on page 2, 250 on page 3.
                    cs.addRect(50 + 100 * i, 500, 200, 200);
                    cs.fill();
                }
            }
            pdf.save(file);
        }
        return file;
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of an idle plus a 25 ms sleep, about ten seconds. The sleep gives
        // work on other threads time to finish, and the final idle runs whatever that work posted,
        // even when the condition already held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PageView pageView(ReaderView view, int pageNum) {
        // getChild takes the page number; idleUntil treats a null as a page not yet laid out.
        return (PageView) view.getChild(pageNum);
    }

    static boolean hasDarkPixel(Bitmap bitmap) {
        // Samples every second pixel in each direction. The 0.1 gray fill gives a red value near
        // 25, well under 100, while white paper gives 255.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.red(bitmap.getPixel(x, y)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rendersFirstPageAndGoesToPage3() throws Exception {
        File file = makePdf("three.pdf", 3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CPDFDocument document = new CPDFDocument(activity);
        assertEquals(CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess, document.open(file.getAbsolutePath(), null));

        CPDFReaderView readerView = new CPDFReaderView(activity);
        activity.setContentView(readerView);
        // Single pages at one width, set before the document is attached.
        readerView.setDoublePageMode(false);
        readerView.setPageSameWidth(true);
        readerView.setPDFDocument(document);

        idleUntil(() -> pageView(readerView, 0) != null && pageView(readerView, 0).getPageBitmap() != null);
        assertEquals(3, readerView.getPageCount());
        Bitmap first = pageView(readerView, 0).getPageBitmap();
        assertNotNull(first);
        assertTrue("page 1 drawn", hasDarkPixel(first));

        // Index 2 is the third page, and getPageNum reports the same zero-based index.
        readerView.setDisplayPageIndex(2);
        idleUntil(() -> pageView(readerView, 2) != null && pageView(readerView, 2).getPageBitmap() != null);
        assertEquals(2, readerView.getPageNum());
        assertTrue("page 3 drawn", hasDarkPixel(pageView(readerView, 2).getPageBitmap()));
    }
}
