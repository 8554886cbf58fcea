/*
 * Shows the scan list inside a parent scan screen and loads it through ScanAllPresenter whenever
 * the fragment resumes or the user pulls to refresh. An activity-scoped ScanListModel holds the
 * list-or-grid mode. Toolbar taps flip that mode, and the observer set up in onLifecycleCreate
 * copies it into presenter.isSelectable and asks the presenter to refresh. onSwitchListOrGridMode
 * rebuilds the layout manager and item spacing for the mode, then invalidates the options menu so
 * the mode item's title and icon follow. Sort choices go from a popup menu straight to the
 * presenter.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentBaseBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProScanFragment
import com.veldarel.pdfreaderpro.screenui.scan.model.ScanListModel
import com.veldarel.pdfreaderpro.screenui.scan.presenter.ScanAllPresenter
import com.veldarel.pdfreaderpro.utils.extension.showSortMenu as showSortMenuOf
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.animateVisible

class ScanAllFragment :
    BaseBindingFragment<FragmentBaseBinding>(FragmentBaseBinding::inflate) {
    companion object {
        fun newInstance(): ScanAllFragment {
            return ScanAllFragment()
        }
    }

    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var popupMenu: MaterialPopupMenu? = null
    /**
     * Scoped to the activity, so the mode value is shared with other fragments of that activity
     * rather than reset with this fragment.
     */
    private val scanListModel by lazy {
        ViewModelProvider(requireActivity())[ScanListModel::class.java]
    }

    private val presenter by lazy { ScanAllPresenter(this) }

    /**
     * The argument is true when the list is empty: that hides the recycler view and shows the
     * empty layout, and false does the reverse.
     */
    private fun setListVisible(visible: Boolean) {
        binding?.apply {
            recyclerView.animateVisible(!visible)
            // The grid's ground is transparent: the empty view shows only behind an empty list.
            emptyLayout.isVisible = visible
        }
    }

    private fun showSortMenu() {
        // Returns without building a popup when there is no host activity or it is finishing or
        // destroyed.
        val activity = hostActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The current sort type and direction are handed in as the menu's state, and a pick
        // dismisses the popup before passing the new sort to the presenter.
        popupMenu = activity.showSortMenuOf(
            { sortType, isReverse ->
                popupMenu?.dismiss()
                presenter.setSort(sortType, isReverse)
            },
            presenter.sortType,
            presenter.isSortReverse
        )
        // The popup is anchored to the sort view found in the activity; if that view is absent,
        // the menu is built but never shown.
        activity.findViewById<View>(R.id.iv_sort)?.let {
            popupMenu?.show(activity, it)
        }
    }

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed. Each value,
        // including the one already held when observing starts, sets the presenter's mode and
        // refreshes the list.
        scanListModel.listModeLiveData.observe(
            viewLifecycleOwner
        ) { value ->
            lifecycleScope.launch(Dispatchers.Main) {
                presenter.isSelectable = value
                presenter.refreshList()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the layout for the current mode, since the grid's column count depends on the
        // screen width.
        onSwitchListOrGridMode(presenter.isSelectable)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val mainFragment = parentFragment as? ProScanFragment
        mainFragment?.inflateToolbarMenu(R.menu.menu_main)
        // Without a ProScanFragment parent or a toolbar, this returns before setToolbar runs.
        val toolbar = mainFragment?.getToolbar() ?: return
        // The item shows the mode it switches to: in list mode (isSelectable true) it offers grid
        // view, otherwise list view.
        menu.findItem(R.id.item_mode)?.let { item ->
            item.title = mainFragment.getString(if (presenter.isSelectable) R.string.grid_view else R.string.list_view)
            item.setIcon(if (presenter.isSelectable) R.drawable.ic_grid else R.drawable.ic_list)
        }
        setToolbar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.iv_sort -> {
                showSortMenu()
            }

            R.id.item_mode -> {
                lifecycleScope.launch {
                    // Only flips the shared mode; the observer in onLifecycleCreate applies it
                    // to the presenter and list.
                    scanListModel.setListMode(!presenter.isSelectable)
                }
            }

            R.id.iv_search -> {
                EventBusHelper.post("document_open_search", "document_open_search_scan")
            }
        }

        // Returns the superclass result, so items handled above are not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume and shows the refresh spinner, because isRefresh defaults to
        // true.
        loadDatas()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding?.apply {
            refreshLayout.setOnRefreshListener {
                loadDatas()
            }
        }
    }

    /**
     * 加载数据
     */
    fun loadDatas(isRefresh: Boolean = true) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.apply {
                // Force dark is turned off for the list on Android 10 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    recyclerView.isForceDarkAllowed = false
                }
                if (isRefresh) refreshLayout.isRefreshing = true
                // Loading runs on the IO dispatcher, and the results are read and applied back on
                // the main thread after it returns.
                withContext(Dispatchers.IO) {
                    presenter.loadScanList()
                }
                val datas = presenter.localFileModel.dataList
                presenter.scanAdapter.setItems(datas)
                setListVisible(datas.isNullOrEmpty() || datas.size <= 0)
                if (isRefresh) {
                    // The spinner stays for one more second after loading ends before it is
                    // hidden.
                    delay(1000)
                    refreshLayout.isRefreshing = false
                }
            }
        }
    }

    fun onSwitchListOrGridMode(isListMode: Boolean) {
        binding?.apply {
            if (isListMode) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // List mode drops the grid spacing; the field still holds the decoration, and
                // removing it again later does no harm.
                itemDecoration?.let {
                    recyclerView.removeItemDecoration(it)
                }
                recyclerView.setBackgroundResource(R.drawable.round_2dp_color_fff)
            } else {
                // Columns are the screen width divided by the 100dp dimension, floored, with a
                // minimum of 3. For example, 1440px over 275px gives 5.23, so 5 columns, while
                // 720px gives 2.6, so 3.
                val width: Float = DimensionUtils.getScreenWidth(hostContext) / resources.getDimension(R.dimen.dp_100)
                val   count = if (width <= 3) 3 else Math.floor(width.toDouble()).toInt()
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, count)
                // The previous decoration is removed first so offsets do not stack each time the
                // grid is rebuilt.
                itemDecoration?.let {
                    recyclerView.removeItemDecoration(it)
                }
                val decoration = object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Each item gets 8dp on every side, so neighbouring items sit 16dp apart.
                        outRect.left = recyclerView.resources.getDimension(R.dimen.dp_8).toInt()
                        outRect.top = recyclerView.resources.getDimension(R.dimen.dp_8).toInt()
                        outRect.right = recyclerView.resources.getDimension(R.dimen.dp_8).toInt()
                        outRect.bottom = recyclerView.resources.getDimension(R.dimen.dp_8).toInt()
                    }
                }
                itemDecoration = decoration
                recyclerView.addItemDecoration(decoration)
                recyclerView.setBackgroundResource(R.drawable.round_2dp_transparent)
            }
            recyclerView.adapter = presenter.scanAdapter
            // Makes onCreateOptionsMenu run again so the mode item's title and icon match the new
            // layout.
            hostActivity?.invalidateOptionsMenu()
        }

    }

}
