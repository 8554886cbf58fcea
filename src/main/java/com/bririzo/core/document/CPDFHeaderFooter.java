package com.bririzo.core.document;

import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;

/**
 * @Description: Used to manage the header and footer content of page of PDF.
 */
public class CPDFHeaderFooter {

    /**
     * Native header And footer ptr.
     */
    private long headerFooterPtr;

    /**
     * The boolean returned by nativeLoad is not kept, so a failed load cannot be seen from this
     * object.
     */
    public CPDFHeaderFooter(long headerFooterPtr) {
        this.headerFooterPtr = headerFooterPtr;
        nativeLoad(headerFooterPtr);

    }

    /**
     * Check whether the location is outside the range 0..5 or if headerFooterPtr is 0.
     *
     * @param location the location of header and footer.
     * @return true if the parameters are not in compliance with the rules.
     */
    private boolean checkUnRangeAndInvalid(int location) {
        // Accepts locations 0 through 5 inclusive (six slots). It also rejects a zero pointer, so
        // every method becomes a no-op after release().
        if (location < 0 || location > 5 || headerFooterPtr == 0L) {
            return true;
        }
        return false;
    }


    /**
     * Delete the header and footer content.
     */
    public void clear() {
        // Methods that take no location pass 0, which is always in range, so only the pointer test
        // applies.
        if (this.checkUnRangeAndInvalid(0)) {
            return;
        }
        nativeClear(headerFooterPtr);
    }


    /**
     * Get the font name of the header footer.
     *
     * @param location the location of header footer.
     * @return the name of the font, or null.
     */
    public String getFontName(int location) {
        if (this.checkUnRangeAndInvalid(location)) {
            return null;
        }
        return nativeGetFontName(headerFooterPtr, location);
    }

    /**
     * Get the font size of the header footer.
     *
     * @param location the location of header footer.
     * @return the size of the font, or -1.
     */
    public float getFontSize(int location) {
        if (this.checkUnRangeAndInvalid(location)) {
            // -1 means an invalid location or a released pointer.
            return -1;
        }
        return nativeGetFontSize(headerFooterPtr, location);
    }

    /**
     * Gets the overall header and footer margin value.
     *
     * @return the margins.
     */
    public RectF getMargin() {
        if (this.checkUnRangeAndInvalid(0)) {
            // Returns null, not an empty rect, when the pointer is zero, so callers must check.
            return null;
        }

        float[] margin = nativeGetMargin(headerFooterPtr);
        // The native array is read as left, bottom, right, top, the same order nativeSetMargin
        // takes. RectF wants left, top, right, bottom, so indices 1 and 3 swap. Example: {10, 20,
        // 30, 40} gives left 10, top 40, right 30, bottom 20.
        return new RectF(margin[0],margin[3],margin[2],margin[1]);
    }

    /**
     * Gets the continuation page number to which the overall header and footer are applied.
     *
     * @return the starting page number.
     */
    public int getPageOffset() {
        if (this.checkUnRangeAndInvalid(0)) {
            // 0 is returned on a zero pointer, and it is also a possible real offset, so the two
            // cases cannot be told apart here.
            return 0;
        }
        return nativeGetPageOffset(headerFooterPtr);
    }

    /**
     * Get the header footer to apply to the page range
     *
     * @return the page range.
     */
    public String getPages() {
        if (this.checkUnRangeAndInvalid(0)) {
            return null;
        }
        return nativeGetPages(headerFooterPtr);
    }

    /**
     * Get the parity rules for the global header footer.
     *
     * @return rule parity
     */
    public int getRules() {
        if (this.checkUnRangeAndInvalid(0)) {
            // -1 means the pointer is zero.
            return -1;
        }
        return nativeGetRules(headerFooterPtr);
    }

    /**
     * Gets the content of the header and footer text.
     *
     * @param location the location of the header or footer.
     * @return header footer text or Null.
     */
    public String getText(int location) {
        if (this.checkUnRangeAndInvalid(location)) {
            return null;
        }
        return nativeGetText(headerFooterPtr, location);
    }

    /**
     * Gets the text color value of the header and footer.
     *
     * @param location the location of the header or footer.
     * @return color value, or zero.
     */
    public int getTextColor(int location) {
        if (this.checkUnRangeAndInvalid(location)) {
            // 0 is returned on failure and is also a valid packed colour value.
            return 0;
        }
        return ColorUtils.parseColor(nativeGetTextColor(headerFooterPtr, location));
    }


    /**
     * Check that the native header footer pointer is valid.
     *
     * @return true if the pointer is valid; otherwise, false.
     */
    public boolean isValid() {
        // Only tests for a non-zero pointer. It does not reflect whether nativeLoad succeeded.
        return headerFooterPtr != 0L;
    }


    public native boolean nativeClear(long headerFooterPtr);

    public native String nativeGetFontName(long headerFooterPtr, int location);

    public native float nativeGetFontSize(long headerFooterPtr, int location);

    public native float[] nativeGetMargin(long headerFooterPtr);

    public native int nativeGetPageOffset(long headerFooterPtr);

    public native String nativeGetPages(long headerFooterPtr);

    public native int nativeGetRules(long headerFooterPtr);

    public native String nativeGetText(long headerFooterPtr, int location);

    public native float[] nativeGetTextColor(long headerFooterPtr, int location);

    public native boolean nativeIsBates(long headerFooterPtr);

    public native boolean nativeLoad(long headerFooterPtr);

    public native boolean nativeRelease(long headerFooterPtr);

    public native boolean nativeSetFontName(long headerFooterPtr, int location, String name);

    public native boolean nativeSetFontSize(long headerFooterPtr, int location, float size);

    public native boolean nativeSetMargin(long headerFooterPtr, float left, float bottom, float right, float top);

    public native boolean nativeSetPageOffset(long headerFooterPtr, int offset);

    public native boolean nativeSetPages(long headerFooterPtr, String pages);

    public native boolean nativeSetRules(long headerFooterPtr, int rules);

    public native boolean nativeSetText(long headerFooterPtr, int location, String text);

    public native boolean nativeSetTextColor(long headerFooterPtr, int location, float red, float green, float blue);

    public native boolean nativeUpdate(long headerFooterPtr);


    /**
     * Release the HeaderFooter pointer.
     */
    public void release() {
        if (this.checkUnRangeAndInvalid(0)) {
            return;
        }
        nativeRelease(headerFooterPtr);
        // Zeroing the pointer makes a second release(), and every later call, return early instead
        // of passing a freed handle to native code.
        headerFooterPtr = 0;
    }


    /**
     * Set the name of the header footer font.
     *
     * @param location the location of header footer.
     * @param name     The name of the font to be set.
     * @return true(If successful) or false.
     */
    public boolean setFontName(int location, String name) {
        if (this.checkUnRangeAndInvalid(location)) {
            return false;
        }

        return nativeSetFontName(headerFooterPtr, location, name);
    }

    /**
     * Set the size of the header footer font.
     *
     * @param location the location of header footer.
     * @param size     The size of the font to be set.
     * @return true(If successful) or false.
     */
    public boolean setFontSize(int location, float size) {
        if (this.checkUnRangeAndInvalid(location)) {
            return false;
        }

        return nativeSetFontSize(headerFooterPtr, location, size);
    }

    /**
     * Set the page margin.
     *
     * @param marginLeft Left margin.
     * @param marginTop  Top margin .
     * @param marginRight Right margin
     * @param marginBottom Bottom margin
     * @return true(If successful) or false.
     */
    public boolean setMargin(float marginLeft, float marginTop, float marginRight, float marginBottom) {
        if (this.checkUnRangeAndInvalid(0)) {
            return false;
        }
        // The public parameter order is left, top, right, bottom, but the native order is left,
        // bottom, right, top. Keep this swap in step with getMargin.
        return nativeSetMargin(headerFooterPtr, marginLeft, marginBottom, marginRight, marginTop);
    }

    /**
     * Set the continuous page number to which the global header and footer are applied.
     *
     * @param pageOffset the value of continuation page.
     * @return true(If successful) or false.
     */
    public boolean setPageOffset(int pageOffset) {
        if (this.checkUnRangeAndInvalid(0)) {
            return false;
        }
        return nativeSetPageOffset(headerFooterPtr, pageOffset);
    }

    /**
     * Set the page range to apply the header and footer to.
     *
     * @param pages the page range.
     * @return true(If successful) or false.
     */
    public boolean setPages(String pages) {
        if (this.checkUnRangeAndInvalid(0)) {
            return false;
        }
        return nativeSetPages(headerFooterPtr, pages);
    }


    /**
     * Set the odd and even rules of the global header footer.
     *
     * @param rules parity page rules.
     * @return true(If successful) or false.
     */
    public boolean setRules(int rules) {
        if (this.checkUnRangeAndInvalid(0)) {
            return false;
        }
        return nativeSetRules(headerFooterPtr, rules);
    }

    /**
     * Set the header and footer text.
     *
     * @param location the location of header or footer.
     * @param text     Header-footer text.
     * @return true(If successful) or false.
     */
    public boolean setText(int location, String text) {
        if (this.checkUnRangeAndInvalid(location)) {
            return false;
        }
        return nativeSetText(headerFooterPtr, location, text);
    }

    /**
     * Set the text color of the header and footer.
     *
     * @param location the location of header or footer.
     * @param rgb      RGB color value.
     * @return true(If successful) or false.
     */
    public boolean setTextColor(int location, int rgb) {
        if (this.checkUnRangeAndInvalid(location)) {
            return false;
        }
        float[] colors = ColorUtils.toFloatArray(rgb);
        // Only the first three elements are passed, as red, green and blue. Any further element of
        // the array is not passed.
        return nativeSetTextColor(headerFooterPtr, location, colors[0], colors[1], colors[2]);
    }

    /**
     * Update the header and footer to make the changes take effect.
     */
    public void update() {
        if (this.checkUnRangeAndInvalid(0)) {
            return;
        }
        nativeUpdate(headerFooterPtr);
    }
}
