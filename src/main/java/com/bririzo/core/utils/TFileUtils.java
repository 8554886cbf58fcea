/*
 * Helpers that bridge File paths and Android Uris. Write checks treat file or scheme-less Uris as
 * plain paths and ask DocumentFile about all others. toPath resolves content Uris through the
 * MediaStore DATA column, and only to a path that exists on disk. Copies go through
 * ContentResolver streams, with IO failures turned into CPDFDocumentException kinds. The creation
 * helpers make missing parent folders and an empty file, then report whether the result is
 * writable.
 */
package com.bririzo.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.bririzo.core.common.CPDFDocumentException;
import com.bririzo.core.common.CPDFDocumentException.ErrType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File and Uri helpers of the SDK: write checks, Uri to path, copies. */
public class TFileUtils {

    /**
     * A file scheme or no scheme is checked as a plain path. Any other scheme goes through
     * DocumentFile, and any exception there counts as not writable.
     */
    public static boolean isCanWrite(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() != null && isCanWrite(new File(uri.getPath()));
        }
        try {
            DocumentFile file = DocumentFile.fromSingleUri(context, uri);
            return file != null && file.canWrite();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A file that does not exist yet is judged by its parent folder, so a new name in a writable
     * folder gives true without creating anything.
     */
    public static boolean isCanWrite(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.canWrite();
        }
        File parent = file.getParentFile();
        return parent != null && parent.canWrite();
    }

    /**
     * Returns null for other schemes, a missing DATA column, an empty path, a path not present on
     * disk, or a failed query.
     */
    public static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                // Only the first row of the query is read.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        String path = cursor.getString(index);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            return path;
                        }
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Uri toUri(String path) {
        // Builds a file-scheme Uri from the path without checking that the file exists.
        return Uri.fromFile(new File(path));
    }

    /**
     * Creates missing folders and an empty file. An existing file is kept as it is, not truncated.
     * Returns null when any step fails or the file cannot be written.
     */
    public static File createWritableFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.canWrite() ? file : null;
    }

    /**
     * Same steps as createWritableFile, but for a whole path. A bare name with no parent folder
     * skips folder creation. The answer is a boolean instead of the File.
     */
    public static boolean checkAndCreateWritableFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return file.canWrite();
    }

    /**
     * The output is opened in "wt" mode, which truncates, so existing content at the destination
     * is replaced. Both streams are closed by try-with-resources. A null stream gives false rather
     * than an exception.
     */
    public static boolean copyByUri(Context context, Uri from, Uri to) throws CPDFDocumentException {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(from);
             OutputStream out = resolver.openOutputStream(to, "wt")) {
            if (in == null || out == null) {
                return false;
            }
            copyByStream(in, out);
            return true;
        } catch (FileNotFoundException e) {
            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
        } catch (SecurityException e) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        } catch (IOException e) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE, e.getMessage());
        }
    }

    /**
     * Copies in 8192-byte chunks and writes only the count each read returned. A 20000-byte input
     * goes as 8192, 8192 and 3616 bytes. The output is flushed, and neither stream is closed here;
     * the caller owns both.
     */
    public static void copyByStream(InputStream in, OutputStream out) throws CPDFDocumentException {
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE, e.getMessage());
        }
    }
}
