/*
 * Turns a finished text selection into an underline annotation, coloured from the reader's
 * underline settings. If the selections, page or views are missing, the base handler takes over.
 * Each selection adds a page-space quad and its text, while a union box is built in view space.
 * That box is converted back to give the annotation rect, and its centre is hit-tested on the
 * handler the page view returns.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFUnderlineAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfreader.attr.UnderlineAttr;
import com.briribex.kmpdfreader.proxy.TouchHandler;

import java.util.List;

public class TextUnderlineTool extends TextSelectionProxy {

  @Override
  public boolean onSelectionFinished(KMPDFPage page, List<TextSelection> textSelections) {

    UnderlineAttr underlineAttr = readerAttribute.getRadioAttr().getUnderlineAttr();

    if (textSelections == null || textSelections.size() <= 0) {
      return super.onSelectionFinished(page, textSelections);
    }
    if (this.page == null || pageView == null) {
      return super.onSelectionFinished(page, textSelections);
    }

    if (readerView == null) {
      return super.onSelectionFinished(page, textSelections);
    }
    RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
    // Every page/view conversion below uses this rect's width and height, so an empty rect stops
    // here, before any annotation is added.
    if(pageContentRect.isEmpty()){
      return false;
    }

    KMPDFTextPage textPage = this.page.getTextPage();

    KMPDFUnderlineAnnotation annotation = (KMPDFUnderlineAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.UNDERLINE);
    if (annotation == null) {
      return false;
    }
    annotation.setColor(underlineAttr.getColor());
    annotation.setAlpha(underlineAttr.getAlpha());

    int textSelectionSize = textSelections.size();

    RectF boundsRectPix = new RectF();
    RectF[] quadRects = new RectF[textSelections.size()];
    StringBuilder markedText = new StringBuilder();
    for (int index = 0; index < textSelectionSize; index++) {
      TextSelection ts = textSelections.get(index);
      if (ts != null) {
        RectF rectF = new RectF(ts.getRectF());

        RectF convertResult = this.page.convertRectFromPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),rectF);

        // The first converted rect seeds the box and later ones grow it. For example,
        // (10,10,100,30) then (10,30,60,50) give (10,10,100,50), whose centre (55,30) becomes the
        // hit-test point.
        if (boundsRectPix.isEmpty()) {
          boundsRectPix.set(convertResult);
        } else {
          boundsRectPix.union(convertResult);
        }

        // Quads stay in page coordinates, unlike the bounds, and keep the order of the selection
        // list.
        quadRects[index] = new RectF(ts.getRectF());

        //获取markedText
        String text = textPage.getText(ts.getTextRange());
        // Selection texts are joined with no separator, so "foo" and "bar" give "foobar".
        if (!TextUtils.isEmpty(text)) {
          markedText.append(text);
        }
      }
    }

    PointF hitTestPoint = new PointF(boundsRectPix.centerX(), boundsRectPix.centerY());

    annotation.setQuadRects(quadRects);
    annotation.setMarkedText(markedText.toString());

    // The union box was built in view space, so it is converted back to page space before it
    // becomes the annotation rect.
    annotation.setRect(this.page.convertRectToPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),boundsRectPix));

    annotation.updateAp();

    TouchHandler handle = pageView.addAnnotation(annotation, true);
    if (handle != null) {
      handle.hitTest(hitTestPoint.x, hitTestPoint.y);
    }
    return false;
  }
}
