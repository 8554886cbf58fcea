/*
 * Pairs a page rectangle with the character range it covers.
 */
package com.bririzo.core.page;

import android.graphics.RectF;

public class CPDFTextSelection {

  private RectF rectF;
  
  private CPDFTextRange textRange;

  public CPDFTextSelection(RectF rectF, CPDFTextRange textRange) {
    this.rectF = rectF;
    this.textRange = textRange;
  }

  public CPDFTextSelection(float left, float top, float right, float bottom, int textRangeLocation, int textRangeCount) {
    this.rectF = new RectF(left, top, right, bottom);
    this.textRange = new CPDFTextRange(textRangeLocation, textRangeCount);
  }

  public RectF getRectF() {
    return rectF;
  }

  public CPDFTextRange getTextRange() {
    return textRange;
  }
  
  //真文本选区才返回true
  public boolean isValid() {
    // Math.abs lets a rectangle with swapped edges still pass. Each side must span at least 1, so
    // a 0.5-wide box is rejected.
    return null != this.rectF && !(Math.abs(this.rectF.width()) < 1) && !(Math.abs(this.rectF.height()) < 1);
  }

  public void setRectF(RectF rectF) {
    this.rectF = rectF;
  }

  public void setTextRange(CPDFTextRange textRange) {
    this.textRange = textRange;
  }
}
