/*
 * Holds the editable state of one watermark drawn over a page: content, colour, size, scale,
 * rotation, opacity, centre point and target pages. applyWatermark copies an SDK watermark into
 * this state, scaling by zoom, converting rotation and offsets, then resolving the page string.
 * pages and zoom can be set only through that method.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean

import android.graphics.Bitmap
import android.graphics.PointF

import com.bririzo.core.watermark.CPDFWatermark
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.widget.WaterMarkView
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils

class WatermarkItem(
    val index: Int = 0,
    var type: CPDFWatermark.Type = CPDFWatermark.Type.WATERMARK_TYPE_TEXT,
    val watermark: CPDFWatermark? = null,
    val centerPoint: PointF = PointF(0f, 0f),
    var image: Bitmap? = null,
    var text: String = WaterMarkView.defaultText,
    var textColor: Int = AnnotDefaultConfig.defaultColors[0],
    var fontSize: Float = WaterMarkAddFragment.defaultFontSize,
    var scale: Float = 1f,
    var rotation: Float = 0f,
    var opacity: Float = 1f,
    pages: String = "",
    zoom: Float = 1.0f,
    var isDeleted: Boolean = false,
    val pageList: MutableList<Int> = mutableListOf(),
) {
    var pages: String = pages
        private set

    var zoom: Float = zoom
        private set

    // 页码列表从0开始，显示时加1
    private fun resolvePages(pages: String, pageCount: Int) {
        // parsePageNumbers fills pageList from the string; its result picks the display form
        // below.
        this.pages = if (DocumentIntentUtils.parsePageNumbers(pages, pageList, pageCount, true)) {
            // A single page is shown as one number, e.g. index 4 becomes "5".
            if (pageList.size == 1) {
                (pageList[0] + 1).toString()
            } else {
                DocumentIntentUtils.offsetPageRange(pages, true)
            }
        } else {
            // When parsing fails, the string is kept exactly as given.
            pages
        }
    }

    fun applyWatermark(
        zoom: Float,
        pageContentWidth: Float,
        pageContentHeight: Float,
        kmWatermark: CPDFWatermark?,
        pageCount: Int
    ) {
        this.zoom = zoom
        // zoom is stored even when no SDK watermark is given; all other fields then stay
        // unchanged.
        kmWatermark ?: return
        type = kmWatermark.type
        image = kmWatermark.image
        text = kmWatermark.text ?: WaterMarkView.defaultText
        textColor = kmWatermark.textRGBColor
        fontSize = kmWatermark.fontSize
        scale = kmWatermark.scale * this.zoom
        // Radians become negated degrees, e.g. π/2 gives -90.
        rotation = -(kmWatermark.rotation * 180 / Math.PI).toFloat()
        opacity = kmWatermark.opacity
        // 这里计算中心点是因为得到的SDK的offset是以页面中心为中心点的偏移
        centerPoint.set(
            (kmWatermark.horizOffset + pageContentWidth / 2) * this.zoom,
            (pageContentHeight / 2 - kmWatermark.vertOffset) * this.zoom
        )
        // Runs last, after all display fields have been copied.
        resolvePages(kmWatermark.pages, pageCount)
    }
}
