/*
 * Returns a SpannableString copy of a text where each case-insensitive match of a keyword gets a
 * colour from a resource.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Marks every occurrence of a search keyword in a text. */
object TextHighlightUtil {
    /** [text] with each case-insensitive occurrence of [keyword] in the colour [colorRes]. */
    @JvmStatic
    fun highlight(text: String?, context: Context, keyword: String?, @ColorRes colorRes: Int): CharSequence {
        // A null text yields an empty result, never null.
        val spannable = SpannableString(text ?: "")
        if (keyword.isNullOrEmpty()) return spannable
        val color = ContextCompat.getColor(context, colorRes)
        var index = spannable.indexOf(keyword, ignoreCase = true)
        while (index >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching again from the end of the match keeps spans from overlapping: "aa" in
            // "aaa" marks only 0..2, and "cat" in "Cat cat" marks 0..3 and 4..7.
            index = spannable.indexOf(keyword, index + keyword.length, ignoreCase = true)
        }
        return spannable
    }
}
