/*
 * On release while the stamp tool is active, places one stamp from the reader's stamp attribute,
 * centred on the touch point, then returns the reader to browsing. An image path wins over a
 * standard stamp, which wins over a text stamp. With none of them set, the release is consumed and
 * the tool stays active.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.ui.attribute.CPDFStampAttr;
import com.bririzo.ui.reader.CPDFReaderView;

/**
 * The stamp tool (standard, text, image and signature stamps): a tap places the stamp the
 * reader's stamp attribute holds, centred there, once; the reader then browses again (the host
 * brings its bars back when the focused type turns UNKNOWN).
 */
public class CPDFStampAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    /** Width of a placed stamp, in page units. */
    private static final float STAMP_WIDTH = 150f;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.STAMP)) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            CPDFStampAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getStampAttr();
            // Fallback height for standard and text stamps, and for images whose size can't be
            // read: 150 / 3 = 50.
            float height = STAMP_WIDTH / 3f;
            if (attr.getImagePath() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image's dimensions, without decoding its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(attr.getImagePath(), options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // Keeps the image's aspect ratio at the fixed width: a 300 x 600 image gives
                    // 150 * 600 / 300 = 300.
                    height = STAMP_WIDTH * options.outHeight / options.outWidth;
                }
            } else if (attr.getStandardStamp() == null && attr.getTextStamp() == null) {
                return true;
            }
            PointF point = toPage(e.getX(), e.getY());
            CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.STAMP);
            if (annotation instanceof CPDFStampAnnotation) {
                CPDFStampAnnotation stamp = (CPDFStampAnnotation) annotation;
                stamp.setRect(new RectF(point.x - STAMP_WIDTH / 2, point.y + height / 2,
                        point.x + STAMP_WIDTH / 2, point.y - height / 2));
                if (attr.getImagePath() != null) {
                    stamp.setImageStamp(attr.getImagePath());
                    stamp.setStampSignature(attr.isSignature());
                } else if (attr.getStandardStamp() != null) {
                    stamp.setStandardStamp(attr.getStandardStamp());
                } else {
                    stamp.setTextStamp(attr.getTextStamp());
                }
                stamp.updateAp();
                pageView.addAnnotation(stamp, false);
            }
            // Runs even when the page didn't give a stamp annotation, so one release always ends
            // the stamp tool.
            readerView.setTouchMode(CPDFReaderView.TouchMode.BROWSE);
            readerView.setCurrentFocusedType(CPDFAnnotation.Type.UNKNOWN);
        }
        return true;
    }
}
