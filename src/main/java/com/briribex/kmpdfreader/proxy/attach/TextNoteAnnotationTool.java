/*
 * Creates a text note annotation when a touch is released on a page view, as a fixed square around
 * the release point, and passes its proxy to the subclass through onNoteCreated. attachTo and
 * setPage must supply the views and page first; until then events go unconsumed. After that, every
 * event except a failed placement is reported as consumed.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFTextAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.proxy.TextAnnotationProxy;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public abstract class TextNoteAnnotationTool implements ReaderAttachment {
    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;

    /**
     * Side length of the note in view pixels at the current zoom; it is divided by the scale
     * before conversion.
     */
    private float noteSize = 80;

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (readerView == null || pageView == null || page == null) return false;


        if (event.getAction() == MotionEvent.ACTION_UP) {
            KMPDFTextAnnotation pdfAnnot = (KMPDFTextAnnotation) page.addAnnot(KMPDFAnnotation.Type.TEXT);
            if (pdfAnnot == null || !pdfAnnot.isValid()) return false;

            // Note icon is centred on the touch point
            RectF r = new RectF(event.getX() - noteSize / 2, event.getY() - noteSize / 2, event.getX() + noteSize / 2, event.getY() + noteSize / 2);
            // Touch (200,300) at scale 2 gives the view rectangle (160,260,240,340), which is
            // scaled to (80,130,120,170).
            KMMathUtils.scaleRectF(r, r, 1.0f / pageView.getScaleValue());

            RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
            if(pageRect.isEmpty()){
                return false;
            }
            // An empty page content rectangle ends with false before any rectangle is set.
            r.set(page.convertRectToPage(readerView.isCropMode(), pageRect.width(), pageRect.height(), r));
            pdfAnnot.setRect(r);

            pdfAnnot.updateAp();

            // The result is cast to the text note proxy, and a null result skips the callback.
            TextAnnotationProxy prox = (TextAnnotationProxy) pageView.addAnnotation(pdfAnnot, false);

            if (prox != null) {
                onNoteCreated(prox);
            }
        }
        return true;
    }

    /**
     * Receives the proxy of each newly placed note.
     */
    public abstract void onNoteCreated(TextAnnotationProxy proxy);

}
