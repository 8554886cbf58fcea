/*
 * A fragment inside PdfReadersActivity that shows the annotation list, bookmarks and outline as
 * pages of a ViewPager tied to a TabLayout. The selected tab is read from ReaderPreferences when
 * the fragment is created, tracked by a tab listener, saved back in onStop, and re-applied to the
 * pager shortly after the view is built. Each onResume puts the toolbar on the activity and
 * reloads the annotation and bookmark pages from the activity's pdfView. Back presses go to the
 * annotation page first, and only then hide the activity's content frame.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentOutlineBookmarkBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.AOBAdapter
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.pageTransformer.ZoomOutPageTransformer
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import unnamed.AnimationUtils
import unnamed.DimensionUtils
import com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener as TabSelectedAdapter
import unnamed.ThemeUtils

class AOBFragment : BaseBindingFragment<FragmentOutlineBookmarkBinding>(FragmentOutlineBookmarkBinding::inflate) {

    /**
     * The nullable cast gives null when no activity is attached, and lazy keeps the first value,
     * so an early read while detached stays null afterwards.
     */
    private val readerActivity by lazy {
        activity as PdfReadersActivity?
    }
    private val pagerAdapter by lazy {
        // Built from childFragmentManager and created once, so every method here reaches the same
        // page fragments through this adapter.
        AOBAdapter(childFragmentManager)
    }
    /**
     * Starts from the saved index and is written back to ReaderPreferences only in onStop.
     */
    private var selectedTab = ReaderPreferences.instance.aobTabIndex

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        binding?.banner?.onVisibilityChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is set on the activity here rather than once, so it takes over the action
        // bar again each time this fragment resumes.
        binding?.also { binding ->
            readerActivity?.also {
                it.setSupportActionBar(binding.toolbar)
                it.supportActionBar?.setTitle(R.string.aob)

                binding.toolbar.setNavigationIcon(R.drawable.ic_btn_back_white)
                binding.toolbar.setNavigationOnClickListener {
                    onBackPressed(it)
                }
                ThemeUtils.applyToolbarTheme(binding.toolbar)
            }

            binding.tabLayout.addOnTabSelectedListener(object : TabSelectedAdapter() {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    super.onTabSelected(tab)

                    selectedTab = tab.position
                }
            })
        }

        // The annotation and bookmark pages are reloaded on every resume, and they get a null
        // pdfView when readerActivity is null.
        pagerAdapter.also {
            val annotationListFragment = it.annotationListFragment
            annotationListFragment.refresh(readerActivity?.pdfView)

            it.bookmarkFragment.loadBookmarks(readerActivity?.pdfView)
        }
    }

    override fun onStop() {
        super.onStop()

        ReaderPreferences.instance.aobTabIndex = selectedTab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { binding ->
            setToolbar(binding.toolbar)
            binding.banner.setLifecycleOwner(this)


            context?.let {
                ThemeUtils.getThemeColor(it)
            }?.also {
                binding.root.setBackgroundColor(it)
            }

            binding.viewPager.also { viewPager ->

                viewPager.offscreenPageLimit = 2
                viewPager.adapter = pagerAdapter
                // The saved tab is selected after a 200 ms delay rather than right after the
                // adapter is set.
                viewPager.postDelayed({
                    viewPager.setCurrentItem(selectedTab)
                }, 200)
                viewPager.addOnPageChangeListener(
                    TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout)
                )
                viewPager.setPageTransformer(true, ZoomOutPageTransformer(0.97F))
            }

            binding.tabLayout.also {
                ThemeUtils.applyTabTheme(it)

                // setupWithViewPager builds the tabs from the pager's adapter, so it has to run
                // after the adapter is assigned above.
                it.setupWithViewPager(binding.viewPager)
            }

            // Both this container and the action button open the same annotation delete
            // confirmation.
            binding.firstContainer.clickAlphaWithTrigger {
                val annotationListFragment = pagerAdapter.annotationListFragment
                annotationListFragment.confirmAnnotationDeletion()
            }
            binding.actionButton.clickWithTrigger {
                val annotationListFragment = pagerAdapter.annotationListFragment
                annotationListFragment.confirmAnnotationDeletion()
            }
        }
    }

    private fun onBackPressed(view: View) {
        readerActivity?.also {
            it.onBackPressed()
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        binding?.viewPager?.also {
            it.setNoScroll(enabled)
        }
    }

    /**
     * On tab 0 the annotation page handles back first, and the reader closes only when its
     * onBackPressed returns true. On any other tab the reader closes at once.
     */
    fun handleBackPressed() {
        if (selectedTab == 0) {
            val annotationListFragment = pagerAdapter.annotationListFragment
            if (annotationListFragment.onBackPressed()) {
                exitReader()
            }
        } else {
            exitReader()
        }
    }

    /**
     * Hides the activity's content frame with an animation and unlocks its drawer before calling
     * DimensionUtils.update on the activity.
     */
    private fun exitReader() {
        readerActivity?.also {
            AnimationUtils.animateVisibility(it.getContentFrame(), false)
            it.setDrawerLocked(false)

            DimensionUtils.update(it)
        }
    }

    fun refreshBookmarks() {
        pagerAdapter.outLineFragment.refreshOutline()
    }
}
