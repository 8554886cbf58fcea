/*
 * Shows a scan screen made of a tabbed ViewPager plus a search overlay that lists saved scan
 * projects from LocalScanData. onViewCreated wires the floating button and its colors first, then
 * the toolbar, the pager and the search view, in that order. An EventBus message opens the search;
 * the back button, a back press or the close animation's callback closes it. Typing or the IME
 * search action reloads the list through loadScanList. Bus registration runs from onCreate to
 * onDestroy, outliving the view, so every view access goes through the nullable binding.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.PermissionActivity
import com.veldarel.pdfreaderpro.databinding.FragmentMainScanBinding
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.ProScanAdapter
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanSearchAdapter
import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.pageTransformer.ZoomOutPageTransformer
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnimatorCallbacks
import unnamed.AppConfig
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.MessageEvent
import unnamed.ThemeUtils

class ProScanFragment :
    BaseBindingFragment<FragmentMainScanBinding>(FragmentMainScanBinding::inflate) {

    /**
     * Created on first use in initViewPager and given the child fragment manager rather than the
     * activity's.
     */
    private val proScanAdapter: ProScanAdapter by lazy {
        ProScanAdapter(childFragmentManager)
    }
    private val scanSearchAdapter: ScanSearchAdapter by lazy {
        // First read happens in initSearchView, after the view exists, so getContext() is attached
        // by then.
        ScanSearchAdapter(getContext())
    }

    init {
        setHasOptionsMenu(true)
    }

    private fun setupToolbar() {
        // Run again from onHiddenChanged because the host's support action bar is shared; it
        // throws ClassCastException if the host is not an AppCompatActivity.
        binding?.toolbar?.apply {
            (hostActivity as AppCompatActivity).setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_nav_drawer)
            (hostActivity as AppCompatActivity).supportActionBar?.setTitle(R.string.label_scan)
            setNavigationOnClickListener {
                // Only posts the tag "navigation_drawer_scan" with null data; whatever opens the
                // drawer listens on the bus.
                trackDrawerNavigation()
            }
        }
    }

    /**
     * Hides the keyboard and closes the search view.
     */
    private fun bindSearchView() {
        binding?.apply {
            val searchView = searchView
            KeyboardUtils.hideKeyboard(searchView.editSearch)
            // Reset, scroll-to-top and showing the fab are deferred to SearchAnimatorListener
            // until the close animation ends.
            searchView.closeSearch(SearchAnimatorListener(searchView, this))
        }

    }

    private fun loadScanList() {
        val filterText = getSearchQuery()
        // A query of "  invoice " trims to "invoice" and is filtered by project name; "   " trims
        // to empty and returns all projects.
        val translatedItems = if (TextUtils.isEmpty(filterText)) {
            LocalScanData.onQueryAll()
        } else {
            LocalScanData.onQueryAllWithProjectName(filterText)
        }
        scanSearchAdapter.setItems(translatedItems)
    }

    private fun getSearchQuery(): String {
        return try {
            // The trim predicate drops every character with a code at or below a space, control
            // characters included; any exception yields "", which lists everything.
            binding?.searchView?.editSearch?.text.toString().trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun initSearchView() {
        binding?.apply {
            val searchView = searchView
            // Starts hidden; SearchTextWatcher shows it as soon as the text is non-empty.
            searchView.searchButton?.visibility = View.GONE
            searchView.searchButton?.clickAlphaWithTriggerDuration {
                // Clearing the text fires SearchTextWatcher, which hides this button and reloads
                // the full list.
                searchView.post {
                    searchView.editSearch?.setText("")
                }
            }
            searchView.editSearch?.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // isSearching stays true for about 300 ms around the reload; the watcher's
                    // posted callback can also reset it.
                    searchView.isSearching = true
                    loadScanList()
                    searchView.postDelayed({
                        searchView.isSearching = false
                    }, 300)
                    searchView.editSearch?.let { editText ->
                        KeyboardUtils.hideKeyboard(editText)
                    }
                }
                // Returning false leaves the event unconsumed, so default editor-action handling
                // still runs.
                false
            }

            searchView.editSearch?.addTextChangedListener(SearchTextWatcher(searchView, this@ProScanFragment))
            searchView.backButton?.clickAlphaWithTriggerDuration {
                bindSearchView()
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = scanSearchAdapter
            }
        }
    }

    private fun initViewPager() {
        binding?.apply {
            tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
            // Keeps one page on each side of the current page alive.
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = proScanAdapter
            // Swipes move the tab indicator here; TabSelectedListener moves the pager the other
            // way and toggles the fab.
            viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    tabLayout
                )
            )
            viewPager.setPageTransformer(true, ZoomOutPageTransformer(0.97f))
            // setupWithViewPager also rebuilds the tabs from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    private fun trackDrawerNavigation() {
        EventBusHelper.post("navigation_drawer_scan", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in onViewCreated, so events can arrive while binding is
        // null.
        EventBusHelper.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            banner.setLifecycleOwner(this@ProScanFragment)

            fab.clickAlphaWithTriggerDuration {
                // The flag is set before ScanActivity.start, so it is already true when the launch
                // happens.
                AppConfig.intentForAddPage = true
                ScanActivity.start(hostActivity as PermissionActivity)
            }
            // Falls back to AppConfig.defaultThemeColor with no context; with one, the theme color
            // is used and the icon is tinted white.
            var color: Int = AppConfig.defaultThemeColor
            context?.let {
                color = ThemeUtils.getThemeColor(it)
                fab.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
            }
            fab.supportBackgroundTintList = ColorStateList.valueOf(color)
            ThemeUtils.applyTabLayoutTheme(tabLayout)
        }
        setupToolbar()
        initViewPager()
        initSearchView()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The toolbar is reclaimed only when the fragment becomes visible again and still has a
        // view.
        if (view != null && isAdded && !hidden) {
            setupToolbar()
        }
        super.onHiddenChanged(hidden)
        binding?.apply {
            banner.onVisibilityChanged(hidden)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MessageEvent<*>) {
        // Matches only tag "document_open_search" with data "document_open_search_scan", ignoring
        // case; data must be a String or null, otherwise the cast throws.
        if ("document_open_search".equals(event.tag, ignoreCase = true)
            && "document_open_search_scan".equals(event.data as String?, ignoreCase = true)
        ) {
            binding?.apply {
                val searchView = searchView
                searchView.openSearch()
                KeyboardUtils.showKeyboard(searchView.editSearch)
                // Hidden while searching; SearchAnimatorListener shows it again after closing.
                fab.visibility = View.GONE
            }

            // Seeds the list with every project, whatever text was left over.
            scanSearchAdapter.setItems(LocalScanData.onQueryAll())
        }
    }

    override fun handlesBackPress(): Boolean {
        // While the search view is shown, back closes it and is consumed by returning true.
        return if (binding?.searchView?.isShown == true) {
            bindSearchView()
            true
        } else {
            super.handlesBackPress()
        }
    }

    fun inflateToolbarMenu(menuRes: Int) {
        getToolbar()?.apply {
            // Clearing first keeps repeated calls from stacking duplicate items.
            menu.clear()
            inflateMenu(menuRes)
        }
    }

    fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    private class SearchAnimatorListener internal constructor(
        private val searchView: LSearchView,
        private val binding: FragmentMainScanBinding,
    ) : AnimatorCallbacks.AnimatorListener() {
        override fun onAnimationEnd() {
            searchView.resetSearch()
            binding.recyclerView.smoothScrollToPosition(0)
            binding.fab.visibility = View.VISIBLE
        }
    }

    private class TabSelectedListener internal constructor(
        private val binding: FragmentMainScanBinding,
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            // Tab 0 shows the fab, tab 1 hides it, and any other position leaves it unchanged.
            when (tab.position) {
                0 -> {
                    binding.fab.visibility = View.VISIBLE
                }
                1 -> {
                    binding.fab.visibility = View.GONE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    private class SearchTextWatcher internal constructor(
        private val searchView: LSearchView,
        private val fragment: ProScanFragment,
    ) :
        TextWatcher {
        override fun afterTextChanged(s: Editable) {
            searchView.searchButton?.visibility =
                if (s.isNotEmpty())
                    View.VISIBLE
                else View.GONE
            // Posting defers the reload until the current edit event finishes; each change
            // triggers a full query.
            searchView.post {
                searchView.isSearching = false
                fragment.loadScanList()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
