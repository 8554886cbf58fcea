/*
 * Every setting lives in Java fields, and nothing reaches the engine until update passes all of
 * them, plus the image as ARGB pixels, in one native call. Settings not set keep the field
 * defaults. clear and release act on the engine handles directly. After a successful release both
 * handles are zero, so update and clear return false.
 */
package com.bririzo.core.watermark;

import android.graphics.Bitmap;

/**
 * A text or image watermark of a document. The engine creates it (CPDFDocument.createWatermark /
 * getWatermark) with its stored settings; the setters change this object and update() writes the
 * watermark onto the pages named by setPages ("1,3-5", empty = every page).
 */
public class CPDFWatermark {

    /**
     * The id is what the engine receives in update.
     */
    public enum Type {
        WATERMARK_TYPE_TEXT(0),
        WATERMARK_TYPE_IMG(1);

        public final int id;

        Type(int id) {
            this.id = id;
        }

        /**
         * Any id other than the image id maps to text, so 7 also gives WATERMARK_TYPE_TEXT.
         */
        public static Type valueOf(int id) {
            return id == WATERMARK_TYPE_IMG.id ? WATERMARK_TYPE_IMG : WATERMARK_TYPE_TEXT;
        }
    }

    /**
     * The ids of this enum and Horizalign are passed to nativeUpdate unchanged.
     */
    public enum Vertalign {
        WATERMARK_VERTALIGN_TOP(0),
        WATERMARK_VERTALIGN_CENTER(1),
        WATERMARK_VERTALIGN_BOTTOM(2);

        public final int id;

        Vertalign(int id) {
            this.id = id;
        }
    }

    public enum Horizalign {
        WATERMARK_HORIZALIGN_LEFT(0),
        WATERMARK_HORIZALIGN_CENTER(1),
        WATERMARK_HORIZALIGN_RIGHT(2);

        public final int id;

        Horizalign(int id) {
            this.id = id;
        }
    }

    private long documentPtr;
    private long watermarkPtr;
    private Type type;
    private String text;
    private String fontName;
    private int textRGBColor;
    /**
     * Defaults sent by update unless changed: full opacity, size 24, in front, centered both ways,
     * no offset, scale 1, no rotation.
     */
    private float opacity = 1f;
    private float fontSize = 24f;
    private boolean front = true;
    private Vertalign vertalign = Vertalign.WATERMARK_VERTALIGN_CENTER;
    private Horizalign horizalign = Horizalign.WATERMARK_HORIZALIGN_CENTER;
    private float vertOffset;
    private float horizOffset;
    private float scale = 1f;
    private float rotation;
    private String pages = "";
    /**
     * Set only through setImage, at the size given there.
     */
    private Bitmap image;

    /**
     * The engine's int type is mapped through Type.valueOf, so unknown values become text.
     */
    private CPDFWatermark(long documentPtr, long watermarkPtr, int type) {
        this.documentPtr = documentPtr;
        this.watermarkPtr = watermarkPtr;
        this.type = Type.valueOf(type);
    }

    public boolean isValid() {
        return watermarkPtr != 0 && documentPtr != 0;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * There is no getter; the name reaches the engine only through update.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextRGBColor() {
        return textRGBColor;
    }

    public void setTextRGBColor(int color) {
        this.textRGBColor = color;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public void setVertalign(Vertalign vertalign) {
        this.vertalign = vertalign;
    }

    public void setHorizalign(Horizalign horizalign) {
        this.horizalign = horizalign;
    }

    public float getVertOffset() {
        return vertOffset;
    }

    public void setVertOffset(float vertOffset) {
        this.vertOffset = vertOffset;
    }

    public float getHorizOffset() {
        return horizOffset;
    }

    public void setHorizOffset(float horizOffset) {
        this.horizOffset = horizOffset;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Rotation in radians, counter-clockwise. */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getPages() {
        return pages;
    }

    /**
     * Null is stored as "", so nativeUpdate never receives a null pages string.
     */
    public void setPages(String pages) {
        this.pages = pages == null ? "" : pages;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Scales with filtering to width x height; a null bitmap clears the image.
     * Bitmap.createScaledBitmap throws when either size is not positive.
     */
    public void setImage(Bitmap bitmap, int width, int height) {
        this.image = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes this watermark, with its current settings, onto its pages. */
    public boolean update() {
        if (!isValid()) {
            return false;
        }
        int[] pixels = null;
        int width = 0;
        int height = 0;
        // A recycled or missing bitmap sends null pixels with size 0 x 0.
        if (image != null && !image.isRecycled()) {
            width = image.getWidth();
            height = image.getHeight();
            // One int per pixel, rows width apart, so a 200 x 100 image needs 20000 entries.
            pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        // All settings are sent whatever the type, along with the type id.
        return nativeUpdate(documentPtr, watermarkPtr, type.id, text, fontName, textRGBColor,
                opacity, fontSize, front, vertalign.id, horizalign.id, vertOffset, horizOffset,
                scale, rotation, pages, pixels, width, height);
    }

    /** Takes this watermark off the document's pages. */
    public boolean clear() {
        if (!isValid()) {
            return false;
        }
        return nativeClear(documentPtr, watermarkPtr);
    }

    /**
     * The handles are zeroed only when the native release reports success; after a failure the
     * object stays valid. Calling again after success does nothing.
     */
    public void release() {
        if (watermarkPtr != 0 && nativeRelease(watermarkPtr)) {
            watermarkPtr = 0;
            documentPtr = 0;
        }
    }

    private native boolean nativeUpdate(long documentPtr, long watermarkPtr, int type, String text,
            String fontName, int textRGBColor, float opacity, float fontSize, boolean front,
            int vertalign, int horizalign, float vertOffset, float horizOffset, float scale,
            float rotation, String pages, int[] imagePixels, int imageWidth, int imageHeight);

    private native boolean nativeClear(long documentPtr, long watermarkPtr);

    private native boolean nativeRelease(long watermarkPtr);
}
