/*
 * Builds each result row's snippet once, at construction, from the page text around the match.
 */
package unnamed

import android.content.Context
import com.bririzo.core.page.CPDFTextPage
import com.bririzo.core.page.CPDFTextRange
import kotlin.math.max
import kotlin.math.min

/**
 * One row of the search result list: a page header ([isHeader]) or a match ([textRange], the
 * [rangeIndex]-th on page [pageIndex]) with the text around it.
 */
class SearchTextInfo(
    context: Context?,
    val pageIndex: Int,
    val keyword: String,
    textPage: CPDFTextPage?,
    val textRange: CPDFTextRange?,
    val rangeIndex: Int,
    val isHeader: Boolean
) {
    /** The match with up to [CONTEXT_CHARS] characters on each side; null for a header. */
    val text: String? = if (textPage == null || textRange == null) null else {
        // For a 5-char match at 50 on a 60-char page: start 30 and end min(60, 75) = 60, so chars
        // 30..59 are taken; a match at 5 starts at 0.
        val start = max(0, textRange.location - CONTEXT_CHARS)
        val end = min(textPage.countChars, textRange.location + textRange.length + CONTEXT_CHARS)
        // Newlines become spaces so the snippet stays on one line; a null from getText leaves text
        // null.
        textPage.getText(CPDFTextRange(start, max(0, end - start)))?.replace('\n', ' ')
    }

    private companion object {
        const val CONTEXT_CHARS = 20
    }
}
