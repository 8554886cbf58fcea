/*
 * Registers SinglePageKey as a Glide model that loads a Bitmap, with the Factory building a
 * stateless loader.
 */
package com.veldarel.pdfreaderpro.utils.glide.singlePage

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class SinglePageLoader :
    ModelLoader<SinglePageKey, Bitmap> {
    class Factory : ModelLoaderFactory<SinglePageKey, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SinglePageKey, Bitmap> {
            return SinglePageLoader()
        }

        override fun teardown() {
        }
    }

    override fun buildLoadData(
        model: SinglePageKey,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The key itself is the cache key and the requested width, height and options are ignored;
        // GlidePDFSinglePageFetcher gets the whole key to render from.
        return ModelLoader.LoadData(model, GlidePDFSinglePageFetcher(model))
    }

    override fun handles(model: SinglePageKey): Boolean {
        return true
    }
}
