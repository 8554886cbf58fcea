/*
 * Configures the app's Glide instance: sizes the memory cache, disk cache and bitmap pool, sets
 * default decode options, and registers the loaders that turn SinglePageKey and PdfPageKey into
 * Bitmaps. GlideLoadUtil's page requests resolve only through the registrations in
 * registerComponents.
 */
package com.veldarel.pdfreaderpro.utils.glide

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.veldarel.pdfreaderpro.utils.glide.pdfpage.PdfPageKey
import com.veldarel.pdfreaderpro.utils.glide.pdfpage.PdfPageLoader
import com.veldarel.pdfreaderpro.utils.glide.singlePage.SinglePageKey
import com.veldarel.pdfreaderpro.utils.glide.singlePage.SinglePageLoader

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The memory cache gets the size MemorySizeCalculator computes for 2 screens' worth of
        // pixels.
        val calculator = MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build()
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        // The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and lives in the app's
        // internal cache directory.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 100L * 1024 * 1024))
        // A separate calculator sizes the bitmap pool for 3 screens, so each builder applies only
        // its own factor.
        val builder1 = MemorySizeCalculator.Builder(context).setBitmapPoolScreens(3f).build()
        builder.setBitmapPool(LruBitmapPool(builder1.bitmapPoolSize.toLong()))
        val options = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
        // Every request defaults to ARGB_8888 and may not decode into hardware bitmaps, whose
        // pixels software code cannot read or change.
        builder.setDefaultRequestOptions(options.disallowHardwareConfig())
    }


    override fun isManifestParsingEnabled(): Boolean {
        // Glide does not scan the manifest for module declarations.
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // append places these after any loaders already registered for the same model type; this
        // is how GlideLoadUtil's load(SinglePageKey) and load(PdfPageKey) reach these factories.
        registry.append(SinglePageKey::class.java, Bitmap::class.java, SinglePageLoader.Factory())
        registry.append(PdfPageKey::class.java, Bitmap::class.java, PdfPageLoader.Factory())
    }

}
