/*
 * Renders a rectangular patch of a PDF page into a new RGB_565 bitmap for Glide. loadData copies
 * the page from PageRenderParams into the page field, resets the cancel flag and hands each patch
 * setting to renderBitmap, whose result or exception goes to the callback. Rendering runs under
 * the shared CPDFPage.lockObj, so renders from different fetchers of this class draw one at a
 * time. Two cancel flags apply: the params' flag skips the render inside the lock, and this
 * fetcher's flag turns a finished render into null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bririzo.core.page.CPDFPage;

public class PageBitmapFetcher implements DataFetcher<Bitmap> {
    public CPDFPage page;

    public PageRenderParams renderParams;

    public volatile boolean cancelled;

    public PageBitmapFetcher(PageRenderParams renderParams) {
        this.renderParams = renderParams;
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public void cleanup() {
        renderParams=null;
    }

    public final Bitmap renderBitmap(int pageNumber, int pageW, int startX, int startY, int pageH, int patchW, int patchH, int flags, boolean hasAnnotations, boolean drawForms, int redirect) throws Exception {
        // Only redirect 0 renders; the recursive retry passes 1 and throws here.
        if (redirect >= 1) {
            throw new Exception("Too many (> 1) redirects!");
        }
        if (page == null) {
            throw new Exception("CPDFPage is null!");
        }
        if (patchW <= 0 || patchH <= 0) {
            throw new Exception("patchW or patchH is less than 0!");
        }
        boolean render_success = false;
        Bitmap page_bitmap = Bitmap.createBitmap(patchW, patchH, Bitmap.Config.RGB_565);
        RectF rectf = page.getSize();
        if(rectf==null){
            throw new Exception("size is null!");
        }
        // zoom maps page units to the requested width: a pageW of 1200 on a page 600 wide gives
        // 2.0.
        float zoom = pageW / rectf.width();
        synchronized (CPDFPage.lockObj) {
            // A cancelled params object leaves render_success false, which sends the call to the
            // retry and so to the redirect exception.
            if (!renderParams.isCancelled())
                render_success = page.renderPage(page_bitmap, zoom, pageW,
                        startX, startY,
                        pageH, patchW, patchH,
                        flags, 255, 0,
                        hasAnnotations, drawForms);
        }
        if (!render_success || page_bitmap == null || page_bitmap
                .isRecycled()) {
            // Retry once; the next failure throws above
            return renderBitmap(pageNumber, pageW, startX, startY, pageH, patchW, patchH, flags, hasAnnotations, drawForms,  redirect + 1);
        }
        return cancelled ? null : page_bitmap;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super Bitmap> callback) {
        // renderBitmap reads this field, so it must be set before the call; a null page is
        // rejected there.
        page = renderParams.getPage();
        try {
            cancelled = false;
            Bitmap bitmap = renderBitmap(
                    renderParams.getPageIndex(),
                    renderParams.getPageWidth(),
                    renderParams.getOffsetX(),
                    renderParams.getOffsetY(),
                    renderParams.getPageHeight(),
                    renderParams.getPatchWidth(),
                    renderParams.getPatchHeight(),
                    renderParams.getFlags(),
                    renderParams.hasAnnotations(),
                    renderParams.isDrawForms(),
                    0);
            callback.onDataReady(bitmap);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
