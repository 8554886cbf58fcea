/*
 * Tests whether the MIME type reported for a path ends with any of the given suffixes; two shared
 * arrays hold the PDF suffix and a single MediaStore DATA column.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils;

import android.provider.MediaStore;

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import java.util.Locale;

public class FileSuffixMatcher {
    public static final String[] pdfSuffixes = {"pdf"};
    public static final String[] dataColumns = {MediaStore.Audio.Media.DATA};

    /**
     * Only the MIME type is lower-cased, so suffixes must be lower case. For example,
     * "application/pdf" matches "pdf", and an empty array gives false.
     */
    public static boolean hasSuffix(String absolutePath, String[] suffixArr) {
        String fileType = FileUtilsExtension.getMimeType(absolutePath);
        for (String type : suffixArr) {
            if (fileType.toLowerCase(Locale.US).endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
