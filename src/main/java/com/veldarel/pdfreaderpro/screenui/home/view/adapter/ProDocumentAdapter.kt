/*
 * Pages a ViewPager through three document fragments, with tab titles taken from string resources.
 * Each fragment is built lazily on first request, and that same instance is returned on later
 * calls. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop and
 * re-request every page. Any exception thrown while restoring saved state is printed and skipped.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter

import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CollectionFragment
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTLocalFileFragment
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTRecentRecordFragment

/**
 * Three tabs: 0 recent, 1 local, 2 collection. getItem sends any other position to recent.
 */
class ProDocumentAdapter(private val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The array size sets getCount (3), and its order must match the positions in getItem.
     */
    private val titleResIds = arrayOf(
        R.string.file_recent,
        R.string.file_local,
        R.string.file_collection)

    /**
     * Each lazy is resolved only when getItem first asks for its position.
     */
    private val recentLazy = lazy { KTRecentRecordFragment() }
    private val localLazy = lazy { KTLocalFileFragment() }
    private val collectionLazy = lazy { CollectionFragment() }
    private val collectionFragment by collectionLazy
    private val localFragment by localLazy
    private val recentFragment by recentLazy


    override fun getCount(): Int = titleResIds.size

    override fun getItem(position: Int): Fragment {
        return when (position){
            1 -> {
                localFragment
            }
            2 -> {
                collectionFragment
            }
            else -> {
                recentFragment
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A position outside 0..2, e.g. 3, throws inside the try, and an empty title is returned.
        return try {
            context.getString(titleResIds[position])
        } catch (e: Exception) {
            ""
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // A failed restore is logged, and the pager goes on without its saved state.
            super.restoreState(state, loader)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


}
