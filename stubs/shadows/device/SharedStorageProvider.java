package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * What the stand-ins for the system's providers over the device's shared storage (MediaStoreProvider,
 * StorageDocumentsProvider) share: a file's MIME type by its extension, and no writes through
 * insert, update or delete.
 */
public abstract class SharedStorageProvider extends ContentProvider {
    private static final Map<String, String> MIME = Map.ofEntries(
            Map.entry("pdf", "application/pdf"), Map.entry("txt", "text/plain"),
            Map.entry("epub", "application/epub+zip"), Map.entry("jpg", "image/jpeg"),
            Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"),
            Map.entry("doc", "application/msword"), Map.entry("xls", "application/vnd.ms-excel"),
            Map.entry("ppt", "application/vnd.ms-powerpoint"),
            Map.entry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            Map.entry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            Map.entry("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"));

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The MIME type of the file's extension, null for one not known. */
    static String extensionMime(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
