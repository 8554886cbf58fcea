/*
 * Lets the user walk the external storage folder tree and pick a folder or a PDF file, then
 * reports the choice through EventBusHelper.logEvent and closes. Folders are picked for copy,
 * move, save-as or image save, and a PDF file is picked for opening. The launch type read from the
 * intent is kept in chooseType, and it decides the title, the confirm button and which entries are
 * listed. Each folder change goes through addPath or navigateUp, which keep the breadcrumb row and
 * pathStack in step, and then through refreshList. refreshList reads the folder on an IO coroutine
 * via loadFileDirList and replaces fileList and the adapter items on the main thread, so click
 * positions always index the list on screen.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityDocumentChooseFolderBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentChooseFolderBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.EventBusHelper
import unnamed.FileExtensions
import unnamed.OnItemClickListener
import unnamed.ThemeUtils
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Locale

/**
 * Holds no saved state: on recreation onCreate reads the intent again and starts over at external
 * storage.
 */
class DocumentChooseFolderActivity :
    BaseBindingActivity<ActivityDocumentChooseFolderBinding>(ActivityDocumentChooseFolderBinding::inflate) {
    private val adapter by lazy {
        FolderAdapter()
    }

    //根目录
    private var rootFolder: File? = null
    /**
     * Folder whose contents are listed; the confirm button reports this path, and going up loads
     * its parent.
     */
    private var currentFolder: File? = null
    /**
     * Entries shown in the list, in the adapter's order; onFolderItemClick indexes into it with
     * adapter positions.
     */
    private var fileList: List<File> = mutableListOf()

    //选择类型：复制/移动/另存为
    private var chooseType = ChooseType.NONE
    /**
     * The constant names are sent as the intent extra and matched as literal strings in onCreate,
     * so renaming a constant breaks that match.
     */
    enum class ChooseType {
        NONE,
        COPY,
        MOVE,
        SAVE_AS,
        IMAGE_SAVE,
        OPEN_PDF,
    }

    //路径组
    private val pathStack = mutableListOf<File>()

    companion object Launcher {
        // Does nothing for a null context; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start it.
        fun start(context: Context?, chooseType: ChooseType) {
            if (context != null) {
                val intent = Intent(context, DocumentChooseFolderActivity::class.java)
                intent.putExtra("folder_choose_type", chooseType.name)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    /**
     * Appends one breadcrumb TextView for pathFile and pushes pathFile on pathStack. options 1
     * resets the trail to a single root entry labelled with the storage string, and any other
     * value labels the entry with the folder's name. Each view's id is pathStack's size after the
     * push, so ids run 1, 2, 3 along the row, and the click handler uses that id to know how many
     * levels to drop.
     */
    private fun addPath(pathFile: File, options: Int) {
        val pathLayout = binding.pathContainer
        val pathTextView = TextView(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        pathTextView.layoutParams = params
        pathTextView.gravity = Gravity.BOTTOM
        // getDimension gives pixels, so the size is set in pixels.
        pathTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pathTextView.resources.getDimension(R.dimen.text_16))
        pathTextView.paint.isFakeBoldText = true
        if (options == 1) {
            pathStack.clear()
            // Keeps the container's first child and removes every view after it, matching the
            // cleared stack.
            pathLayout.removeViews(1, pathLayout.childCount-1)

            val storage =
                String.format(pathTextView.getViewString(R.string.path_root), pathTextView.getViewString(R.string.storage))

            pathTextView.text = storage
        } else {
            val text = String.format(pathTextView.getViewString(R.string.path_root), pathFile.name)
            pathTextView.text = text
        }

        pathStack.add(pathFile)

        pathTextView.id = pathStack.size
        pathTextView.clickAlphaWithTrigger {
            // Clicking the last entry does nothing. Example: with stack [root, A, B] and ids 1 to
            // 3, clicking root (id 1) gives index 2. The loop pops B and then A, leaving
            // currentFolder at A, so refreshList(A's parent) loads root and sets currentFolder to
            // root.
            if (this.id != pathStack.size) {
                val index = (pathStack.size - this.id )

                for(i in 0 until index){
                    // currentFolder ends as the last entry popped, which is the child of the
                    // clicked folder, so its parent is what gets loaded below.
                    currentFolder = pathStack[pathStack.size - 1]
                    binding.pathContainer.removeViewAt(binding.pathContainer.childCount-1)
                    pathStack.removeAt(pathStack.size - 1)
                }

                refreshList(currentFolder?.parentFile)

                updatePathColors()
            }
        }

        pathLayout.addView(pathTextView)


        //刷新后再次滚动到来
        lifecycleScope.async(Dispatchers.Main) {
            binding.pathScroll.apply {
               scrollBy(getChildAt(childCount - 1).width, 0)
            }
        }

        updatePathColors()
    }

    /**
     * Called after each change to the trail so only the current folder stands out.
     */
    private fun updatePathColors() {
        val linearLayout = binding.pathContainer
        val childCount = linearLayout.childCount

        for (i in 0 until childCount) {
            val view = linearLayout.getChildAt(i)
            if (view is TextView) {
                // 动态设置不同的TextView颜色
                if (i == childCount - 1) {
                    view.setTextColor(0xFF333333.toInt())  // 深色
                } else {
                    view.setTextColor(0xFF999999.toInt())  // 浅色
                }
            }
        }
    }

    /**
     * Reads the non-hidden children of file on an IO coroutine and passes the filtered, ordered
     * list to callBack on that IO thread, so callers switch to the main dispatcher before touching
     * views. For a null file callBack is never called. In OPEN_PDF mode a progress indicator is
     * shown here and is stopped by the callers' callbacks.
     */
    private fun loadFileDirList(
        file: File?,
        callBack: (List<File>) -> Unit
    ) {
        if (chooseType == ChooseType.OPEN_PDF){
            showProgress()
        }
        lifecycleScope.async(Dispatchers.IO) {
            file ?: return@async
            val sorted =
                file.listFiles { listFile ->
                    !listFile.isHidden
                } ?: emptyArray()
            Arrays.sort(sorted) { o1, o2 ->
                o1.name.compareTo( o2.name, true)
            }

            val tempList = mutableListOf<File>()
            for (item in sorted) {
                when(chooseType){
                    ChooseType.OPEN_PDF ->{
                        // OPEN_PDF lists PDF files plus the folders hasPdfFile accepts;
                        // canonicalPath can throw, and an entry that throws is left out while the
                        // loop goes on.
                        try {
                            if(item.isDirectory){
                                if (hasPdfFile(item)){
                                    tempList.add(item)
                                }
                            } else if (FileExtensions.hasExtension(item.canonicalPath, FileExtensions.pdfExtensions)){
                                tempList.add(item)
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    else ->{
                        // Other modes only pick folders, so files never appear.
                        if (item.isDirectory) {
                            tempList.add(item)
                        }
                    }
                }

            }

            // Folders come before files. Within each kind, String.compareTo is case-sensitive, so
            // this order replaces the case-insensitive one above: "Zeta" sorts before "alpha"
            // because 'Z' is 90 and 'a' is 97.
            tempList.sortWith{ o1, o2 ->
                    if (o1.isDirectory && o2.isFile) {
                        -1
                    } else if (o1.isFile && o2.isDirectory) {
                        1
                    } else {
                        o1.name.compareTo(o2.name)
                    }
            }
            // A directory with this exact name, if present, is moved to the top of the list.
            for (item in sorted) {
                if(item.name == "PDF Reader Pro" && item.isDirectory){
                    tempList.remove(item)
                    tempList.add(0, item)
                    break
                }
            }
            callBack(tempList)
        }
    }

    /**
     * Looks only at direct children. A child file with a PDF extension returns true at once, a
     * non-PDF file is skipped, and a null listing returns false. An IOException from canonicalPath
     * reaches loadFileDirList, which drops that entry.
     */
    @Throws(IOException::class)
    private fun hasPdfFile(file: File): Boolean {
        file.listFiles()?.forEach { itFile ->
            if (itFile.isFile) {
                if (FileExtensions.hasExtension(itFile.canonicalPath, FileExtensions.pdfExtensions)) {
                    return true
                }
                return@forEach
            } else if (file.listFiles().isNullOrEmpty()) {
                return false
            } else {
                return true
            }
        } ?: return false

        return false
    }

    /**
     * Starts at external storage, which becomes both root and current folder and the first
     * breadcrumb; it returns early if there is none. The first load only appends to the adapter,
     * which is empty at that point.
     */
    private fun initData() {
        val externalStorage = Environment.getExternalStorageDirectory()?:return

        currentFolder = externalStorage
        rootFolder = externalStorage
        addPath(externalStorage, 1)

        loadFileDirList(currentFolder){
            lifecycleScope.async(Dispatchers.Main) {
                if (chooseType == ChooseType.OPEN_PDF){
                    stopProgress()
                }
                fileList = it
                adapter.addItems(fileList)
            }
        }

        binding.folderList.apply {
            // Turns off force dark on API 29 and later so the system does not auto-darken the
            // list.
            if (Build.VERSION.SDK_INT >= 29) setForceDarkAllowed(false)
            layoutManager = LinearLayoutManager(this@DocumentChooseFolderActivity)
            adapter = this@DocumentChooseFolderActivity.adapter
            this@DocumentChooseFolderActivity.adapter.setOnItemClickListener {
                onFolderItemClick(it)
            }
        }
    }

    /**
     * Negative positions, such as a no-position value from the adapter, are ignored. In OPEN_PDF
     * mode a file click reports its canonical path and closes; if canonicalPath throws, the
     * activity still closes with nothing reported. A folder click pushes a breadcrumb and loads
     * that folder.
     */
    private fun onFolderItemClick(position: Int) {
        if (position < 0 ) {
            return
        }

        if (fileList[position].isFile && this.chooseType != ChooseType.OPEN_PDF) return

        if (fileList[position].isFile) {
            try {
                EventBusHelper.logEvent("choose_pdf_file_path", fileList[position].canonicalPath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            finish()
            return
        }

        addPath(fileList[position], 2)
        refreshList(fileList[position])
    }

    /**
     * Null is ignored, leaving the list and currentFolder as they were. Otherwise currentFolder
     * changes at once, before the IO read ends, and the callback replaces fileList and the adapter
     * contents together.
     */
    private fun refreshList(newFile: File?) {
        newFile ?: return

        currentFolder = newFile
        loadFileDirList(newFile){
            lifecycleScope.async(Dispatchers.Main){
                if (chooseType == ChooseType.OPEN_PDF){
                    stopProgress()
                }
                fileList = it
                adapter.clearItems()
                adapter.addItems(fileList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Drops the last breadcrumb and stack entry, then loads the parent of currentFolder, so the
     * trail and the shown folder move up one level together.
     */
    private fun navigateUp() {
        val currentDir = pathStack.getOrNull(pathStack.size - 1)
        if (currentDir != null) {
            pathStack.removeAt(pathStack.size - 1)
            binding.pathContainer.removeViewAt(binding.pathContainer.childCount-1)

            binding.pathScroll.apply {
                scrollBy(getChildAt(childCount - 1).width, 0)
            }
        }

        //刷新当前列表
        refreshList(currentFolder?.parentFile)
        updatePathColors()
    }

    /**
     * Lowercased with Locale.US so the result does not depend on the device locale; it is null
     * when no folder is set.
     */
    private fun lowerCurrentPath(): String? {
        return currentFolder?.absolutePath?.lowercase(Locale.US)
    }

    /**
     * Compares absolute paths: at root it closes with a cancel event, and anywhere else it goes
     * one level up.
     */
    override fun onBackPressed() {
        if (rootFolder?.absolutePath == currentFolder?.absolutePath) {
            EventBusHelper.logEvent("choose_folder_cancel",  "")
            finish()
        } else {
            navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.confirmButton.apply {
            context?.let {
                setBackgroundColor(
                    ThemeUtils.getBackgroundColor(it)
                )
            }

            // chooseType is read when the button is clicked, so the assignment further down in
            // onCreate is seen. Each folder mode reports the lowercased current path under its own
            // key, and other types only close.
            clickAlphaWithTrigger {
                when(chooseType){
                    ChooseType.COPY -> {
                        EventBusHelper.logEvent("choose_folder_copy", lowerCurrentPath())
                    }
                    ChooseType.MOVE -> {
                        EventBusHelper.logEvent("choose_folder_move", lowerCurrentPath())
                    }
                    ChooseType.SAVE_AS -> {
                        EventBusHelper.logEvent("choose_folder_save_as", lowerCurrentPath())
                    }
                    ChooseType.IMAGE_SAVE -> {
                        EventBusHelper.logEvent("choose_folder_save_image_as", lowerCurrentPath())
                    }
                    else -> {}
                }
                finish()
            }
        }

        // Matched against the constant names that start puts in the extra; a missing or unknown
        // value closes the activity before any folder is loaded.
        val type = intent.getStringExtra("folder_choose_type")

        if(TextUtils.equals("COPY", type )){
            chooseType = ChooseType.COPY

            binding.confirmButton.setText(R.string.copy)
            supportActionBar?.setTitle(R.string.copy)

        }else if(TextUtils.equals("MOVE", type)){
            chooseType = ChooseType.MOVE

            supportActionBar?.setTitle(R.string.move)
            binding.confirmButton.setText(R.string.move)

        } else if(TextUtils.equals("SAVE_AS", type)){
            chooseType = ChooseType.SAVE_AS
            supportActionBar?.setTitle(R.string.save_as)
            binding.confirmButton.setText(R.string.save_as)
        }else if(TextUtils.equals("IMAGE_SAVE", type)){
            chooseType = ChooseType.IMAGE_SAVE
            supportActionBar?.setTitle(R.string.save_as)
            binding.confirmButton.setText(R.string.save_as)
        }else if(TextUtils.equals("OPEN_PDF", type)){
            supportActionBar?.setTitle(R.string.open_pdf)
            chooseType = ChooseType.OPEN_PDF
        }
        else {
            chooseType = ChooseType.NONE
            finish()
            return
        }

        // OPEN_PDF picks by tapping a file, so the confirm button is hidden.
        if (chooseType == ChooseType.OPEN_PDF){
            binding.confirmButton.visibility = View.GONE
        }

        initData()

    }


    /**
     * Shows File entries and forwards row clicks as adapter positions to one listener. addItems
     * appends and notifies. clearItems does not notify, and refreshList follows it with addItems,
     * which does.
     */
    class FolderAdapter : RecyclerView.Adapter<BindingViewHolder<ItemDocumentChooseFolderBinding>>(){
        private val items = mutableListOf<File>()
        private var onItemClickListener: OnItemClickListener? = null

        fun addItems(newItems: List<File>) {
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun clearItems() {
            items.clear()
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemDocumentChooseFolderBinding>,
            position: Int
        ) {
            // Reads holder.adapterPosition through getOrNull, so a position outside items binds
            // nothing.
            val file = items.getOrNull(holder.adapterPosition) ?: return

            holder.binding.apply {
                nameText.text = file.name

                // Files get a different arrow drawable and no folder icon.
                if(file.isFile){
                    iconArrow.setImageResource(R.drawable.loupe_right_mildy_col_t)
                    iconFolder.visibility = View.GONE
                }else {
                    iconArrow.setImageResource(R.drawable.loupe_right_col)
                    iconFolder.visibility = View.VISIBLE
                }

                root.clickAlphaWithTrigger {
                    // The position is read at click time, so it can be -1 once the row is gone;
                    // onFolderItemClick ignores negatives.
                    onItemClickListener?.onItemClick(holder.adapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemDocumentChooseFolderBinding> {
            return BindingViewHolder(parent, ItemDocumentChooseFolderBinding::inflate)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setOnItemClickListener(listener: OnItemClickListener) {
            this.onItemClickListener = listener
        }
    }
}
