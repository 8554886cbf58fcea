/*
 * Records which kind of stamp the next placement uses. A caller picks the kind by calling one
 * setter and then reads the getters; the chosen kind is the one whose getter returns non-null.
 */
package com.bririzo.ui.attribute;

import com.bririzo.core.annotation.CPDFStampAnnotation;

/**
 * What the next stamp placed on a page is: a standard stamp, a text stamp, or an image (a picture
 * file or a signature image). Chosen per placement, so nothing of it is stored.
 */
public class CPDFStampAttr extends CPDFAnnotAttrBase {

    private CPDFStampAnnotation.StandardStamp standardStamp;
    private CPDFStampAnnotation.TextStamp textStamp;
    private String imagePath;
    /**
     * Set only by setImagePath; the other setters leave it as it was.
     */
    private boolean signature;

    CPDFStampAttr(String moduleName) {
        super(moduleName);
    }

    public void setStandardStamp(CPDFStampAnnotation.StandardStamp standardStamp) {
        this.standardStamp = standardStamp;
        // Clearing the other kinds keeps at most one choice non-null; setTextStamp and
        // setImagePath do the same for their own kind.
        this.textStamp = null;
        this.imagePath = null;
    }

    public CPDFStampAnnotation.StandardStamp getStandardStamp() {
        return standardStamp;
    }

    public void setTextStamp(CPDFStampAnnotation.TextStamp textStamp) {
        this.textStamp = textStamp;
        this.standardStamp = null;
        this.imagePath = null;
    }

    public CPDFStampAnnotation.TextStamp getTextStamp() {
        return textStamp;
    }

    /**
     * @param isSignature true when the image is a signature drawn by the user
     */
    public void setImagePath(String imagePath, boolean isSignature) {
        // A null path clears every kind, which leaves no stamp chosen.
        this.imagePath = imagePath;
        this.signature = isSignature;
        this.standardStamp = null;
        this.textStamp = null;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSignature() {
        return signature;
    }

    /**
     * Leaves the current choice untouched, so reloading all attributes keeps the stamp already
     * picked.
     */
    @Override
    public void onload() {
    }

    @Override
    public void onstore() {
    }
}
