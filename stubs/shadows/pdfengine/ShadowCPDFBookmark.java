package pdfengine;

import com.bririzo.core.document.CPDFBookmark;

import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFBookmark over its catalog entry (see Marks). */
@Implements(CPDFBookmark.class)
public class ShadowCPDFBookmark {

    private static Marks.Bookmark of(long ptr) {
        Object o = Engine.get(ptr);
        return o instanceof Marks.Bookmark ? (Marks.Bookmark) o : null;
    }

    @Implementation
    protected String nativeGetDate(long bookmarkPtr) {
        Marks.Bookmark b = of(bookmarkPtr);
        return b == null ? null : b.dict.getString(Marks.DATE);
    }

    @Implementation
    protected boolean nativeSetDate(long bookmarkPtr, String date) {
        Marks.Bookmark b = of(bookmarkPtr);
        if (b == null) {
            return false;
        }
        b.dict.setString(Marks.DATE, date);
        b.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetTitle(long bookmarkPtr) {
        Marks.Bookmark b = of(bookmarkPtr);
        return b == null ? null : b.dict.getString(COSName.TITLE);
    }

    @Implementation
    protected boolean nativeSetTitle(long bookmarkPtr, String title) {
        Marks.Bookmark b = of(bookmarkPtr);
        if (b == null) {
            return false;
        }
        b.dict.setString(COSName.TITLE, title);
        b.doc.dirty = true;
        return true;
    }

    @Implementation
    protected int nativeGetPageIndex(long documentPtr, long bookmarkPtr) {
        Marks.Bookmark b = of(bookmarkPtr);
        return b == null ? -1 : b.pageIndex();
    }

    @Implementation
    protected boolean nativeSetPageIndex(long documentPtr, long bookmarkPtr, int page) {
        Marks.Bookmark b = of(bookmarkPtr);
        if (b == null || page < 0 || page >= b.doc.pd.getNumberOfPages()) {
            return false;
        }
        b.dict.setItem(Marks.PAGE, b.doc.pd.getPage(page).getCOSObject());
        b.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeRelease(long bookmarkPtr) {
        // Only the Engine handle is dropped here. The bookmark's dictionary stays in the
        // document's list, so nativeGetBookmarks still returns it.
        return Engine.remove(bookmarkPtr) != null;
    }
}
