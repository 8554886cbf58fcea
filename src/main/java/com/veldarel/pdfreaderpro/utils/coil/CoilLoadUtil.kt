/*
 * Loads image files and PDF page thumbnails into views through Coil. The file loaders post to the
 * view first, then build and enqueue a request from its context. PDF thumbnails all reach
 * onLoadPDFSmallPic, which builds a request for PdfThumbnailFetcher on the main thread and hands
 * the result to PdfSmallPicTarget. The requests map keeps the latest custom-target job for each
 * view, so a newer load cancels the older one, and cancelLoad clears it. Callers that cannot
 * suspend go through loadPdfPage, which launches on a MainScope.
 */
package com.veldarel.pdfreaderpro.utils.coil

import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import coil.request.CachePolicy
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType
import java.io.File
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import unnamed.PdfThumbnailData
import unnamed.PdfThumbnailFetcher
import unnamed.PdfThumbnailParams
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coil 加载工具类
 */
object CoilLoadUtil {

    /**
     * The latest custom-target request started for each view. Its job is held weakly: a finished
     * job keeps its result, whose target holds the view, and would keep the view from being freed.
     */
    private val requests = WeakHashMap<ImageView, WeakReference<Job>>()

    /**
     * A null view does nothing; otherwise the request is built on the view's message queue.
     */
    @JvmStatic
    fun loadFile(filePath: String?, view: ImageView?, version: Int) {
        view?.post {
            loadFileNow(filePath, view, version, view)
        }
    }

    /**
     * imageView and view are the same view when called from loadFile. A null path enqueues
     * nothing, and the view waits for its measured size before decoding.
     */
    private fun loadFileNow(filePath: String?, imageView: ImageView, version: Int, view: ImageView) {
        if (filePath != null) {
            val file = File(filePath)
            val loader = Coil.imageLoader(view.context)
            // The key joins path, version and the sum of length and lastModified, so an edited
            // file misses the cache: "/a.png", version 2, length 100, lastModified 5000 gives
            // "/a.png25100".
            val request = ImageRequest.Builder(view.context)
                .data(file)
                .target(imageView)
                .memoryCacheKey(filePath + version + (File(filePath).length() + File(filePath).lastModified()))
                .placeholder(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .error(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .size(ViewSizeResolver(view))
                .crossfade(true)
                .build()
            loader.enqueue(request)
        }
    }

    @JvmStatic
    fun loadRotatedFile(filePath: String?, view: ImageView?, version: Int) {
        view?.post {
            loadRotatedFileNow(view, filePath, version)
        }
    }

    /**
     * Unlike the other file loaders, a null path is not skipped here and a request is still
     * enqueued. The key puts the sum before the version: "/a.jpg", length 100, lastModified 5000,
     * version 2 gives "/a.jpg51002".
     */
    private fun loadRotatedFileNow(imageView: ImageView, filePath: String?, version: Int) {
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(File(filePath ?: ""))
            .memoryCacheKey("${filePath}${File(filePath ?: "").length() + File(filePath ?: "").lastModified()}$version")
            .placeholder(android.graphics.drawable.ColorDrawable(Color.WHITE))
            .error(android.graphics.drawable.ColorDrawable(Color.WHITE))
            .crossfade(true)
            .allowConversionToBitmap(true)
            .allowHardware(true)
            .target(RotatingTarget(filePath, imageView))
            .build()
        // put returns the view's previous reference; cancelling its job, if not yet collected,
        // keeps an older, slower load from replacing the newer picture.
        requests.put(imageView, WeakReference(loader.enqueue(request).job))?.get()?.cancel()
    }

    fun loadFileNoCache(filePath: String?, view: ImageView?) {
        view?.post {
            loadFileNoCacheNow(filePath, view)
        }
    }

    /**
     * Nothing is stored in or read from the memory cache; the disk cache is read but never
     * written. A null path enqueues nothing.
     */
    private fun loadFileNoCacheNow(filePath: String?, imageView: ImageView) {
        if (filePath != null) {
            val file = File(filePath)
            val loader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(file)
                .target(imageView)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.READ_ONLY)
                .placeholder(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .error(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .crossfade(true)
                .build()
            loader.enqueue(request)
        }
    }

    @JvmStatic
    fun loadFileResized(filePath: String?, view: ImageView?, width: Int, height: Int) {
        view?.post {
            loadFileResizedNow(filePath, view, width, height)
        }
    }

    /**
     * The key holds no width, height or version, so loads of one file at different sizes share one
     * memory cache entry.
     */
    private fun loadFileResizedNow(filePath: String?, imageView: ImageView, width: Int, height: Int) {
        if (filePath != null) {
            val file = File(filePath)
            val loader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(file)
                .target(imageView)
                .memoryCacheKey(filePath + (File(filePath).length() + File(filePath).lastModified()))
                .placeholder(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
                .error(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .size(width, height)
                .crossfade(true)
                .build()
            loader.enqueue(request)
        }
    }

    /**
     * 加载 PDF 页面缩略图
     */
    @JvmStatic
    suspend fun onLoadPDFSmallPic(
        imageView: ImageView? = null,
        slideBar: com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar? = null,
        filePath: String = "",
        uri: Uri? = null,
        document: CPDFDocument? = null,
        pageIndex: Int = 0,
        isDrawAnnotation: Boolean = false,
        type: LoadType = LoadType.FILE_LIST,
        isUseCache: Boolean = true
    ) {
        // Setting the tag and reading the measured size both need the main thread, which is why
        // the whole build runs there.
        withContext(Dispatchers.Main) {
            // 记录页码，回调时用于判断 ImageView 是否仍对应该页
            if (imageView != null && type != LoadType.FILE_SLIDER) {
                // A later call for another page overwrites this tag, so PdfSmallPicTarget drops
                // the earlier result. Slider loads are not tagged because they draw into the slide
                // bar.
                imageView.setTag(imageView.id, pageIndex)
            }
            // The application context lets the request be built when only a slide bar is given.
            val context = ProApplication.context

            val request = ImageRequest.Builder(context)
                .data(PdfThumbnailData(type, PdfThumbnailParams(
                    File(filePath),
                    uri,
                    document,
                    if (imageView != null && imageView.measuredWidth != 0) imageView.measuredWidth else 200,
                    if (imageView != null && imageView.measuredHeight != 0) imageView.measuredHeight else 200,
                    if (type == LoadType.FILE_LIST) 0 else pageIndex,
                    isDrawAnnotation
                )))
                .fetcherFactory(PdfThumbnailFetcher.Factory())
                // "/d.pdf" with no uri or document on page 3 gives "/d.pdf3". A null uri or
                // document adds nothing. With isUseCache false the page is drawn anew and its
                // picture replaces the one cached under that key.
                .memoryCacheKey(filePath + (uri ?: "") + (document ?: "") + pageIndex.toString())
                .memoryCachePolicy(if (isUseCache) CachePolicy.ENABLED else CachePolicy.WRITE_ONLY)
                .placeholder(android.graphics.drawable.ColorDrawable(Color.WHITE))
                .crossfade(true)
                .allowConversionToBitmap(true)
                .allowHardware(true)
                .target(PdfSmallPicTarget(type, slideBar, pageIndex, imageView))
                .build()
            // Only calls with an ImageView are tracked; slide-bar-only loads cannot be cancelled
            // through cancelLoad or by a later load.
            val disposable = Coil.imageLoader(ProApplication.context).enqueue(request)
            if (imageView != null) {
                requests.put(imageView, WeakReference(disposable.job))?.get()?.cancel()
            }
        }
    }

    /**
     * Cancels the tracked custom-target job and also disposes any request Coil has bound to the
     * view itself; a null view does nothing.
     */
    fun cancelLoad(view: ImageView?) {
        view?.let {
            requests.remove(it)?.get()?.cancel()
            it.dispose()
        }
    }

    /* The loaders under the names and argument sets the lists and the reader call. */
    /** The util itself, as Kotlin callers name it. */
    val instance: CoilLoadUtil get() = this

    /**
     * Nothing here cancels this scope, so launched loads end only when they finish or their job is
     * cancelled.
     */
    private val scope = MainScope()

    /**
     * Bridges callers that cannot suspend: the uri string is parsed, annotations are not drawn and
     * the memory cache is used.
     */
    private fun loadPdfPage(
        imageView: ImageView?, slideBar: ProPDFSlideBar?, path: String?, uri: String?,
        document: CPDFDocument?, pageIndex: Int, type: LoadType
    ) {
        scope.launch {
            onLoadPDFSmallPic(imageView, slideBar, path ?: "", uri?.let { Uri.parse(it) }, document, pageIndex, type = type)
        }
    }

    /** First page of the PDF at [path]. */
    fun loadPdfSmallPic(imageView: ImageView?, slideBar: ProPDFSlideBar?, path: String, position: Int = 0) =
        loadPdfPage(imageView, slideBar, path, null, null, 0, LoadType.FILE_LIST)

    /** First page of the PDF at the content uri [doc]. */
    @JvmName("loadPdfSmallPicOfUri")
    fun loadPdfSmallPic(imageView: ImageView?, slideBar: ProPDFSlideBar?, doc: String?, position: Int) =
        loadPdfPage(imageView, slideBar, null, doc, null, 0, LoadType.FILE_LIST)

    /**
     * Always the first page; index and showEncrypt do not change the request.
     */
    @JvmName("loadPdfSmallPicOfPath")
    fun loadPdfSmallPic(imageView: ImageView?, slideBar: ProPDFSlideBar?, absolutepath: String?, index: Int, showEncrypt: Boolean) =
        loadPdfPage(imageView, slideBar, absolutepath, null, null, 0, LoadType.FILE_LIST)

    /**
     * Always the first page; position and autoIncreaseSize do not change the request.
     */
    fun loadPdfSmallPic(loView: ImageView?, myData: ProPDFSlideBar?, path: String, position: Int, autoIncreaseSize: Boolean) =
        loadPdfPage(loView, myData, path, null, null, 0, LoadType.FILE_LIST)

    /** Page [pageIndex] of an open document, for the reader's slide bar. */
    fun loadPdfSmallPic(document: CPDFDocument?, imageView: ProPDFSlideBar?, pageIndex: Int, loadType: LoadType) =
        loadPdfPage(null, imageView, null, null, document, pageIndex, loadType)

    /**
     * The type stays FILE_LIST, so page 0 is rendered while pageIndex still goes into the key and
     * tag: pageIndex 3 on "/d.pdf" renders page 0 under "/d.pdf3".
     */
    suspend fun loadPDFFromStrPath(imageView: ImageView?, slideBar: ProPDFSlideBar?, path: String, pageIndex: Int = 0) =
        onLoadPDFSmallPic(imageView, slideBar, path, pageIndex = pageIndex)

    /**
     * First page of the file at path, with the memory cache read and written.
     */
    suspend fun loadFileSuspend(imageView: ImageView?, slideBar: ProPDFSlideBar?, path: String) =
        onLoadPDFSmallPic(imageView, slideBar, path)

    /** An image file (for a PDF, its first page). */
    fun loadImage(imageView: ImageView?, slideBar: ProPDFSlideBar?, path: String?, autoSelect: Boolean, isRound: Boolean) {
        // The extension test ignores case, so "A.PDF" is rendered as a thumbnail. A null path goes
        // to loadFile, which then enqueues nothing. autoSelect and isRound are not used here.
        if (path != null && path.endsWith(".pdf", ignoreCase = true)) loadPdfPage(imageView, slideBar, path, null, null, 0, LoadType.FILE_LIST)
        else loadFile(path, imageView, 0)
    }

    /**
     * position becomes the version part of the cache key.
     */
    fun loadImageFromStrPath(path: String?, imageView: ImageView?, position: Int) = loadFile(path, imageView, position)
}
