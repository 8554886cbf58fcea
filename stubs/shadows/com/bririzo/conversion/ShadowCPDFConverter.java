package com.bririzo.conversion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the conversion engine's natives (the natives of CPDFConverter's companion): it reads
 * the PDF behind the descriptor with PDFBox and writes the PDF's text with Apache POI - .txt, .docx
 * (a paragraph per text line), .xlsx (a row per line), .pptx (a slide per page) - into the output
 * folder, reporting through the callback (handle, progress per page, result path). Other formats
 * (image, rtf, html, csv, json) are not stood in for.
 */
@Implements(className = "com.bririzo.conversion.CPDFConverter$Companion", isInAndroidSdk = false)
public class ShadowCPDFConverter {
    // codes of CPDFConverter.getErrorCode
    private static final int SUCCESS = 0, ENCRYPTED = -2, INTERRUPT = -3, PDFERROR = -7, FILE = -8, PAGE = -11;
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Set<Long> cancelled = ConcurrentHashMap.newKeySet();

    private interface Writer {
        void write(List<String> pageTexts, OutputStream out) throws IOException;
    }

    /** The detached descriptor read through /proc (the engine's fds are plain OS descriptors). */
    private static PDDocument load(int fd, String userPwd) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get("/proc/self/fd/" + fd));
        return Loader.loadPDF(bytes, userPwd == null ? "" : userPwd);
    }

    @Implementation
    protected int nativeGetPagesCount(int fd, String userPwd) {
        try (PDDocument document = load(fd, userPwd)) {
            return document.getNumberOfPages();
        } catch (InvalidPasswordException e) {
            return ENCRYPTED;
        } catch (IOException e) {
            return PDFERROR;
        }
    }

    @Implementation
    protected int nativeCancleTask(long objptr, int taskInfo) {
        if (objptr == 0) return -1;
        cancelled.add(objptr);
        return SUCCESS;
    }

    private static int convert(int fd, String filename, String outputDir, String outputFilename, String userPwd,
                               int[] pages, IConvertCallback callback, String ext, Writer writer) {
        long handle = nextHandle.getAndIncrement();
        if (callback != null) callback.onHandle(handle);
        int code;
        String path = "";
        try (PDDocument document = load(fd, userPwd)) {
            int count = document.getNumberOfPages();
            int[] indexes = pages;
            if (indexes == null) {
                indexes = new int[count];
                for (int i = 0; i < count; i++) indexes[i] = i;
            }
            if (Arrays.stream(indexes).anyMatch(i -> i < 0 || i >= count)) {
                code = PAGE;
            } else {
                List<String> texts = new ArrayList<>();
                PDFTextStripper stripper = new PDFTextStripper();
                code = SUCCESS;
                for (int i = 0; i < indexes.length; i++) {
                    if (cancelled.remove(handle)) {
                        code = INTERRUPT;
                        break;
                    }
                    stripper.setStartPage(indexes[i] + 1);
                    stripper.setEndPage(indexes[i] + 1);
                    texts.add(stripper.getText(document));
                    if (callback != null) callback.onProgress(i + 1, indexes.length);
                }
                if (code == SUCCESS) {
                    String name = outputFilename == null || outputFilename.isEmpty()
                            ? filename.replaceFirst("(?i)\\.pdf$", "") : outputFilename;
                    File out = new File(outputDir, name + "." + ext);
                    out.getParentFile().mkdirs();
                    try (OutputStream stream = new FileOutputStream(out)) {
                        writer.write(texts, stream);
                    }
                    path = out.getAbsolutePath();
                }
            }
        } catch (InvalidPasswordException e) {
            code = ENCRYPTED;
        } catch (IOException e) {
            code = e.getMessage() != null && e.getMessage().contains("/proc/self/fd") ? FILE : PDFERROR;
        }
        cancelled.remove(handle);
        if (callback != null) callback.onPost(code, path);
        return code;
    }

    private static List<String> lines(List<String> pageTexts) {
        List<String> lines = new ArrayList<>();
        for (String text : pageTexts) {
            for (String line : text.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) lines.add(line);
            }
        }
        return lines;
    }

    private static void writeTxt(List<String> pageTexts, OutputStream out) throws IOException {
        out.write(String.join("", pageTexts).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static void writeDocx(List<String> pageTexts, OutputStream out) throws IOException {
        try (XWPFDocument document = new XWPFDocument()) {
            for (String line : lines(pageTexts)) document.createParagraph().createRun().setText(line);
            document.write(out);
        }
    }

    private static void writeXlsx(List<String> pageTexts, OutputStream out) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            XSSFSheet sheet = workbook.createSheet();
            List<String> lines = lines(pageTexts);
            for (int i = 0; i < lines.size(); i++) sheet.createRow(i).createCell(0).setCellValue(lines.get(i));
            workbook.write(out);
        }
    }

    private static void writePptx(List<String> pageTexts, OutputStream out) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow()) {
            for (String text : pageTexts) {
                XSLFSlide slide = show.createSlide();
                XSLFTextBox box = slide.createTextBox();
                box.setAnchor(new java.awt.geom.Rectangle2D.Double(20, 20, 680, 500));
                box.setText(text.trim());
            }
            show.write(out);
        }
    }

    @Implementation
    protected int nativeConvertToTxtByfd(int fd, String filename, String outputDir, String outputfilename, String userPwd,
                                         CPDFConvertTxtOptions options, int[] pages, IConvertCallback callback) {
        return convert(fd, filename, outputDir, outputfilename, userPwd, pages, callback, "txt", ShadowCPDFConverter::writeTxt);
    }

    @Implementation
    protected int nativeConvertToWordByfd(int fd, String filename, String outputDir, String outputfilename, String userPwd,
                                          CPDFConvertWordOptions options, int[] pages, IConvertCallback callback) {
        return convert(fd, filename, outputDir, outputfilename, userPwd, pages, callback, "docx", ShadowCPDFConverter::writeDocx);
    }

    @Implementation
    protected int nativeConvertToExcelByfd(int fd, String filename, String outputDir, String outputfilename, String userPwd,
                                           CPDFConvertExcelOptions options, int[] pages, IConvertCallback callback) {
        return convert(fd, filename, outputDir, outputfilename, userPwd, pages, callback, "xlsx", ShadowCPDFConverter::writeXlsx);
    }

    @Implementation
    protected int nativeConvertToTableByfd(int fd, String filename, String outputDir, String outputfilename, String userPwd,
                                           CPDFConvertExcelOptions options, int[] pages, IConvertCallback callback) {
        return convert(fd, filename, outputDir, outputfilename, userPwd, pages, callback, "xlsx", ShadowCPDFConverter::writeXlsx);
    }

    @Implementation
    protected int nativeConvertToPPTByfd(int fd, String filename, String outputDir, String outputfilename, String userPwd,
                                         CPDFConvertPPTOptions options, int[] pages, IConvertCallback callback) {
        return convert(fd, filename, outputDir, outputfilename, userPwd, pages, callback, "pptx", ShadowCPDFConverter::writePptx);
    }
}
