/*
 * Serves as both the request model and the cache key of one rendered page patch. Every field
 * except the page object goes into toString, which feeds the disk cache key, equals and hashCode;
 * equals also needs the very same page object. render draws the patch on demand and holds the
 * engine's page lock for every page call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bririzo.core.page.CPDFPage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Glide model and signature for one page bitmap of the reader (PageBitmapTarget builds it). The
 * page is rendered at fullWidth x fullHeight pixels; the bitmap holds the patch of that size-
 * width x height at (patchX, patchY) - the whole page when the patch is the full size.
 */
public class PageRenderKey implements Key {

    private final String fileName;
    private final Uri uri;
    private final String path;
    private final CPDFPage page;
    private final int pageIndex;
    private final int fullHeight;
    private final int fullWidth;
    private final int patchX;
    private final int patchY;
    private final int width;
    private final int height;
    private final int dpi;
    private final boolean highQuality;
    private final boolean drawAnnotations;
    private final boolean skipMemoryCache;

    public PageRenderKey(String fileName, Uri uri, String path, CPDFPage page, int pageIndex, int fullHeight,
                         int fullWidth, int patchX, int patchY, int width, int height, int dpi,
                         boolean highQuality, boolean drawAnnotations, boolean skipMemoryCache) {
        this.fileName = fileName;
        this.uri = uri;
        this.path = path;
        this.page = page;
        this.pageIndex = pageIndex;
        this.fullHeight = fullHeight;
        this.fullWidth = fullWidth;
        this.patchX = patchX;
        this.patchY = patchY;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.highQuality = highQuality;
        this.drawAnnotations = drawAnnotations;
        this.skipMemoryCache = skipMemoryCache;
    }

    /**
     * Renders the patch through the engine (under CPDFPage.lockObj, as every page call). Null when
     * the page cannot be drawn.
     */
    public Bitmap render() {
        // Non-positive sizes return null before a bitmap is allocated, since createBitmap rejects
        // them.
        if (width <= 0 || height <= 0 || fullWidth <= 0 || fullHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        synchronized (CPDFPage.lockObj) {
            // Validity and size are checked inside the lock, so no other locked page call runs
            // between the check and the render.
            if (page == null || !page.isValid()) {
                return null;
            }
            // The scale is fullWidth over this page width: 1224 px for a 612-unit page gives 2.
            // The patch is the rectangle from (patchX, patchY) to (patchX + width, patchY +
            // height) of that scaled image.
            RectF size = page.getSize();
            if (size == null || size.width() <= 0) {
                return null;
            }
            // Annotations and form fields are drawn into the page bitmap: no annotation
            // implementation draws them over the page yet.
            boolean ok = page.renderPage(bitmap, fullWidth / size.width(), fullWidth, fullHeight, patchX, patchY,
                    patchX + width, patchY + height, Color.WHITE, 255, 0, true, true);
            return ok ? bitmap : null;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only toString is hashed, so keys that differ just in their page object share a disk
        // entry.
        messageDigest.update(toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PageRenderKey)) {
            return false;
        }
        // The page is compared by identity; hashCode also hashes the page, so equal keys, which
        // share the same page object, hash alike.
        return toString().equals(o.toString()) && page == ((PageRenderKey) o).page;
    }

    @Override
    public int hashCode() {
        return Objects.hash(toString(), page);
    }

    @NonNull
    @Override
    public String toString() {
        // Every field but the page is listed here; a new field that should split the cache must be
        // added here too, or keys collide.
        return "PageRenderKey{" + fileName + "," + uri + "," + path + "," + pageIndex + "," + fullWidth + "x" + fullHeight
                + "," + patchX + "," + patchY + "," + width + "x" + height + "," + dpi + "," + highQuality + ","
                + drawAnnotations + "," + skipMemoryCache + "}";
    }
}
