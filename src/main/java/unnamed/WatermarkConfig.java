/*
 * Mutable view-side state of one PDF watermark, filled from a CPDFWatermark. The constructors set
 * every field, with a bit mask choosing defaults. update later copies the watermark's properties
 * in, scaling size and position by zoom and turning rotation into degrees, and hands its page
 * string to normalizePages, which fills pageList and rewrites pages. Getters return the stored
 * objects themselves, so a PointF or list a caller holds changes when update runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.bririzo.core.watermark.CPDFWatermark;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig;
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment;
import com.veldarel.pdfreaderpro.screenui.widget.WaterMarkView;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WatermarkConfig {
    private int color;
    private PointF centerPoint;
    private float fontSize;
    private Bitmap image;
    private int index;
    private float opacity;
    private String pages;
    private float rotation;
    private float scale;
    private String text;
    private CPDFWatermark.Type type;
    private CPDFWatermark watermark;
    private float zoom;
    private boolean enabled;
    private List<Integer> pageList;

    public WatermarkConfig() {
        // 32767 is 0x7FFF, all fifteen low bits, so every parameter takes its default and the
        // nulls and zeros passed here are ignored.
        this(0, null, null, null, null, null, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, false, null, 32767, null);
    }

    /**
     * Type, center point, text, pages and pageList must be non-null or the Kotlin checks throw;
     * the watermark and bitmap may be null.
     */
    public WatermarkConfig(int i, CPDFWatermark.Type wType, CPDFWatermark cPDFWatermark, PointF wCenterPoint, Bitmap bitmap, String textContent, int i2, float f, float f2, float f3, float f4, String wPages, float f5, boolean z, List<Integer> pageList) {
        Intrinsics.checkNotNullParameter(wType, "wType");
        Intrinsics.checkNotNullParameter(wCenterPoint, "wCenterPoint");
        Intrinsics.checkNotNullParameter(textContent, "textContent");
        Intrinsics.checkNotNullParameter(wPages, "wPages");
        Intrinsics.checkNotNullParameter(pageList, "pageList");
        this.index = i;
        this.type = wType;
        this.watermark = cPDFWatermark;
        this.centerPoint = wCenterPoint;
        this.image = bitmap;
        this.text = textContent;
        this.color = i2;
        this.fontSize = f;
        this.scale = f2;
        this.rotation = f3;
        this.opacity = f4;
        this.pages = wPages;
        this.zoom = f5;
        this.enabled = z;
        this.pageList = pageList;
    }

    // Each set bit of i3 selects the default value of the matching parameter.
    public WatermarkConfig(int i, CPDFWatermark.Type type, CPDFWatermark cPDFWatermark, PointF pointF, Bitmap bitmap, String str, int i2, float f, float f2, float f3, float f4, String str2, float f5, boolean z, List list, int i3, qr0 marker) {
        // For example a mask of 8 replaces only the center with a fresh PointF(0, 0). Defaults
        // build a new PointF and ArrayList on each call, so instances never share them.
        this((i3 & 1) != 0 ? 0 : i, (i3 & 2) != 0 ? CPDFWatermark.Type.WATERMARK_TYPE_TEXT : type, (i3 & 4) != 0 ? null : cPDFWatermark, (i3 & 8) != 0 ? new PointF(0.0f, 0.0f) : pointF, (i3 & 16) != 0 ? null : bitmap, (i3 & 32) != 0 ? WaterMarkView.Companion.getDefaultText() : str, (i3 & 64) != 0 ? AnnotDefaultConfig.defaultColors[0] : i2, (i3 & 128) != 0 ? WaterMarkAddFragment.Companion.getDefaultFontSize() : f, (i3 & 256) != 0 ? 1.0f : f2, (i3 & 512) != 0 ? 0.0f : f3, (i3 & 1024) != 0 ? 1.0f : f4, (i3 & 2048) != 0 ? "" : str2, (i3 & 4096) != 0 ? 1.0f : f5, (i3 & 8192) != 0 ? false : z, (i3 & 16384) != 0 ? new ArrayList() : list);
    }

    private final void normalizePages(String str, int i) {
        String adjustPageRange;
        List<Integer> list = this.pageList;
        // parsePageNumbers receives pageList itself; when it returns false the raw string is
        // stored unchanged.
        if (DocumentIntentUtils.parsePageNumbers(str, list, i, true)) {
            if (list.size() == 1) {
                // A single entry is shown as that value plus one, e.g. a list [4] gives "5".
                adjustPageRange = String.valueOf(list.get(0).intValue() + 1);
            } else {
                adjustPageRange = DocumentIntentUtils.adjustPageRange(str, true);
            }
            str = adjustPageRange;
        }
        this.pages = str;
    }

    public final int getColor() {
        return this.color;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final int getIndex() {
        return this.index;
    }

    public final float getZoom() {
        return this.zoom;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void update(float zoom, float pageWidth, float pageHeight, CPDFWatermark cPDFWatermark, int i) {
        // Zoom is stored first because scale and center below multiply by the new value; with a
        // null watermark it is the only change.
        this.zoom = zoom;
        if (cPDFWatermark != null) {
            CPDFWatermark.Type type = cPDFWatermark.getType();
            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
            this.type = type;
            this.image = cPDFWatermark.getImage();
            String text = cPDFWatermark.getText();
            // A watermark without text falls back to the default text, so text stays non-null.
            if (text == null) {
                text = WaterMarkView.Companion.getDefaultText();
            } else {
                Intrinsics.checkNotNull(text);
            }
            this.text = text;
            this.color = cPDFWatermark.getTextRGBColor();
            this.fontSize = cPDFWatermark.getFontSize();
            // Example: watermark scale 0.5 at zoom 2 gives 1.0.
            this.scale = cPDFWatermark.getScale() * this.zoom;
            // Radians to degrees, with the sign flipped
            this.rotation = -((float) ((cPDFWatermark.getRotation() * 180) / 3.141592653589793));
            this.opacity = cPDFWatermark.getOpacity();
            // Offsets are taken from the page centre, with the vertical one subtracted; e.g. page
            // 600×800, offsets (10, 20), zoom 2 gives (620, 760). The existing PointF is changed
            // in place.
            this.centerPoint.set((cPDFWatermark.getHorizOffset() + (pageWidth / 2)) * this.zoom, ((pageHeight / 2) - cPDFWatermark.getVertOffset()) * this.zoom);
            String pages = cPDFWatermark.getPages();
            Intrinsics.checkNotNullExpressionValue(pages, "getPages(...)");
            // The page string goes through kotlin.text.h.s0 with a comma argument, and i is passed
            // on unchanged to parsePageNumbers.
            normalizePages(kotlin.text.h.s0(pages, ","), i);
        }
    }

    public final CPDFWatermark.Type getType() {
        return this.type;
    }

    public final String getText() {
        return this.text;
    }

    public final float getFontSize() {
        return this.fontSize;
    }

    /**
     * Set only by the constructor; update reads from its argument and leaves this reference as it
     * was.
     */
    public final CPDFWatermark getWatermark() {
        return this.watermark;
    }

    /**
     * The live list that normalizePages passes to parsePageNumbers, not a copy.
     */
    public final List<Integer> getPageList() {
        return this.pageList;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    /**
     * Degrees with the sign flipped after update; a constructor value is kept as given.
     */
    public final float getRotation() {
        return this.rotation;
    }

    public final String getPages() {
        return this.pages;
    }

    public final PointF getCenterPoint() {
        return this.centerPoint;
    }
}
