/*
 * Wraps a native stamp annotation: each public getter or setter first checks isValid, then calls a
 * native method through annotPtr and converts native ints and strings into the nested enums, with
 * unmatched values falling back to a default constant. The standard, text and digital setters work
 * out a quarter-turn rotation step from the existing appearance or from the page before the native
 * call. The image, standard, text and digital setters raise shouldUpdateAp once their checks pass,
 * so the next updateAp call regenerates the appearance a single time. Undo support snapshots only
 * the rectangle and restores it with change notifications switched off.
 */
package com.bririzo.core.annotation;

import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

public class CPDFStampAnnotation extends CPDFAnnotation {

    /**
     * Raised by the content setters and cleared by updateAp; while it is false, updateAp does no
     * work and reports success.
     */
    private boolean shouldUpdateAp = false;

    private CPDFStampAnnotation(long nativeHandler) {
        super(nativeHandler, Type.STAMP);
    }

    /**
     * Undo snapshot holding the base attributes plus the stamp's rectangle as it was when the
     * snapshot was built.
     */
    public static class CPDFStampAnnotationAttr extends CPDFAnnotationUndoAttr {

        private RectF area = new RectF();

        public CPDFStampAnnotationAttr(CPDFStampAnnotation annotation) {
            super(annotation);
            // set copies the coordinates into this snapshot's own RectF, so later moves of the
            // annotation leave the snapshot unchanged.
            area.set(annotation.getRect());
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            // Clearing needListener keeps the setRect call below from firing onAnnotationChanged
            // during a restore; it is set back to true afterwards whatever its earlier value was.
            annotation.needListener = false;
            super.applyAnnotationAttr(annotation);
            // Only a stamp annotation gets the saved rectangle; any other annotation receives just
            // the base attributes.
            if (annotation instanceof CPDFStampAnnotation) {
                CPDFStampAnnotation stampAnnotation = (CPDFStampAnnotation) annotation;
                stampAnnotation.setRect(area);
            }
            annotation.needListener = true;
        }
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFStampAnnotationAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    /**
     * Each id mirrors the int that nativeGetStampType returns.
     */
    public enum StampType {
        /**
         * Unknown stamp type
         */
        UNKNOWN_STAMP(0),
        /**
         * Stamp is standard
         */
        STANDARD_STAMP(1),
        /**
         * Stamp is image
         */
        IMAGE_STAMP(2),
        /**
         * Stamp is text
         */
        TEXT_STAMP(3),
        /**
         * Stamp is digital
         */
        DIGITAL_STAMP(4);

        public final int id;

        StampType(int nativeInt) {
            this.id = nativeInt;
        }

        /**
         * Linear scan over the constants; an id with no match, such as 7, yields UNKNOWN_STAMP
         * instead of throwing.
         */
        public static StampType valueOf(int id) {
            for (StampType type : StampType.values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return StampType.UNKNOWN_STAMP;
        }
    }

    private native boolean nativeIsStampSignature(long annotHandler);

    private native boolean nativeSetStampSignature(long annotHandler, boolean isSign);

    private native int nativeGetStampType(long annotHandler);

    /**
     * Sets image stamp.
     *
     * @param imagePath the image path
     * @return whether the image stamp was set
     */
    private native boolean nativeSetImageStamp(long annotHandler, String imagePath);

    /**
     * rotateStep is a count of quarter turns, worked out by the public setters.
     */
    private native boolean nativeSetStandardStamp(long annotHandler, String standardStamp, int rotateStep);

    private native String nativeGetStandardStamp(long annotHandle);

    private native boolean nativeSetTextStamp(long annotHandler, String text, String timeVal, int shapeStyle, int color, int rotateStep);

    private native TextStamp nativeGetTextStamp(long annotHandler);

    /**
     * Colour arrives as separate r, g, b floats plus an alpha that setDigitalStamp has already
     * divided by 255.
     */
    private native boolean nativeSetDigitalStamp(long annotHandler, String securityMark, String timestamp, String signedBy, float r, float g, float b, float a, int rotateStep);

    private native DigitalStamp nativeGetDigitalStamp(long annotHandler);


    /**
     * Each content string is the name compared with what nativeGetStandardStamp returns and passed
     * to nativeSetStandardStamp; UNKNOWN's empty content makes setStandardStamp reject it.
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
         * Matching is exact and case-sensitive, so "Revised" finds nothing (REVISED holds
         * "revised") and returns UNKNOWN, as does null.
         */
        public static StandardStamp str2Enum(String content) {
            for (StandardStamp stamp : StandardStamp.values()) {
                if (TextUtils.equals(stamp.content, content)) {
                    return stamp;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Returns null when the handle is invalid, otherwise whatever the native call produces.
     */
    public TextStamp getTextStamp() {
        if (!isValid()) {
            return null;
        }
        return nativeGetTextStamp(annotPtr);
    }

    public DigitalStamp getDigitalStamp() {
        if (!isValid()) {
            return null;
        }
        return nativeGetDigitalStamp(annotPtr);
    }

    /**
     * Its private fields are read directly by setTextStamp; the shape and colour ints are turned
     * into enums here, so the enum fields are never null.
     */
    public static class TextStamp {
        private String content;
        private String date;
        private TextStampShape textStampShape;
        private TextStampColor textStampColor;

        public TextStamp(String content, String date, int textStampShape, int textStampColor) {
            this.content = content;
            this.date = date;
            // An unmatched shape such as 9 becomes TEXTSTAMP_NONE, and an unmatched colour becomes
            // TEXTSTAMP_WHITE.
            this.textStampShape = TextStampShape.valueOf(textStampShape);
            this.textStampColor = TextStampColor.valueOf(textStampColor);
        }
    }

    public enum TextStampShape {
        TEXTSTAMP_RECT(0),
        TEXTSTAMP_LEFT_TRIANGLE(1),
        TEXTSTAMP_RIGHT_TRIANGLE(2),
        TEXTSTAMP_NONE(3);

        public final int id;

        TextStampShape(int id) {
            this.id = id;
        }

        public static TextStampShape valueOf(int id) {
            for (TextStampShape shape : TextStampShape.values()) {
                if (shape.id == id) {
                    return shape;
                }
            }
            // The fallback here is TEXTSTAMP_NONE, whereas TextStampColor falls back to
            // TEXTSTAMP_WHITE.
            return TextStampShape.TEXTSTAMP_NONE;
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

        public static TextStampColor valueOf(int id) {
            for (TextStampColor color : TextStampColor.values()) {
                if (color.id == id) {
                    return color;
                }
            }
            return TextStampColor.TEXTSTAMP_WHITE;
        }
    }

    /**
     * color is a packed int that setDigitalStamp splits into channels; alpha is on a 0 to 255
     * scale and is divided by 255 there.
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

    @Override
    public boolean setRect(RectF rect) {

        // The copy is taken before super.setRect runs, so the comparison uses the coordinates from
        // before the change.
        RectF oldRect = new RectF(getRect());

        // The listener is notified before the native update, only when RectUtils.compareInteger
        // reports a difference and needListener is true.
        if (!RectUtils.compareInteger(oldRect, rect)) {
            if (onAnnotationChanged != null && needListener) {
                // pdfPage must be non-null whenever a listener is attached and notifications are
                // on.
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }

        return super.setRect(rect);
    }

    public boolean isStampSignature() {
        if (!isValid()){
            return false;
        }
        return nativeIsStampSignature(annotPtr);
    }

    /**
     * Only writes the signature flag; it leaves shouldUpdateAp untouched.
     */
    public boolean setStampSignature(boolean isStampSignature) {
        if (!isValid()){
            return false;
        }
        return nativeSetStampSignature(annotPtr, isStampSignature);
    }

    /**
     * Set stamp image
     *
     * @param imagePath the image file path
     * @return whether the image stamp was set
     */
    public boolean setImageStamp(String imagePath) {
        // A null or empty path is rejected before shouldUpdateAp is touched.
        if (!isValid() || TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // The flag is raised before the native call, so the next updateAp regenerates even if this
        // set fails.
        shouldUpdateAp = true;
        return nativeSetImageStamp(annotPtr, imagePath);
    }

    /**
     * Get the type of stamp annotation.
     * Note that currently only four types of icons are supported:
     * {@link StampType#STANDARD_STAMP}, {@link StampType#TEXT_STAMP}, {@link StampType#DIGITAL_STAMP}, {@link StampType#IMAGE_STAMP}
     *
     * @return the stamp type
     */
    public StampType getStampType() {
        if (!isValid()) {
            return StampType.UNKNOWN_STAMP;
        }
        // Native ints that no StampType matches map to UNKNOWN_STAMP.
        return StampType.valueOf(nativeGetStampType(annotPtr));
    }

    /**
     * Get the Standard Stamp content.
     */
    public StandardStamp getStandardStamp() {
        if (!isValid()) {
            return StandardStamp.UNKNOWN;
        }
        final String content = nativeGetStandardStamp(annotPtr);
        return StandardStamp.str2Enum(content);
    }

    /**
     * Set the content of the standard stamp.
     */
    public boolean setStandardStamp(StandardStamp stamp) {
        // This check also rejects StandardStamp.UNKNOWN, since its content is empty.
        if (!isValid() || stamp == null || TextUtils.isEmpty(stamp.content)) {
            return false;
        }

        // The step stays 0 unless isAllowCorrectAnnotationAp is true; it then prefers the existing
        // appearance's rotation over the page's, using integer division, so 270 gives 3 and 90
        // gives 1.
        int rotateStep = 0;
        if (isAllowCorrectAnnotationAp()) {
            if (hasAp()) {
                rotateStep = getApRotation() / 90;
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    rotateStep = pdfPage.getRotation() / 90;
                }
            }
        }
        shouldUpdateAp = true;
        return nativeSetStandardStamp(annotPtr, stamp.content, rotateStep);
    }

    public boolean setTextStamp(TextStamp textStamp) {
        // Shape and colour need no null check, because the TextStamp constructor always stores an
        // enum constant.
        if (!isValid() || textStamp == null || textStamp.content == null || textStamp.date == null) {
            return false;
        }
        int rotateStep = 0;
        if (isAllowCorrectAnnotationAp()) {
            if (hasAp()) {
                rotateStep = getApRotation() / 90;
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    rotateStep = pdfPage.getRotation() / 90;
                }
            }
        }
        shouldUpdateAp = true;
        return nativeSetTextStamp(annotPtr, textStamp.content, textStamp.date, textStamp.textStampShape.id, textStamp.textStampColor.id, rotateStep);
    }

    public boolean setDigitalStamp(DigitalStamp digitalStamp) {
        if (!isValid() || digitalStamp == null || digitalStamp.unit == null || digitalStamp.date == null || digitalStamp.fullName == null) {
            return false;
        }

        // Widening alpha to float makes alpha / 255 below a floating division: 128 gives about
        // 0.502 rather than the 0 an int division would give.
        final float alpha = digitalStamp.alpha;
        // Elements 0, 1 and 2 are passed to the native call as r, g and b.
        final float[] rgb = ColorUtils.toFloatArray(digitalStamp.color);
        int rotateStep = 0;
        if (isAllowCorrectAnnotationAp()) {
            if (hasAp()) {
                rotateStep = getApRotation() / 90;
            } else {
                if (pdfPage != null && pdfPage.isValid()) {
                    rotateStep = pdfPage.getRotation() / 90;
                }
            }
        }
        shouldUpdateAp = true;
        return nativeSetDigitalStamp(annotPtr, digitalStamp.unit, digitalStamp.date, digitalStamp.fullName, rgb[0], rgb[1], rgb[2], alpha / 255, rotateStep);
    }

    @Override
    public boolean updateAp(){
        // The flag is cleared before super.updateAp runs, so a failed regeneration is not retried
        // on the next call unless a setter raises the flag again.
        if (shouldUpdateAp){
            shouldUpdateAp = false;
            return super.updateAp();
        }
        return true;
    }
}
