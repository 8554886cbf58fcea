/*
 * Implements all three TabLayout tab callbacks with empty bodies, so an open subclass can override
 * only the events it needs.
 */
package com.veldarel.pdfreaderpro.utils

import com.google.android.material.tabs.TabLayout

/**
 * TabLayout.OnTabSelectedListener with empty callbacks.
 */
open class NoOpTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
