/*
 * Lists a PDF's existing watermarks as swipeable page previews, lets the user flag them for
 * deletion, and hands one watermark to WaterMarkAddFragment for editing. loadWatermarks saves the
 * reader's document, reloads it, sizes the preview from the current page, and builds one
 * WatermarkItem per watermark. afterSavePdf then binds the pager on the Main thread or shows the
 * empty state. Deletes only set isDeleted; removeWatermarks later clears and releases the flagged
 * watermarks, and runs on Done and before editing. onLifecycleCreate must run before
 * loadWatermarks, because both the activity reference and the presenters are set there.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.graphics.PointF
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.watermark.CPDFWatermark
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.FragmentEditWatermarkBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.EditWatermarkPageAdapter
import com.veldarel.pdfreaderpro.screenui.reader.bean.WatermarkItem
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderToolsPresenter
import com.veldarel.pdfreaderpro.utils.SimplePageChangeListener
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgressWithDefaults
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import unnamed.ThemeUtils
import unnamed.visible

class WaterMarkEditFragment :  BaseBindingFragment<FragmentEditWatermarkBinding>(FragmentEditWatermarkBinding::inflate) {

    /**
     * Shadows Fragment.getActivity; stays null until onLifecycleCreate assigns it.
     */
    private var activity: PdfReadersActivity? = null

    /**
     * Number of watermarks still shown. It is set from document.watermarkCount when loading and
     * decremented on each delete, so it counts watermarks, not PDF pages.
     */
    private var pageCount = 0
    /**
     * Pager position into previewAdapter.markList, not the watermark's document index held in
     * WatermarkItem.index.
     */
    private var currentIndex = 0
    private var toolsPresenter: PdfReaderToolsPresenter? = null
    private var logicPresenter: PdfReaderLogicPresenter? = null
    private val previewAdapter: EditWatermarkPageAdapter by lazy {
        EditWatermarkPageAdapter()
    }
    /**
     * Holds every loaded item, deleted ones included; deleting flags an item instead of removing
     * it from this list.
     */
    private val watermarks: ArrayList<WatermarkItem> = ArrayList()

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        // Nullable cast: yields null when detached, but an attached activity of another type
        // throws.
        activity = getActivity() as PdfReadersActivity?
        binding?.apply {
            // Passing null still makes the root clickable, so taps on empty areas are consumed and
            // do not reach views beneath.
            root.setOnClickListener(null)
            // isForceDarkAllowed only exists from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                divider.isForceDarkAllowed = false
                idEditWatermarkDone.isForceDarkAllowed = false
            }
            ThemeUtils.fitsStatusBar(idEditWatermarkToolbar)
            context?.let {
                if (!ThemeUtils.isDarkMode(it))
                    ThemeUtils.applyLightStyle(idEditWatermarkDone)
            }
            // Presenters stay null without an activity; the edit flow and exitEditor then skip
            // their document work.
            activity?.let {
                logicPresenter= PdfReaderLogicPresenter(it)
                toolsPresenter = PdfReaderToolsPresenter(it)
            }

            context?.setViewsClickAlphaWithTrigger(
                onClick = { view ->
                    when (view) {
                        idEditWatermarkBack -> {
                            this@WaterMarkEditFragment.exitEditor()
                        }
                        idEditWatermarkDone -> {
                            this@WaterMarkEditFragment.removeWatermarks()
                            this@WaterMarkEditFragment.exitEditor()
                        }
                        idEditWatermarkDelete -> {
                            // Example: with 3 watermarks, deleting the one shown leaves pageCount
                            // 2, and the pager returns to position 0 showing "1/2". Deleting the
                            // last one switches to the empty state.
                            if (pageCount > 0) {
                                pageCount -= 1
                                // getOrNull gives null past the end of the list, in which case no
                                // item is flagged.
                                val watermark = previewAdapter.markList.getOrNull(currentIndex)
                                watermark?.let { mod ->
                                    watermarks.forEach {
                                        // Matches on the document index, so every item sharing
                                        // that index is flagged.
                                        if (it.index == mod.index) {
                                            it.isDeleted = true
                                        }
                                    }
                                }
                                previewAdapter.setFilteredItems(watermarks)
                                currentIndex = 0
                                if (pageCount == 0) {
                                    this@WaterMarkEditFragment.setEditMode(true)
                                } else {
                                    tabPager.currentItem = 0
                                    this@WaterMarkEditFragment.updatePageInfo()
                                }
                            }
                        }
                        idEditWatermarkEdit -> {
                            this@WaterMarkEditFragment.waterMarkEdit()
                        }
                    }

                }, idEditWatermarkBack,idEditWatermarkDone, idEditWatermarkDelete,idEditWatermarkEdit)
        }
    }

    /**
     * editMode true is the empty state: it hides the pager and labels, shows previewContainer, and
     * dims and disables Edit and Delete; false reverses each of these.
     */
    private fun setEditMode(editMode: Boolean) {
        binding?.apply {
            idEditWatermarkPageRange.visible(!editMode)
            idEditWatermarkCount.visible(!editMode)
            tabPager.visibility = if (editMode) View.INVISIBLE else View.VISIBLE
            previewContainer.visibility = if (editMode) View.VISIBLE else View.INVISIBLE
            idEditWatermarkEdit.alpha = if (editMode) 0.5f else 1.0f
            idEditWatermarkEdit.isClickable = !editMode
            idEditWatermarkDelete.alpha = if (editMode) 0.5f else 1.0f
            idEditWatermarkDelete.isClickable = !editMode
        }
    }

    /**
     * Closes whatever document toolsPresenter holds, then hides the activity's content frame,
     * unlocks its drawer and resets the status bar.
     */
    fun exitEditor() {
        toolsPresenter?.getDocument()?.close()

        activity?.apply {
            getContentFrame().visible(false)
            setDrawerLocked(false)
            ScreenUtils.resetStatusBar(this)
        }
    }
    private fun updatePageInfo() {
        // Leaves the labels unchanged when no item sits at currentIndex, for example after
        // everything is deleted.
        val item = previewAdapter.markList.getOrNull(currentIndex) ?: return
        binding?.apply {
            idEditWatermarkPageRange.text = String.format(
                getString(R.string.edit_watermark_page_range),
                item.pages
            )
            // One-based display: currentIndex 0 with pageCount 3 shows "1/3".
            idEditWatermarkCount.text = "${currentIndex + 1}/$pageCount"
        }
    }

    /**
     * Commits pending deletions first, then opens the add fragment. Its callback reopens the file
     * on IO, strips watermarks from that opened document, renders the current page and passes the
     * item's settings across.
     */
    private fun waterMarkEdit() {
        removeWatermarks()
        val act = activity ?: return
        // The item is captured before the fragment opens; an empty position aborts without opening
        // anything.
        val item = previewAdapter.markList.getOrNull(currentIndex) ?: return
        act.fragmentManagerPresenter.openFragment(
            WaterMarkAddFragment::class.java.simpleName
        ) {
            act.lifecycleScope.launch(Dispatchers.IO) {
                // Points this fragment's own logicPresenter at the activity's file and opens it
                // with the current reader fragment's file key.
                logicPresenter?.setFileLocation(act.logicPresenter.fileUri?.toString(), act.logicPresenter.filePath)
                val openedDocument = logicPresenter?.openDocument(act.getCurrentFragment()?.getFileKey())
                toolsPresenter?.openDocumentQuietly(openedDocument,false,logicPresenter)
                val toolsAdapter = toolsPresenter ?: return@launch
                val document = toolsAdapter.getDocument()
                if (document != null) {
                    // Maps each watermark position in the freshly opened document to its object.
                    // WatermarkItem.index was assigned from the same loop position in
                    // loadWatermarks, so removeMap[config.index] looks up by that position.
                    val removeMap: MutableMap<Int, CPDFWatermark?> = HashMap()
                    var i = 0
                    val watermarkCount: Int = document.watermarkCount
                    while (i < watermarkCount) {
                        val watermark: CPDFWatermark? = document.getWatermark(i)
                        removeMap[i] = watermark

                        i++
                    }
                    for (config in watermarks) {
                        // Clears both the flagged items and the one being edited from this
                        // document before the page is rendered. release runs only when clear
                        // reports success.
                        if (config.isDeleted || config.index == item.index) {
                            val wk = removeMap[config.index]
                            if (wk != null) {
                                val ret: Boolean = wk.clear()
                                if (ret) {
                                    wk.release()
                                }
                            }
                        }
                    }
                }
                // Falls back to page 0 when the activity has no PDF view.
                val page = act.getPdfView()?.pageNum ?: 0
                val bitmap = toolsAdapter.renderPageBitmap(page)
                // Only the text type maps to TEXT; every other watermark type is handed over as
                // IMAGE.
                val type = when (item.type) {
                    CPDFWatermark.Type.WATERMARK_TYPE_TEXT -> WaterMarkAddFragment.WaterMarkType.TEXT
                    else -> WaterMarkAddFragment.WaterMarkType.IMAGE
                }
                (it as WaterMarkAddFragment?)?.initEditWaterMark(
                    type,
                    item.watermark,
                    bitmap,
                    toolsAdapter.bitmapWidth,
                    toolsAdapter.bitmapHeight,
                    toolsAdapter.scale,
                    item.textColor,
                    item.opacity,
                    item.text,
                    item.fontSize,
                    item.scale / item.zoom,
                    item.rotation,
                    PointF(
                        item.centerPoint.x / item.zoom,
                        item.centerPoint.y / item.zoom
                    ),
                    item.pageList,
                    item.pages,
                    item.image
                )
                // The page bitmap is already rendered, so this document is closed after the
                // hand-off.
                toolsAdapter.getDocument()?.close()
            }

        }
    }

    /**
     * Works on the watermark objects taken from the reader's own document in loadWatermarks. The
     * PDF view is reloaded only if at least one clear succeeded.
     */
    private fun removeWatermarks() {
        var isremove = false
        for (config in watermarks) {
            if (config.isDeleted) {
                val wk = config.watermark
                if (wk != null) {
                    val ret: Boolean = wk.clear()
                    if (ret) {
                        wk.release()
                        isremove = true
                    }
                }
            }
        }

        if (isremove) {
            activity?.getPdfView()?.reloadPages()
        }
    }

    /**
     * Preview limits are the screen size minus paddings. For example, a 1080-pixel-wide screen
     * with 180 pixels of horizontal padding gives maxWidth 900.
     */
    suspend fun loadWatermarks() {
        val maxWidth: Int =
            (ScreenUtils.getScreenWidth(context) - horizontalPadding).toInt()
        val maxHeight: Int =
            (ScreenUtils.getScreenHeight(context) - verticalPadding).toInt()
        var currentPageWidth = 0
        var currentPageHeight = 0
        var mScale = 1.0f
        // Emptied first so that a repeated load does not duplicate items.
        watermarks.clear()
        showProgressWithDefaults(this@WaterMarkEditFragment)
        withContext(Dispatchers.IO){
            val currentPageIndex = (activity?.getPdfView()?.pageNum?:0)
            val fragment = activity?.getCurrentFragment()
            if (fragment != null) {
                val savePresenter = fragment.getSavePresenter()
                if (savePresenter != null) {
                    // The loading runs in a new coroutine on the reader fragment's scope once the
                    // save reports back, so this function returns before any items exist.
                    // afterSavePdf runs on every branch, a failed save included, leaving pageCount
                    // unchanged.
                    savePresenter.save(false){
                        fragment.lifecycleScope.launch(Dispatchers.IO, block = {
                            if (it != PdfReaderSavePresenter.SaveResult.FAILED) {
                                val document = fragment.pdfView?.getPDFDocument()
                                if(document != null){
                                    document.reload()
                                    val pageSize = document.pageAtIndex(currentPageIndex).size
                                    val width: Float = pageSize.width()
                                    val height: Float = pageSize.height()
                                    val pageRatio = width / height
                                    val ratio = height / width
                                    // Fits to width unless the page is no wider than maxWidth and
                                    // at least maxHeight tall. Example with maxWidth 900 and
                                    // maxHeight 1200: a 600x800 page becomes 900x1200 at scale
                                    // 1.5.
                                    if (width > maxWidth || height < maxHeight) {
                                        currentPageWidth = maxWidth
                                        currentPageHeight = (maxWidth * ratio).toInt()
                                        mScale = currentPageWidth / width
                                        // 逐步缩小预览宽度，直到高度不超过可用高度
                                        var index = 4
                                        // Integer steps of 3/4, 3/5, 3/6 of maxWidth. Example: a
                                        // 600x1000 page first gives 900x1500; index 4 gives width
                                        // 675 and height 1125, which fits, so the scale is 1.125.
                                        while (currentPageHeight > maxHeight) {
                                            currentPageWidth = maxWidth * 3 / (index++)
                                            currentPageHeight = (currentPageWidth * ratio).toInt()
                                            mScale = currentPageWidth / width
                                        }
                                    } else {
                                        // Height-fit case: a 600x1500 page with maxHeight 1200
                                        // becomes 480x1200 at scale 0.8.
                                        currentPageHeight = maxHeight
                                        currentPageWidth = (maxHeight * pageRatio).toInt()
                                        mScale = currentPageHeight / height
                                    }
                                    pageCount = document.watermarkCount
                                    for (i in 0 until pageCount) {
                                        val wk = document.getWatermark(i)
                                        // The loop position becomes item.index, which
                                        // waterMarkEdit later uses to look up removeMap.
                                        val item = WatermarkItem(i, watermark = wk)
                                        item.applyWatermark(
                                            mScale,
                                            width,
                                            height,
                                            wk,
                                            fragment.pdfView?.pageCount ?: 0
                                        )
                                        watermarks.add(item)
                                    }
                                }
                            }
                            afterSavePdf(currentPageWidth, currentPageHeight)
                        })
                    }
                } else {
                    afterSavePdf(currentPageWidth, currentPageHeight)
                }
            }else{
                afterSavePdf(currentPageWidth, currentPageHeight)
            }
        }

    }

    /**
     * Always runs on Main, since it touches views and stops the progress indicator started in
     * loadWatermarks.
     */
    private suspend fun afterSavePdf(currentPageWidth: Int, currentPageHeight: Int){
        withContext(Dispatchers.Main) {
            this@WaterMarkEditFragment.stopProgress()
            if (pageCount == 0) {
                setEditMode(true)
            } else {
                setEditMode(false)
                // 设置预览绑定viewPager
                previewAdapter.setItems(watermarks)
                binding?.apply {
                    tabPager.adapter = previewAdapter
                    val layoutParams: ConstraintLayout.LayoutParams =
                        ConstraintLayout.LayoutParams(currentPageWidth, currentPageHeight)
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToBottom = idEditWatermarkPageRange.id
                    layoutParams.bottomToTop = settingsContainer.id
                    layoutParams.setMargins(
                        horizontalMargin,
                        verticalMargin, horizontalMargin, verticalMargin
                    )
                    tabPager.layoutParams = layoutParams
                    // Keeps currentIndex and the labels in step with swiping.
                    tabPager.addOnPageChangeListener(object : SimplePageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            currentIndex = position
                            updatePageInfo()
                        }
                    })
                }
            }
            // Resets to the first item on both branches; in the empty state updatePageInfo finds
            // no item and returns early.
            currentIndex = 0
            updatePageInfo()
        }
    }


    /**
     * Read once from the application context when the companion initialises; getDimension returns
     * pixels, and the margins are truncated to Int.
     */
    companion object {
        private val horizontalPadding: Float = ProApplication.context.resources.getDimension(R.dimen.watermark_horizontal_padding)
        private val verticalPadding: Float = ProApplication.context.resources.getDimension(R.dimen.watermark_vertical_padding)
        val verticalMargin: Int = ProApplication.context.resources.getDimension(R.dimen.watermark_vertical_margin).toInt()
        val horizontalMargin: Int = ProApplication.context.resources.getDimension(R.dimen.watermark_horizontal_margin).toInt()
    }
}
