/*
 * Shows a full-screen dialog for browsing the folders under external storage and returning the one
 * the user settles on. Each resume starts at the storage root: a breadcrumb view is added, the
 * directory is listed on an IO coroutine, and the result is pushed to the adapter on the main
 * thread. Tapping a folder row appends a breadcrumb and lists that folder, while tapping an
 * earlier breadcrumb pops the later crumbs and lists the tapped folder again. pathStack, the
 * breadcrumb views and currentDir have to change together, and the title button hands the
 * lowercased path of currentDir to the callback.
 */
package com.veldarel.pdfreaderpro.utils.dialog

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogChooseFolderBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentChooseFolderBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.EventBusHelper
import unnamed.OnItemClickListener
import unnamed.ThemeUtils
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * pathCallback receives the chosen folder path when the title is tapped; when it is null the
 * dialog just closes.
 */
class ChooseFolderDialog(private var pathCallback: ((String) -> Unit)? = null) :
    BaseDialogFragment<DialogChooseFolderBinding>(DialogChooseFolderBinding::inflate) {

    private var rootDir: File? = null
    private var currentDir: File? = null
    /**
     * Directories shown as breadcrumbs, root first; the crumb for pathStack[i] is layout child i +
     * 1 and has view id i + 1.
     */
    private val pathStack: MutableList<File> = mutableListOf()
    private val adapter by lazy { FolderAdapter() }
    /**
     * The list currently on screen; row positions reported by the adapter index into it, so it is
     * replaced in the same block that refills the adapter.
     */
    private var fileList = mutableListOf<File>()

    init {
        // Set in init so the no-frame full-screen style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle)
    }

    /**
     * Resets the browser to the external storage root, so every onResume discards any folder the
     * user had opened.
     */
    private fun initData() {
        Environment.getExternalStorageDirectory()?.let { rootFile ->
            currentDir = rootFile
            rootDir = rootFile
            addPath(rootFile, 1)
            // The callback runs on the IO coroutine, so the UI update is relaunched on Main.
            loadFileList(rootFile) {
                lifecycleScope.launch(Dispatchers.Main) {
                    stopProgress()
                    fileList = it
                    adapter.clearItems()
                    adapter.addItems(fileList)
                }
            }

            binding?.apply {
                recyclerView.apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        isForceDarkAllowed = false
                    }
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@ChooseFolderDialog.adapter
                }
            }

            adapter.setListener { onItemClicked(it) }
        }
    }

    /**
     * Adds a breadcrumb for file and pushes it onto pathStack; level 1 first drops every crumb
     * except the layout's first child, and any other level appends.
     */
    private fun addPath(file: File, level: Int) {
        binding?.apply {
            val textView = TextView(context)
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.gravity = Gravity.BOTTOM
            // getDimension gives pixels, so the size is set in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(R.dimen.text_size_10))
            textView.paint.isFakeBoldText = true
            if (level == 1) {
                pathStack.clear()
                layout.removeViews(1, layout.childCount - 1)
                // The root crumb shows the app name rather than the storage folder's own name.
                textView.text = String.format(textView.getViewString(R.string.folder_name_separator_folder_name), textView.getViewString(R.string.app_name))
            } else {
                textView.text = String.format(textView.getViewString(R.string.folder_name_separator_folder_name), file.name)
            }
            pathStack.add(file)

            // The id records this crumb's 1-based depth, which tells the click handler how many
            // later crumbs to drop.
            textView.id = pathStack.size
            textView.clickAlphaWithTrigger {
                // Tapping the last crumb does nothing. Example: with stack [root, A, B], tapping
                // the root crumb (id 1) pops twice, leaving currentDir as A, whose parent, root,
                // is then listed.
                if (this.id != pathStack.size) {
                    val removeCount = pathStack.size - this.id
                    for (index in 0 until removeCount) {
                        currentDir = pathStack[pathStack.size - 1]
                        this@apply.layout.removeViewAt(this@apply.layout.childCount - 1)
                        pathStack.removeAt(pathStack.size - 1)
                    }
                    // currentDir is the last popped entry, one level below the tapped crumb, so
                    // its parent is the tapped folder; refreshList then makes that folder
                    // currentDir.
                    refreshList(currentDir?.parentFile)
                    highlightLastPath()
                }
            }

            layout.addView(textView)
            // Launching on Main queues the scroll instead of running it inline, so it happens
            // after the current call returns.
            lifecycleScope.launch(Dispatchers.Main) {
                horizontalScroll.apply {
                    scrollBy(getChildAt(childCount - 1).width, 0)
                }
            }
            highlightLastPath()
        }
    }

    /**
     * Colors the last child of the layout dark grey and every earlier TextView child light grey,
     * so only the current folder stands out.
     */
    private fun highlightLastPath() {
        binding?.apply {
            val childCount = layout.childCount
            for (index in 0 until childCount) {
                val tempView = layout.getChildAt(index)
                if (tempView is TextView) {
                    if (index == childCount - 1) {
                        tempView.setTextColor(0xFF333333.toInt())
                    } else {
                        tempView.setTextColor(0xFF999999.toInt())
                    }
                }
            }
        }
    }

    /*
        Get files from directory
     */
    private fun loadFileList(
        file: File?,
        callBack: (MutableList<File>) -> Unit
    ) {
        // Paired with stopProgress in the callers' Main blocks; for a null file nothing is
        // launched beyond this and the callback is not called.
        showProgress()
        lifecycleScope.launch(Dispatchers.IO) {
            file?.let { target ->
                val files: Array<out File> = target.listFiles { file -> !file.isHidden } ?: arrayOf()
                files.sortWith { o1, o2 ->
                    o1.name.compareTo(o2.name, ignoreCase = true)
                }

                // Only directories are kept, so files never appear as rows.
                val result = mutableListOf<File>()
                for (tempFile in files) {
                    if (tempFile.isDirectory) {
                        result.add(tempFile)
                    }
                }

                // Since result holds only directories, this comparator always falls to the
                // case-sensitive branch; for example "Zeta" sorts before "alpha" because uppercase
                // letters compare lower.
                result.sortWith { o1, o2 ->
                    when {
                        o1.isDirectory && o2.isFile -> -1
                        o1.isFile && o2.isDirectory -> 1
                        else -> o1.name.compareTo(o2.name)
                    }
                }

                // A directory with exactly the name checked here is moved to the top; the loop
                // stops at the first match.
                for (tempFile in files) {
                    if (TextUtils.equals(tempFile.name, "PDF Reader Pro") && tempFile.isDirectory) {
                        result.remove(tempFile)
                        result.add(0, tempFile)
                        break
                    }
                }

                // Called on the IO dispatcher thread, not the main thread.
                callBack(result)
            }
        }
    }

    private fun onItemClicked(position: Int) {
        // Positions outside fileList, such as a stale index after a reload, are ignored.
        if (position in fileList.indices) {
            if (fileList[position].isFile) return

            val file = fileList[position]
            if (file.isFile) {
                try {
                    EventBusHelper.post("choose_pdf_file_path", file.canonicalPath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                dismissAllowingStateLoss()
            } else {
                // Level 2 appends a crumb instead of resetting the trail.
                addPath(file, 2)
                refreshList(file)
            }
        }
    }

    /**
     * Lists file and makes it currentDir; currentDir changes before loading finishes, so the title
     * button can return a folder whose rows are still loading.
     */
    private fun refreshList(file: File?) {
        file?.let { target ->
            currentDir = target
            loadFileList(target) {
                lifecycleScope.launch(Dispatchers.Main) {
                    stopProgress()
                    fileList = it
                    adapter.clearItems()
                    adapter.addItems(fileList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Used as the toolbar navigation handler; the view argument is not read.
     */
    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // The non-short-circuit and evaluates both sides; initData runs only while the fragment is
        // added and has an activity.
        if ((activity != null) and isAdded) {
            initData()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The soft input mode is forced visible while the dialog is started and forced hidden
            // in onStop.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onStop() {
        super.onStop()
        dialog?.apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            title.apply {
                setText(R.string.move_file_to_desktop)
                clickAlphaWithTrigger {
                    // Lowercasing with Locale.US keeps the result independent of the device
                    // locale; a null currentDir yields an empty string.
                    pathCallback?.invoke(currentDir?.absolutePath?.lowercase(Locale.US).orEmpty())
                    dismissAllowingStateLoss()
                }
                context?.let { context -> setBackgroundColor(ThemeUtils.getThemeColor(context)) }
            }

            toolbar.apply {
                setTitle(R.string.browse_files)
                setNavigationIcon(R.drawable.ic_back)
                setBackgroundColor(AppConfig.toolbarBackgroundColor)
                setNavigationOnClickListener(::onCloseClicked)
                setToolbar(this)
            }
        }
    }

    fun show(fm: FragmentManager) {
        // The class's simple name is used as the fragment tag.
        showDialogFragment(fm, ChooseFolderDialog::class.java.simpleName)
    }

    /**
     * Keeps its own copy of the folder list, which the dialog clears and refills on each reload.
     */
    class FolderAdapter : RecyclerView.Adapter<BindingViewHolder<ItemDocumentChooseFolderBinding>>() {

        private val items = mutableListOf<File>()
        private var listener: OnItemClickListener? = null

        fun addItems(list: List<File>) {
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun clearItems() {
            // Does not notify; callers follow it with addItems, which notifies.
            items.clear()
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemDocumentChooseFolderBinding>, position: Int) {
            // The lookup uses holder.adapterPosition, and getOrNull leaves the row unbound when
            // that position is out of range.
            items.getOrNull(holder.adapterPosition)?.let { file ->
                with(holder.binding) {
                    nameText.text = file.name
                    if (file.isFile) {
                        iconArrow.setImageResource(R.drawable.ic_select_document)
                        iconFolder.visibility = View.GONE
                    } else {
                        iconArrow.setImageResource(R.drawable.ic_arrow)
                        iconFolder.visibility = View.VISIBLE
                    }
                    // The position is read at click time rather than bind time, and the dialog
                    // uses it to index fileList.
                    root.clickAlphaWithTrigger {
                        listener?.onItemClick(holder.adapterPosition)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemDocumentChooseFolderBinding> {
            return BindingViewHolder(parent, ItemDocumentChooseFolderBinding::inflate)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setListener(listener: OnItemClickListener) {
            this.listener = listener
        }
    }
}
