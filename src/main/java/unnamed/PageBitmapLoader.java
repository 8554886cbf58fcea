/*
 * Lets Glide load Bitmaps from PageRenderParams models. The Factory builds a loader with no state,
 * and buildLoadData wraps each params object in a PageBitmapFetcher, using the params object
 * itself as the cache key. The requested width, height and options are ignored, and handles
 * accepts every model.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PageBitmapLoader implements ModelLoader<PageRenderParams, Bitmap> {

    @Nullable
    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(@NonNull PageRenderParams pageRenderParams, int width, int height, @NonNull Options options) {
        final PageBitmapFetcher fetcher = new PageBitmapFetcher(pageRenderParams);
        // Glide matches cached results by this source key, so PageRenderParams' equals and
        // hashCode decide reuse.
        return new ModelLoader.LoadData<>(pageRenderParams, fetcher);
    }

    @Override
    public boolean handles(@NonNull PageRenderParams pageRenderParams) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<PageRenderParams, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<PageRenderParams, Bitmap> build(MultiModelLoaderFactory multiFactory) {
            return new PageBitmapLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
