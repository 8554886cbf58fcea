/*
 * Places a stamp annotation where the user touches a page view; the shared stamp settings choose a
 * text, image or standard stamp. Each event first recomputes the stamp size from the reader and
 * page view sizes. ACTION_DOWN then creates the annotation, builds a rectangle at the touch point
 * in unscaled view units that keeps the stamp's aspect ratio, converts it to page space and builds
 * the appearance. After a placement succeeds, the reader returns to browse mode. The tool draws no
 * preview and every path returns false.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.StampAttr;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

import java.io.File;

public class StampAnnotationTool implements ReaderAttachment {
    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    public AttrManager readerAttribute;

    /**
     * Stamp width or height in unscaled view units; 100 is used until all four view sizes are
     * positive.
     */
    private float stampSize = 100;

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.readerAttribute = this.readerView.getReaderAttribute();
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readerView == null || pageView == null || page == null) return false;

        // Stamp size is an eighth of the smaller visible extent, in unscaled page-view units
        if (readerView.getWidth() > 0
                && readerView.getHeight() > 0
                && pageView.getWidth() > 0
                && pageView.getHeight() > 0) {
            // Page views taller than they are wide base the size on widths, others on heights. The
            // integer sizes are divided by 8 first, which truncates: a reader width of 1000 and a
            // page view width of 900 at scale 1.5 give 900 / 8 = 112, then 112 / 1.5 ≈ 74.7.
            if (pageView.getWidth() < pageView.getHeight()) {
                stampSize = Math.min(readerView.getWidth(), pageView.getWidth()) / 8 / pageView.getScaleValue();
            } else {
                stampSize = Math.min(readerView.getHeight(), pageView.getHeight()) / 8 / pageView.getScaleValue();
            }
        }

        // Only ACTION_DOWN places a stamp; every other action falls through to the final false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KMPDFStampAnnotation pdfAnnot = (KMPDFStampAnnotation) page.addAnnot(KMPDFAnnotation.Type.STAMP);
                if (pdfAnnot == null || !pdfAnnot.isValid()) return false;
                StampAttr attr = readerAttribute.getRadioAttr().getStampAttr();
                // Dividing the touch point by the zoom gives unscaled view coordinates, the same
                // units as stampSize.
                float pointX = event.getX() / pageView.getScaleValue();
                float pointY = event.getY() / pageView.getScaleValue();
                // The page rotation in degrees picks which side of the rectangle gets the fixed
                // size and, in the uncorrected branch, which corner sits at the touch point.
                int rotation = page.getRotation();
                RectF pageRect;
                switch (attr.getStampType()) {
                    case TEXT_STAMP:
                        pageRect = readerView.getPageContentRect(pageView.getPageNum());
                        if(pageRect.isEmpty()){
                            return false;
                        }
                        pdfAnnot.setTextStamp(attr.getTextStamp());
                        // After setTextStamp the annotation has a default rectangle; converted to
                        // view space, it only supplies the aspect ratio for the rectangle built
                        // below.
                        RectF r = pdfAnnot.getRect();
                        r.set(this.page.convertRectFromPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), r));
                        // With corrected appearances the touch point is always the top-left
                        // corner; rotations 0 and 180 fix the width and 90 and 270 fix the height,
                        // e.g. stampSize 80 and a 200x50 default at rotation 0 give an 80x20
                        // rectangle.
                        if (pdfAnnot.isAllowCorrectAnnotationAp()) {
                            switch (rotation) {
                                case 0:
                                    r.set(pointX, pointY, pointX + stampSize, pointY + stampSize * Math.abs(r.height() / r.width()));
                                    break;
                                case 90:
                                    r.set(pointX, pointY, pointX + stampSize * Math.abs(r.width() / r.height()), pointY + stampSize);
                                    break;
                                case 180:
                                    r.set(pointX, pointY, pointX + stampSize, pointY + stampSize * Math.abs(r.height() / r.width()));
                                    break;
                                case 270:
                                    r.set(pointX, pointY, pointX + stampSize * Math.abs(r.width() / r.height()), pointY + stampSize);
                                    break;
                            }
                        } else {
                            // Otherwise the touch point becomes the top-right corner for 90, the
                            // bottom-right for 180 and the bottom-left for 270; a rotation outside
                            // these four values leaves the converted default rectangle unchanged.
                            switch (rotation) {
                                case 0:
                                    r.set(pointX, pointY, pointX + stampSize, pointY + stampSize * Math.abs(r.height() / r.width()));
                                    break;
                                case 90:
                                    r.set(pointX - stampSize * Math.abs(r.width() / r.height()), pointY, pointX, pointY + stampSize);
                                    break;
                                case 180:
                                    r.set(pointX - stampSize, pointY - stampSize * Math.abs(r.height() / r.width()), pointX, pointY);
                                    break;
                                case 270:
                                    r.set(pointX, pointY - stampSize, pointX + stampSize * Math.abs(r.width() / r.height()), pointY);
                                    break;
                            }
                        }

                        r.set(this.page.convertRectToPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), r));
                        pdfAnnot.setRect(r);

                        pdfAnnot.updateAp();
                        break;
                    case IMAGE_STAMP:
                        String path = attr.getImagePath();
                        File file = new File(path);
                        // A missing or unreadable image path ends placement with false.
                        if (!file.exists() || !file.canRead()) return false;

                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // Reads only the image dimensions, without decoding pixels, to get the
                        // aspect ratio.
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, o);

                        // The width is stampSize and the height scales with the image, e.g. size
                        // 100 and a 400x300 image give 100x75; page rotation is not used for image
                        // stamps.
                        RectF r2 = new RectF(pointX, pointY, pointX + stampSize, pointY + stampSize * o.outHeight / o.outWidth);

                        pageRect = readerView.getPageContentRect(pageView.getPageNum());
                        if(pageRect.isEmpty()){
                            return false;
                        }
                        r2.set(this.page.convertRectToPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), r2));
                        pdfAnnot.setRect(r2);

                        // Files whose path ends in lower-case .png are decoded to a mutable bitmap
                        // for the appearance; other files are handed over by path.
                        if (path.endsWith(".png")) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = true;
                            pdfAnnot.updateApWithBitmap(BitmapFactory.decodeFile(path, options));
                        } else {
                            pdfAnnot.setImageStamp(path);
                            pdfAnnot.updateAp();
                        }
                        break;
                    case STANDARD_STAMP:
                        pageRect = readerView.getPageContentRect(pageView.getPageNum());
                        if(pageRect.isEmpty()){
                            return false;
                        }
                        pdfAnnot.setStandardStamp(attr.getStandardStamp());
                        RectF rr = pdfAnnot.getRect();
                        rr.set(this.page.convertRectFromPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), rr));
                        // ratio is the fixed side length, reduced below for mark-style stamps.
                        float ratio = stampSize;
                        KMPDFStampAnnotation.StandardStamp mStandardStamp = attr.getStandardStamp();
                        // Mark-style stamps are drawn at a quarter of the regular size
                        if (mStandardStamp == KMPDFStampAnnotation.StandardStamp.ACCEPTED
                                || mStandardStamp == KMPDFStampAnnotation.StandardStamp.REJECTED
                                || mStandardStamp == KMPDFStampAnnotation.StandardStamp.PRIVATEACCEPTED
                                || mStandardStamp == KMPDFStampAnnotation.StandardStamp.PRIVATEREJECTED
                                || mStandardStamp == KMPDFStampAnnotation.StandardStamp.PRIVATERADIOMARK) {
                            // E.g. a stamp size of 80 gives 20-unit marks.
                            ratio = stampSize / 4;
                        }

                        // Same placement rules as the text stamp, with ratio in place of
                        // stampSize.
                        if (pdfAnnot.isAllowCorrectAnnotationAp()) {
                            switch (rotation) {
                                case 0:
                                    rr.set(pointX, pointY, pointX + ratio, pointY + ratio * Math.abs(rr.height() / rr.width()));
                                    break;
                                case 90:
                                    rr.set(pointX, pointY, pointX + ratio * Math.abs(rr.width() / rr.height()), pointY + ratio);
                                    break;
                                case 180:
                                    rr.set(pointX, pointY, pointX + ratio, pointY + ratio * Math.abs(rr.height() / rr.width()));
                                    break;
                                case 270:
                                    rr.set(pointX, pointY, pointX + ratio * Math.abs(rr.width() / rr.height()), pointY + ratio);
                                    break;
                            }
                        } else {
                            switch (rotation) {
                                case 0:
                                    rr.set(pointX, pointY, pointX + ratio, pointY + ratio * Math.abs(rr.height() / rr.width()));
                                    break;
                                case 90:
                                    rr.set(pointX - ratio * Math.abs(rr.width() / rr.height()), pointY, pointX, pointY + ratio);
                                    break;
                                case 180:
                                    rr.set(pointX - ratio, pointY - ratio * Math.abs(rr.height() / rr.width()), pointX, pointY);
                                    break;
                                case 270:
                                    rr.set(pointX, pointY - ratio, pointX + ratio * Math.abs(rr.width() / rr.height()), pointY);
                                    break;
                            }
                        }

                        rr.set(this.page.convertRectToPage(this.readerView.isCropMode(), pageRect.width(), pageRect.height(), rr));
                        pdfAnnot.setRect(rr);
                        pdfAnnot.updateAp();
                        break;
                    default:
                        return false;
                }


                // After each placed stamp, the reader switches to browse touch mode and the
                // focused annotation type is cleared.
                this.readerView.setTouchMode(KMPDFReaderView.TouchMode.BROWSE);
                readerView.setCurrentFocusedType(KMPDFAnnotation.Type.UNKNOWN);

                // The fit-to-bounds setting is stored on the annotation as its stamp-signature
                // flag.
                if (attr.isFitToBounds()) {
                    pdfAnnot.setStampSignature(true);
                } else {
                    pdfAnnot.setStampSignature(false);
                }

                // The page view receives the stamp, and the event is still reported unconsumed.
                pageView.addAnnotation(pdfAnnot, true);
                break;

        }
        return false;
    }
}
