/*
 * Pages a reader side panel between an annotation list, an outline and bookmarks, titled from
 * string resources. Each fragment is created lazily once and kept on the adapter, so getItem
 * returns the same instance on every call and callers can reach the pages through the public
 * properties.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AnnotationListFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.BookmarkFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.OutLineFragment

class AOBAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Read once through the application context; its size sets the page count, and its order must
     * match the positions handled in getItem.
     */
    private val titles = arrayOf(
        ProApplication.context.getString(R.string.cpd_list),
        ProApplication.context.getString(R.string.cpd_outline),
        ProApplication.context.getString(R.string.cpd_bookmark)
    )

    val outLineFragment: OutLineFragment by lazy { OutLineFragment() }
    val bookmarkFragment: BookmarkFragment by lazy { BookmarkFragment() }
    val annotationListFragment: AnnotationListFragment by lazy { AnnotationListFragment() }

    override fun getItem(position: Int): Fragment {
        // Position 0, and any position other than 1 and 2, falls through to the annotation list,
        // giving the order list, outline, bookmark.
        return when (position) {
            1 -> outLineFragment
            2 -> bookmarkFragment
            else -> annotationListFragment
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // Any failure while restoring saved pager state is printed and swallowed, so it never
        // propagates out of the pager.
        try {
            super.restoreState(state, loader)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes every notifyDataSetChanged treat each page as changed, so the pager
        // re-adds them; getItem still hands back the cached fragments.
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
