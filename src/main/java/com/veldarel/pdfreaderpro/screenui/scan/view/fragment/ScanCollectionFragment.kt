/*
 * Shows the user's scan collections in a RecyclerView as either a linear list or a spaced grid,
 * and lets the user switch between them or clear all collections from the toolbar. loadDatas reads
 * collections on the IO dispatcher, keeps only those with pictures and hands them to the adapter.
 * The list/grid flag comes from the activity-scoped ScanListModel LiveData, and
 * switchListOrGridMode rebuilds the layout manager and decoration from it. EventBus refresh
 * events, pull-to-refresh and the first resume all lead back to loadDatas.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentBaseBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProScanFragment
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.model.ScanListModel
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanCollectionAdapter
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnimationUtils
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import kotlin.math.floor

/**
 * Gets its view binding through BaseBindingFragment, and binding can be null, so every method that
 * touches views checks it first.
 */
class ScanCollectionFragment :
    BaseBindingFragment<FragmentBaseBinding>(FragmentBaseBinding::inflate) {

    companion object {

        fun createInstance() = ScanCollectionFragment()
    }

    /**
     * Stays null until setupView runs from onViewCreated, so the ?. calls made earlier do nothing.
     */
    var adapter: ScanCollectionAdapter? = null
        private set

    /**
     * Scoped to the activity, so other fragments in the same activity share the same list-mode
     * state; it is created on first access.
     */
    private val scanListModel: ScanListModel by lazy {
        ViewModelProvider(requireActivity())[ScanListModel::class.java]
    }

    /**
     * True means linear list, false means grid; it is written only from the LiveData observer and
     * read when building the menu icon.
     */
    var listMode = true

    /**
     * Kept so the grid spacing can be removed before a new one is added; otherwise each switch
     * would stack another set of offsets.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Initializes the page layout based on the current mode.
     */
    private fun applyLayoutMode() {
        // Set grid span count for non-list mode
        switchListOrGridMode(listMode)
        // The same flag tells the adapter to use its large item layout in list mode.
        adapter?.setLargeLayout(listMode)
    }


    /**
     * Loads data from local scan entities.
     */
    private fun loadDatas() {

        // Runs in the fragment's lifecycleScope, so the load is cancelled with the fragment.
        lifecycleScope.launch(Dispatchers.Main) {

            // The view may already be gone when the coroutine starts, in which case nothing is
            // loaded.
            val binding = this@ScanCollectionFragment.binding ?: return@launch

            if (Build.VERSION.SDK_INT >= 29) {
                binding.recyclerView.isForceDarkAllowed = false
            }

            binding.refreshLayout.isRefreshing = true

            // Null entries and entries whose picitems is null or empty are dropped; for example,
            // three collections where one has no pictures yield a list of two.
            val collectionDatas = withContext(Dispatchers.IO) {
                ArrayList<LocalScanData>().apply {
                    LocalScanData.onQueryAllCollections()?.forEach { data ->
                        data?.let {
                            it.picitems?.let { picitems ->
                                if (picitems.size > 0) {
                                    add(it)
                                }
                            }
                        }
                    }
                }
            }

            // Set new data to the adapter.
            adapter?.setItems(collectionDatas)

            // Handle visibility of the recycler view.
            AnimationUtils.animateVisibility(
                binding.recyclerView, (adapter?.itemCount ?: 0) > 0
            )

            // Remove loading view.
            delay(1000)
            // The spinner stays for one second after the data is shown, even when loading was
            // instant.
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun setupView(view: View) {
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this)
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        binding?.let {
            it.refreshLayout.setOnRefreshListener {
                loadDatas()
            }
        }
        // The adapter is only attached to the RecyclerView later, at the end of
        // switchListOrGridMode.
        adapter = ScanCollectionAdapter(requireContext())
    }

    private fun switchListOrGridMode(listMode: Boolean) {

        // Without a view there is nothing to switch, and the menu is not invalidated either.
        val binding = this.binding ?: return

        if (listMode) {
            binding.recyclerView.run {

                // Switch to list mode: set the linear layout manager,
                // then remove the grid item decoration.
                layoutManager = LinearLayoutManager(context)

                itemDecoration?.apply {
                    removeItemDecoration(this)
                }
                setBackgroundResource(R.drawable.rectangle_fdfdfd_corner_4)
            }
        } else {
            val screenWidth = DimensionUtils.screenWidthPx(requireContext())

            val gridViewItemWidth = resources.getDimension(R.dimen.sl_grid_view_item_width)

            var itemCountPerRow = screenWidth.div(gridViewItemWidth)
            // Span count is screen width divided by item width, never below 3; for example 1440 px
            // / 300 px = 4.8 gives 4, while 600 px / 300 px = 2 is raised to 3.
            itemCountPerRow = if (itemCountPerRow <= 3) 3f else floor(itemCountPerRow)

            binding.recyclerView.run {

                // Switch to grid mode.
                layoutManager = GridLayoutManager(context, itemCountPerRow.toInt())

                // Remove the previous grid item decoration.
                itemDecoration?.apply {
                    removeItemDecoration(this)
                }

                // Define and set new item decoration for grid mode.
                itemDecoration = object : RecyclerView.ItemDecoration() {
                    // Every item gets the same space on all four sides, so the gap between two
                    // neighbours is twice that space.
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val params =
                            outRect
                        params.left = resources.getDimension(R.dimen.sl_grid_view_item_space).toInt()
                        params.top = resources.getDimension(R.dimen.sl_grid_view_item_space).toInt()
                        params.right =
                            resources.getDimension(R.dimen.sl_grid_view_item_space).toInt()
                        params.bottom =
                            resources.getDimension(R.dimen.sl_grid_view_item_space).toInt()
                    }
                }.also { addItemDecoration(it) }
                setBackgroundResource(R.drawable.rectangle_fbfbfb_corner_4)
            }
        }
        // Attached after the layout manager is set, so the adapter is laid out with the current
        // mode.
        adapter?.let { binding.recyclerView.adapter = it }

        // Force the options menu to be recreated.
        activity?.invalidateOptionsMenu()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The first load happens on first resume rather than at view creation.
        loadDatas()
    }

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; every
        // emitted value reapplies the layout.
        scanListModel.listModeLiveData.observe(viewLifecycleOwner) { isListMode ->
            lifecycleScope.launch(Dispatchers.Main) {
                this@ScanCollectionFragment.listMode = isListMode
                applyLayoutMode()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen width changes on rotation, so the grid span count is recomputed.
        switchListOrGridMode(listMode)
    }

    /**
     * Works only when the parent is ProScanFragment, whose toolbar gets this menu; hides
     * un-collect and history, shows the clear-collection item. The mode item shows the mode to
     * switch to, such as the grid icon while in list mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (parentFragment as? ProScanFragment)?.let { scanFragment ->
            scanFragment.inflateToolbarMenu(R.menu.toolbar_mp_collection)
            scanFragment.getToolbar()?.let { toolbar ->
                val uncollectionView = menu.findItem(R.id.action_uncollection)
                if (uncollectionView != null) {
                    uncollectionView.isVisible = false
                }
                val historyView = menu.findItem(R.id.action_history)
                if (historyView != null) {
                    historyView.isVisible = false
                }
                val collectionView = menu.findItem(R.id.action_collection)
                if (collectionView != null) {
                    collectionView.isVisible = true
                }
                val modeView = menu.findItem(R.id.action_view_mode)
                modeView?.apply {
                    setIcon(
                        if (listMode) R.drawable.ic_gridview_24px else R.drawable.ic_listview_24px
                    )
                    setTitle(scanFragment.getString(if (listMode) R.string.scan_list_mode_grid_view else R.string.scan_list_mode_list_view))
                }
                setToolbar(toolbar)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(messageEvent: MessageEvent<*>) {
        // Only events tagged scan_list_refresh matter; their value names the change. A value that
        // is not a String makes the cast throw.
        if (messageEvent.tag == "scan_list_refresh") {
            // Adds, renames and deletes always reload; a deleted collection reloads only once the
            // adapter is empty.
            if ("scan_list_refresh_add_collection".equals(
                    messageEvent.data as String?,
                    ignoreCase = true
                ) || "scan_list_refresh_rename_collection".equals(
                    messageEvent.data as String?,
                    ignoreCase = true
                ) || "scan_list_refresh_delete".equals(
                    messageEvent.data as String?,
                    ignoreCase = true
                ) || "scan_list_refresh_rename".equals(
                    messageEvent.data as String?,
                    ignoreCase = true
                )
            ) {
                loadDatas()
            } else if ("scan_list_refresh_delete_collection".equals(
                    messageEvent.data as String?,
                    ignoreCase = true
                )
            ) {
                // A null adapter gives null, not 0, so nothing reloads.
                if (adapter?.itemCount == 0) {
                    loadDatas()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_view_mode -> {
                lifecycleScope.launch {
                    // Only the shared model is changed here; listMode and the layout update when
                    // the observer receives the new value.
                    scanListModel.setListMode(!listMode)
                }
            }

            R.id.action_collection -> {
                // Runs on the calling thread and marks every collection as not collected with
                // collectiontime 0. It then notifies other subscribers and reloads this list
                // directly.
                LocalScanData.onQueryAllCollections().forEach {
                    it.collectiontime = 0
                    it.isIscollection = false
                    LocalScanData.onUpdate(it)
                }
                // This fragment also receives the event; with the adapter not yet empty it does
                // not reload from it.
                EventBusHelper.post("scan_list_refresh", "scan_list_refresh_delete_collection")
                loadDatas()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }
}
