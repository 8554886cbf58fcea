/*
 * Wraps a native stamp annotation, reached through the inherited annotPtr, and converts between
 * Java stamp descriptions and native calls. The appearance setters for image, standard, text and
 * digital stamps share one pattern. Each checks validity and its inputs, and all but the image
 * setter work out a quarter-turn count from the appearance or the page rotation. Each then raises
 * shouldUpdateAp and hands the values to a native method. The getters map native ints and strings
 * back into the enums here, falling back to an unknown or default value.
 */
package com.briribex.kmpdfkit.annotation;

import android.text.TextUtils;

import com.briribex.kmpdfkit.common.ColorUtils;
import com.briribex.kmpdfkit.page.KMPDFPage;

public class KMPDFStampAnnotation extends KMPDFAnnotation {
    /**
     * Raised by each appearance setter once its checks pass and before the native call, so it is
     * left raised even when that call returns false; updateAp clears it.
     */
    private boolean shouldUpdateAp;

    public enum StampType {
        /* Unknow stamp */
        UNKNOWN_STAMP(0),
        /* Standard Stamps */
        STANDARD_STAMP(1),
        /* Image stamp */
        IMAGE_STAMP(2),
        /* Text stamp*/
        TEXT_STAMP(3),
        /* Digital stamp */
        DIGITAL_STAMP(4);

        public final int id;

        StampType(int id) {
            this.id = id;
        }

        /**
         * Overloads the built-in valueOf(String) with a lookup by native id; an id with no match,
         * such as 7, gives UNKNOWN_STAMP instead of throwing.
         */
        public static StampType valueOf(int id) {
            for (StampType stampType : StampType.values()) {
                if (stampType.id == id) {
                    return stampType;
                }
            }
            return UNKNOWN_STAMP;
        }
    }

    public enum TextStampShape {
        TEXTSTAMP_RECT(0),
        TEXTSTAMP_LEFT_TRIANGLE(1),
        TEXTSTAMP_RIGHT_TRIANGLE(2),
        TEXTSTAMP_NONE(3); // default shape

        public final int id;

        TextStampShape(int id) {
            this.id = id;
        }

        /**
         * An unmatched id, such as 5, falls back to TEXTSTAMP_NONE.
         */
        public static TextStampShape valueOf(int id) {
            for (TextStampShape textStampShape : TextStampShape.values()) {
                if (textStampShape.id == id) {
                    return textStampShape;
                }
            }
            return TEXTSTAMP_NONE;
        }
    }

    public enum TextStampColor {
        TEXTSTAMP_WHITE(0),
        TEXTSTAMP_RED(1),
        TEXTSTAMP_GREEN(2),
        TEXTSTAMP_BLUE(3);

        public final int id;

        TextStampColor(int id) {
            this.id = id;
        }

        /**
         * An unmatched id falls back to TEXTSTAMP_WHITE.
         */
        public static TextStampColor valueOf(int id) {
            for (TextStampColor textStampColor : TextStampColor.values()) {
                if (textStampColor.id == id) {
                    return textStampColor;
                }
            }
            return TEXTSTAMP_WHITE; // default white color
        }
    }

    public static class TextStamp {
        private String content;
        private String date;
        private TextStampShape textStampShape;
        private TextStampColor textStampColor;

        /**
         * The int shape and color go through the valueOf fallbacks, so new TextStamp("A", "B", 9,
         * 8) stores TEXTSTAMP_NONE and TEXTSTAMP_WHITE.
         */
        public TextStamp(String content, String date, int shape, int color) {
            this.content = content;
            this.date = date;
            this.textStampShape = TextStampShape.valueOf(shape);
            this.textStampColor = TextStampColor.valueOf(color);
        }
    }

    /**
     * color is a packed int that setDigitalStamp splits with ColorUtils.toFloatArray, and alpha is
     * read on a 0 to 255 scale that setDigitalStamp divides by 255.
     */
    public static class DigitalStamp {
        private String unit;
        private String date;
        private String fullName;
        private int color;
        private int alpha;

        public DigitalStamp(String unit, String date, String fullName, int color, int alpha) {
            this.unit = unit;
            this.date = date;
            this.fullName = fullName;
            this.color = color;
            this.alpha = alpha;
        }
    }

    /**
     * Each content string is the exact, case-sensitive name sent to nativeSetStandardStamp and
     * matched by str2Enum; REVISED uses lowercase "revised".
     */
    public enum StandardStamp {
        NOTAPPROVED("NotApproved"),
        APPROVED("Approved"),
        COMPLETED("Completed"),
        FINAL("Final"),
        DRAFT("Draft"),
        CONFIDENTIAL("Confidential"),
        NOTFORPUBLICRELEASE("NotForPublicRelease"),
        FORPUBLICRELEASE("ForPublicRelease"),
        FORCOMMENT("ForComment"),
        VOID("Void"),
        PRELIMINARYRESULTS("PreliminaryResults"),
        INFORMATIONONLY("InformationOnly"),
        ACCEPTED("Accepted"),
        REJECTED("Rejected"),
        WITNESS("Witness"),
        INITIALHERE("InitialHere"),
        SIGNHERE("SignHere"),
        REVISED("revised"),
        PRIVATEACCEPTED("PrivateMark#1"),
        PRIVATEREJECTED("PrivateMark#2"),
        PRIVATERADIOMARK("PrivateMark#3"),
        UNKNOWN("");

        public final String content;

        StandardStamp(String content) {
            this.content = content;
        }

        /**
         * TextUtils.equals accepts null, and no constant has null content, so null returns UNKNOWN
         * through the fallback; "" matches UNKNOWN directly, and "approved" returns UNKNOWN
         * because case matters.
         */
        public static StandardStamp str2Enum(String str) {
            for (StandardStamp e : StandardStamp.values()) {
                if (TextUtils.equals(e.content, str)) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The flag starts false, so updateAp does nothing until one of the appearance setters runs.
     */
    private KMPDFStampAnnotation(long annotPtr) {
        super(annotPtr, Type.STAMP);
        shouldUpdateAp = false;
    }

    /**
     * Unlike the other appearance setters, no rotation count is passed here.
     */
    public boolean setImageStamp(String filePath) {
        boolean isSuccess = false;
        do {
            if (!isValid()) {
                break;
            }

            if (TextUtils.isEmpty(filePath)) {
                break;
            }

            shouldUpdateAp = true;

            isSuccess = nativeSetImageStamp(annotPtr, filePath);
        } while (false);

        return isSuccess;
    }

    public boolean setStandardStamp(StandardStamp standardStamp) {
        boolean isSuccess = false;
        do {
            if (!isValid()) {
                break;
            }

            // UNKNOWN has empty content, so passing it fails just like passing null.
            if (standardStamp == null || TextUtils.isEmpty(standardStamp.content)) {
                break;
            }

            // The count is taken from the existing appearance rotation if there is one, otherwise
            // from the page, and stays 0 when correction is off or the page is missing or invalid;
            // a page rotation of 270 gives 3.
            int rotateCount = 0;
            if (isAllowCorrectAnnotationAp()) {
                if (hasAp()) {
                    rotateCount = getApRotation() / 90;
                } else {
                    if (kmpdfPage != null && kmpdfPage.isValid()) {
                        rotateCount = kmpdfPage.getRotation() / 90;
                    }
                }
            }

            shouldUpdateAp = true;

            isSuccess = nativeSetStandardStamp(annotPtr, standardStamp.content,
                    rotateCount);
        } while (false);

        return isSuccess;
    }

    public boolean setTextStamp(TextStamp textStamp) {
        boolean isSuccess = false;
        do {
            if (!isValid()) {
                break;
            }

            // Shape and color need no check because the only TextStamp constructor shown always
            // fills them through the valueOf fallbacks.
            if (textStamp == null || textStamp.content == null || textStamp.date == null) {
                break;
            }

            int rotateCount = 0;
            if (isAllowCorrectAnnotationAp()) {
                if (hasAp()) {
                    rotateCount = getApRotation() / 90;
                } else {
                    if (kmpdfPage != null && kmpdfPage.isValid()) {
                        rotateCount = kmpdfPage.getRotation() / 90;
                    }
                }
            }

            shouldUpdateAp = true;

            isSuccess = nativeSetTextStamp(annotPtr, textStamp.content, textStamp.date,
                    textStamp.textStampShape.id, textStamp.textStampColor.id, rotateCount);
        } while (false);

        return isSuccess;
    }

    public boolean setDigitalStamp(DigitalStamp stamp) {
        boolean isSuccess = false;
        do {
            if (!isValid()) {
                break;
            }

            if (stamp == null || stamp.unit == null || stamp.date == null || stamp.fullName == null) {
                break;
            }

            int rotateCount = 0;
            if (isAllowCorrectAnnotationAp()) {
                if (hasAp()) {
                    rotateCount = getApRotation() / 90;
                } else {
                    if (kmpdfPage != null && kmpdfPage.isValid()) {
                        rotateCount = kmpdfPage.getRotation() / 90;
                    }
                }
            }

            shouldUpdateAp = true;

            // rgbArray[0] to [2] are passed as red, green and blue; an alpha of 128 becomes 128 /
            // 255f, about 0.502.
            float[] rgbArray = ColorUtils.toFloatArray(stamp.color);
            float alpha = stamp.alpha / 255f;

            isSuccess = nativeSetDigitalStamp(annotPtr, stamp.unit, stamp.date, stamp.fullName, rgbArray[0], rgbArray[1], rgbArray[2], alpha, rotateCount);
        } while (false);

        return isSuccess;
    }

    /**
     * Does not raise shouldUpdateAp, so a later updateAp does not rebuild the appearance for this
     * change alone.
     */
    public boolean setStampSignature(boolean isSignature) {
        if (!isValid()) {
            return false;
        }

        return nativeSetStampSignature(annotPtr, isSignature);
    }

    public boolean isStampSignature() {
        if (!isValid()) {
            return false;
        }

        return nativeIsStampSignature(annotPtr);
    }

    public StampType getStampType() {
        if (!isValid()) {
            return StampType.UNKNOWN_STAMP;
        }

        // Native ids without a StampType match come back as UNKNOWN_STAMP.
        return StampType.valueOf(nativeGetStampType(annotPtr));
    }

    public DigitalStamp getDigitalStamp() {
        if (!isValid()) {
            return null;
        }

        return nativeGetDigitalStamp(annotPtr);
    }

    public StandardStamp getStandardStamp() {
        if (!isValid()) {
            return StandardStamp.UNKNOWN;
        }

        // The native icon name is mapped through str2Enum, so an unrecognised or null name gives
        // UNKNOWN.
        return StandardStamp.str2Enum(nativeGetStandardStamp(annotPtr));
    }

    public TextStamp getTextStamp() {
        if (!isValid()) {
            return null;
        }

        return nativeGetTextStamp(annotPtr);
    }

    /**
     * Reports true without calling the superclass when no appearance setter has run since the last
     * update. The flag is cleared before super.updateAp, so a failed rebuild is not retried by the
     * next call.
     */
    @Override
    public boolean updateAp() {
        if (shouldUpdateAp) {
            shouldUpdateAp = false;
            return super.updateAp();
        }

        return true;
    }

    private native boolean nativeSetImageStamp(long stampAnnotPtr, String fileName);

    private native boolean nativeSetStampSignature(long stampAnnotPtr, boolean isSignature);

    private native boolean nativeIsStampSignature(long stampAnnotPtr);

    private native boolean nativeSetStandardStamp(long stampAnnotPtr, String iconname, int rotate);

    private native boolean nativeSetTextStamp(long stampAnnotPtr, String str0, String str1, int shape, int color, int rotate);

    private native boolean nativeSetDigitalStamp(long stampAnnotPtr, String str0, String str1, String str2, float red, float green, float blue, float alpha, int rotate);

    private native DigitalStamp nativeGetDigitalStamp(long stampAnnotPtr);

    private native int nativeGetStampType(long stampAnnotPtr);

    private native TextStamp nativeGetTextStamp(long stampAnnotPtr);

    private native String nativeGetStandardStamp(long stampAnnotPtr);
}
