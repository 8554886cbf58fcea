/*
 * Android image view with a draggable four-corner crop frame kept in image-pixel coordinates. E()
 * or setCropPoints fills cropPoints; before every draw and touch, imageToView is rebuilt from the
 * view's image matrix so corners can be drawn in view space and drags mapped back into the bitmap.
 * f then cuts the stored bitmap either to the corners' bounding box or through a projective warp
 * with bilinear sampling. Nothing is drawn or draggable until both a bitmap and corners exist, and
 * only setImageBitmap records the bitmap the crop reads.
 */
package com.briribex.kmcropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image with four crop corners the user drags, and crops the image to them, with or
 * without perspective correction. Written from its caller (the scan crop screen): E() selects
 * the whole image, f(correct) crops, getCropPoints/setCropPoints in image pixels.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Grab distance around a corner, in dp; the drawn handle radius is a third of it, so a 24 dp
     * grab zone shows an 8 dp dot.
     */
    private static final float TOUCH_RADIUS_DP = 24f;

    /**
     * Set only through setImageBitmap; every crop coordinate is in this bitmap's pixels.
     */
    private Bitmap bitmap;
    /**
     * Four corners in image pixels, ordered top-left, top-right, bottom-right, bottom-left; null
     * until E() or setCropPoints runs, and a drag moves these Point objects in place.
     */
    private Point[] cropPoints;
    /**
     * Index into cropPoints of the corner being dragged, or -1 when no corner is being dragged.
     */
    private int dragIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps bitmap pixels to view coordinates; rebuilt before every draw and touch, because layout
     * or a new drawable can change the image matrix.
     */
    private final Matrix imageToView = new Matrix();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // updateImageToView reads getImageMatrix(), so the mapping holds for any scale type;
        // FIT_CENTER keeps the whole image, and so every corner, in view.
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#3D8BFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept because the crops read pixels from this bitmap rather than from the drawable.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Crop corners in image pixels, ordered top-left, top-right, bottom-right, bottom-left. */
    public Point[] getCropPoints() {
        // Returns the array itself, not a copy, so changing its points moves the frame without a
        // redraw.
        return cropPoints;
    }

    public void setCropPoints(Point[] points) {
        // Anything other than exactly four points, or a call before a bitmap is set, is ignored
        // without notice.
        if (bitmap == null || points == null || points.length != 4) {
            return;
        }
        // Reordered into new Points, so callers may pass corners in any order and keep using their
        // own objects.
        cropPoints = orderPoints(points);
        invalidate();
    }

    /** Selects the whole image. */
    public void E() {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Corners sit at width and height, one past the last pixel, which cropBounds turns into
        // exactly the full image size.
        cropPoints = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        invalidate();
    }

    /**
     * Crops the image to the corners: with {@code correct} the quadrilateral is mapped onto a
     * rectangle (perspective correction), else its bounding rectangle is cut out.
     */
    public Bitmap f(boolean correct) {
        if (bitmap == null) {
            return null;
        }
        // With no frame yet, the whole image is cropped.
        if (cropPoints == null) {
            E();
        }
        return correct ? correctPerspective(bitmap, cropPoints) : cropBounds(bitmap, cropPoints);
    }

    /** Orders four corners as top-left, top-right, bottom-right, bottom-left. */
    static Point[] orderPoints(Point[] points) {
        // Picks each corner by an extreme: smallest x+y is top-left, largest x+y bottom-right,
        // largest x−y top-right, largest y−x bottom-left. For (10,10),(90,12),(88,95),(8,90) the
        // sums 20,102,183,98 give tl (10,10) and br (88,95), x−y of 0,78,−7,−82 gives tr (90,12)
        // and y−x of 0,−78,7,82 gives bl (8,90). Comparisons are strict, so on a tie the earlier
        // point is kept.
        Point tl = points[0], tr = points[0], br = points[0], bl = points[0];
        for (Point p : points) {
            if (p.x + p.y < tl.x + tl.y) tl = p;
            if (p.x + p.y > br.x + br.y) br = p;
            if (p.x - p.y > tr.x - tr.y) tr = p;
            if (p.y - p.x > bl.y - bl.x) bl = p;
        }
        return new Point[]{new Point(tl), new Point(tr), new Point(br), new Point(bl)};
    }

    private static Bitmap cropBounds(Bitmap src, Point[] pts) {
        // Collects the bounding box of the four corners before it is clamped to the bitmap.
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (Point p : pts) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        // The clamps keep the box inside the bitmap and at least 1×1, so createBitmap never gets a
        // zero or out-of-range size; on a 100-wide image, x from −5 to 130 crops columns 0 to 100.
        left = clamp(left, 0, src.getWidth() - 1);
        top = clamp(top, 0, src.getHeight() - 1);
        right = clamp(right, left + 1, src.getWidth());
        bottom = clamp(bottom, top + 1, src.getHeight());
        return Bitmap.createBitmap(src, left, top, right - left, bottom - top);
    }

    /**
     * Maps the quadrilateral onto a rectangle as wide as its longer horizontal edge and as high
     * as its longer vertical edge: each output pixel is the bilinear sample of the source at the
     * point the projective map of the unit square onto the quadrilateral gives.
     */
    static Bitmap correctPerspective(Bitmap src, Point[] pts) {
        // Reordered again, because callers other than f may pass the corners in any order.
        Point[] q = orderPoints(pts);
        // Output size comes from the longer edge of each opposite pair: a top edge of 200 and a
        // bottom edge of 180 give a width of 200.
        int outW = (int) Math.round(Math.max(dist(q[0], q[1]), dist(q[3], q[2])));
        int outH = (int) Math.round(Math.max(dist(q[0], q[3]), dist(q[1], q[2])));
        // Both longer edges shorter than 0.5 px round to 0, as when all four corners share one
        // point.
        if (outW < 1 || outH < 1) {
            throw new IllegalArgumentException("crop area is empty");
        }
        // Solves the eight coefficients of x = (a·u + b·v + c)/(g·u + h·v + 1) and y = (d·u + e·v
        // + f)/(g·u + h·v + 1), which send the unit square's corners (0,0),(1,0),(1,1),(0,1) to
        // q0, q1, q2, q3.
        double x0 = q[0].x, y0 = q[0].y, x1 = q[1].x, y1 = q[1].y;
        double x2 = q[2].x, y2 = q[2].y, x3 = q[3].x, y3 = q[3].y;
        // unit square (0,0),(1,0),(1,1),(0,1) -> q0,q1,q2,q3
        double dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3;
        double dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
        double g = 0, h = 0;
        // When dx3 and dy3 are both 0 the quad is a parallelogram, g and h stay 0 and the map is
        // affine: corners (0,0),(4,0),(4,3),(0,3) give dx3 = 0 − 4 + 4 − 0 = 0, then a = 4, e = 3,
        // and (u,v) = (1,1) lands on (4,3).
        if (dx3 != 0 || dy3 != 0) {
            double det = dx1 * dy2 - dx2 * dy1;
            g = (dx3 * dy2 - dx2 * dy3) / det;
            h = (dx1 * dy3 - dx3 * dy1) / det;
        }
        // With g and h known, these follow from requiring (1,0) to reach q1 and (0,1) to reach q3,
        // while (0,0) reaching q0 fixes c and f.
        double a = x1 - x0 + g * x1, b = x3 - x0 + h * x3, c = x0;
        double d = y1 - y0 + g * y1, e = y3 - y0 + h * y3, f = y0;

        int sw = src.getWidth(), sh = src.getHeight();
        // The whole source is read into an ARGB int array once, so sampling indexes memory instead
        // of calling getPixel for every output pixel.
        int[] in = new int[sw * sh];
        src.getPixels(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[outW * outH];
        for (int y = 0; y < outH; y++) {
            // Samples at pixel centres: the first row of a 100-high output uses v = 0.005, not the
            // edge at 0.
            double v = (y + 0.5) / outH;
            for (int x = 0; x < outW; x++) {
                double u = (x + 0.5) / outW;
                double den = g * u + h * v + 1;
                // The −0.5 converts a continuous position into pixel-centre space, so a mapped
                // point of 10.5 samples pixel 10 exactly, with no blending.
                double sx = (a * u + b * v + c) / den - 0.5;
                double sy = (d * u + e * v + f) / den - 0.5;
                out[y * outW + x] = sample(in, sw, sh, sx, sy);
            }
        }
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, outW, 0, 0, outW, outH);
        return result;
    }

    /**
     * Bilinear blend of the four pixels around (x, y); clamping makes points off the image repeat
     * the edge pixels, and x = 3.25 mixes columns 3 and 4 with weights 0.75 and 0.25.
     */
    private static int sample(int[] px, int w, int h, double x, double y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int ix = (int) x, iy = (int) y;
        // At the last column or row the neighbour is the pixel itself, so every index stays in
        // range.
        int jx = Math.min(ix + 1, w - 1), jy = Math.min(iy + 1, h - 1);
        double fx = x - ix, fy = y - iy;
        int c00 = px[iy * w + ix], c10 = px[iy * w + jx], c01 = px[jy * w + ix], c11 = px[jy * w + jx];
        int result = 0;
        // Each 8-bit channel, from blue at shift 0 up to alpha at 24, is blended on its own and
        // packed back; the unsigned shift and the 0xff mask keep alpha's sign bit from spreading
        // into other channels.
        for (int shift = 0; shift <= 24; shift += 8) {
            double top = ((c00 >>> shift) & 0xff) * (1 - fx) + ((c10 >>> shift) & 0xff) * fx;
            double bottom = ((c01 >>> shift) & 0xff) * (1 - fx) + ((c11 >>> shift) & 0xff) * fx;
            int value = (int) Math.round(top * (1 - fy) + bottom * fy);
            result |= (value & 0xff) << shift;
        }
        return result;
    }

    private static double dist(Point p, Point q) {
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Returns false when there is nothing to draw or drag; otherwise it leaves imageToView mapping
     * bitmap pixels to view coordinates.
     */
    private boolean updateImageToView() {
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null || cropPoints == null) {
            return false;
        }
        imageToView.set(getImageMatrix());
        // The image matrix maps the drawable into the content area, which starts after the
        // padding, hence the translate.
        imageToView.postTranslate(getPaddingLeft(), getPaddingTop());
        // the drawable may be scaled for density: map image pixels onto its bounds first
        imageToView.preScale(drawable.getIntrinsicWidth() / (float) bitmap.getWidth(),
                drawable.getIntrinsicHeight() / (float) bitmap.getHeight());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageToView()) {
            return;
        }
        // Corners go through the same matrix as the image, so the frame stays on the picture
        // however it is scaled.
        float[] p = toView();
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(p[2 * i], p[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        // The handles are a third of the grab radius, so the touch zone stays larger than the dot
        // the user sees.
        float r = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density / 3;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(p[2 * i], p[2 * i + 1], r, pointPaint);
            canvas.drawCircle(p[2 * i], p[2 * i + 1], r, linePaint);
        }
    }

    private float[] toView() {
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            p[2 * i] = cropPoints[i].x;
            p[2 * i + 1] = cropPoints[i].y;
        }
        imageToView.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image or frame, touches go to the default handling and no drag can start.
        if (!updateImageToView()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = toView();
                // Grab radius in view pixels: 24 dp at density 3 is 72 px.
                float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
                dragIndex = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(p[2 * i] - event.getX(), p[2 * i + 1] - event.getY()) <= radius) {
                        dragIndex = i;
                        // Shrinking the radius to this hit's distance means a later corner wins
                        // only if it is closer, so overlapping zones pick the nearest corner.
                        radius = (float) Math.hypot(p[2 * i] - event.getX(), p[2 * i + 1] - event.getY());
                    }
                }
                // Returning false on a miss declines the gesture, so its MOVE events are not
                // delivered here.
                return dragIndex >= 0;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragIndex < 0) {
                    return false;
                }
                // The touch is mapped back through the inverse matrix into image pixels, then
                // clamped to 0..width and 0..height, so a corner can reach the image edge but not
                // pass it.
                Matrix viewToImage = new Matrix();
                imageToView.invert(viewToImage);
                float[] pt = {event.getX(), event.getY()};
                viewToImage.mapPoints(pt);
                cropPoints[dragIndex].set(clamp(Math.round(pt[0]), 0, bitmap.getWidth()),
                        clamp(Math.round(pt[1]), 0, bitmap.getHeight()));
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag; MOVE events are ignored until a new DOWN picks a corner.
                dragIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
