/*
 * Stores each watermark's settings in its own dictionary listed in the catalog entry kept by
 * Marks, and wraps it back into a CPDFWatermark by setting its fields through reflection. Update
 * first erases earlier drawings, saves the new settings, then draws onto each chosen page: the
 * zero-based page list is shifted to one-based for parseRange, so "0-4,6" becomes "1-5,7". Drawing
 * appends to the content when in front and prepends otherwise, centred on the media box plus the
 * offsets, rotated and scaled, with the colour split from 0xRRGGBB. Each page and its new stream
 * are recorded in pairs under Drawn, which erase walks to drop exactly those streams. Clear erases
 * and unlists the entry; release only frees the handle.
 */
package pdfengine;

import android.graphics.Bitmap;

import com.bririzo.core.watermark.CPDFWatermark;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Natives of CPDFWatermark. A watermark's settings live in a catalog entry (see Marks); update()
 * draws it into the content of its pages (pages are zero-based, "0-4,6"), clear() takes it out.
 */
@Implements(CPDFWatermark.class)
public class ShadowCPDFWatermark {

    private static final COSName TEXT = COSName.getPDFName("Text");
    private static final COSName FONT = COSName.getPDFName("FontName");
    private static final COSName COLOR = COSName.getPDFName("Color");
    private static final COSName OPACITY = COSName.getPDFName("Opacity");
    private static final COSName SIZE = COSName.getPDFName("FontSize");
    private static final COSName FRONT = COSName.getPDFName("Front");
    private static final COSName V_OFF = COSName.getPDFName("VertOffset");
    private static final COSName H_OFF = COSName.getPDFName("HorizOffset");
    private static final COSName SCALE = COSName.getPDFName("Scale");
    private static final COSName ROTATION = COSName.getPDFName("Rotation");
    private static final COSName PAGES = COSName.getPDFName("Pages");
    private static final COSName IMAGE = COSName.getPDFName("Image");
    private static final COSName DRAWN = COSName.getPDFName("Drawn");

    /** A watermark of a document: its catalog entry. */
    static final class Mark {
        final Engine.Doc doc;
        final COSDictionary dict;

        Mark(Engine.Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
        }
    }

    private static Mark of(long ptr) {
        Object o = Engine.get(ptr);
        return o instanceof Mark ? (Mark) o : null;
    }

    /** The SDK object for the entry, its fields set from the stored settings. */
    static CPDFWatermark wrap(long docPtr, Engine.Doc doc, COSDictionary dict) {
        CPDFWatermark w = ReflectionHelpers.callConstructor(CPDFWatermark.class,
                ClassParameter.from(long.class, docPtr),
                ClassParameter.from(long.class, Engine.put(new Mark(doc, dict))),
                ClassParameter.from(int.class, dict.getInt(COSName.TYPE, 0)));
        if (dict.containsKey(TEXT)) {
            ReflectionHelpers.setField(w, "text", dict.getString(TEXT));
        }
        if (dict.containsKey(FONT)) {
            ReflectionHelpers.setField(w, "fontName", dict.getString(FONT));
        }
        if (dict.containsKey(COLOR)) {
            ReflectionHelpers.setField(w, "textRGBColor", dict.getInt(COLOR));
        }
        if (dict.containsKey(PAGES)) {
            ReflectionHelpers.setField(w, "pages", dict.getString(PAGES));
        }
        if (dict.containsKey(OPACITY)) {
            ReflectionHelpers.setField(w, "opacity", dict.getFloat(OPACITY));
            ReflectionHelpers.setField(w, "fontSize", dict.getFloat(SIZE));
            ReflectionHelpers.setField(w, "front", dict.getBoolean(FRONT, true));
            ReflectionHelpers.setField(w, "vertOffset", dict.getFloat(V_OFF));
            ReflectionHelpers.setField(w, "horizOffset", dict.getFloat(H_OFF));
            ReflectionHelpers.setField(w, "scale", dict.getFloat(SCALE));
            ReflectionHelpers.setField(w, "rotation", dict.getFloat(ROTATION));
        }
        COSBase image = dict.getDictionaryObject(IMAGE);
        if (image instanceof COSStream) {
            try {
                BufferedImage bi = new PDImageXObject(new org.apache.pdfbox.pdmodel.common.PDStream((COSStream) image), null).getImage();
                int[] px = bi.getRGB(0, 0, bi.getWidth(), bi.getHeight(), null, 0, bi.getWidth());
                ReflectionHelpers.setField(w, "image",
                        Bitmap.createBitmap(px, bi.getWidth(), bi.getHeight(), Bitmap.Config.ARGB_8888));
            } catch (IOException ignored) {
                // no preview image
            }
        }
        return w;
    }

    @Implementation
    protected boolean nativeUpdate(long documentPtr, long watermarkPtr, int type, String text,
            String fontName, int textRGBColor, float opacity, float fontSize, boolean front,
            int vertalign, int horizalign, float vertOffset, float horizOffset, float scale,
            float rotation, String pages, int[] imagePixels, int imageWidth, int imageHeight) {
        Mark m = of(watermarkPtr);
        if (m == null) {
            return false;
        }
        erase(m);
        COSDictionary d = m.dict;
        d.setInt(COSName.TYPE, type);
        d.setString(TEXT, text);
        d.setString(FONT, fontName);
        d.setInt(COLOR, textRGBColor);
        d.setFloat(OPACITY, opacity);
        d.setFloat(SIZE, fontSize);
        d.setBoolean(FRONT, front);
        d.setFloat(V_OFF, vertOffset);
        d.setFloat(H_OFF, horizOffset);
        d.setFloat(SCALE, scale);
        d.setFloat(ROTATION, rotation);
        d.setString(PAGES, pages);
        try {
            PDImageXObject image = null;
            if (type == CPDFWatermark.Type.WATERMARK_TYPE_IMG.id) {
                if (imagePixels == null) {
                    return false;
                }
                BufferedImage bi = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
                bi.setRGB(0, 0, imageWidth, imageHeight, imagePixels, 0, imageWidth);
                image = LosslessFactory.createFromImage(m.doc.pd, bi);
                d.setItem(IMAGE, image.getCOSObject());
            } else if (text == null || text.isEmpty()) {
                return false;
            }
            COSArray drawn = new COSArray();
            int count = m.doc.pd.getNumberOfPages();
            List<Integer> indexes = new ArrayList<>();
            for (int i : ShadowCPDFDocument.parseRange(pages == null || pages.isEmpty() ? null : shift(pages), count)) {
                indexes.add(i);
            }
            for (int index : indexes) {
                PDPage page = m.doc.pd.getPage(index);
                draw(m, page, image, front);
                COSBase contents = page.getCOSObject().getDictionaryObject(COSName.CONTENTS);
                drawn.add(page.getCOSObject());
                // a page with no content before gets the drawing as its only stream
                if (contents instanceof COSArray) {
                    COSArray array = (COSArray) contents;
                    drawn.add(array.getObject(front ? array.size() - 1 : 0));
                } else {
                    drawn.add(contents);
                }
            }
            d.setItem(DRAWN, drawn);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        COSArray list = Marks.list(m.doc, Marks.WATERMARKS, true);
        if (list.indexOfObject(d) < 0) {
            list.add(d);
        }
        m.doc.dirty = true;
        return true;
    }

    /** Zero-based "0-4,6" to the one-based form parseRange reads. */
    private static String shift(String pages) {
        StringBuilder sb = new StringBuilder();
        for (String part : pages.split(",")) {
            String[] ends = part.trim().split("-");
            if (sb.length() > 0) {
                sb.append(',');
            }
            for (int i = 0; i < ends.length; i++) {
                if (i > 0) {
                    sb.append('-');
                }
                sb.append(Integer.parseInt(ends[i].trim()) + 1);
            }
        }
        return sb.toString();
    }

    private static void draw(Mark m, PDPage page, PDImageXObject image, boolean front) throws IOException {
        COSDictionary d = m.dict;
        PDRectangle box = page.getMediaBox();
        float cx = box.getLowerLeftX() + box.getWidth() / 2 + d.getFloat(H_OFF);
        float cy = box.getLowerLeftY() + box.getHeight() / 2 + d.getFloat(V_OFF);
        float scale = d.getFloat(SCALE, 1f);
        try (PDPageContentStream cs = new PDPageContentStream(m.doc.pd, page,
                front ? PDPageContentStream.AppendMode.APPEND : PDPageContentStream.AppendMode.PREPEND, true, true)) {
            PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
            gs.setNonStrokingAlphaConstant(d.getFloat(OPACITY, 1f));
            gs.setStrokingAlphaConstant(d.getFloat(OPACITY, 1f));
            cs.setGraphicsStateParameters(gs);
            cs.transform(Matrix.getTranslateInstance(cx, cy));
            cs.transform(Matrix.getRotateInstance(d.getFloat(ROTATION), 0, 0));
            if (image != null) {
                float w = image.getWidth() * scale;
                float h = image.getHeight() * scale;
                cs.drawImage(image, -w / 2, -h / 2, w, h);
            } else {
                PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
                float size = d.getFloat(SIZE, 24f) * scale;
                String text = d.getString(TEXT);
                float width = font.getStringWidth(text) / 1000 * size;
                int c = d.getInt(COLOR);
                cs.setNonStrokingColor(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
                cs.beginText();
                cs.setFont(font, size);
                cs.newLineAtOffset(-width / 2, -size / 3);
                cs.showText(text);
                cs.endText();
            }
        }
    }

    /** Takes the watermark's drawings out of the page contents. */
    private static void erase(Mark m) {
        COSArray drawn = m.dict.getCOSArray(DRAWN);
        for (int i = 0; drawn != null && i + 1 < drawn.size(); i += 2) {
            COSBase page = drawn.getObject(i);
            COSBase stream = drawn.getObject(i + 1);
            if (page instanceof COSDictionary) {
                COSBase contents = ((COSDictionary) page).getDictionaryObject(COSName.CONTENTS);
                if (contents instanceof COSArray) {
                    COSArray array = (COSArray) contents;
                    for (int k = array.size() - 1; k >= 0; k--) {
                        if (array.getObject(k) == stream) {
                            array.remove(k);
                        }
                    }
                } else if (contents == stream) {
                    ((COSDictionary) page).removeItem(COSName.CONTENTS);
                }
            }
        }
        m.dict.removeItem(DRAWN);
    }

    @Implementation
    protected boolean nativeClear(long documentPtr, long watermarkPtr) {
        Mark m = of(watermarkPtr);
        if (m == null) {
            return false;
        }
        erase(m);
        COSArray list = Marks.list(m.doc, Marks.WATERMARKS, false);
        if (list != null) {
            int index = list.indexOfObject(m.dict);
            if (index >= 0) {
                list.remove(index);
            }
        }
        m.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeRelease(long watermarkPtr) {
        return Engine.remove(watermarkPtr) != null;
    }
}
