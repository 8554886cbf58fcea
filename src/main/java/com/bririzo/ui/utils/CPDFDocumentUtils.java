/*
 * Builds and saves a new PDF from image files, one page per image, through the engine's
 * CPDFDocument.
 */
package com.bririzo.ui.utils;

import android.content.Context;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;

/**
 * Document helpers of the UI layer, written from their callers (the scan export): a new PDF with
 * one page per image.
 */
public class CPDFDocumentUtils {

    /**
     * Writes a new PDF at {@code path}: one page of {@code pageSize} per image, the image fitted
     * into the page with its proportions kept. False when an image cannot be placed or the file
     * cannot be written.
     */
    public static boolean createDocumentByFitImages(Context context, String path, String[] images,
            CPDFPage.PageSize pageSize) throws Exception {
        CPDFDocument document = CPDFDocument.createDocument(context);
        if (document == null) {
            return false;
        }
        try {
            for (int i = 0; i < images.length; i++) {
                // Image i becomes page i, so pages follow the array order. The first failed insert
                // returns false and nothing is saved.
                if (document.insertPageWithImagePath(i, pageSize.w, pageSize.h, images[i]) == null) {
                    return false;
                }
            }
            return document.saveAs(path, false, true);
        } finally {
            // Runs on every exit, including the early false and any exception, so the document is
            // always closed.
            document.close();
        }
    }
}
