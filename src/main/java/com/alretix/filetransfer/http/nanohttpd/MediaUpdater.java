/*
 * Static relay from the file server to at most one listener: the server calls notifyFileCreated,
 * notifyFileRenamed or notifyFilesDeleted, and each one forwards to whatever listener
 * setFileUpdateObj stored last. While no listener is set, every notification is dropped without
 * error, and setting null unregisters the current one.
 */
package com.alretix.filetransfer.http.nanohttpd;

import java.util.List;

/**
 * Tells the transfer screen what the file server changed on disk: a file uploaded (type 1), a file
 * renamed, files deleted. The screen registers itself with setFileUpdateObj.
 */
public class MediaUpdater {

    public static final int TYPE_CREATED = 1;

    /**
     * Volatile so a listener set on one thread is seen by the server threads that send
     * notifications.
     */
    private static volatile FileUpdateListener listener;

    public interface FileUpdateListener {
        void onFileUpdate(String path, int type);

        void onFilesDelete(List<String> list);

        /** newName is the new file name; the file stays in the old path's folder. */
        void onFileRename(String oldPath, String newName);
    }

    public static void setFileUpdateObj(FileUpdateListener fileUpdateListener) {
        listener = fileUpdateListener;
    }

    public static void notifyFileCreated(String path) {
        // Read once into a local, so a concurrent setFileUpdateObj(null) between the null check
        // and the call cannot end in a NullPointerException.
        FileUpdateListener l = listener;
        if (l != null) {
            l.onFileUpdate(path, TYPE_CREATED);
        }
    }

    public static void notifyFileRenamed(String oldPath, String newName) {
        FileUpdateListener l = listener;
        if (l != null) {
            l.onFileRename(oldPath, newName);
        }
    }

    public static void notifyFilesDeleted(List<String> paths) {
        FileUpdateListener l = listener;
        if (l != null) {
            l.onFilesDelete(paths);
        }
    }
}
