package com.bririzo.core.annotation;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.annotation.form.CPDFWidget;
import com.bririzo.core.common.CPDFDate;
import com.bririzo.core.document.CPDFSDKConfig;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TTimeUtil;

import java.io.File;

/**
 * Represents the annotation object for CPDF document annotation management.
 * <p>You can manage this annotation with different types of attributes and basic attributes.</p>
 */
public abstract class CPDFAnnotation {
    /**
     * The annotation type.
     */
    public enum Type {
        /**
         * Unknown annotation type
         */
        UNKNOWN(0),
        /**
         * Text annotation type
         */
        TEXT(1),

        /**
         * Link annotation type
         */
        LINK(2),

        /**
         * FreeText annotation type
         */
        FREETEXT(3),

        /**
         * Line annotation type
         */
        LINE(4),

        /**
         * Square annotation type
         */
        SQUARE(5),

        /**
         * Circle annotation type
         */
        CIRCLE(6),

        /**
         * Polygon annotation type
         */
        POLYGON(7),

        /**
         * PolyLine annotation type
         */
        POLYLINE(8),

        /**
         * Highlight annotation type
         */
        HIGHLIGHT(9),

        /**
         * Underline annotation type
         */
        UNDERLINE(10),

        /**
         * Squiggly annotation type
         */
        SQUIGGLY(11),

        /**
         * StrikeOut annotation type
         */
        STRIKEOUT(12),

        /**
         * Stamp annotation type
         */
        STAMP(13),

        /**
         * Caret annotation type
         */
        CARET(14),

        /**
         * Ink annotation type
         */
        INK(15),

        /**
         * Popup annotation type
         */
        POPUP(16),

        /**
         * FileAttachment annotation type
         */
        FILEATTACHMENT(17),

        /**
         * Sound annotation type
         */
        SOUND(18),

        /**
         * Movie annotation type
         */
        MOVIE(19),

        /**
         * Widget annotation type
         */
        WIDGET(20),

        /**
         * Screen annotation type
         */
        SCREEN(21),

        /**
         * PrinterMark annotation type
         */
        PRINTERMARK(22),

        /**
         * TrapNet annotation type
         */
        TRAPNET(23),

        /**
         * Watermark annotation type
         */
        WATERMARK(24),

        /**
         * 3D annotation type
         */
        _3D(25),

        /**
         * Richmedia annotation type
         */
        RICHMEDIA(26),

        /**
         * Redact annotation type
         */
        REDACT(27),

        /**
         * Reply annotation type
         */
        REPLY(28),

        /**
         * Interchange annotation type
         */
        INTERCHANGE(29);

        /**
         * The ids are stored explicitly and currently equal the declaration order, 0 through 29.
         */
        Type(int id) {
            this.id = id;
        }

        public final int id;
    }

    /**
     * This inner interface defines a series of data flag symbols for <code>CPDFAnnotation</code> annotation objects, and determines their attribution, editability, visibility information via the specific data bits represented by the flag symbols.
     */
    public interface Flags {
        /**
         * The annotation attribute flag indicating that the annotation is invisible.
         */
        int PDFAnnotationFlagInvisible = 1;
        /**
         * The annotation attribute flag indicating that the annotation is hidden.
         */
        int PDFAnnotationFlagHidden = 2;
        /**
         * The annotation attribute flag indicating that the annotation is printable.
         */
        int PDFAnnotationFlagPrint = 4;
        /**
         * The annotation attribute flag indicating that the annotation is not scaled with the page and is in a fixed size when the page is scaled.
         */
        int PDFAnnotationFlagNoZoom = 8;
        /**
         * The annotation attribute data flag indicating that the annotation is not rotated with the page and is displayed in a fixed orientation when the page is rotated.
         */
        int PDFAnnotationFlagNoRotate = 16;
        /**
         * Do not display the annotation.
         */
        int PDFAnnotationFlagNoView = 32;
        /**
         * The annotation attribute data flag indicating that the annotation is read-only and cannot be changed or deleted.
         */
        int PDFAnnotationFlagReadOnly = 64;
        /**
         * The annotation attribute data flag indicating that the annotation has been locked and thus modification and deletion of the annotation is prohibited.
         */
        int PDFAnnotationFlagLocked = 128;
        /**
         * Toggle the display of annotations.
         */
        int PDFAnnotationFlagToggleNoView = 256;
        /**
         * Locking the contents of the annotation.If set, the content of the annotation should be prevented from changing.
         */
        int PDFAnnotationFlagLockedContents = 512;
    }

    /**
     * The marked status of an annotation.
     */
    public enum MarkState {
        MARKED(0),
        UNMARKED(1);

        public final int id;

        MarkState(int id) {
            this.id = id;
        }

        /**
         * A linear scan over the two values. Any id other than 0 or 1 maps to UNMARKED.
         */
        public static MarkState toEnum(int id) {
            for (MarkState state : values()) {
                if (state.id == id) {
                    return state;
                }
            }
            return UNMARKED;
        }
    }

    /**
     * The review status of an annotation.
     */
    public enum ReviewState {
        REVIEW_ACCEPTED(2),
        REVIEW_REJECTED(3),
        REVIEW_CANCELLED(4),
        REVIEW_COMPLETED(5),
        REVIEW_NONE(6),
        REVIEW_ERROR(7);

        public final int id;

        ReviewState(int id) {
            this.id = id;
        }

        /**
         * The ids run from 2 to 7, not from 0. Any other id, including 0 and 1, maps to
         * REVIEW_NONE.
         */
        public static ReviewState toEnum(int id) {
            for (ReviewState state : values()) {
                if (state.id == id) {
                    return state;
                }
            }
            return REVIEW_NONE;
        }
    }

    /**
     * The source type of media in an annotation.
     */
    public enum MediaSourceType {
        MEDIA_SRC_TYPE_UNKNOWN(0),
        MEDIA_SRC_TYPE_URL(1),
        MEDIA_SRC_TYPE_STREAM(2);

        public final int id;

        MediaSourceType(int id) {
            this.id = id;
        }

        /**
         * This overloads the enum's built-in valueOf(String) by parameter type. Unknown ids map to
         * MEDIA_SRC_TYPE_UNKNOWN.
         */
        public static MediaSourceType valueOf(int id) {
            for (MediaSourceType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return MEDIA_SRC_TYPE_UNKNOWN;
        }
    }

    /**
     * The appearance type of an annotation.
     */
    public enum AppearanceType {
        Normal,
        Rollover,
        Down
    }


    /**
     * 0 means no handle, or a handle that has been closed. Every guarded method tests this before
     * calling native.
     */
    public long annotPtr;
    /**
     * The <code>CPDFPage</code> object the annotation is on
     */
    public CPDFPage pdfPage;
    /**
     * This caches the AP rotation in degrees. null means it has not been read yet.
     */
    public Integer apRotation;
    public OnAnnotationChangedListener onAnnotationChanged;
    /**
     * This is volatile so that toggles made on one thread are seen by threads that check it before
     * notifying.
     */
    public volatile boolean needListener = true;
    private Type type;
    /**
     * null means the flags have not been read from native yet.
     */
    private Integer flag;

    //whether the ap of the annotation may be corrected
    private boolean allowCorrectAnnotationAp = false;
    /**
     * This is true only while a pre-change snapshot waits to be reported by
     * enableListenAttrChanged.
     */
    private boolean tempAnnotationAttrFlag = false;
    private CPDFAnnotationUndoAttr tempAnnotationAttr;

    /**
     * Construct a <code>CPDFAnnotation</code> object with corresponding annotation handle.
     *
     * @param annotPtr The annotation handle value to be constructed.
     * @param type     The annotation type to be constructed.
     */
    public CPDFAnnotation(long annotPtr, Type type) {
        this.annotPtr = annotPtr;
        this.type = type;
        // A zero handle leaves flag null, and getFlags then returns 0 without reading it.
        if (isValid()) {
            flag = nativeGetFlag(annotPtr);
        }
        // The global default is copied once at construction. Changing CPDFSDKConfig later does not
        // affect annotations that already exist, so only setAllowCorrectAnnotationAp changes them.
        this.allowCorrectAnnotationAp = CPDFSDKConfig.allowCorrectAnnotationAp;
    }


    /**
     * Add the created annotation to the target page.
     *
     * @return True if successfully, otherwise not.
     */
    public boolean addToPage() {
        if (!isValid()) {
            return false;
        }
        // pdfPage must be set before this call. Note that this native call takes the annotation
        // handle first and the page handle second.
        boolean ret = nativeAddToPage(annotPtr, pdfPage.getPagePtr());
        return ret;
    }

    /**
     * Applies the given annotation attribute.
     *
     * @param attr {@link CPDFAnnotationUndoAttr}
     */
    public abstract void applyAnnotationAttr(CPDFAnnotationUndoAttr attr);

    /**
     * Clear filled RGB color.See {@link #setFilledRGBColor(float, float, float)}.
     *
     * @return True if clear successfully; otherwise ,false.
     */
    public boolean clearFilledRGBColor() {
        if (!isValid()) {
            return false;
        }
        return nativeClearFilledRGBColor(annotPtr);
    }


    /**
     * Clear transparency,see {@link #setFilledTransparency(float)}.
     *
     * @return True if clear successfully; otherwise ,false.
     */
    public boolean clearFilledTransparency() {
        if (!isValid()) {
            return false;
        }
        return nativeClearFilledTransparency(annotPtr);
    }


    /**
     * Close the <code>CPDFAnnotation</code> object. By calling this method, reset the current annotation handle of the annotation object to NULL.
     *
     */
    public void close() {
        // A zero handle makes close a no-op, so calling it twice is harmless.
        if (annotPtr != 0) {
            // The handle is only zeroed when the native close succeeds. After a failed close the
            // object still counts as valid and keeps its listener.
            if (nativeClose(annotPtr)) {
                annotPtr = 0;
                onAnnotationChanged = null;
            }
        }
    }

    /**
     * Create a reply annotation.
     *
     * @return Created reply annotation handle.
     */
    public CPDFReplyAnnotation createReplyAnnotation() {
        if (!isValid()) {
            return null;
        }
        // Both dates are set to the current time right after native creation. The page is attached
        // so the reply can make the page-based calls.
        CPDFReplyAnnotation replyAnnotation = nativeCreateReplyAnnotation(pdfPage.getPagePtr(), annotPtr);
        if (replyAnnotation != null) {
            replyAnnotation.setCreationDate(TTimeUtil.getCurrentDate());
            replyAnnotation.setRecentlyModifyDate(TTimeUtil.getCurrentDate());
            replyAnnotation.setPdfPage(this.pdfPage);
        }
        return replyAnnotation;
    }

    /**
     * disable annotation listener.
     *
     * @param savePreAttr whether store current annotation attribute.
     */
    public void disableListenAttrChanged(boolean savePreAttr) {
        // Any earlier snapshot is cleared first, so a call with savePreAttr false never reports
        // attributes captured by an earlier disable.
        this.needListener = false;
        this.tempAnnotationAttr = null;
        this.tempAnnotationAttrFlag = false;
        if (savePreAttr) {
            this.tempAnnotationAttrFlag = true;
            // The snapshot is taken now, before the edits that follow, so the listener later gets
            // the attributes as they were before those edits.
            this.tempAnnotationAttr = getAnnotationAttr();
        }
    }

    /**
     * Can listen to annotation changes.
     * if you called {@link #disableListenAttrChanged(boolean)} to disable listening annotation change, you can enable.
     */
    public void enableListenAttrChanged() {
        this.needListener = true;
        // The snapshot is delivered at most once: the flag is cleared before notifying, so calling
        // enable again reports nothing. With no listener set, the snapshot is dropped silently.
        if (this.tempAnnotationAttrFlag && tempAnnotationAttr != null) {
            tempAnnotationAttrFlag = false;
            if (onAnnotationChanged != null) {
                // This needs pdfPage to be set whenever a listener and a saved snapshot are both
                // present, because the page number is read here.
                onAnnotationChanged.onAnnotationChanged(annotPtr, tempAnnotationAttr,pdfPage.getPageNum());
            }
        }
    }

    /**
     * Compare whether two annotation handles point to the same annotation object.
     *
     * @param anotherAnnotPtr Another annotation handle ready to be compared
     * @return True if two annotation handles point to the same annotation object; otherwise, not
     */
    public boolean equal(long anotherAnnotPtr) {
        if(!isValid()){
            return false;
        }
        // A zero handle on this side always gives false, even when the other handle is also 0.
        return nativeEqual(getAnnotPtr(), anotherAnnotPtr);
    }

    /**
     * Compare whether two <code>CPDFAnnotation</code> objects are the same.
     *
     * @param anotherAnnotation Another <code>CPDFAnnotation</code> object ready to be compared
     * @return True if two <code>CPDFAnnotation</code> objects are same; otherwise, not
     */
    public boolean equal(CPDFAnnotation anotherAnnotation){
        if(!isValid()){
            return false;
        }
        // anotherAnnotation must be non-null. Only its raw handle is compared, not its Java
        // identity.
        return nativeEqual(getAnnotPtr(), anotherAnnotation.annotPtr);
    }

    /**
     * Get all reply annotations handle.
     *
     * @return Reply annotation array. Null if target annotation has no reply.
     */
    public CPDFReplyAnnotation[] getAllReplyAnnotations() {
        // pdfPage must be set, because the page handle is read before any check. A null result
        // means there are no replies.
        CPDFReplyAnnotation[] replyAnnotations = nativeGetAllReplyAnnotations(pdfPage.getPagePtr(), this.annotPtr);
        if (replyAnnotations == null) {
            return null;
        }
        int length = replyAnnotations.length;
        for (int i = 0; i < length; i++) {
            CPDFAnnotation annotation = replyAnnotations[i];
            // Null entries are skipped and left in the returned array, so callers must still check
            // each element.
            if (annotation == null) {
                continue;
            }
            annotation.setPdfPage(pdfPage);
        }
        return replyAnnotations;
    }

    /**
     * Get the serial number of annotation in page.
     *
     * @return Index value. Return -1 if errors occur.
     */
    public int getAnnotIndexFromNative() {
        if (!isValid()) {
            return -1;
        }
        // pdfPage must be set. -1 doubles as the error value, which moveAnnotIndex rejects.
        return nativeGetAnnotIndex(pdfPage.getPagePtr(), annotPtr);
    }

    /**
     * Get the current annotation handle.
     *
     * @return Annotation handle
     */
    public long getAnnotPtr() {
        return annotPtr;
    }

    /**
     * Retrieves the annotation attribute.
     *
     * @return {@link CPDFAnnotationUndoAttr}
     */
    abstract public CPDFAnnotationUndoAttr getAnnotationAttr();

    /**
     * Get the rotation angle of annotation's Ap stream.
     *
     * @return Rotation angle .The value is 0, 90, 180, 270
     */
    public int getApRotation() {
        if (!this.isValid()) {
            return 0;
        }
        // The lock guards the lazy fill of apRotation as well as the native read.
        synchronized (CPDFPage.lockObj){
            if (this.apRotation == null) {
                // The native value is taken as a count of quarter turns and folded into degrees.
                // For example, a native 1 gives 90, and a native 5 gives 5 % 4 = 1, so also 90.
                // Java's % keeps the sign of the left operand. The result is cached under the page
                // lock and not re-read later, so it goes stale after an AP change unless
                // apRotation is set back to null.
                this.apRotation = 90 * (nativeGetAPRotation(this.annotPtr) % 4);
            }
            return this.apRotation;
        }
    }

    /**
     * Gets the bitmap of annotation.
     *
     * @param bitmap The bitmap to set.
     * @return True if operates successfully, otherwise not.
     */
    public boolean getAppearance(Bitmap bitmap) {
        // Validity and bitmap state are checked inside the page lock, so rendering is serialized
        // with other work that holds CPDFPage.lockObj.
        synchronized (CPDFPage.lockObj) {
            if (!isValid() || bitmap == null || bitmap.isRecycled()) {
                return false;
            }
            return nativeGetAppearance(annotPtr, bitmap);
        }
    }

    /**
     * Gets the bitmap appearance of annotation.
     *
     * @param bitmap The bitmap need set data.
     * @param type   The appearance type to be get, Normal, Rollover, Down.
     * @return True if operates successfully, otherwise not.
     */
    public boolean getAppearanceByPixel(Bitmap bitmap, AppearanceType type) {
        synchronized (CPDFPage.lockObj) {
            if (!isValid() || bitmap == null || bitmap.isRecycled()) {
                return false;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // This maps the appearance kind to the native code: Rollover is 1, Down is 2, and
            // Normal or null is 0. The enum's ordinal is not used, so reordering AppearanceType
            // does not change the codes.
            int widgetType = type == AppearanceType.Rollover ? 1 : type == AppearanceType.Down ? 2 : 0;
            int[] colors = nativeGetAppearancePixel(annotPtr, width, height, widgetType);
            if (colors == null) {
                return false;
            }

            // The native array is written with stride = width from the top-left, so it must hold
            // at least width * height ints. A null array leaves the bitmap untouched and the
            // method reports false.
            bitmap.setPixels(colors, 0, width, 0, 0, width, height);
            return true;
        }
    }

    /**
     * Get the background color of annotation.
     *
     * @return RGB values .The range of R, G or B value(s) is [0.0f ~ 1.0f]
     */
    public float[] getBgRGBColor() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetBgRGBColor(this.annotPtr);
    }

    /**
     * Get the border line color of annotation.
     *
     * @return RGB values. The range of R, G or B value(s) is [0.0f ~ 1.0f]
     */
    public float[] getBorderRGBColor() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetBordorRGBColor(this.annotPtr);
    }

    /**
     * Get the border line style of annotation.
     *
     * @return Border line style.
     */
    public CPDFBorderStyle getBorderStyle() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetBorderStyle(this.annotPtr);
    }

    /**
     * Get the border line width of annotation.
     *
     * @return Line width.
     */
    public float getBorderWidth() {
        // An invalid annotation reports a width of 1 instead of 0.
        if (!this.isValid()) {
            return 1.f;
        }
        return nativeGetBorderWidth(this.annotPtr);
    }

    /**
     * Get the annotation content.
     *
     * @return Annotation content. Empty if the annotation is invalid
     */
    public String getContent() {
        // An invalid annotation gives an empty string here, while name, title and overlay text
        // give null.
        if (!this.isValid()) {
            return "";
        }
        return nativeGetContent(this.annotPtr);
    }

    /**
     * Get the creation date of annotation.
     *
     * @return Annotation creation date.
     */
    public CPDFDate getCreationDate() {
        if (!isValid()) {
            return null;
        }
        String date = nativeGetCreationDate(annotPtr);
        // An empty or null creation date falls back to the modification date. The result can
        // therefore be the modification date, or null if that is also missing.
        if (TextUtils.isEmpty(date)) {
            return this.getRecentlyModifyDate();
        }
        return CPDFDate.standardDateStr2LocalDate(date);
    }


    /**
     * Get the annotation content fill color.
     *
     * @return RGB values .The range of R, G or B value(s) is [0.0f ~ 1.0f]
     */
    public float[] getFilledRGBColor() {
        if (!isValid()) {
            return null;
        }
        return nativeGetFilledRGBColor(annotPtr);
    }

    /**
     * Get the annotation content fill color transparency .
     *
     * @return Annotation annotation content fill transparency value.The range of value is [0.0f ~ 1.0f].
     */
    public float getFilledTransparency() {
        if (!isValid()) {
            return (float) 1;
        }
        float transparency = nativeGetFilledTransparency(annotPtr);
        // Values above 1 are clamped to 1, and values below 0 are passed through as they are. An
        // invalid annotation reports fully opaque (1).
        if (transparency > 1) {
            transparency = 1;
        }
        return transparency;
    }

    /**
     * Get annotation flag properties.
     *
     * @return Annotation flag properties.
     */
    public int getFlags() {
        if (!this.isValid()) {
            return 0;
        }
        // Flags are read from native once and then served from the cache. Only a successful
        // setFlags updates the cache, so flag changes made on the native side by other paths are
        // not seen here.
        if (this.flag == null) {
            this.flag = nativeGetFlag(this.annotPtr);
        }
        return this.flag;
    }

    /**
     * Get the annotation marked status.
     *
     * @return Annotation marked status.
     */
    public MarkState getMarkedAnnotState() {
        if (!this.isValid()) {
            return MarkState.UNMARKED;
        }
        // The native result is mapped through MarkState.toEnum, so any unknown code reads as
        // UNMARKED.
        return MarkState.toEnum(nativeGetMarkedAnnotState(pdfPage.getPagePtr(), annotPtr));
    }

    /**
     * Get media source type.
     *
     * @return Media source type. See also {@link MediaSourceType}.
     */
    public MediaSourceType getMediaSrcType() {
        if (!this.isValid()) {
            return MediaSourceType.MEDIA_SRC_TYPE_UNKNOWN;
        }
        return MediaSourceType.valueOf(nativeGetMediaSrcType(annotPtr));
    }


    /**
     * Get annotation name.
     *
     * @return Annotation name.
     */
    public String getName() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetName(this.annotPtr);
    }

    /**
     * Get the annotation overlay text.
     *
     * @return Annotation overlay text.
     */
    public String getOverLayText() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetOverLayText(this.annotPtr);
    }

    /**
     * Get the annotation color.
     *
     * @return RGB values. The range of R, G or B value(s) is [0.0f ~ 1.0f]
     */
    public float[] getRGBColor() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetRGBColor(this.annotPtr);
    }

    /**
     * Get the annotation's recent modification date.
     *
     * @return Annotation's recent modification date.
     */
    public CPDFDate getRecentlyModifyDate() {
        if (!isValid()) {
            return null;
        }
        return CPDFDate.standardDateStr2LocalDate(nativeGetRecentlyModifyDate(annotPtr));
    }

    /**
     * Get the location and size rectangle area of annotation.
     *
     * @return Location and size rectangle area of annotation.
     */
    public RectF getRect() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetRect(this.annotPtr);
    }

    /**
     * Get the review annotation status.
     *
     * @return Review annotation status.
     */
    public ReviewState getReviewAnnotState() {
        if (!this.isValid()) {
            return ReviewState.REVIEW_NONE;
        }
        // Unknown native codes read as REVIEW_NONE.
        return ReviewState.toEnum(nativeGetReviewAnnotState(pdfPage.getPagePtr(), annotPtr));
    }

    /**
     * Get RichMedia Url.
     *
     * @return The RichMedia resource Url, or null if the annotation is invalid.
     * @see #getMediaSrcType()
     */
    public String getRichMediaUrl() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetRichMediaUrl(annotPtr);
    }

    /**
     * Get the title of annotation.
     *
     * @return Annotation title.
     */
    public String getTitle() {
        if (!this.isValid()) {
            return null;
        }
        return nativeGetTitle(this.annotPtr);
    }


    /**
     * Get the annotation transparency.
     *
     * @return Annotation transparency value .The range of this value is [0.0f ~ 1.0f].
     */
    public float getTransparency() {
        if (!isValid()) {
            // An invalid annotation reports 0.6 here, not the 1 used by getFilledTransparency.
            // Values above 1 are clamped the same way.
            return 0.6F;
        }
        float transparency = nativeGetTransparency(annotPtr);
        if (transparency > 1) {
            transparency = 1;
        }
        return transparency;
    }

    /**
     * Gets the current annotation type.
     *
     * @return {@link Type}
     */
    public Type getType() {
        return type;
    }

    /**
     * Judges whether the annotation has an associated AP stream.
     *
     * @return True or False
     */
    public boolean hasAp() {
        if (!this.isValid()) {
            return false;
        }
        return nativeHasAp(this.annotPtr);
    }

    /**
     * Detects whether annotation has sound source.
     *
     * @return whether annotation has sound source.
     */
    public boolean hasSoundSource() {
        if (!this.isValid()) {
            return false;
        }
        return nativeHasSoundSource(this.annotPtr);
    }

    /**
     * Whether the annotation allows adjustment of ap
     *
     * @return True or False
     */
    public boolean isAllowCorrectAnnotationAp() {
        return allowCorrectAnnotationAp;
    }

    /**
     * Determine if the annotation is hidden.Hidden annotations will not be displayed.
     *
     * @return True if the annotation is hidden; otherwise,false.
     */
    public boolean isHidden() {
        return (this.getFlags() & Flags.PDFAnnotationFlagHidden) != 0;
    }

    /**
     * Determine if the annotation is locked.Locked annotations will not be modified or deleted.
     *
     * @return True if the annotation is locked; otherwise,false.
     */
    public boolean isLocked() {
        return (this.getFlags() & Flags.PDFAnnotationFlagLocked) != 0;
    }

    /**
     * Determine if the annotation is readOnly.
     *
     * @return True if the annotation is read-only; otherwise,false.
     */
    public boolean isReadOnly() {
        // A WIDGET that is not a CPDFWidget falls back to the flag bit, even though setReadOnly
        // refuses to change it for such an object.
        if (this.type == Type.WIDGET) {
            if (this instanceof CPDFWidget) {
                return ((CPDFWidget) this).isReadOnly();
            } else {
                return (this.getFlags() & Flags.PDFAnnotationFlagReadOnly) != 0;
            }
        } else {
            return (this.getFlags() & Flags.PDFAnnotationFlagReadOnly) != 0;
        }
    }

    /**
     * Determine if annotation handle is <code>invalid handle(0)</code>
     *
     * @return Returns false if the annotation handle is NULL; otherwise, true
     */
    public boolean isValid() {
        // Only a non-zero handle is checked. Closing sets the handle to 0, which makes every
        // guarded call return its fallback value.
        if (annotPtr == 0) {
            return false;
        }
        return true;
    }

    /**
     * Load rich media source from rich media annotation.
     * Must delete directory or file when do not use.
     *
     * @param temporaryPath Directory for caching.
     * @param extPath       The extended name of this RichMedia's suffix.For example: jpg,png,mp3 and so on.
     * @return If load successfully, return cached file name, otherwise, return "".
     */
    public String loadRichMediaSource(String temporaryPath, String extPath) {
        // Any empty argument or a zero handle returns "" without a native call. Otherwise the
        // caller owns the cached file and must delete it.
        if (!isValid() || TextUtils.isEmpty(temporaryPath) || TextUtils.isEmpty(extPath)) {
            return "";
        }
        return nativeLoadRichMediaSource(annotPtr, temporaryPath, extPath);
    }

    /**
     * Loads sound source from sound annotation.
     *
     * @param temporaryPath Directory for caching.
     * @param extPath       The extended name of this sound source's suffix.For example: jpg,png,mp3 and so on.
     * @return If load successfully, return cached file name, otherwise, return "".
     */
    public String loadSoundSource(String temporaryPath, String extPath) {
        // The rules are the same as loadRichMediaSource: "" on bad input, and the caller deletes
        // the cached file.
        if (!isValid() || TextUtils.isEmpty(temporaryPath) || TextUtils.isEmpty(extPath)) {
            return "";
        }
        return nativeLoadSoundSource(annotPtr, temporaryPath, extPath);
    }

    /**
     * Move the annotation to the given rank in the current page.
     *
     * @param toIndex The rank value to set, -1 is rejected.
     * @return True if successfully; otherwise,false.
     */
    public boolean moveAnnotIndex(int toIndex) {
        if (!isValid()) return false;
        // -1 is the value getAnnotIndexFromNative returns on error, so passing that failure
        // straight through is refused here.
        if (toIndex == -1) return false;
        return nativeMoveAnnotIndex(pdfPage.getPagePtr(), annotPtr, toIndex);
    }

    /**
     * Remove the Ap stream of the current annotation.
     * Calling this method permanently deletes the annotation appearance.
     *
     * @return True if successfully; otherwise, false.
     */
    public boolean removeAp() {
        if (!isValid()) {
            return false;
        }
        // Validity is checked outside the lock, and only the removal itself runs under
        // CPDFPage.lockObj.
        synchronized (CPDFPage.lockObj) {
            return nativeRemoveAp(annotPtr);
        }
    }

    /**
     * remove the annotation from the page.
     *
     * @return True if successfully; otherwise,false.
     */
    public boolean removeFromPage() {
        if (!isValid()) {
            return false;
        }
        boolean ret = nativeRemoveFromPage(annotPtr);
        if (!ret) {
            return false;
        }
        return true;
    }

    /**
     * remove the annotation and it's reply annotations from the page
     *
     * @return True if successfully; otherwise,false.
     */
    public boolean removeFromPageIncludeReplyAnnot() {
        if (!isValid()) {
            return false;
        }
        // The argument order here is annotation then page, the reverse of the page-first order
        // used by the index, state and reply calls.
        boolean ret = nativeRemoveFromPageIncludeReplyAnnot(annotPtr, pdfPage.getPagePtr());
        if (!ret) {
            return false;
        }
        return true;
    }

    /**
     * allow CPDFSDK to correct annotation's ap according to context; when not allowed, the rotation is fixed at 0.Please set it before operating the annotation.
     *
     * @param allowCorrectAnnotationAp whether allows adjustment of ap
     */
    public void setAllowCorrectAnnotationAp(boolean allowCorrectAnnotationAp) {
        this.allowCorrectAnnotationAp = allowCorrectAnnotationAp;
    }

    /**
     * Set the current annotation to the top of the page.
     *
     * @return True if successfully; otherwise,false.
     */
    public boolean setAnnotTop() {
        if (!isValid()) {
            return false;
        }
        // pdfPage must be set, because the page handle is read after the validity check.
        return nativeSetAnnotTop(pdfPage.getPagePtr(), annotPtr);
    }


    /**
     * Set the background color of annotation.
     *
     * @param R The value of red, with a range of 0.0 to 1.0.
     * @param G The value of green, with a range of 0.0 to 1.0.
     * @param B The value of blue, with a range of 0.0 to 1.0.
     * @return True if the operation is successful, false otherwise
     */
    public boolean setBgRGBColor(float R, float G, float B) {
        if (!isValid()) {
            return false;
        }
        // All three channels must lie in the closed range [0, 1], or nothing is written. NaN
        // passes these checks because every comparison with NaN is false.
        if (R < 0 || R > 1 || G < 0 || G > 1 || B < 0 || B > 1) {
            return false;
        }
        return nativeSetBgRGBColor(this.annotPtr, R, G, B);
    }

    /**
     * Set the border line color of annotation.
     *
     * @param R The value of red, with a range of 0.0 to 1.0.
     * @param G The value of green, with a range of 0.0 to 1.0.
     * @param B The value of blue, with a range of 0.0 to 1.0.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setBorderRGBColor(float R, float G, float B) {
        if (!isValid()) {
            return false;
        }
        if (R < 0 || R > 1 || G < 0 || G > 1 || B < 0 || B > 1) {
            return false;
        }
        return nativeSetBordorRGBColor(this.annotPtr, R, G, B);
    }


    /**
     * Set the border line style of annotation.
     *
     * @param style Set the border line style. See also {@link CPDFBorderStyle}.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setBorderStyle(CPDFBorderStyle style) {
        if (!isValid()) {
            return false;
        }
        return nativeSetBorderStyle(this.annotPtr, style);
    }

    /**
     * Set the border line width of annotation.
     *
     * @param width Set the border line width.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setBorderWidth(float width) {
        if (!isValid()) {
            return false;
        }
        return nativeSetBorderWidth(annotPtr, width);
    }


    /**
     * Set the content of annotation.
     *
     * @param content Set value of annotation content.
     * @return True if the setting is successful, otherwise false.
     */
    public boolean setContent(String content) {
        if (!isValid()) {
            return false;
        }
        // Unlike name, title and overlay text, the content is passed to native without an
        // emptiness check.
        return nativeSetContent(this.annotPtr, content);
    }

    /**
     * Set the creation date of annotation.
     *
     * @param date Creation date of annotation.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setCreationDate(CPDFDate date) {
        // A null or invalid date is refused. The date is converted to the standard date string
        // before it is written.
        if (!isValid() || date == null || !date.isValid()) {
            return false;
        }
        return nativeSetCreationDate(annotPtr, CPDFDate.toStandardDate(date));
    }

    /**
     * Sets the annotation fill color value.
     *
     * @param R The value of red, with a range of 0.0 to 1.0.
     * @param G The value of green, with a range of 0.0 to 1.0.
     * @param B The value of blue, with a range of 0.0 to 1.0.
     * @return True if operates successfully, otherwise is false
     */
    public boolean setFilledRGBColor(float R, float G, float B) {
        if (!isValid()) {
            return false;
        }
        if (R < 0 || R > 1 || G < 0 || G > 1 || B < 0 || B > 1) {
            return false;
        }
        return nativeSetFilledRGBColor(this.annotPtr, R, G, B);
    }


    /**
     * Set the annotation content fill color transparency.
     *
     * @param transparency The transparency for annotation, and the range of the value set is 0.0~1.0--- (0.0: 100% transparent, 1.0: opaque)
     * @return True if the annotation transparency is set successfully; otherwise,false.
     */
    public boolean setFilledTransparency(float transparency) {
        // The bounds are inclusive: 0 and 1 are accepted and anything outside is rejected before
        // the native call.
        if (!isValid() || transparency < 0 || transparency > 1) {
            return false;
        }
        return nativeSetFilledTransparency(annotPtr, transparency);
    }

    /**
     * Set annotation flag.
     *
     * @param flag Annotation flag to be set。
     * @return True if flag has been changed; otherwise,false.
     * @see Flags
     */
    public boolean setFlags(int flag) {
        if (!this.isValid()) {
            return false;
        }
        // The cached flag is only replaced after the native write succeeds, so on failure getFlags
        // keeps returning the old value.
        boolean ret = nativeSetFlag(this.annotPtr, flag);
        if (ret) {
            this.flag = flag;
        }
        return ret;
    }

    /**
     * Set if the annotation is hidden.
     *
     * @param hide True to mark the annotation to be hide; otherwise,false.
     * @return True if the operates successfully; otherwise,false.
     */
    public boolean setHidden(boolean hide) {
        // The current flags are read first so that only the hidden bit changes and all other bits
        // are kept. For example, flags 4 (Print) become 6 when hiding, and 6 goes back to 4 when
        // showing.
        int flag = this.getFlags();
        if (!this.isValid()) {
            return false;
        }
        if (hide) {
            // Mark the annotation as hidden
            flag |= Flags.PDFAnnotationFlagHidden;
        } else {
            // Mark the annotation as visible
            flag &= ~Flags.PDFAnnotationFlagHidden;
        }
        return this.setFlags(flag);
    }

    /**
     * Set if the annotation is locked.Locked annotations will not be modified or deleted.
     *
     * @param lock True to mark the annotation to be locked; otherwise,false.
     * @return True if the operates successfully; otherwise,false.
     */
    public boolean setLocked(boolean lock) {
        // Only the locked bit (128) is toggled and the rest are kept. For example, flags 4 become
        // 132 when locking.
        int flag = this.getFlags();
        if (!this.isValid()) {
            return false;
        }
        if (lock) {
            // Mark the annotation as locked
            flag |= Flags.PDFAnnotationFlagLocked;
        } else {
            // Mark the annotation as unlocked
            flag &= ~Flags.PDFAnnotationFlagLocked;
        }
        return this.setFlags(flag);
    }

    /**
     * Sets the annotation marked status.
     *
     * @param state Annotation marked status. See also {@link MarkState}
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setMarkedAnnotState(MarkState state) {
        if (!this.isValid()) {
            return false;
        }
        // The state id is passed with an empty user name. A null state throws.
        return nativeSetMarkedAnnotState(pdfPage.getPagePtr(), annotPtr, state.id, "");
    }

    /**
     * Set the annotation's name.
     *
     * @param name Set the annotation's name.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setName(String name) {
        // An empty or null name is rejected, so this method cannot clear a name.
        if (!isValid() || TextUtils.isEmpty(name)) {
            return false;
        }
        return nativeSetName(annotPtr, name);
    }

    /**
     * Set the listener to annotation change.
     * If annotation has been modified, the listener will be executed
     *
     * @param onAnnotationChanged AnnotationChangeListener implement
     */
    public void setOnAnnotationChangedListener(OnAnnotationChangedListener onAnnotationChanged) {
        this.onAnnotationChanged = onAnnotationChanged;
    }

    /**
     * Set the annotation overlay text.
     *
     * @param text Set the annotation overlay text.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setOverLayText(String text) {
        // An empty or null text is rejected, so this method cannot clear the overlay text.
        if (!this.isValid() || TextUtils.isEmpty(text)) {
            return false;
        }
        return nativeSetOverLayText(this.annotPtr, text);
    }

    /**
     * Set the page the annotation is located on.
     *
     * @param pdfPage The page of annotation located
     */
    public void setPdfPage(CPDFPage pdfPage) {
        this.pdfPage = pdfPage;
    }

    /**
     * Set the annotation color.
     *
     * @param R The value of red, with a range of 0.0 to 1.0.
     * @param G The value of green, with a range of 0.0 to 1.0.
     * @param B The value of blue, with a range of 0.0 to 1.0.
     * @return True if the annotation color setting succeeds; otherwise, is false
     */
    public boolean setRGBColor(float R, float G, float B) {
        if (!this.isValid()) {
            return false;
        }
        if (R < 0 || R > 1 || G < 0 || G > 1 || B < 0 || B > 1) {
            return false;
        }
        return nativeSetRGBColor(this.annotPtr, R, G, B);
    }

    /**
     * Set if the annotation is read-only
     *
     * @param readOnly True to mark the annotation to be read-only; otherwise,false.
     * @return True if the operates successfully; otherwise,false.
     */
    public boolean setReadOnly(boolean readOnly) {
        int flag = this.getFlags();
        if (!this.isValid()) {
            return false;
        }
        // Widgets store read-only through CPDFWidget. An annotation typed WIDGET that is not a
        // CPDFWidget returns false and its flags are left untouched.
        if (this.type == Type.WIDGET) {
            if (this instanceof CPDFWidget) {
                return ((CPDFWidget) this).setReadOnly(readOnly);
            } else {
                return false;
            }
        } else {
            // For other types only bit 64 is toggled. For example, flags 4 become 68.
            if (readOnly) {
                // Mark the annotation as read-only
                flag |= Flags.PDFAnnotationFlagReadOnly;
            } else {
                // Mark the annotation as editable
                flag &= ~Flags.PDFAnnotationFlagReadOnly;
            }
            return this.setFlags(flag);
        }
    }

    /**
     * Set the annotation's recent modification date.
     *
     * @param date Annotation's recent modification date.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setRecentlyModifyDate(CPDFDate date) {
        // Unlike setCreationDate, there is no null check here, so date must be non-null.
        if (!isValid() || !date.isValid()) {
            return false;
        }
        return nativeSetRecentlyModifyDate(annotPtr, CPDFDate.toStandardDate(date));
    }

    /**
     * Set the location and size rectangle area of annotation.
     *
     * @param rect Location and size rectangle area of annotation.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setRect(RectF rect) {
        if (!this.isValid()) {
            return false;
        }
        // rect must be non-null. Its edges are passed in left, top, right, bottom order without
        // being normalized.
        return nativeSetRect(this.annotPtr, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Set the review annotation status.
     *
     * @param state Review annotation status.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setReviewAnnotState(ReviewState state) {
        if (!this.isValid()) {
            return false;
        }
        // The state id is passed with an empty user name. A null state throws.
        return nativeSetReviewAnnotState(pdfPage.getPagePtr(), annotPtr, state.id, "");
    }

    /**
     * Set an annotation's sound source.
     *
     * @param soundPath Absolute Path of sound source.
     * @return If set succeed,return true, or return false
     */
    public boolean setSoundPath(String soundPath) {
        if (!isValid() || TextUtils.isEmpty(soundPath)) {
            return false;
        }
        // The file must exist when this is called. Only the path is handed to native.
        File targetFile = new File(soundPath);
        if (!targetFile.exists()) {
            return false;
        }
        return nativeSetSoundPath(annotPtr, soundPath);
    }

    /**
     * Set the title of annotation.
     *
     * @param title Annotation title.
     * @return True if operates successfully; otherwise, false.
     */
    public boolean setTitle(String title) {
        // An empty or null title is rejected, so this method cannot clear the title.
        if (!this.isValid() || TextUtils.isEmpty(title)) {
            return false;
        }
        return nativeSetTitle(this.annotPtr, title);
    }

    /**
     * Set the annotation transparency.
     *
     * @param transparency The transparency for annotation, and the range of the value set is 0.0~1.0--- (0.0: 100% transparent, 1.0: opaque).
     * @return True if the annotation transparency is set successfully; otherwise,false.
     */
    public boolean setTransparency(float transparency) {
        if (!isValid() || transparency < 0 || transparency > 1) {
            return false;
        }
        return nativeSetTransparency(annotPtr, transparency);
    }

    /**
     * Update Ap stream of the annotation.
     *
     * @return True if successfully; otherwise, false.
     */
    public boolean updateAp() {
        if (!isValid()) {
            return false;
        }
        // The rotation passed to the native update is a quarter-turn count, the same unit that
        // getApRotation multiplies by 90. It stays 0 when AP correction is not allowed.
        int apRotation = 0;
        if (allowCorrectAnnotationAp) {
            if (nativeHasAp(annotPtr)) {
                // If an AP stream already exists, its current rotation is reused. The native value
                // goes through unchanged, without the % 4 fold that getApRotation applies.
                apRotation = nativeGetAPRotation(annotPtr);
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    // With no AP yet, the page rotation in degrees is turned into quarter turns.
                    // For example, a page at 270 gives 270 / 90 = 3. An invalid or missing page
                    // leaves the rotation at 0.
                    int rotation = pdfPage.getRotation() / 90;
                    apRotation = rotation;
                }
            }
        }
        return nativeUpdateAp(annotPtr, apRotation);
    }

    /**
     * Use Bitmap to Update Ap stream.
     *
     * @param apBitmap Bitmap is used to create ap stream.
     * @return True if successfully; otherwise, false.
     */
    public boolean updateApWithBitmap(Bitmap apBitmap) {
        if (!isValid()) {
            return false;
        }
        if (apBitmap == null || apBitmap.isRecycled()) {
            return false;
        }

        int width = apBitmap.getWidth();
        int height = apBitmap.getHeight();

        // This holds one ARGB int per pixel, copied row by row with a stride equal to the width.
        // For example, a 100 x 50 bitmap gives 5000 ints.
        int[] ap_bit = new int[width * height];
        int apRotation = 0;
        apBitmap.getPixels(ap_bit, 0, width, 0, 0, width, height);
        // This chooses the rotation the same way as updateAp. The pixels have already been copied,
        // so the rotation does not change the buffer.
        if (allowCorrectAnnotationAp) {
            if (nativeHasAp(annotPtr)) {
                apRotation = nativeGetAPRotation(annotPtr);
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    int rotation = pdfPage.getRotation() / 90;
                    apRotation = rotation;
                }
            }
        }
        if (nativeUpdateApWithBitmapPixel(annotPtr,ap_bit, width, height, apRotation)) {
            return true;
        }
        return false;
    }

    /**
     * Use an image to update Ap stream.
     *
     * @param imagePath The image path used to create Ap stream.
     * @param apPath    The ap image path.
     * @return True if successfully; otherwise, false.
     */
    public boolean updateApWithImage(String imagePath, String apPath) {

        if (!isValid() || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(apPath)) {
            return false;
        }

        File imageFile = new File(imagePath);
        File apImageFile = new File(apPath);

        // Both the source image and the AP image must already exist. An empty path for either is
        // refused before any file check.
        if (!imageFile.exists() || !apImageFile.exists()) {
            return false;
        }

        int apRotation = 0;
        // This chooses the rotation the same way as updateAp. It is only reached once both files
        // exist on disk.
        if (allowCorrectAnnotationAp) {
            if (nativeHasAp(annotPtr)) {
                apRotation = nativeGetAPRotation(annotPtr);
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    int rotation = pdfPage.getRotation() / 90;
                    apRotation = rotation;
                }
            }
        }
        return nativeUpdateApWithImage(this.annotPtr, imagePath, apPath, apRotation);
    }


    ////////// jni ///////////////////

    private native RectF nativeGetRect(long annotPtr);

    private native boolean nativeSetRect(long annotPtr, float left, float top, float right, float bottom);

    /**
     * Set the current annotation to the top of the page.
     */
    private native boolean nativeSetAnnotTop(long pagePtr, long annotPtr);


    private native boolean nativeSetBorderStyle(long annotPtr, CPDFBorderStyle style);

    private native boolean nativeSetBorderWidth(long annotPtr, float width);


    private native boolean nativeSetRGBColor(long annotPtr, float R,float G,float B);

    private native boolean nativeSetFilledRGBColor(long annotPtr, float R,float G,float B);

    private native boolean nativeSetBgRGBColor(long annotPtr, float R,float G,float B);

    private native boolean nativeSetBordorRGBColor(long annotPtr, float R,float G,float B);

    private native float[] nativeGetRGBColor(long annotPtr);

    private native float[] nativeGetFilledRGBColor(long annotPtr);

    private native float[] nativeGetBgRGBColor(long annotPtr);

    private native float[] nativeGetBordorRGBColor(long annotPtr);


    private native boolean nativeClearFilledRGBColor(long annotPtr);


    private native boolean nativeClearFilledTransparency(long annotPtr);

    private native float nativeGetFilledTransparency(long annotPtr);

    private native boolean nativeSetFilledTransparency(long annotPtr, float transparency);

    private native float nativeGetTransparency(long annotPtr);

    private native boolean nativeSetTransparency(long annotPtr, float transparency);

    private native int nativeGetFlag(long annotPtr);

    private native boolean nativeSetFlag(long annotPtr, int flags);

    private native String nativeGetName(long annotPtr);

    private native boolean nativeSetName(long annotPtr, String name);

    private native String nativeGetCreationDate(long annotPtr);

    private native boolean nativeSetCreationDate(long annotPtr, String date);

    private native boolean nativeSetRecentlyModifyDate(long annotPtr, String date);

    private native String nativeGetRecentlyModifyDate(long annotPtr);

    private native CPDFBorderStyle nativeGetBorderStyle(long annotPtr);

    private native float nativeGetBorderWidth(long annotPtr);

    private native String nativeGetContent(long annotPtr);

    private native boolean nativeSetContent(long annotPtr, String content);

    private native String nativeGetTitle(long annotPtr);

    private native boolean nativeSetTitle(long annotPtr, String title);

    private native String nativeGetOverLayText(long annotPtr);

    private native boolean nativeSetOverLayText(long annotPtr, String text);

    private native String nativeGetRichMediaUrl(long annotPtr);

    private native int nativeGetMediaSrcType(long annotPtr);

    private native boolean nativeSetSoundPath(long annotPtr, String filePath);

    private native boolean nativeHasSoundSource(long annotPtr);

    private native boolean nativeClose(long annotPtr);

    private native boolean nativeRemoveFromPageIncludeReplyAnnot(long annotPtr, long pagePtr);

    private native boolean nativeEqual(long annotPtr, long otherAnnotPtr);

    private native CPDFReplyAnnotation nativeCreateReplyAnnotation(long pagePtr, long annotPtr);

    private native CPDFReplyAnnotation[] nativeGetAllReplyAnnotations(long pagePtr, long annotPtr);

    private native boolean nativeAddToPage(long annotPtr, long pagePtr);

    private native boolean nativeRemoveFromPage(long annotPtr);

    private native int nativeGetReviewAnnotState(long pagePtr, long annotPtr);

    private native int nativeGetMarkedAnnotState(long pagePtr, long annotPtr);

    private native boolean nativeSetMarkedAnnotState(long pagePtr, long annotPtr, int state, String userName);

    private native boolean nativeSetReviewAnnotState(long pagePtr, long annotPtr, int state, String userName);

    private native boolean nativeHasAp(long annotPtr);

    private native boolean nativeGetAppearance(long annotPtr, Bitmap bitmap);

    private native int[] nativeGetAppearancePixel(long annotPtr, int width, int height, int type);

    private native boolean nativeUpdateAp(long annotPtr, int rotation);

    private native boolean nativeUpdateApWithBitmapPixel(long annotPtr, int[] pixel, int width, int height, int rotation);

    private native boolean nativeUpdateApWithImage(long annotPtr, String bitmapPath, String apPath, int rotation);

    private native boolean nativeMoveAnnotIndex(long pagePtr, long annotPtr, int index);

    private native int nativeGetAnnotIndex(long pagePtr, long annotPtr);

    private native boolean nativeRemoveAp(long annotPtr);

    /**
     * This returns a quarter-turn count. getApRotation converts it to degrees, while the update
     * paths pass it on unchanged.
     */
    private native int nativeGetAPRotation(long annotPtr);

    private native String nativeLoadRichMediaSource(long annotPtr, String temporaryPath, String extPath);

    private native String nativeLoadSoundSource(long annotPtr, String temporaryPath, String extPath);
}
