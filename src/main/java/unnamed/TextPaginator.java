/*
 * Lays out reading pages from the paged text in source, one page per call. layoutNextPage fills a
 * page forward from a source page and character offset, and layoutPreviousPage fills the page
 * ending just before such a position by walking source pages backward. Both cut text into lines
 * with a breakLine helper that calls TextMeasurer.measure repeatedly, and createChunk turns each
 * measured run into a TextLine of TextChar items. A page first fills to maxLines lines and is then
 * trimmed to the padded height when extra spacing is set.
 */
package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextPaginator implements Paginator {

    /**
     * Read afresh on every layout call for the text source, page params, paint and layout gap.
     */
    private Metadata source;

    public TextPaginator(Metadata source) {
        this.source = source;
    }

    /**
     * Splits the first lineLength characters of text (clamped to its length) into measured lines.
     * When result[1] is 1, the first result[0] characters are cut off and the rest is measured
     * again; otherwise the rest becomes the last line. Example: a 10-character text with
     * lineLength 10 and fits of 4, 4, then all gives lines at offsets 0, 4 and 8, and the last one
     * is marked as the end.
     */
    private List<TextLine> breakLineByLength(String text, int pageIndex, int lineLength, float fontSize, float scale, Paint defaultPaint) {
        List<TextLine> chunks = new ArrayList<>();

        if (text.length() != 0 && lineLength > 0) {
            if (lineLength >= text.length())
                lineLength = text.length();

            String realLine;
            int delta, lineWidth = 0, i;

            if (lineLength > 0) {
                realLine = text.substring(0, lineLength);
            } else {
                return chunks;
            }

            while (realLine.length() > 0) {
                float[] result = TextMeasurer.measure(realLine, fontSize, scale, defaultPaint);
                delta = (int) result[0];
                if (result[1] == 1.0F) {
                    String chunkText = realLine.substring(0, delta);
                    TextLine line = createChunk(chunkText, pageIndex, lineWidth, result);
                    i = delta;
                    lineWidth += i;
                    if (line != null)
                        chunks.add(line);
                    realLine = realLine.substring(chunkText.length());
                } else {
                    TextLine line = createChunk(realLine, pageIndex, lineWidth, result);
                    // The end mark is set only when the whole text was taken and this line reaches
                    // its last character, so a shorter prefix never gets it.
                    if (lineLength == text.length() && realLine.length() + lineWidth >= text.length())
                        line.setEnd(true);
                    chunks.add(line);
                    break;
                }
            }

        }

        return chunks;
    }

    /**
     * Breaks the text into lines, starting at the given offset.
     */
    private List<TextLine> breakLineFromOffset(String text, int pageIndex, int offset, float fontSize, float scale, Paint defaultPaint) {
        List<TextLine> chunks = new ArrayList<>();
        // Negative offsets start at the beginning, and an offset at or past the end gives no
        // lines.
        if (offset < 0) offset = 0;

        if (offset >= text.length()) {
            return chunks;
        }

        if (text.length() > 0) {
            String realLine = text.substring(offset);
            // lineWidth counts characters, not pixels: it starts at offset and grows by each cut's
            // length, so it is always the text index of realLine's first character.
            int lineWidth = offset;
            while (realLine.length() > 0) {
                float[] result = TextMeasurer.measure(realLine, fontSize, scale, defaultPaint);
                if (result[1] == 1.0F) {
                    int newWidth = (int) result[0];
                    TextLine line = createChunk(realLine.substring(0, newWidth), pageIndex, lineWidth, result);
                    lineWidth += newWidth;

                    if (line != null)
                        chunks.add(line);

                    realLine = realLine.substring(newWidth);

                } else {
                    TextLine line = createChunk(realLine, pageIndex, lineWidth, result);
                    // By that invariant, realLine plus lineWidth spans the whole text, so this
                    // last line is marked as the end of the source page.
                    if (realLine.length() + lineWidth >= text.length())
                        line.setEnd(true);

                    chunks.add(line);
                    break;
                }
            }

        }
        return chunks;
    }

    /**
     * Returns null for null or empty input, and callers skip it. lineWidth here is the starting
     * character offset and grows by one per character.
     */
    private TextLine createChunk(String realLine, int pageIndex, int lineWidth, float[] result) {
        TextLine line = null;
        if (realLine != null && realLine.length() > 0) {
            line = new TextLineImpl();
            int index = 2;
            // Characters are classified as wide, then symbol, then plain. Widths are read from
            // result starting at index 2, so result must hold two leading values plus one width
            // per character.
            for (char c : realLine.toCharArray()) {
                TextChar t = CharClassifier.isWide(c)
                        ? new WideTextChar(c) : (CharClassifier.isSymbol(c) ? new SymbolTextChar(c) : new TextChar(c));
                t.pageIndex = pageIndex;
                t.offset = lineWidth;
                t.width = result[index];
                line.add(t);
                index++;
                lineWidth++;
            }
        }
        return line;
    }

    /**
     * Builds the page ending just before (pageIndex, startOffset) by gathering lines backward
     * across earlier source pages until maxLines is reached or page 0 is passed. Returns null
     * without a text source or when the resulting index is out of range.
     */
    @Override
    public Page layoutPreviousPage(int pageIndex, int startOffset) {
        TextSource src = source.getTextSource();
        PageParams params = source.getPageParams();
        int maxLines;
        int pageHeight;
        float fontSize;
        float scale;
        int pageCount;
        int offset = startOffset;
        int index = pageIndex;
        Page page;
        int lineHeight, lineSpacingExtra;

        if (src == null)
            return null;

        maxLines = params.maxLines;
        pageHeight = params.height;

        lineHeight = (int) params.lineHeight;

        pageCount = src.getPageCount();
        fontSize = source.getPageParams().scaleX;
        scale = source.getPageParams().scaleY;
        String pageText;

        // An offset of 0 means the previous page ends with the previous source page
        if (offset == 0) {
            index = index - 1;
            offset = 0;
        }

        if (index >= pageCount || index < 0)
            return null;

        page = new TextPage();


        int usedHeight = 0;

        pageHeight = pageHeight - params.paddingTop - params.paddingBottom;

        lineSpacingExtra = params.extraSpacing;

        while (page.getLineCount() < maxLines && index >= 0) {
            List<TextLine> lines;
            pageText = src.getPageText(index);

            if (pageText != null && pageText.length() > 0) {
                if (offset == 0) {
                    // Offset 0 stands for the end of this source page, so its whole text is
                    // broken. Starting from (3, 0), all of page 2 is laid out first.
                    offset = pageText.length();
                }

                lines = breakLineByLength(pageText, index, offset, fontSize, scale,
                        source.getPaintHolder().paint);
                if (lines.size() > 0) {
                    // Lines go in last to first, so when maxLines cuts in, the lines nearest the
                    // start position stay and the earliest ones are dropped.
                    for (int i = lines.size() - 1; i >= 0; i--) {
                        page.addLine(lines.get(i));
                        if (page.getLineCount() >= maxLines) {
                            page.setFull(true);
                            break;
                        }
                    }
                }
            }

            offset = 0;
            index--;

        }

        // Lines were collected in reverse, so a page whose isReverse is true has them flipped
        // back. The same flip is repeated after trimming.
        if (page.isReverse()) {
            Collections.reverse(page.getLines());
        }

        // Height trimming runs only when extra spacing and a line height are set, a line fits the
        // padded height and the page has lines. Otherwise maxLines alone limits the page.
        if (lineSpacingExtra > 0 && lineHeight > 0 && pageHeight > lineHeight && page.getLineCount() > 0) {
            usedHeight = params.paddingTop;
            List<TextLine> finalLines = new ArrayList<>();
            int debugDeltaY = source.getLayoutSpec().gap;
            for(int i = page.getLineCount() - 1; i >= 0; i --) {
                TextLine line = page.getLine(i);
                // The line at the highest index is always kept and costs only the layout gap, not
                // a full line height.
                if (i == page.getLineCount() - 1) {
                    finalLines.add(line);
                    usedHeight += debugDeltaY;
                } else if (usedHeight + lineHeight > pageHeight) {
                    page.setFull(true);
                    if (usedHeight + debugDeltaY <= pageHeight)
                        finalLines.add(line);
                    break;
                } else {
                    finalLines.add(line);
                    usedHeight += lineHeight;
                    if (line.isBreakable()) {
                        usedHeight += lineSpacingExtra;
                    }
                }
            }
            if (usedHeight >= pageHeight) {
                page.setFull(true);
            }
            page.setLines(finalLines);
            if (page.isReverse()) {
                Collections.reverse(page.getLines());
            }
        }

        return page;
    }

    /**
     * Builds the page starting at (pageIndex, startOffset), running on into later source pages
     * until maxLines lines are gathered or the pages run out. Returns null without a text source
     * or when the index is out of range.
     */
    @Override
    public Page layoutNextPage(int pageIndex, int startOffset) {
        TextSource src = source.getTextSource();
        PageParams params = source.getPageParams();
        int maxLines;
        int pageHeight;
        float fontSize;
        float scale;
        int pageCount;
        int offset = startOffset;
        int index = pageIndex;
        Page page;
        int lineHeight, lineSpacingExtra;

        if (src == null)
            return null;

        maxLines = params.maxLines;
        pageHeight = params.height;

        lineHeight = (int) params.lineHeight;

        pageCount = src.getPageCount();
        fontSize = source.getPageParams().scaleX;
        scale = source.getPageParams().scaleY;
        String pageText;

        if (index >= pageCount || index < 0)
            return null;

        page = new TextPage();

        int usedHeight = 0;

        lineSpacingExtra = params.extraSpacing;

        while (page.getLineCount() < maxLines && index < pageCount) {
            List<TextLine> lines;
            pageText = src.getPageText(index);

            if (pageText != null && pageText.length() > 0) {

                lines = breakLineFromOffset(pageText, index, offset, fontSize, scale, source.getPaintHolder().paint);

                for (TextLine line : lines) {
                    page.addLine(line);
                    if (page.getLineCount() >= maxLines) {
                        page.setFull(true);
                        break;
                    }
                }

                // Only the first non-empty source page starts mid-text, and later ones start at 0.
                offset = 0;
            }

            index++;

        }

        pageHeight = pageHeight - params.paddingTop - params.paddingBottom;

        int debugDeltaY = source.getLayoutSpec().gap;

        if (lineSpacingExtra > 0 && lineHeight > 0 && pageHeight > lineHeight && page.getLineCount() > 0) {
            usedHeight = params.paddingTop;
            List<TextLine> finalLines = new ArrayList<>();
            for (int i = 0; i < page.getLineCount(); i++) {
                TextLine line = page.getLine(i);
                usedHeight += lineHeight;

                if (usedHeight <= pageHeight) {
                    finalLines.add(line);
                    if (line.isBreakable()) {
                        usedHeight += lineSpacingExtra;
                    }
                } else {
                    page.setFull(true);
                    // The overflowing line is still kept when the layout gap, rather than a full
                    // line height, fits after the lines before it.
                    if (usedHeight - lineHeight + debugDeltaY <= pageHeight)
                        finalLines.add(line);
                    break;
                }

            }
            if (usedHeight >= pageHeight) {
                page.setFull(true);
            }
            page.setLines(finalLines);
        }
        return page;
    }
}
