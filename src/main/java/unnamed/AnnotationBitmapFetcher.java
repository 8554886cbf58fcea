/*
 * Renders one annotation's appearance into a bitmap for Glide. loadData resets the cancel flag,
 * takes the bounds and context from the AnnotationHolder, and passes the truncated absolute size
 * to renderAnnotation, which draws into a bitmap from Glide's pool; the result or any exception
 * goes to the callback. cancel only sets a volatile flag, so a render already running finishes and
 * then yields null. cleanup drops the holder, so it must come after loadData.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;

public class AnnotationBitmapFetcher implements DataFetcher<Bitmap> {
    public volatile boolean cancelled;
    public AnnotationHolder renderParams;

    public AnnotationBitmapFetcher(AnnotationHolder renderParams) {
        this.renderParams = renderParams;
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public void cleanup() {
        this.renderParams = null;
    }

    public final Bitmap renderAnnotation(Context context, int width, int height, int redirect) throws Exception {
        // Only redirect 0 reaches the render; the single recursive call below passes 1 and ends
        // here, so a failed render surfaces as this exception.
        if (redirect >= 1) {
            throw new Exception("Too many (> 1) redirects!");
        }
        if (context == null) {
            throw new Exception("Context is null!");
        }
        if (width <= 0 || height <= 0) {
            throw new Exception("width and height must be > 0");
        }

        KMPDFAnnotation annot = renderParams.getAnnotation();
        boolean render_success = false;
        Bitmap annot_bitmap = Glide.get(context).getBitmapPool().e(width, height, Bitmap.Config.ARGB_4444);

        if (annot != null && annot.isValid()) {
            render_success = annot.getAppearanceByPixel(annot_bitmap);
        }

        if (!render_success || annot_bitmap == null || annot_bitmap.isRecycled()) {
            // Retry once; the next failure throws above
            return renderAnnotation(context, width, height, redirect + 1);
        } else {
            return cancelled ? null : annot_bitmap;
        }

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
        try {
            cancelled = false;
            RectF rectf = this.renderParams.getBounds();
            // The cast truncates and abs turns inverted bounds positive: a width of -20.7 becomes
            // 20, while anything between -1 and 1 becomes 0 and is rejected.
            Bitmap bitmap = renderAnnotation(this.renderParams.getContext(), Math.abs((int) rectf.width()), Math.abs((int) rectf.height()), 0);
            callback.onDataReady(bitmap);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
