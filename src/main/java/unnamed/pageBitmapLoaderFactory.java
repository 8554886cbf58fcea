/*
 * Lets Glide load a Bitmap for a PageRenderKey. build returns a loader that accepts every
 * PageRenderKey and pairs it with a BitmapDataFetcher. The requested width, height and options are
 * not used. The factory holds nothing, so teardown is empty.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Glide loader for PageRenderKey models (ReaderView registers it).
 */
public class pageBitmapLoaderFactory implements ModelLoaderFactory<PageRenderKey, Bitmap> {

    @NonNull
    @Override
    public ModelLoader<PageRenderKey, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<PageRenderKey, Bitmap>() {
            @Override
            public LoadData<Bitmap> buildLoadData(@NonNull PageRenderKey model, int width, int height, @NonNull Options options) {
                // The model also serves as Glide's source key, so PageRenderKey's equals and
                // hashCode decide when a cache entry is reused.
                return new LoadData<>(model, new BitmapDataFetcher(model));
            }

            @Override
            public boolean handles(@NonNull PageRenderKey model) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
