/*
 * Connects pageModel to Glide as a source of Bitmap. Glide calls Factory.build to get a loader,
 * then calls buildLoadData, which hands each model to a BitmapDataFetcher that produces the
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class BitmapModelLoader implements ModelLoader<pageModel, Bitmap> {

    @Nullable
    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull pageModel model, int width, int height, @NonNull Options options) {
        BitmapDataFetcher fetcher = new BitmapDataFetcher(model);
        // The model itself serves as the source key. Width, height and options are not consulted
        // here.
        return new LoadData<Bitmap>(model, fetcher);
    }

    @Override
    public boolean handles(@NonNull pageModel model) {
        // Claims every pageModel, so Glide never passes over this loader for any model.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<pageModel, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<pageModel, Bitmap> build(MultiModelLoaderFactory multiFactory) {
            return new BitmapModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
