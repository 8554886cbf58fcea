package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.FragmentMainDocumentBinding
import com.veldarel.pdfreaderpro.net.model.CustomBannerViewModel
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.LocalFileSearchAdapter
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.KTLocalFileFragment
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.ProDocumentAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.pageTransformer.ZoomOutPageTransformer
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnimationUtils
import unnamed.AnimatorCallbacks
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.OnTabSelectedAdapter
import unnamed.TextWatcherAdapter
import unnamed.ThemeUtils
import unnamed.dismissKeyboard
import unnamed.filterActiveAds
import unnamed.showKeyboard

@Suppress("UNCHECKED_CAST")
class ProDocumentFragment :
    BaseBindingFragment<FragmentMainDocumentBinding>(FragmentMainDocumentBinding::inflate) {

    /**
     * Receives true when constraintContainer is clicked and false when secondaryContainer is
     * clicked; while it is null those clicks do nothing.
     */
    var visibilityCallback: ((Boolean) -> Unit)? = null

    /**
     * Taken from the activity's ViewModelProvider, so the same CustomBannerViewModel instance is
     * shared with anything else scoped to that activity. Being lazy, requireActivity runs only on
     * first use and throws if the fragment is detached at that moment.
     */
    private val bannerViewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this)[CustomBannerViewModel::class.java]
        }
    }
    /**
     * The first callback opens a tapped search result by its fileRealPath only after
     * ApplicationObserver.showFileAd calls back. The second closes search or the convert panel.
     * Both run on the activity's lifecycleScope and do nothing when the fragment has no activity.
     */
    private val searchAdapter by lazy {
        LocalFileSearchAdapter(
            this, {
                activity?.run {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ApplicationObserver.showFileAd(
                            this@run, supportFragmentManager
                        ) {
                            IntentHelper.openFile(this@run, it.fileRealPath)
                        }
                    }
                }
            }, {
                activity?.run {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissSearchOrConvert()
                    }
                }
            }
        )
    }
    /**
     * Snapshot of the document list taken when search opens; until then it is empty, so searches
     * match nothing.
     */
    private var localFiles: List<LocalFileBeanData> = mutableListOf()
    /**
     * Assigned in onViewCreated and null before it; outside code can read it but not replace it.
     */
    var documentAdapter: ProDocumentAdapter? = null
        private set

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Acts only while the first pager page is selected; any other page hides the banner view.
     * Nothing happens until bannerLiveData holds a value. With isInit true, sent once from the
     * observer, it binds the banner details and the URL callback; tab changes pass false and only
     * refresh which ads are hidden.
     */
    private fun showCustomBannerAd(isInit: Boolean = false) {
        binding?.run {
            if (viewPager.currentItem == 0) {
                bannerViewModel.bannerLiveData.value?.let {
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (isInit) {
                            customBanner.bindBannerDetail(it)
                            customBanner.onCustomBannerUrlCallBack = { baData ->
                                baData?.let { data -> bannerViewModel.setPicDetail(data) }
                            }
                        }
                        customBanner.hide(it.adList.filterActiveAds())
                    }
                }
            } else {
                customBanner.visibility = View.GONE
            }
        }
    }


    /**
     * Returns "" when the binding, the view or the text is missing, or when anything throws.
     * Example: "  Report 2 \n" becomes "Report 2". All-blank text such as "   " moves startIndex
     * to 3 past endIndex 2, and subSequence(3, 3) gives "".
     */
    private fun getTrimmedSearchText(): String {
        val query = runCatching {
            binding?.searchView?.editSearch?.text?.toString()?.run {
                // Strips leading and trailing characters up to and including the space character
                var startIndex = 0
                var endIndex = length - 1
                var startFound = false

                // The first phase advances startIndex to the first character above ' '. Then the
                // index switches to endIndex, which moves back until the last such character.
                while (startIndex <= endIndex) {
                    val index = if (!startFound) startIndex else endIndex
                    val match = this[index] <= ' '

                    if (!startFound) {
                        if (!match) startFound = true
                        else startIndex++
                    } else {
                        if (!match) break
                        else endIndex--
                    }
                }
                subSequence(startIndex, endIndex + 1).toString()
            } ?: ""
        }.getOrElse { "" }
        return query
    }

    /**
     * The convert panel wins: while contentFrame is visible, back is delegated to the
     * ConvertEditFragment found there, and nothing happens if another fragment is found. Otherwise
     * the keyboard is hidden and search closes with an animation. Resetting it and scrolling the
     * list to the top wait for the animation to end.
     */
    private fun dismissSearchOrConvert() {
        binding?.run {
            if (contentFrame.visibility == View.VISIBLE) {
                val convert = childFragmentManager.findFragmentById(R.id.content_frame)
                if (convert is ConvertEditFragment) {
                    convert.onBackPressed()
                }
            } else {
                searchView.editSearch.dismissKeyboard()
                searchView.closeSearch(object : AnimatorCallbacks.AnimatorListener() {
                    override fun onAnimationEnd() {
                        searchView.resetSearch()
                        recyclerView.smoothScrollToPosition(0)
                    }
                })
            }
        }
    }

    /**
     * The query is read before launching, on the calling thread. An empty query restores the full
     * snapshot. Otherwise filtering runs on IO and the result is applied on Main. The match is a
     * case-sensitive substring of filename, so "Rep" finds "Report.pdf" but not "report.pdf".
     */
    private fun searchLocalFiles() {
        val trimmedSearchText = getTrimmedSearchText()
        lifecycleScope.launch(Dispatchers.Main) {
            if (TextUtils.isEmpty(trimmedSearchText)) {
                searchAdapter.updateFiles(localFiles)
            } else {
                withContext(Dispatchers.IO) {
                    localFiles.filter { it.filename.contains(trimmedSearchText) }
                }.let {
                    searchAdapter.updateFiles(it)
                }
            }
        }
    }

    /**
     * Makes the binding's toolbar the host activity's support action bar, with a title and a
     * navigation icon that opens the drawer. onHiddenChanged calls it again each time the fragment
     * is shown.
     */
    private fun setupToolbar() {
        binding?.toolbar?.run {
            (hostActivity as AppCompatActivity?)
                ?.setSupportActionBar(this)
            setNavigationIcon(R.drawable.file_icon94)
            (hostActivity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.title_document)
            setNavigationOnClickListener {
                openNavigationDrawer()
            }
        }
    }

    /**
     * The menu is cleared first so repeated calls replace items instead of stacking them. It does
     * nothing when the view is not created.
     */
    fun inflateToolbarMenu(@MenuRes menuId: Int) {
        toolbar?.run {
            menu.clear()
            inflateMenu(menuId)
        }
    }

    /**
     * Opening the drawer is only posted as an event bus key; this fragment holds no drawer
     * reference.
     */
    private fun openNavigationDrawer() {
        EventBusHelper.post("navigation_drawer_doc", null)
    }

    /**
     * Null whenever the view binding is absent.
     */
    val toolbar: Toolbar?
        get() = binding?.toolbar

    @SuppressLint("ClickableViewAccessibility")
    fun setPagerNoScroll(noScroll: Boolean) {
        binding?.viewPager?.setNoScroll(!noScroll)
    }

    /**
     * Enabled shows spacer and linearContainer and hides the tabs; disabled does the reverse.
     */
    fun setContentMode(enabled: Boolean) {
        binding?.run {
            spacer.visibility = if (enabled) View.VISIBLE else View.GONE
            tabLayout.visibility = if (enabled) View.GONE else View.VISIBLE
            linearContainer.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true when back was consumed, which happens if search is shown or the convert panel
     * is visible. Otherwise, or with no binding, the base class decides.
     */
    override fun handlesBackPress() = binding?.run {
        when {
            searchView.isShown -> {
                dismissSearchOrConvert()
                true
            }

            contentFrame.visibility == View.VISIBLE -> {
                dismissSearchOrConvert()
                true
            }

            else -> super.handlesBackPress()
        }
    } ?: super.handlesBackPress()

    /**
     * Reapplies the active-ad filter to the banner with the current data; does nothing if no
     * banner data has arrived yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bannerViewModel.bannerLiveData.value?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.customBanner?.hide(it.adList.filterActiveAds())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Pairs with the register call in onViewCreated, so subscriptions follow the view's lifetime.
     */
    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    /**
     * The toolbar is reinstalled only when the fragment becomes visible, has a view and is
     * attached. The banner is told the new hidden state in every case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (view != null && isAdded && !hidden) {
            setupToolbar()
        }
        super.onHiddenChanged(hidden)
        binding?.banner?.onVisibilityChanged(hidden)
    }

    /**
     * Delivered on the main thread; unknown keys are ignored and every branch needs the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        binding?.run {
            when (event.key) {
                "document_open_search" -> {
                    // Compared ignoring case. Null or other strings are ignored, but data of a
                    // non-String type would throw at the cast.
                    if ("document_open_search_document".equals(event.data as String?, true)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            searchView.run {
                                openSearch()
                                editSearch.showKeyboard()
                            }
                            // Assumes pager page 1 is a KTLocalFileFragment with a
                            // KTLocalFileAdapter. Any cast or lookup failure is swallowed, leaving
                            // localFiles as it was. Rows whose parentabsolutepath is "is_header"
                            // are excluded.
                            runCatching {
                                val adapter = documentAdapter?.getItem(1) as KTLocalFileFragment
                                val ktLocalFileAdapter = adapter.getFileAdapter() as KTLocalFileAdapter
                                localFiles =
                                    ktLocalFileAdapter.items.filterIsInstance<LocalFileBeanData>()
                                        .filter { it.parentabsolutepath != "is_header" }.toList()
                                searchAdapter.updateFiles(localFiles)
                            }
                        }
                    }
                }

                "Whether the menu bar at the bottom of the document is displayed" -> {
                    // Boolean data swaps the tab layout for the horizontal action bar; any other
                    // data is taken as the selected files, and null exits early.
                    val visible = event.data
                    if (visible is Boolean) {
                        tabLayout.visibility = if (visible) View.GONE else View.VISIBLE
                        horizontalScroll.visibility = if (visible) View.VISIBLE else View.GONE
                        spacer.visibility = if (visible) View.VISIBLE else View.GONE
                    } else {
                        val selectedItems = (visible as List<LocalFileBeanData>?) ?: return
                        multiActionToolbar.setSelectedCount(selectedItems.size)
                        if (selectedItems.isEmpty()) {
                            multiActionToolbar.setPdfActionsEnabled(false)
                        } else {
                            // PDF actions are enabled only when every selected item has mimetype
                            // "pdf". Two PDFs plus one "docx" disable them.
                            multiActionToolbar.setPdfActionsEnabled(selectedItems.any { it.mimetype != "pdf" }.not())
                        }

                        // The save action shows file_icon96 if any selected file is collected,
                        // otherwise file_icon98.
                        val hasCollected = selectedItems.any { it.iscollection }
                        multiActionToolbar.findViewWithTag<View>(R.string.save)?.apply {
                            findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(
                                if (hasCollected) R.drawable.file_icon96 else R.drawable.file_icon98
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Registers for events before wiring views, then attaches the banner observer before
     * requesting data, so the first result reaches it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        setupToolbar()
        binding?.run {
            banner.setLifecycleOwner(this@ProDocumentFragment)

            tabLayout.run {
                addOnTabSelectedListener(object : OnTabSelectedAdapter() {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        viewPager.currentItem = tab.position
                        showCustomBannerAd()
                    }
                })
            }

            viewPager.run {
                // Keeps pages within two positions of the current one alive, which leaves page 1
                // available to the search snapshot.
                offscreenPageLimit = 2
                adapter = ProDocumentAdapter(context, childFragmentManager)
                setNoScroll(false)
                documentAdapter = viewPager.adapter as ProDocumentAdapter
            }

            tabLayout.apply {
                setupWithViewPager(viewPager)
                ThemeUtils.applyTabTheme(this)
                // Tab taps drive the pager and refresh the banner; this listener keeps the tab
                // indicator in step when the user swipes.
                viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this))
            }
            viewPager.setPageTransformer(true, ZoomOutPageTransformer(0.97f))

            searchView.run {
                backButton.clickAlphaWithTrigger {
                    dismissSearchOrConvert()
                }
                // Hidden until text exists, as the watcher below sets. Clicking it clears the
                // text, which in turn triggers a search that restores the full list.
                searchButton.run {
                    visibility = View.GONE
                    clickAlphaWithTrigger {
                        post {
                            editSearch.setText("")
                        }
                    }
                }
                editSearch?.run {
                    // The searching indicator is cleared 300 ms after the search starts. Returning
                    // false leaves the action to the default handling too.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            searchView.setSearching(true)
                            searchLocalFiles()
                            postDelayed({
                                searchView.setSearching(false)
                            }, 300)
                            searchView.editSearch.dismissKeyboard()
                        }
                        false
                    }
                    addTextChangedListener(object : TextWatcherAdapter() {
                        // Every edit, including clearing, reruns the search after the current
                        // frame, so results follow typing live.
                        override fun afterTextChanged(p0: Editable) {
                            searchView.searchButton.visibility =
                                if (p0.isNotEmpty()) View.VISIBLE else View.GONE
                            post {
                                searchView.setSearching(false)
                                searchLocalFiles()
                            }
                        }
                    })
                }
            }
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = searchAdapter
            }

            constraintContainer.clickAlphaWithTrigger {
                visibilityCallback?.invoke(true)
            }

            secondaryContainer.clickAlphaWithTrigger {
                visibilityCallback?.invoke(false)
            }
        }

        // Each non-null value triggers a full bind through showCustomBannerAd(true). Exceptions
        // are swallowed, and cancel ends only this launched coroutine.
        bannerViewModel.bannerLiveData.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    if (it != null) {
                        showCustomBannerAd(true)
                    }
                }
                cancel()
            }
        }

        bannerViewModel.getCustomBannerAd()
    }


    /**
     * The animated visibility of contentFrame is what back handling and dismissSearchOrConvert
     * check.
     */
    fun setConvertContainerVisible(enabled: Boolean) {
        binding?.run {
            AnimationUtils.animateVisibility(contentFrame, enabled)
        }
    }
}
