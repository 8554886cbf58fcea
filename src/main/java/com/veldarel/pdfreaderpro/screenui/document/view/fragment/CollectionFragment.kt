/*
 * Shows the collection tree as a list or grid of folders and saved files, with a row of path
 * crumbs above it. currentCollection picks the folder whose children loadCollections reads on the
 * IO dispatcher, keyed by its level + 1 and its name, and hands them to CollectionListAdapter.
 * pathList holds the folder behind each crumb: opening a folder appends a crumb, and tapping a
 * crumb trims pathList and the header views back to it. Sort choices, list/grid switches, the
 * event-bus refresh key and edits all end in onRefreshList. The adapter's select mode drives the
 * parent ProDocumentFragment's toolbar menu, title and navigation icon through
 * invalidateOptionsMenu.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.FragmentCollcetionBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.model.ProDocumentModel
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.CollectionListAdapter
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.SortMenuType
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.showSortMenu
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ToastUtils
import unnamed.clearPaddingDecorations
import java.util.Locale

class CollectionFragment :
    BaseBindingFragment<FragmentCollcetionBinding>(FragmentCollcetionBinding::inflate) {

    /**
     * Non-null only while the popup is showing; the dismiss listeners set these back to null, and
     * onBackPressed uses that to decide whether back closes a popup.
     */
    private var moreMenu: MaterialPopupMenu? = null
    private var sortMenu: MaterialPopupMenu? = null

    /**
     * The grid spacing decoration last added, kept so the next list/grid switch can remove it
     * instead of stacking another one.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private var sortAscending = false

    /**
     * Scoped to the activity, so other fragments of the same activity share this model and its
     * list-mode LiveData.
     */
    private val documentModel by lazy {
        ViewModelProvider(requireActivity()).get(ProDocumentModel::class.java)
    }

    /**
     * Stack of folders behind the crumbs: entry i belongs to the crumb whose view id is i + 1, and
     * the root is entry 0.
     */
    private val pathList = mutableListOf<CollectionBean>()

    /**
     * The folder whose children are listed; level 0 is the root, and children are looked up at
     * level + 1 under this collectionName.
     */
    private var currentCollection = CollectionBean(level = 0, collectionName = "ProCollection")

    private var listAdapter: CollectionListAdapter = CollectionListAdapter(this, context)

    private var scrollState = -1

    private var sortType = 4099

    /**
     * Read from SpUtils on every access, so a value saved by setSortAscending is seen by the next
     * loadCollections.
     */
    private val isSortAscending: Boolean
        get() = SpUtils.instance.isCollectionFileDesc()

    /**
     * Also read fresh from SpUtils each time; the sort menu is seeded from it and loadCollections
     * sorts by it.
     */
    private val savedSortType: Int
        get() = SpUtils.instance.getCollectionFileSortType()

    /**
     * Files are re-saved through saveOrUpdate with their canonicalPath and report success in a
     * callback, which picks the toast text; a file with a null path returns from onItemMove
     * without saving. Folders go through saveFolder with the new name.
     */
    private fun onItemMove(bean: CollectionBean,toIndex: Int,toName: String) {
        if (bean.isFile){
            CollectionBean.saveOrUpdate(bean.level,bean.parentName,bean.canonicalPath ?: return,toIndex,toName){
                ToastUtils.showShortText(
                    context,
                    getString(if (it) R.string.collection_files_add_successful else R.string.collection_files_add_failed)
                )
            }
        }else{
            CollectionBean.saveFolder(bean.level,bean.parentName,bean.collectionName,toIndex,newName = toName)
        }
    }

    /**
     * Runs on the main dispatcher: the indicator shows at once, loadCollections suspends while it
     * reads on IO, and the indicator is hidden 300 ms after the list is filled.
     */
    private fun onRefreshList() {
        lifecycleScope.launch(Dispatchers.Main) {
            setRefreshing()
            loadCollections()
            setRefreshing(false, 300)
        }
    }

    /**
     * Builds a one-section popup whose only item opens the sort menu, anchored to the toolbar's
     * more-menu view; requireViewById throws if that view is missing.
     */
    private fun onShowMoreMenu() {
        val activity = activity ?: return
        val menu = popupMenu {
            section {
                item {
                    labelRes = R.string.sort
                    callback = {
                        onShowSortMenu()
                    }
                }
            }
        }
        this.moreMenu = menu
        menu.setOnDismissListener {
            this.moreMenu = null
        }
        val anchor: View = activity.requireViewById<View>(R.id.appbar_tools_more_menu)
        menu.show(activity, anchor)
    }

    /**
     * The callback saves the chosen type and direction to SpUtils before refreshing, because
     * loadCollections reads them back from there. The more menu is dismissed first, so its own
     * listener clears moreMenu.
     */
    private  fun onShowSortMenu() {
        val activity = activity ?: return
        val menu = activity.showSortMenu({ index: Int, ascending: Boolean ->
            this.setSortType(index)
            this.setSortAscending(ascending)
            onRefreshList()
            sortMenu?.dismiss()
        }, savedSortType, isSortAscending, SortMenuType.COLLECTION)
        moreMenu?.dismiss()
        this.sortMenu = menu
        menu.setOnDismissListener {
            sortMenu = null
        }
        activity.findViewById<View>(R.id.appbar_tools_more_menu)?.let {
            menu.show(activity, it)
        }
    }

    /**
     * Reads list/grid mode from SpUtils and rebuilds the layout manager, background and spacing to
     * match, then reattaches the adapter.
     */
    internal fun onSwitchListOrGridMode(func: (() -> Unit)? = null) {
        val isList = SpUtils.instance.isFileListListMode()
        with(binding?.recyclerView ?: return) {
            setBackgroundColor(
                when {
                    isList -> getViewColor(R.color.bg_main)
                    else -> getViewColor(R.color.bg_third)
                }
            )
            layoutManager = when {
                isList -> LinearLayoutManager(context)
                else -> {
                    // One grid cell is an item width plus the gap, in pixels from getDimension.
                    val itemWidth = resources.getDimension(R.dimen.dp_180) +
                            resources.getDimension(R.dimen.dp_16)
                    // Usable width divided by cell width; the navigation bar width is taken off
                    // when the activity has one.
                    val gridCount: Float = when {
                        DimensionUtils.hasNavigationBar(activity) -> (DimensionUtils.screenWidth(context) - DimensionUtils.navigationBarWidth(context)) / itemWidth
                        else -> DimensionUtils.screenWidth(context) / itemWidth
                    }
                    // At least 3 columns. Example: 2000 px usable over a 400 px cell gives 5.0, so
                    // 5 spans; 1.8 falls back to 3.
                    val spanCount = when {
                        gridCount > 3f -> Math.floor(gridCount.toDouble()).toInt()
                        else -> 3
                    }
                    GridLayoutManager(context, spanCount)
                }
            }
            // The old decoration is always removed first; otherwise each switch would add its
            // offsets on top of the last.
            itemDecoration?.let {
                removeItemDecoration(it)
            }
            if (!isList) {
                object : RecyclerView.ItemDecoration() {
                    private val space = resources.getDimensionPixelSize(R.dimen.dp_16)

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Each side gets half the gap, so two neighbouring cells together leave
                        // one full gap between them.
                        outRect.set(space / 2, space / 2, space / 2, space / 2)
                    }
                }.also {
                    itemDecoration = it
                    addItemDecoration(it)
                }
            }
            adapter = listAdapter
            scrollToPosition(
                when (val layout = layoutManager) {
                    is GridLayoutManager -> layout.findFirstVisibleItemPosition()
                    is LinearLayoutManager -> layout.findFirstVisibleItemPosition()
                    else -> 0
                }
            )
            // Runs after the layout change on the main thread: the toolbar menu is rebuilt, then
            // func (usually a refresh) is called; cancel() in finally ends this coroutine's own
            // scope.
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    this@CollectionFragment.activity?.invalidateOptionsMenu()
                    func?.invoke()
                } finally {
                    cancel()
                }
            }
        }
    }

    /**
     * Each value the list-mode LiveData emits, including the current one on first observe, re-lays
     * out the list and then refreshes it.
     */
    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        documentModel.getIsListMode().observe(viewLifecycleOwner){
            lifecycleScope.launch(Dispatchers.Main) {
                onSwitchListOrGridMode {
                    onRefreshList()
                }
            }
        }
    }

    /**
     * Back exits select mode first, then closes the more menu, then the sort menu; only when none
     * apply does the base class decide.
     */
    override fun onBackPressed(): Boolean = when {
        listAdapter.selectMode -> {
            listAdapter.selectMode = false
            true
        }
        moreMenu != null -> {
            moreMenu?.dismiss()
            true
        }
        sortMenu != null -> {
            sortMenu?.dismiss()
            true
        }
        else -> super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onSwitchListOrGridMode()
    }

    /**
     * setHasOptionsMenu lets this fragment build and update the parent's toolbar menu; registering
     * here pairs with unregistering in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        EventBusHelper.register(this)
    }

    /**
     * The parent's toolbar is inflated with the select-mode menu or the normal one; every
     * invalidateOptionsMenu call reruns this choice.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (parentFragment as? ProDocumentFragment)?.also {
            when {
                listAdapter.selectMode -> it.inflateToolbarMenu(R.menu.menu_pro_document_collection_select)
                else -> it.inflateToolbarMenu(R.menu.menu_pro_document_collection)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        binding?.recyclerView?.clearPaddingDecorations()
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread; only the collection refresh key is acted on, any other key is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        when (messageEvent.key) {
            "document_collection_files_refresh" -> onRefreshList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.appbar_tools_more_menu -> onShowMoreMenu()
            R.id.appbar_tools_search_menu -> {
                CollectionSearchDialog().show(childFragmentManager)
            }
            // A new folder goes one level under the current folder with it as parent; a name
            // already held at that level and parent shows a toast, and the list refreshes only
            // when saveFolder returns non-null.
            R.id.appbar_tools_create_menu -> {
                context?.let { context ->
                    ReaderCommonDialog.Factory.createWithFlag(
                        context,
                        childFragmentManager,
                        "Input",
                        R.string.str_create_folder,
                        R.string.save,
                        false,
                        null
                    ) { name: String ->
                        if (CollectionBean.findFolder(currentCollection.level + 1,currentCollection.collectionName,name) == null) {
                            if (CollectionBean.saveFolder(currentCollection.level + 1,currentCollection.collectionName,name) != null) {
                                onRefreshList()
                            }
                        } else {
                            ToastUtils.showShortRes(this@CollectionFragment.context,R.string.collection_file_exists)
                        }
                    }
                }
            }
            // Toggles: when everything is already checked this unchecks all, otherwise it checks
            // all.
            R.id.appbar_tools_item_select_all -> listAdapter.selectAll(!listAdapter.isAllChecked)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * In select mode the select-all icon mirrors isAllChecked and the navigation icon leaves
     * select mode through onBackPressed; otherwise it opens the drawer through an event-bus post.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        (parentFragment as? ProDocumentFragment)?.toolbar?.run {
            when {
                listAdapter.selectMode -> {
                    this.menu?.findItem(R.id.appbar_tools_item_select_all)?.setIcon(if (listAdapter.isAllChecked) R.drawable.menu_sel_checked else R.drawable.menu_sel_unchecked)
                    setNavigationIcon(R.drawable.menu_back)
                    setNavigationOnClickListener {
                        this@CollectionFragment.onBackPressed()
                    }
                }
                else -> {
                    setNavigationIcon(R.drawable.menu_drawer)
                    setNavigationOnClickListener {
                        EventBusHelper.post("navigation_drawer_doc", null)
                    }
                }
            }
        }
        updateTitle()
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * The crumb's view id n maps to pathList[n - 1]. Header children after index n and pathList
     * entries from n on are removed. Example: with three crumbs, tapping id 2 opens pathList[1],
     * drops header child 3 and keeps two pathList entries.
     */
    private suspend fun pathCrumbClick(view: View, binding: FragmentCollcetionBinding) {
        val crumbIndex = view.id
        val bean = pathList.getOrNull(crumbIndex - 1) ?: return
        listAdapter.selectMode = false
        currentCollection = bean
        loadCollections()
        binding.headerLayout.apply {
            removeViews(crumbIndex + 1, childCount - 1 - crumbIndex)
        }
        pathList.subList(crumbIndex, pathList.size).clear()
        updatePathColors()
    }

    /**
     * Children are read on IO and applied back on the caller's context, which is main for every
     * caller here. Nothing is updated if the view binding is already gone.
     */
    private suspend fun loadCollections() {
        val items = mutableListOf<CollectionBean>()
        withContext(Dispatchers.IO) {
            items.addAll(CollectionBean.listChildBySort(currentCollection.level + 1, currentCollection.collectionName, savedSortType, isSortAscending))
        }

        // An empty root shows the first empty view and hides the footer; an empty subfolder shows
        // the second one. Example: root with no items gives true/false, an empty level 2 folder
        // gives false/true, and any items give false/false.
        val isFolderEmpty = (currentCollection.level == 0 && items.isEmpty())
        val isAllEmpty = (!isFolderEmpty && items.isEmpty())
        this@CollectionFragment.binding?.run {
            footerLayout.visibility = if (isFolderEmpty) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (isFolderEmpty) View.VISIBLE else View.GONE

            emptyLayoutSecond.visibility = if (isAllEmpty) View.VISIBLE else View.GONE

            // An empty root has nothing to select, so select mode is switched off.
            if (isFolderEmpty) listAdapter.selectMode = false

            listAdapter.clearItems()
            listAdapter.addItems(items)
        }
    }

    private suspend fun pathSelectedBody(index: Int)  = withContext(Dispatchers.Main) {
        if (index + 1 < pathList.size) {
            currentCollection = pathList[index]
            listAdapter.selectMode = false
            loadCollections()
            binding?.headerLayout?.apply {
                removeViews(index + 2, childCount - 2 - index)
            }
            pathList.subList(index + 1, pathList.size).clear()
            updatePathColors()
        }
    }

    /**
     * The last TextView in the header is the current crumb and gets one colour; every earlier
     * TextView gets the other; views of other types are skipped.
     */
    private fun updatePathColors() {
        binding?.run {
            val crumbCount = headerLayout.childCount
            for (childIndex in 0 until crumbCount) {
                val view = headerLayout.getChildAt(childIndex)
                if (view !is TextView) continue
                if (childIndex == crumbCount - 1) {
                    view.setTextColor(0xFF333333.toInt())
                } else {
                    view.setTextColor(0xFF999999.toInt())
                }
            }
        }
    }

    /**
     * In select mode the title is the checked count, formatted with Locale.US: more than one uses
     * the plural string, 0 or 1 the singular. Passing ascending = true forces the count to 0.
     * setContentMode gets whether anything is checked, in either mode.
     */
    private fun updateTitle(ascending: Boolean = false) {
        (parentFragment as? ProDocumentFragment)?.also {
            val selects = listAdapter.getCheckedItems()
            it.toolbar?.run {
                title = when {
                    listAdapter.selectMode -> {
                        val sum = if (ascending) 0 else selects.size
                        String.format(
                            Locale.US,
                            when {
                                sum > 1 -> context.getString(R.string.pro_document_collection_items_select)
                                else -> context.getString(R.string.pro_document_collection_item_select)
                            },
                            sum
                        )
                    }
                    else -> getViewString(R.string.pro_document_collection)
                }
            }
            it.setContentMode(selects.isNotEmpty())
        }
    }

    /**
     * Position 1 resets the trail: pathList is cleared and every header child after index 0 is
     * removed, and the crumb reads as the root. Any other position labels the crumb with
     * currentCollection's name, so the caller must set currentCollection first.
     */
    private fun addPathCrumb(position: Int) {
        val binding = binding ?: return
        val textView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.BOTTOM
            // getDimension gives pixels, so the size is set in pixels.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                when {
                    DimensionUtils.isTablet(context) -> resources.getDimension(R.dimen.sp_12)
                    else -> resources.getDimension(R.dimen.sp_10)
                }
            )
            paint.isFakeBoldText = true
            text = when (position) {
                1 -> {
                    pathList.clear()
                    binding.headerLayout.run {
                        removeViews(1, childCount - 1)
                    }
                    String.format(
                        getViewString(R.string.str_path_format),
                        getViewString(R.string.pro_document_collection)
                    )
                }
                else -> String.format(
                    getViewString(R.string.str_path_format),
                    currentCollection.collectionName
                )
            }
            // The id is set after the append, so it equals the new size and pathCrumbClick can map
            // it back with id - 1.
            pathList.add(currentCollection)
            id = pathList.size
            // pathCrumbClick is suspend, so the click starts it in the fragment's lifecycleScope.
            clickAlphaWithTriggerDuration {
                val view: View = this
                lifecycleScope.launch(Dispatchers.Main) {
                    pathCrumbClick(view, binding)
                }
            }
        }

        binding.headerLayout.addView(textView)
        // focus last item.
        binding.scrollView.run {
            // Scrolls right by the width of the scroll view's content so the newest crumb comes
            // into view.
            scrollBy(getChildAt(childCount - 1).width, 0)
        }
        updatePathColors()
    }

    /**
     * While items are checked the reload is skipped, so a pull-to-refresh does not wipe the
     * selection; the indicator still shows and hides.
     */
    private suspend fun swipeRefreshBody() = withContext(Dispatchers.Main) {
        setRefreshing()
        if (listAdapter.getCheckedItems().isEmpty()) loadCollections()
        setRefreshing(false, 300)
    }

    private fun setSortAscending(boolean: Boolean) {
        this.sortAscending = boolean
        return SpUtils.instance.run {
            setCollectionFileDesc(boolean)
        }
    }

    private fun setSortType(int: Int) {
        this.sortType = int
        return SpUtils.instance.run {
            setCollectionFileSortType(int)
        }
    }

    /**
     * With no delay the state is applied at once; otherwise it is posted on the refresh layout.
     * Either way it is set only when it differs from the current state.
     */
    private fun setRefreshing(refreshing: Boolean = true, delayMill: Long = 0L) {
        binding?.refreshLayout?.apply {
            when (delayMill) {
                0L -> {
                    if (refreshing != isRefreshing)
                        isRefreshing = refreshing
                }
                else -> {
                    postDelayed({
                        if (refreshing != isRefreshing)
                            isRefreshing = refreshing
                    }, delayMill)
                }
            }
        }
    }

    private suspend fun fileOpenBody(activity: FragmentActivity, bean: CollectionBean) = withContext(Dispatchers.Main) {
    }

    /**
     * Both removal titles delete the bean, whether a file entry or a folder, then refresh; any
     * other title is ignored.
     */
    private fun onItemMenuClick(bean: CollectionBean, titleRes: Int) {
        when (titleRes) {
            R.string.collection_remove_from_folder,
            R.string.collection_remove_folder -> {
                CollectionBean.deleteBean(bean)
                onRefreshList()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent's toolbar is handed to the base class as this fragment's toolbar.
        setToolbar((parentFragment as? ProDocumentFragment)?.toolbar)

        (parentFragment as? ProDocumentFragment)?.visibilityCallback = { visible: Boolean ->
            when {
                // toList copies the checked items when the dialog opens, so later changes to the
                // selection do not alter what gets moved; the list refreshes once after all moves.
                visible -> listAdapter.getCheckedItems().toList().let { list ->
                    CollectionChooseFolderDialog(list) { level: Int, name: String ->
                        list.forEach {
                            // The dialog hands over the level of items placed inside the chosen
                            // folder.
                            onItemMove(it, level, name)
                        }
                        onRefreshList()
                    }.also {
                        it.show(childFragmentManager)
                    }
                }
                else -> lifecycleScope.launch(Dispatchers.Main){
                    listAdapter.selectMode = false
                }
            }
        }

        binding?.run {
            recyclerView.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isForceDarkAllowed = false
                layoutManager = LinearLayoutManager(context)
                adapter = listAdapter
                // This scroll listener is only added when the all-access pack is unpaid and the
                // remote config switch is on.
                if (!SpUtils.instance.isAllAccessPackPaid() && FirebaseConfigUtils.configBean.is_switch_reward_ads_show) {
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            this@CollectionFragment.scrollState = newState
                        }
                    })
                }
            }

            // Pull-to-refresh goes through swipeRefreshBody, which keeps checked items.
            refreshLayout.setOnRefreshListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    swipeRefreshBody()
                }
            }
        }


        listAdapter.run {
            onChangedListener = {
                this@CollectionFragment.activity?.invalidateOptionsMenu()
            }
            // Entering or leaving select mode passes the inverse flag to the parent's pager,
            // rebuilds the toolbar, and turns pull-to-refresh off while selecting.
            setOnSelectModeChanged {
                (parentFragment as ProDocumentFragment?)?.setPagerNoScroll(!it)
                this@CollectionFragment.activity?.invalidateOptionsMenu()
                binding?.run {
                    refreshLayout.isEnabled = !it
                }
            }
            // Tapping an item opens the bottom sheet of actions rather than the item itself;
            // whether it is a file or a folder picks the sheet's location type.
            onItemClickListener = { _, bean ->
                childFragmentManager.showMoreMenuBottomSheet(
                    if (bean.isFile) ShowLocation.COLLECTION_FILE else ShowLocation.COLLECTION_FOLDER,
                    DimensionUtils.hasNavigationBar(this@CollectionFragment.context as? BaseActivity),
                    bean.isPDFFile,
                    { type: FileOperateType ->
                        // The sheet reports the item chosen; the removals are the items this
                        // fragment handles.
                        when (type) {
                            FileOperateType.NO_COLLECTION -> onItemMenuClick(bean, R.string.collection_remove_from_folder)
                            FileOperateType.DELETE -> onItemMenuClick(bean, R.string.collection_remove_folder)
                            // Move only enters select mode; the items are moved when the parent's
                            // visibility callback opens the folder chooser.
                            FileOperateType.MOVE -> selectMode = true
                            // A folder keeps its place and contents under the new name; a name
                            // its parent already holds is refused.
                            FileOperateType.RENAME -> this@CollectionFragment.context?.let { ctx ->
                                ReaderCommonDialog.Factory.createWithEditText(
                                    ctx, childFragmentManager, "Input", R.string.rename, R.string.save,
                                    bean.collectionName, false, null
                                ) { name: String ->
                                    if (CollectionBean.findFolder(bean.level, bean.parentName, name) == null) {
                                        CollectionBean.saveFolder(bean.level, bean.parentName, bean.collectionName, newName = name)
                                        onRefreshList()
                                    } else {
                                        ToastUtils.showShortRes(ctx, R.string.collection_file_exists)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                )
            }
            // The adapter reports a row index, which is looked up in the adapter's current items;
            // an out-of-range index is ignored.
            folderClickListener = { index ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // A folder row opens that folder: it becomes the current one and gets the
                    // next crumb (pathSelectedBody only goes back to a crumb already shown).
                    listAdapter.getItems().getOrNull(index)?.let {
                        currentCollection = it
                        addPathCrumb(pathList.size + 1)
                        loadCollections()
                    }
                }
            }
            onFileClickListener = { bean ->
                this@CollectionFragment.activity?.also { activity ->
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        fileOpenBody(activity, bean)
                    }
                }
            }
        }
        // The root crumb is seeded before the first layout and refresh, so pathList starts with
        // the root folder.
        addPathCrumb(1)
        onSwitchListOrGridMode {
            onRefreshList()
        }
    }
}
