/*
 * Lets Glide load Bitmaps from AnnotationHolder models. The Factory builds a loader with no state,
 * and buildLoadData wraps each holder in an AnnotationBitmapFetcher, using the holder itself as
 * the cache key. The requested width, height and options are not used, and handles accepts every
 * holder.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class TileBitmapLoader implements ModelLoader<AnnotationHolder, Bitmap> {

    @Nullable
    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(@NonNull AnnotationHolder holder, int width, int height, @NonNull Options options) {
        final AnnotationBitmapFetcher fetcher = new AnnotationBitmapFetcher(holder);
        // Because the holder is the source key, its equals and hashCode decide when Glide reuses a
        // cached bitmap.
        return new ModelLoader.LoadData<>(holder, fetcher);
    }

    @Override
    public boolean handles(@NonNull AnnotationHolder holder) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<AnnotationHolder, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<AnnotationHolder, Bitmap> build(MultiModelLoaderFactory multiFactory) {
            return new TileBitmapLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
