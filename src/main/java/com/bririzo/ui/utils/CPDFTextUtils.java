/*
 * Copies text to and from the system clipboard, and measures the box a multi-line text takes with
 * a given font and size.
 */
package com.bririzo.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.bririzo.core.annotation.CPDFTextAttribute;

/**
 * Text helpers of the reader: the clipboard, and the area a text takes on a page.
 */
public class CPDFTextUtils {

    public static void setClipData(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Null text is stored as an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
        }
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String getClipData(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip() == null
                || clipboard.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns non-text items of the first clip entry into text.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * The rectangle the text takes when written from point (its top-left) in the given font and
     * size: as wide as its widest line, one line height per line.
     */
    public static RectF measureTextArea(View view, String fontName, float fontSize, PointF point, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        // Without a view, a font name or a typeface for it, the paint keeps the default typeface.
        if (view != null && fontName != null) {
            Typeface typeface = CPDFTextAttribute.FontNameHelper.getTypeface(view.getContext(), fontName);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
        // The limit of -1 keeps trailing empty lines, so "a\n" counts as two lines and a trailing
        // newline adds a line of height.
        String[] lines = (text == null ? "" : text).split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Line height is descent minus ascent (ascent is negative): e.g. ascent -20 and descent 5
        // give 25 per line, so three lines are 75 tall.
        float height = (metrics.descent - metrics.ascent) * lines.length;
        // A null point places the box at the origin.
        float x = point == null ? 0 : point.x;
        float y = point == null ? 0 : point.y;
        return new RectF(x, y, x + width, y + height);
    }
}
