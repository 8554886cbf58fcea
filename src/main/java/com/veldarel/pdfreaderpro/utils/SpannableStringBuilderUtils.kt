package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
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
}
