/*
 * Hosts a document list for subclasses: a RecyclerView inside a swipe-refresh layout, showing the
 * adapter from createAdapter as a list or a grid. onViewCreated creates the adapter, applies the
 * stored list/grid layout and then calls initData. Pull-to-refresh runs the suspending loadData
 * and hides the spinner 300 ms afterwards. The activity-scoped ProDocumentModel's list-mode
 * LiveData pushes each new mode into the adapter and rebuilds the layout. EventBus events are
 * received from onCreate to onDestroy and handed to onMessageEvent once the fragment is resumed.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentBaseBinding
import com.veldarel.pdfreaderpro.screenui.document.model.ProDocumentModel
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTRecentRecordAdapter
import com.veldarel.pdfreaderpro.screenui.document.view.manager.RecyclerViewNoBugGridLayoutManager
import com.veldarel.pdfreaderpro.screenui.document.view.manager.RecyclerViewNoBugLinearLayoutManager
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.clearPaddingDecorations
import kotlin.math.floor

/**
 * Desc:
 * 子类需要实现的抽象方法：1. createAdapter 2. initData 3. loadData 4. onMessageEvent
 */
abstract class DocParentFragment<T : RecyclerView.Adapter<RecyclerView.ViewHolder>> :
    BaseBindingFragment<FragmentBaseBinding>(FragmentBaseBinding::inflate) {

    /**
     * Assigned in onViewCreated from createAdapter, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var docAdapter: T

    /**
     * Holds the grid spacing decoration that is currently attached, so the next mode switch can
     * remove it; without that, margins would pile up on each switch.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Last scroll state reported by the listener. It stays -1 until a scroll event arrives, and it
     * is only updated when that listener was registered.
     */
    private var scrollState = -1

    /**
     * Scoped to the activity, so every fragment under the same activity shares one instance and
     * its list-mode LiveData.
     */
    protected val proDocumentModel: ProDocumentModel by lazy {
        ViewModelProvider(requireActivity()).get(ProDocumentModel::class.java)
    }

    fun setContentHidden(isHidden: Boolean) {
        binding?.recyclerView?.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * With a delay of 0 the state is applied at once; otherwise it is posted to the layout. Both
     * paths leave the layout alone if it already shows the requested state.
     */
    fun switchRefresh(refreshing: Boolean = true, delay: Long = 0L) {
        val swipeRefreshLayout = binding?.refreshLayout ?: return
        val callback = Runnable {
            if (refreshing != swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = refreshing
            }
        }
        if (delay == 0L) {
            if (refreshing != swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = refreshing
            }
        } else {
            swipeRefreshLayout.postDelayed(callback, delay)
        }
    }

    protected abstract fun initData()

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        // On each emission the mode is passed to whichever of the two known adapter types
        // docAdapter is, and then the layout is rebuilt. A null value makes it!! throw inside
        // runCatching, which also skips the rebuild.
        proDocumentModel.getIsListMode().observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    if (docAdapter is KTRecentRecordAdapter) {
                        (docAdapter as KTRecentRecordAdapter).setListMode(it!!)
                    } else if (docAdapter is KTLocalFileAdapter) {
                        (docAdapter as KTLocalFileAdapter).setListMode(it!!)
                    }
                    onSwitchListOrGridMode()
                }
                // Cancels this coroutine's own job once the block has run.
                cancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enables options-menu callbacks, so the invalidateOptionsMenu call in
        // onSwitchListOrGridMode rebuilds this fragment's menu.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, which outlives view recreation, so events can arrive
        // while binding is null.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        // Decorations are cleared while the binding still exists, before super releases the view.
        binding?.recyclerView?.clearPaddingDecorations()
        super.onDestroyView()
    }

    /**
     * 消息事件注册方法
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent_(messageEvent: MessageEvent<*>) {
        // Delivery happens on the main thread, but the handler waits until the lifecycle is at
        // least RESUMED. Exceptions thrown by the subclass handler are swallowed.
        lifecycleScope.launchWhenResumed {
            runCatching {
                onMessageEvent(messageEvent)
            }
            cancel()
        }
    }

    protected abstract fun onMessageEvent(event: MessageEvent<*>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made each time the view is created, before the layout code attaches it.
        docAdapter = createAdapter()
        binding?.recyclerView?.also { recyclerView ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Opts the list out of the system's forced dark rendering on Android 10 and
                    // later.
                    recyclerView.isForceDarkAllowed = false
                }
                recyclerView.setHasFixedSize(true)
                // The listener is attached only when the pack is unpaid and the remote flag is on;
                // otherwise scrollState remains -1.
                if (!SpUtils.instance.isAllAccessPackPaid() && FirebaseConfigUtils.getConfigBean()
                        .is_switch_reward_ads_show
                ) {
                    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            scrollState = newState
                        }
                    })
                }
            }
        binding?.refreshLayout?.setOnRefreshListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    runCatching {
                        // Whether loadData finishes or throws, the spinner is turned off 300 ms
                        // later.
                        loadData()
                    }
                    switchRefresh(refreshing = false, delay = 300L)
                    cancel()
                }
            }
        // initData runs only after the adapter is attached and the layout is applied.
        onSwitchListOrGridMode {
            initData()
        }
    }

    protected abstract fun createAdapter() : T

    protected abstract suspend fun loadData()

    /**
     * Reads the stored preference, not the LiveData value. It then sets the background, installs a
     * new layout manager, swaps the decoration, reattaches the adapter and restores the first
     * visible item.
     */
    protected fun onSwitchListOrGridMode(func: (() -> Unit)? = null) {
        // 是否列表显示
        val isListMode = SpUtils.instance.isFileListListMode()
        binding?.recyclerView?.also { recyclerView ->
            if (isListMode) {
                recyclerView.setBackgroundColor(recyclerView.getViewColor(R.color.doc_list_background))
            } else {
                recyclerView.setBackgroundColor(recyclerView.getViewColor(R.color.doc_grid_background))
            }
            // The position is taken from the outgoing manager so the same item stays in view. On
            // the first call there is no manager yet, so it is 0.
            val firstVisibleItemPosition = when (val oriLayoutManager =
                recyclerView.layoutManager) {
                is RecyclerViewNoBugLinearLayoutManager -> {
                    oriLayoutManager.findFirstVisibleItemPosition()
                }
                is RecyclerViewNoBugGridLayoutManager -> {
                    oriLayoutManager.findFirstVisibleItemPosition()
                }
                else -> 0
            }
            val layoutManager = if (isListMode) {
                RecyclerViewNoBugLinearLayoutManager(recyclerView.context)
            } else {
                // The width of one grid cell in pixels: the item width plus one margin.
                val cardWidth =
                    recyclerView.resources.getDimension(R.dimen.page_grid_item_width) + recyclerView.resources.getDimension(R.dimen.grid_item_margin)
                val screenWidth = if (DimensionUtils.isNavigationBarShown(activity)) {
                    DimensionUtils.getScreenWidth(recyclerView.context) - DimensionUtils.getNavigationBarWidth(recyclerView.context)
                } else {
                    DimensionUtils.getScreenWidth(recyclerView.context)
                }
                // Float division. For example, 1440 / 300 = 4.8 gives 4 columns, while 800 / 300 ≈
                // 2.67 is not above 3, so it falls back to 3.
                val spanCount = screenWidth / cardWidth
                // 至少显示 3 列
                val count = floor(spanCount).toInt().takeIf { spanCount > 3 } ?: 3
                RecyclerViewNoBugGridLayoutManager(recyclerView.context, count)
            }
            recyclerView.layoutManager = layoutManager
            // The old decoration is removed in both modes, so list mode keeps no grid margins.
            itemDecoration?.let { decoration -> recyclerView.removeItemDecoration(decoration) }
            if (!isListMode) {
                // Each item gets one margin on every side, so neighbouring items end up two
                // margins apart.
                itemDecoration = object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect.left =
                            recyclerView.resources.getDimension(R.dimen.grid_item_margin)
                                .toInt()
                        outRect.right =
                            recyclerView.resources.getDimension(R.dimen.grid_item_margin)
                                .toInt()
                        outRect.top =
                            recyclerView.resources.getDimension(R.dimen.grid_item_margin)
                                .toInt()
                        outRect.bottom =
                            recyclerView.resources.getDimension(R.dimen.grid_item_margin)
                                .toInt()
                    }
                }
                itemDecoration?.let { recyclerView.addItemDecoration(it) }
            }
            recyclerView.adapter = docAdapter
            recyclerView.scrollToPosition(firstVisibleItemPosition)
            // Dispatching to Main defers this work until after the method returns. Exceptions from
            // the callback are swallowed.
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    activity?.invalidateOptionsMenu()
                    func?.invoke()
                }
                cancel()
            }
        }
    }
}
