/*
 * Both constructors turn the model's render method into one Callable. loadData then renders
 * synchronously on Glide's calling thread. It reports the bitmap, or a failure when the result is
 * null or any exception is thrown.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.util.concurrent.Callable;

/**
 * Glide fetcher that draws a page through the engine, for pageModel and PageRenderKey models.
 */
public class BitmapDataFetcher implements DataFetcher<Bitmap> {

    private final Callable<Bitmap> renderer;

    public BitmapDataFetcher(pageModel model) {
        this.renderer = model::render;
    }

    public BitmapDataFetcher(PageRenderKey key) {
        this.renderer = key::render;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
        try {
            Bitmap bitmap = renderer.call();
            // Null is turned into a failure rather than passed on as data.
            if (bitmap == null) {
                callback.onLoadFailed(new IllegalStateException("page not rendered"));
            } else {
                callback.onDataReady(bitmap);
            }
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    /**
     * Nothing is held between calls, and a render that has started runs to its end.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    /**
     * LOCAL tells Glide that the data was produced on the device.
     */
    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
