/*
 * Written as JSON by field name; mCount is a plain int, so a folder whose count was never set
 * reads as 0 rather than missing.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

/**
 * A folder in the /filelist JSON: name, modified date and the number of entries shown in it.
 */
public class DirInfo {
    private String mName;
    private String mDate;
    private int mCount;

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }
}
