/*
 * Turns a finished text selection into a highlight annotation covering every selected run. The
 * annotation takes its color and alpha from the reader's highlight settings. Its quads are the
 * selection rects in page coordinates, and its marked text joins the text of each run. Its rect is
 * the union of the runs, computed in view coordinates and converted back to page coordinates. When
 * the list is empty or the page or views are missing, the do-while(false) block breaks out and the
 * inherited onSelectionFinished handles the selection instead.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFHighlightAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfreader.attr.HighlightAttribute;
import com.briribex.kmpdfreader.proxy.TouchHandler;

import java.util.List;

public class HighlightTool extends TextSelectionProxy {

    @Override
    public boolean onSelectionFinished(KMPDFPage page, List<TextSelection> textSelectionList) {
        // This is read before any null check, so readerAttribute must already be set when a
        // selection finishes.
        HighlightAttribute toolConfig = readerAttribute.getRadioAttr().getHighlightAttribute();

        // A do-while(false) block, so each break jumps straight to the superclass call at the end.
        do {
            if (textSelectionList == null
                    || textSelectionList.size() <= 0) {

                break;
            }

            if (this.page == null) {
                break;
            }

            if (this.pageView == null) {
                break;
            }

            if (this.readerView == null) {
                break;
            }
            //最终绘制到View上的尺寸
            RectF pageRectF = readerView.getPageDisplayRect(pageView.getPageNum());
            // An empty display rect returns false directly rather than falling back to the
            // superclass.
            if (pageRectF.isEmpty()) {
                return false;
            }
            //文字区域
            KMPDFTextPage textPage = this.page.getTextPage();
            KMPDFHighlightAnnotation annot = (KMPDFHighlightAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.HIGHLIGHT);
            if (annot == null) {
                return false;
            }
            //颜色
            annot.setColor(toolConfig.getColor());
            //透明度
            annot.setAlpha(toolConfig.getAlpha());

            int count = textSelectionList.size();
            RectF unionRectF = new RectF();
            RectF[] quadrilaterals = new RectF[textSelectionList.size()];
            StringBuilder stringBuilder = new StringBuilder();

            // Null selections are skipped and leave their slot in quadrilaterals unset.
            for (int ix = 0; ix < count; ++ix) {
                TextSelection textSelection = textSelectionList.get(ix);

                if (textSelection == null) {
                    continue;
                }

                RectF rectF = new RectF(textSelection.getRectF());
                // The selection rect is in page coordinates; it is converted to view coordinates
                // here only for building the union.
                rectF.set(this.page.convertRectFromPage(this.readerView.getCoordinateMode(), pageRectF.width(), pageRectF.height(), rectF));

                // The first converted rect seeds the union; later ones extend it, so view rects
                // (10,10,100,20) and (10,22,60,32) give (10,10,100,32).
                if (unionRectF.isEmpty()) {
                    unionRectF.set(rectF);
                } else {
                    unionRectF.union(rectF);
                }
                // Quads keep the unconverted page-coordinate rect, unlike the union.
                quadrilaterals[ix] = new RectF(textSelection.getRectF());
                String markedText = textPage.getText(textSelection.getTextRange());
                if (!TextUtils.isEmpty(markedText)) {
                    stringBuilder.append(markedText);
                }
            }

            // The union's center, in view coordinates, is captured before the union is converted
            // away, for the hit test below.
            PointF pointF = new PointF(unionRectF.centerX(), unionRectF.centerY());
            annot.setQuadRects(quadrilaterals);
            annot.setMarkedText(stringBuilder.toString());
            //annotations的rectf是占所有四边形的尺寸
            annot.setRect(this.page.convertRectToPage(this.readerView.getCoordinateMode(), pageRectF.width(), pageRectF.height(), unionRectF));
            // The appearance is regenerated only after quads, marked text and rect are all set.
            annot.updateAp();
            TouchHandler touchHandler = pageView.addAnnotation(annot, true);

            if (touchHandler != null) {
                touchHandler.hitTest(pointF.x, pointF.y);
            }
            // After a highlight is created, false is returned and the superclass is not called.
            return false;
        }
        while (false);

        return super.onSelectionFinished(page, textSelectionList);
    }
}
