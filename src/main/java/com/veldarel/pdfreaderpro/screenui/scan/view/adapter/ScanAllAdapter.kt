/*
 * Shows the locally stored scan projects (LocalScanData) as rows in a RecyclerView, either as a
 * list or as a grid. Each row has a bottom-sheet menu for delete, rename, PDF conversion, favorite
 * toggle and info. setItems replaces the whole backing list. listMode picks the binding inflated
 * in onCreateViewHolder and the count text size set in the holder's init. Each menu action changes
 * the in-memory item, saves it through LocalScanData.onUpdate or onDelete, notifies that row, and,
 * except for info and PDF conversion, posts a "scan_list_refresh" event on EventBusHelper. Tapping
 * a row's container opens ScanProjectActivity with the project id.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemDocumentGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity
import com.veldarel.pdfreaderpro.screenui.widget.BottomSheetNavigationFragment
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.ResultCallback
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.AppConfig
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.ToastUtils

/**
 * context and activity are read from the fragment once, when the adapter is built, so they are
 * null if the fragment is not attached by then.
 */
class ScanAllAdapter(private val fragment: Fragment, fragmentManager_: FragmentManager) : RecyclerView.Adapter<ScanAllAdapter.ScanAllViewHolder>() {

    private val fragmentManager: FragmentManager = fragmentManager_
    /**
     * The only backing store. Every menu action reaches its item by position through getItem.
     */
    private val dataList = mutableListOf<LocalScanData>()
    private val context: Context? = fragment.context
    private val activity: Activity? = fragment.activity
    /**
     * true means list layout (view type 0) and false means grid (view type 1). Both
     * onCreateViewHolder and the holder's init read it.
     */
    private var listMode = true

    // 保存BottomSheet引用
    private var bottomSheetFragment: BottomSheetNavigationFragment? = null

    /**
     * Takes either row binding. Both expose the same view ids, so the two branches fill the same
     * fields.
     */
    class ScanAllViewHolder(binding: ViewBinding, allAdapter: ScanAllAdapter) : RecyclerView.ViewHolder(binding.root) {

        private val adapter: ScanAllAdapter = allAdapter
        private var container: ConstraintLayout? = null
        var thumbnail: AppCompatImageView? = null
            private set
        var titleView: AppCompatTextView? = null
            private set
        var dateView: AppCompatTextView? = null
            private set
        var countView: AppCompatTextView? = null
            private set
        private var checkBox: KtThemeColorCheckBox? = null
        private var moreButton: AppCompatImageView? = null
        var favoriteIcon: AppCompatImageView? = null
            private set

        init {
            if (binding is ItemDocumentListModeBinding) {
                container = binding.contentLayout
                thumbnail = binding.thumbnailIcon
                titleView = binding.titleText
                dateView = binding.infoText
                countView = binding.subtitleText
                moreButton = binding.menuIcon
                checkBox = binding.checkBox
                favoriteIcon = binding.favoriteIcon
            } else {
                // Any binding that is not the list one is cast to the grid one, and any other type
                // throws ClassCastException.
                binding as ItemDocumentGridModeBinding
                container = binding.contentLayout
                thumbnail = binding.thumbnailIcon
                titleView = binding.titleText
                dateView = binding.infoText
                countView = binding.subtitleText
                moreButton = binding.menuIcon
                checkBox = binding.checkBox
                favoriteIcon = binding.favoriteIcon
            }
            // The checkbox is hidden on every row because this adapter has no selection mode.
            checkBox?.visibility = View.GONE
            countView?.let {
                it.setBackgroundResource(R.drawable.ic_scan_document_count_bg)
                it.setTextColor(android.graphics.Color.WHITE)
                // The size is fixed when the holder is created. Holders are made per view type, so
                // a list holder gets 12sp and a grid holder gets 8sp.
                if (allAdapter.listMode) {
                    it.textSize = 12f
                } else {
                    it.textSize = 8f
                }
            }
            moreButton?.setImageResource(com.veldarel.pdfreaderpro.R.drawable.ic_menu_more)
            // One click handler serves both views. container and moreButton are force-unwrapped,
            // which both bindings satisfy.
            setViewsClickAlphaWithTrigger(binding.root.context, { view ->
                if (view == container) {
                    AppConfig.scanProjectOpened = true
                    val datalist = adapter.dataList
                    datalist?.let {
                        // The position is read at click time. While a row is being removed it can
                        // be -1, and getOrNull then yields null, so the click is ignored.
                        val data = it.getOrNull(adapterPosition)
                        data?.let {
                            val id = it.id
                            val context = adapter.context
                            if (context != null) {
                                ScanProjectActivity.launch(context, id)
                            }
                        }
                    }
                } else if (view == moreButton) {
                    // A -1 position makes showBottomMenu return early, because getItem returns
                    // null for it.
                    adapter.showBottomMenu(adapterPosition)
                }
            }, container!!, moreButton!!)
        }
    }

    // 显示BottomSheet
    private fun showBottomMenu(position:Int) {
        // Favorited projects get the menu_reader_fragment_bottom_delete menu, and all others get
        // menu_reader_fragment_bottom.
        val data = getItem(position)?:return
        val menuRes = if (data.isIscollection)
            R.menu.menu_reader_fragment_bottom_delete
        else
            R.menu.menu_reader_fragment_bottom

        // The listener captures position and data as they are when the sheet opens. The sheet is
        // kept so the selection handler can dismiss it.
        val sheet = BottomSheetNavigationFragment(
            itemSelectedListener = { e -> onMenuItemSelected(position, data, e) },
            menuRes,
            DimensionUtils.getPeekHeight(activity)
        ).also { bottomSheetFragment = it }

        // 展示处理
        sheet.showDialogFragment(fragmentManager, BottomSheetNavigationFragment::class.java.simpleName)
    }
    // 处理菜单点击事件
    private fun onMenuItemSelected(
        position: Int,
        data: LocalScanData,
        item: MenuItem,
    ): Boolean {
        // Unknown ids do nothing, but the sheet is still dismissed and the event is reported as
        // handled.
        when (item.itemId) {
            R.id.action_delete -> deleteItem(position)
            R.id.action_rename ->renameItem(position, data.projectname.orEmpty())
            R.id.action_convert_pdf ->convertToPdf(position)
            R.id.action_collect -> toggleCollection(position)
            R.id.action_info -> showInfoDialog(position)
        }
        // 关闭BottomSheet
        bottomSheetFragment?.dismissAllowingStateLoss()
        return true
    }

    // 信息dialog
    private fun showInfoDialog(position: Int) {
        // Fills dialog_pdf_info with the project name, its picture count and its creation time,
        // then shows it with no buttons.
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_pdf_info, null)

        val txt_pdf_info_title: TextView = view.findViewById<TextView>(R.id.txt_pdf_info_title)!!
        val txt_pdf_info_Detail: TextView = view.findViewById<TextView>(R.id.txt_pdf_info_Detail)!!
        val txt_pdf_info_date: TextView = view.findViewById<TextView>(R.id.txt_pdf_info_date)!!

        // The item is looked up after the layout is inflated. If the position is out of range, the
        // method returns and no dialog appears.
        val data: LocalScanData =getItem(position)?:return
        txt_pdf_info_title.text = data.projectname
        txt_pdf_info_Detail.text = data.picitems.size.toString()
        txt_pdf_info_date.text = IntentHelper.formatTimestamp(data.createtime, "yyyy-MM-dd HH:mm:ss")

        builder.setView(view)

        builder.show()
    }

    private fun toggleCollection(position: Int) {
        val data:LocalScanData = getItem(position)?:return
        // Flips the favorite flag. favoriting stores the current time in milliseconds, and
        // unfavoriting resets collectiontime to 0.
        data.isIscollection = !data.isIscollection
        data.collectiontime =if (data.isIscollection) System.currentTimeMillis()
        else
            0
        // The row is redrawn first so the favorite icon updates at once, then the change is saved
        // and announced to other lists.
        notifyItemChanged(position)
        // fav
        LocalScanData.onUpdate(data)
        EventBusHelper.post("scan_list_refresh", "scan_list_refresh_add_collection")
    }

    private fun convertToPdf(position:Int) {
        val context = context
        if (context != null) {
           // Runs on the fragment's lifecycleScope, so the work is cancelled if the fragment is
           // destroyed. The progress call only runs when context is an AppCompatActivity.
           fragment.lifecycleScope.launch (Dispatchers.Main){
                (context as AppCompatActivity?)?.let {
                    it.showProgress(R.string.str_loading)
                }
               // Building the file runs on IO. The output sits in the image-to-PDF directory and
               // is named after the project, for example "Receipts" becomes "Receipts.pdf", passed
               // through getAvailableFile. The path is read from the "file" key of the result.
               val pdfPath = withContext(Dispatchers.IO){
                   val data = getItem(position)
                   val pdffile =FileUtilsExtension.getAvailableFile(File(StoragePaths.getInstance().getImageToPdfPath(context), data?.projectname.toString() + ".pdf"))
                     BitmapUtils.createPdfFromImages(context,data,data?.picitems,pdffile).getString("file")
               }
               (context as FragmentActivity).stopProgress()
               // A null or empty path counts as failure and shows the failure message.
               if (TextUtils.isEmpty(pdfPath)) {
                   DialogHelper.showMessage(
                       fragment.childFragmentManager,
                       context.getString(R.string.str_create_pdf_fail)
                   )
               } else {
                   val yes = context.getString(R.string.str_yes)
                   val cancel = context.getString(R.string.str_cancel)
                   val message =
                       context.getString(R.string.str_create_pdf_success) + ": '" + pdfPath + "'"
                   // The first button (yes) opens the PDF in the reader. The second button
                   // (cancel) posts the file's parent folder path so that folder is shown.
                   ReaderCommonDialog.createSimple(
                       fragment.childFragmentManager,
                       title = message, firstButtonText = yes, secondButtonText = cancel,
                       boldFirstButton = true,
                       callback = { result ->
                           if (result) {   //打开
                               PdfReadersActivity.openFromPath(context, pdfPath.toString(), RecentOpenType.LOCAL)
                           } else {   //定位
                               val file = File(pdfPath.toString())
                               val parent = file.parentFile
                               // If there is no parent, an empty path is posted.
                               val path = parent?.canonicalPath
                               EventBusHelper.post(
                                   "choose_pdf_folder_path_show_file",
                                   PdfFileJumpBean(path ?: "", "")
                               )
                           }
                       }
                   )

               }
           }

        }
    }

    /**
     * Asks for confirmation first. Only the confirm callback removes the item from storage, the
     * list and the view. A failed cast to ProMainActivity is caught and printed.
     */
    private fun deleteItem(position: Int) {
        val data = getItem(position)
        data?.let {
            try {
                val fragmentActivity =  context as ProMainActivity?
                val activity = fragmentActivity?.supportFragmentManager
                DialogHelper.showConfirm(activity, (context!! as ProMainActivity).getString(R.string.str_sure_to_delete), object : ResultCallback<Int?> {
                    override fun onResult(id: Int?) {
                            LocalScanData.onDelete(data)
                            // Uses the position captured when the menu was shown.
                            dataList?.removeAt(position)
                            notifyItemRemoved(position)
                        EventBusHelper.post("scan_list_refresh", "scan_list_refresh_delete")

                    }

                }, true, null)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Opens EnterDialog prefilled with the current name. runCatching swallows failures such as a
     * non-AppCompatActivity context, and then no dialog is shown.
     */
    private fun renameItem(position: Int, name:String) {
        runCatching {
            val activity = context as AppCompatActivity?
            val fragmentManager = activity?.supportFragmentManager
            val enterDialog = EnterDialog(defaultText = name){isOk,content ->
                 if (isOk){
                     // 更新内存和数据库
                     if (!TextUtils.isEmpty(content)) {
                         // Names containing "/" are rejected with a toast. Empty input is ignored
                         // without a message.
                         if (content.contains("/")) {
                             ToastUtils.showShortText(
                                 context,
                                 context?.getString(R.string.str_name_do_not_contain_tag)
                             )
                         } else {
                             val data = getItem(position)
                             if (data != null) {
                                 // The in-memory item is changed before it is saved, so the redraw
                                 // and the stored record show the same name.
                                 data.projectname = content
                                 notifyItemChanged(position)
                                 LocalScanData.onUpdate(data)
                                 EventBusHelper.post("scan_list_refresh", "scan_list_refresh_rename_collection")
                             }

                         }
                     }
                 }

            }
            fragmentManager?.let {
                enterDialog.showDialogFragment(it,"NewNameFragmentDialog:insert")
            }

        }

    }



    override fun getItemCount(): Int {
        // An empty list gives 0 rows.
        return if (dataList != null && dataList.size > 0)
            dataList.size
        else
            0
    }

    fun getItem(position: Int): LocalScanData? {
        // Negative positions such as -1 and positions past the end return null instead of
        // throwing.
        if (position >= 0 && dataList != null && position < dataList.size)
            return dataList.getOrNull(position)
        return null
    }

    override fun onBindViewHolder(holder: ScanAllViewHolder, position: Int) {
        dataList?.let {
            // The item is read by holder.adapterPosition, while the thumbnail load below passes
            // the bind position.
            val data = it.getOrNull(holder.adapterPosition)
            data?.let {
                holder.titleView?.text = it.projectname
                holder.dateView?.text = IntentHelper.formatTimestamp(it.createtime,"yyyy-MM-dd HH:mm:ss")
                holder.countView?.text = it.picitems.size.toString()
                holder.favoriteIcon?.visibility = if (it.isIscollection) View.VISIBLE else View.GONE
                // 显示缩略图
                if (it.picitems.count() != 0)
                CoilLoadUtil.loadFile(
                    it.picitems[0].absolutepath
                    , holder.thumbnail, position
                )
            }

        }

    }

    fun setItems(items: List<LocalScanData>?) {
        // A null argument is ignored and leaves the current list as it is. A non-null list
        // replaces the whole contents and redraws everything.
        items?.let {
            dataList?.run {
                this.clear()
                this.addAll(it)
            }
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanAllViewHolder {
        val binding: ViewBinding = if (listMode)
            ItemDocumentListModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        else
            ItemDocumentGridModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScanAllViewHolder(binding, this)
    }

    fun setListMode(listMode: Boolean) {
        // Changing the mode changes every item's view type, so after the full refresh rows bind to
        // holders of the new layout.
        this.listMode = listMode
        this.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (listMode) 0 else 1
    }
}
