/*
 * Gives a ViewPager page-change listener whose three callbacks do nothing, so a subclass overrides
 * only the events it handles.
 */
package com.veldarel.pdfreaderpro.utils

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager.OnPageChangeListener with empty callbacks; subclasses override only the ones they need.
 */
open class SimplePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
