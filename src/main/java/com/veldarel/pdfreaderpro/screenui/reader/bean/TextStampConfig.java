/*
 * Holds the settings for one text stamp (size, color, content, date text, shape and time type)
 * plus a selection flag, and turns the color and shape into CPDFStampAnnotation ids. Every field
 * except selected is set only in the constructor. The constructor's Kotlin not-null checks throw
 * on null content, dateStr, shape or timeType.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import com.bririzo.core.annotation.CPDFStampAnnotation;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class TextStampConfig {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private int width;
    private int height;
    private int color;
    private String content = "";
    /**
     * Has no initializer, so it only ever holds the constructor's checked argument.
     */
    private String dateStr;
    /**
     * The constructor's shape argument always overwrites this RECT default.
     */
    private Shape shape = Shape.RECT;
    private TimeType timeType;
    /**
     * Starts false and is the only field changed after construction.
     */
    private boolean selected;

    public TextStampConfig(int width, int height, int color, String content, String dateStr, Shape shape, TimeType timeType) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(dateStr, "dateStr");
        Intrinsics.checkNotNullParameter(shape, "shape");
        Intrinsics.checkNotNullParameter(timeType, "timeType");
        this.width = width;
        this.height = height;
        this.color = color;
        this.content = content;
        this.shape = shape;
        this.timeType = timeType;
        this.dateStr = dateStr;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDateStr() {
        return this.dateStr;
    }

    public final int getWidth() {
        return this.width;
    }

    public final Shape getShape() {
        return this.shape;
    }

    /**
     * Compares the stored int by exact value to three StandardStampConfig colors. For example,
     * colorBlack gives the TEXTSTAMP_WHITE id and colorDarkBlue gives the BLUE id. Any other
     * value, including colorRed or colorGreen (#567335), falls through to the RED id.
     */
    public final int getColorId() {
        if (this.color == StandardStampConfig.colorBlack) {
            return CPDFStampAnnotation.TextStampColor.TEXTSTAMP_WHITE.id;
        }
        if (this.color == StandardStampConfig.colorDarkBlue) {
            return CPDFStampAnnotation.TextStampColor.TEXTSTAMP_BLUE.id;
        }
        if (this.color == StandardStampConfig.colorDarkGreen) {
            return CPDFStampAnnotation.TextStampColor.TEXTSTAMP_GREEN.id;
        }
        return CPDFStampAnnotation.TextStampColor.TEXTSTAMP_RED.id;
    }

    public final int getShapeId() {
        // shape cannot be null here because the constructor checks it. Shape.NULL lands in default
        // and gets TEXTSTAMP_NONE.
        switch (this.shape) {
            case RECT:
                return CPDFStampAnnotation.TextStampShape.TEXTSTAMP_RECT.id;
            case LEFT_RECT:
                // LEFT_RECT and RIGHT_RECT map to the library's left and right triangle shapes.
                return CPDFStampAnnotation.TextStampShape.TEXTSTAMP_LEFT_TRIANGLE.id;
            case RIGHT_RECT:
                return CPDFStampAnnotation.TextStampShape.TEXTSTAMP_RIGHT_TRIANGLE.id;
            default:
                return CPDFStampAnnotation.TextStampShape.TEXTSTAMP_NONE.id;
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final TimeType getTimeType() {
        return this.timeType;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public enum TimeType {
        NULL(0),
        DATE(1),
        TIME(2),
        TIME_AND_DATE(3);

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

        TimeType(int value) {
        }

        public static EnumEntries<TimeType> getEntries() {
            return entries;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public enum Shape {
        NULL,
        RECT,
        LEFT_RECT,
        RIGHT_RECT;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

        public static EnumEntries<Shape> getEntries() {
            return entries;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
