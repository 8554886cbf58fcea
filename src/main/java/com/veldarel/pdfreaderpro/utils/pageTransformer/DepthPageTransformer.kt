/*
 * Depth animation for a ViewPager. Pages at positions -1 to 0 stay normal, and pages at positions
 * 0 to 1 are held in place while they fade and shrink toward depth. Pages further away are hidden.
 */
package com.veldarel.pdfreaderpro.utils.pageTransformer

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class DepthPageTransformer @JvmOverloads constructor(val depth: Float = 0.99f) : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width

        when {
            position < -1 -> {
                view.alpha = 0f
            }
            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            // Multiplying width by -position cancels the pager's slide. For example, position 0.5
            // with depth 0.99 gives alpha 0.5 and scale 0.99 + 0.01 * 0.5 = 0.995.
            position <= 1 -> {
                view.alpha = 1 - position
                view.translationX = pageWidth * -position
                val scaleFactor = depth + (1 - depth) * (1 - abs(position));
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            else -> {
                view.alpha = 0f
            }
        }
    }
}
