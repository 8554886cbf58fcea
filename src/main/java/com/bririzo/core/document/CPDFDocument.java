package com.bririzo.core.document;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.documentfile.provider.DocumentFile;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFSignatureWidget;
import com.bririzo.core.common.CPDFDocumentException;
import com.bririzo.core.common.CPDFDocumentException.ErrType;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.rsa.MD5Utils;
import com.bririzo.core.signature.CPDFSignature;
import com.bririzo.core.utils.TFileUtils;
import com.bririzo.core.watermark.CPDFWatermark;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CPDFDocument is the core class of PDFKit, it's use to open/manipulate PDF file. CPDFPage is
 * created from CPDFDocument, annotation operation is based on CPDFPage.
 *
 */
public class CPDFDocument {
    /**
     * A value of 0 means no native document is loaded. isValid() reads this field, and close()
     * zeroes it.
     */
    private volatile long docPtr;
    private Uri uri;
    private boolean isCanWrite;
    private String fileName;
    private boolean shouleReloadDocument = false;
    private long originalFileSize = 0;
    private int majorVersion = -1;
    private int minorVersion = -1;
    private int reVersion = -1;
    private CPDFDocumentPermissionInfo tDocumentPermissionInfo;
    private CPDFInfo tpdfInfo;
    private String password;
    private ArrayList<CPDFWatermark> watermarks = new ArrayList<>();
    private String buildTag;
    /**
     * Page wrappers are keyed by zero-based page index, so any change in page order invalidates
     * this map.
     */
    private ConcurrentHashMap<Integer, CPDFPage> pages;
    private CPDFOutline outlineRoot;
    private List<CPDFBookmark> bookmarks;
    private Context context;
    private String absolutePath;

    /**
     * Initial signature cache capacity, doubled from the count whenever the count exceeds it.
     */
    private int signatureCapacity = 10;
    private SparseArray<CPDFSignature> signatures = null;
    private long fileAccessPtr;
    private int fd;

    public CPDFDocument(Context context) {
        this.context = context;
    }

    private void clearSignaturesArr() {
        if (signatures == null) {
            return;
        }
        signatures.clear();
    }

    public Context getContext() {
        return context;
    }

    public static CPDFDocument createDocument(Context context) {
        // A zero native handle means creation failed, and null is returned. The new document has
        // no uri, path or file name.
        long docPtr = nativeCreateDocument();
        if (docPtr == 0) {
            return null;
        }
        CPDFDocument document = new CPDFDocument(context);
        document.docPtr = docPtr;
        document.pages = new ConcurrentHashMap<>(0);
        return document;
    }

    private PDFDocumentError open(int fd) {
        return open(fd, null);
    }

    private PDFDocumentError open(int fd, String password) {
        // All native document and page calls share CPDFPage.lockObj, so opening cannot interleave
        // with rendering or editing of another page.
        synchronized (CPDFPage.lockObj) {
            // A document that is loaded but still locked (opened without its password) is closed
            // first, so opening it again with the password unlocks it. Any other state, including
            // an unlocked loaded document, falls through to nativeLoadDocument.
            if (docPtr != 0 && isLocked()) {
                close();
            }
            PDFDocumentError err = PDFDocumentError.toEnum(nativeLoadDocument(fd, password));
            if (err == PDFDocumentError.PDFDocumentErrorSuccess) {
                int count = getPageCount();
                pages = new ConcurrentHashMap<>(count);
                // Bookmarks are preloaded here. openWithoutPreload() skips this step, and
                // hasBookmark() returns false until getBookmarks() is called.
                getBookmarks();
                // A document the engine had to repair is always opened without write access, so
                // save() will throw CANNOT_WRITE.
                if (hasRepaired()) {
                    isCanWrite = false;
                }
                // An empty or null password does not overwrite one already stored, so reload() can
                // reuse the last password that opened the file.
                if (!TextUtils.isEmpty(password)) {
                    this.password = password;
                }
                shouleReloadDocument = false;
            }
            return err;
        }
    }

    public PDFDocumentError reload() {
        return reload(password);
    }

    public PDFDocumentError reload(String password) {
        ParcelFileDescriptor fd;
        try {
            fd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (fd == null) {
                return PDFDocumentError.PDFDocumentErrorNoReadPermission;
            }
        } catch (FileNotFoundException e) {
            return PDFDocumentError.PDFDocumentErrorFile;
        } catch (SecurityException e) {
            return PDFDocumentError.PDFDocumentErrorSecurity;
        }
        // detachFd() hands ownership of the descriptor to native code, so the ParcelFileDescriptor
        // will not close it. The descriptor is always opened "r", and isCanWrite is left as it
        // was.
        return open(fd.detachFd(), password);
    }

    /**
     * Load PDF document from the URI. If the URI is not writable, the document will open in
     * write-proof mode.
     *
     * @param uri PDF file URI.
     * @return Return enum PDFDocumentError.
     */
    public PDFDocumentError open(Uri uri) {
        return open(uri, null);
    }

    /**
     * Load PDF document from the file path. If have no file access permission, the document will
     * open in write-proof mode.
     *
     * @param filePath PDF file path.
     * @return Return enum PDFDocumentError.
     */
    public PDFDocumentError open(String filePath) {
        return open(filePath, null);
    }

    /**
     * Load password-protected PDF document from the URI. If the URI is not writable, the document
     * will open in write-proof mode.
     *
     * @param uri PDF file URI
     * @param password PDF file password.
     * @return Return enum PDFDocumentError.
     */
    public PDFDocumentError open(Uri uri, String password) {
        if (uri == null) {
            return PDFDocumentError.PDFDocumentErrorFile;
        }
        // docFile is used only for the virtual-document check below.
        DocumentFile docFile = DocumentFile.fromSingleUri(context, uri);
        // Documents from this provider authority are always opened read-only, whatever permission
        // the URI carries.
        if ("com.google.android.apps.docs.storage".equals(uri.getAuthority())) {
            return loadByUri(uri, password, false);
        }
        boolean canWrite;
        // For this provider authority, writability comes from whether a write grant is held for
        // the URI, not from TFileUtils.
        if ("com.microsoft.skydrive.content.StorageAccessProvider".equals(uri.getAuthority())) {
            canWrite = context.checkCallingOrSelfUriPermission(uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        } else {
            canWrite = TFileUtils.isCanWrite(context, uri);
        }
        // Without write access through the URI, a resolvable and writable filesystem path is used
        // instead. If there is no such path, the URI is opened read-only.
        if (!canWrite) {
            String path = TFileUtils.toPath(context, uri);
            if (TextUtils.isEmpty(path) || !TFileUtils.isCanWrite(new File(path))) {
                return loadByUri(uri, password, false);
            } else {
                return loadByAbsolutePath(uri, path, password);
            }
        }
        String filePath = TFileUtils.toPath(context, uri);
        if (TextUtils.isEmpty(filePath)) {
            // With no filesystem path, a virtual document is always opened read-only, and any
            // other writable URI is opened for writing through the provider.
            if (docFile.isVirtual()) {
                // Virtual documents cannot be written
                return loadByUri(uri, password, false);
            }
            return loadByUri(uri, password, true);
        } else {
            // A resolved path that is not writable still opens through the URI, which was already
            // found writable.
            if (!TFileUtils.isCanWrite(new File(filePath))) {
                return loadByUri(uri, password, true);
            }
            return loadByAbsolutePath(uri, filePath, password);
        }
    }

    /**
     * Load password-protected PDF document from the file path.If have no file access permission,
     * the document will open in write-proof mode.
     *
     * @param filePath PDF file path.
     * @param password PDF file password.
     * @return Return enum PDFDocumentError.
     */
    public PDFDocumentError open(String filePath, String password) {
        return loadByAbsolutePath(null, filePath, password);
    }

    /**
     * Same as open(fd, password) but skips the bookmark preload. The descriptor is detached, so
     * native code owns it.
     */
    public PDFDocumentError openWithoutPreload(ParcelFileDescriptor fd, String password) {
        synchronized (CPDFPage.lockObj) {
            if (docPtr != 0 && isLocked()) {
                close();
            }
            PDFDocumentError err =
                    PDFDocumentError.toEnum(nativeLoadDocument(fd.detachFd(), password));
            if (err == PDFDocumentError.PDFDocumentErrorSuccess) {
                int count = getPageCount();
                pages = new ConcurrentHashMap<>(count);
                if (hasRepaired()) {
                    isCanWrite = false;
                }
                if (!TextUtils.isEmpty(password)) {
                    this.password = password;
                }
                shouleReloadDocument = false;
            }
            return err;
        }
    }

    /**
     * Get CPDFPage object at the specified index.
     *
     * @param pageIndex Page index, must >= 0 and < CPDFDocument.getPageCount().
     * @return PDF CPDFPage object if success, null otherwise
     */
    public CPDFPage pageAtIndex(int pageIndex) {
        if (!isValid()) {
            return null;
        }
        CPDFPage page = null;
        if (pages != null) {
            page = pages.get(pageIndex);
        }
        // A cached wrapper that has gone invalid is refetched and replaces the stale entry. A null
        // result is not cached, and null is returned.
        if (page == null || !page.isValid()) {
            if (docPtr != 0) {
                // The lock keeps the fetch from racing a close() or a structural change on another
                // thread.
                synchronized (CPDFPage.lockObj) {
                    page = nativeGetPage(docPtr, pageIndex);
                    if (page != null) {
                        pages.put(pageIndex, page);
                    }
                }
            }
        }
        return page;
    }

    /**
     * Create new outline root for this CPDFDocument
     *
     * @return Outline Root
     */
    public CPDFOutline newOutlineRoot() {
        if (!isValid()) {
            return null;
        }
        if (outlineRoot != null) {
            // The previous root is released before a new one is created, so any outline object
            // obtained earlier becomes unusable.
            outlineRoot.release();
        }
        outlineRoot = nativeNewOutlineRoot(docPtr);
        return outlineRoot;
    }

    /**
     * Get outline root of document.
     *
     * @return CPDFOutline object, or <code>null</code> if error.
     */
    public CPDFOutline getOutlineRoot() {
        if (!isValid()) {
            return null;
        }
        if (outlineRoot != null) {
            return outlineRoot;
        }
        // The root is cached until a structural change or close() releases it.
        outlineRoot = nativeGetOutlineRoot(docPtr);
        return outlineRoot;
    }

    public List<CPDFBookmark> getBookmarks() {
        if (!isValid()) {
            return null;
        }
        if (bookmarks == null) {
            if (bookmarks != null) {
                return bookmarks;
            }
            if (docPtr != 0) {
                CPDFBookmark[] bs = nativeGetBookmarks(docPtr);
                if (bs == null) {
                    // A null native result becomes an empty list, so callers get a list rather
                    // than null while the document is valid.
                    bookmarks = Collections.synchronizedList(new ArrayList<>());
                } else {
                    bookmarks = Collections.synchronizedList(new ArrayList<>(Arrays.asList(bs)));
                }
            }
        }
        return bookmarks;
    }

    /**
     * Add a new bookmark to the end of the document.
     *
     * @param bookmark new bookmark
     * @return <code>true</code> if add success, <code>false</code> otherwise.
     */
    public boolean addBookmark(CPDFBookmark bookmark) {
        if (!isValid()) {
            return false;
        }
        if (bookmark == null) {
            return false;
        }
        long bookmarkPtr =
                nativeAddBookmark(docPtr, bookmark.getPageIndex(), bookmark.getTitle(),
                        bookmark.getDate());
        if (bookmarkPtr == 0) {
            return false;
        } else {
            bookmark.documentPtr = docPtr;
            bookmark.bookmarkPtr = bookmarkPtr;
            // A new bookmark is appended to the cache only when the cache is loaded. Otherwise the
            // next getBookmarks() picks it up from native code.
            if (bookmarks != null) {
                bookmarks.add(bookmark);
            }
        }
        return true;
    }

    /**
     * Determine whether specified page contain bookmark
     *
     * @param pageIndex page index.
     * @return <code>true</code> if the specified page has bookmark, <code>false</code> otherwise.
     */
    public boolean hasBookmark(int pageIndex) {
        if (!isValid()) {
            return false;
        }
        boolean hasBookmark = false;
        if (bookmarks != null) {
            // Only the cached list is consulted. After a structural change releases it, this
            // returns false until getBookmarks() reloads it.
            for (CPDFBookmark bookmark : bookmarks) {
                if (bookmark.getPageIndex() == pageIndex) {
                    hasBookmark = true;
                    break;
                }
            }
        }
        return hasBookmark;
    }

    /**
     * Get the revision version number, cached after the first call.
     *
     * @return revision version number.
     */
    public int getReVersion() {
        // -1 marks "not yet read", so a native result of -1 is queried again on every call.
        if (reVersion != -1) {
            return reVersion;
        }
        reVersion = nativeGetReVersion();
        return reVersion;
    }

    /**
     * Get the password of document.
     *
     * @return Document password, <code>null<code> if error.
     */
    public String getPassword() {
        if (!isValid()) {
            return null;
        }
        // The password is cached after the first read. One given to open() is used without asking
        // native code.
        if (password == null) {
            password = nativeGetPassword(docPtr);
        }
        return password;
    }

    /**
     * Get the background object of this document.
     *
     * @return Background object, or <code>null</code> if error.
     */
    public CPDFBackground getBackground() {
        if (!isValid()) {
            return null;
        }
        return nativeGetBackground(docPtr);
    }

    /**
     * Get the header and footer object of this document.
     *
     * @return Header and footer object, or <code>null</code> if error.
     */
    public CPDFHeaderFooter getHeaderFooter() {
        if (!isValid()) {
            return null;
        }
        return nativeGetHeaderFooter(docPtr);
    }

    /**
     * Get the bates object of this document.
     *
     * @return Bates object, or <code>null</code> if error.
     */
    public CPDFBates getBates() {
        if (!isValid()) {
            return null;
        }
        return nativeGetBates(docPtr);
    }

    /**
     * Create a new Watermark object with configuration.
     *
     * @param type Watermark object type
     * @return Watermark object, or <code>null</code> if error.
     */
    public CPDFWatermark createWatermark(CPDFWatermark.Type type) {
        if (!isValid()) {
            return null;
        }
        CPDFWatermark watermark = nativeCreateWatermark(docPtr, type.id);
        if (watermark == null) {
            return null;
        }
        // Every watermark handed out is tracked, so releaseAllWatermarks() frees it on structural
        // changes and close().
        watermarks.add(watermark);
        return watermark;
    }

    /**
     * Get the watermark object at the specified index.
     *
     * @param index Watermark index, must >= 0 && < CPDFDocument.getWatermarkCount()
     * @return Watermark object, or <code>null</code> if error.
     */
    public CPDFWatermark getWatermark(int index) {
        if (!isValid()) {
            return null;
        }
        // The index must satisfy 0 <= index < getWatermarkCount(). Each successful call adds a new
        // tracked wrapper, even for an index fetched before.
        if (index < 0 || index >= getWatermarkCount()) {
            return null;
        }
        CPDFWatermark watermark = nativeGetWatermark(docPtr, index);
        if (watermark == null) {
            return null;
        }
        watermarks.add(watermark);
        return watermark;
    }

    /**
     * Get the watermark count.
     *
     * @return Watermark count.
     */
    public int getWatermarkCount() {
        if (!isValid()) {
            return 0;
        }
        return nativeGetWatermarkCount(docPtr);
    }

    /**
     * Get current CPDFDocument build tag
     *
     * @return Build tag
     */
    public String getBuildTag() {
        // The tag is cached once native code returns a non-empty string.
        if (TextUtils.isEmpty(buildTag)) {
            buildTag = nativeGetBuildTag();
        }
        return buildTag;
    }

    /**
     * Init a new blank page with specified page size for this PDF document at the specified page
     * index. insertIndex must >=0 && insertIndex <= CPDFDocument.getPageCount().
     *
     * @param insertIndex Insert page index.
     * @param pageWidth The PDF page width.
     * @param pageHeight The PDF page height.
     * @return PDF CPDFPage object, if success
     */

    public CPDFPage insertBlankPage(int insertIndex, float pageWidth, float pageHeight) {
        if (!isValid()) {
            return null;
        }
        if (docPtr == 0) {
            return null;
        }
        if (nativeInsertPage(docPtr, insertIndex, pageWidth, pageHeight)) {
            // The new page is fetched before the caches are cleared and is never put into pages,
            // so releaseAllPages() does not close the object returned here.
            CPDFPage page = nativeGetPage(docPtr, insertIndex);
            if (page != null) {
                // Structural changes release every cached outline, bookmark, watermark and page
                // wrapper. Pages are cached by index, and the insertion shifts every later index
                // by one.
                releaseAllOutlines();
                releaseAllBookmarks();
                releaseAllWatermarks();
                releaseAllPages();
                return page;
            }
        }
        return null;
    }

    public CPDFPage insertPageWithImage(int insertIndex, float pageWidth, float pageHeight,
            int resImageId) {
        // The default mode is aspect fit.
        return insertPageWithImage(insertIndex, pageWidth, pageHeight, resImageId,
                PDFDocumentImageMode.PDFDocumentImageModeScaleAspectFit);
    }

    public CPDFPage insertPageWithImage(int insertIndex, float pageWidth, float pageHeight,
            int resImageId, PDFDocumentImageMode mode) {
        if (!isValid()) {
            return null;
        }
        if (docPtr == 0) {
            return null;
        }
        if (nativeInsertPageWithImage(docPtr, insertIndex, pageWidth, pageHeight, resImageId, mode.id)) {
            CPDFPage page = nativeGetPage(docPtr, insertIndex);
            if (page != null) {
                releaseAllOutlines();
                releaseAllBookmarks();
                releaseAllWatermarks();
                releaseAllPages();
                return page;
            }
        }
        return null;
    }

    public CPDFPage insertPageWithImagePath(int insertIndex, float pageWidth, float pageHeight, String imagePath) {
        return insertPageWithImagePath(insertIndex, pageWidth, pageHeight, imagePath,
                PDFDocumentImageMode.PDFDocumentImageModeScaleAspectFit);
    }

    public CPDFPage insertPageWithImagePath(int insertIndex, float pageWidth, float pageHeight, String imagePath,
                                            PDFDocumentImageMode mode) {
        if (!isValid()) {
            return null;
        }
        if (docPtr == 0) {
            return null;
        }
        if (nativeInsertPageWidthImagePath(docPtr, insertIndex, pageWidth, pageHeight, imagePath, mode.id)) {
            CPDFPage page = nativeGetPage(docPtr, insertIndex);
            if (page != null) {
                releaseAllOutlines();
                releaseAllBookmarks();
                releaseAllWatermarks();
                releaseAllPages();
                return page;
            }
        }
        return null;
    }

    /**
     * Exchange the sequence of two pages in the document.
     *
     * @param index1 First exchanged page index.
     * @param index2 Second exchanged page index.
     * @return <code>true</code> if exchanged success, <code>false</code> otherwise.
     */
    public boolean exchangePage(int index1, int index2) {
        if (!isValid()) {
            return false;
        }
        if (index1 == index2) {
            return true;
        }
        // Exchanging two pages changes which page lives at each index, so every index-keyed cache
        // is dropped on success. Equal indexes return true without touching the caches.
        boolean result = nativeExchangePage(docPtr, index1, index2);
        if (result) {
            releaseAllOutlines();
            releaseAllBookmarks();
            releaseAllWatermarks();
            releaseAllPages();
        }
        return result;
    }

    /**
     * Move one page in the document to the new position.
     *
     * @param fromIndex Move page index.
     * @param toIndex New page index.
     * @return <code>true</code> if moved success, <code>false</code> otherwise.
     */
    public boolean movePage(int fromIndex, int toIndex) {
        if (!isValid()) {
            return false;
        }
        if (fromIndex == toIndex) {
            return true;
        }
        // Equal indexes are a no-op that reports success. A real move shifts every page between
        // the two positions, so all caches are dropped.
        boolean result = nativeMovePage(docPtr, fromIndex, toIndex);
        if (result) {
            releaseAllOutlines();
            releaseAllBookmarks();
            releaseAllWatermarks();
            releaseAllPages();
        }
        return result;
    }

    /**
     * Import pages from the specified document.
     *
     * @param document The document that will import pages from.
     * @param startPageIndex Start index of the imported pages.
     * @param endPageIndex End index of the imported pages.
     * @param destinationIndex The position to which the pages are to be imported.
     * @return <code>true</code> if imported success, <code>false</code> otherwise.
     */
    public boolean importPages(CPDFDocument document, int startPageIndex, int endPageIndex,
            int destinationIndex) {
        if (!isValid() || document == null) {
            return false;
        }
        // destinationIndex may equal the page count, which appends at the end. Larger values are
        // rejected here, but negative values are passed on unchecked.
        if (destinationIndex > getPageCount()) {
            return false;
        }
        if (startPageIndex > endPageIndex) {
            return false;
        }
        boolean result = nativeImportPages(docPtr, document,
                String.format("%d-%d", startPageIndex + 1, endPageIndex + 1), destinationIndex);
        if (result) {
            releaseAllOutlines();
            releaseAllBookmarks();
            releaseAllWatermarks();
            releaseAllPages();
        }
        return result;
    }

    /**
     * Import pages from the specified document.
     *
     * @param document The document that will import pages from.
     * @param sourcePageIndexes Index of the imported pages.
     * @param destinationIndex The position to which the pages are to be imported.
     * @return <code>true</code> if imported success, <code>false</code> otherwise.
     */
    public boolean importPages(CPDFDocument document, int[] sourcePageIndexes, int destinationIndex) {
        if (!isValid() || document == null) {
            return false;
        }
        if (destinationIndex > getPageCount()) {
            return false;
        }
        if (sourcePageIndexes == null || sourcePageIndexes.length <= 0) {
            return false;
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (int index = 0, length = sourcePageIndexes.length; index < length; index++) {
            if (index != 0) {
                stringBuffer.append(",");
            }
            // Builds a 1-based, comma-separated list in the caller's order. Zero-based {0, 4, 7}
            // becomes "1,5,8".
            stringBuffer.append(sourcePageIndexes[index] + 1);
        }
        boolean result =
                nativeImportPages(docPtr, document, stringBuffer.toString(), destinationIndex);
        if (result) {
            releaseAllOutlines();
            releaseAllBookmarks();
            releaseAllWatermarks();
            releaseAllPages();
        }
        return result;
    }

    /**
     * Copy the page at pageIndex.
     *
     * @param pageIndex source page index.
     * @return Copy page object, or <code>null</code> if error.
     */
    public CPDFPage copyPage(int pageIndex) {
        if (!isValid()) {
            return null;
        }
        synchronized (CPDFPage.lockObj) {
            return nativeCopyPage(docPtr, pageIndex);
        }
    }

    /**
     * Add a page
     *
     * @param page page object needed to be added.
     * @param destIndex destination page index.
     * @return <code>true</code> if add success, <code>false</code> otherwise.
     */
    public boolean addPage(CPDFPage page, int destIndex) {
        if (!isValid()) {
            return false;
        }
        if (page == null || !page.isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            boolean result = nativeAddPage(docPtr, page.getPagePtr(), destIndex);
            if (result) {
                releaseAllOutlines();
                releaseAllBookmarks();
                releaseAllWatermarks();
                releaseAllPages();
            }
            return result;
        }
    }

    /**
     * Remove the pages at the specified location.
     *
     * @param sourcePageIndexes removed page indexes
     * @return <code>true</code> if removed success, <code>false</code> otherwise.
     */
    public boolean removePages(int[] sourcePageIndexes) {
        // Removal runs from the highest index down, so removing one page never shifts the index of
        // a page still waiting to be removed. For example, {5, 2} is sorted to {2, 5}, then page 5
        // is removed, then page 2. The caller's array is sorted in place. An empty or null array
        // returns false before anything is touched.
        boolean result = false;
        if (sourcePageIndexes == null || sourcePageIndexes.length <= 0) {
            return result;
        }
        if (!isValid()) {
            return result;
        }
        Arrays.sort(sourcePageIndexes);
        for (int i = sourcePageIndexes.length - 1; i >= 0; i--) {
            result = nativeRemovePage(docPtr, sourcePageIndexes[i]);
            if (!result) {
                break;
            }
        }
        // Caches are released even when a removal failed part way, because some pages may already
        // be gone and every cached index could now be off. Pages removed before the failure stay
        // removed.
        releaseAllOutlines();
        releaseAllBookmarks();
        releaseAllWatermarks();
        releaseAllPages();
        return result;
    }

    /**
     * Remove a bookmark at the specified location.
     *
     * @param pageIndex removed bookmark page index
     * @return <code>true</code> if removed success, <code>false</code> otherwise.
     */
    public boolean removeBookmark(int pageIndex) {
        if (!isValid()) {
            return false;
        }
        if (pageIndex < 0) {
            return false;
        }
        if (!nativeRemoveBookmark(docPtr, pageIndex)) {
            return false;
        } else {
            // Only the first cached bookmark on that page is removed and released, even when
            // several share the page.
            if (bookmarks != null && bookmarks.size() > 0) {
                int index = 0;
                while (index < bookmarks.size()) {
                    if (bookmarks.get(index).getPageIndex() == pageIndex) {
                        break;
                    }
                    index++;
                }
                if (index < bookmarks.size()) {
                    CPDFBookmark bookmark = bookmarks.remove(index);
                    if (bookmark != null) {
                        bookmark.release();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Save current document, support incremental saving method only. A exception will be threw if
     * encountering any error.
     *
     * @throws CPDFDocumentException return exception info
     * @return <code>true</code> if it's success, <code>false</code> otherwise.
     */
    public boolean save() throws CPDFDocumentException {
        if (!isValid()) {
            return false;
        }
        return save(PDFDocumentSaveType.PDFDocumentSaveIncremental);
    }

    /**
     * Save current document, support incremental saving method and remove security saving method. A
     * exception will be threw if encountering any error.
     *
     * @param saveType PDF document save type
     * @throws CPDFDocumentException return exception info
     * @return <code>true</code> if it's success, <code>false</code> otherwise.
     */
    public boolean save(PDFDocumentSaveType saveType) throws CPDFDocumentException {
        return save(saveType, false);
    }

    /**
     * Save current document, support incremental saving method and remove security saving method. A
     * exception will be threw if encountering any error.
     *
     * @param saveType PDF document save type
     * @param removeOffsetObj true if remove offset object on save
     * @throws CPDFDocumentException return exception info
     * @return <code>true</code> if it's success, <code>false</code> otherwise.
     */
    public boolean save(PDFDocumentSaveType saveType, boolean removeOffsetObj)
            throws CPDFDocumentException {
        if (!isValid()) {
            return false;
        }
        // A repaired document, or one opened from a URI judged not writable, always ends up here
        // and throws CANNOT_WRITE.
        if (!isCanWrite) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        }
        try {
            switch (saveType) {
                case PDFDocumentSaveIncremental:
                    // The in-place path writes straight into the original through a "rw"
                    // descriptor. When the engine reports that an incremental save is not
                    // possible, the request falls back to a full rewrite through a temp file.
                    if (canSaveIncrementally()) {
                        try {
                            ParcelFileDescriptor fd =
                                    context.getContentResolver().openFileDescriptor(uri, "rw");
                            if (fd == null) {
                                throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
                            }
                            // The descriptor is detached, so native code owns it and nothing here
                            // closes it.
                            return save(fd.detachFd(), saveType, removeOffsetObj);
                        } catch (FileNotFoundException e) {
                            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
                        }
                    } else {
                        return saveByTempFile(saveType, removeOffsetObj);
                    }
                case PDFDocumentSaveNoIncremental:
                case PDFDocumentSaveRemoveSecurity:
                    return saveByTempFile(saveType, removeOffsetObj);
                default:
                    throw new CPDFDocumentException(ErrType.INVALID_PARAMETER);
            }
        } catch (SecurityException exception) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        }
    }

    public boolean save(int fd, PDFDocumentSaveType saveType) {
        return save(fd, saveType, false);
    }

    public boolean save(int fd, PDFDocumentSaveType saveType, boolean removeOffsetObj) {
        synchronized (CPDFPage.lockObj) {
            if (!isValid()) {
                return false;
            }
            boolean result = nativeSaveAsCopy(docPtr, fd, saveType.id, removeOffsetObj);
            // Only a non-incremental or remove-security save closes the document and sets the
            // reload flag. After that, docPtr is 0, isValid() is false, and reload() or open() is
            // needed. close() takes CPDFPage.lockObj again, which is allowed because Java monitors
            // are reentrant.
            if (result && saveType != PDFDocumentSaveType.PDFDocumentSaveIncremental) {
                shouleReloadDocument = true;
                close();
            }
            return result;
        }
    }

    private boolean save(String filePath, PDFDocumentSaveType saveType, boolean removeOffsetObj) {
        synchronized (CPDFPage.lockObj) {
            if (!isValid()) {
                return false;
            }
            boolean result =
                    nativeSaveAsByFilePath(docPtr, filePath, saveType.id, removeOffsetObj);
            // Unlike the descriptor-based save, the path-based save sets the reload flag but
            // leaves the document open.
            if (result && saveType != PDFDocumentSaveType.PDFDocumentSaveIncremental) {
                shouleReloadDocument = true;
            }
            return result;
        }
    }

    private boolean saveByTempFile(PDFDocumentSaveType saveType, boolean removeOffsetObj)
            throws CPDFDocumentException {
        // The temp name is "save-<current millis>-<fileName>" in the app cache directory. The
        // millisecond prefix keeps repeated saves of the same file from sharing one name.
        File tmpFile = TFileUtils.createWritableFile(context.getCacheDir().getAbsolutePath(),
                String.format("save-%d-%s", System.currentTimeMillis(), fileName));
        if (tmpFile == null) {
            return false;
        }
        DocumentFile tDtmpFile = DocumentFile.fromFile(tmpFile);
        boolean result;
        try {
            // saveAs() performs a non-incremental save, which closes this document on success. By
            // the time the temp file is copied over uri, the document must be reopened with
            // reload().
            result = saveAs(tDtmpFile.getUri(),
                    saveType == PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity, removeOffsetObj);
        } catch (CPDFDocumentException e) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            throw e;
        }
        if (!result) {
            return false;
        }
        // The temp file is deleted after the copy back, whether or not the copy succeeded.
        result = TFileUtils.copyByUri(context, tDtmpFile.getUri(), uri);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        return result;
    }

    /**
     * Copies the document to a cache file, saves it incrementally there and copies it back.
     */
    private boolean saveAsCopyByIncreamental() throws CPDFDocumentException {
        File tmpFile = TFileUtils.createWritableFile(context.getCacheDir().getAbsolutePath(),
                String.format("save-%d-%s", System.currentTimeMillis(), fileName));
        if (tmpFile == null) {
            return false;
        }
        Uri tmpUri = DocumentFile.fromFile(tmpFile).getUri();
        boolean copied;
        try {
            // A failed copy throws after deleting the temp file. A false result returns false
            // before any save is attempted.
            copied = TFileUtils.copyByUri(context, uri, tmpUri);
        } catch (CPDFDocumentException e) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            throw e;
        }
        if (!copied) {
            return false;
        }
        ParcelFileDescriptor fd = null;
        boolean result = false;
        try {
            fd = context.getContentResolver().openFileDescriptor(tmpUri, "rw");
            // getFd() keeps ownership on the Java side. The finally block closes the descriptor
            // whether or not the save worked.
            result = save(fd.getFd(), PDFDocumentSaveType.PDFDocumentSaveIncremental);
        } catch (FileNotFoundException e) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
        } catch (SecurityException exception) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!result) {
            return false;
        }
        result = TFileUtils.copyByUri(context, tmpUri, uri);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        return result;
    }

    private boolean exportCustomWidgets(String jsonPath, String fdfPath, String[] excludedKeyWords) {
        if (!isValid()) {
            return false;
        }
        return nativeExportCustomWidgets(docPtr, jsonPath, fdfPath, excludedKeyWords);
    }

    private boolean exportWidgets(String jsonPath, String fdfPath) {
        if (!isValid()) {
            return false;
        }
        return nativeExportWidgets(docPtr, jsonPath, fdfPath);
    }

    /**
     * Save current document as new file, support non-incremental saving method and remove security
     * saving method. A exception will be threw if encountering any error.
     *
     * @param uri The URI of new file, the URI need to be writable.
     * @param removeSecurity true if support remove security saving method
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAs(Uri uri, boolean removeSecurity) throws CPDFDocumentException {
        return saveAs(uri, removeSecurity, false);
    }

    /**
     * Save current document as new file, support non-incremental saving method and remove security
     * saving method. A exception will be threw if encountering any error.
     *
     * @param uri The URI of new file, the URI need to be writable.
     * @param removeSecurity <code>true</code> if support remove security saving method
     * @param removeOffsetObj <code>true</code> if remove offset object on save
     * @return <code>true</code> if it's success, <code>false</code> otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAs(Uri uri, boolean removeSecurity, boolean removeOffsetObj)
            throws CPDFDocumentException {
        if (!isValid()) {
            return false;
        }
        if (uri == null) {
            throw new CPDFDocumentException(ErrType.INVALID_PARAMETER);
        }
        if (uri.equals(this.uri)) {
            // Doesn't support save as current file.
            throw new CPDFDocumentException(ErrType.CANNOT_SAVEAS_CURRENTFILE);
        }
        // If the target URI is not writable but resolves to an existing writable file path, the
        // save goes to that file's own URI instead. Otherwise CANNOT_WRITE is thrown.
        if (!TFileUtils.isCanWrite(context, uri)) {
            String tPath = TFileUtils.toPath(context, uri);
            if (!TextUtils.isEmpty(tPath)) {
                File file = new File(tPath);
                if (file.exists() && TFileUtils.isCanWrite(file)) {
                    DocumentFile documentFile = DocumentFile.fromFile(file);
                    uri = documentFile.getUri();
                } else {
                    throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
                }
            } else {
                throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
            }
        }
        ParcelFileDescriptor fd = null;
        boolean success = false;
        try {
            fd = context.getContentResolver().openFileDescriptor(uri, "rw");
            // getFd() leaves the descriptor owned by fd, which the finally block closes. Because
            // this is a non-incremental save, it also closes this document on success.
            success = save(fd.getFd(),
                    removeSecurity ? PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity
                            : PDFDocumentSaveType.PDFDocumentSaveNoIncremental, removeOffsetObj);
        } catch (FileNotFoundException e) {
            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
        } catch (SecurityException exception) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Save current document as new file, and optimizes the file to minimize its size, and reduce
     * file size. After use this method, Document will be closed, you need to reload the document.
     *
     * @param newFilePath compress pdf new file path.
     * @param compressLevel pdf file compress level.
     * @return <code>true</code> if save as compress pdf file successfully, <code>false</code>
     *         otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAsCompressOptimize(String newFilePath, PDFDocumentCompressLevel compressLevel)
            throws CPDFDocumentException {
        return saveAsCompressOptimize(newFilePath, compressLevel.quality);
    }

    /**
     * Save current document as new file, and optimizes the file to minimize its size, and reduce
     * file size. After use this method, Document will be closed, you need to reload the document.
     *
     * @param newFilePath compress pdf new file path.
     * @param quality value must be between (0,120].
     * @return <code>true</code> if save as compress pdf file successfully, <code>false</code>
     *         otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAsCompressOptimize(String newFilePath, int quality)
            throws CPDFDocumentException {
        if (!isValid()) {
            return false;
        }
        // Quality must satisfy 0 < quality <= 120. The named levels MICRO, STANDARD, MEDIUM and
        // HIGH map to 30, 60, 90 and 120.
        if (quality <= 0 || quality > 120) {
            throw new CPDFDocumentException(ErrType.INVALID_PARAMETER,
                    "The quality must be between (0,120]");
        }
        if (!TFileUtils.checkAndCreateWritableFile(newFilePath)) {
            throw new CPDFDocumentException(ErrType.INVALID_PARAMETER);
        }
        // The target path is compared with the open document's path, so saving over the current
        // file is refused.
        if (TextUtils.equals(newFilePath, this.absolutePath)) {
            throw new CPDFDocumentException(ErrType.CANNOT_SAVEAS_CURRENTFILE);
        }
        File file = new File(newFilePath);
        // Checking creates the file, then it is deleted so the output starts empty. Opening it
        // "rw" through its file URI creates it again.
        file.delete();

        DocumentFile documentFile = DocumentFile.fromFile(new File(newFilePath));

        ParcelFileDescriptor fd = null;
        boolean result = false;
        try {
            fd = context.getContentResolver().openFileDescriptor(documentFile.getUri(), "rw");
            synchronized (CPDFPage.lockObj) {
                result = nativeSaveAsCompressOptimize(docPtr, quality, fd.getFd());
                // On success the document is closed and flagged for reload, as the method contract
                // states. On failure it stays open.
                if (result) {
                    shouleReloadDocument = true;
                    close();
                }
            }
        } catch (FileNotFoundException e) {
            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
        } catch (SecurityException exception) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Save current document as new file. After use this method, Document will be closed, you need
     * to reload the document.
     *
     * @param newFilePath PDF new file path.
     * @return <code>true</code> if save as new file successfully, <code>false</code> otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAs(String newFilePath, boolean removeSecurity) throws CPDFDocumentException {
        return saveAs(newFilePath, removeSecurity, false, false);
    }

    /**
     * Save current document as new file.
     *
     * @param newFilePath PDF new file path.
     * @param removeSecurity <code>true</code> if save file without any encryption
     * @param useNewFile <code>true</code> to save directly to the file path, <code>false</code> to
     *        save through a file descriptor, after which the document will be closed and needs to be
     *        reloaded.
     * @return <code>true</code> if save as new file successfully, <code>false</code> otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAs(String newFilePath, boolean removeSecurity, boolean useNewFile)
            throws CPDFDocumentException {
        return saveAs(newFilePath, removeSecurity, useNewFile, false);
    }

    /**
     * Save current document as new file.
     *
     * @param newFilePath PDF new file path.
     * @param removeSecurity <code>true</code> if save file without any encryption
     * @param useNewFile <code>true</code> to save directly to the file path, <code>false</code> to
     *        save through a file descriptor, after which the document will be closed and needs to be
     *        reloaded.
     * @param removeOffsetObj <code>true</code> if remove offset object on save
     * @return <code>true</code> if save as new file successfully, <code>false</code> otherwise.
     * @throws CPDFDocumentException return exception info
     */
    public boolean saveAs(String newFilePath, boolean removeSecurity, boolean useNewFile,
            boolean removeOffsetObj) throws CPDFDocumentException {
        // With useNewFile, native code writes by path, and the document stays open but is flagged
        // for reload. Otherwise the save goes through a descriptor and closes the document on
        // success.
        if (useNewFile) {
            if (!isValid()) {
                return false;
            }
            if (!TFileUtils.checkAndCreateWritableFile(newFilePath)) {
                throw new CPDFDocumentException(ErrType.INVALID_PARAMETER);
            }
            if (TextUtils.equals(newFilePath, this.absolutePath)) {
                throw new CPDFDocumentException(ErrType.CANNOT_SAVEAS_CURRENTFILE);
            }
            return save(newFilePath, removeSecurity ? PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity
                    : PDFDocumentSaveType.PDFDocumentSaveNoIncremental, removeOffsetObj);
        } else {
            return fontSubsetSaveAs(newFilePath, removeSecurity, removeOffsetObj);
        }
    }

    /**
     * Checks the path, then opens the file's own URI "rw" and saves through the descriptor. On
     * success the non-incremental save closes this document.
     */
    private boolean fontSubsetSaveAs(String newFilePath, boolean removeSecurity,
            boolean removeOffsetObj) throws CPDFDocumentException {
        if (!isValid()) {
            return false;
        }
        if (!TFileUtils.checkAndCreateWritableFile(newFilePath)) {
            throw new CPDFDocumentException(ErrType.INVALID_PARAMETER);
        }
        if (TextUtils.equals(newFilePath, this.absolutePath)) {
            throw new CPDFDocumentException(ErrType.CANNOT_SAVEAS_CURRENTFILE);
        }
        DocumentFile documentFile = DocumentFile.fromFile(new File(newFilePath));
        ParcelFileDescriptor fd = null;
        boolean success = false;
        try {
            fd = context.getContentResolver().openFileDescriptor(documentFile.getUri(), "rw");
            success = save(fd.getFd(),
                    removeSecurity ? PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity
                            : PDFDocumentSaveType.PDFDocumentSaveNoIncremental, removeOffsetObj);
        } catch (FileNotFoundException e) {
            throw new CPDFDocumentException(ErrType.FILE_NOT_FOUND);
        } catch (SecurityException exception) {
            throw new CPDFDocumentException(ErrType.CANNOT_WRITE);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    private PDFDocumentError loadByUri(Uri uri, String password, boolean canWrite) {
        if (context == null) {
            return PDFDocumentError.PDFDocumentErrorUnknown;
        }
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile != null) {
            this.fileName = documentFile.getName();
        }
        // absolutePath may be empty when the URI has no filesystem path. In that case
        // writeSignature() reads through the URI, and the save-as-current-file checks never match.
        absolutePath = TFileUtils.toPath(context, uri);
        this.uri = uri;
        isCanWrite = canWrite;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return PDFDocumentError.PDFDocumentErrorUnknown;
            }
            ParcelFileDescriptor fd = resolver.openFileDescriptor(this.uri, "r");
            if (fd == null) {
                return PDFDocumentError.PDFDocumentErrorNoReadPermission;
            }
            // detachFd() passes descriptor ownership to native code.
            return open(fd.detachFd(), password);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return PDFDocumentError.PDFDocumentErrorFile;
        } catch (SecurityException e) {
            return PDFDocumentError.PDFDocumentErrorNoReadPermission;
        } catch (Exception e) {
            // Any other failure, including one thrown while opening, maps to
            // PDFDocumentErrorUnknown rather than propagating.
            return PDFDocumentError.PDFDocumentErrorUnknown;
        }
    }

    private PDFDocumentError loadByAbsolutePath(Uri uri, String filePath, String password) {
        if (context == null) {
            return PDFDocumentError.PDFDocumentErrorUnknown;
        }
        if (TextUtils.isEmpty(filePath)) {
            return PDFDocumentError.PDFDocumentErrorFile;
        }
        DocumentFile documentFile = DocumentFile.fromFile(new File(filePath));
        if (documentFile != null) {
            this.fileName = documentFile.getName();
        }
        absolutePath = filePath;
        // With no URI given, both the read descriptor and isCanWrite come from the file's own URI.
        // A given URI is kept only when it is writable. Otherwise the file URI replaces it, so
        // later saves write to the path.
        if (uri == null) {
            this.uri = TFileUtils.toUri(filePath);
            isCanWrite = TFileUtils.isCanWrite(context, this.uri);
        } else {
            if (TFileUtils.isCanWrite(context, uri)) {
                this.uri = uri;
                isCanWrite = true;
            } else {
                this.uri = TFileUtils.toUri(filePath);
                isCanWrite = TFileUtils.isCanWrite(context, this.uri);
            }
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return PDFDocumentError.PDFDocumentErrorUnknown;
            }
            ParcelFileDescriptor fd = resolver.openFileDescriptor(this.uri, "r");
            if (fd == null) {
                return PDFDocumentError.PDFDocumentErrorNoReadPermission;
            }
            return open(fd.detachFd(), password);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return PDFDocumentError.PDFDocumentErrorFile;
        } catch (SecurityException e) {
            return PDFDocumentError.PDFDocumentErrorNoReadPermission;
        } catch (Exception e) {
            return PDFDocumentError.PDFDocumentErrorUnknown;
        }
    }

    /**
     * Get the page count.
     *
     * @return Page count.
     */
    public int getPageCount() {
        if (!isValid()) {
            return 0;
        }
        return nativeGetPageCount(docPtr);
    }

    /**
     * Get page size for PDF page at the specified page index.
     *
     * @param pageIndex Page index.
     * @return Pointer to RectF that receives the page size
     */
    public RectF getPageSize(int pageIndex) {
        if (!isValid()) {
            return null;
        }
        return nativeGetPageSize(docPtr, pageIndex);
    }

    /**
     * Get the page label of pageIndex. Eg:"6","VI"...
     *
     * @param pageIndex page index
     * @return page label
     */
    public String getPageLabel(int pageIndex) {
        if (!isValid()) {
            return null;
        }
        return nativeGetPageLabel(docPtr, pageIndex);
    }

    /**
     * Get document info, if fail, return null.
     *
     * @return Object describing document info, <code>null</code> otherwise.
     */
    public CPDFInfo getInfo() {
        if (!isValid()) {
            return null;
        }
        // Info is re-read on every call, unlike permission info, which is cached.
        tpdfInfo = nativeGetInfo(docPtr);
        return tpdfInfo;
    }

    /**
     * Set document info
     *
     * @param tPdfInfo document info
     */
    public boolean setInfo(CPDFInfo tPdfInfo) {
        if (!isValid()) {
            return false;
        }
        if (tPdfInfo == null) {
            return false;
        }
        return nativeSetInfo(docPtr, tPdfInfo.getTitle(), tPdfInfo.getAuthor(),
                tPdfInfo.getSubject(), tPdfInfo.getCreator(), tPdfInfo.getProducer(),
                tPdfInfo.getCreationDate(), tPdfInfo.getModificationDate(),
                tPdfInfo.getKeywords());
    }

    /**
     * Check if current document is encrypted.
     *
     * @return <code>true</code> if encrypt, <code>false</code> otherwise.
     */
    public boolean isEncrypted() {
        if (!isValid()) {
            return false;
        }
        return nativeIsEncrypted(docPtr);
    }

    /**
     * Check user password of current document.
     *
     * @param password user password
     * @return <code>true</code> if correct password, <code>false</code> otherwise.
     */
    public boolean checkPassword(String password, boolean b) {
        if (!isValid()) {
            return false;
        }
        return nativeCheckPassword(docPtr, password, b);
    }

    /**
     * Check owner password of current document.
     *
     * @param password owner password
     * @return <code>true</code> if correct password, <code>false</code> otherwise.
     */
    public boolean checkOwnerPassword(String password) {
        if (!isValid()) {
            return false;
        }
        return nativeCheckOwnerPassword(docPtr, password);
    }

    /**
     * Check if the owner password is unlocked.
     * 
     * @return <code>true</code> if owner password has been successfully unlocked, <code>false</code>
     *         otherwise.
     */
    public boolean checkOwnerUnlocked() {
        if (!isValid()) {
            return false;
        }
        return nativeCheckOwnerUnlocked(docPtr);
    }

    /**
     * Get document permissions.
     *
     * @return Document permissions.
     */
    public PDFDocumentPermissions getPermissions() {
        if (!isValid()) {
            return PDFDocumentPermissions.PDFDocumentPermissionsNone;
        }
        return PDFDocumentPermissions.toEnum(nativeGetPermissions(docPtr));
    }

    /**
     * Get document permission info
     *
     * @return Document permission info, <code>null</code> otherwise.
     */
    public CPDFDocumentPermissionInfo getPermissionsInfo() {
        if (!isValid()) {
            return null;
        }
        if (tDocumentPermissionInfo != null) {
            return tDocumentPermissionInfo;
        }
        // Permission info is cached until close(). setPermissionsInfo() replaces the cache only
        // after native code accepts the change.
        tDocumentPermissionInfo = nativeGetPermissionsInfo(docPtr);
        return tDocumentPermissionInfo;
    }

    /**
     * Check if current document is locked.
     *
     * @return <code>true</code> if locked, <code>false</code> otherwise.
     */
    public boolean isLocked() {
        if (!isValid()) {
            return false;
        }
        return nativeIsLocked(docPtr);
    }

    public PDFDocumentEncryptAlgo getEncryptAlgorithm() {
        if (!isValid()) {
            return PDFDocumentEncryptAlgo.PDFDocumentNoEncryptAlgo;
        }
        return PDFDocumentEncryptAlgo.toEnum(nativeGetEncryptAlgorithm(docPtr));
    }

    /**
     * Set encryption algorithm for document
     *
     * @param algo encryption algorithm
     * @return <code>true</code> if set success, <code>false</code> otherwise.
     */
    public boolean setEncryptAlgorithm(PDFDocumentEncryptAlgo algo) {
        if (!isValid()) {
            return false;
        }
        return nativeSetEncryptAlgorithm(docPtr, algo.id);
    }

    /**
     * Set user password for document.
     *
     * @param password document user password
     * @return <code>true</code> if set success, <code>false</code> otherwise.
     */
    public boolean setUserPassword(String password) {
        if (!isValid()) {
            return false;
        }
        return nativeSetUserPassword(docPtr, password);
    }

    /**
     * Set owner password for document.
     *
     * @param password document owner password
     * @return <code>true</code> if set success, <code>false</code> otherwise.
     */
    public boolean setOwnerPassword(String password) {
        if (!isValid()) {
            return false;
        }
        return nativeSetOwnerPassword(docPtr, password);
    }

    /**
     * Set document permission info
     *
     * @param permissionInfo document permission info.
     * @return <code>true</code> if set success, <code>false</code> otherwise.
     */
    public boolean setPermissionsInfo(CPDFDocumentPermissionInfo permissionInfo) {
        if (!isValid()) {
            return false;
        }
        if (permissionInfo == null) {
            return false;
        }
        boolean ret = nativeSetPermissionsInfo(docPtr, permissionInfo.isAllowsPrinting(),
                permissionInfo.isAllowsHighQualityPrinting(), permissionInfo.isAllowsCopying(),
                permissionInfo.isAllowsDocumentChanges(), permissionInfo.isAllowsDocumentAssembly(),
                permissionInfo.isAllowsCommenting(), permissionInfo.isAllowsFormFieldEntry());
        if (ret) {
            tDocumentPermissionInfo = permissionInfo;
        }
        return ret;
    }

    /**
     * Determine whether the document has been modified.
     *
     * @return <code>true</code> if modified, <code>false</code> otherwise.
     */
    public boolean hasChanges() {
        if (!isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            return nativeIsDirty(docPtr);
        }
    }

    /**
     * Get specified page index of page.
     *
     * @param page page object
     * @return page index
     */
    public int indexOfPage(CPDFPage page) {
        // Returns -1 for a null page or a closed document.
        if (page == null) {
            return -1;
        }
        if (!isValid()) {
            return -1;
        }
        return nativeGetPageIndex(docPtr, page);
    }

    /**
     * Check if it can save incrementally.
     *
     * @return <code>true</code> if it can save incrementally, <code>false</code> otherwise.
     */
    public boolean canSaveIncrementally() {
        if (!isValid()) {
            return false;
        }
        return nativeCanSaveIncrementally(docPtr);
    }

    /**
     * Determine current document is valid
     *
     * @return <code>true</code> if valid, <code>false</code> otherwise.
     */
    public boolean isValid() {
        return docPtr != 0;
    }

    /**
     * Get the major version number, cached after the first call.
     *
     * @return Major version number.
     */
    public int getMajorVersion() {
        // -1 marks "not read", and close() resets this cache.
        if (majorVersion != -1) {
            return majorVersion;
        }
        majorVersion = nativeGetMajorVersion();
        return majorVersion;
    }

    /**
     * Get the minor version number, cached after the first call.
     *
     * @return Minor version number.
     */
    public int getMinorVersion() {
        if (minorVersion != -1) {
            return minorVersion;
        }
        minorVersion = nativeGetMinorVersion();
        return minorVersion;
    }

    /**
     * Get document type.
     *
     * @return enum.
     */
    public PDFDocumentType getType() {
        return PDFDocumentType.valueOf(nativeGetType(docPtr));
    }

    /**
     * Determine whether specified document is image document
     *
     * @return <code>true</code> if the document is an image document, <code>false</code> otherwise.
     */
    public boolean isImageDoc() {
        if (!isValid()) {
            return false;
        }
        return nativeIsImageDoc(docPtr);
    }

    /**
     * Determine whether specified document has been repaired
     *
     * @return <code>true</code> if document has been repaired, <code>false</code> otherwise.
     */
    public boolean hasRepaired() {
        if (!isValid()) {
            return false;
        }
        return nativeHasRepaired(docPtr);
    }

    /**
     * Signs the signature widget and writes the signed document to the output path.
     * 
     * @param signatureWidget signature widget annotation.
     * @param outputFilePath the path of the signature file generated in the file after signing.
     * @param reason the reason for signing.
     * @param location the location for signing.
     * @param contactInfo the contact information for signing.
     * @param password the password for signing.
     * @param docMdpP set permissions for the file after signing.
     * @return <code>true</code> if the signature was written, <code>false</code> otherwise.
     */
    public boolean writeSignature(CPDFSignatureWidget signatureWidget, String outputFilePath,
            String reason, String location, String contactInfo, String password,
            PDFDocMdpP docMdpP) {
        // A known filesystem path is preferred. Otherwise the source is read through a descriptor
        // on uri that is detached to native code. With neither available, false is returned.
        if (!TextUtils.isEmpty(absolutePath)) {
            return writeSignatureToPath(signatureWidget, absolutePath, outputFilePath, reason,
                    location, contactInfo, password, docMdpP);
        } else if (uri != null) {
            try {
                ContentResolver resolver = getContext().getContentResolver();
                InputStream inputStream = resolver.openInputStream(uri);
                ParcelFileDescriptor parcelFileDescriptor =
                        resolver.openFileDescriptor(uri, "r");
                boolean success = writeSignatureToPath(signatureWidget,
                        parcelFileDescriptor.detachFd(), outputFilePath,
                        reason, location, contactInfo, password, docMdpP);
                inputStream.close();
                return success;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private native boolean nativeWriteSignatureFdToPath(long docPtr, long widgetPtr, int fd,
            String outputFilePath, String reason, String location, String contactInfo,
            String password, int docMdpP);

    private boolean writeSignatureToPath(CPDFSignatureWidget annot, int fd, String outputFilePath,
            String reason, String location, String contactInfo, String password,
            PDFDocMdpP docMdpP) {
        if (!isValid()) {
            return false;
        }
        if (annot == null || !annot.isValid()) {
            return false;
        }
        // A negative descriptor is rejected before reaching native code.
        if (fd < 0) {
            return false;
        }
        if (TextUtils.isEmpty(outputFilePath)) {
            return false;
        }
        boolean success = nativeWriteSignatureFdToPath(docPtr, annot.getAnnotPtr(), fd,
                outputFilePath, reason, location, contactInfo, password, docMdpP.id);
        if (success) {
            // Cached signature wrappers are dropped after a successful sign, so the next
            // getPdfSignature() reads fresh objects.
            clearSignaturesArr();
        }
        // This runs whether or not signing succeeded. For example, when the count grows to 12 with
        // capacity 10, capacity becomes 24 and the cache is replaced with an empty one.
        if (getSignatureCount() > signatureCapacity) {
            signatureCapacity = getSignatureCount() * 2;
            signatures = new SparseArray<>(signatureCapacity);
        }
        return success;
    }

    private native boolean nativeWriteSignatureToPath(long docPtr, long widgetPtr,
            String sourceFilePath, String outputFilePath, String reason, String location,
            String contactInfo, String password, int docMdpP);

    private boolean writeSignatureToPath(CPDFSignatureWidget annot, String sourceFilePath,
            String outputFilePath, String reason, String location, String contactInfo,
            String password,
            PDFDocMdpP docMdpP) {
        if (!isValid()) {
            return false;
        }
        if (annot == null || !annot.isValid()) {
            return false;
        }
        if (TextUtils.isEmpty(sourceFilePath)) {
            return false;
        }
        if (TextUtils.isEmpty(outputFilePath)) {
            return false;
        }
        // Writing the signed output over its own source is refused.
        if (outputFilePath.equals(sourceFilePath)) {
            return false;
        }

        boolean success = nativeWriteSignatureToPath(docPtr, annot.getAnnotPtr(), sourceFilePath,
                outputFilePath, reason, location, contactInfo, password, docMdpP.id);
        if (success) {
            clearSignaturesArr();
        }
        if (getSignatureCount() > signatureCapacity) {
            signatureCapacity = getSignatureCount() * 2;
            signatures = new SparseArray<>(signatureCapacity);
        }
        return success;
    }

    /**
     * Import annotations to the current document
     * 
     * @param fdfPath the full path to the exported fdf annotation file
     * @return <code>true</code> if successfully imported, <code>false</code> otherwise
     */
    public boolean importAnnotations(String fdfPath, String jsonPath) {
        if (!isValid()) {
            return false;
        }
        boolean success = nativeImportAnnotations(docPtr, fdfPath, jsonPath);
        if (success) {
            // After a successful import, each cached page drops its annotation wrappers, so the
            // next access reads the imported annotations from native code.
            if (pages != null && pages.size() > 0) {
                for (Map.Entry<Integer, CPDFPage> entry : pages.entrySet()) {
                    CPDFPage page = entry.getValue();
                    if (page != null) {
                        page.releaseAllAnnotations();
                    }
                }
            }
        }
        return success;
    }

    private native boolean nativeImportCustomWidgets(long docPtr, String filepath,
                                                     String jsonFilePath);

    private boolean importCustomWidgets(String filepath, String jsonFilePath) {
        if (!isValid()) {
            return false;
        }
        boolean success = nativeImportCustomWidgets(docPtr, filepath, jsonFilePath);
        if (success) {
            // Same rule as importAnnotations(): after a successful import, cached pages forget
            // their annotation wrappers.
            if (pages != null && pages.size() > 0) {
                for (Map.Entry<Integer, CPDFPage> entry : pages.entrySet()) {
                    CPDFPage page = entry.getValue();
                    if (page != null) {
                        page.releaseAllAnnotations();
                    }
                }
            }
        }
        return success;
    }

    /**
     * Export annotations in the current document to fdf file
     * 
     * @param fdfPath the full path to the saved fdf file, if it exists, it will be overwritten
     * @return <code>true</code> if the export is successful, <code>false</code> otherwise.
     */
    public boolean exportAnnotations(String fdfPath, String jsonPath) {
        if (!isValid()) {
            return false;
        }
        return nativeExportAnnotations(docPtr, fdfPath, jsonPath);
    }

    public boolean extractImage(String folderPath, ExtractImageListener listener) {
        if (!isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            return nativeExtractImage(docPtr, folderPath, listener);
        }
    }

    public boolean extractImage(String folderPath, int[] pageIndexes,
            ExtractImageListener listener) {
        if (!isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            return nativeExtractImage(docPtr, folderPath, pageIndexes, listener);
        }
    }

    /**
     * Flatten all pages of the document with the given option.
     * 
     * @param flattenFlags flatten option applied to every page.
     * @return <code>true</code> if all pages in the document are successfully flattened,
     *         <code>false</code> otherwise.
     */
    public boolean flattenAllPages(CPDFPage.PDFFlattenOption flattenFlags) {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            // The loop stops at the first page that fails. Pages already flattened are not rolled
            // back here.
            if (pageAtIndex(i).flatten(flattenFlags) == false) {
                return false;
            }
        }
        return true;
    }

    public boolean removeAllSignStamps() {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            CPDFPage page = pageAtIndex(i);
            if (page == null) {
                return false;
            }
            // Sign stamps and then signatures are removed page by page. The first failure stops
            // the loop, and earlier pages keep their changes.
            if (page.removeAllSignStamps() == false) {
                return false;
            }
            if (page.removeAllSign() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * remove all form annotations on all pages of the specified document.
     * 
     * @return <code>true</code> if remove all form annotation successfully, <code>false</code>
     *         otherwise.
     */
    public boolean removeAllFormAnnotations() {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            if (pageAtIndex(i).removeAllFormAnnotations() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * remove all annotations on all pages of the specified document.
     * 
     * @return <code>true</code> if remove all annotations successfully, <code>false</code>
     *         otherwise.
     */
    public boolean removeAllAnnotations() {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            if (pageAtIndex(i).removeAllAnnotations() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reset all form widget on all pages of the specified document.
     * 
     * @return <code>true</code> if reset all form widget successfully, <code>false</code> otherwise.
     */
    public boolean resetAllForm() {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            // The lock is held across fetching and resetting each page, so no other locked call
            // can run between the two.
            synchronized (CPDFPage.lockObj) {
                CPDFPage page = pageAtIndex(i);
                if (page == null) {
                    return false;
                }
                if (page.resetAllForm() == false) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Apply redactions on all pages of the specified document.
     * 
     * @return <code>true</code> if redactions were applied on all pages, <code>false</code>
     *         otherwise.
     */
    public boolean applyRedactions() {
        if (!isValid()) {
            return false;
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            if (!pageAtIndex(i).applyRedactions()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Render the page at the specified index into the bitmap, scaled so that the page width
     * matches the given width.
     */
    public boolean renderPageAtIndex(Bitmap bitmap, int pageIndex, int width, int height,
            int left, int top, int right, int bottom, int backgroundColor, int alpha, int rotation,
            boolean drawAnnot, boolean drawForm) {
        if (!isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            CPDFPage page = pageAtIndex(pageIndex);
            if (page == null || !page.isValid()) {
                return false;
            }
            RectF size = page.getSize();
            if (size == null) {
                return false;
            }
            // Scale is the target width over the page width. For example, a page 612 units wide
            // rendered at width 1224 gives 2.0.
            return page.renderPage(bitmap, width / size.width(), width, height, left, top, right,
                    bottom, backgroundColor, alpha, rotation, drawAnnot, drawForm);
        }
    }

    /**
     * Render the page at the specified index into the bitmap without scaling.
     */
    public boolean renderPageScreenShotAtIndex(Bitmap bitmap, int pageIndex, int width, int height,
            int left, int top, int right, int bottom, int backgroundColor, int alpha, int rotation,
            boolean drawAnnot, boolean drawForm) {
        if (!isValid()) {
            return false;
        }
        synchronized (CPDFPage.lockObj) {
            CPDFPage page = pageAtIndex(pageIndex);
            if (page == null || !page.isValid()) {
                return false;
            }
            if (page.getSize() == null) {
                return false;
            }
            // A fixed scale of 1.0 draws at page units, ignoring how width relates to the page
            // size.
            return page.renderPage(bitmap, 1.0F, width, height, left, top, right, bottom,
                    backgroundColor, alpha, rotation, drawAnnot, drawForm);
        }
    }

    /**
     * Gets the number of digital signatures in the document.
     *
     * @return number of signatures.
     */
    public int getSignatureCount() {
        if (!isValid()) {
            return 0;
        }
        int count = 0;
        // The count is read under CPDFSignature.lockObj, not CPDFPage.lockObj.
        synchronized (CPDFSignature.lockObj) {
            count = nativeGetSignatureCount(docPtr);
        }
        if (signatures == null) {
            // The cache is created lazily, sized at twice the current count but never below the
            // current capacity. For example, 8 signatures with capacity 10 give a capacity of 16.
            signatureCapacity = Math.max(count * 2, signatureCapacity);
            signatures = new SparseArray<>(signatureCapacity);
        }
        return count;
    }

    /**
     * Get signature object for document.
     *
     * @param signatureIndex the signature index
     * @return CPDFSignature object.
     */
    public CPDFSignature getPdfSignature(int signatureIndex) {
        if (!isValid()) {
            return null;
        }
        if (signatureIndex < 0 || signatureIndex >= getSignatureCount()) {
            return null;
        }

        if (signatures == null) {
            signatureCapacity = Math.max(getSignatureCount() * 2, signatureCapacity);
            signatures = new SparseArray<>(signatureCapacity);
        }

        // Signatures are cached by index. A cached entry that is no longer valid is fetched again.
        CPDFSignature existSignature = signatures.get(signatureIndex);
        if (existSignature != null && existSignature.isValid()) {
            return existSignature;
        }

        CPDFSignature signature = nativeGetPdfSignature(docPtr, signatureIndex);
        if (signature != null && signature.isValid()) {
            // SparseArray.append() is fastest for increasing keys but still stores keys that
            // arrive out of order.
            signatures.append(signatureIndex, signature);
            return signature;
        }
        return null;
    }

    /**
     * Get the digital signature object bound by the signature widget annotation
     *
     * @param signatureWidget is signature widget annotation
     * @return the signature object, or <code>null</code> if the widget is not valid.
     */
    public CPDFSignature getPdfSignature(CPDFSignatureWidget signatureWidget) {
        if (signatureWidget == null || !signatureWidget.isValid()) {
            return null;
        }
        return signatureWidget.getSignature(this);
    }

    /**
     * Remove signature
     *
     * @param signature must be a non-virtual digital signature object, that is, a signature bound by
     *        a signature widget.
     * @param removeSignField If you delete the signature field corresponding to the digital
     *        signature
     * @param removeSignatureListener When the digital signature is deleted successfully, the
     *        corresponding SignatureWidget will be called through this callback object
     * @return <code>true</code> if remove digital signature successfully, <code>false</code>
     *         otherwise.
     */
    public boolean removeSignature(CPDFSignature signature, boolean removeSignField,
            SignatureRemoveListener removeSignatureListener) {
        if (signature == null || !signature.isValid()) {
            return false;
        }
        CPDFSignatureWidget signatureWidget = null;
        boolean hasSignatureField = false;
        // The first widget bound to this signature is found before native removal. Only when such
        // a widget exists is it reset and passed to the listener.
        for (int i = 0; i < getPageCount(); i++) {
            CPDFPage page = pageAtIndex(i);
            List<CPDFAnnotation> annotations = page.getAnnotations();
            for (CPDFAnnotation annotation : annotations) {
                if (annotation instanceof CPDFSignatureWidget) {
                    signatureWidget = (CPDFSignatureWidget) annotation;
                    hasSignatureField = signatureWidget.checkSignatureToWidget(signature);
                    if (hasSignatureField) {
                        break;
                    }
                }
            }
            if (hasSignatureField) {
                break;
            }
        }

        boolean success = nativeRemoveSignature(docPtr, signature.getSignaturePtr(), removeSignField);
        if (success) {
            if (hasSignatureField) {
                signatureWidget.resetForm();
                if (removeSignatureListener != null) {
                    removeSignatureListener.onSignatureRemove(signatureWidget);
                }
            }
            // Any successful removal drops every cached signature wrapper.
            clearSignaturesArr();
        }
        return success;
    }

    /**
     * Determine whether current document can be written.
     *
     * @return <code>true</code> if document is writable, <code>false</code> otherwise.
     */
    public boolean isCanWrite() {
        return isCanWrite;
    }

    public long getDocPtr() {
        return docPtr;
    }

    /**
     * Determine whether shouleReloadDocument. If you set PDFDocumentSaveType.PDFDocumentSaveNoIncremental,
     * you need reload Document.
     *
     * @return true: need reload, different document object.
     */
    public boolean shouleReloadDocument() {
        return shouleReloadDocument;
    }

    /**
     * Get current document absolute file path
     *
     * @return the absolute file path
     */
    public String getAbsolutePath() {
        return absolutePath;
    }

    /**
     * Get current document file name.
     *
     * @return file name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Get current document file URI.
     *
     * @return file URI.
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Every CPDFPage handed out by pageAtIndex() is closed here. Callers must not keep using page
     * objects across a structural change or close().
     */
    public void releaseAllPages() {
        if (pages != null && pages.size() > 0) {
            for (Map.Entry<Integer, CPDFPage> entry : pages.entrySet()) {
                CPDFPage page = entry.getValue();
                if (page != null) {
                    synchronized (CPDFPage.lockObj) {
                        page.close();
                    }
                }
            }
            pages.clear();
        }
    }

    public void releaseAllOutlines() {
        if (outlineRoot != null) {
            synchronized (CPDFPage.lockObj) {
                outlineRoot.release();
                outlineRoot = null;
            }
        }
    }

    /**
     * The list is set to null only when it held entries, so the next getBookmarks() reloads it
     * from native code. An empty list is kept as it is.
     */
    public void releaseAllBookmarks() {
        if (bookmarks != null && bookmarks.size() > 0) {
            for (CPDFBookmark bookmark : bookmarks) {
                bookmark.release();
            }
            bookmarks.clear();
            bookmarks = null;
        }
    }

    /**
     * Watermarks tracked by createWatermark() and getWatermark() are released together, then the
     * list is emptied.
     */
    public void releaseAllWatermarks() {
        if (watermarks != null) {
            synchronized (CPDFPage.lockObj) {
                for (CPDFWatermark watermark : watermarks) {
                    if (watermark != null) {
                        watermark.release();
                    }
                }
                watermarks.clear();
            }
        }
    }

    public void releaseTextEdit() {
        if (pages != null && !pages.isEmpty()) {
            for (Map.Entry<Integer, CPDFPage> entry : pages.entrySet()) {
                CPDFPage page = entry.getValue();
                if (page != null && page.isValid()) {
                    synchronized (CPDFPage.lockObj) {
                        page.endEdit();
                    }
                }
            }
        }
    }

    /**
     * Wrappers are released before nativeClose, while the native document they belong to is still
     * open. docPtr is zeroed last, which makes isValid() false for every later call. uri,
     * password, fileName and isCanWrite survive, so reload() can reopen the same file.
     */
    public void close() {
        synchronized (CPDFPage.lockObj) {
            releaseAllOutlines();
            releaseAllBookmarks();
            releaseAllWatermarks();
            releaseAllPages();
            clearSignaturesArr();
            nativeClose(docPtr);
            tDocumentPermissionInfo = null;
            tpdfInfo = null;
            majorVersion = -1;
            minorVersion = -1;
            originalFileSize = 0;
            fd = 0;
            docPtr = 0;
            System.runFinalization();
        }
    }

    public boolean convertType(PDFDocumentType type) {
        // Conversion is refused whenever the document has a non-empty password, including one
        // cached from opening.
        if (!TextUtils.isEmpty(getPassword())) {
            return false;
        }
        // ordinal() is sent as the native type code. This works because the constants are declared
        // with type values 0 to 8 in ordinal order, so any reordering must keep the two equal.
        return nativeConvertType(docPtr, type.ordinal(), checkOutputIntentPath());
    }

    public String checkOutputIntentPath() {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "OutputIntent";
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                // "error" is returned in place of a path when the directory cannot be created.
                return "error";
            }
        }
        AssetManager assets = context.getAssets();
        try {
            file = new File(path, "intent.icc");
            // The bundled profile is copied from assets whenever the file is missing or its MD5
            // differs from the expected digest. A matching file is reused.
            if (!MD5Utils.md5(file).equals("3947129e0967089c736f91a2989d89d8")) {
                InputStream inputFile = assets.open("outputintent" + File.separator + "intent.icc");
                OutputStream fos = new FileOutputStream(file);
                TFileUtils.copyByStream(inputFile, fos);
                if (inputFile != null) {
                    inputFile.close();
                }
                fos.close();
            }
            // On an IO failure the method still returns the profile's path, whether or not the
            // copy finished.
            path = file.getAbsolutePath();
        } catch (IOException | CPDFDocumentException e) {
            e.printStackTrace();
        }
        return path;
    }

    public enum PDFDocumentPermissions {
        PDFDocumentPermissionsNone(0), PDFDocumentPermissionsUser(1), PDFDocumentPermissionsOwner(
                2);

        public int id;

        PDFDocumentPermissions(int id2) {
            id = id2;
        }

        /**
         * Unknown native codes map to PDFDocumentPermissionsNone.
         */
        public static PDFDocumentPermissions toEnum(int nativeValue) {
            for (PDFDocumentPermissions err : PDFDocumentPermissions.values()) {
                if (err.id == nativeValue) {
                    return err;
                }
            }
            return PDFDocumentPermissionsNone;
        }
    }

    public static enum PDFDocumentError {
        PDFDocumentErrorNoReadPermission(-2), PDFDocumentNotVerifyLicense(
                -1), PDFDocumentErrorSuccess(0), PDFDocumentErrorUnknown(
                        1), PDFDocumentErrorFile(2), PDFDocumentErrorFormat(3), PDFDocumentErrorPassword(
                                4), PDFDocumentErrorSecurity(5), PDFDocumentErrorPage(6);

        private int id;

        private PDFDocumentError(int id2) {
            id = id2;
        }

        /**
         * Unknown native codes map to PDFDocumentErrorUnknown.
         */
        public static PDFDocumentError toEnum(int nativeValue) {
            for (PDFDocumentError err : PDFDocumentError.values()) {
                if (err.id == nativeValue) {
                    return err;
                }
            }
            return PDFDocumentErrorUnknown;
        }

    }

    public static enum PDFDocumentType {
        PDFType(0), PDFTypeA1a(1), PDFTypeA1b(2), PDFTypeA2a(3), PDFTypeA2u(4), PDFTypeA2b(
                5), PDFTypeA3a(6), PDFTypeA3u(7), PDFTypeA3b(8);

        public int type;

        PDFDocumentType(int type1) {
            type = type1;
        }

        /**
         * Unknown native codes map to PDFType.
         */
        public static PDFDocumentType valueOf(int nativeType) {
            for (PDFDocumentType e : PDFDocumentType.values()) {
                if (e.type == nativeType) {
                    return e;
                }
            }
            return PDFType;
        }
    }

    public static enum PDFDocumentEncryptAlgo {
        PDFDocumentRC4(0), PDFDocumentAES128(1), PDFDocumentAES256(2), PDFDocumentNoEncryptAlgo(3);

        private int id;

        private PDFDocumentEncryptAlgo(int id2) {
            id = id2;
        }

        /**
         * Unknown native codes map to PDFDocumentNoEncryptAlgo.
         */
        public static PDFDocumentEncryptAlgo toEnum(int nativeValue) {
            for (PDFDocumentEncryptAlgo err : PDFDocumentEncryptAlgo.values()) {
                if (err.id == nativeValue) {
                    return err;
                }
            }
            return PDFDocumentNoEncryptAlgo;
        }

        public int toInt() {
            return id;
        }
    }

    public static interface ExtractImageListener {
        String extractImageCallback(int pageIndex, int count, int index);
    }

    public static interface SignatureRemoveListener {
        void onSignatureRemove(CPDFSignatureWidget signatureWidget);
    }

    public static enum PDFDocumentCompressLevel {
        MICRO(30), STANDARD(60), MEDIUM(90), HIGH(120);
        public int quality;

        private PDFDocumentCompressLevel(int quality2) {
            quality = quality2;
        }

        /**
         * Overloads Enum.valueOf(String) with an int lookup by quality. Unmatched values return
         * STANDARD.
         */
        public static PDFDocumentCompressLevel valueOf(int nativzType) {
            int type = nativzType;
            for (PDFDocumentCompressLevel level : PDFDocumentCompressLevel.values()) {
                if (level.quality == type) {
                    return level;
                }
            }
            return STANDARD;
        }
    }

    public static enum PDFDocMdpP {
        PDFDocMdpPForbidAllModify(1), PDFDocMdpPAllowFillForm(2), PDFDocMdpPAllowAnnotation(3);
        public int id;

        private PDFDocMdpP(int id) {
            this.id = id;
        }

        /**
         * Unmatched values return PDFDocMdpPForbidAllModify.
         */
        public static PDFDocMdpP valueOf(int value) {
            PDFDocMdpP[] docMdps = PDFDocMdpP.values();
            for (PDFDocMdpP docMdp : docMdps) {
                if (docMdp.id == value) {
                    return docMdp;
                }
            }
            return PDFDocMdpPForbidAllModify;
        }
    }

    public static enum PDFDocumentSaveType {
        PDFDocumentSaveIncremental(1), PDFDocumentSaveNoIncremental(
                2), PDFDocumentSaveRemoveSecurity(3);

        /**
         * This id is the save mode passed to native code.
         */
        private int id;

        PDFDocumentSaveType(int id2) {
            id = id2;
        }

    }

    public static enum PDFDocumentImageMode {
        PDFDocumentImageModeScaleToFill(0), PDFDocumentImageModeScaleAspectFit(
                1), PDFDocumentImageModeScaleAspectFill(
                        2), PDFDocumentImageModeCenter(3), PDFDocumentImageModeTop(
                                4), PDFDocumentImageModeBottom(5), PDFDocumentImageModeLeft(
                                        6), PDFDocumentImageModeRight(7), PDFDocumentImageModeTopLeft(
                                                8), PDFDocumentImageModeTopRight(
                                                        9), PDFDocumentImageModeBottomLeft(
                                                                10), PDFDocumentImageModeBottomRight(
                                                                        11);
        public int id;

        private PDFDocumentImageMode(int id2) {
            id = id2;
        }

        /**
         * Unmatched values return PDFDocumentImageModeScaleToFill.
         */
        public static PDFDocumentImageMode valueOf(int type) {
            for (PDFDocumentImageMode e : PDFDocumentImageMode.values()) {
                if (e.id == type) {
                    return e;
                }
            }
            return PDFDocumentImageModeScaleToFill;
        }
    }

    private native static long nativeCreateDocument();

    private native boolean nativeClose(long docPtr);

    private native boolean nativeInsertPage(long docPtr, int destIndex, float width, float height);

    private native boolean nativeInsertPageWithImage(long docPtr, int destIndex, float width,
                                                     float height, int resImageId, int imageMode);

    private native boolean nativeInsertPageWidthImagePath(long docPtr, int destIndex, float width,
                                                          float height, String localImgPath, int imageMode);

    private native boolean nativeRemovePage(long docPtr, int pageIndex);

    private native CPDFPage nativeCopyPage(long docPtr, int pageIndex);

    private native boolean nativeAddPage(long docPtr, long destPagePtr, int destIndex);

    private native boolean nativeExchangePage(long docPtr, int sourcePageIndex, int sourcePageIndex2);

    private native boolean nativeImportPages(long destDocPtr, CPDFDocument sourceDocument,
            String sourcePageRange, int destinationPageIndex);

    private native boolean nativeMovePage(long docPtr, int sourcePageIndexes,
            int destinationPageIndex);

    private native int nativeLoadDocument(int fd, String password);

    private native boolean nativeCheckPassword(long docPtr, String password, boolean b);

    private native boolean nativeCheckOwnerPassword(long docPtr, String password);

    private native boolean nativeCheckOwnerUnlocked(long docPtr);

    private native int nativeGetPermissions(long ptr);

    private native CPDFDocumentPermissionInfo nativeGetPermissionsInfo(long ptr);

    private native boolean nativeSetPermissionsInfo(long ptr, boolean allowsPrinting,
            boolean allowsHighQualityPrinting, boolean allowsCopying, boolean allowsDocumentChanges,
            boolean allowsDocumentAssembly, boolean allowsCommenting, boolean allowsFormFieldEntry);

    private native boolean nativeIsLocked(long docPtr);

    private native int nativeGetEncryptAlgorithm(long docPtr);

    private native boolean nativeSetEncryptAlgorithm(long docPtr, int algo);

    private native boolean nativeSetOwnerPassword(long docPtr, String password);

    private native boolean nativeSetUserPassword(long docPtr, String password);

    private native CPDFPage nativeGetPage(long docPtr, int index);

    private native int nativeGetPageIndex(long docPtr, CPDFPage page);

    private native int nativeGetMajorVersion();

    private native int nativeGetMinorVersion();

    private native int nativeGetReVersion();

    private native String nativeGetPassword(long docPtr);

    private native CPDFBackground nativeGetBackground(long docPtr);

    private native CPDFHeaderFooter nativeGetHeaderFooter(long docPtr);

    private native CPDFBates nativeGetBates(long docPtr);

    private native CPDFWatermark nativeCreateWatermark(long docPtr, int watermarkType);

    private native CPDFWatermark nativeGetWatermark(long docPtr, int waterMarkIndex);

    private native int nativeGetWatermarkCount(long docPtr);

    private native int nativeGetType(long docPtr);

    private native CPDFOutline nativeNewOutlineRoot(long docPtr);

    private native CPDFOutline nativeGetOutlineRoot(long docPtr);

    private native CPDFBookmark[] nativeGetBookmarks(long docPtr);

    private native long nativeAddBookmark(long docPtr, int pageIndex, String title, String date);

    private native boolean nativeRemoveBookmark(long docPtr, int bookmarkIndex);

    private native int nativeGetPageCount(long docPtr);

    private native String nativeGetPageLabel(long docPtr, int pageIndex);

    private native RectF nativeGetPageSize(long docPtr, int pageIndex);

    private native boolean nativeHasRepaired(long docPtr);

    private native boolean nativeIsEncrypted(long docPtr);

    private native boolean nativeIsDirty(long docPtr);

    private native boolean nativeIsImageDoc(long docPtr);

    private native boolean nativeCanSaveIncrementally(long docPtr);

    private native boolean nativeSaveAsCopy(long docPtr, int fd, int saveMode,
            boolean removeOffsetObj);

    private native boolean nativeSaveAsByFilePath(long docPtr, String filePath, int saveMode,
            boolean removeOffsetObj);

    private native boolean nativeSaveAsCompressOptimize(long docPtr, int imageQuality, int fd);

    private native CPDFInfo nativeGetInfo(long docPtr);

    private native boolean nativeSetInfo(long docPtr, String title, String author, String subject,
            String creator, String producer, String creationDate, String modificationDate,
            String keywords);

    private native String nativeGetBuildTag();

    private native boolean nativeImportAnnotations(long docPtr, String fdfPath, String jsonPath);

    private native boolean nativeExportAnnotations(long docPtr, String fdfPath, String jsonPath);

    private native boolean nativeExtractImage(long docPtr, String folderPath,
            ExtractImageListener listener);

    private native boolean nativeExtractImage(long docPtr, String folderPath, int[] pageIndexes,
            ExtractImageListener listener);

    private native boolean nativeRemoveSignature(long docPtr, long signaturePtr, boolean removeField);

    private native int nativeGetSignatureCount(long docPtr);

    private native CPDFSignature nativeGetPdfSignature(long docPtr, int index);

    private native boolean nativeConvertType(long docPtr, int type, String outputIntentPath);

    private native boolean nativeExportCustomWidgets(long docPtr, String jsonPath,
                                                     String fdfPath, String[] excludedKeyWords);

    private native boolean nativeExportWidgets(long docPtr, String jsonPath, String fdfPath);

    private native CPDFSignature nativePdfSignatureByWidget(long docPtr);


}
