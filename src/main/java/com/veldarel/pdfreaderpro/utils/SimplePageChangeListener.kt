package com.veldarel.pdfreaderpro.utils

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager page-change listener whose callbacks do nothing; callers override the ones they need.
 */
open class SimplePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
