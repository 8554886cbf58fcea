package pdfengine;

import android.graphics.RectF;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/** The text of one page, char by char, with each char's box in page space (y up). */
final class TextLayer {
    final StringBuilder text = new StringBuilder();
    final List<RectF> boxes = new ArrayList<>();

    static TextLayer of(PDDocument pd, int pageIndex) throws IOException {
        TextLayer layer = new TextLayer();
        float pageTop = pd.getPage(pageIndex).getMediaBox().getUpperRightY();
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String string, List<TextPosition> positions) {
                for (TextPosition tp : positions) {
                    String unicode = tp.getUnicode();
                    float bottom = pageTop - tp.getYDirAdj();
                    RectF box = new RectF(tp.getXDirAdj(), bottom + tp.getHeightDir(),
                            tp.getXDirAdj() + tp.getWidthDirAdj(), bottom);
                    for (int i = 0; i < unicode.length(); i++) {
                        layer.text.append(unicode.charAt(i));
                        layer.boxes.add(box);
                    }
                }
            }

            @Override
            protected void writeWordSeparator() {
                layer.add(' ');
            }

            @Override
            protected void writeLineSeparator() {
                layer.add('\n');
            }
        };
        stripper.setSortByPosition(true);
        stripper.setStartPage(pageIndex + 1);
        stripper.setEndPage(pageIndex + 1);
        stripper.writeText(pd, new StringWriter());
        return layer;
    }

    private void add(char c) {
        text.append(c);
        boxes.add(null);
    }

    /** Boxes of the chars in [from, from+count), merged per line. */
    List<RectF> lineRects(int from, int count) {
        List<RectF> rects = new ArrayList<>();
        RectF current = null;
        for (int i = Math.max(0, from); i < Math.min(boxes.size(), from + count); i++) {
            RectF box = boxes.get(i);
            if (box == null) {
                if (text.charAt(i) == '\n') {
                    current = null;
                }
                continue;
            }
            if (current != null && Math.abs(current.bottom - box.bottom) < Math.abs(box.height()) / 2 + 0.5f) {
                current.set(Math.min(current.left, box.left), Math.max(current.top, box.top),
                        Math.max(current.right, box.right), Math.min(current.bottom, box.bottom));
            } else {
                current = new RectF(box);
                rects.add(current);
            }
        }
        return rects;
    }
}
