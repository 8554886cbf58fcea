/*
 * Collects settings for drawing a signature appearance: a content string and its color, a text
 * string and its color, alignment and logo flags, and optional logo and image bitmaps. The
 * constructor sets empty strings, transparent colors, logo drawing on and left alignment. Each
 * bitmap given to setLogo or setImage is first shrunk to fit maxWidth on both sides, then
 * converted to ARGB_8888 before being stored, so getters may return a new bitmap rather than the
 * caller's.
 */
package com.bririzo.core.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

public class CPDFDigitalSigConfig {
    private String content;
    private boolean isDrawOnlyContent;
    private boolean isDrawLogo;
    private boolean isContentAlginLeft;
    private String text;

    /**
     * Upper bound in pixels for both the width and the height of a stored logo or image.
     */
    private final int maxWidth = 1000;

    private Bitmap logo;
    private Bitmap image;
    private int contentColor;
    private int textColor;

    public CPDFDigitalSigConfig() {
        content = "";
        isDrawOnlyContent = false;
        isDrawLogo = true;
        isContentAlginLeft = true;
        text = "";
        logo = null;
        image = null;
        contentColor = Color.TRANSPARENT;
        textColor = Color.TRANSPARENT;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDrawOnlyContent() {
        return isDrawOnlyContent;
    }

    public void setDrawOnlyContent(boolean drawOnlyContent) {
        isDrawOnlyContent = drawOnlyContent;
    }

    public boolean isDrawLogo() {
        return isDrawLogo;
    }

    public void setDrawLogo(boolean drawLogo) {
        isDrawLogo = drawLogo;
    }

    public boolean isContentAlginLeft() {
        return isContentAlginLeft;
    }

    public void setContentAlginLeft(boolean contentAlginLeft) {
        isContentAlginLeft = contentAlginLeft;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = convertToARGB(scaledBitmap(logo));
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = convertToARGB(scaledBitmap(image));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Bitmaps already in ARGB_8888 are returned unchanged; any other config is redrawn at the same
     * size onto a new ARGB_8888 bitmap, and null passes through as null.
     */
    private Bitmap convertToARGB(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }

        Bitmap argbBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(argbBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        return argbBitmap;
    }

    private Bitmap scaledBitmap(Bitmap inputBitmap) {
        if (inputBitmap == null) {
            return null;
        }

        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();

        if (width <= maxWidth && height <= maxWidth) {
            return inputBitmap;
        }

        // The smaller ratio keeps the aspect ratio and fits both sides: a 2000 by 500 bitmap gives
        // min(0.5, 2.0) = 0.5 and becomes 1000 by 250.
        float scaleFactor = Math.min(maxWidth / (float) width, maxWidth / (float) height);

        Matrix matrix = new Matrix();
        matrix.preScale(scaleFactor, scaleFactor);

        Bitmap scaledBitmap = null;
        try {
            // If creation throws, the exception is swallowed and null is returned, which
            // convertToARGB passes on, so the field ends up null.
            scaledBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, width, height, matrix, false);
        } catch (Exception e) {
        }

        return scaledBitmap;
    }
}
