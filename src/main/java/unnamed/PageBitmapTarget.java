/*
 * Holds a rendered bitmap of one PDF page, or a region of it, loaded through Glide. Callers set
 * the page index, size, render region, quality, document and listener through the setters, then
 * call loadPage, which snapshots those fields into a PageRenderParams and builds a request chain
 * that ends with this object. Results arrive through the interface callbacks, which store the
 * bitmap and notify the listener unless the destroyed flag is set; onStart clears that flag and
 * onDestroy sets it. cancelLoad and release repeat loadPage's first call on this target and then
 * drop the stored bitmap, release only when asked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.request.d_2;
import com.bumptech.glide.request.k.f_2;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;

import java.util.concurrent.atomic.AtomicBoolean;

public class PageBitmapTarget implements com.bumptech.glide.request.j.i<Bitmap> {
    public Bitmap bitmap;
    public d_2 request;
    /**
     * quality starts at -1 until setQuality is called; all other numbers start at zero.
     */
    public int pageIndex, width, height, renderX, renderY, renderWidth, renderHeight, quality = -1, dpi, rotation;
    public boolean invertColors, grayscale, thumbnail;
    public PageRenderParams pageInfo;
    public Context context;
    public CPDFDocument document;
    /**
     * Written by the lifecycle callbacks and read by loadPage and the result callback, so a
     * destroyed target neither starts loads nor accepts bitmaps.
     */
    public AtomicBoolean destroyed = new AtomicBoolean();
    public LoadListener listener;

    public PageBitmapTarget(Context context, boolean invertColors, boolean thumbnail) {
        this.context = context;
        this.invertColors = invertColors;
        this.thumbnail = thumbnail;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRenderX(int renderX) {
        this.renderX = renderX;
    }

    public void setRenderY(int renderY) {
        this.renderY = renderY;
    }

    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDocument(CPDFDocument document) {
        this.document = document;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void loadPage() {
        com.bumptech.glide.h manager = null;

        // If this call throws IllegalArgumentException, manager stays null and loadPage does
        // nothing at all.
        try {
            manager = c_2.v(this.context);
        } catch (IllegalArgumentException e) {
        }

        if (manager != null) {
            manager.j(this);
            // A target marked destroyed by onDestroy starts no new load until onStart clears the
            // flag.
            if (!this.destroyed.get()) {
                try {
                    // Both the document and the page must be valid, otherwise nothing is built;
                    // any exception from here on is caught and ignored below.
                    if (this.document != null && this.document.isValid()) {
                        CPDFPage page = this.document.pageAtIndex(this.pageIndex);
                        if (page != null && page.isValid()) {
                            String fileName = this.document.getFileName();
                            String absolutePath = this.document.getAbsolutePath();
                            Uri uri = this.document.getUri();
                            // pageInfo captures the field values as they are now, so setters
                            // called after this have no effect on the request being built.
                            this.pageInfo = new PageRenderParams(fileName, uri, absolutePath, page, this.pageIndex, this.renderX, this.renderY, this.renderWidth, this.renderHeight, this.width, this.height, this.quality, this.invertColors, this.grayscale, this.thumbnail);
                            g_2 builder = manager.d();
                            // Thumbnail and full renders differ in the boolean passed here, the
                            // disk-cache strategy constant chosen next and the priority: LOW for
                            // thumbnails, HIGH otherwise.
                            g_2 cacheBuilder = (g_2) builder.f0(this.thumbnail);
                            g_2 diskCacheBuilder = (g_2) cacheBuilder.g(this.thumbnail ? com.bumptech.glide.load.engine.h.b : com.bumptech.glide.load.engine.h.d);
                            g_2 priorityBuilder = (g_2) diskCacheBuilder.X(this.thumbnail ? Priority.LOW : Priority.HIGH);
                            ((g_2) priorityBuilder.d0(this.pageInfo)).B0(this.pageInfo).t0(this);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    public void cancelLoad() {
        try {
            c_2.v(this.context).j(this);
        } catch (IllegalArgumentException e) {
        }

        // The stored bitmap is dropped whatever the outcome of the call above, so getBitmap
        // returns null afterwards.
        this.bitmap = null;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    @Nullable
    public d_2 getRequest() {
        return this.request;
    }

    @Override
    public void setRequest(@Nullable d_2 request) {
        this.request = request;
    }

    @Override
    public void onStart() {
        this.destroyed.set(false);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        this.destroyed.set(true);
    }

    public void release(boolean clearBitmap) {
        try {
            c_2.v(this.context).j(this);
        } catch (IllegalArgumentException e) {
        }

        // Passing false keeps the last bitmap, so it can still be drawn after the target is
        // released.
        if (clearBitmap) {
            this.bitmap = null;
        }

    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void clearListener() {
        this.listener = null;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getDpi() {
        return this.dpi;
    }

    @Override
    public void a(@NonNull com.bumptech.glide.request.j.h callback) {
    }

    @Override
    public void n(@NonNull com.bumptech.glide.request.j.h callback) {
        // The size handed to the callback is the width and height set on this target, not a size
        // measured from any view.
        callback.e(this.width, this.height);
    }

    @Override
    public void b(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
        // Results that arrive after onDestroy are ignored: the bitmap is not stored and the
        // listener is not called.
        if (!this.destroyed.get()) {
            d_2 current = this.request;
            if (current == this.request) {
                this.bitmap = resource;
                // prepareToDraw is skipped for a recycled bitmap, though the reference is still
                // stored above.
                if (resource != null && !resource.isRecycled()) {
                    this.bitmap.prepareToDraw();
                }

                if (this.listener != null) {
                    // The listener receives the thumbnail flag so it can tell a thumbnail result
                    // from a full render.
                    this.listener.onLoaded(this.thumbnail);
                }

            }
        }
    }

    @Override
    public void i(@Nullable Drawable drawable) {
    }

    @Override
    public void g(@Nullable Drawable drawable) {
        // This callback always clears the stored bitmap.
        this.bitmap = null;
    }

    @Override
    public void l(@Nullable Drawable drawable) {
        // This callback clears the bitmap only for thumbnail targets; a full-render target keeps
        // its last image.
        if (this.thumbnail) {
            this.bitmap = null;
        }

    }

    public interface LoadListener {
        void onLoaded(boolean thumbnail);
    }
}
