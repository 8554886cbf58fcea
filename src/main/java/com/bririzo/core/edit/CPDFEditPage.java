/*
 * Wraps a native edit handle for one PDF page, letting callers create, replace, copy, paste,
 * remove and list text and image areas, search text, and step through undo and redo. Each public
 * operation except getTextAreaCount and getPageNum first checks that the handle is non-zero and
 * returns a neutral value (false, 0 or null) when it is not. Most native calls that change the
 * page run while holding lockObj, which is the same object as CPDFPage.lockObj, so page edits and
 * page operations share one monitor. Image entry points shrink inputs larger than maxBitmapWidth
 * by a power-of-two factor from sampleSizeFor before handing bitmaps to native code.
 */
package com.bririzo.core.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CPDFEditPage {
    /**
     * Native handle; 0 means released. It is volatile so that the zero written by release is seen
     * by isValid checks on other threads.
     */
    private volatile long ptr = 0;
    private int pageNum;
    /**
     * Cache list reused by getEditImageAreas. It is cleared and refilled on each call, so a list
     * returned earlier changes under the caller.
     */
    private CopyOnWriteArrayList<CPDFEditImageArea> editImageAreas;
    private CopyOnWriteArrayList<CPDFEditTextArea> editTextAreas;
    /**
     * LoadTextImage is the bitwise OR of LoadText and LoadImage (1 | 2 = 3).
     */
    public static final int LoadNone = 0, LoadText = 1, LoadImage = 2, LoadTextImage = 3;
    private EditUndoRedoCallback editUndoRedoCallback;
    /**
     * Upper bound in pixels applied to both width and height of bitmaps sent to native code.
     */
    private final int maxBitmapWidth = 2048;

    /**
     * Passed to nativeCopyArea to tell it what kind of area the uuid names; getAreaInfoType
     * returns 0, the value of EditAreaTypeUnknown, for a released page.
     */
    public static final int EditAreaTypeUnknown = 0, EditAreaTypeText = 1, EditAreaTypeImage = 2;

    /**
     * Private, so an instance only comes with a handle supplied at construction; pageNum is only
     * read back by getPageNum.
     */
    private CPDFEditPage(long ptr, int pageNum) {
        this.ptr = ptr;
        this.pageNum = pageNum;
    }

    private native boolean nativeRelease(long ptr);

    private native boolean nativeEndEdit(long ptr);

    private native boolean nativeBeginEdit(long ptr, int type);

    private native int nativeEditAreaCount(long ptr);

    private native CPDFEditImageArea nativeCreateNewImageAreaWithBitmap(long ptr, Bitmap bitmap,Bitmap gray, float left, float top, float right, float bottom);
    private native CPDFEditImageArea nativeReplaceEditImageAreaWithBitmap(long handle, long uuid,Bitmap bitmap,Bitmap gray, float left, float top, float right, float bottom);
    private native CPDFEditImageArea nativeCreateNewImageArea(long ptr, String path,String grayPath, float left, float top, float right, float bottom);
    private native boolean nativeRemoveTextAreaByPtr(long ptr, long uuid);
    private native boolean nativeRemoveImageAreaByPtr(long ptr, long uuid, boolean needSave);
    private native CPDFEditImageArea[] nativeGetAllImageArea(long handle);
    private native CPDFEditTextArea[] nativeGetAllTextArea(long ptr);

    private native CPDFEditTextArea nativeCreateNewTextArea(long ptr, float left, float top, float right, float bottom, String text, float fontSize, float r, float g, float b, int a, boolean isBlod, boolean isItalic, int aliType);

    private native boolean nativeFindStart(long ptr, String keywords, int maxMatchCount, int maxMatchCharCount);

    private native boolean nativeFindClose(long ptr);

    private native ArrayList<CPDFEditFindSelection> nativeGetFinSelections(long ptr);

    private native long nativeCopyArea(long ptr, long uuid, int type);

    private native CPDFEditArea nativePasteArea(long ptr, long uuid, float x, float y);

    private native int nativeGetAreaInfoType(long ptr, long uuid);

    private native CPDFEditTextArea nativePastTextAreaNoStyle(long ptr,String text,float x,float y,float width,float height,String font,float fontSize,float r,float g,float b);

    private native CPDFEditArea nativeUndo(long handle);

    private native CPDFEditArea nativeRedo(long handle);

    public boolean isValid() {
        return ptr != 0;
    }

    private native boolean nativeCanUndo(long handle);

    private native boolean nativeCanRedo(long handle);

    public void nativeUndoRedoCallback(int actionType, boolean canUndo, boolean canRedo) {
        if (editUndoRedoCallback == null) {
            return;
        }
        editUndoRedoCallback.onUndoRedoCallback(actionType, canUndo, canRedo);
    }

    /**
     * This and nativeEditUpdateUi both forward to onUpdateUI with the same argument, so the
     * callback cannot tell which of the two produced the status.
     */
    public void nativeFindTextCallback(int findStatus) {
        if (editUndoRedoCallback == null) {
            return;
        }
        editUndoRedoCallback.onUpdateUI(findStatus);
    }

    public void nativeEditUpdateUi(int findStatus) {
        if (editUndoRedoCallback == null) {
            return;
        }
        editUndoRedoCallback.onUpdateUI(findStatus);
    }

    /**
     * The native release runs under the lock, then ptr is zeroed so every later call returns
     * early. A second call is harmless because it sees ptr 0, and the callback is dropped even
     * when the page was already invalid.
     */
    public void release() {
        if (isValid()) {
            synchronized (lockObj) {
                nativeRelease(ptr);
            }
            ptr = 0;
        }
        editUndoRedoCallback = null;
    }

    public boolean beginEdit(int type) {
        if (!isValid()) {
            return false;
        }
        synchronized (lockObj) {
            return nativeBeginEdit(ptr, type);
        }
    }

    public void endEdit() {
        if (!isValid()) {
            return;
        }
        synchronized (lockObj) {
            nativeEndEdit(ptr);
        }
    }

    public CPDFEditImageArea createNewImageArea(RectF imageRect, String imagePath, String grayImagePath) {
        if (!isValid()) {
            return null;
        }
        try {
            // Left at 0 when the image fits; BitmapFactory treats a sample size of 1 or less as 1,
            // so the image decodes at full size.
            int sampleSize = 0;
            // Decode the bitmap at the appropriate size to load it properly.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (options.outWidth > maxBitmapWidth || options.outHeight > maxBitmapWidth) {
                // The sample size is the smallest power of two that brings both dimensions within
                // the limit. For example, a 9000 px wide image gives a sample size of 8.
                sampleSize = sampleSizeFor(options.outWidth, options.outHeight);
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = sampleSize;

            Bitmap loadBitmap = BitmapFactory.decodeFile(imagePath, options);
            // The gray image is decoded with the same options, so it gets the main image's sample
            // size regardless of its own dimensions.
            Bitmap grayImageBitmap = BitmapFactory.decodeFile(grayImagePath,options);
            synchronized (lockObj) {
                CPDFEditImageArea imageArea = nativeCreateNewImageAreaWithBitmap(ptr, loadBitmap,grayImageBitmap, imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
                return imageArea;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public CPDFEditImageArea createNewImageArea(RectF imageRect, Bitmap bitmap) {
        if (!isValid()) {
            return null;
        }
        if (imageRect == null) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap loadBitmap = bitmap;
        // Unlike the path overload, this scales an already-loaded bitmap in memory rather than
        // subsampling at decode time.
        if (bitmap.getWidth() > maxBitmapWidth || bitmap.getHeight() > maxBitmapWidth) {
            // For example, an 8192x4096 bitmap needs a sample size of 4, so i = 2 and the scale is
            // 1/4, which yields 2048x1024.
            int i = Integer.numberOfTrailingZeros(sampleSizeFor(bitmap.getWidth(), bitmap.getHeight()));
            loadBitmap = scaleBitmap(bitmap, 1.0f / (float) Math.pow(2, i));
        }
        synchronized (lockObj) {
            // No gray bitmap exists for this overload, so null is passed in its place.
            CPDFEditImageArea imageArea = nativeCreateNewImageAreaWithBitmap(ptr, loadBitmap,null, imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
            return imageArea;
        }
    }
    public CPDFEditImageArea replaceEditImageAreaWithBitmap(CPDFEditImageArea replaceArea,RectF imageRec, String bitmapImage,String grayImagePath){
        if (!isValid()) {
            return null;
        }
        // A null or invalid replaceArea skips decoding entirely and returns null.
        if (replaceArea != null && replaceArea.isValid()){
            try {
                int sampleSize = 0;
                // Decode the bitmap at the appropriate size to load it properly.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bitmapImage, options);
                if (options.outWidth > maxBitmapWidth || options.outHeight > maxBitmapWidth) {
                    sampleSize = sampleSizeFor(options.outWidth, options.outHeight);
                }
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = sampleSize;
                Bitmap loadBitmap = BitmapFactory.decodeFile(bitmapImage, options);
                Bitmap grayImageBitmap = BitmapFactory.decodeFile(grayImagePath,options);
                synchronized (lockObj) {
                    // The native call identifies the area to replace by replaceArea's own handle.
                    CPDFEditImageArea imageArea = nativeReplaceEditImageAreaWithBitmap(ptr, replaceArea.getPtr(),loadBitmap,grayImageBitmap, imageRec.left, imageRec.top, imageRec.right, imageRec.bottom);
                    return imageArea;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public CPDFEditImageArea replaceEditImageAreaWithBitmap(CPDFEditImageArea replaceArea,RectF imageRec, Bitmap image){
        if (!isValid()) {
            return null;
        }
        if (imageRec == null) {
            return null;
        }
        if (image == null) {
            return null;
        }
        if (replaceArea == null || !replaceArea.isValid()){
            return null;
        }
        Bitmap loadBitmap = image;
        if (image.getWidth() > maxBitmapWidth || image.getHeight() > maxBitmapWidth) {
            int i = Integer.numberOfTrailingZeros(sampleSizeFor(image.getWidth(), image.getHeight()));
            loadBitmap = scaleBitmap(image, 1.0f / (float) Math.pow(2, i));
        }
        synchronized (lockObj){
            CPDFEditImageArea imageArea = nativeReplaceEditImageAreaWithBitmap(ptr, replaceArea.getPtr(),loadBitmap,null, imageRec.left, imageRec.top, imageRec.right, imageRec.bottom);
            return imageArea;
        }
    }
    /**
     * Copies first, then deletes the area with needSave true; the returned handle is the copy,
     * ready for pasteImageArea. On a released page this returns 0 and removeArea does nothing.
     */
    public long cutImageArea(CPDFEditImageArea cpdfEditImageArea) {
        long bitmapPtr = copyImageArea(cpdfEditImageArea);
        removeArea(cpdfEditImageArea);
        return bitmapPtr;
    }

    public long cutTextArea(CPDFEditTextArea cpdfEditTextArea) {
        long bitmapPtr = copyTextArea(cpdfEditTextArea);
        removeArea(cpdfEditTextArea);
        return bitmapPtr;
    }

    /**
     * Returns 0 on a released page; any non-zero result is what pasteImageArea expects as
     * copyAreaPtr.
     */
    public long copyImageArea(CPDFEditImageArea cpdfEditImageArea) {
        if (!isValid()) {
            return 0;
        }
        synchronized (lockObj) {
            return nativeCopyArea(ptr, cpdfEditImageArea.getPtr(), CPDFEditPage.EditAreaTypeImage);
        }
    }

    public long copyTextArea(CPDFEditTextArea cpdfEditTextArea) {
        if (!isValid()) {
            return 0;
        }
        synchronized (lockObj) {
            return nativeCopyArea(ptr, cpdfEditTextArea.getPtr(), CPDFEditPage.EditAreaTypeText);
        }
    }

    /**
     * Only the centre of imageRect is used: the pasted area is positioned at that point. The cast
     * assumes the native side returns an image area for this handle.
     */
    public CPDFEditImageArea pasteImageArea(long copyAreaPtr, RectF imageRect) {
        if (!isValid()) {
            return null;
        }
        synchronized (lockObj) {
            return (CPDFEditImageArea) nativePasteArea(ptr, copyAreaPtr, imageRect.centerX(), imageRect.centerY());
        }
    }

    /**
     * Same as pasteImageArea, but the result is cast to a text area, so the copy handle must come
     * from copyTextArea or cutTextArea.
     */
    public CPDFEditTextArea pasteTextArea(long copyAreaPtr, RectF imageRect) {
        if (!isValid()) {
            return null;
        }
        synchronized (lockObj) {
            return (CPDFEditTextArea) nativePasteArea(ptr, copyAreaPtr, imageRect.centerX(), imageRect.centerY());
        }
    }

    public CPDFEditTextArea createNewTextArea(RectF textRect, String text, float fontSize, int textColor, boolean isBlod, boolean isItalic) {
        // Defaults to full opacity (255) and left alignment.
        return createNewTextArea(textRect, text, fontSize, textColor, 255, isBlod, isItalic, CPDFEditTextArea.PDFEditAlignType.PDFEditAlignLeft);
    }

    public CPDFEditTextArea createNewTextArea(RectF textRect, String text, float fontSize, int textColor, int textOpacity, boolean isBlod, boolean isItalic, CPDFEditTextArea.PDFEditAlignType alignType) {
        if (!isValid()) {
            return null;
        }
        // The components from ColorUtils.toFloatArray are multiplied by 255 before the native
        // call, while alpha goes separately as the textOpacity int.
        float[] colors = ColorUtils.toFloatArray(textColor);
        synchronized (lockObj) {
            CPDFEditTextArea textArea = nativeCreateNewTextArea(
                    ptr, textRect.left, textRect.top, textRect.right, textRect.bottom,
                    text, fontSize, colors[0] * 255, colors[1] * 255, colors[2] * 255,
                    textOpacity, isBlod, isItalic, alignType.type);
            return textArea;
        }
    }

    /**
     * Returns null for a released page or when native code returns null. The cache is cleared
     * before the native call, so in the null case it stays empty rather than holding stale areas.
     */
    public List<CPDFEditImageArea> getEditImageAreas() {
        if (ptr == 0) {
            return null;
        }
        if (editImageAreas == null) {
            editImageAreas = new CopyOnWriteArrayList<CPDFEditImageArea>();
        }
        editImageAreas.clear();
        CPDFEditImageArea[] editAreas = nativeGetAllImageArea(ptr);
        if (editAreas == null) {
            return null;
        }
        editImageAreas.addAll(Arrays.asList(editAreas));
        return editImageAreas;
    }

    /**
     * Works like getEditImageAreas, with its own cache list for text areas.
     */
    public List<CPDFEditTextArea> getEditTextAreas() {
        if (ptr == 0) {
            return null;
        }
        if (editTextAreas == null) {
            editTextAreas = new CopyOnWriteArrayList<CPDFEditTextArea>();
        }
        editTextAreas.clear();
        CPDFEditTextArea[] editAreas = nativeGetAllTextArea(ptr);
        if (editAreas == null) {
            return null;
        }
        editTextAreas.addAll(Arrays.asList(editAreas));
        return editTextAreas;
    }

    /**
     * needSave true here; removeAreaForReplace passes false for the same native removal.
     */
    public void removeArea(CPDFEditImageArea editImageArea) {
        if (!isValid()) {
            return;
        }
        synchronized (lockObj) {
            nativeRemoveImageAreaByPtr(ptr, editImageArea.getPtr(), true);
        }
    }

    public void removeAreaForReplace(CPDFEditImageArea editImageArea) {
        if (!isValid()) {
            return;
        }
        synchronized (lockObj) {
            nativeRemoveImageAreaByPtr(ptr, editImageArea.getPtr(), false);
        }
    }

    public void removeArea(CPDFEditTextArea editTextArea) {
        if (!isValid()) {
            return;
        }
        synchronized (lockObj) {
            nativeRemoveTextAreaByPtr(ptr, editTextArea.getPtr());
        }
    }

    /**
     * Unlike the other methods, this passes ptr straight to native code with neither the validity
     * check nor the lock.
     */
    public int getTextAreaCount() {
        return nativeEditAreaCount(ptr);
    }

    /**
     * Checked without the lock, unlike undo and redo themselves.
     */
    public boolean canUndo() {
        if (!isValid()) {
            return false;
        }
        return nativeCanUndo(ptr);
    }

    public boolean canRedo() {
        if (!isValid()) {
            return false;
        }
        return nativeCanRedo(ptr);
    }

    public CPDFEditArea undo() {
        if (!isValid()) {
            return null;
        }
        synchronized (lockObj) {
            return nativeUndo(ptr);
        }
    }

    public CPDFEditArea redo() {
        if (!isValid()) {
            return null;
        }
        synchronized (lockObj) {
            return nativeRedo(ptr);
        }
    }

    /**
     * Returns false without searching for a released page, a null or empty string, or a negative
     * matchCase; the call is made without the lock.
     */
    public boolean findStart(String str, int matchWholeword, int matchCase) {
        if (!isValid()) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (matchCase < 0) {
            return false;
        }
        return nativeFindStart(ptr, str, matchWholeword, matchCase);
    }

    public boolean findClose() {
        if (!isValid()) {
            return false;
        }
        return nativeFindClose(ptr);
    }

    /**
     * Returns null for a released page; otherwise the native result is passed through as is.
     */
    public ArrayList<CPDFEditFindSelection> getFinSelections() {
        if (!isValid()) {
            return null;
        }
        return nativeGetFinSelections(ptr);
    }

    public void setEditUndoRedoCallback(EditUndoRedoCallback editUndoRedoCallback) {
        this.editUndoRedoCallback = editUndoRedoCallback;
    }

    public int getAreaInfoType(long pointer) {
        if (!isValid()) {
            return 0;
        }
        synchronized (lockObj) {
            return nativeGetAreaInfoType(ptr, pointer);
        }
    }

    /**
     * Places the plain string at textRect's left and top with the given font, size and color.
     */
    public CPDFEditTextArea PastTextAreaNoStyle(String cpdfTextArea, RectF textRect, String fontName, float fontSize, int textColor) {
        if (!isValid()) {
            return null;
        }
        float[] colors = ColorUtils.toFloatArray(textColor);
        synchronized (lockObj) {
            return nativePastTextAreaNoStyle(ptr, cpdfTextArea, textRect.left, textRect.top, textRect.left + 1, textRect.bottom, fontName, fontSize, colors[0], colors[1], colors[2]);
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    private double log(int base, int num) {
        return Math.log(num) / Math.log(base);
    }

    /**
     * Doubles size until the ceiling of width/size and height/size are both within maxBitmapWidth;
     * (x + size - 1) / size is integer ceiling division. For example, 4097x100 gives 2049 at size
     * 2, then 1025 at size 4, so 4 is returned. The result is always a power of two and is 1 when
     * the bitmap already fits.
     */
    private int sampleSizeFor(int width, int height) {
        int size = 1;
        while ((width + size - 1) / size > maxBitmapWidth || (height + size - 1) / size > maxBitmapWidth) {
            size *= 2;
        }
        return size;
    }

    /**
     * Scales both axes by scaleNum without filtering. Returns null for null input or when
     * createBitmap throws, and the caller then passes that null on to native code.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleNum) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bm = null;
        Matrix matrix = new Matrix();
        matrix.preScale(scaleNum, scaleNum);
        try {
            bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    false);
        } catch (Exception e) {

        }
        return bm;
    }

    /**
     * onUndoRedoCallback receives an action type with the current undo and redo availability;
     * onUpdateUI receives a status value.
     */
    public interface EditUndoRedoCallback {
        public void onUndoRedoCallback(int actionType, boolean canUndo, boolean canRedo);

        public void onUpdateUI(int findStatus);
    }

    /**
     * Shares CPDFPage's lock object, so edit operations here and any code synchronizing on the
     * page lock exclude each other.
     */
    public static final Object lockObj = CPDFPage.lockObj;
}
