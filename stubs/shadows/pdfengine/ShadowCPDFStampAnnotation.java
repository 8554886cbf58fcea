/*
 * Keeps a stamp's kind, text, date, shape, colour and signature flag as extra entries in the
 * annotation dictionary, and marks the document dirty on standard and text changes. A stamp with a
 * Name entry but no kind entry reads as standard. Image stamps load the file through ImageIO and
 * hand the picture to the shared annotation image appearance; the rotation step argument is not
 * used. drawAppearance builds a Helvetica Bold framed box sized to the rectangle: the font size is
 * the smaller of height over (lines + 1) and the width left after an 8-point margin over the
 * text's width per point, never below 4, with the date on a second line at half size.
 */
package pdfengine;

import com.bririzo.core.annotation.CPDFStampAnnotation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDAppearanceContentStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of stamps: standard (named), text and image stamps, drawn as their appearance. */
@Implements(CPDFStampAnnotation.class)
public class ShadowCPDFStampAnnotation extends ShadowCPDFAnnotation {

    private static final COSName KIND = COSName.getPDFName("StampKind");
    private static final COSName SIGN = COSName.getPDFName("StampSignature");
    private static final COSName TEXT = COSName.getPDFName("StampText");
    private static final COSName DATE = COSName.getPDFName("StampDate");
    private static final COSName SHAPE = COSName.getPDFName("StampShape");
    private static final COSName COLOR = COSName.getPDFName("StampColor");
    private static final int STANDARD = 1;
    private static final int IMAGE = 2;
    private static final int TEXT_STAMP = 3;
    /** TextStampColor ids: white, red, green, blue (border and text colour). */
    private static final float[][] COLORS = {{0.3f, 0.3f, 0.3f}, {0.8f, 0.1f, 0.1f}, {0.1f, 0.6f, 0.2f}, {0.1f, 0.3f, 0.8f}};

    @Implementation
    protected boolean nativeIsStampSignature(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && an.dict().getBoolean(SIGN, false);
    }

    @Implementation
    protected boolean nativeSetStampSignature(long annotPtr, boolean isSign) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setBoolean(SIGN, isSign);
        return true;
    }

    @Implementation
    protected int nativeGetStampType(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? 0 : an.dict().getInt(KIND, an.dict().containsKey(COSName.NAME) ? STANDARD : 0);
    }

    @Implementation
    protected boolean nativeSetStandardStamp(long annotPtr, String name, int rotateStep) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || name == null) {
            return false;
        }
        an.dict().setInt(KIND, STANDARD);
        an.dict().setName(COSName.NAME, name);
        an.dict().setString(TEXT, name);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetStandardStamp(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : an.dict().getNameAsString(COSName.NAME);
    }

    @Implementation
    protected boolean nativeSetTextStamp(long annotPtr, String text, String time, int shape,
            int color, int rotateStep) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setInt(KIND, TEXT_STAMP);
        an.dict().setString(TEXT, text);
        an.dict().setString(DATE, time);
        an.dict().setInt(SHAPE, shape);
        an.dict().setInt(COLOR, color);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFStampAnnotation.TextStamp nativeGetTextStamp(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || an.dict().getInt(KIND, 0) != TEXT_STAMP) {
            return null;
        }
        return new CPDFStampAnnotation.TextStamp(an.dict().getString(TEXT), an.dict().getString(DATE),
                an.dict().getInt(SHAPE, 0), an.dict().getInt(COLOR, 0));
    }

    @Implementation
    protected boolean nativeSetImageStamp(long annotPtr, String imagePath) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        try {
            BufferedImage image = ImageIO.read(new File(imagePath));
            if (image == null) {
                return false;
            }
            an.dict().setInt(KIND, IMAGE);
            return ShadowCPDFAnnotation.imageAppearance(an, image);
        } catch (IOException e) {
            return false;
        }
    }

    /** Appearance of a standard or text stamp: a framed box with its words (and date). */
    static boolean drawAppearance(Annots.Annot an) {
        int kind = an.dict().getInt(KIND, 0);
        if (kind == IMAGE) {
            return an.a.getNormalAppearanceStream() != null;
        }
        String text = an.dict().getString(TEXT);
        if (text == null) {
            return false;
        }
        String date = an.dict().getString(DATE);
        float[] c = COLORS[Math.max(0, Math.min(3, an.dict().getInt(COLOR, 1)))];
        PDDocument pd = an.page.doc.pd;
        PDRectangle rect = an.a.getRectangle();
        try {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
            PDAppearanceStream stream = new PDAppearanceStream(pd);
            stream.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
            stream.setResources(new PDResources());
            try (PDAppearanceContentStream cs = new PDAppearanceContentStream(stream)) {
                cs.setStrokingColor(c[0], c[1], c[2]);
                cs.setNonStrokingColor(c[0], c[1], c[2]);
                cs.setLineWidth(2);
                cs.addRect(1, 1, rect.getWidth() - 2, rect.getHeight() - 2);
                cs.stroke();
                float lines = date == null || date.isEmpty() ? 1 : 2;
                float size = Math.max(4, Math.min(rect.getHeight() / (lines + 1), 
                        (rect.getWidth() - 8) / Math.max(1, font.getStringWidth(text) / 1000)));
                cs.beginText();
                cs.setFont(font, size);
                cs.newLineAtOffset(4, rect.getHeight() - size - 2);
                cs.showText(text);
                if (lines > 1) {
                    cs.setFont(font, size / 2);
                    cs.newLineAtOffset(0, -size * 0.8f);
                    cs.showText(date);
                }
                cs.endText();
            }
            PDAppearanceDictionary ap = new PDAppearanceDictionary();
            ap.setNormalAppearance(stream);
            an.a.setAppearance(ap);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
