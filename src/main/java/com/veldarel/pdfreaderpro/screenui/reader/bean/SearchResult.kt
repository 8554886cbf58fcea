/*
 * Builds a short highlighted text snippet around one search match on a PDF page. The init block
 * widens the match's range, reads that text from the page, removes newlines and lowercases it.
 * highlightMatches then marks every occurrence of the lowercased keyword with a background color.
 * highlight stays null when noContext is true or the range, page or text is null.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan

import androidx.core.content.ContextCompat

import com.briribex.kmpdfkit.page.KMPDFTextPage
import com.briribex.kmpdfkit.page.TextRange
import com.veldarel.pdfreaderpro.R

import java.util.Locale
import java.util.regex.Pattern

class SearchResult(
    private val context: Context?,
    val index: Int,
    private val keyword: String,
    page: KMPDFTextPage?,
    range: TextRange?,
    val pageNumber: Int,
    val noContext: Boolean
) {
    var highlight: SpannableStringBuilder? = null

    init {
        if (!noContext && range != null) {
            // take up to 20 characters of context on each side of the match
            var start = range.location - 20
            var length: Int
            if (start > 0) {
                length = range.length + 40
            } else {
                // When the match starts near the page start, the missing left context is
                // subtracted. For example, location 5 and length 3 give start -15, so length
                // becomes 28 from offset 0.
                length = range.length + 40 + start
                start = 0
            }
            val cellRange = TextRange(start, length)
            page?.getText(cellRange)?.replace("\n", "")?.lowercase(Locale.US)?.let { highlight = highlightMatches(it,  keyword.lowercase(Locale.US)) }
        }
    }

    private fun highlightMatches(
        text: String,
        pattern: String,
    ): SpannableStringBuilder {
        val searchSpannable = SpannableStringBuilder(text)
        // Quoting makes the keyword match literally, so regex characters in it have no special
        // meaning.
        val p = Pattern.compile(Pattern.quote("" + pattern))
        val m = p.matcher(text)
        // Without a context, the span color is 0, which is fully transparent in ARGB.
        val color = context?.let { ContextCompat.getColor(it, R.color.search_highlight) }?:0
        while (m.find()) {
            searchSpannable.setSpan(BackgroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return searchSpannable
    }
}
