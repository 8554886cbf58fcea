package com.bririzo.core.edit;

import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a text area in a PDF document that supports editing.
 * It allows you to perform various operations on text, such as setting font properties,
 * changing text content, and managing character alignment.
 */
public class CPDFEditTextArea extends CPDFEditArea {

    public static final String FontHelvtics = "Helvetica";
    public static final String FontCourier = "Courier";

    public static final String FontTimesRoman = "Times-Roman";


    /**
     * This enumeration defines the rendering modes for text in the PDF document.
     */
    public enum PDFEditTextRenderingMode {
        /**
         * Unknown rendering mode.
         */
        PDFEditModeUnknown(-1),
        /**
         * Fill rendering mode.
         */
        PDFEditModeFill(0),
        /**
         * Stroke rendering mode.
         */
        PDFEditModeStroke(1),
        /**
         * Fill and stroke rendering mode.
         */
        PDFEditModeFillStroke(2),
        /**
         * Invisible rendering mode.
         */
        PDFEditModeInvisible(3),
        /**
         * Fill and clip rendering mode.
         */
        PDFEditModeFillClip(4),
        /**
         * Stroke and clip rendering mode.
         */
        PDFEditModeStrokeClip(5),
        /**
         * Fill, stroke, and clip rendering mode.
         */
        PDFEditModeFillStrokeClip(6),
        /**
         * Clip rendering mode.
         */
        PDFEditModeClip(7);

        public int type;

        PDFEditTextRenderingMode(int type) {
            this.type = type;
        }

        /**
         * Looks up the mode by its native code. PDFEditModeUnknown is returned only for -1. Any
         * code with no matching constant yields PDFEditModeFill, not PDFEditModeUnknown.
         */
        public static PDFEditTextRenderingMode valueof(int type) {
            for (PDFEditTextRenderingMode editMode : values()) {
                if (editMode.type == type) {
                    return editMode;
                }
            }
            return PDFEditModeFill;
        }
    }

    /**
     * This enumeration defines the actions that can be performed on text in the PDF document.
     */
    public enum Action {

        /**
         * Back action.
         */
        DO_BACK,

        /**
         * Left action.
         */
        DO_LEFT,

        /**
         * Right action.
         */
        DO_RIGHT,

        /**
         * Up action.
         */
        DO_UP,

        /**
         * Down action.
         */
        DO_DOWN

    }


    /**
     * This enumeration defines the alignment types for text areas in the PDF document.
     */
    public enum PDFEditAlignType {

        /**
         * Left alignment.
         */
        PDFEditAlignLeft(2),

        /**
         * Right alignment.
         */
        PDFEditAlignRight(3),

        /**
         * Justify alignment.
         */
        PDFEditAlignJustify(4),

        /**
         * Middle alignment.
         */
        PDFEditAlignMiddle(5),

        /**
         * Character alignment.
         */
        PDFEditAlignChar(6);

        public int type;

        PDFEditAlignType(int type) {
            this.type = type;
        }

        /**
         * Alignment codes start at 2, so this lookup cannot be replaced by ordinal().
         */
        public static PDFEditAlignType valueof(int type) {
            for (PDFEditAlignType editAlign : values()) {
                if (editAlign.type == type) {
                    return editAlign;
                }
            }
            // A code with no matching constant is reported as left alignment, never as null.
            return PDFEditAlignLeft;
        }
    }

    private CPDFEditTextArea(long nativePtr, int pageIndex) {
        super(nativePtr, pageIndex);
    }


    /**
     * This method retrieves the text content of the text area.
     *
     * @return The text content of the text area, or null if the area is invalid.
     */
    public String getAllText() {
        if (!isValid()) {
            return null;
        }
        // The full text is read from the area's first to its last character place. If either place
        // is missing, null is returned instead of an empty string.
        CPDFEditCharItem firstCharPlace = getBeginCharPlace();
        CPDFEditCharItem lastCharPlace = getEndCharPlace();
        if (firstCharPlace != null && lastCharPlace != null) {
            // nativeGetText receives the places taken from the items, not the items themselves.
            return nativeGetText(ptr, firstCharPlace.getPlace(), lastCharPlace.getPlace());
        }
        return null;
    }


    /**
     * This method retrieves the text content within a specified range.
     *
     * @param begin The starting point of the range where text retrieval should begin.
     * @param end   The ending point of the range where text retrieval should stop.
     * @return The text content within the specified range, or null if the area is invalid.
     */
    public String getText(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        return nativeGetText(ptr, begin, end);
    }

    /**
     * This method retrieves the selectable areas of the text content within the current text area. It can be used to implement text selection functionality.
     *
     * @return A list of selectable areas within the text content, or null if the area is invalid or there are no selectable areas.
     */
    public List<CPDFEditSelection> getCurrentAreaSelections() {
        if (!isValid()) {
            return null;
        }
        // The no-argument form covers the whole area by passing its first and last places to the
        // ranged overload. Null is returned if either place is missing.
        CPDFEditCharItem firstCharPlace = getBeginCharPlace();
        CPDFEditCharItem lastCharPlace = getEndCharPlace();
        if (firstCharPlace != null && lastCharPlace != null) {
            return getCurrentAreaSelections(firstCharPlace.getPlace(), lastCharPlace.getPlace());
        }
        return null;
    }

    /**
     * This method retrieves the selectable areas of the text content within the specified range. It can be used to implement text selection functionality.
     *
     * @param begin The starting point of the range to get selectable areas.
     * @param end   The ending point of the range to get selectable areas.
     * @return A list of selectable areas within the text content, or null if the areas are invalid or there are no selectable areas.
     */
    public List<CPDFEditSelection> getCurrentAreaSelections(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        if (begin == null || end == null) {
            return null;
        }
        // The range is passed through refreshRange first, and only the begin and end it returns
        // are used. A null result from it ends the method with null before any rectangles are
        // requested.
        CPDFEditCharRange editCharRange = refreshRange(begin, end);
        if (editCharRange == null) {
            return null;
        }
        begin = editCharRange.getBegin();
        end = editCharRange.getEnd();

        RectF[] lineRects = getCharsRangeAtPos(begin, end);
        // A null or empty rectangle array gives null, not an empty list, so callers see the same
        // value as for an invalid area.
        if (lineRects == null || lineRects.length == 0) {
            return null;
        }
        List<CPDFEditSelection> selections = new ArrayList<>();
        for (int i = 0, n = lineRects.length; i < n; i++) {
            RectF lineRect = lineRects[i];
            // Each line rectangle is mapped back to characters by hit-testing its left and right
            // edges at the vertical center. The begin and end places of a line therefore come from
            // whatever glyphs lie at those two points.
            CPDFEditCharItem startItem = selectCharItemAtPos(lineRect.left, lineRect.centerY());
            CPDFEditCharItem endItem = selectCharItemAtPos(lineRect.right, lineRect.centerY());
            // A line whose edges hit no character adds no entry. The returned list can then be
            // shorter than the rectangle array. If that line is the first or last one, the begin
            // or end place passed in does not appear in any selection.
            if (startItem == null || endItem == null) {
                continue;
            }
            // Only the first line takes the caller's begin place. The new item keeps the
            // hit-tested low and high points, so the geometry still comes from the glyph at the
            // left edge.
            if (i == 0) {
                // With a single line only this branch runs, so it also takes the end place from
                // the end argument, keeping the hit-tested glyph's low and high points.
                startItem = new CPDFEditCharItem(begin, startItem.getLowPoint(), startItem.getHighPoint());
                if (n == 1) {
                    endItem = new CPDFEditCharItem(end, endItem.getLowPoint(), endItem.getHighPoint());
                }
            } else if (i == n - 1) {
                // The last of several lines takes the caller's end place, again keeping the
                // hit-tested glyph's low and high points.
                endItem = new CPDFEditCharItem(end, endItem.getLowPoint(), endItem.getHighPoint());
            } else {
                // On lines strictly between the first and the last, the start place from the hit
                // test has its char_index set to -1 before it becomes the selection's begin place.
                // The change is written into the place object held by the hit-test result, not
                // into a copy made here.
                startItem.getPlace().char_index = -1;
            }
            CPDFEditSelection selection = new CPDFEditSelection(lineRect);
            selection.setBeginPlace(startItem.getPlace());
            selection.setEndPlace(endItem.getPlace());
            selections.add(selection);
        }

        return selections;
    }

    /**
     * This method retrieves the position of the first character of a section within the text area.
     *
     * @param pageIndex The index of the section.
     * @return The first character item of the specified section, or null if the area is invalid.
     */
    public CPDFEditCharItem getSectionBeginCharPlace(int pageIndex) {
        // The argument is passed as the section index, despite its name.
        if (!isValid()) {
            return null;
        }
        return nativeGetSectionBeginCharPlace(ptr, pageIndex);
    }

    /**
     * This method retrieves the position of the last character of a section within the text area.
     *
     * @param pageIndex The index of the section.
     * @return The last character item of the specified section, or null if the area is invalid.
     */
    public CPDFEditCharItem getSectionEndCharPlace(int pageIndex) {
        if (!isValid()) {
            return null;
        }
        return nativeGetSectionEndCharPlace(ptr, pageIndex);
    }

    /**
     * This method retrieves the selection of the word at a specific point within the text content.
     *
     * @param x The x coordinate of the point.
     * @param y The y coordinate of the point.
     * @return The selection at the specified point, or null if the area is invalid.
     */
    public CPDFEditSelection getSelectionForWordPos(float x, float y) {
        if (!isValid()) {
            return null;
        }
        return nativeGetSelectionForWordPos(ptr, x, y);
    }

    /**
     * This method retrieves the font name of the characters within a given range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return The font name of the specified range, or null if the area is invalid.
     */
    public String getFontNameByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        return nativeGetFontNameByRange(ptr, begin, end);
    }

    /**
     * This method retrieves the font size of the characters within a given range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return The font size of the specified range, or -1 if the area is invalid.
     */
    public float getFontSizeByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return -1;
        }
        return nativeGetFontSizeByRange(ptr, begin, end);
    }

    /**
     * This method retrieves the color of the characters within a given range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return The color of the specified range, or -1 if the area is invalid or no color is available.
     */
    public int getColorByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return -1;
        }
        // Null from native code gives -1. Otherwise the returned components are converted to a
        // color int by ColorUtils.parseColor.
        int[] colors = nativeGetRGBColorByRange(ptr, begin, end);
        if (colors == null) {
            return -1;
        }
        return ColorUtils.parseColor(colors);
    }

    /**
     * This method retrieves the transparency of the characters within a given range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return The transparency (0-255) of the specified range, or -1 if the area is invalid.
     */
    public float getTransparancyByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return -1;
        }
        // The native value is multiplied by 255 to give the 0-255 scale used by the setter, for
        // example 0.5 becomes 127.5. The result is a float and is not rounded.
        return nativeGetTransparencyByRange(ptr, begin, end) * 255f;
    }

    /**
     * This method checks if the characters within a given range are bold.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return true if the specified range is bold, false otherwise.
     */
    public boolean isBoldByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return false;
        }
        return nativeIsBoldByRange(ptr, begin, end);
    }

    /**
     * This method checks if the characters within a given range are italic.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return true if the specified range is italic, false otherwise.
     */
    public boolean isItalicByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return false;
        }
        return nativeIsItalicByRange(ptr, begin, end);
    }

    /**
     * This method retrieves the alignment type of the characters within a given range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return The alignment type of the specified range, or null if the area is invalid or no alignment type is available.
     */
    public PDFEditAlignType getAlignByRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        int type = nativeGetAlignTypeByRange(ptr, begin, end);
        // Native -1 becomes null. Any other unmatched value still maps to left alignment through
        // valueof.
        return type != -1 ? PDFEditAlignType.valueof(type) : null;
    }

    /**
     * This method retrieves the font name of the character at a specific position.
     *
     * @param begin The character position.
     * @return The font name of the specified character, or null if the area is invalid.
     */
    public String getFontName(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return null;
        }
        return nativeGetFontName(ptr, begin);
    }

    /**
     * This method retrieves the font size of the character at a specific position.
     *
     * @param begin The character position.
     * @return The font size of the specified character, or -1 if the area is invalid.
     */
    public float getFontSize(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return -1;
        }
        return nativeGetFontSize(ptr, begin);
    }

    /**
     * This method retrieves the color of the character at a specific position.
     *
     * @param begin The character position.
     * @return The color of the specified character, or -1 if the area is invalid or no color is available.
     */
    public int getColor(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return -1;
        }
        // Same handling as the range variant: null components give -1, and otherwise they are
        // parsed into a color int.
        int[] colors = nativeGetRGBColor(ptr, begin);
        if (colors == null) {
            return -1;
        }
        return ColorUtils.parseColor(colors);
    }

    /**
     * This method retrieves the transparency of the character at a specific position.
     *
     * @param begin The character position.
     * @return The transparency (0-255) of the specified character, or -1 if the area is invalid.
     */
    public float getTransparency(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return -1;
        }
        // Same scaling as the range getter: a native 0.2 is returned as 51.0.
        return nativeGetTransparency(ptr, begin) * 255f;
    }

    /**
     * This method checks if the character at a specific position is bold.
     *
     * @param begin The character position.
     * @return true if the specified character is bold, false otherwise.
     */
    public boolean isBold(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return false;
        }
        return nativeIsBold(ptr, begin);
    }

    /**
     * This method checks if the character at a specific position is italic.
     *
     * @param begin The character position.
     * @return true if the specified character is italic, false otherwise.
     */
    public boolean isItalic(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return false;
        }
        return nativeIsItalic(ptr, begin);
    }

    /**
     * This method retrieves the alignment type of the character at a specific position.
     *
     * @param begin The character position.
     * @return The alignment type of the specified character, or null if the area is invalid or no alignment type is available.
     */
    public PDFEditAlignType getAlign(CPDFEditCharPlace begin) {
        if (!isValid()) {
            return null;
        }
        int type = nativeGetAlignType(ptr, begin);
        // Same mapping as the range variant: native -1 gives null, and other unknown codes give
        // left alignment.
        return type != -1 ? PDFEditAlignType.valueof(type) : null;
    }

    /**
     * This method sets the transparency of the specified character range.
     *
     * @param begin The starting point of the range to be set.
     * @param end   The ending point of the range to be set.
     * @param alpha The transparency, which is a value between 0 and 255, where 0 is fully transparent and 255 is fully opaque.
     */
    public void setCharsTransparancy(CPDFEditCharPlace begin, CPDFEditCharPlace end, float alpha) {
        if (!isValid()) {
            return;
        }
        // Divides by 255 in float arithmetic, because alpha is a float. For example 255 is sent as
        // 1.0 and 127.5 as 0.5, which matches what the getters scale back up.
        nativeSetCharsTransparency(ptr, begin, end, alpha / 255);
    }

    /**
     * This method makes the specified character range italic.
     *
     * @param begin The starting point of the range to be made italic.
     * @param end   The ending point of the range to be made italic.
     * @return true if the characters were successfully made italic, false otherwise.
     */
    public boolean setCharsFontItalic(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return false;
        }
        return nativeSetCharsFontItalic(ptr, begin, end);
    }

    /**
     * This method clears the italic formatting from the specified character range.
     *
     * @param begin The starting point of the range to be cleared.
     * @param end   The ending point of the range to be cleared.
     * @return true if the italic formatting was successfully cleared, false otherwise.
     */
    public boolean clearCharsFontItalic(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return false;
        }
        return nativeClearCharsFontItalic(ptr, begin, end);
    }

    /**
     * This method sets the stroke width of the specified character range.
     *
     * @param begin  The starting point of the range to be set.
     * @param end    The ending point of the range to be set.
     * @param width The stroke width to be set.
     * @return true if the stroke width was successfully set, false otherwise.
     */
    public boolean setCharsFontStrokeWidth(CPDFEditCharPlace begin, CPDFEditCharPlace end, int width) {
        if (!isValid()) {
            return false;
        }
        return nativeSetCharsFontStrokeWidth(ptr, begin, end, width);
    }

    /**
     * This method sets the rendering mode of the specified character range.
     *
     * @param begin The starting point of the range to be set.
     * @param end   The ending point of the range to be set.
     * @param mode  The rendering mode to be set.
     * @return true if the rendering mode was successfully set, false otherwise.
     */
    public boolean setCharsFontRederingMode(CPDFEditCharPlace begin, CPDFEditCharPlace end, PDFEditTextRenderingMode mode) {
        if (!isValid()) {
            return false;
        }
        // Only the enum's numeric type reaches native code, so a null mode throws before the call.
        return nativeSetCharsFontRederingMode(ptr, begin, end, mode.type);
    }

    /**
     * This method sets the font color of the specified character range.
     *
     * @param begin The starting point of the range to be set.
     * @param end   The ending point of the range to be set.
     * @param color The font color to be set.
     */
    public void setCharsFontColor(CPDFEditCharPlace begin, CPDFEditCharPlace end, int color) {
        if (!isValid()) {
            return;
        }
        // Only the first three components are sent, so any alpha held in the color int does not
        // reach this call. Transparency is set separately through setCharsTransparancy.
        float[] rgb = ColorUtils.toFloatArray(color);
        // Each component from toFloatArray is multiplied by 255 before the native call, so a
        // component of 0.5 is sent as 127.5. The native call's boolean result is dropped.
        nativeSetCharsFontColor(ptr, begin, end, rgb[0] * 255, rgb[1] * 255, rgb[2] * 255);
    }

    /**
     * This method sets the font size of the specified character range.
     *
     * @param begin The starting point of the range to be set.
     * @param end   The ending point of the range to be set.
     * @param size  The font size to be set.
     * @return An array of RectF objects representing the updated areas of the document,
     * or null if the font size was not successfully set.
     */
    public RectF[] setCharsFontSize(CPDFEditCharPlace begin, CPDFEditCharPlace end, float size) {
        if (!isValid()) {
            return null;
        }
        // The rectangles come straight from native code. Null stands for both an invalid area and
        // a failed native call.
        return nativeSetCharsFontSize(ptr, begin, end, size);
    }

    /**
     * This method replaces the font of the specified character range with a native TrueType font.
     *
     * @param begin The starting point of the range to be replaced.
     * @param end   The ending point of the range to be replaced.
     * @param path  The path to the native TrueType font file.
     * @return true if the font was successfully replaced, false otherwise.
     */
    public boolean setFontFromNativeTrueTypeFont(CPDFEditCharPlace begin, CPDFEditCharPlace end, String path) {
        if (!isValid()) {
            return false;
        }
        return nativeSetFontFromNativeTrueTypeFont(ptr, begin, end, path);
    }

    /**
     * This method inserts text into the document at the specified location.
     *
     * @param place The location where the text should be inserted.
     * @param text  The text to be inserted.
     * @return A CPDFEditCharItem object representing the inserted text, or null if the text was not successfully inserted.
     */
    public CPDFEditCharItem insertText(CPDFEditCharPlace place, String text) {
        if (!isValid()) {
            return null;
        }
        return nativeInsertText(ptr, place, text);
    }

    /**
     * This method inserts a range of text into the document at the specified locations.
     *
     * @param begin The starting point of the range to be inserted.
     * @param end   The ending point of the range to be inserted.
     * @param text  The text to be inserted.
     * @return A CPDFEditCharItem object representing the inserted text, or null if the text was not successfully inserted.
     */
    public CPDFEditCharItem insertTextRange(CPDFEditCharPlace begin, CPDFEditCharPlace end, String text) {
        if (!isValid()) {
            return null;
        }
        return nativeInsertTextRange(ptr, begin, end, text);
    }

    /**
     * This method performs a specific action on a document based on the provided character position and action type.
     *
     * @param charPlace The character position where the action should be performed.
     * @param action    The action to be performed.
     * @return A CPDFEditCharItem object representing the result of the action, or null if the action was not successfully performed.
     */
    public CPDFEditCharItem onAction(CPDFEditCharPlace charPlace, Action action) {
        if (!isValid()) {
            return null;
        }
        // Native action codes are 1 to 5 in the enum's declared order: back 1, left 2, right 3, up
        // 4, down 5. DO_BACK, and also a null action, fall through to the default of 1, since the
        // checks use == and never dereference the action.
        int type = 1;
        if (action == Action.DO_LEFT) {
            type = 2;
        } else if (action == Action.DO_RIGHT) {
            type = 3;
        } else if (action == Action.DO_UP) {
            type = 4;
        } else if (action == Action.DO_DOWN) {
            type = 5;
        }
        return nativeDoAction(ptr, charPlace, type);
    }

    /**
     * This method sets the text alignment of the specified text area.
     *
     * @param begin     The starting point of the range to be aligned.
     * @param end       The ending point of the range to be aligned.
     * @param alignType The alignment type to be set.
     */
    public void setAligningSection(CPDFEditCharPlace begin, CPDFEditCharPlace end, PDFEditAlignType alignType) {
        if (!isValid()) {
            return;
        }
        // A null alignType throws here, because its type field is read before the native call. The
        // native boolean result is dropped.
        nativeSetAligningSection(ptr, begin, end, alignType.type);
    }

    /**
     * This method sets the text alignment of the specified block.
     *
     * @param alignType The alignment type to be set.
     */
    public void setAligningBlock(int alignType) {
        if (!isValid()) {
            return;
        }
        // The raw int goes to native code unchecked. Its values are not tied to PDFEditAlignType
        // here.
        nativeSetAligningBlock(ptr, alignType);
    }

    /**
     * This method deletes the specified character range from the document.
     *
     * @param begin The starting point of the range to be deleted.
     * @param end   The ending point of the range to be deleted.
     * @return A CPDFEditCharItem object representing the deleted text, or null if the text was not successfully deleted.
     */
    public CPDFEditCharItem deleteText(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        return nativeDeleteChars(ptr, begin, end);
    }

    /**
     * This method sets the frame of the text area.
     *
     * @param frame     The new frame of the text area.
     * @param needApply Whether to apply the new frame immediately.
     * @return true if the frame was successfully set, false otherwise.
     */
    public boolean setFrame(RectF frame, boolean needApply) {
        // Delegates with needResetAno set to true.
        return setFrame(frame, needApply, true);
    }

    /**
     * This method sets the frame of the text area.
     *
     * @param frame        The new frame of the text area.
     * @param needApply    Whether to apply the new frame immediately.
     * @param needResetAno Flag passed to the native frame update.
     * @return true if the frame was successfully set, false otherwise.
     */
    public boolean setFrame(RectF frame, boolean needApply, boolean needResetAno) {
        if (isValid() && frame != null) {
            // The cached frame is created lazily and then filled with set(). Later changes to the
            // caller's RectF therefore do not reach the cache.
            if (this.frame == null) {
                this.frame = new RectF();
            }
            // The cache is updated before, and regardless of, the native call. If the native
            // update fails and returns false, the cached frame still holds the new values.
            this.frame.set(frame);
            if (needApply) {
                return nativeSetFrame(ptr, frame.left, frame.top, frame.right, frame.bottom, needResetAno);
            }
            // When needApply is false, only the Java-side cache changes and true is returned
            // without touching the native frame.
            return true;
        }
        return false;
    }

    /**
     * This method returns the frame of the text area.
     *
     * @param refresh Whether to refresh the frame.
     * @return The frame of the text area.
     */
    public RectF getFrame(boolean refresh) {
        if (!isValid()) {
            return null;
        }
        // The native frame is fetched only on first use or when refresh is requested. The cached
        // instance itself is returned, so a caller that mutates it changes the cache. A null from
        // native code is cached too, and is fetched again on the next call.
        if (frame == null || refresh) {
            frame = nativeGetFrame(ptr);
        }
        return frame;
    }

    /**
     * This method refreshes the text range of the text area.
     *
     * @param begin The starting point of the range to be refreshed.
     * @param end   The ending point of the range to be refreshed.
     * @return A CPDFEditCharRange object representing the refreshed text range, or null if the text was not successfully refreshed.
     */
    public CPDFEditCharRange refreshRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        return nativeRefreshRange(ptr, begin, end);
    }

    /**
     * This method selects a character item at the specified position.
     *
     * @param x The x-coordinate of the position.
     * @param y The y-coordinate of the position.
     * @return A CPDFEditCharItem object representing the selected character item, or null if no character item was selected.
     */
    public CPDFEditCharItem selectCharItemAtPos(float x, float y) {
        if (!isValid()) {
            return null;
        }
        return nativeSelectCharItemAtPos(ptr, x, y);
    }

    /**
     * This method returns the line rectangles covered by a given character range.
     *
     * @param begin The starting point of the range.
     * @param end   The ending point of the range.
     * @return An array of rectangles, or null if the area is invalid.
     */
    public RectF[] getCharsRangeAtPos(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        if (!isValid()) {
            return null;
        }
        return nativeGetCharsRangeAtPos(ptr, begin, end);
    }

    /**
     * This method returns the position of the first character in the text area.
     *
     * @return A CPDFEditCharItem object representing the position of the first character, or null if the area is invalid.
     */
    public CPDFEditCharItem getBeginCharPlace() {
        if (!isValid()) {
            return null;
        }
        return nativeGetBeginCharPlace(ptr);
    }


    /**
     * This method returns the position of the last character in the text area.
     *
     * @return A CPDFEditCharItem object representing the position of the last character, or null if the area is invalid.
     */
    public CPDFEditCharItem getEndCharPlace() {
        if (!isValid()) {
            return null;
        }
        return nativeGetEndCharPlace(ptr);
    }

    /**
     * This method returns the character item at the specified position.
     *
     * @param place A CPDFEditCharPlace object representing the position of the character.
     * @return A CPDFEditCharItem object representing the character item, or null if the area is invalid.
     */
    public CPDFEditCharItem getEditCharItemFromPlace(CPDFEditCharPlace place) {
        if (!isValid()) {
            return null;
        }
        return nativeGetEditCharItem(ptr, place);
    }

    /**
     * This method checks if the text area is empty.
     *
     * @return true if the text area is invalid or has no text, false otherwise.
     */
    public boolean isEmptyArea() {
        if (!isValid()) {
            return true;
        }
        // An invalid area counts as empty, and so does an area whose text is null because a begin
        // or end place could not be found.
        if (TextUtils.isEmpty(getAllText())) {
            return true;
        }
        return false;
    }


    public int getSectionCount() {
        // -1 marks an invalid area, and is never a count returned by native code from this method.
        if (!isValid()) {
            return -1;
        }
        return nativeGetSectionCount(ptr);
    }


    public void release() {
        if (!isValid()) {
            return;
        }
        // The handle is zeroed after the native release so this object no longer holds it. A
        // second release call then depends on isValid to stop before the native call.
        nativeRelease(ptr);
        ptr = 0;
    }

    public CPDFEditCharRange replaceText(CPDFEditCharRange range, String text) {
        if (!isValid()) {
            return null;
        }
        // A null range returns null without calling native code.
        if (range == null) {
            return null;
        }
        // A null replacement text is sent to native code as an empty string, so native code never
        // receives null here.
        if (text == null) {
            text = "";
        }
        // The native replace runs while holding CPDFEditPage.lockObj, so it cannot overlap with
        // other code that locks on that object. The other native calls in this class do not take
        // this lock.
        synchronized (CPDFEditPage.lockObj) {
            return nativeReplaceText(ptr, range, text);
        }
    }


    private native boolean nativeIsBoldByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native boolean nativeIsItalicByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native RectF[] nativeGetCharsRangeAtPos(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native float nativeGetFontSizeByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native float nativeGetFontSize(long nativePtr, CPDFEditCharPlace begin);

    private native CPDFEditCharItem nativeGetEndCharPlace(long nativePtr);

    private native CPDFEditCharItem nativeGetBeginCharPlace(long nativePtr);


    private native float nativeGetTransparencyByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native float nativeGetTransparency(long nativePtr, CPDFEditCharPlace begin);

    private native CPDFEditSelection nativeGetSelectionForWordPos(long nativePtr, float x, float y);

    private native int[] nativeGetRGBColorByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native int[] nativeGetRGBColor(long nativePtr, CPDFEditCharPlace begin);

    private native int nativeGetAlignTypeByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native int nativeGetAlignType(long nativePtr, CPDFEditCharPlace begin);

    private native String nativeGetFontNameByRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native String nativeGetFontName(long nativePtr, CPDFEditCharPlace begin);

    private native int nativeGetSectionCount(long nativePtr);

    private native CPDFEditCharItem nativeGetSectionBeginCharPlace(long nativePtr, int pageIndex);

    private native CPDFEditCharItem nativeGetSectionEndCharPlace(long nativePtr, int pageIndex);

    private native boolean nativeIsBold(long nativePtr, CPDFEditCharPlace begin);

    private native boolean nativeIsItalic(long nativePtr, CPDFEditCharPlace begin);

    private native boolean nativeSetCharsTransparency(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, float value);

    private native boolean nativeSetCharsFontItalic(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native boolean nativeClearCharsFontItalic(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native boolean nativeSetCharsFontStrokeWidth(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, int width);

    private native boolean nativeSetCharsFontRederingMode(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, int mode);

    private native boolean nativeSetCharsFontColor(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, float red, float green, float blue);

    private native RectF[] nativeSetCharsFontSize(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, float size);

    private native boolean nativeSetFontFromNativeTrueTypeFont(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, String path);

    private native CPDFEditCharItem nativeInsertText(long nativePtr, CPDFEditCharPlace place, String text);

    private native CPDFEditCharItem nativeInsertTextRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, String text);

    private native CPDFEditCharItem nativeDoAction(long nativePtr, CPDFEditCharPlace charPlace, int action);

    private native boolean nativeSetAligningSection(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end, int align);

    private native boolean nativeSetAligningBlock(long nativePtr, int align);

    private native CPDFEditCharItem nativeDeleteChars(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native boolean nativeSetFrame(long nativePtr, float left, float top, float right, float bottom, boolean needResetAno);

    private native CPDFEditCharRange nativeRefreshRange(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native CPDFEditCharItem nativeSelectCharItemAtPos(long nativePtr, float x, float y);

    private native String nativeGetText(long nativePtr, CPDFEditCharPlace begin, CPDFEditCharPlace end);

    private native CPDFEditCharItem nativeGetEditCharItem(long nativePtr, CPDFEditCharPlace begin);

    private native RectF nativeGetFrame(long nativePtr);

    private native boolean nativeRelease(long nativePtr);

    private native CPDFEditCharRange nativeReplaceText(long nativePtr, CPDFEditCharRange range, String text);


}
