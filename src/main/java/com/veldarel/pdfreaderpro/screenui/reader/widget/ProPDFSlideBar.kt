/*
 * A page slide bar that acts as its own Glide target for the thumbnail shown while scrubbing.
 * Glide stores its request through setRequest, and the view begins that request when it is
 * attached and clears it when it is detached. Each loaded bitmap is scaled to 315 pixels wide
 * before it is shown, and the size passed to the size callback is 315x444, the same as the
 * thumbnail size set in init.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.briribex.kmpdfreader.widget.PDFSlideBar
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.extension.fadeInVertical
import com.veldarel.pdfreaderpro.utils.extension.slideOutRight
import com.veldarel.pdfreaderpro.utils.glide.pdfpage.PdfPageKey

class ProPDFSlideBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PDFSlideBar(context, attrs, defStyleAttr), Target<Bitmap> {
    init {
        setThumbnailSize(315, 444)
        setSlideBarBitmap(R.drawable.ic_slidebar_knob_pro)
    }

    private var request: Request? = null
    var touchCallback: ((Boolean) -> Unit)? = null
    var glideKMPDFUrl: PdfPageKey? = null
    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    /**
     * Drops the current thumbnail so no stale page image stays on screen.
     */
    override fun i(drawable: Drawable?) {
        setThumbnailBitmap(null)
    }

    override fun n(cb: SizeReadyCallback) {
        // Reports the fixed size at once, so the load does not wait for layout.
        cb.onSizeReady(315, 444)
    }

    override fun a(cb: SizeReadyCallback) {
    }

    override fun l(drawable: Drawable?) {

    }

    override fun g(drawable: Drawable?) {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        request?.begin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        request?.clear()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The callback gets whether the superclass handled the down event; a finger lift
                // always reports false.
                touchCallback?.invoke(super.onTouchEvent(event))
            }

            MotionEvent.ACTION_UP -> {
                touchCallback?.invoke(false)
            }
        }
        return super.onTouchEvent(event)
    }

    fun cancelLoad() {
        // Sets the errorFlag held by the current key; the stored request is not cleared here.
        glideKMPDFUrl?.errorFlag?.set(true)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Scales to a width of 315, which matches the size reported through n.
        BitmapUtils.scaleBitmapToWidth(resource, 315, false).let {
            setThumbnailBitmap(it)
        }
        invalidate()
    }

    fun setSlideBarShown(shown: Boolean) {
        if (shown) {
            this.fadeInVertical()
        } else {
            this.slideOutRight(disappear = true)
        }
    }
}
