package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import java.util.Locale;

public final class FileExtensions {
    public static final FileExtensions INSTANCE = new FileExtensions();

    /**
     * These getters return the shared static arrays themselves, so a caller that modifies one
     * changes it for every other caller.
     */
    private static final String[] PDF_EXTENSIONS = new String[]{"pdf"};

    private static final String[] DOCUMENT_EXTENSIONS = new String[]{"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "epub"};

    private static final String[] IMAGE_EXTENSIONS = new String[]{"png", "jpg"};

    private static final String[] MEDIA_STORE_COLUMNS = new String[]{"_data", "mime_type", "_size", "date_modified"};

    private FileExtensions() {
    }

    public final String[] getPdfExtensions() {
        return PDF_EXTENSIONS;
    }

    public final String[] getDocumentExtensions() {
        return DOCUMENT_EXTENSIONS;
    }

    public final String[] getImageExtensions() {
        return IMAGE_EXTENSIONS;
    }

    public final String[] getMediaColumns() {
        return MEDIA_STORE_COLUMNS;
    }

    /**
     * Lowercases the path's extension with Locale.ROOT so case mapping does not depend on the
     * device locale. A null extension or an empty list gives false.
     */
    public final boolean hasExtension(String path, String[] extensions) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(extensions, "extensions");
        String extension = FileUtilsExtension.getExtension(path);
        for (String ext : extensions) {
            if (extension != null) {
                String lowerCase = extension.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                // The first entry that passes this check ends the search.
                if (kotlin.text.h.u(lowerCase, ext, false, 2, null)) {
                    return true;
                }
            }
        }
        return false;
    }
}
