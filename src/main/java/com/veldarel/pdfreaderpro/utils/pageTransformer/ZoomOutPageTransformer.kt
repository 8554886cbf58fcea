/*
 * Zoom-out animation for a ViewPager. Pages within one position of centre shrink to no less than
 * minScale, fade in step with that shrink, and shift by margins derived from the scale. Pages
 * further out are hidden.
 */
package com.veldarel.pdfreaderpro.utils.pageTransformer

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class ZoomOutPageTransformer @JvmOverloads constructor(
        val minScale: Float = 0.99f,
        val minAlpha: Float = 0.99f
) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height

        when {
            position < -1 -> {
                page.alpha = 0f
            }
            position <= 1 -> {
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = Math.max(minScale, 1 - abs(position));
                val vertMargin = pageHeight * (1 - scaleFactor) / 2;
                val horzMargin = pageWidth * (1 - scaleFactor) / 2;

                // Example: a 1000 by 2000 page at scale 0.99 has horzMargin 5 and vertMargin 10,
                // so it shifts 0 on the left and 10 on the right.
                if (position < 0) {
                    page.translationX = horzMargin - vertMargin / 2;
                } else {
                    page.translationX = horzMargin + vertMargin / 2;
                }

                // Scale the page down (between minScale and 1)
                page.scaleX = scaleFactor;
                page.scaleY = scaleFactor;

                // Fade the page relative to its size.
                page.alpha = (minAlpha + (((scaleFactor - minScale) / (1 - minScale)) * (1 - minAlpha)))
            }
            else -> {
                page.alpha = 0f
            }
        }
    }
}
