/*
 * Holds the reader's annotation defaults as mutable static fields shared across the app: pen,
 * line, shape, free-text and markup colors, widths, dash patterns and fonts. Many color fields are
 * seeded at class load from the preset lists in ReaderPreferences.instance, so that singleton and
 * its lists must be ready before this class is first touched. findColorIndex turns a current
 * default color back into a position in the matching preset list, loadShapeType reads the saved
 * shape choice, and withAlpha rebuilds a color with a new alpha byte. The INSTANCE methods also
 * read and write static fields, so every caller sees the same eraser size and palette.
 */
package com.veldarel.pdfreaderpro.screenui.reader.configuration;

import static android.graphics.Color.parseColor;

import android.graphics.Color;

import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.annotation.CPDFTextAttribute;
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public final class AnnotDefaultConfig {
    /**
     * Sole instance, since the constructor is private; its getters and setters only touch static
     * fields, so INSTANCE is a handle to that shared state.
     */
    public static final AnnotDefaultConfig INSTANCE = new AnnotDefaultConfig();

    public static boolean flagS;
    public static boolean flagT;

    /**
     * Seven preset pen colors parsed once at class load; defaultPenColor below copies entry 1 when
     * the class initializes, so later writes into this array do not change it.
     */
    public static int[] defaultColors = new int[]{
            parseColor("#E91B00"), parseColor("#000000"),
            parseColor("#004DA2"), parseColor("#3D8847"),
            parseColor("#5B16A2"), parseColor("#5CBBF7"),
            parseColor("#FFFFFF")
    };
    /**
     * Returned by reference from getColorPalette, so a caller that writes into the array changes
     * it for every later caller.
     */
    private static int[] paletteColors = new int[]{
            parseColor("#FFFFFF"), parseColor("#CDE6D0"),
            parseColor("#F0E2CD"), parseColor("#000000"),
            parseColor("#CADDEF"), parseColor("#E5E5E5"),
            parseColor("#E4C4CC")
    };

    //画笔编辑状态
    public static AnnotDefaultConfig.SetType defaultSetType = AnnotDefaultConfig.SetType.Color;

    //当前笔类型
    public static AnnotDefaultConfig.MarkerPenType defaultMarkerPenType = AnnotDefaultConfig.MarkerPenType.INK;
    //画笔类型
    public static AnnotDefaultConfig.DrawType defaultDrawType = AnnotDefaultConfig.DrawType.NORMAL_PEN;

    //画笔颜色
    public static int defaultPenColor = AnnotDefaultConfig.defaultColors[1];

    //画笔宽度
    public static float defaultPenSize = 12f;

    // page drawing
    public static int defaultAlpha = 255;
    /**
     * Seeded from entry 0 of the saved line presets while the class initializes, so an empty list
     * there makes class initialization itself fail with an out-of-bounds error.
     */
    public static AnnotationColorData lineColorData = new AnnotationColorData(ReaderPreferences.instance.getLineColors().get(0).getColor(), ReaderPreferences.instance.getLineColors().get(0).getAlpha());
    public static float defaultLineWidth = 4f;
    /** Width last saved by the shape panel for lines and for arrows. */
    public static float lineLineColorLineWidth = 4f;
    public static float arrowLineColorLineWidth = 4f;
    public static CPDFLineAnnotation.LineType lineHeadType = CPDFLineAnnotation.LineType.LINETYPE_NONE;
    public static CPDFLineAnnotation.LineType lineTailType = CPDFLineAnnotation.LineType.LINETYPE_ARROW;
    public static float[] lineDashPattern = {0, 0};

    /**
     * Square outline and fill start from entry 0 of two separate preset lists and are held in
     * separate objects, so changing one leaves the other as it was.
     */
    public static AnnotationColorData squareLineColorData = new AnnotationColorData(ReaderPreferences.instance.getSquareLineColors().get(0).getColor(), ReaderPreferences.instance.getSquareLineColors().get(0).getAlpha());
    public static AnnotationColorData squareFillColorData = new AnnotationColorData(ReaderPreferences.instance.getSquareFillColors().get(0).getColor(), ReaderPreferences.instance.getSquareFillColors().get(0).getAlpha());
    public static float squareLineWidth = 4f;
    public static float[] squareDashPattern = {0, 0};

    /**
     * Circle colors start from entry 5, so both circle preset lists need at least six entries when
     * the class loads.
     */
    public static AnnotationColorData circleLineColorData = new AnnotationColorData(ReaderPreferences.instance.getCircleLineColors().get(5).getColor(), ReaderPreferences.instance.getCircleLineColors().get(5).getAlpha());
    ;
    public static AnnotationColorData circleFillColorData = new AnnotationColorData(ReaderPreferences.instance.getCircleFillColors().get(5).getColor(), ReaderPreferences.instance.getCircleFillColors().get(5).getAlpha());
    ;
    public static float circleLineWidth = 4f;
    public static float[] circleDashPattern = {0, 0};

    public static String defaultFontName = CPDFTextAttribute.FontNameHelper.FontType.Courier.name();
    public static AnnotationColorData freeTextColorData = new AnnotationColorData(ReaderPreferences.instance.getFreeTextColors().get(0).getColor(), ReaderPreferences.instance.getFreeTextColors().get(0).getAlpha());
    public static int freeTextFontSize = 36;
    public static String defaultText = "";
    public static String freeTextFontName = CPDFTextAttribute.FontNameHelper.FontType.Courier.name();
    public static int textAlpha = 255;
    public static boolean freeTextBold = false;
    public static boolean freeTextItalic = false;

    public static AnnotationColorData highlightColorData = new AnnotationColorData(ReaderPreferences.instance.getHighlightColors().get(0).getColor(), ReaderPreferences.instance.getHighlightColors().get(0).getAlpha());
    public static AnnotationColorData underlineColorData = new AnnotationColorData(ReaderPreferences.instance.getUnderlineColors().get(0).getColor(), ReaderPreferences.instance.getUnderlineColors().get(0).getAlpha());
    /**
     * Squiggly starts from entry 2 of its presets, while the other markup types here use entry 0;
     * its list needs at least three entries.
     */
    public static AnnotationColorData squigglyColorData = new AnnotationColorData(ReaderPreferences.instance.getSquigglyColors().get(2).getColor(), ReaderPreferences.instance.getSquigglyColors().get(2).getAlpha());
    public static AnnotationColorData strikeoutColorData = new AnnotationColorData(ReaderPreferences.instance.getStrikeoutColors().get(0).getColor(), ReaderPreferences.instance.getStrikeoutColors().get(0).getAlpha());
    public static AnnotationColorData inkColorData = new AnnotationColorData(ReaderPreferences.instance.getInkColors().get(0).getColor(), ReaderPreferences.instance.getInkColors().get(0).getAlpha());
    public static int defaultPenWidth = 10;

    /**
     * Reached only through the INSTANCE getter and setter; starts at 10, the same value
     * EraseChangeFragment falls back to when given no size.
     */
    private static int eraserSize = 10;


    public enum SetType {
        Color,
        Alpha,
        PenSize;

        /**
         * Each enum here builds its Kotlin EnumEntries once from values(), and getEntries hands
         * out that same list on every call.
         */
        private static final EnumEntries<SetType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<SetType> getEntries() {
            return ENTRIES;
        }
    }

    public enum DrawType {
        NORMAL_PEN, MARKER_PEN;

        private static final EnumEntries<DrawType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<DrawType> getEntries() {
            return ENTRIES;
        }
    }


    public enum MarkerPenType {
        NULL, HIGH_LIGHT, UNDER_LINE, WAVY_UNDER_LINE, STRIKEOUT, INK;

        private static final EnumEntries<MarkerPenType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<MarkerPenType> getEntries() {
            return ENTRIES;
        }
    }

    public enum ShapeAnnotationType {
        SQUARE, CIRCLE, LINE, ARROW;

        private static final EnumEntries<ShapeAnnotationType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ShapeAnnotationType> getEntries() {
            return ENTRIES;
        }
    }

    /**
     * Starts as SQUARE; loadShapeType returns the saved type without assigning this field, so a
     * caller that wants the saved type here has to store it.
     */
    public static ShapeAnnotationType defaultShapeType = ShapeAnnotationType.SQUARE;

    /**
     * Maps the saved key by exact, case-sensitive match: "LINE", "ARROW" and "CIRCLE" give their
     * types, while null, "SQUARE" or any other string fall back to SQUARE.
     */
    public static ShapeAnnotationType loadShapeType() {
        var key = ReaderPreferences.instance.getShapeAnnotType();
        if (key != null) {
            switch (key) {
                case "LINE": return ShapeAnnotationType.LINE;
                case "ARROW": return ShapeAnnotationType.ARROW;
                case "CIRCLE": return ShapeAnnotationType.CIRCLE;
                default: break;
            }
        }
        return ShapeAnnotationType.SQUARE;
    }


    /**
     * Keeps the red, green and blue bytes of color and puts alpha in the top byte, e.g. 0xFF3D8847
     * with alpha 128 gives 0x803D8847; only the low 8 bits of alpha survive the shift, so 256 acts
     * as 0 and the color bytes are never disturbed.
     */
    public static int withAlpha(int color, int alpha) {
        return alpha << 24 | Color.red(color) << 16 | Color.green(color) << 8 | Color.blue(color);
    }

    /**
     * 查找同颜色列表中最相近的色值
     * <p>
     * 由于r,g,b +-1 容易出现颜色不相同的情况
     * 所以颜色的r,g,b进行+-2的比较，容易出现相同的颜色
     * <p/>
     */
    public static int findColorIndex(CustomizeColorBottomSheet.AnnotationType type) {
        int defaultColor;
        List<AnnotationColorData> colors;
        // Pairs each annotation type's current default color with its preset list; sign and
        // watermark take their current color from the last values saved in ReaderPreferences.
        switch (type) {
            case ANNOTATION_HIGHLIGHT:
                defaultColor = highlightColorData.getColor();
                colors = ReaderPreferences.instance.getHighlightColors();
                break;
            case ANNOTATION_UNDERLINE:
                defaultColor = underlineColorData.getColor();
                colors = ReaderPreferences.instance.getUnderlineColors();
                break;
            case ANNOTATION_STRIKEOUT:
                defaultColor = strikeoutColorData.getColor();
                colors = ReaderPreferences.instance.getStrikeoutColors();
                break;
            case ANNOTATION_SQUIGGLY:
                defaultColor = squigglyColorData.getColor();
                colors = ReaderPreferences.instance.getSquigglyColors();
                break;
            case ANNOTATION_INK:
                defaultColor = inkColorData.getColor();
                colors = ReaderPreferences.instance.getInkColors();
                break;
            case ANNOTATION_LINE:
                defaultColor = lineColorData.getColor();
                colors = ReaderPreferences.instance.getLineColors();
                break;
            case ANNOTATION_CIRCLE_LINE:
                defaultColor = circleLineColorData.getColor();
                colors = ReaderPreferences.instance.getCircleLineColors();
                break;
            case ANNOTATION_SQUARE_LINE:
                defaultColor = squareLineColorData.getColor();
                colors = ReaderPreferences.instance.getSquareLineColors();
                break;
            case ANNOTATION_CIRCLE_FILL:
                defaultColor = circleFillColorData.getColor();
                colors = ReaderPreferences.instance.getCircleFillColors();
                break;
            case ANNOTATION_SQUARE_FILL:
                defaultColor = squareFillColorData.getColor();
                colors = ReaderPreferences.instance.getSquareFillColors();
                break;
            case ANNOTATION_ARROW:
                defaultColor = lineColorData.getColor();
                colors = ReaderPreferences.instance.getArrowColors();
                break;
            case ANNOTATION_FREETEXT:
                defaultColor = freeTextColorData.getColor();
                colors = ReaderPreferences.instance.getFreeTextColors();
                break;
            case ANNOTATION_SIGN:
                defaultColor = ReaderPreferences.instance.getLastSignColor().getColor();
                colors = ReaderPreferences.instance.getSignColors();
                break;
            case ANNOTATION_WATERMARK:
                defaultColor = ReaderPreferences.instance.getLastWatermarkColor().getColor();
                colors = ReaderPreferences.instance.getWatermarkColors();
                break;
            default:
                // Any type without a case throws here; a null type fails earlier, when the switch
                // reads it.
                throw new NoWhenBranchMatchedException();
        }
        // Alpha is dropped, so two colors that differ only in transparency count as the same.
        int tmpR = Color.red(defaultColor);
        int tmpG = Color.green(defaultColor);
        int tmpB = Color.blue(defaultColor);
        for (int i = 0; i < colors.size(); i++) {
            AnnotationColorData data = colors.get(i);
            int red = Color.red(data.getColor());
            int green = Color.green(data.getColor());
            int blue = Color.blue(data.getColor());
            // A match needs every channel within 1 of the default: red 100 matches 99, 100 or 101
            // but not 102.
            boolean isSameColor =
                    Math.abs(tmpR - red) < 2 &&
                            Math.abs(tmpG - green) < 2 &&
                            Math.abs(tmpB - blue) < 2;
            if (isSameColor) {
                // The first match wins, so duplicate presets resolve to the lowest index.
                return i;
            }
        }
        // No match and an empty list both return 0, the same value as a real match at the first
        // slot.
        return 0;
    }


    private AnnotDefaultConfig() {

    }


    public final int getEraserSize() {
        return eraserSize;
    }

    public final int[] getColorPalette() {
        return paletteColors;
    }

    public final void setEraserSize(int size) {
        eraserSize = size;
    }


}
