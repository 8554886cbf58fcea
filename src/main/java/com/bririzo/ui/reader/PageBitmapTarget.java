/*
 * Loads one PDF page into a Bitmap through Glide, acting as the request's own Target. Callers set
 * the document, page index, size, zoom, quality, tile size and dpi through the setters and then
 * call loadPage, which snapshots those values into a PageRenderKey used as both the Glide model
 * and the signature. Setters called after loadPage only take effect on the next loadPage. Glide
 * delivers the result to onResourceReady, which keeps Glide's bitmap plus an owned copy, and
 * getBitmap falls back to the copy once Glide's bitmap is gone. The destroyed flag, set by
 * onDestroy and cleared by onStart, gates both starting loads and accepting results.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PageRenderKey;

public class PageBitmapTarget implements Target<Bitmap> {

    /**
     * Glide-supplied result, dropped on clear (when skipMemoryCache), on failure and by release or
     * cancelLoad(true); it is never recycled here.
     */
    private Bitmap bitmap;
    /**
     * Owned mutable copy of the last result; only this class recycles it, in release or when a
     * newer result replaces it.
     */
    private Bitmap cachedBitmap;
    private Request request;
    private Context context;
    @NonNull
    private AtomicBoolean destroyed;
    private CPDFDocument document;
    private int pageIndex;
    private int width;
    /**
     * Stays -1 in the render key until setDpi is called.
     */
    private int dpi = -1;
    private int height;
    private int renderQuality;
    private int zoomLevel;
    private int tileSize;
    private int thumbnailSize;
    private int leftOffset;
    private int pageRotation;
    private boolean skipMemoryCache;
    private String cacheKey;
    private LoadCallback loadListener;
    private PageRenderKey renderKey;
    private boolean highQuality;
    private boolean drawAnnotations;

    public PageBitmapTarget(Context context, boolean highQuality, boolean drawAnnotations, String cacheKey) {
        this.destroyed = new AtomicBoolean();
        this.context = context;
        this.highQuality = highQuality;
        this.drawAnnotations = drawAnnotations;
        // The constructor always sets skipMemoryCache, so loads bypass memory and disk caches at
        // low priority. drawAnnotations keeps the caller's choice.
        this.skipMemoryCache = true;
        this.cacheKey = cacheKey;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return this.request;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Glide asks the target for its size before decoding, so width and height must be set
        // before loadPage; otherwise zeros are reported.
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onDestroy() {
        this.destroyed.set(true);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Only the Glide bitmap is dropped; cachedBitmap survives so getBitmap can still return
        // the last rendered page.
        if (this.skipMemoryCache) {
            this.bitmap = null;
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load keeps cachedBitmap from an earlier success, so the previous image stays
        // visible.
        this.bitmap = null;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onStart() {
        // Re-enables loads and result delivery after an onDestroy.
        this.destroyed.set(false);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    public int getRenderQuality() {
        return this.renderQuality;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setLeftOffset(int offset) {
        this.leftOffset = offset;
    }

    public int getPageRotation() {
        return this.pageRotation;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void release() {
        try {
            // Glide.with can throw IllegalArgumentException, for example for a destroyed activity;
            // the clear is then skipped but the references below are still released.
            Glide.with(this.context).clear(this);
        } catch (IllegalArgumentException e) {
        }

        this.bitmap = null;
        // The copy is recycled here because this class owns it, while Glide's bitmap is only
        // dereferenced.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }

    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    /**
     * Does nothing if Glide cannot be obtained, the target is destroyed, or the document or page
     * is missing or invalid; any exception while building the request is swallowed, so a failed
     * start leaves the previous bitmaps in place.
     */
    public void loadPage() {
        RequestManager glideRequestManager;
        try {
            glideRequestManager = Glide.with(this.context);
        } catch (IllegalArgumentException e) {
            glideRequestManager = null;
        }

        if (glideRequestManager != null) {
            // Cancels this target's previous request first, since a Target holds one request and a
            // new into(this) would otherwise compete with it.
            glideRequestManager.clear(this);
            if (!this.destroyed.get()) {
                try {
                    if (this.document != null && this.document.isValid()) {
                        CPDFPage page = this.document.pageAtIndex(this.pageIndex);
                        if (page != null && page.isValid()) {
                            String documentName = this.document.getFileName();
                            String documentPath = this.document.getAbsolutePath();
                            Uri documentUri = this.document.getUri();
                            // Every render parameter goes into the key, so a change of page, zoom,
                            // size or quality yields a different signature. With skipMemoryCache
                            // true, as the constructor sets it, the request skips the memory
                            // cache, uses DiskCacheStrategy.NONE and Priority.LOW.
                            this.renderKey = new PageRenderKey(documentName, documentUri, documentPath, page, this.pageIndex, this.thumbnailSize, this.zoomLevel, this.renderQuality, this.tileSize, this.width, this.height, this.dpi, this.highQuality, this.drawAnnotations, this.skipMemoryCache);
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) glideRequestManager.asBitmap().skipMemoryCache(this.skipMemoryCache)).diskCacheStrategy(this.skipMemoryCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE)).priority(this.skipMemoryCache ? Priority.LOW : Priority.HIGH)).signature(this.renderKey)).load(this.renderKey)).into(this);
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    public void setRenderQuality(int renderQuality) {
        this.renderQuality = renderQuality;
    }

    public void clearLoadListener() {
        this.loadListener = null;
    }

    public void setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public int getWidth() {
        return this.width;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getLeftOffset() {
        return this.leftOffset;
    }

    public void setPageRotation(int pageRotation) {
        this.pageRotation = pageRotation;
    }

    public int getTileSize() {
        return this.tileSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns Glide's bitmap while it is alive, else the copy, which is null before the first
     * success or after release.
     */
    public Bitmap getBitmap() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            return this.bitmap;
        } else {
            return this.cachedBitmap;
        }
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Results that arrive after onDestroy are dropped without touching the bitmaps or calling
        // the listener.
        if (!this.destroyed.get()) {
            this.bitmap = resource;
            if (resource != null && !resource.isRecycled()) {
                // The old copy is recycled before being replaced, so at most one owned copy exists
                // at a time.
                if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
                    this.cachedBitmap.recycle();
                    this.cachedBitmap = null;
                }

                // keep a private copy so the page can still be drawn after Glide reclaims its bitmap
                this.cachedBitmap = resource.copy(resource.getConfig(), true);
                this.bitmap.prepareToDraw();
            }

            // The listener also runs when the delivered resource was unusable, with the flags
            // fixed at construction.
            if (this.loadListener != null) {
                this.loadListener.onLoadComplete(this.skipMemoryCache, this.cacheKey);
            }

        }
    }

    public void setDocument(CPDFDocument document) {
        this.document = document;
    }

    public void setLoadListener(LoadCallback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Unlike release, this never recycles the owned copy; recycle only drops the reference to
     * Glide's bitmap.
     */
    public void cancelLoad(boolean recycle) {
        try {
            Glide.with(this.context).clear(this);
        } catch (IllegalArgumentException e) {
        }

        if (recycle) {
            this.bitmap = null;
        }

    }

    /**
     * Notified after each result accepted by onResourceReady.
     */
    interface LoadCallback {
        void onLoadComplete(boolean skipMemoryCache, String cacheKey);
    }
}
