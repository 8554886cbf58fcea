/*
 * A full-screen dialog for browsing the collection folder tree and choosing a target folder.
 * Tapping a list row makes that subfolder current and adds a breadcrumb for it. Tapping a
 * breadcrumb cuts the path back to that folder. Each change of folder reloads the child list. The
 * plus button creates a subfolder under the current folder. The bottom bar validates the current
 * folder against initialCollections, then reports it through onFolderSelected and closes.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogCollectionFolderChooseBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentChooseFolderBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.OnItemClickListener
import unnamed.ThemeUtils
import unnamed.ToastUtils

/**
 * onFolderSelected receives the level one below the chosen folder together with the folder's name,
 * which is the same pair used to list that folder's children.
 */
class CollectionChooseFolderDialog(
    val initialCollections: List<CollectionBean>? = null,
    val onFolderSelected: ((level: Int, collectionName: String) -> Unit)? = null
) : BaseDialogFragment<DialogCollectionFolderChooseBinding>(DialogCollectionFolderChooseBinding::inflate) {

    /**
     * Runs parallel to the breadcrumb TextViews: entry i belongs to layout child i + 1, because
     * child 0 is never removed.
     */
    private val pathBeans = mutableListOf<CollectionBean>()
    /**
     * Holds the children of currentFolder in the same order as the adapter, so an adapter position
     * indexes this list directly.
     */
    private val childFolders = mutableListOf<CollectionBean>()
    /**
     * Starts at the level 0 bean, which is what the first breadcrumb and the first list load refer
     * to.
     */
    private var currentFolder = CollectionBean(level = 0, collectionName = "ProCollection")
    private val folderAdapter = CollectionFolderAdapter()
    /**
     * Kept so that a newer load can cancel an older one that is still in flight.
     */
    private var refreshJob: Job? = null

    init {
        // Without a frame and with the full-screen style, the dialog covers the whole window.
        setStyle(STYLE_NO_FRAME, R.style.ProReaderFullScreenDialog)
    }

    /**
     * Holds its own copy of the rows and reports taps only as positions, so the dialog maps each
     * position back into childFolders.
     */
    class CollectionFolderAdapter : RecyclerView.Adapter<BindingViewHolder<ItemDocumentChooseFolderBinding>>() {

        private var itemClickListener: OnItemClickListener? = null
        private val folders = mutableListOf<CollectionBean>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemDocumentChooseFolderBinding> {
            return BindingViewHolder(parent, ItemDocumentChooseFolderBinding::inflate)
        }

        override fun getItemCount(): Int {
            return folders.size
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemDocumentChooseFolderBinding>,
            position: Int
        ) {
            // Rows are looked up with getOrNull, so a stale position binds nothing instead of
            // throwing.
            val folder = folders.getOrNull(holder.bindingAdapterPosition) ?: return
            holder.binding.run {
                nameText.text = folder.collectionName
                iconArrow.setImageResource(R.drawable.arrow_to_the_right)
                iconFolder.visibility = View.VISIBLE
                // The position is read when the tap happens, not at bind time, so it can be
                // NO_POSITION (-1) during a change; the listener filters that out.
                root.clickAlphaWithTriggerDefault {
                    itemClickListener?.onItemClick(holder.bindingAdapterPosition)
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addFolders(data: List<CollectionBean>) {
            this.folders.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Does not notify on its own; it relies on the addFolders call that follows to refresh the
         * view.
         */
        fun clearFolders() {
            this.folders.clear()
        }

        fun setItemClickListener(listener: OnItemClickListener) {
            this.itemClickListener = listener
        }
    }

    /**
     * Builds one bold breadcrumb for currentFolder and sizes its text by screen class. Level 1
     * resets the path to the root entry; any other value appends.
     */
    private fun addPath(level: Int) {
        val binding = binding ?: return
        val content = TextView(context)
        content.layoutParams = LinearLayout.LayoutParams(-2, -2)
        content.gravity = Gravity.BOTTOM
        // getDimension gives pixels, so the size is set in pixels.
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (DimensionUtils.isLargeScreen(content.context)) {
            content.resources.getDimension(R.dimen.font_medium)
        } else {
            content.resources.getDimension(R.dimen.font_small)
        })
        content.paint.isFakeBoldText = true
        // Root case: the path state and its views are wiped together, so pathBeans and the layout
        // stay in step.
        if (level == 1) {
            pathBeans.clear()
            // keep the first child, drop every path entry after it
            binding.layout.run {
                removeViews(
                    1,
                    childCount - 1
                )
            }
            content.text = content.getViewString(R.string.collection_manager_path_format)
                .format(content.getViewString(R.string.collection_manager_path_root))
        } else {
            content.text = content.getViewString(R.string.collection_manager_path_format)
                .format(currentFolder.collectionName)
        }
        pathBeans.add(currentFolder)
        // The id is the 1-based position of this entry in pathBeans, and the click handler reads
        // it back as the breadcrumb's index.
        content.id = pathBeans.size
        content.clickAlphaWithTriggerDefault {
            // Example: with 3 entries, tapping id 1 makes pathBeans[0] current and gives
            // removeCount 3 - 1 = 2. That drops the last two views and beans, so one entry is
            // left. Tapping the last entry does nothing.
            val index = this.id
            if (index != pathBeans.size) {
                pathBeans.getOrNull(index - 1)?.let {
                    currentFolder = it
                }
                val removeCount = pathBeans.size - index
                for (i in 0 until removeCount) {
                    binding.layout.run { removeViewAt(childCount - 1) }
                    pathBeans.removeAt(pathBeans.size - 1)
                }
                onRefreshList()
                refreshPathColors()
            }
        }
        binding.layout.addView(content)
        // Scrolls right by the width of the scroll view's last child to bring the newest
        // breadcrumb into view.
        binding.horizontalScroll.run {
            scrollBy(
                getChildAt(childCount - 1).width,
                0
            )
        }
        refreshPathColors()
    }

    /**
     * The last child gets one color and every earlier TextView gets the other, so the current
     * location stands out.
     */
    private fun refreshPathColors() {
        val binding = binding ?: return
        val count = binding.layout.childCount
        for (i in 0 until count) {
            val child = binding.layout.getChildAt(i)
            if (child is TextView) {
                if (i == count - 1) {
                    child.setTextColor(0xff333333.toInt())
                } else {
                    child.setTextColor(0xff999999.toInt())
                }
            }
        }
    }

    /**
     * Returns false when a non-file entry of list, or any non-file descendant gathered through
     * collectAllChildren, has the given level and name. A null or empty list counts as available.
     */
    private fun isNameAvailable(level: Int, name: String?, list: List<CollectionBean>?): Boolean {
        val list = list ?: return true
        if (list.isNotEmpty()) {
            val allChildren = mutableListOf<CollectionBean>()
            for (bean in list) {
                if (!bean.isFile) {
                    if (level == bean.level && name == bean.collectionName) {
                        return false
                    }
                    val childrenTemp = ArrayList<CollectionBean>()
                    CollectionBean.collectAllChildren(bean.level + 1, bean.collectionName, childrenTemp)
                    if (childrenTemp.isNotEmpty()) {
                        allChildren.addAll(childrenTemp)
                    }
                }
            }
            // Descendants are checked only after every top-level entry, so a top-level match
            // returns early without a full scan of the remaining children.
            for (child in allChildren) {
                if (!child.isFile && level == child.level && name == child.collectionName) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Reloads the children of currentFolder into childFolders and the adapter.
     */
    private fun onRefreshList() {
        // Cancelling first keeps a slower, older lookup from overwriting the list of a folder
        // opened after it.
        refreshJob?.cancel()
        // The folder is captured before launching, so the query still targets the folder that was
        // current at call time even if currentFolder changes meanwhile.
        val folder = currentFolder
        refreshJob = lifecycleScope.launch(Dispatchers.Main) {
            // The folder lookup runs off the main thread. Only the list and adapter update below
            // run back on Main.
            val folders = withContext(Dispatchers.IO) {
                CollectionBean.listSubFolders(folder.level + 1, folder.collectionName)
            }
            childFolders.clear()
            childFolders.addAll(folders)
            folderAdapter.run {
                clearFolders()
                addFolders(childFolders)
            }
        }
    }

    /**
     * Does all view wiring inside a Main coroutine, and finishes by showing the root breadcrumb
     * and loading its children.
     */
    override fun lifecycleActivityCreated() {
        binding?.run {
            lifecycleScope.launch(Dispatchers.Main) {
                context?.let { ctx ->
                    ThemeUtils.getStatusBarColor(ctx).run {
                        // The color is applied in a post, so it is set once bottomBar has been
                        // laid out.
                        bottomBar.post { bottomBar.setBackgroundColor(this) }
                    }
                }
                ThemeUtils.applyTheme(title)

                recyclerView.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Turning off force dark keeps the system from recoloring the rows; the
                        // property exists only from API 29.
                        isForceDarkAllowed = false
                    }
                    layoutManager = LinearLayoutManager(context)
                    adapter = folderAdapter
                }
                context?.let { ctx ->
                    ctx.setViewsClickWithTrigger<View>(
                        {
                            when (this) {
                                backButton -> {
                                    dismissAllowingStateLoss()
                                }

                                bottomBar -> {
                                    // The current folder is checked against initialCollections and
                                    // all their descendants, and the choice is refused with a
                                    // toast on any match.
                                    if (isNameAvailable(
                                            currentFolder.level, currentFolder.collectionName, initialCollections
                                        )
                                    ) {
                                        onFolderSelected?.invoke(
                                            currentFolder.level + 1, currentFolder.collectionName
                                        )
                                        dismissAllowingStateLoss()
                                    } else {
                                        ToastUtils.showShortRes(
                                            context, R.string.collection_create_tip_name_not_available
                                        )
                                    }
                                }

                                imageView -> {
                                    context?.let { dialogContext ->
                                        ReaderCommonDialog.createWithFlag(
                                            dialogContext,
                                            childFragmentManager,
                                            "Input",
                                            R.string.collection_create_name,
                                            R.string.collection_create_name_desc_folder_path,
                                            false,
                                            null
                                        ) { name ->
                                            if (CollectionBean.findFolder(
                                                    currentFolder.level + 1,
                                                    currentFolder.collectionName,
                                                    name
                                                ) == null
                                            ) {
                                                // A null result from saveFolder leaves the list and
                                                // listeners untouched.
                                                if (CollectionBean.saveFolder(
                                                        currentFolder.level + 1, currentFolder.collectionName, name
                                                    ) != null
                                                ) {
                                                    onRefreshList()
                                                    // Other screens showing collection files are told to
                                                    // reload after a folder is created here.
                                                    EventBusHelper.post(
                                                        "document_collection_files_refresh", true
                                                    )
                                                }
                                            } else {
                                                ToastUtils.showShortRes(
                                                    context, R.string.collection_create_tip_name_exist
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        backButton, bottomBar, imageView
                    )
                }
                folderAdapter.run {
                    // The index comes from the adapter, so it can be NO_POSITION; negatives are
                    // dropped before indexing childFolders.
                    setItemClickListener { index ->
                        if (index < 0) {
                            return@setItemClickListener
                        }
                        childFolders.getOrNull(index)?.let {
                            currentFolder = it
                            // Any level other than 1 appends, so this adds the tapped folder after
                            // the existing path.
                            addPath(2)
                            onRefreshList()
                        }
                    }
                }
                // This runs last, so the root breadcrumb and the first load use the initial level
                // 0 folder.
                addPath(1)
                onRefreshList()
            }
        }
        super.lifecycleActivityCreated()
    }

    /**
     * The class's simple name is used as the fragment tag.
     */
    fun show(fm: FragmentManager) {
        showDialogFragment(fm, CollectionChooseFolderDialog::class.java.simpleName)
    }
}
