/*
 * Holds drawing settings for edit mode, with defaults in the field initialisers. The nested
 * Builder writes straight into one CPDFEditConfig instance, and build returns that same instance
 * rather than a copy. Getters return arrays by reference, so changing a returned dash array
 * changes the config.
 */
package com.bririzo.core.edit;

import android.graphics.Color;

import com.bririzo.core.utils.ColorUtils;

public class CPDFEditConfig {
    private int defaultBoardColor = Color.GRAY;
    private float defaultBoardWidth = 2;
    /**
     * Two-element default. Each dash array below is likewise two values unless a builder setter
     * replaces it.
     */
    private float[] defaultBorderDashArr = new float[]{10, 10};
    /**
     * Opaque colour from components 0x2C, 0x69 and 0xDE. focusBorderColor and touchNodeColor use
     * the same value.
     */
    private int cropImageBorderColor = Color.argb(0xff, 0x2C, 0x69, 0xde);
    private float[] cropImageBorderDashArr = new float[]{30, 20};
    private float cropImageBorderWidth = 5;
    private int focusBorderColor = Color.argb(0xff, 0x2C, 0x69, 0xde);
    private float focusBorderWidth = 2;
    private int touchNodeColor = Color.argb(0xff, 0x2C, 0x69, 0xde);
    /**
     * Has no initialiser, so the radius stays 0 until setTouchNodeRadius is called. The three
     * drawable resource ids likewise stay 0.
     */
    private float touchNodeRadius;
    private int selectDrawableRes;
    private int selectLeftDrawableRes;
    private int selectRightDrawableRes;
    /**
     * Built with ColorUtils.parseColor from the same component values but with a leading 0, unlike
     * the Color.argb calls above.
     */
    private int cursorColor = ColorUtils.parseColor(0, 0x2c, 0x69, 0xde);
    private float cursorWidth = 4;
    private int whenKeyboardShownMarginBottom = 100;
    /**
     * Packed ARGB: alpha 0x40 is 64 of 255, about a quarter opaque, with red 0, green 0 and blue
     * 0xFF.
     */
    private int replaceColor = 0x400000FF;

    /**
     * An alpha of 204 of 255 gives 80% opacity.
     */
    private int screenshotRectColor = Color.argb(204,229,229, 255);
    private float[] screenshotBorderDashArr = new float[]{20, 20};
    private int screenshotBorderColor = Color.BLUE;


    public int getCropImageBorderColor() {
        return cropImageBorderColor;
    }

    public float getCropImageBorderWidth() {
        return cropImageBorderWidth;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public float getCursorWidth() {
        return cursorWidth;
    }

    public int getDefaultBoardColor() {
        return defaultBoardColor;
    }

    public float getDefaultBoardWidth() {
        return defaultBoardWidth;
    }

    public float[] getDefaultBorderDashArr() {
        return defaultBorderDashArr;
    }

    public int getFocusBorderColor() {
        return focusBorderColor;
    }

    public float getFocusBorderWidth() {
        return focusBorderWidth;
    }

    /**
     * Returns cropImageBorderDashArr, the array set by setCropImageBorderDashArr, despite the
     * different getter name.
     */
    public float[] getImageCropBorderDashArr() {
        return cropImageBorderDashArr;
    }

    public int getReplaceColor() {
        return this.replaceColor;
    }

    public int getScreenshotBorderColor() {
        return screenshotBorderColor;
    }

    public float[] getScreenshotBorderDashArr() {
        return screenshotBorderDashArr;
    }

    public int getScreenshotRectColor() {
        return screenshotRectColor;
    }

    public int getSelectDrawableRes() {
        return selectDrawableRes;
    }

    public int getSelectLeftDrawableRes() {
        return selectLeftDrawableRes;
    }

    public int getSelectRightDrawableRes() {
        return selectRightDrawableRes;
    }


    public int getTouchNodeColor() {
        return touchNodeColor;
    }

    public float getTouchNodeRadius() {
        return touchNodeRadius;
    }

    public int getWhenKeyboardShownMarginBottom() {
        return whenKeyboardShownMarginBottom;
    }

    /**
     * Chained setters assign fields directly and return the builder. No value is validated, so a
     * null array or a negative width is kept as given.
     */
    public static class Builder {
        private final CPDFEditConfig editConfig;

        public Builder() {
            editConfig = new CPDFEditConfig();
        }

        /**
         * Edits the given config in place, so every setter changes that object at once, before
         * build is called. A null config makes the first setter throw NullPointerException.
         */
        public Builder(CPDFEditConfig editConfig) {
            this.editConfig = editConfig;
        }

        /**
         * Returns the live instance, so setters called on this builder afterwards still change the
         * config already handed out.
         */
        public CPDFEditConfig build() {
            return editConfig;
        }

        public Builder setCropImageBorderColor(int cropImageBorderColor) {
            editConfig.cropImageBorderColor =cropImageBorderColor;
            return this;
        }

        public Builder setCropImageBorderDashArr(float[] arr) {
            // Stores the caller's array without copying, so later writes to it show up in the
            // config.
            editConfig.cropImageBorderDashArr = arr;
            return this;
        }

        public Builder setCropImageBorderWidth(float cropImageBorderWidth) {
            editConfig.cropImageBorderWidth = cropImageBorderWidth;
            return this;
        }

        public Builder setCursorColor(int cursorColor) {
            editConfig.cursorColor = cursorColor;
            return this;
        }

        public Builder setCursorWidth(float cursorWidth) {
            editConfig.cursorWidth = cursorWidth;
            return this;
        }

        public Builder setDefalutBoardColor(int defaultBoardColor) {
            editConfig.defaultBoardColor = defaultBoardColor;
            return this;
        }

        public Builder setDefalutBoardWidth(float defaultBoardWidth) {
            editConfig.defaultBoardWidth = defaultBoardWidth;
            return this;
        }

        public Builder setDefaultBorderDashArr(float[] defaultBorderDashArr) {
            editConfig.defaultBorderDashArr = defaultBorderDashArr;
            return this;
        }

        public Builder setFocusBorderColor(int focusBorderColor) {
            editConfig.focusBorderColor = focusBorderColor;
            return this;
        }

        /**
         * Takes an int even though the field is a float, so fractional widths cannot be set
         * through this builder.
         */
        public Builder setFocusBorderWidth(int focusBorderWidth) {
            editConfig.focusBorderWidth = focusBorderWidth;
            return this;
        }

        public Builder setReplaceColor(int replaceColor) {
            editConfig.replaceColor = replaceColor;
            return this;
        }

        public Builder setScreenshotBorderColor(int screenshotBorderColor) {
            editConfig.screenshotBorderColor = screenshotBorderColor;
            return this;
        }

        public Builder setScreenshotBorderDash(float[] screenshotBorderDash) {
            editConfig.screenshotBorderDashArr = screenshotBorderDash;
            return this;
        }

        public Builder setScreenshotRectColor(int screenshotRectColor) {
            editConfig.screenshotRectColor = screenshotRectColor;
            return this;
        }

        public Builder setSelectDrawableRes(int selectDrawableRes) {
            editConfig.selectDrawableRes = selectDrawableRes;
            return this;
        }

        public Builder setSelectLeftDrawableRes(int selectLeftDrawableRes) {
            editConfig.selectLeftDrawableRes = selectLeftDrawableRes;
            return this;
        }

        public Builder setSelectRightDrawableRes(int selectRightDrawableRes) {
            editConfig.selectRightDrawableRes = selectRightDrawableRes;
            return this;
        }

        public Builder setTouchNodeColor(int touchNodeColor) {
            editConfig.touchNodeColor = touchNodeColor;
            return this;
        }

        public Builder setTouchNodeRadius(float touchNodeRadius) {
            editConfig.touchNodeRadius = touchNodeRadius;
            return this;
        }

        public Builder setWhenKeyboardShownMarginBottom(int whenKeyboardShonMarginBottom) {
            editConfig.whenKeyboardShownMarginBottom = whenKeyboardShonMarginBottom;
            return this;
        }
    }
}
