/*
 * Wraps a native bookmark handle and the handle of its document, keeping page index, title and
 * date in Java fields. Getters read from native only when the stored value is empty or negative
 * and the needed handles are nonzero. Setters write to native first and change the stored value
 * only when that write succeeds. After a successful release the handles are zero, getters return
 * null or -1, and setters return false.
 */
package com.briribex.kmpdfkit.document;

import android.text.TextUtils;

public class KMPDFBookmark {

    private String date;
    private String title;
    /**
     * -1 means the page index is not known yet, so getPageIndex asks native; 0 is a real page and
     * is kept.
     */
    private int pageIndex = -1;

    /**
     * Zero means there is no native bookmark; each getter and setter checks this before making a
     * native call.
     */
    long bookmarkPtr;
    long documentPtr;

    public KMPDFBookmark(int pageIndex, String title, String date) {
        this.pageIndex = pageIndex;
        this.title = title;
        this.date = date;
    }

    public String getDate() {
        // An empty string also triggers the native read, so a bookmark built with "" still picks
        // up the stored date.
        if (TextUtils.isEmpty(date)) {
            if (bookmarkPtr != 0) {
                date = nativeGetDate(bookmarkPtr);
            }
        }
        return date;
    }

    public int getPageIndex() {
        if (pageIndex < 0) {
            // The page lookup needs both handles, while title and date need only the bookmark
            // handle.
            if (documentPtr != 0 && bookmarkPtr != 0) {
                pageIndex = nativeGetPageIndex(documentPtr, bookmarkPtr);
            }
        }
        return pageIndex;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            if (bookmarkPtr != 0) {
                title = nativeGetTitle(bookmarkPtr);
            }
        }
        return title;
    }

    boolean release() {
        // Fields are reset only when nativeRelease returns true; on false the object keeps its
        // handles and cached values.
        if (nativeRelease(bookmarkPtr)) {
            documentPtr = 0;
            bookmarkPtr = 0;
            pageIndex = -1;
            title = null;
            date = null;
            return true;
        }
        return false;
    }

    public boolean setDate(String date) {
        // Short-circuit order skips the native write when there is no handle, and leaves the
        // cached date unchanged when the write fails.
        if (bookmarkPtr != 0 && nativeSetDate(bookmarkPtr, date)) {
            this.date = date;
            return true;
        }
        return false;
    }

    public boolean setPageIndex(int pageIndex) {
        if (documentPtr != 0 && bookmarkPtr != 0 && nativeSetPageIndex(documentPtr, bookmarkPtr, pageIndex)) {
            this.pageIndex = pageIndex;
            return true;
        }
        return false;
    }

    public boolean setTitle(String title) {
        if (bookmarkPtr != 0 && nativeSetTitle(bookmarkPtr, title)) {
            this.title = title;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "KMPDFBookmark{" +
                "pageIndex=" + pageIndex +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    private native String nativeGetDate(long bookmarkPtr);

    private native int nativeGetPageIndex(long docPtr, long bookmarkPtr);

    private native String nativeGetTitle(long bookmarkPtr);

    private native boolean nativeRelease(long bookmarkPtr);

    private native boolean nativeSetDate(long bookmarkPtr, String date);

    private native boolean nativeSetPageIndex(long docPtr, long bookmarkPtr, int pageIndex);

    private native boolean nativeSetTitle(long bookmarkPtr, String title);
}
