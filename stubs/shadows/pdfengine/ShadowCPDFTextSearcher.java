/*
 * A searcher keeps the page text, keyword and resume position, lowercasing both unless
 * case-sensitive. Each next call resumes after the previous hit, skips hits not bounded by
 * non-alphanumerics when whole-word is set, and close drops the text so later calls return null.
 */
package pdfengine;

import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSearcher;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFTextSearcher: finds a keyword in a page's TextLayer, hit by hit. */
@Implements(CPDFTextSearcher.class)
public class ShadowCPDFTextSearcher {

    private static final class Search {
        String text;
        String keyword;
        boolean wholeWord;
        int position;
    }

    @Implementation
    protected long nativeInit() {
        return Engine.put(new Search());
    }

    @Implementation
    protected boolean nativeRelease(long searcherPtr) {
        return Engine.remove(searcherPtr) != null;
    }

    @Implementation
    protected boolean nativeFindStart(long searcherPtr, long textPagePtr, String keyword,
            int options, int startIndex) {
        Object s = Engine.get(searcherPtr);
        Object l = Engine.get(textPagePtr);
        if (!(s instanceof Search) || !(l instanceof TextLayer)) {
            return false;
        }
        Search search = (Search) s;
        boolean caseSensitive = (options & CPDFTextSearcher.PDFSearchOptions.PDFSearchCaseSensitive) != 0;
        String text = ((TextLayer) l).text.toString();
        search.text = caseSensitive ? text : text.toLowerCase(Locale.ROOT);
        search.keyword = caseSensitive ? keyword : keyword.toLowerCase(Locale.ROOT);
        search.wholeWord = (options & CPDFTextSearcher.PDFSearchOptions.PDFSearchMatchWholeWord) != 0;
        search.position = startIndex;
        return true;
    }

    @Implementation
    protected CPDFTextRange nativeFindNext(long searcherPtr) {
        Object s = Engine.get(searcherPtr);
        if (!(s instanceof Search) || ((Search) s).text == null) {
            return null;
        }
        Search search = (Search) s;
        while (true) {
            int at = search.text.indexOf(search.keyword, search.position);
            if (at < 0) {
                return null;
            }
            search.position = at + Math.max(1, search.keyword.length());
            if (!search.wholeWord || (isBoundary(search.text, at - 1)
                    && isBoundary(search.text, at + search.keyword.length()))) {
                return new CPDFTextRange(at, search.keyword.length());
            }
        }
    }

    private static boolean isBoundary(String text, int index) {
        return index < 0 || index >= text.length() || !Character.isLetterOrDigit(text.charAt(index));
    }

    @Implementation
    protected boolean nativeFindClose(long searcherPtr) {
        Object s = Engine.get(searcherPtr);
        if (s instanceof Search) {
            ((Search) s).text = null;
            return true;
        }
        return false;
    }
}
