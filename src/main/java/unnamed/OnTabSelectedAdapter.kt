/*
 * Gives TabLayout's three tab callbacks empty bodies, so a subclass overrides only the ones it
 * reacts to.
 */
package unnamed

import com.google.android.material.tabs.TabLayout

/** A tab listener that needs only some of its calls (missing; written from its callers). */
abstract class OnTabSelectedAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
