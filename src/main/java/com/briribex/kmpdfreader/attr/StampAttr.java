package com.briribex.kmpdfreader.attr;

import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation.StampType;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation.StandardStamp;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation.TextStamp;

/**
 * Settings for the next stamp. stampType records which of the three kinds was set last.
 */
public class StampAttr {

	private KMPDFStampAnnotation.StampType stampType = KMPDFStampAnnotation.StampType.UNKNOWN_STAMP;

	private TextStamp textStamp;
	private StandardStamp standardStamp = StandardStamp.UNKNOWN;
	private String imagePath;
	/**
	 * Only setImageStamp can set this true; the other two setters reset it to false.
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

	/**
	 * The text and standard stamp fields are not cleared, so read only the one matching stampType.
	 */
	public void setImageStamp(String imagePath, boolean fitToBounds) {
		this.imagePath = imagePath;
		stampType = KMPDFStampAnnotation.StampType.IMAGE_STAMP;
		this.fitToBounds = fitToBounds;
	}

	public void setStandardStamp(StandardStamp standardStamp) {
		this.standardStamp = standardStamp;
		stampType = KMPDFStampAnnotation.StampType.STANDARD_STAMP;
		fitToBounds = false;
	}

	public void setTextStamp(TextStamp textStamp) {
		this.textStamp = textStamp;
		stampType = KMPDFStampAnnotation.StampType.TEXT_STAMP;
		fitToBounds = false;
	}
}
