/*
 * Keeps fixed extension lists for PDF, document and image files, plus a list of media column
 * names. It also checks whether a path's extension, as FileUtilsExtension.getExtension reports it,
 * appears in a given list. The getters return these shared arrays themselves.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import java.util.Locale;

public final class FileExtensions {
    public static final FileExtensions INSTANCE = new FileExtensions();

    public static final String[] pdfExtensions = new String[]{"pdf"};

    public static final String[] documentExtensions = new String[]{"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "epub"};

    public static final String[] imageExtensions = new String[]{"png", "jpg"};

    public static final String[] mediaColumns = new String[]{"_data", "mime_type", "_size", "date_modified"};

    private FileExtensions() {
    }

    public static String[] getPdfExtensions() {
        return pdfExtensions;
    }

    public static String[] getDocumentExtensions() {
        return documentExtensions;
    }

    public static String[] getImageExtensions() {
        return imageExtensions;
    }

    public static String[] getMediaColumns() {
        return mediaColumns;
    }

    /**
     * Only the extracted extension is lowercased, with Locale.ROOT, so list entries must be
     * lowercase: an extension of "PDF" matches {"pdf"}, but no extension matches {"PDF"}. A null
     * extension or an empty list yields false.
     */
    public static boolean hasExtension(String path, String[] extensions) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(extensions, "extensions");
        String extension = FileUtilsExtension.getExtension(path);
        for (String ext : extensions) {
            if (extension != null) {
                String lowerCase = extension.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (lowerCase.equals(ext)) {
                    return true;
                }
            }
        }
        return false;
    }
}
