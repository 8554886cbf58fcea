/*
 * Wraps Glide requests for a PDF reader's image views: page bitmaps keyed by SinglePageKey or
 * PdfPageKey, drawable resources, and URL images that are cropped, resized or cached under a
 * version-based key. Each public method that takes an ImageView does nothing for a null view.
 * Otherwise it posts a private ...Now method to the view's queue, so measured sizes are read only
 * when that runnable runs. Every ...Now method and both cache clearers first call isContextAlive
 * and start nothing when it returns false. loadPdfIntoSlideBar is the exception: it loads straight
 * into a slide-bar target without posting.
 */
package com.veldarel.pdfreaderpro.utils.glide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.util.Util
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar
import com.veldarel.pdfreaderpro.utils.glide.pdfpage.PdfPageKey
import com.veldarel.pdfreaderpro.utils.glide.singlePage.SinglePageKey
import com.veldarel.pdfreaderpro.utils.threadpools.launchGlobalBg

import java.security.MessageDigest

object GlideLoadUtil {

    @JvmStatic
    fun loadImage(
        imageView: ImageView?,
        imagePath: String? = null,
        imageUri: Uri? = null,
        pageIndex: Int = 0,
        withAnnot: Boolean = false,
        signature: String? = null,
    ) {
        if (imageView == null) return
        // Posting delays the work until the runnable runs on the view's queue, so loadImageNow
        // reads the measured size from that moment; a view that was never measured still reports 0
        // and yields an empty target rect.
        imageView.post { loadImageNow(imageView, pageIndex, imagePath, imageUri, withAnnot, signature) }
    }

    private fun loadImageNow(
        imageView: ImageView,
        pageIndex: Int,
        imagePath: String?,
        imageUri: Uri?,
        withAnnot: Boolean,
        signature: String?,
    ) {
        if (!isContextAlive(imageView.context)) return
        // The target is the measured size divided by 2.5 and truncated: a 500x750 view asks for a
        // 200x300 bitmap, and a 2x2 view asks for 0x0.
        val radio = 2.5
        val targetWidth = (imageView.measuredWidth / radio).toInt()
        val targetHeight = (imageView.measuredHeight / radio).toInt()
        val targetRect = Rect(0, 0, targetWidth, targetHeight)
        // SinglePageKey is the model that Glide resolves through the SinglePageLoader.Factory
        // registered in MyAppGlideModule; imagePath and imageUri are both passed on and either may
        // be null.
        val item = SinglePageKey(imageView.context, pageIndex, targetRect, imagePath, imageUri, withAnnot)
        val requestBuilder = GlideImageLoader.with(imageView)
            .asBitmap()
            .load(item)
            .apply {
                // A custom signature is added only for a non-null, non-empty string; otherwise the
                // cache key comes from SinglePageKey and the default signature.
                if (signature != null && signature.isNotEmpty()) {
                    this.signature(ObjectKey(signature))
                }
            }
        // The memory cache stays enabled and disk strategy d applies; a failed load shows
        // page_error_background in place of the transparent placeholder.
        requestBuilder.placeholder(ColorDrawable(Color.TRANSPARENT))
            .error(R.drawable.page_error_background)
            .transition(BitmapTransitionOptions.withCrossFade(100))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.d)
            .into(BitmapImageViewTarget(imageView))
    }

    @JvmStatic
    fun loadResourceInto(resourceId: Int, imageView: ImageView?, placeHolder: Int) {
        // The try wraps only the post call; loadResourceNow runs later, outside it. The other URL
        // loaders follow the same pattern.
        if (imageView != null) try {
            imageView.post { loadResourceNow(imageView, resourceId, placeHolder) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadResourceNow(imageView: ImageView, resourceId: Int, placeHolder: Int) {
        if (!isContextAlive(imageView.context)) return
        // placeHolder serves as the error drawable, while a white fill is shown during loading.
        GlideImageLoader.with(imageView)
            .asDrawable()
            .load(resourceId)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(ColorDrawable(Color.WHITE))
            .error(placeHolder)
            .into(imageView)
    }

    /**
     * 判断当前context上下文是否已销毁
     */
    private fun isContextAlive(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            // Activity and wrapper contexts are inspected only when Util.r() returns true; when it
            // returns false, every non-null context counts as alive.
            if (Util.r()) {
                // Activity is itself a ContextWrapper, so its branch must come first; otherwise a
                // finishing activity would be unwrapped instead of checked.
                when (context) {
                    is Activity -> {
                        return !context.isFinishing && !context.isDestroyed
                    }
                    is ContextWrapper -> {
                        // Wrappers are unwrapped recursively until an Activity or a non-wrapper
                        // context is reached; a wrapper with no base, or whose base has no
                        // application context, counts as dead.
                        val baseContext = context.baseContext
                        if (baseContext != null && baseContext.applicationContext != null) {
                            return isContextAlive(baseContext)
                        } else {
                            return false
                        }
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            // Any exception thrown during the check counts as a dead context, so callers skip
            // their request.
            return false
        }
        // This is reached for contexts that are neither Activity nor ContextWrapper, and whenever
        // Util.r() is false.
        return true
    }

    private fun clearImageNow(imageView: ImageView) {
        if (!isContextAlive(imageView.context)) return
        GlideImageLoader.with(imageView).clear(imageView)
    }

    @JvmStatic
    fun clearCache(context: Context?) {
        // Memory is cleared first, on the calling thread; the disk part is then handed to
        // launchGlobalBg.
        clearMemory(context)
        launchGlobalBg { clearDiskCache(context) }
    }

    @JvmStatic
    fun clearDiskCache(context: Context?) {
        if (context != null) {
            if (isContextAlive(context)) {
                // Calls b() on the instance returned by GlideImageLoader.get; a null or dead
                // context does nothing here and in clearMemory.
                GlideImageLoader.get(context).b()
            }
        }
    }

    @JvmStatic
    fun clearMemory(context: Context?) {
        if (context != null) {
            if (isContextAlive(context)) {
                GlideImageLoader.get(context).c()
            }
        }
    }

    @JvmStatic
    fun loadUrlWithKey(url: String?, imageView: ImageView?, version: Int) {
        if (imageView != null) try {
            imageView.post { loadUrlWithKeyNow(imageView, url, version) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUrlWithKeyNow(imageView: ImageView, url: String?, version: Int) {
        if (!isContextAlive(imageView.context)) return
        GlideImageLoader.with(imageView)
            .asBitmap()
            .load(url)
            .signature(ObjectKey(String.format("%s_%s_%s", url, version, "override")))
            .placeholder(ColorDrawable(Color.WHITE))
            .error(ColorDrawable(Color.WHITE))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.b)
            .transition(BitmapTransitionOptions.withCrossFade(100))
            .centerCrop()
            .into(BitmapImageViewTarget(imageView))
    }

    @JvmStatic
    fun loadRotatedImage(url: String?, imageView: ImageView?, version: Int) {
        if (imageView != null) try {
            imageView.post { loadRotatedImageNow(imageView, url, version) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重新decode图片，取图片中的exif信息，并且按照信息纠正角度
     */
    private fun loadRotatedImageNow(imageView: ImageView, url: String?, version: Int) {
        if (!isContextAlive(imageView.context)) return
        GlideImageLoader.with(imageView)
            .asBitmap()
            .load(url)
            .signature(ObjectKey(String.format("%s_%s_%s", url, version, "override")))
            .placeholder(ColorDrawable(Color.WHITE))
            .error(ColorDrawable(Color.WHITE))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.b)
            .transition(BitmapTransitionOptions.withCrossFade(100))
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(object : BitmapTransformation() {
                // Copies toTransform at its full width and height through rotateMatrix with
                // filtering on; outWidth and outHeight do not affect the result.
                override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                    val rotateMatrix = Matrix()
                    // Glide's decoder has already turned toTransform by url's EXIF orientation, so
                    // the matrix stays unrotated.
                    val rotateBitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, rotateMatrix, true)
                    return rotateBitmap
                }

                override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
            }))
            .into(BitmapImageViewTarget(imageView))
    }

    @JvmStatic
    fun loadUrlResized(url: String?, imageView: ImageView?, width: Int, height: Int) {
        if (imageView != null) try {
            imageView.post { loadUrlResizedNow(imageView, url, width, height) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUrlResizedNow(imageView: ImageView, url: String?, width: Int, height: Int) {
        if (!isContextAlive(imageView.context)) return
        GlideImageLoader.with(imageView)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .placeholder(ColorDrawable(Color.TRANSPARENT))
            .error(ColorDrawable(Color.WHITE))
            .diskCacheStrategy(DiskCacheStrategy.d)
            .override(width, height)
            .centerCrop()
            .transition(BitmapTransitionOptions.withCrossFade(100))
            .into(BitmapImageViewTarget(imageView))
    }

    @JvmStatic
    fun loadPdfPage(
        imageView: ImageView?,
        pdfDocument: CPDFDocument? = null,
        pageIndex: Int = 0,
        withAnnot: Boolean = false,
        withForm: Boolean = false,
        size: Int = -1
    ) {
        if (imageView == null) return
        imageView.post { loadPdfPageNow(imageView, pageIndex, pdfDocument, withAnnot, withForm, size) }
    }

    private fun loadPdfPageNow(
        imageView: ImageView,
        pageIndex: Int,
        pdfDocument: CPDFDocument?,
        withAnnot: Boolean,
        withForm: Boolean,
        size: Int
    ) {
        if (!isContextAlive(imageView.context)) return
        // Unlike loadImageNow, the full measured size is used without the 2.5 divisor.
        val targetWidth = imageView.measuredWidth
        val targetHeight = imageView.measuredHeight
        val targetRect = Rect(0, 0, targetWidth, targetHeight)
        val item = PdfPageKey(pageIndex, targetRect, pdfDocument, withAnnot, withForm, null, size)

        GlideImageLoader.with(imageView)
            .asBitmap()
            .load(item)
            .signature(ObjectKey("${System.currentTimeMillis() - 10000}_${pageIndex}_${pdfDocument?.absolutePath}_${pdfDocument?.uri}"))
            .placeholder(ColorDrawable(Color.WHITE))
            .error(ColorDrawable(Color.WHITE))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.d)
            .transition(BitmapTransitionOptions.withCrossFade(100))
            .into(BitmapImageViewTarget(imageView))
    }

    /**
     * 加载PDF到SlideBar(滑动条)
     */
    @JvmStatic
    fun loadPdfIntoSlideBar(
        context: Context?,
        target: Target<Bitmap>?,
        pdfDocument: CPDFDocument? = null,
        pageIndex: Int = 0,
        withAnnot: Boolean = false,
    ) {
        if (target == null || context == null) return
        if (!isContextAlive(context)) return

        // target must be a ProPDFSlideBar; any other Target<Bitmap> throws ClassCastException
        // here.
        val targetView = target as ProPDFSlideBar
        // The rect is a fixed 315x444, whatever the slide bar's actual size.
        val targetWidth = 315
        val targetHeight = 444
        val targetRect = Rect(0, 0, targetWidth, targetHeight)
        // The key is stored on the slide bar and reused below as both the model and the signature,
        // so one PdfPageKey decides what is loaded and how it is cached.
        targetView.glideKMPDFUrl = PdfPageKey(pageIndex, targetRect, pdfDocument, withAnnot, false, null, -1)

        // Nothing is posted here: the request starts at once on the calling thread, scoped to
        // context rather than a view, with Priority.IMMEDIATE.
        val requestBuilder = GlideImageLoader.with(context)
            .asBitmap()
            .load(targetView.glideKMPDFUrl)
            .priority(Priority.IMMEDIATE)
        requestBuilder.signature(targetView.glideKMPDFUrl!!)
            .error(ColorDrawable(Color.WHITE))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.d)
            .into(target)
    }

    fun clearImage(imageView: ImageView?) {
        if (imageView != null) {
            // Clearing is posted the same way loads are, so it runs after any load already queued
            // on this view.
            imageView.post { clearImageNow(imageView) }
        }
    }
}
