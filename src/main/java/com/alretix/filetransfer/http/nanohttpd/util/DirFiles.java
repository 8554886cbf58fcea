/*
 * One listing, written as JSON by field name, so mCurDir, mDirInfo and mFileInfo are the keys;
 * each setter stores the caller's array itself.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

/**
 * The /filelist JSON: the listed directory, its folders and its files.
 */
public class DirFiles {
    private String mCurDir;
    private DirInfo[] mDirInfo;
    private FileInfo[] mFileInfo;

    public void setmCurDir(String mCurDir) {
        this.mCurDir = mCurDir;
    }

    public void setmDirInfo(DirInfo[] mDirInfo) {
        this.mDirInfo = mDirInfo;
    }

    public void setmFileInfo(FileInfo[] mFileInfo) {
        this.mFileInfo = mFileInfo;
    }
}
