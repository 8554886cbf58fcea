/*
 * Holds which stamp kind was last chosen and its data, in memory only; each setter records its
 * value and switches stampType to match.
 */
package com.briribex.kmpdfreader.attr;

import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation.StampType;
import com.bririzo.core.annotation.CPDFStampAnnotation.StandardStamp;
import com.bririzo.core.annotation.CPDFStampAnnotation.TextStamp;

public class StampAttr {

	/**
	 * Stays UNKNOWN_STAMP until a setter runs.
	 */
	private CPDFStampAnnotation.StampType stampType = CPDFStampAnnotation.StampType.UNKNOWN_STAMP;

	private TextStamp textStamp;
	private StandardStamp standardStamp = StandardStamp.UNKNOWN;
	private String imagePath;
	/**
	 * True only after setImageStamp asked for it; the standard and text setters reset it to false.
	 */
	private boolean fitToBounds;

	public String getImagePath() {
		return imagePath;
	}

	public StampType getStampType() {
		return stampType;
	}

	public StandardStamp getStandardStamp() {
		return standardStamp;
	}

	public TextStamp getTextStamp() {
		return textStamp;
	}

	public boolean isFitToBounds() {
		return fitToBounds;
	}

	public void setImageStamp(String imagePath, boolean fitToBounds) {
		this.imagePath = imagePath;
		stampType = CPDFStampAnnotation.StampType.IMAGE_STAMP;
		this.fitToBounds = fitToBounds;
	}

	/**
	 * Values from an earlier choice, such as imagePath, are not cleared, so stampType decides
	 * which getter is meaningful.
	 */
	public void setStandardStamp(StandardStamp standardStamp) {
		this.standardStamp = standardStamp;
		stampType = CPDFStampAnnotation.StampType.STANDARD_STAMP;
		fitToBounds = false;
	}

	public void setTextStamp(TextStamp textStamp) {
		this.textStamp = textStamp;
		stampType = CPDFStampAnnotation.StampType.TEXT_STAMP;
		fitToBounds = false;
	}
}
