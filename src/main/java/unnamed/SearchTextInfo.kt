package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import com.bririzo.core.page.CPDFTextPage
import com.bririzo.core.page.CPDFTextRange
import com.veldarel.pdfreaderpro.R
import java.util.Locale
import java.util.regex.Pattern

/**
 * One row of the reader's search results: a page header (isHeader) or one match on a page, shown as
 * the match with up to 20 characters on each side and every occurrence of the keyword highlighted.
 * rangeIndex is the match's index among the page's results, as the text searcher counts them.
 */
class SearchTextInfo(
    private val context: Context?,
    val pageIndex: Int,
    private val keyword: String,
    textPage: CPDFTextPage?,
    val textRange: CPDFTextRange?,
    val rangeIndex: Int,
    val isHeader: Boolean
) {
    var text: CharSequence? = null

    init {
        if (!isHeader && textRange != null) {
            var start = textRange.location - 20
            val length: Int
            if (start > 0) {
                length = textRange.length + 40
            } else {
                length = textRange.length + 40 + start
                start = 0
            }
            textPage?.getText(CPDFTextRange(start, length))?.replace("\n", "")?.let {
                text = highlightMatches(it, keyword)
            }
        }
    }

    private fun highlightMatches(text: String, pattern: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        val m = Pattern.compile(Pattern.quote(pattern.lowercase(Locale.US))).matcher(text.lowercase(Locale.US))
        val color = context?.let { ContextCompat.getColor(it, R.color.search_highlight) } ?: 0
        while (m.find()) {
            spannable.setSpan(BackgroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
