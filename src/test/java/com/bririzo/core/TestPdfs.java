/*
 * Writes small PDFs with PDFBox, one A4 page per text with a single line on each, optionally
 * encrypted. It also opens files through the engine and asserts success, so a test stops at the
 * first file that fails to open.
 */
package com.bririzo.core;

import static org.junit.Assert.assertEquals;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.CPDFDocument.PDFDocumentError;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.RuntimeEnvironment;

/** Writes small PDFs for the tests (one line of text per page) and opens them with the engine. */
public final class TestPdfs {
    private TestPdfs() {
    }

    /**
     * A null userPassword writes an unencrypted file; any other value becomes both the user and
     * the owner password.
     */
    public static File write(File file, String userPassword, String... pageTexts) throws IOException {
        try (PDDocument pd = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (String text : pageTexts) {
                PDPage page = new PDPage(PDRectangle.A4);
                pd.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pd, page)) {
                    cs.beginText();
                    // Helvetica at 36 points, starting at x 72, y 700, near the top left of the A4
                    // page.
                    cs.setFont(font, 36);
                    cs.newLineAtOffset(72, 700);
                    cs.showText(text);
                    cs.endText();
                }
            }
            if (userPassword != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(
                        userPassword, userPassword, new AccessPermission());
                // A 128-bit key; AccessPermission is passed with its default settings.
                policy.setEncryptionKeyLength(128);
                pd.protect(policy);
            }
            pd.save(file);
        }
        return file;
    }

    /** The file opened by the engine; the test fails where it does not open. */
    public static CPDFDocument open(File file, String password) {
        CPDFDocument document = new CPDFDocument(RuntimeEnvironment.getApplication());
        assertEquals(PDFDocumentError.PDFDocumentErrorSuccess, document.open(file.getPath(), password));
        return document;
    }

    public static CPDFDocument open(File file) {
        // Opens with no password, so an encrypted file fails the assertion.
        return open(file, null);
    }
}
