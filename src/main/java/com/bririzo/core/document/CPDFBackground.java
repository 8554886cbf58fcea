package com.bririzo.core.document;

import android.graphics.Bitmap;

import com.bririzo.core.annotation.CPDFImageScaleType;
import com.bririzo.core.utils.ColorUtils;

/**
 * com.bririzo.core.document.CPDFBackground
 * Background object class for PDF page
 * <p><b>Note: You cannot directly use "new" to create an object</b></p>
 */
public class CPDFBackground {

    /**
     * Handle to the native background. 0 means invalid or released, and every public method checks
     * this before calling native code.
     */
    private long backgroundPtr;

    /**
     * Private, so instances come only from code holding a native handle. The native object is
     * loaded right away, before any getter can run.
     */
    private CPDFBackground(long backgroundPtr) {
        this.backgroundPtr = backgroundPtr;
        nativeLoad(backgroundPtr);
    }

    /**
     * Clears the page background object.
     */
    public void clear() {
        if (!isValid()) {
            return;
        }
        nativeClear(backgroundPtr);
    }

    /**
     * Gets the fill color.
     *
     * @return The fill color value.
     */
    public int getColor() {
        // Returns 0 when invalid, which is also a legal int color. Call isValid() first to tell
        // the two apart.
        if (!isValid()) {
            return 0;
        }
        // The native side returns color components as floats, and ColorUtils turns them into a
        // single int color.
        return ColorUtils.parseColor(nativeGetColor(backgroundPtr));
    }

    /**
     * Gets the horizontal alignment.
     *
     * @return The alignment object, such as Left, Right, etc.
     */
    public CPDFBackgroundAlign getHorizalign() {
        if (!isValid()) {
            return null;
        }
        // Native codes map as 0 to Left and 1 to Center. Any other value, not just 2, becomes
        // Right.
        int index = nativeGetHorizalign(backgroundPtr);
        if (index == 0) return CPDFBackgroundAlign.Left;
        if (index == 1) return CPDFBackgroundAlign.Center;
        return CPDFBackgroundAlign.Right;
    }

    /**
     * Gets the transparency.
     *
     * @return The opacity value, or -1 if the background is not valid.
     */
    public float getOpacity() {
        if (!isValid()) {
            // -1 marks an invalid background, not a real opacity. getRotation and getScale use the
            // same sentinel.
            return -1;
        }
        return nativeGetOpacity(backgroundPtr);
    }

    /**
     * Gets the page range to which this background object applies.
     *
     * @return The page range string.
     */
    public String getPages() {
        if (!isValid()) return null;
        return nativeGetPages(backgroundPtr);
    }

    /**
     * Gets the rotation angle.
     *
     * @return The rotation angle.
     */
    public float getRotation() {
        if (!isValid()) return -1;
        return nativeGetRotation(backgroundPtr);
    }

    /**
     * Gets image scaling.
     *
     * @return The scaling factor.
     */
    public float getScale() {
        if (!isValid()) return -1;
        return nativeGetScale(backgroundPtr);
    }

    /**
     * Gets the fill type, pure color or picture background.
     *
     * @return The enumeration of the fill type.
     */
    public Type getType() {
        if (!isValid()) {
            return null;
        }
        // Only native code 1 is Image, and every other value is read as Color. This matches Type
        // ids 0 and 1.
        if (nativeGetType(backgroundPtr) == 1) {
            return Type.Image;
        }
        return Type.Color;
    }

    /**
     * Gets the vertical alignment.
     *
     * @return The alignment object.
     */
    public CPDFBackgroundAlign getVertalign() {
        if (!isValid()) {
            return null;
        }
        // Same mapping on the vertical axis: 0 to Top, 1 to Center, anything else to Bottom.
        int index = nativeGetVertalign(backgroundPtr);
        if (index == 0) return CPDFBackgroundAlign.Top;
        if (index == 1) return CPDFBackgroundAlign.Center;
        return CPDFBackgroundAlign.Bottom;
    }

    /**
     * Gets the horizontal offset of the background.
     *
     * @return The horizontal distance.
     */
    public float getXOffset() {
        // An invalid background reports offset 0, the same as a real zero offset. getYOffset
        // behaves the same way.
        if (!isValid()) return 0;
        return nativeGetHorizvalue(backgroundPtr);
    }

    /**
     * Gets the vertical offset of the background.
     *
     * @return The vertical distance.
     */
    public float getYOffset() {
        if (!isValid()) return 0;
        return nativeGetVertvalue(backgroundPtr);
    }

    /**
     * Judges whether to print.
     *
     * @return true to allow printing, false if the background will not be printed.
     */
    public boolean isAllowsPrint() {
        if (!isValid()) return false;
        return nativeIsAllowsPrint(backgroundPtr);
    }

    /**
     * Judges whether to be displayed in the thumbnail, false means that the
     * background is not displayed.
     *
     * @return true to display the background.
     */
    public boolean isAllowsView() {
        if (!isValid()) return false;
        return nativeIsAllowsView(backgroundPtr);
    }

    /**
     * Checks whether this background object is valid.
     *
     * @return true if valid, otherwise false.
     */
    public boolean isValid() {
        return backgroundPtr != 0L;
    }

    /**
     * Releases the background object.
     */
    public void release() {
        // The handle is cleared after the native release, so a second release() and all later
        // calls become no-ops. The native return value is not checked.
        if (!isValid()) return;
        nativeRelease(backgroundPtr);
        backgroundPtr = 0L;
    }

    /**
     * Sets whether to print.
     *
     * @param allowsPrint True to allow printing, false otherwise.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setAllowsPrint(boolean allowsPrint) {
        if (!isValid()) return false;
        // Native setters take 1/0 integers rather than booleans.
        return nativeSetAllowsPrint(backgroundPtr, allowsPrint ? 1 : 0);
    }

    /**
     * Sets whether the background is displayed in the page thumbnail.
     *
     * @param allowsView True to allow displaying, false otherwise.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setAllowsView(boolean allowsView) {
        if (!isValid()) return false;
        return nativeSetAllowsView(backgroundPtr, allowsView ? 1 : 0);
    }

    /**
     * Sets the fill color.
     *
     * @param color The color value.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setColor(int color) {
        if (!isValid()) {
            return false;
        }
        // Only the first three components (red, green, blue) are sent. Transparency is set
        // separately through setOpacity.
        float[] rgb = ColorUtils.toFloatArray(color);
        return nativeSetColor(backgroundPtr, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Sets the horizontal alignment.
     *
     * @param align The alignment object.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setHorizalign(CPDFBackgroundAlign align) {
        if (!isValid()) {
            return false;
        }
        // Only the id is sent, and the two axes share ids. Passing Top here sends 0, exactly like
        // Left. A null align throws NullPointerException.
        return nativeSetHorizalign(backgroundPtr, align.getId());
    }

    /**
     * Sets the background image.
     *
     * @param bitmap   The background image.
     * @param scaleType Image scaling type.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setImage(Bitmap bitmap, CPDFImageScaleType scaleType) {
        if (!isValid()) return false;
        // A recycled bitmap is rejected because reading its pixels would throw.
        if (bitmap == null || bitmap.isRecycled()) return false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one int per pixel. For example, 1000 x 800 needs 800,000 ints, about 3.2 MB. The
        // row stride passed to getPixels equals the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // scaleType must not be null, because its id is read directly.
        return nativeSetImageByPixels(backgroundPtr, pixels, width, height, scaleType.id);
    }

    /**
     * Sets the background image by an image file.
     *
     * @param imagepath Path for the image file.
     * @param imageExt  Extension name of the image file.
     * @param scaleType Image scaling type.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setImage(String imagepath, String imageExt,
                            CPDFImageScaleType scaleType) {
        if (!isValid()) return false;
        return nativeSetImage(backgroundPtr, imagepath, imageExt, scaleType.id);
    }

    /**
     * Sets the transparency.
     *
     * @param opacity Opacity value.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setOpacity(float opacity) {
        if (!isValid()) return false;
        return nativeSetOpacity(backgroundPtr, opacity);
    }

    /**
     * Sets the applicable page numbers.
     *
     * @param pages Applicable page numbers.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setPages(String pages) {
        if (!isValid()) return false;
        return nativeSetPages(backgroundPtr, pages);
    }

    /**
     * Sets the rotation angle.
     *
     * @param rotation The rotation angle.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setRotation(float rotation) {
        if (!isValid()) return false;
        return nativeSetRotation(backgroundPtr, rotation);
    }

    /**
     * Sets image scaling.
     *
     * @param scale The scaling factor.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setScale(float scale) {
        if (!isValid()) return false;
        return nativeSetScale(backgroundPtr, scale);
    }

    /**
     * Sets the fill type, pure color or picture background.
     *
     * @param type The enumeration of the fill type.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setType(Type type) {
        if (!isValid()) {
            return false;
        }
        // Only Image sends 1. Color and null both send 0.
        if (type == Type.Image) {
            return nativeSetType(backgroundPtr, 1);
        }
        return nativeSetType(backgroundPtr, 0);
    }

    /**
     * Sets the vertical alignment.
     *
     * @param align Alignment object, such as Top, Bottom, etc.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setVertalign(
            CPDFBackgroundAlign align) {
        if (!isValid()) {
            return false;
        }
        return nativeSetVertalign(backgroundPtr, align.getId());
    }

    /**
     * Sets the horizontal offset of the background.
     *
     * @param xOffset The horizontal offset.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setXOffset(float xOffset) {
        if (!isValid()) return false;
        return nativeSetHorizvalue(backgroundPtr, xOffset);
    }

    /**
     * Sets the vertical offset of the background.
     *
     * @param yOffset The vertical offset.
     * @return True if set them successfully, otherwise false.
     */
    public boolean setYOffset(float yOffset) {
        if (!isValid()) return false;
        return nativeSetVertvalue(backgroundPtr, yOffset);
    }

    /**
     * Updates to the document.
     */
    public void update() {
        if (!isValid()) return;
        nativeUpdate(backgroundPtr);
    }

    private native boolean nativeClear(long backgroundPtr);

    private native float[] nativeGetColor(long backgroundPtr);

    private native int nativeGetHorizalign(long backgroundPtr);

    private native float nativeGetOpacity(long backgroundPtr);

    private native String nativeGetPages(long backgroundPtr);

    private native float nativeGetRotation(long backgroundPtr);

    private native float nativeGetScale(long backgroundPtr);

    private native int nativeGetType(long backgroundPtr);

    private native int nativeGetVertalign(long backgroundPtr);

    private native float nativeGetHorizvalue(long backgroundPtr);

    private native float nativeGetVertvalue(long backgroundPtr);

    private native boolean nativeIsAllowsPrint(long backgroundPtr);

    private native boolean nativeIsAllowsView(long backgroundPtr);

    private native boolean nativeLoad(long backgroundPtr);

    private native boolean nativeRelease(long backgroundPtr);

    private native boolean nativeSetAllowsPrint(long backgroundPtr, int print);

    private native boolean nativeSetAllowsView(long backgroundPtr, int allowView);

    private native boolean nativeSetColor(long backgroundPtr, float r, float g, float b);

    private native boolean nativeSetHorizalign(long backgroundPtr, int align);

    private native boolean nativeSetImage(long backgroundPtr, String imageFile, String fileExt, int scale);

    private native boolean nativeSetImageByPixels(long backgroundPtr, int[] pixels, int width, int height, int scale);

    private native boolean nativeSetOpacity(long backgroundPtr, float opacity);

    private native boolean nativeSetPages(long backgroundPtr, String pages);

    private native boolean nativeSetRotation(long backgroundPtr, float rotation);

    private native boolean nativeSetScale(long backgroundPtr, float scale);

    private native boolean nativeSetType(long backgroundPtr, int type);

    private native boolean nativeSetVertalign(long backgroundPtr, int align);

    private native boolean nativeSetHorizvalue(long backgroundPtr, float xvalue);

    private native boolean nativeSetVertvalue(long backgroundPtr, float yvalue);

    private native boolean nativeUpdate(long backgroundPtr);

    /**
     * com.bririzo.core.document.CPDFBackground$Type
     * The Type enumerates fill types of the page background, including pure color
     * and picture background.
     */
    public enum Type {
        Color(0),
        Image(1);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * com.bririzo.core.document.CPDFBackground$CPDFBackgroundAlign
     * The background alignment type.
     */
    public enum CPDFBackgroundAlign {
        /**
         * The ids are shared across axes: 0 for Left/Top, 1 for Center, 2 for Right/Bottom. The
         * getters turn a code back into a constant according to the axis being read.
         */
        Left(0),
        Right(2),
        Top(0),
        Bottom(2),
        Center(1);

        private final int id;

        CPDFBackgroundAlign(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
