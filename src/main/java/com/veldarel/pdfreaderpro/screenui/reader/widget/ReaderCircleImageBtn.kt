/*
 * A MaterialCardView button that builds a centred 16dp ImageView in its constructor, using the
 * ReaderCircleImageBtn attributes for the image, the round shape and whether the image shows. On
 * attach it can make itself square and fully rounded, then applies the reader button background.
 * setImageResource and setImageVisible pass straight through to the inner image.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.R

class ReaderCircleImageBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    private var circular = false
    /**
     * -1 means no image; it survives only when attrs is null, because the attribute read falls
     * back to ic_setting_line.
     */
    private var imageResId: Int = -1
    private var imageVisible: Boolean = true
    private val imageView: ImageView

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.ReaderCircleImageBtn)
                .apply {
                    imageResId = getResourceId(R.styleable.ReaderCircleImageBtn_imageSrc, R.drawable.ic_setting_line)
                    circular = getBoolean(R.styleable.ReaderCircleImageBtn_isCircular, false)
                    imageVisible = getBoolean(R.styleable.ReaderCircleImageBtn_isVisible, true)
                    recycle()
                }
        }

        imageView = ImageView(context).apply {
            // The image is added before its params are read, since addView gives it the
            // FrameLayout params that the cast below needs.
            addView(this)
            val params = layoutParams as FrameLayout.LayoutParams
            params.width = resources.getDimension(R.dimen.dp_16).toInt()
            params.height = resources.getDimension(R.dimen.dp_16).toInt()
            params.layoutDirection=Gravity.CENTER
            params.gravity = Gravity.CENTER
            visibility = if (!imageVisible) GONE else VISIBLE
            // With no attributes imageResId stays -1, so the image is set to no bitmap.
            if (-1 != imageResId) {
                setImageResource(imageResId)
            } else {
                setImageBitmap(null)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The height is copied from the width in layoutParams, and the radius is half of it: a
        // width of 40 gives a height of 40 and a radius of 20, which makes a circle.
        if (circular) {
            layoutParams.height = layoutParams.width
            radius = (layoutParams.width / 2).toFloat()
        }
        // The background is set again on every attach, after any radius change.
        setBackgroundResource(R.drawable.bg_reader_btn_style)
    }

    fun setImageResource(resid: Int) {
        imageView.setImageResource(resid)
    }

    fun setImageVisible(visible: Int) {
        imageView.visibility = visible
    }
}
