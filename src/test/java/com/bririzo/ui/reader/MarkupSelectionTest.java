package com.bririzo.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFUnderlineAnnotation;
import com.bririzo.core.document.CPDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J16 markup at the kit level: text selected on a page is underlined in the reader's underline
 * colour, and the saved file holds the underline with the marked text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarkupSelectionTest {

    @Test
    public void selectedTextIsUnderlinedInTheReadersColourAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "markup.pdf");
        try (PDDocument pd = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pd.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(pd, page)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 36);
                cs.newLineAtOffset(72, 700);
                cs.showText("Mark this line");
                cs.endText();
            }
            pd.save(file);
        }
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        readerView.getReaderAttribute().getAnnotAttribute().getUnderlineAttr().setColor(Color.RED);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.setPDFDocument(document);
        pageView.pageNum = 0;

        assertTrue(pageView.selectTextBetween(new PointF(73, 710), new PointF(330, 710)));
        pageView.operateSelections(CPDFPageView.SelectFuncType.UNDERLINE);
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertEquals(1, annotations.size());
        CPDFUnderlineAnnotation underline = (CPDFUnderlineAnnotation) annotations.get(0);
        assertEquals(Color.RED & 0xFFFFFF, underline.getColor() & 0xFFFFFF);
        assertTrue(underline.getMarkedText().startsWith("Mark this"));
    }
}
