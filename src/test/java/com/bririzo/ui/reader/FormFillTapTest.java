package com.bririzo.ui.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.document.CPDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * J17 at the kit level: a tap on a check box of a form page ticks it (the page view hands the tap
 * to the field's implementation), and the saved file keeps it ticked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormFillTapTest {

    @Test
    public void aTapOnACheckBoxTicksItAndTheFileKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "formtap.pdf");
        try (PDDocument pd = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pd.addPage(page);
            PDAcroForm form = new PDAcroForm(pd);
            pd.getDocumentCatalog().setAcroForm(form);
            PDCheckBox box = new PDCheckBox(form);
            box.setPartialName("agree");
            PDAnnotationWidget widget = box.getWidgets().get(0);
            widget.setRectangle(new PDRectangle(72, 660, 200, 20));
            widget.setPage(page);
            page.getAnnotations().add(widget);
            form.getFields().add(box);
            pd.save(file);
        }
        CPDFDocument document = new CPDFDocument(app);
        document.open(file.getPath());
        CPDFReaderView readerView = new CPDFReaderView(app);
        CPDFPageView pageView = new CPDFPageView(app);
        pageView.setParentView(readerView);
        pageView.setPDFDocument(document);
        pageView.pageNum = 0;
        pageView.layout(0, 0, 595, 842);

        assertFalse(pageView.dispatchTap(100f, 400f));
        assertTrue(pageView.dispatchTap(100f, 170f));
        assertTrue(document.save());

        CPDFDocument reopened = new CPDFDocument(app);
        reopened.open(file.getPath());
        List<CPDFAnnotation> annotations = reopened.pageAtIndex(0).getAnnotations();
        assertTrue(((CPDFCheckboxWidget) annotations.get(0)).isChecked());
    }
}
