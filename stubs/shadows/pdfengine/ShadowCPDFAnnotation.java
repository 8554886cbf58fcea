package pdfengine;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFBorderStyle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDAppearanceContentStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Natives of CPDFAnnotation (common to all kinds) over the PDFBox annotation of the handle. */
@Implements(CPDFAnnotation.class)
public class ShadowCPDFAnnotation {

    static final COSName FILL_OPACITY = COSName.getPDFName("FillOpacity");

    static float[] color(COSDictionary d, COSName key) {
        COSArray array = d.getCOSArray(key);
        if (array == null || array.size() < 3) {
            return null;
        }
        return new float[]{num(array.get(0)), num(array.get(1)), num(array.get(2))};
    }

    private static float num(COSBase base) {
        return base instanceof COSNumber ? ((COSNumber) base).floatValue() : 0f;
    }

    static boolean setColor(Annots.Annot an, COSName key, float r, float g, float b) {
        COSArray array = new COSArray();
        array.add(new COSFloat(r));
        array.add(new COSFloat(g));
        array.add(new COSFloat(b));
        an.dict().setItem(key, array);
        an.page.doc.dirty = true;
        return true;
    }

    static Annots.Annot an(long ptr) {
        return Annots.of(ptr);
    }

    @Implementation
    protected RectF nativeGetRect(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return null;
        }
        PDRectangle r = an.a.getRectangle();
        if (r == null) {
            return new RectF();
        }
        return new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY());
    }

    @Implementation
    protected boolean nativeSetRect(long annotPtr, float left, float top, float right, float bottom) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        float x = Math.min(left, right);
        float y = Math.min(top, bottom);
        an.a.setRectangle(new PDRectangle(x, y, Math.abs(right - left), Math.abs(top - bottom)));
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected float[] nativeGetRGBColor(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? null : color(an.dict(), COSName.C);
    }

    @Implementation
    protected boolean nativeSetRGBColor(long annotPtr, float r, float g, float b) {
        Annots.Annot an = an(annotPtr);
        return an != null && setColor(an, COSName.C, r, g, b);
    }

    @Implementation
    protected float[] nativeGetFilledRGBColor(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? null : color(an.dict(), COSName.IC);
    }

    @Implementation
    protected boolean nativeSetFilledRGBColor(long annotPtr, float r, float g, float b) {
        Annots.Annot an = an(annotPtr);
        return an != null && setColor(an, COSName.IC, r, g, b);
    }

    @Implementation
    protected boolean nativeClearFilledRGBColor(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().removeItem(COSName.IC);
        return true;
    }

    @Implementation
    protected float[] nativeGetBordorRGBColor(long annotPtr) {
        // In this stub the border colour is the annotation's C colour, so reading it gives the
        // same value as nativeGetRGBColor.
        return nativeGetRGBColor(annotPtr);
    }

    @Implementation
    protected boolean nativeSetBordorRGBColor(long annotPtr, float r, float g, float b) {
        // In this stub, setting the border colour writes C, so it also changes the colour that
        // nativeGetRGBColor returns.
        return nativeSetRGBColor(annotPtr, r, g, b);
    }

    @Implementation
    protected float nativeGetTransparency(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? 1f : an.dict().getFloat(COSName.CA, 1f);
    }

    @Implementation
    protected boolean nativeSetTransparency(long annotPtr, float transparency) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setFloat(COSName.CA, transparency);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected float nativeGetFilledTransparency(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? 1f : an.dict().getFloat(FILL_OPACITY, 1f);
    }

    @Implementation
    protected boolean nativeSetFilledTransparency(long annotPtr, float transparency) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setFloat(FILL_OPACITY, transparency);
        return true;
    }

    @Implementation
    protected boolean nativeClearFilledTransparency(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().removeItem(FILL_OPACITY);
        return true;
    }

    @Implementation
    protected int nativeGetFlag(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? 0 : an.a.getAnnotationFlags();
    }

    @Implementation
    protected boolean nativeSetFlag(long annotPtr, int flags) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.a.setAnnotationFlags(flags);
        an.page.doc.dirty = true;
        return true;
    }

    private static String getString(long annotPtr, COSName key) {
        Annots.Annot an = an(annotPtr);
        return an == null ? null : an.dict().getString(key);
    }

    private static boolean setString(long annotPtr, COSName key, String value) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setString(key, value);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetName(long annotPtr) {
        return getString(annotPtr, COSName.NM);
    }

    @Implementation
    protected boolean nativeSetName(long annotPtr, String name) {
        return setString(annotPtr, COSName.NM, name);
    }

    @Implementation
    protected String nativeGetCreationDate(long annotPtr) {
        return getString(annotPtr, COSName.CREATION_DATE);
    }

    @Implementation
    protected boolean nativeSetCreationDate(long annotPtr, String date) {
        return setString(annotPtr, COSName.CREATION_DATE, date);
    }

    @Implementation
    protected String nativeGetRecentlyModifyDate(long annotPtr) {
        return getString(annotPtr, COSName.M);
    }

    @Implementation
    protected boolean nativeSetRecentlyModifyDate(long annotPtr, String date) {
        return setString(annotPtr, COSName.M, date);
    }

    @Implementation
    protected String nativeGetContent(long annotPtr) {
        return getString(annotPtr, COSName.CONTENTS);
    }

    @Implementation
    protected boolean nativeSetContent(long annotPtr, String content) {
        return setString(annotPtr, COSName.CONTENTS, content);
    }

    @Implementation
    protected String nativeGetTitle(long annotPtr) {
        return getString(annotPtr, COSName.T);
    }

    @Implementation
    protected boolean nativeSetTitle(long annotPtr, String title) {
        return setString(annotPtr, COSName.T, title);
    }

    private static PDBorderStyleDictionary border(Annots.Annot an) {
        COSDictionary bs = an.dict().getCOSDictionary(COSName.BS);
        if (bs == null) {
            bs = new COSDictionary();
            an.dict().setItem(COSName.BS, bs);
        }
        return new PDBorderStyleDictionary(bs);
    }

    @Implementation
    protected float nativeGetBorderWidth(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an == null ? 0 : border(an).getWidth();
    }

    @Implementation
    protected boolean nativeSetBorderWidth(long annotPtr, float width) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        border(an).setWidth(width);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFBorderStyle nativeGetBorderStyle(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return null;
        }
        PDBorderStyleDictionary bs = border(an);
        boolean dashed = PDBorderStyleDictionary.STYLE_DASHED.equals(bs.getStyle());
        float[] dash = dashed && bs.getDashStyle() != null ? bs.getDashStyle().getDashArray() : null;
        return ReflectionHelpers.callConstructor(CPDFBorderStyle.class,
                ClassParameter.from(int.class, dashed ? 1 : 0),
                ClassParameter.from(float.class, bs.getWidth()),
                ClassParameter.from(float[].class, dash));
    }

    @Implementation
    protected boolean nativeSetBorderStyle(long annotPtr, CPDFBorderStyle style) {
        Annots.Annot an = an(annotPtr);
        if (an == null || style == null) {
            return false;
        }
        PDBorderStyleDictionary bs = border(an);
        float[] dash = ReflectionHelpers.getField(style, "dashArr");
        float width = ReflectionHelpers.getField(style, "borderWidth");
        bs.setWidth(width);
        if (dash != null && dash.length > 0) {
            bs.setStyle(PDBorderStyleDictionary.STYLE_DASHED);
            COSArray array = new COSArray();
            for (float f : dash) {
                array.add(new COSFloat(f));
            }
            bs.setDashStyle(array);
        } else {
            bs.setStyle(PDBorderStyleDictionary.STYLE_SOLID);
        }
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeClose(long annotPtr) {
        return Engine.remove(annotPtr) != null;
    }

    static int indexOn(Annots.Annot an) throws IOException {
        List<PDAnnotation> list = an.page.page.getAnnotations();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCOSObject() == an.dict()) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected boolean nativeRemoveFromPage(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        try {
            List<PDAnnotation> list = an.page.page.getAnnotations();
            int index = indexOn(an);
            if (index < 0) {
                return false;
            }
            synchronized (an.page.doc) {
                list.remove(index);
                an.page.page.setAnnotations(list);
            }
            an.page.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeRemoveFromPageIncludeReplyAnnot(long annotPtr, long pagePtr) {
        // This stub ignores pagePtr and removes only this annotation, with no search for
        // annotations that reply to it.
        return nativeRemoveFromPage(annotPtr);
    }

    @Implementation
    protected boolean nativeAddToPage(long annotPtr, long pagePtr) {
        Annots.Annot an = an(annotPtr);
        Engine.Page page = Engine.page(pagePtr);
        if (an == null || page == null) {
            return false;
        }
        try {
            if (indexOn(an) >= 0) {
                return true;
            }
            List<PDAnnotation> list = page.page.getAnnotations();
            synchronized (page.doc) {
                list.add(an.a);
                page.page.setAnnotations(list);
            }
            page.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeEqual(long annotPtr, long otherAnnotPtr) {
        Annots.Annot a = an(annotPtr);
        Annots.Annot b = an(otherAnnotPtr);
        return a != null && b != null && a.dict() == b.dict();
    }

    @Implementation
    protected int nativeGetAnnotIndex(long pagePtr, long annotPtr) {
        // This stub ignores pagePtr and gives the annotation's index on the page it was read from.
        Annots.Annot an = an(annotPtr);
        try {
            return an == null ? -1 : indexOn(an);
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected boolean nativeMoveAnnotIndex(long pagePtr, long annotPtr, int index) {
        // This stub ignores pagePtr and reorders the annotation list of the annotation's own page.
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        try {
            List<PDAnnotation> list = an.page.page.getAnnotations();
            int from = indexOn(an);
            if (from < 0 || index < 0 || index >= list.size()) {
                return false;
            }
            synchronized (an.page.doc) {
                list.add(index, list.remove(from));
                an.page.page.setAnnotations(list);
            }
            an.page.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeSetAnnotTop(long pagePtr, long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        try {
            return nativeMoveAnnotIndex(pagePtr, annotPtr, an.page.page.getAnnotations().size() - 1);
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeHasAp(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        return an != null && an.a.getNormalAppearanceStream() != null;
    }

    @Implementation
    protected int nativeGetAPRotation(long annotPtr) {
        // This stub returns a fixed 0 for any annotation.
        return 0;
    }

    @Implementation
    protected boolean nativeRemoveAp(long annotPtr) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().removeItem(COSName.AP);
        return true;
    }

    @Implementation
    protected boolean nativeUpdateAp(long annotPtr, int rotation) {
        // This stub ignores the rotation argument; Stamp annotations are redrawn by
        // ShadowCPDFStampAnnotation and all others by PDFBox's constructAppearances.
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        an.page.doc.dirty = true;
        if ("Stamp".equals(an.a.getSubtype())) {
            return ShadowCPDFStampAnnotation.drawAppearance(an);
        }
        try {
            an.a.constructAppearances(an.page.doc.pd);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeUpdateApWithBitmapPixel(long annotPtr, int[] pixels, int width,
            int height, int rotation) {
        // This stub ignores the rotation argument and stretches the pixels over the annotation's
        // rect without turning them.
        Annots.Annot an = an(annotPtr);
        if (an == null || pixels == null || width <= 0 || height <= 0) {
            return false;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return imageAppearance(an, image);
    }

    /** Makes the annotation's normal appearance the image, stretched over its rect. */
    static boolean imageAppearance(Annots.Annot an, BufferedImage image) {
        PDDocument pd = an.page.doc.pd;
        try {
            PDImageXObject xobject = LosslessFactory.createFromImage(pd, image);
            PDRectangle rect = an.a.getRectangle();
            PDAppearanceStream stream = new PDAppearanceStream(pd);
            stream.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
            stream.setResources(new PDResources());
            try (PDAppearanceContentStream cs = new PDAppearanceContentStream(stream)) {
                cs.drawImage(xobject, 0, 0, rect.getWidth(), rect.getHeight());
            }
            PDAppearanceDictionary ap = new PDAppearanceDictionary();
            ap.setNormalAppearance(stream);
            an.a.setAppearance(ap);
            an.page.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static final COSName SOUND_FILE = COSName.getPDFName("SoundFile");

    /** The recording is embedded in the annotation (a stream under SoundFile). */
    @Implementation
    protected boolean nativeSetSoundPath(long annotPtr, String filePath) {
        Annots.Annot an = an(annotPtr);
        if (an == null) {
            return false;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(filePath)) {
            org.apache.pdfbox.pdmodel.common.PDStream stream =
                    new org.apache.pdfbox.pdmodel.common.PDStream(an.page.doc.pd, in);
            an.dict().setItem(SOUND_FILE, stream.getCOSObject());
            an.page.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static final COSName SOUND = COSName.getPDFName("Sound");

    /** The annotation's sound: a standard Sound stream (as any program writes it), else the recording under SoundFile. */
    private static org.apache.pdfbox.cos.COSStream sound(Annots.Annot an) {
        for (COSName key : new COSName[] {SOUND, SOUND_FILE}) {
            COSBase base = an == null ? null : an.dict().getDictionaryObject(key);
            if (base instanceof org.apache.pdfbox.cos.COSStream) {
                return (org.apache.pdfbox.cos.COSStream) base;
            }
        }
        return null;
    }

    @Implementation
    protected boolean nativeHasSoundSource(long annotPtr) {
        return sound(an(annotPtr)) != null;
    }

    /**
     * Writes the sound as a WAV file, temporaryPath/<second argument>.wav (the app passes a time stamp
     * that names the file), and returns that path. A standard Sound stream holds bare samples (rate R,
     * channels C, bits B, encoding E, big-endian): they get the WAV header; the embedded recording is
     * copied as it is.
     */
    @Implementation
    protected String nativeLoadSoundSource(long annotPtr, String temporaryPath, String extPath) {
        Annots.Annot an = an(annotPtr);
        org.apache.pdfbox.cos.COSStream sound = sound(an);
        if (sound == null) {
            return "";
        }
        java.io.File dir = new java.io.File(temporaryPath);
        dir.mkdirs();
        java.io.File out = new java.io.File(dir, extPath + ".wav");
        try (java.io.InputStream in = sound.createInputStream()) {
            if (an.dict().getDictionaryObject(SOUND) != sound) {
                java.nio.file.Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return out.getAbsolutePath();
            }
            byte[] samples = in.readAllBytes();
            float rate = sound.getFloat(COSName.getPDFName("R"), 8000);
            int channels = sound.getInt(COSName.getPDFName("C"), 1);
            int bits = sound.getInt(COSName.getPDFName("B"), 8);
            String e = sound.getNameAsString(COSName.getPDFName("E"), "Raw");
            javax.sound.sampled.AudioFormat.Encoding encoding = "Signed".equals(e)
                    ? javax.sound.sampled.AudioFormat.Encoding.PCM_SIGNED
                    : "muLaw".equals(e) ? javax.sound.sampled.AudioFormat.Encoding.ULAW
                    : "ALaw".equals(e) ? javax.sound.sampled.AudioFormat.Encoding.ALAW
                    : javax.sound.sampled.AudioFormat.Encoding.PCM_UNSIGNED;
            int frame = channels * ((bits + 7) / 8);
            javax.sound.sampled.AudioFormat format =
                    new javax.sound.sampled.AudioFormat(encoding, rate, bits, channels, frame, rate, true);
            javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(
                    new java.io.ByteArrayInputStream(samples), format, samples.length / frame),
                    javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
            return out.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The annotation alone (its appearance on a transparent ground), scaled to width x height. */
    static int[] appearancePixels(Annots.Annot an, int width, int height) {
        PDRectangle r = an.a.getRectangle();
        if (r == null || r.getWidth() <= 0 || r.getHeight() <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        if (an.a.getNormalAppearanceStream() == null) {
            an.a.constructAppearances(an.page.doc.pd);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        try (PDDocument scratch = new PDDocument()) {
            org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(r);
            scratch.addPage(page);
            page.setAnnotations(java.util.Collections.singletonList(an.a));
            g.setBackground(new java.awt.Color(0, 0, 0, 0));
            g.clearRect(0, 0, width, height);
            new org.apache.pdfbox.rendering.PDFRenderer(scratch).renderPageToGraphics(0, g,
                    width / r.getWidth(), height / r.getHeight(),
                    org.apache.pdfbox.rendering.RenderDestination.VIEW);
        } catch (IOException e) {
            return null;
        } finally {
            g.dispose();
        }
        return image.getRGB(0, 0, width, height, null, 0, width);
    }

    @Implementation
    protected int[] nativeGetAppearancePixel(long annotPtr, int width, int height, int type) {
        // This stub ignores the type argument and always renders the normal appearance.
        Annots.Annot an = an(annotPtr);
        return an == null ? null : appearancePixels(an, width, height);
    }

    @Implementation
    protected boolean nativeGetAppearance(long annotPtr, android.graphics.Bitmap bitmap) {
        Annots.Annot an = an(annotPtr);
        int[] pixels = an == null ? null : appearancePixels(an, bitmap.getWidth(), bitmap.getHeight());
        if (pixels == null) {
            return false;
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }
}
