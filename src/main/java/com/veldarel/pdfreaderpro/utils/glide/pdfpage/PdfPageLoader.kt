/*
 * Registers PdfPageKey as a Glide model that loads a Bitmap, with the Factory making a stateless
 * loader and each request getting its own PdfPageFetcher.
 */
package com.veldarel.pdfreaderpro.utils.glide.pdfpage

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class PdfPageLoader : ModelLoader<PdfPageKey, Bitmap> {
    class Factory : ModelLoaderFactory<PdfPageKey, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfPageKey, Bitmap> {
            return PdfPageLoader()
        }

        override fun teardown() {
        }
    }

    override fun buildLoadData(
        model: PdfPageKey,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The key itself is the cache key, and the width, height and options Glide passes in are
        // ignored; the rendered size comes from the key's rect.
        return ModelLoader.LoadData(model, PdfPageFetcher(model))
    }

    override fun handles(model: PdfPageKey): Boolean {
        return true
    }
}
