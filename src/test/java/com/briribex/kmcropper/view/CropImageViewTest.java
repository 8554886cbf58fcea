/*
 * A Robolectric test with native graphics, so Bitmap pixels are real. It paints a trapezoid split
 * into a red and a blue triangle and hands CropImageView the corners in scrambled order. The
 * bitmap from view.f(true) must then be 180 × 168, red toward the top right and blue toward the
 * bottom left. The bitmap from view.f(false) must be 180 × 160, white where the trapezoid does not
 * reach.
 */
package com.briribex.kmcropper.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CropImageViewTest {

    // A trapezoid "page" on a white background: the triangle above its TL-BR diagonal is red,
    // the one below is blue. Perspective correction maps the diagonal onto the rectangle's.
    private static final Point TL = new Point(60, 20), TR = new Point(140, 20),
            BR = new Point(190, 180), BL = new Point(10, 180);

    @Test
    public void cropWithPerspectiveCorrectionStraightensTheQuadrilateral() {
        Bitmap src = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Every pixel is tested against both triangles. Points on the shared TL-BR diagonal count
        // as red because the red test runs first.
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                int color = inTriangle(x, y, TL, TR, BR) ? Color.RED
                        : inTriangle(x, y, TL, BR, BL) ? Color.BLUE : Color.WHITE;
                src.setPixel(x, y, color);
            }
        }
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(src);
        // corners handed over out of order, as a drag can leave them
        view.setCropPoints(new Point[]{new Point(BR), new Point(TL), new Point(BL), new Point(TR)});

        Bitmap out = view.f(true);
        // Top edge TL-TR is 80 long and bottom edge BL-BR is 180, so the expected width is 180.
        assertEquals(180, out.getWidth());   // the longer of the top and bottom edges
        assertEquals(168, out.getHeight());  // the longer side edge, hypot(50, 160)
        int w = out.getWidth(), h = out.getHeight();
        // near the top-right corner: inside the page (red), where the plain bounding box is white
        assertEquals(Color.RED, out.getPixel((int) (w * 0.9), (int) (h * 0.1)));
        // These sample points lie clear of the diagonal, so small resampling errors near it cannot
        // change their colour.
        assertEquals(Color.RED, out.getPixel((int) (w * 0.7), (int) (h * 0.3)));
        assertEquals(Color.BLUE, out.getPixel((int) (w * 0.1), (int) (h * 0.9)));
        assertEquals(Color.BLUE, out.getPixel((int) (w * 0.3), (int) (h * 0.7)));

        Bitmap plain = view.f(false);
        assertEquals(180, plain.getWidth());
        // 180 × 160 is the corners' bounding box: x from 10 to 190, y from 20 to 180.
        assertEquals(160, plain.getHeight());
        // Pixel (162, 16) of a 1:1 bounding-box crop is source point (172, 36). At y 36 the right
        // edge TR-BR is at x 145, so the point is outside the trapezoid and white.
        assertEquals(Color.WHITE, plain.getPixel((int) (180 * 0.9), (int) (160 * 0.1)));
    }

    private static boolean inTriangle(int x, int y, Point a, Point b, Point c) {
        // If the point is on the same side of all three edges, every cross product has one sign,
        // so it is inside (a zero means on an edge) for either winding order.
        long d1 = cross(x, y, a, b), d2 = cross(x, y, b, c), d3 = cross(x, y, c, a);
        return (d1 >= 0 && d2 >= 0 && d3 >= 0) || (d1 <= 0 && d2 <= 0 && d3 <= 0);
    }

    private static long cross(int x, int y, Point p, Point q) {
        // The cross product of p→q with p→(x, y): its sign tells which side of the line the point
        // is on, and zero means on the line.
        return (long) (q.x - p.x) * (y - p.y) - (long) (q.y - p.y) * (x - p.x);
    }
}
