package pdfengine;

import com.bririzo.core.annotation.CPDFTextAttribute;
import com.bririzo.core.annotation.form.CPDFWidgetItem;
import com.bririzo.core.annotation.form.CPDFWidgetItems;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of list and combo boxes: the options (Opt) and the chosen value (V). */
@Implements(CPDFWidgetItems.class)
public class ShadowCPDFWidgetItems extends ShadowCPDFWidget {

    private static CPDFWidgetItem[] items(Annots.Annot an) {
        COSArray opt = field(an).getCOSArray(COSName.OPT);
        if (opt == null) {
            return new CPDFWidgetItem[0];
        }
        CPDFWidgetItem[] out = new CPDFWidgetItem[opt.size()];
        for (int i = 0; i < opt.size(); i++) {
            COSBase o = opt.getObject(i);
            if (o instanceof COSArray && ((COSArray) o).size() >= 2) {
                out[i] = new CPDFWidgetItem(((COSArray) o).getString(0), ((COSArray) o).getString(1));
            } else {
                String s = o instanceof COSString ? ((COSString) o).getString() : "";
                out[i] = new CPDFWidgetItem(s, s);
            }
        }
        return out;
    }

    @Implementation
    protected CPDFWidgetItem[] nativeLoadWidgetItems(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an == null ? null : items(an);
    }

    @Implementation
    protected int nativeGetItemCount(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an == null ? 0 : items(an).length;
    }

    @Implementation
    protected CPDFWidgetItem nativeGetItemByIndex(long ptr, int index) {
        Annots.Annot an = Annots.of(ptr);
        CPDFWidgetItem[] items = an == null ? new CPDFWidgetItem[0] : items(an);
        return index >= 0 && index < items.length ? items[index] : null;
    }

    @Implementation
    protected boolean nativeAddOptionItem(long ptr, int index, String value, String text) {
        Annots.Annot an = Annots.of(ptr);
        if (an == null) {
            return false;
        }
        COSDictionary field = field(an);
        COSArray opt = field.getCOSArray(COSName.OPT);
        if (opt == null) {
            opt = new COSArray();
            field.setItem(COSName.OPT, opt);
        }
        COSArray pair = new COSArray();
        pair.add(new COSString(value == null ? "" : value));
        pair.add(new COSString(text == null ? "" : text));
        if (index < 0 || index > opt.size()) {
            opt.add(pair);
        } else {
            opt.add(index, pair);
        }
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeRemoveOptionItem(long ptr, int index) {
        Annots.Annot an = Annots.of(ptr);
        COSArray opt = an == null ? null : field(an).getCOSArray(COSName.OPT);
        if (opt == null || index < 0 || index >= opt.size()) {
            return false;
        }
        opt.remove(index);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeSelectItem(long ptr, int index) {
        Annots.Annot an = Annots.of(ptr);
        CPDFWidgetItem[] items = an == null ? new CPDFWidgetItem[0] : items(an);
        if (index < 0 || index >= items.length) {
            return false;
        }
        field(an).setString(COSName.V, items[index].value);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFWidgetItem nativeGetSelectedItem(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        if (an == null) {
            return null;
        }
        String v = field(an).getString(COSName.V);
        for (CPDFWidgetItem item : items(an)) {
            if (item.value != null && item.value.equals(v)) {
                return item;
            }
        }
        return null;
    }

    @Implementation
    protected boolean nativeIsMultiSelectListBox(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an != null && (field(an).getInt(COSName.FF, 0) & (1 << 21)) != 0;
    }

    @Implementation
    protected boolean nativeResetForm(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        if (an == null) {
            return false;
        }
        field(an).removeItem(COSName.V);
        return true;
    }

    @Implementation
    protected CPDFTextAttribute nativeGetTextProperty(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        if (an == null) {
            return null;
        }
        float[] c = daColor(an);
        int color = 0xFF000000 | (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
        return new CPDFTextAttribute(daFont(an), daSize(an), color);
    }

    @Implementation
    protected float nativeGetFontSize(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an == null ? 0 : daSize(an);
    }

    @Implementation
    protected String nativeGetFontName(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an == null ? null : daFont(an);
    }

    @Implementation
    protected float[] nativeGetFontRGBColor(long ptr) {
        Annots.Annot an = Annots.of(ptr);
        return an == null ? null : daColor(an);
    }

    @Implementation
    protected boolean nativeSetFontSize(long ptr, float size) {
        Annots.Annot an = Annots.of(ptr);
        return an != null && setDa(an, daFont(an), size, daColor(an));
    }

    @Implementation
    protected boolean nativeSetFontName(long ptr, String fontName) {
        Annots.Annot an = Annots.of(ptr);
        return an != null && setDa(an, fontName, daSize(an), daColor(an));
    }

    @Implementation
    protected boolean nativeSetFontRGBColor(long ptr, float r, float g, float b) {
        Annots.Annot an = Annots.of(ptr);
        return an != null && setDa(an, daFont(an), daSize(an), new float[]{r, g, b});
    }
}
