/*
 * Pages a ViewPager through two scan fragments: position 1 is the collection and any other
 * position is the all-scans list. The fragments are created lazily and the same instances are
 * reused. Page titles are read from ProApplication.context once, when the adapter is built. As
 * with the document pager, POSITION_NONE makes notifyDataSetChanged re-request every page, and
 * exceptions from restoreState are printed and ignored.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanAllFragment
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanCollectionFragment

class ProScanAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The strings are resolved once here, so the titles keep the values from construction time.
     */
    private val titles = arrayOf(
            ProApplication.context.getString(R.string.scan_tab_all),
            ProApplication.context.getString(R.string.scan_tab_collection)
    )

    private val collectionLazy = lazy { ScanCollectionFragment.createInstance() }
    private val allLazy = lazy { ScanAllFragment.newInstance() }
    private val docsFragment by allLazy
    private val collectionFragment by collectionLazy


    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        return when(position){
            1 -> {
                collectionFragment
            }
            else -> {
                docsFragment
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
    }

    /**
     * There is no bounds guard, so any position outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // A failed restore is logged, and the pager continues without its saved state.
            super.restoreState(state, loader)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
