/*
 * Places a sound annotation centered where a touch lifts. Only ACTION_UP does anything: it adds
 * the annotation to the page and builds a square of iconSize view pixels around the touch. That
 * square is scaled back by the view's zoom and converted to page space. The annotation then gets a
 * bitmap appearance from a drawable resource and is added to the page view. draw is empty, so
 * there is no preview.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSoundAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.R;
import com.briribex.kmpdfreader.util.BitmapLoader;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class SoundAnnotationProxy implements ReaderAttachment {

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    /**
     * Icon side in view pixels. Because it is divided by the zoom, the stored rect gets smaller in
     * page units as the user zooms in.
     */
    private float iconSize = 80.0f;

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void attachTo(KMPDFReaderView view, KMPDFPageView pageView) {
        this.readerView = view;
        this.pageView = pageView;
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.readerView == null || pageView == null || page == null) {
            return false;
        }

        switch (event.getAction()) {
            // Any lift places a sound, with no check on how far the finger moved.
            case MotionEvent.ACTION_UP:
                KMPDFSoundAnnotation annot = (KMPDFSoundAnnotation) this.page.addAnnot(KMPDFAnnotation.Type.SOUND);
                if (annot == null || !annot.isValid()) {
                    return false;
                }

                //************annotation rect****************//
                RectF annotRect = new RectF(event.getX() - iconSize / 2, event.getY() - iconSize / 2,
                        event.getX() + iconSize / 2, event.getY() + iconSize / 2);

                // Scales the rect in place. For example, a lift at (200,300) gives
                // (160,260)-(240,340), which becomes (80,130)-(120,170) at scale 2.
                KMMathUtils.scaleRectF(annotRect, annotRect, 1.0F / this.pageView.getScaleValue());

                RectF r = this.readerView.getPageContentRect(this.pageView.getPageNum());
                if (r.isEmpty()) {
                    return false;
                }

                annotRect.set(this.page.convertRectToPage(this.readerView.isCropMode(), r.width(), r.height(), annotRect));

                annot.setRect(annotRect);

                // The appearance is built from a bitmap rather than by updateAp.
                annot.updateApWithBitmap(BitmapLoader.loadBitmap(this.readerView.getContext(), R.drawable.sound_1));

                this.pageView.addAnnotation(annot, true);
                break;
        }

        // Every event is consumed, except when the view, page view or page is missing or creation
        // fails.
        return true;
    }
}
