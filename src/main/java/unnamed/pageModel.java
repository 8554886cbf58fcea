/*
 * A Glide Key for a whole page at width × height. render builds a PageRenderKey for the page and
 * size and returns the bitmap it draws. equals compares the page object by identity plus width and
 * height, and hashCode mixes the same three. The disk key is a text form of pageIndex and the
 * size.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bririzo.core.page.CPDFPage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide model for a whole page drawn at a given pixel size (BitmapModelLoader loads it).
 */
public class pageModel implements Key {

    final CPDFPage page;
    final int pageIndex;
    final int width;
    final int height;

    public pageModel(CPDFPage page, int pageIndex, int width, int height) {
        this.page = page;
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
    }

    Bitmap render() {
        return new PageRenderKey(null, null, null, page, pageIndex, height, width, 0, 0, width, height, -1,
                false, true, true).render();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: page index 3 at 200 × 300 feeds the UTF-8 bytes of "pageModel3,200x300".
        messageDigest.update(("pageModel" + pageIndex + "," + width + "x" + height).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof pageModel && ((pageModel) o).page == page && ((pageModel) o).width == width
                && ((pageModel) o).height == height;
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the == test on page in equals, so equal keys always hash alike.
        return System.identityHashCode(page) * 31 + width * 7 + height;
    }
}
