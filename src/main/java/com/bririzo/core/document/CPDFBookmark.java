package com.bririzo.core.document;

import android.text.TextUtils;

/**
 * com.bririzo.core.document.CPDFBookmark
 * Bookmark object class in a PDF document.
 */
public class CPDFBookmark {

    /**
     * Public so the owning document can attach native handles. A bookmark built only from the
     * constructor keeps them at 0 and serves just its cached values.
     */
    public long documentPtr;
    public long bookmarkPtr;
    private int pageIndex;
    private String title;
    private String date;

    public CPDFBookmark(int pageIndex, String title, String date) {
        this.pageIndex = pageIndex;
        this.title = title;
        this.date = date;
    }

    /**
     * Gets the date of the bookmark.
     *
     * @return The date string.
     */
    public String getDate() {
        // Fetched lazily from native only when the cached value is empty and a handle exists.
        // After that the cached value is returned.
        if (TextUtils.isEmpty(date)) {
            if (bookmarkPtr != 0) {
                date = nativeGetDate(bookmarkPtr);
            }
        }
        return date;
    }

    /**
     * Gets the page index where this bookmark points to.
     *
     * @return The page index.
     */
    public int getPageIndex() {
        // A negative index means unknown. Fetching it needs both the document and bookmark
        // handles.
        if (pageIndex < 0) {
            if (documentPtr != 0 && bookmarkPtr != 0) {
                pageIndex = nativeGetPageIndex(documentPtr, bookmarkPtr);
            }
        }
        return pageIndex;
    }

    /**
     * Gets the bookmark title.
     *
     * @return The title string.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            if (bookmarkPtr != 0) {
                title = nativeGetTitle(bookmarkPtr);
            }
        }
        return title;
    }

    /**
     * Releases the bookmark object.
     *
     * @return true if succeed, otherwise false.
     */
    public boolean release() {
        // If the native release fails, every field is left untouched, so the bookmark stays
        // usable.
        if (!nativeRelease(bookmarkPtr)) {
            return false;
        }
        documentPtr = 0;
        bookmarkPtr = 0;
        pageIndex = -1;
        title = null;
        date = null;
        return true;
    }

    /**
     * Sets the date of the bookmark.
     *
     * @param date The date to set.
     * @return True if succeed, otherwise false.
     */
    public boolean setDate(String date) {
        if (bookmarkPtr == 0) {
            return false;
        }
        // The cached value changes only after the native write succeeds, which keeps the cache in
        // step with the document.
        if (nativeSetDate(bookmarkPtr, date)) {
            this.date = date;
            return true;
        }
        return false;
    }

    /**
     * Sets the page index where this bookmark points to.
     *
     * @param pageIndex The page index.
     * @return True if succeed, otherwise false.
     */
    public boolean setPageIndex(int pageIndex) {
        if (documentPtr == 0 || bookmarkPtr == 0) {
            return false;
        }
        if (nativeSetPageIndex(documentPtr, bookmarkPtr, pageIndex)) {
            this.pageIndex = pageIndex;
            return true;
        }
        return false;
    }

    /**
     * Sets the bookmark title.
     *
     * @param title The title to set.
     * @return True if succeed, otherwise false.
     */
    public boolean setTitle(String title) {
        if (bookmarkPtr == 0) {
            return false;
        }
        if (nativeSetTitle(bookmarkPtr, title)) {
            this.title = title;
            return true;
        }
        return false;
    }

    private native String nativeGetDate(long bookmarkPtr);

    private native int nativeGetPageIndex(long documentPtr, long bookmarkPtr);

    private native String nativeGetTitle(long bookmarkPtr);

    private native boolean nativeRelease(long bookmarkPtr);

    private native boolean nativeSetDate(long bookmarkPtr, String date);

    private native boolean nativeSetPageIndex(long documentPtr, long bookmarkPtr, int page);

    private native boolean nativeSetTitle(long bookmarkPtr, String title);

    @Override
    public String toString() {
        // Reads fields directly rather than through the lazy getters, so values not yet fetched
        // show as null or -1.
        return "TPDFBookmark{" +
                "pageIndex=" + pageIndex +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
