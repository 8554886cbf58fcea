/*
 * Robolectric tests that build a two-page PDF with PDFBox, one text line per page, and run
 * CPDFConverter.convert for each output type. The results are read back with POI. The convert
 * helper gathers the handle, progress and onPost callbacks into locals and reads them right after
 * the call, so the tests require every callback to have fired before CPDFConverter.convert
 * returns. A second test checks that an encrypted PDF converts only when given its password.
 */
package com.bririzo.conversion

import android.app.Application
import android.net.Uri
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xslf.usermodel.XSLFTextShape
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** J27 at the SDK wrapper: a PDF made here converts to txt, docx, xlsx and pptx carrying its text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CPDFConverterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * All conversions write into this folder, so the pptx path check below expects
     * converted/report.pptx.
     */
    private val out = File(context.filesDir, "converted")

    /**
     * A null password gives an unprotected file; otherwise the same string is both the owner and
     * the user password.
     */
    private fun makePdf(password: String? = null): File {
        val pdf = File(context.cacheDir, "report.pdf")
        // use closes the document after it is saved, even if a step throws.
        PDDocument().use { d ->
            for (text in listOf("Quarterly report", "Revenue grew")) {
                val page = PDPage().also { d.addPage(it) }
                PDPageContentStream(d, page).use {
                    // Text drawing must sit between beginText and endText; offset (50, 700) is
                    // near the top of PDFBox's default Letter page.
                    it.beginText()
                    it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 14f)
                    it.newLineAtOffset(50f, 700f)
                    it.showText(text)
                    it.endText()
                }
            }
            // Protection is set before save, so the file on disk is encrypted.
            password?.let { d.protect(StandardProtectionPolicy(it, it, AccessPermission())) }
            d.save(pdf)
        }
        return pdf
    }

    /** Runs one conversion; returns (returned code, onPost code, path, progress calls). */
    private fun convert(pdf: File, options: CPDFConvertOptions, pwd: String = ""): Triple<ConvertError, String, List<Int>> {
        // post stays null if onPost never fires, and the !! below then throws, failing the test.
        var post: Pair<ConvertError, String>? = null
        val progress = mutableListOf<Int>()
        var handle = 0L
        CPDFConverter.convert(context, Uri.fromFile(pdf), pwd, out.path, "report", options, null,
            onHandle = { handle = it }, onProgress = { cur, _ -> progress.add(cur) }, onPost = { e, p -> post = e to p })
        // Zero means onHandle never reported a handle.
        assertTrue(handle != 0L)
        return Triple(post!!.first, post!!.second, progress)
    }

    @Test
    fun convertsToEachType() {
        val pdf = makePdf()
        val (code, txt, progress) = convert(pdf, CPDFConvertTxtOptions())
        assertEquals(ConvertError.ERR_SUCCESS, code)
        // Two pages give two progress calls, with current values 1 then 2.
        assertEquals(listOf(1, 2), progress)
        assertTrue(File(txt).readText().let { it.contains("Quarterly report") && it.contains("Revenue grew") })

        // Each page's line must come back as its own paragraph, in page order.
        XWPFDocument(File(convert(pdf, CPDFConvertWordOptions()).second).inputStream()).use { d ->
            assertEquals(listOf("Quarterly report", "Revenue grew"), d.paragraphs.map { it.text })
        }
        // The second page's text must be in row index 1, column 0 of the first sheet.
        XSSFWorkbook(File(convert(pdf, CPDFConvertExcelOptions()).second).inputStream()).use { w ->
            assertEquals("Revenue grew", w.getSheetAt(0).getRow(1).getCell(0).stringCellValue)
        }
        val pptx = convert(pdf, CPDFConvertPPTOptions()).second
        // The output path is the out folder, then the name "report", then the pptx extension.
        assertTrue(pptx.endsWith("converted/report.pptx"))
        // Each page must become its own slide, with the page text in that slide's first shape.
        XMLSlideShow(File(pptx).inputStream()).use { s ->
            assertEquals(listOf("Quarterly report", "Revenue grew"), s.slides.map { (it.shapes[0] as XSLFTextShape).text })
        }
    }

    @Test
    fun encryptedPdfNeedsItsPassword() {
        val pdf = makePdf(password = "pw")
        // Without the password the result is ERR_ENCRYPTED with an empty path.
        assertEquals(ConvertError.ERR_ENCRYPTED to "", convert(pdf, CPDFConvertTxtOptions()).let { it.first to it.second })
        // The same file converts once "pw" is passed.
        assertTrue(File(convert(pdf, CPDFConvertTxtOptions(), "pw").second).readText().contains("Revenue grew"))
    }
}
