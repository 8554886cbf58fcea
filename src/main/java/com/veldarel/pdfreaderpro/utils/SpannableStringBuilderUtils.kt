package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.AbsoluteSizeSpan
import android.graphics.Typeface
import androidx.annotation.ColorRes

object SpannableStringBuilderUtils {

    /**
     * Links only the first occurrence of selectedText. It must occur in the builder, or indexOf
     * gives -1 and setSpan rejects the range.
     */
    fun appendClickableLink(context: Context, stringBuilder: SpannableStringBuilder, @ColorRes color: Int, url: String, selectedText: String) {
        val start = stringBuilder.toString().indexOf(selectedText)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        stringBuilder.setSpan(ColoredUrlSpan(context, url, color), start, start + selectedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private class URLSpanNoUnderLine protected constructor() : URLSpan(null as String?) {
        /**
         * Keeps the base link styling but drops the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /** Sets span over the first occurrence of token; a token not in the builder is left alone. */
    fun setSpanBetweenTokens(stringBuilder: SpannableStringBuilder, span: Any, token: String) {
        val start = stringBuilder.indexOf(token)
        if (start < 0) return
        stringBuilder.setSpan(span, start, start + token.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Strikes through the last occurrence of token (the regular price after the offer price). */
    fun addStrikethrough(stringBuilder: SpannableStringBuilder, token: String) {
        val start = stringBuilder.lastIndexOf(token)
        if (start < 0) return
        stringBuilder.setSpan(StrikethroughSpan(), start, start + token.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Shows the first occurrence of word in bold at sizeDp. */
    fun setWordsBold(stringBuilder: SpannableStringBuilder, sizeDp: Int, word: String) {
        val start = stringBuilder.indexOf(word)
        if (start < 0) return
        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(AbsoluteSizeSpan(sizeDp, true), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
