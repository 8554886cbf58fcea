/*
 * On each release while the sound tool is active, adds a sound annotation with a square icon
 * centred on the touch point. Its appearance is drawn from the bundled sound bitmap, decoded again
 * on every tap. It is handed to the page view with focus, so its context menu shows at once.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFSoundAnnotation;
import com.bririzo.ui.R;

/**
 * The voice tool: a tap places a sound annotation with the sound icon, centred there, and shows
 * its menu (nothing recorded yet).
 */
public class CPDFSoundAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    /** Edge of the icon, in page units. */
    private static final float ICON_SIZE = 24f;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.SOUND)) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            PointF point = toPage(e.getX(), e.getY());
            CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.SOUND);
            if (annotation instanceof CPDFSoundAnnotation) {
                float half = ICON_SIZE / 2;
                // Example: a touch at page point (100,200) gives the rect (88,212,112,188), top
                // above bottom.
                annotation.setRect(new RectF(point.x - half, point.y + half, point.x + half, point.y - half));
                annotation.updateApWithBitmap(BitmapFactory.decodeResource(readerView.getResources(), R.drawable.cpdf_sound));
                pageView.addAnnotation(annotation, true);
            }
        }
        return true;
    }
}
