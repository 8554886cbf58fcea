/*
 * Builds an AcroForm PDF with PDFBox, then checks that the engine lists its two widgets as typed
 * annotations, fills them, and keeps the values across a save and reopen. formPdf writes the file
 * that the test reads. The test relies on the page's annotation order matching the order in which
 * formPdf adds the widgets.
 */
package com.bririzo.core;

import static com.bririzo.core.TestPdfs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.annotation.form.CPDFTextWidget;
import com.bririzo.core.document.CPDFDocument;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPDFFormTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A page with a text field "name" and a check box "agree". */
    private File formPdf() throws Exception {
        File file = new File(app.getCacheDir(), "form.pdf");
        try (PDDocument pd = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pd.addPage(page);
            PDAcroForm form = new PDAcroForm(pd);
            pd.getDocumentCatalog().setAcroForm(form);
            // PDFBox builds field appearances from the form's default resources and default
            // appearance. The font name registered here is the one that the appearance string
            // selects with /Helv.
            PDResources resources = new PDResources();
            resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            form.setDefaultResources(resources);
            form.setDefaultAppearance("/Helv 12 Tf 0 g");
            PDTextField text = new PDTextField(form);
            text.setPartialName("name");
            PDCheckBox box = new PDCheckBox(form);
            box.setPartialName("agree");
            float y = 700;
            // The text field comes first and the check box second, matching the casts of
            // widgets.get(0) and get(1). Each new field carries one widget, which get(0) returns.
            for (org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField field : new org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField[]{text, box}) {
                PDAnnotationWidget widget = field.getWidgets().get(0);
                // Each widget is 200 by 20 points at x 72, and y drops by 40 per field: the text
                // field sits at 700 and the check box at 660.
                widget.setRectangle(new PDRectangle(72, y, 200, 20));
                widget.setPage(page);
                page.getAnnotations().add(widget);
                form.getFields().add(field);
                y -= 40;
            }
            // Setting the value runs PDFBox's appearance generation for the text field, which
            // needs the defaults set above. It is done before the save, so the file is written
            // with the field's value and appearance.
            text.setValue("");
            pd.save(file);
        }
        return file;
    }

    @Test
    public void fillTextFieldAndCheckBoxThenReopen() throws Exception {
        File file = formPdf();
        CPDFDocument document = open(file);
        List<CPDFAnnotation> widgets = document.pageAtIndex(0).getAnnotations();
        CPDFTextWidget name = (CPDFTextWidget) widgets.get(0);
        CPDFCheckboxWidget agree = (CPDFCheckboxWidget) widgets.get(1);
        // The check box was saved without a value, so it starts unchecked.
        assertFalse(agree.isChecked());
        assertTrue(name.setText("Ada"));
        assertTrue(agree.setChecked(true));
        assertTrue(document.save());

        // The reopened file lists widgets in the same order, so the casts match the fields filled
        // above.
        List<CPDFAnnotation> read = open(file).pageAtIndex(0).getAnnotations();
        assertEquals("Ada", ((CPDFTextWidget) read.get(0)).getText());
        assertTrue(((CPDFCheckboxWidget) read.get(1)).isChecked());
    }
}
