/*
 * Adds a squiggly underline annotation for selected text once the inherited selection handling
 * reports the selection finished. Each selected segment contributes its page-space rectangle as a
 * quad, its text to the marked text, and its view-space rectangle to a bounding union. The union,
 * converted back to page space, becomes the annotation's rectangle. Colour and alpha come from the
 * shared squiggly settings, and after the page view takes the annotation, its handler is
 * hit-tested at the union's centre.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquigglyAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfreader.attr.SquigglyAttr;
import com.briribex.kmpdfreader.proxy.TouchHandler;

import java.util.List;

public class SquigglyAnnotationTool extends TextSelectionProxy {
    @Override
    public boolean onSelectionFinished(KMPDFPage data, List<TextSelection> selectionList) {

        // The settings are read on every call, so the latest colour and alpha apply.
        SquigglyAttr attr = readerAttribute.getRadioAttr().getSquigglyAttr();

        // With an empty or null selection, or a tool that is not attached, the inherited handling
        // decides the result.
        if (selectionList != null && selectionList.size() > 0
                && this.page != null
                && this.pageView != null
                && this.readerView != null) {
            RectF pageRect = this.readerView.getPageContentRect(this.pageView.getPageNum());
            if(pageRect.isEmpty()){
                return false;
            }

            KMPDFTextPage textPage = this.page.getTextPage();
            KMPDFSquigglyAnnotation annotation = (KMPDFSquigglyAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.SQUIGGLY);
            if (annotation == null) {
                return false;
            }
            annotation.setColor(attr.getColor());
            annotation.setAlpha(attr.getAlpha());

            int length = selectionList.size();
            RectF unionRect = new RectF();
            // One quad slot per selection entry, indexed the same way as the list.
            RectF[] quadRects = new RectF[selectionList.size()];
            StringBuilder markedTextBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                TextSelection selection = selectionList.get(i);
                if (selection != null) {

                    RectF tmp = new RectF(selection.getRectF());
                    // The union is built in view coordinates, and the hit-test centre is taken
                    // from it.
                    tmp = this.page.convertRectFromPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), tmp);

                    if (unionRect.isEmpty()) {
                        unionRect.set(tmp);
                    } else {
                        unionRect.union(tmp);
                    }
                    // The quads keep the unconverted page-space rectangle.
                    quadRects[i] = new RectF(selection.getRectF());
                    String markedText = textPage.getText(selection.getTextRange());
                    if (!TextUtils.isEmpty(markedText)) {
                        // Segment texts are joined with no separator, and empty text adds nothing.
                        markedTextBuilder.append(markedText);
                    }
                }
            }

            PointF centerPoint = new PointF(unionRect.centerX(), unionRect.centerY());

            annotation.setQuadRects(quadRects);
            annotation.setMarkedText(markedTextBuilder.toString());
            // Converts the view-space union back to page space for the annotation rectangle.
            annotation.setRect(this.page.convertRectToPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), unionRect));

            annotation.updateAp();

            TouchHandler touchHandler = this.pageView.addAnnotation(annotation, true);

            if (touchHandler != null) {
                touchHandler.hitTest(centerPoint.x, centerPoint.y);
            }

            // Returns false even after creating the annotation.
            return false;
        }
        return super.onSelectionFinished(data, selectionList);
    }
}
