/*
 * Written as JSON by field name; the size is a String, so whatever text the caller formats is sent
 * unchanged, not as a number.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

/**
 * A file in the /filelist JSON: name, modified date and size in bytes.
 */
public class FileInfo {
    private String mName;
    private String mDate;
    private String mSize;

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
