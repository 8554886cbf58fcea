package pdfengine;

import android.graphics.RectF;

import com.bririzo.core.document.CPDFBookmark;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.CPDFOutline;
import com.bririzo.core.watermark.CPDFWatermark;
import com.bririzo.core.document.CPDFDocumentPermissionInfo;
import com.bririzo.core.document.CPDFInfo;
import com.bririzo.core.page.CPDFPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Natives of CPDFDocument, served by PDFBox (see Engine). */
@Implements(CPDFDocument.class)
public class ShadowCPDFDocument {

    @RealObject
    private CPDFDocument real;

    @Resetter
    public static void reset() {
        Engine.reset();
    }

    private static final int SUCCESS = 0;
    private static final int ERR_UNKNOWN = 1;
    private static final int ERR_FILE = 2;
    private static final int ERR_FORMAT = 3;
    private static final int ERR_PASSWORD = 4;

    @Implementation
    protected static long nativeCreateDocument() {
        return Engine.put(new Engine.Doc(new PDDocument()));
    }

    @Implementation
    protected int nativeLoadDocument(int fd, String password) {
        byte[] bytes;
        try {
            bytes = Engine.readFd(fd);
        } catch (IOException e) {
            return ERR_FILE;
        }
        PDDocument pd;
        try {
            pd = Loader.loadPDF(bytes, password == null ? "" : password);
        } catch (InvalidPasswordException e) {
            return ERR_PASSWORD;
        } catch (IOException e) {
            return ERR_FORMAT;
        }
        Engine.Doc doc = new Engine.Doc(pd);
        if (pd.isEncrypted()) {
            doc.openPassword = password == null ? "" : password;
        }
        long handle = Engine.put(doc);
        ReflectionHelpers.setField(real, "docPtr", handle);
        return SUCCESS;
    }

    @Implementation
    protected boolean nativeClose(long docPtr) {
        Object state = Engine.remove(docPtr);
        if (state instanceof Engine.Doc) {
            Engine.closeQuietly((Engine.Doc) state);
            return true;
        }
        return false;
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc == null ? 0 : doc.pd.getNumberOfPages();
    }

    @Implementation
    protected RectF nativeGetPageSize(long docPtr, int pageIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pd.getNumberOfPages()) {
            return null;
        }
        synchronized (doc) {
            return Engine.shownSize(doc.pd.getPage(pageIndex), false);
        }
    }

    @Implementation
    protected CPDFPage nativeGetPage(long docPtr, int index) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null || index < 0 || index >= doc.pd.getNumberOfPages()) {
            return null;
        }
        return newPage(docPtr, doc, index);
    }

    static CPDFPage newPage(long docPtr, Engine.Doc doc, int index) {
        long pagePtr;
        synchronized (doc) {
            pagePtr = Engine.put(new Engine.Page(doc, doc.pd.getPage(index)));
        }
        return ReflectionHelpers.callConstructor(CPDFPage.class,
                ClassParameter.from(long.class, docPtr), ClassParameter.from(long.class, pagePtr),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected int nativeGetPageIndex(long docPtr, CPDFPage page) {
        Engine.Page p = Engine.page(page.getPagePtr());
        return p == null ? -1 : p.index();
    }

    @Implementation
    protected String nativeGetPageLabel(long docPtr, int pageIndex) {
        // Every label is the 1-based page number, so index 0 gives "1". Page labels stored in the
        // PDF are never read in this stub.
        return String.valueOf(pageIndex + 1);
    }

    @Implementation
    protected boolean nativeIsLocked(long docPtr) {
        // Fixed to false in this stub for any handle, open or not.
        return false;
    }

    @Implementation
    protected boolean nativeHasRepaired(long docPtr) {
        // Fixed to false for any handle; this stub never reports a repaired file.
        return false;
    }

    @Implementation
    protected boolean nativeIsEncrypted(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc != null && (doc.pd.isEncrypted() || doc.userPassword != null);
    }

    @Implementation
    protected boolean nativeIsDirty(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc != null && doc.dirty;
    }

    @Implementation
    protected boolean nativeCanSaveIncrementally(long docPtr) {
        return Engine.doc(docPtr) != null;
    }

    @Implementation
    protected boolean nativeIsImageDoc(long docPtr) {
        // Fixed to false; image documents are not modelled in this stub.
        return false;
    }

    @Implementation
    protected int nativeGetType(long docPtr) {
        // Fixed to 0 for any handle.
        return 0;
    }

    @Implementation
    protected String nativeGetPassword(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc == null ? null : (doc.openPassword == null ? "" : doc.openPassword);
    }

    /**
     * The major and minor numbers come from PDFBox's float version. For 1.7, the cast here gives
     * 1, and Math.round(17) % 10 gives 7 in the next method. With no open document the stub
     * answers 1.0.
     */
    @Implementation
    protected int nativeGetMajorVersion() {
        Engine.Doc doc = Engine.doc(real.getDocPtr());
        return doc == null ? 1 : (int) doc.pd.getVersion();
    }

    @Implementation
    protected int nativeGetMinorVersion() {
        Engine.Doc doc = Engine.doc(real.getDocPtr());
        return doc == null ? 0 : Math.round(doc.pd.getVersion() * 10) % 10;
    }

    @Implementation
    protected String nativeGetBuildTag() {
        // Fixed tag for every call, naming the PDFBox backing.
        return "pdfbox";
    }

    @Implementation
    protected CPDFInfo nativeGetInfo(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return null;
        }
        PDDocumentInformation info = doc.pd.getDocumentInformation();
        return new CPDFInfo(info.getTitle(), info.getAuthor(), info.getSubject(), info.getCreator(),
                info.getProducer(), info.getCOSObject().getString(COSName.CREATION_DATE),
                info.getCOSObject().getString(COSName.MOD_DATE), info.getKeywords());
    }

    @Implementation
    protected boolean nativeSetInfo(long docPtr, String title, String author, String subject,
            String creator, String producer, String creationDate, String modificationDate,
            String keywords) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        PDDocumentInformation info = doc.pd.getDocumentInformation();
        info.setTitle(title);
        info.setAuthor(author);
        info.setSubject(subject);
        info.setCreator(creator);
        info.setProducer(producer);
        info.setKeywords(keywords);
        info.getCOSObject().setString(COSName.CREATION_DATE, creationDate);
        info.getCOSObject().setString(COSName.MOD_DATE, modificationDate);
        doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFDocumentPermissionInfo nativeGetPermissionsInfo(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return null;
        }
        AccessPermission ap = doc.pd.getCurrentAccessPermission();
        Class<Boolean> b = boolean.class;
        return ReflectionHelpers.callConstructor(CPDFDocumentPermissionInfo.class,
                ClassParameter.from(b, ap.canPrint()), ClassParameter.from(b, ap.canPrintFaithful()),
                ClassParameter.from(b, ap.canExtractContent()), ClassParameter.from(b, ap.canModify()),
                ClassParameter.from(b, ap.canAssembleDocument()),
                ClassParameter.from(b, ap.canModifyAnnotations()),
                ClassParameter.from(b, ap.canFillInForm()));
    }

    @Implementation
    protected int nativeGetPermissions(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return 0;
        }
        return doc.pd.getCurrentAccessPermission().isOwnerPermission() ? 2 : 1;
    }

    @Implementation
    protected boolean nativeCheckOwnerUnlocked(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc != null && doc.pd.getCurrentAccessPermission().isOwnerPermission();
    }

    @Implementation
    protected boolean nativeSetUserPassword(long docPtr, String password) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        // The password is only recorded on the Doc, which is then flagged dirty. The loaded
        // PDDocument gains no encryption in this call.
        doc.userPassword = password;
        doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeSetOwnerPassword(long docPtr, String password) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        // As with the user password, the value is stored on the Doc only.
        doc.ownerPassword = password;
        doc.dirty = true;
        return true;
    }

    // ---- saving

    @Implementation
    protected boolean nativeSaveAsCopy(long docPtr, int fd, int saveMode, boolean removeOffsetObj) {
        // removeOffsetObj is ignored in this stub.
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        // the whole file is written anew, whatever the mode
        return Engine.saveToFile(doc, Engine.fdFile(fd), saveMode);
    }

    @Implementation
    protected boolean nativeSaveAsByFilePath(long docPtr, String filePath, int saveMode,
            boolean removeOffsetObj) {
        Engine.Doc doc = Engine.doc(docPtr);
        return doc != null && Engine.saveToFile(doc, new File(filePath), saveMode);
    }

    @Implementation
    protected boolean nativeSaveAsCompressOptimize(long docPtr, int imageQuality, int fd) {
        // imageQuality is ignored. The document goes through Engine.saveToFile with mode 2, and no
        // image is recompressed in this method.
        Engine.Doc doc = Engine.doc(docPtr);
        return doc != null && Engine.saveToFile(doc, Engine.fdFile(fd), 2);
    }

    // ---- page edits

    @Implementation
    protected boolean nativeInsertPage(long docPtr, int destIndex, float width, float height) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        return insert(doc, destIndex, new PDPage(new PDRectangle(width, height)));
    }

    @Implementation
    protected boolean nativeInsertPageWidthImagePath(long docPtr, int destIndex, float width,
            float height, String localImgPath, int imageMode) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        PDPage page = new PDPage(new PDRectangle(width, height));
        try {
            // by content: the scan screens write PNG bytes under a camera picture's .jpg name
            PDImageXObject image = PDImageXObject.createFromFileByContent(new java.io.File(localImgPath), doc.pd);
            float w = image.getWidth();
            float h = image.getHeight();
            float drawW = width;
            float drawH = height;
            // Only zero is told apart: 0 stretches the image over the whole page, and any other
            // mode fits it centred. For example, a 1200x600 image on a 600x800 page scales by 0.5
            // to 600x300 at (0, 250).
            if (imageMode != 0) {
                // aspect fit (every mode other than scale-to-fill keeps the proportions)
                float s = Math.min(width / w, height / h);
                drawW = w * s;
                drawH = h * s;
            }
            try (PDPageContentStream cs = new PDPageContentStream(doc.pd, page)) {
                cs.drawImage(image, (width - drawW) / 2, (height - drawH) / 2, drawW, drawH);
            }
        } catch (IOException e) {
            return false;
        }
        return insert(doc, destIndex, page);
    }

    private static boolean insert(Engine.Doc doc, int destIndex, PDPage page) {
        synchronized (doc) {
            PDPageTree pages = doc.pd.getPages();
            int count = pages.getCount();
            if (destIndex < 0 || destIndex > count) {
                return false;
            }
            if (destIndex == count) {
                pages.add(page);
            } else {
                pages.insertBefore(page, pages.get(destIndex));
            }
        }
        doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeRemovePage(long docPtr, int pageIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pd.getNumberOfPages()) {
            return false;
        }
        synchronized (doc) {
            doc.pd.removePage(pageIndex);
        }
        doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeMovePage(long docPtr, int fromIndex, int toIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        int count = doc.pd.getNumberOfPages();
        if (fromIndex < 0 || fromIndex >= count || toIndex < 0 || toIndex >= count) {
            return false;
        }
        synchronized (doc) {
            PDPage page = doc.pd.getPage(fromIndex);
            doc.pd.getPages().remove(fromIndex);
            return insert(doc, toIndex, page);
        }
    }

    @Implementation
    protected boolean nativeExchangePage(long docPtr, int index1, int index2) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        int count = doc.pd.getNumberOfPages();
        if (index1 < 0 || index1 >= count || index2 < 0 || index2 >= count) {
            return false;
        }
        int low = Math.min(index1, index2);
        int high = Math.max(index1, index2);
        synchronized (doc) {
            PDPage lowPage = doc.pd.getPage(low);
            PDPage highPage = doc.pd.getPage(high);
            PDPageTree pages = doc.pd.getPages();
            pages.remove(high);
            pages.remove(low);
            insert(doc, low, highPage);
            return insert(doc, high, lowPage);
        }
    }

    @Implementation
    protected boolean nativeImportPages(long destDocPtr, CPDFDocument sourceDocument,
            String sourcePageRange, int destinationPageIndex) {
        Engine.Doc dest = Engine.doc(destDocPtr);
        Engine.Doc source = sourceDocument == null ? null : Engine.doc(sourceDocument.getDocPtr());
        if (dest == null || source == null) {
            return false;
        }
        try {
            // pages come from a private copy of the source, which stays open with this document
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            synchronized (source) {
                source.pd.setAllSecurityToBeRemoved(true);
                source.pd.save(bytes);
            }
            PDDocument copy = Loader.loadPDF(bytes.toByteArray());
            dest.keepAlive.add(copy);
            int at = destinationPageIndex < 0 ? dest.pd.getNumberOfPages() : destinationPageIndex;
            for (int index : parseRange(sourcePageRange, copy.getNumberOfPages())) {
                PDPage page = copy.getPage(index);
                PDPage imported = new PDPage(page.getCOSObject());
                imported.setResources(page.getResources());
                imported.setMediaBox(page.getMediaBox());
                imported.setCropBox(page.getCropBox());
                imported.setRotation(page.getRotation());
                if (!insert(dest, at++, imported)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** "1-3,5" (1-based) to zero-based indexes, in order. */
    static java.util.List<Integer> parseRange(String range, int count) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        if (range == null || range.trim().isEmpty()) {
            for (int i = 0; i < count; i++) {
                out.add(i);
            }
            return out;
        }
        for (String part : range.split(",")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int dash = part.indexOf('-');
            // A part that is not a number throws NumberFormatException out of this method. Page
            // numbers outside 1..count are dropped without error, so "2-5" on a 3-page document
            // gives [1, 2].
            int from = Integer.parseInt((dash < 0 ? part : part.substring(0, dash)).trim());
            int to = dash < 0 ? from : Integer.parseInt(part.substring(dash + 1).trim());
            for (int p = from; p <= to; p++) {
                if (p >= 1 && p <= count) {
                    out.add(p - 1);
                }
            }
        }
        return out;
    }

    // ---- bookmarks (catalog entries, see Marks) and outline

    private static CPDFBookmark bookmark(long docPtr, Engine.Doc doc, COSDictionary dict) {
        Marks.Bookmark b = new Marks.Bookmark(doc, dict);
        CPDFBookmark bookmark = new CPDFBookmark(b.pageIndex(), dict.getString(COSName.TITLE),
                dict.getString(Marks.DATE));
        bookmark.documentPtr = docPtr;
        bookmark.bookmarkPtr = Engine.put(b);
        return bookmark;
    }

    @Implementation
    protected CPDFBookmark[] nativeGetBookmarks(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return null;
        }
        COSArray list = Marks.list(doc, Marks.BOOKMARKS, false);
        java.util.List<CPDFBookmark> out = new java.util.ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getObject(i) instanceof COSDictionary) {
                out.add(bookmark(docPtr, doc, (COSDictionary) list.getObject(i)));
            }
        }
        return out.toArray(new CPDFBookmark[0]);
    }

    @Implementation
    protected long nativeAddBookmark(long docPtr, int pageIndex, String title, String date) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pd.getNumberOfPages()) {
            return 0;
        }
        COSDictionary dict = new COSDictionary();
        dict.setItem(Marks.PAGE, doc.pd.getPage(pageIndex).getCOSObject());
        dict.setString(COSName.TITLE, title);
        dict.setString(Marks.DATE, date);
        Marks.list(doc, Marks.BOOKMARKS, true).add(dict);
        doc.dirty = true;
        return Engine.put(new Marks.Bookmark(doc, dict));
    }

    /** Removes the first bookmark of the page. */
    @Implementation
    protected boolean nativeRemoveBookmark(long docPtr, int pageIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        COSArray list = doc == null ? null : Marks.list(doc, Marks.BOOKMARKS, false);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getObject(i) instanceof COSDictionary
                    && new Marks.Bookmark(doc, (COSDictionary) list.getObject(i)).pageIndex() == pageIndex) {
                list.remove(i);
                doc.dirty = true;
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected CPDFOutline nativeGetOutlineRoot(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        PDDocumentOutline outline = doc == null ? null : doc.pd.getDocumentCatalog().getDocumentOutline();
        return outline == null ? null : ShadowCPDFOutline.wrap(docPtr, doc, outline);
    }

    @Implementation
    protected CPDFOutline nativeNewOutlineRoot(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return null;
        }
        PDDocumentOutline outline = new PDDocumentOutline();
        doc.pd.getDocumentCatalog().setDocumentOutline(outline);
        doc.dirty = true;
        return ShadowCPDFOutline.wrap(docPtr, doc, outline);
    }

    // ---- watermarks (catalog entries, see ShadowCPDFWatermark)

    @Implementation
    protected CPDFWatermark nativeCreateWatermark(long docPtr, int type) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return null;
        }
        COSDictionary dict = new COSDictionary();
        dict.setInt(COSName.TYPE, type);
        return ShadowCPDFWatermark.wrap(docPtr, doc, dict);
    }

    @Implementation
    protected int nativeGetWatermarkCount(long docPtr) {
        Engine.Doc doc = Engine.doc(docPtr);
        COSArray list = doc == null ? null : Marks.list(doc, Marks.WATERMARKS, false);
        return list == null ? 0 : list.size();
    }

    @Implementation
    protected CPDFWatermark nativeGetWatermark(long docPtr, int index) {
        Engine.Doc doc = Engine.doc(docPtr);
        COSArray list = doc == null ? null : Marks.list(doc, Marks.WATERMARKS, false);
        if (list == null || index < 0 || index >= list.size() || !(list.getObject(index) instanceof COSDictionary)) {
            return null;
        }
        return ShadowCPDFWatermark.wrap(docPtr, doc, (COSDictionary) list.getObject(index));
    }

    @Implementation
    protected boolean nativeCheckPassword(long docPtr, String password, boolean b) {
        // The flag b is ignored in this stub.
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        String known = doc.userPassword != null ? doc.userPassword : doc.openPassword;
        String owner = doc.ownerPassword != null ? doc.ownerPassword : known;
        String given = password == null ? "" : password;
        return known == null ? given.isEmpty() : given.equals(known) || given.equals(owner);
    }

    @Implementation
    protected boolean nativeCheckOwnerPassword(long docPtr, String password) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null) {
            return false;
        }
        String owner = doc.ownerPassword != null ? doc.ownerPassword : doc.openPassword;
        return owner == null ? doc.pd.getCurrentAccessPermission().isOwnerPermission()
                : owner.equals(password);
    }

    /** Encryption algorithm: AES-128 (1) once protected, none (3) otherwise. */
    @Implementation
    protected int nativeGetEncryptAlgorithm(long docPtr) {
        return nativeIsEncrypted(docPtr) ? 1 : 3;
    }

    @Implementation
    protected CPDFPage nativeCopyPage(long docPtr, int pageIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pd.getNumberOfPages()) {
            return null;
        }
        PDPage source = doc.pd.getPage(pageIndex);
        // The copy sits outside the page tree, hence the index -1 on the returned page, until
        // nativeAddPage inserts it.
        PDPage copy = new PDPage(new COSDictionary(source.getCOSObject()));
        copy.getCOSObject().removeItem(COSName.PARENT);
        copy.setMediaBox(source.getMediaBox());
        copy.setResources(source.getResources());
        copy.setRotation(source.getRotation());
        long pagePtr = Engine.put(new Engine.Page(doc, copy));
        return ReflectionHelpers.callConstructor(CPDFPage.class,
                ClassParameter.from(long.class, docPtr), ClassParameter.from(long.class, pagePtr),
                ClassParameter.from(int.class, -1));
    }

    @Implementation
    protected boolean nativeAddPage(long docPtr, long pagePtr, int destIndex) {
        Engine.Doc doc = Engine.doc(docPtr);
        Engine.Page page = Engine.page(pagePtr);
        if (doc == null || page == null || doc.pd.getPages().indexOf(page.page) >= 0) {
            return false;
        }
        return insert(doc, destIndex, page.page);
    }
}
