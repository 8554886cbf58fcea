package pdfengine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.util.Matrix;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFPage: size, rotation and rendering through PDFBox. */
@Implements(CPDFPage.class)
public class ShadowCPDFPage {

    @Implementation
    protected int nativeGetRotation(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        return p == null ? 0 : ((p.page.getRotation() % 360) + 360) % 360;
    }

    @Implementation
    protected boolean nativeSetRotation(long pagePtr, int rotation) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null || rotation % 90 != 0) {
            return false;
        }
        p.page.setRotation(rotation);
        p.doc.dirty = true;
        return true;
    }

    @Implementation
    protected RectF nativeGetSize(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        return p == null ? null : Engine.shownSize(p.page, false);
    }

    @Implementation
    protected RectF nativeGetCropBounds(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        return p == null ? null : Engine.shownSize(p.page, true);
    }

    @Implementation
    protected float[] nativeGetBox(long pagePtr, boolean crop) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return null;
        }
        PDRectangle box = crop ? p.page.getCropBox() : p.page.getMediaBox();
        return new float[]{box.getLowerLeftX(), box.getLowerLeftY(), box.getWidth(), box.getHeight()};
    }

    @Implementation
    protected boolean nativeRenderPage(long pagePtr, Bitmap bitmap, float scale, int width,
            int height, int left, int top, int right, int bottom, int backgroundColor, int alpha,
            int rotation, boolean drawAnnot, boolean drawForm) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return false;
        }
        int index = p.index();
        if (index < 0) {
            return false;
        }
        int w = Math.min(bitmap.getWidth(), right - left);
        int h = Math.min(bitmap.getHeight(), bottom - top);
        if (w <= 0 || h <= 0 || scale <= 0) {
            return false;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setBackground(new Color(backgroundColor, true));
            g.clearRect(0, 0, w, h);
            g.translate(-left, -top);
            if (rotation % 360 != 0) {
                RectF shown = Engine.shownSize(p.page, false);
                g.rotate(Math.toRadians(rotation), shown.width() * scale / 2,
                        shown.height() * scale / 2);
            }
            PDFRenderer renderer = new PDFRenderer(p.doc.pd);
            renderer.setAnnotationsFilter(annotation -> "Widget".equals(annotation.getSubtype())
                    ? drawForm : drawAnnot);
            // PDFBox is not thread-safe: thumbnail renders, page and annotation-list edits, saves
            // and text reads take the document's lock;
            // the renderer clears the page area with the graphics' background colour
            synchronized (p.doc) {
                int at = p.index();
                if (at < 0) {
                    return false;
                }
                renderer.renderPageToGraphics(at, g, scale, scale, RenderDestination.VIEW);
            }
        } catch (IOException e) {
            return false;
        } finally {
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        if (alpha < 255) {
            for (int i = 0; i < pixels.length; i++) {
                int a = ((pixels[i] >>> 24) * alpha) / 255;
                pixels[i] = (a << 24) | (pixels[i] & 0xFFFFFF);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return true;
    }

    @Implementation
    protected long nativeGetTextPage(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return 0;
        }
        try {
            synchronized (p.doc) {
                return Engine.put(TextLayer.of(p.doc.pd, p.index()));
            }
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected CPDFAnnotation[] nativeGetAnnotations(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return null;
        }
        List<CPDFAnnotation> out = new ArrayList<>();
        try {
            for (PDAnnotation a : p.page.getAnnotations()) {
                CPDFAnnotation annotation = Annots.wrap(p, a);
                if (annotation != null) {
                    out.add(annotation);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return out.toArray(new CPDFAnnotation[0]);
    }

    @Implementation
    protected CPDFAnnotation nativeAddAnnot(long pagePtr, int type) {
        Engine.Page p = Engine.page(pagePtr);
        String subtype = Annots.SUBTYPES.get(type);
        if (p == null || subtype == null) {
            return null;
        }
        COSDictionary dict = new COSDictionary();
        dict.setItem(COSName.TYPE, COSName.ANNOT);
        dict.setName(COSName.SUBTYPE, subtype);
        dict.setInt(COSName.F, 4);
        try {
            PDAnnotation a = PDAnnotation.createAnnotation(dict);
            a.setRectangle(new PDRectangle(0, 0, 0, 0));
            a.setPage(p.page);
            List<PDAnnotation> list = p.page.getAnnotations();
            synchronized (p.doc) {
                list.add(a);
                p.page.setAnnotations(list);
            }
            p.doc.dirty = true;
            return Annots.wrap(p, a);
        } catch (IOException e) {
            return null;
        }
    }

    /** Draws every visible annotation's appearance into the page content and drops them. */
    @Implementation
    protected boolean nativeFlatten(long pagePtr, int option) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return false;
        }
        try {
            List<PDAnnotation> keep = new ArrayList<>();
            List<PDAnnotation> all = p.page.getAnnotations();
            if (all.isEmpty()) {
                return true;
            }
            try (PDPageContentStream cs = new PDPageContentStream(p.doc.pd, p.page,
                    PDPageContentStream.AppendMode.APPEND, true, true)) {
                for (PDAnnotation a : all) {
                    if ("Link".equals(a.getSubtype())) {
                        keep.add(a);
                        continue;
                    }
                    if ("Popup".equals(a.getSubtype()) || a.isHidden() || a.isNoView()) {
                        continue;
                    }
                    if (a.getNormalAppearanceStream() == null) {
                        a.constructAppearances(p.doc.pd);
                    }
                    PDAppearanceStream ap = a.getNormalAppearanceStream();
                    PDRectangle rect = a.getRectangle();
                    if (ap == null || rect == null || ap.getBBox() == null
                            || ap.getBBox().getWidth() <= 0 || ap.getBBox().getHeight() <= 0) {
                        continue;
                    }
                    PDRectangle bbox = ap.getBBox();
                    cs.saveGraphicsState();
                    cs.transform(Matrix.getTranslateInstance(rect.getLowerLeftX(), rect.getLowerLeftY()));
                    cs.transform(Matrix.getScaleInstance(rect.getWidth() / bbox.getWidth(),
                            rect.getHeight() / bbox.getHeight()));
                    cs.transform(Matrix.getTranslateInstance(-bbox.getLowerLeftX(), -bbox.getLowerLeftY()));
                    cs.drawForm(ap);
                    cs.restoreGraphicsState();
                }
            }
            p.page.setAnnotations(keep);
            p.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** kind (CPDFPage): 0 every annotation but links and fields, 1 form fields, 2 signature fields, 3 signature stamps. */
    @Implementation
    protected boolean nativeRemoveAnnotations(long pagePtr, int kind) {
        Engine.Page p = Engine.page(pagePtr);
        if (p == null) {
            return false;
        }
        try {
            List<PDAnnotation> keep = new ArrayList<>();
            for (PDAnnotation a : p.page.getAnnotations()) {
                boolean widget = "Widget".equals(a.getSubtype());
                boolean remove;
                switch (kind) {
                    case 0:
                        remove = !widget && !"Link".equals(a.getSubtype());
                        break;
                    case 1:
                        remove = widget;
                        break;
                    case 2:
                        remove = widget && Annots.classOf(a) == com.bririzo.core.annotation.form.CPDFSignatureWidget.class;
                        break;
                    default:
                        remove = "Stamp".equals(a.getSubtype())
                                && a.getCOSObject().getBoolean(COSName.getPDFName("StampSignature"), false);
                }
                if (!remove) {
                    keep.add(a);
                }
            }
            p.page.setAnnotations(keep);
            p.doc.dirty = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean nativeResetAllForm(long pagePtr) {
        return Engine.page(pagePtr) != null;
    }

    @Implementation
    protected boolean nativeApplyRedactions(long pagePtr) {
        return Engine.page(pagePtr) != null;
    }

    @Implementation
    protected boolean nativeClose(long pagePtr) {
        return Engine.remove(pagePtr) != null;
    }

    static PDPage pageOf(long pagePtr) {
        Engine.Page p = Engine.page(pagePtr);
        return p == null ? null : p.page;
    }
}
