package device;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the system's media index (MediaStore's provider, authority "media"), which
 * Robolectric lacks: each query indexes the visible files of the device's shared storage afresh
 * (hidden files and folders are left out, as the media scanner does) into an in-memory table and
 * runs the caller's projection, selection and order on it. content://media/external/file lists all
 * files, .../images/... the images; a trailing id picks one row, which openFile opens.
 */
public class MediaStoreProvider extends SharedStorageProvider {
    /** Row ids stay the same for a path across queries, so content URIs handed out keep working. */
    private final Map<String, Long> ids = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean images = uri.getPathSegments().contains("images");
        String last = uri.getLastPathSegment();
        Long id = last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " mime_type TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER, media_type INTEGER)");
            ArrayDeque<File> dirs = new ArrayDeque<>();
            dirs.add(Environment.getExternalStorageDirectory());
            while (!dirs.isEmpty()) {
                File[] children = dirs.poll().listFiles();
                if (children == null) continue;
                for (File f : children) {
                    // the lower-case links the host adds beside a folder are no second copy of its files
                    if (f.getName().startsWith(".") || java.nio.file.Files.isSymbolicLink(f.toPath())) continue;
                    if (f.isDirectory()) {
                        dirs.add(f);
                        continue;
                    }
                    String mime = extensionMime(f);
                    if (images && (mime == null || !mime.startsWith("image/"))) continue;
                    ContentValues row = new ContentValues();
                    row.put("_id", ids.computeIfAbsent(f.getPath(), p -> nextId.getAndIncrement()));
                    row.put("_data", f.getPath());
                    row.put("_display_name", f.getName());
                    row.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
                    row.put("mime_type", mime);
                    row.put("_size", f.length());
                    row.put("date_modified", f.lastModified() / 1000);
                    row.put("date_added", f.lastModified() / 1000);
                    row.put("media_type", mime != null && mime.startsWith("image/")
                            ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
                    db.insert("files", null, row);
                }
            }
            String where = selection;
            String[] args = selectionArgs;
            if (id != null) {
                where = selection == null ? "_id = " + id : "(" + selection + ") AND _id = " + id;
            }
            try (Cursor c = db.query("files", projection, where, args, null, null, sortOrder)) {
                MatrixCursor out = new MatrixCursor(c.getColumnNames(), c.getCount());
                while (c.moveToNext()) {
                    Object[] values = new Object[c.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i);
                    }
                    out.addRow(values);
                }
                return out;
            }
        } finally {
            db.close();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Map.Entry<String, Long> e : ids.entrySet()) {
            if (e.getValue() == id) return ParcelFileDescriptor.open(new File(e.getKey()), ParcelFileDescriptor.parseMode(mode));
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return null;
        for (Map.Entry<String, Long> e : ids.entrySet()) {
            if (e.getValue() == Long.parseLong(last)) return extensionMime(new File(e.getKey()));
        }
        return null;
    }
}
