/*
 * Creates a free-text annotation at the point where a touch is lifted on a page, styled from the
 * reader's free-text settings, and then opens the page view's editor on it. attachTo supplies the
 * reader view, the page view and the settings, and setPage supplies the document page; touches are
 * ignored until all three are set. Touch coordinates are divided by the page view's scale and then
 * converted into page coordinates before they become the annotation's rect. Nothing is drawn by
 * the tool itself.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation;
import com.briribex.kmpdfkit.annotation.KMTextAttribute;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.FreeTextAttribute;
import com.briribex.kmpdfreader.proxy.FreetextAnnotationProxy;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class FreetextTool implements ReaderAttachment {

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;

    public FreeTextAttribute toolConfig;
    public com.briribex.kmpdfreader.attr.AttrManager readerAttribute;

    @Override
    public void draw(Canvas canvas) {
        //do nothing
    }

    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        // The settings are looked up once here, so a later change of the reader's attribute
        // manager object is not picked up until the next attach.
        this.readerView = readerView;
        this.pageView = pageView;

        readerAttribute = readerView.getReaderAttribute();
        toolConfig = readerAttribute.getRadioAttr().getFreeTextAttribute();
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unconsumed when the tool has not been attached or given
        // a page yet.
        if (readerView == null || pageView == null || page == null) {
            return false;
        }

        // Only ACTION_UP creates anything; DOWN and MOVE fall through to the final return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:

                //获取annotation
                KMPDFFreetextAnnotation annot = (KMPDFFreetextAnnotation) page.addAnnot(KMPDFAnnotation.Type.FREETEXT);
                // An invalid or missing annotation aborts the gesture with false.
                if (annot == null || !annot.isValid()) {
                    return false;
                }
                annot.setContent("");
                annot.setFreetextAlignment(toolConfig.getAlignment());
                KMTextAttribute textAttribute = toolConfig.getTextAttribute();
                // The configured size is in view pixels, so it is divided by the zoom: a size of
                // 24 at scale 2 becomes 12 in unscaled units.
                float fontSize = textAttribute.getFontSize() / pageView.getScaleValue();
                //freetext da
                textAttribute.setFontSize(fontSize);

                annot.setFreetextDa(textAttribute);
                annot.setAlpha(toolConfig.getAlpha());
                //freetext的rect
                float x = event.getX();
                float y = event.getY();
                // A zero-size rect at the touch point; after scaling by 1/scale, a touch at (200,
                // 100) at scale 2 becomes (100, 50) before the page conversion.
                RectF rectF = new RectF(x, y, x, y);
                KMMathUtils.scaleRectF(rectF, rectF, 1 / pageView.getScaleValue());
                RectF pageRectF = readerView.getPageDisplayRect(pageView.getPageNum());
                // An empty display rect gives no width or height to convert against, so creation
                // stops here.
                if (pageRectF.isEmpty()) {
                    return false;
                }
                // The conversion uses the displayed page size and the reader's coordinate mode to
                // map view units into page coordinates.
                rectF.set(page.convertRectToPage(readerView.getCoordinateMode(), pageRectF.width(), pageRectF.height(), rectF));
                annot.setRect(rectF);
                // The cast relies on addAnnotation returning a FreetextAnnotationProxy for a
                // free-text annotation.
                FreetextAnnotationProxy freetextAnnotationProxy = (FreetextAnnotationProxy) pageView.addAnnotation(annot, false);
                pageView.showAnnotationEditor(freetextAnnotationProxy);
                break;
        }
        return true;
    }
}
