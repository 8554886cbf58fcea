/*
 * Drawable that paints a single bitmap at its own size at the canvas origin, with dithering and
 * bitmap filtering. Its intrinsic and minimum sizes are the bitmap's size, taken once in the
 * constructor, or 0 by 0 for a null bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Simply draw bitmap on the canvas.
 */
public class SimpleBitmapDrawable extends Drawable {
    protected Bitmap bitmap;
    protected Paint paint;
    protected int intrinsicWidth;
    protected int intrinsicHeight;

    public SimpleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            intrinsicWidth = bitmap.getWidth();
            intrinsicHeight = bitmap.getHeight();
        } else {
            intrinsicWidth = 0;
            intrinsicHeight = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws at 0,0 whatever the bounds are; a null or recycled bitmap draws nothing instead of
        // failing.
        if (bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap's content, so nothing behind it is treated
        // as hidden.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and the colour filter act through the shared paint on the next draw.
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
