/*
 * Shows one PDF document in a reader view and ties it to the host reader activity, the save
 * presenter and several overlay controls. The host first hands in the document, path, name and
 * source type through the setters. Then initPdfFragment, once the fragment is resumed, configures
 * the reader view, registers annotation helpers and wires the search menu, interceptor panel,
 * go-to-page dialog and back-page button. setDisplayPage restores the last-read page from the
 * recent records and builds the side slide bar with page thumbnails. searchMenuType is shared
 * state: any value other than Done suppresses the back-page button and makes a back press leave
 * search instead of closing. Every view access goes through the nullable binding, so calls made
 * before the view exists or after it is destroyed do nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFInkAnnotation
import com.bririzo.core.annotation.CPDFLinkAnnotation
import com.bririzo.core.annotation.CPDFTextAnnotation
import com.bririzo.core.annotation.form.CPDFSignatureWidget
import com.bririzo.core.document.CPDFDocument
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.bririzo.ui.reader.CPDFReaderView
import com.bririzo.ui.reader.IPDFErrorMessageCallback
import com.bririzo.ui.reader.IReaderViewCallback
import com.bririzo.ui.widget.CPDFSlideBar
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ReaderFragmentBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.CustomizedCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottomBarAnnotationCallback
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfTextAnnotAttachHelper
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfTextAnnotImpl
import com.veldarel.pdfreaderpro.screenui.reader.logic.SignatureWidgetImpl
import com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSearchMenuView
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.InkAnnotAttachHelper
import unnamed.LinkAnnotHelper
import unnamed.ToolbarAnimHelper
import unnamed.FirstUseRecorder
import unnamed.setVisible
import unnamed.showToast

class ReaderFragment : BaseBindingFragment<ReaderFragmentBinding>(ReaderFragmentBinding::inflate) {

    /**
     * Passed with the file name and path both to the save presenter setup and to the recent-record
     * lookup in setDisplayPage.
     */
    private var sourceType = "NONE"

    /**
     * Stays null until setDocument is called and is cleared by closeDocument. If it is still null
     * when initPdfFragment's coroutine runs, none of the reader, search or click wiring is done,
     * because all of it sits inside document?.let.
     */
    private var document: CPDFDocument? = null

    private var filePath: String? = null

    private var fileKey: String? = null

    private var fileName: String? = null

    /**
     * Can be injected through setSavePresenter, but initPdfFragment overwrites it with a new
     * PdfReaderSavePresenter built from the activity.
     */
    private var savePresenter: PdfReaderSavePresenter? = null

    private var menuHelper: PdfReadersMenuHelper? = null

    /**
     * Makes setDisplayPage act only once per fragment instance, so the restored page and slide bar
     * setup are not applied again.
     */
    private var displayPageSet: Boolean = false

    /**
     * Done means no search is running. Start, Before and After mean a search is active, which
     * hides the back-page button and turns a back press into exiting search.
     */
    private var searchMenuType: ReaderSearchMenuView.SearchMenuType =
        ReaderSearchMenuView.SearchMenuType.Done
    /**
     * Page index reported by onRecordLastJumpPageNum; the back-page button returns the reader to
     * it.
     */
    private var lastJumpPageNum: Int = 0
    /**
     * Filled by casting the context in initPdfFragment, so reader callbacks that reach the
     * activity do nothing before that runs.
     */
    private var activity: PdfReadersActivity? = null

    /**
     * Registered on the reader view in initPdfFragment; it keeps the page indicator, slide bar,
     * back-page button and edit toolbar in step with the reader.
     */
    private val callback = object : IReaderViewCallback {
        private fun scrollSlideBar(slideBar: ProPDFSlideBar, i: Int) {
            slideBar.setPageIndexByAnimation(i, 500)
        }

        override fun onTapMainDocArea() {
            activity?.let {
                // While a bottom-bar annotation tool is selected (annotationPosition is not
                // NO_ID), taps on the page belong to that tool, so full screen is not toggled.
                if (it.bottomBar.annotationPosition != View.NO_ID) {
                    return
                }
                it.setFullScreen(!it.isFullScreen())
            }
        }

        override fun onRecordLastJumpPageNum(i: Int) {
            updatePageIndicator()

            // Records the jump only when the reported page differs from the current page and no
            // search is active, so jumps to search hits never offer a way back. The tag is set to
            // "show" so setPageIndicatorVisible can bring the button back after it has hidden it.
            if (pdfView?.pageNum != i && searchMenuType == ReaderSearchMenuView.SearchMenuType.Done) {
                lastJumpPageNum = i
                backPageView?.let {
                    it.setVisible(true)
                    it.setTag(it.id, "show")
                }
            }
        }

        override fun onMoveToChild(i: Int) {
            updatePageIndicator()
            // Posting defers the slide bar animation to a later message loop turn, after the
            // current page change has been handled.
            binding?.slideBar?.let { slideBar ->
                slideBar.post { scrollSlideBar(slideBar, i) }
            }
            // In PDFEDIT mode each page change refreshes the undo/redo toolbar from the edit
            // manager. The regret title is enabled when either undo or redo is possible, and a
            // missing edit manager counts as neither.
            if (pdfView?.viewMode == CPDFReaderView.ViewMode.PDFEDIT) {
                activity?.let {
                    val toolbar = it.toolbar
                    val canRedo = pdfView?.editManager?.canRedo() ?: false
                    val canUndo = pdfView?.editManager?.canUndo() ?: false
                    toolbar.enableRegretTitle(canRedo || canUndo)
                    toolbar.refreshUndoView(canRedo, canUndo)
                }
            }
        }

        override fun onEndScroll() {
        }

        override fun onScrolling() {
        }
    }

    /**
     * Passing true disables sliding and hides the page number text and the back-page button.
     * Passing false re-enables sliding, redraws the page number through updatePageIndicator and
     * restores the back-page button only if it is tagged "show". exitSearch calls it with false.
     */
    fun setPageIndicatorVisible(visible: Boolean) {
        binding?.slideBar?.setSlideEnabled(!visible)
        if (visible) {
            this@ReaderFragment.binding?.text?.setVisible(false)
        } else {
            updatePageIndicator()
        }
        backPageView?.let {
            if (visible) {
                it.setVisible(false)
            } else {
                // The tag remembers whether the back-page button was showing before it got hidden
                if (it.getTag(it.id)?.toString().equals("show")) {
                    // Even when tagged "show", the button stays hidden while a search is running.
                    if (searchMenuType == ReaderSearchMenuView.SearchMenuType.Done) {
                        it.setVisible(true)
                    }
                } else {
                    it.setVisible(false)
                }
            }
        }
    }

    /**
     * Acts only while the introduce overlay is visible. It hides the overlay, shows the ink menu
     * again, and marks the same key used that updateInterceptorIntroduce reads.
     */
    private fun updateInterceptorIntroduceHide() {
        binding?.let {
            if (it.introduceLayout.root.visibility == View.VISIBLE) {
                it.introduceLayout.root.setVisible(false)
                activity?.let { activity ->
                    activity.getInkMenu()?.setVisible(true)
                }
                FirstUseRecorder.markUsed("is show interceptor introduce")
            }
        }
    }

    /**
     * When visible is true, the introduce overlay and the ink menu take opposite visibilities from
     * the same first-use key, so exactly one of them is shown. The interceptor panel simply
     * follows the argument in both cases.
     */
    fun updateInterceptorIntroduce(visible: Boolean) {
        binding?.let {
            if (visible) {
                it.introduceLayout.root.setVisible(FirstUseRecorder.isFirstUse("is show interceptor introduce"))
                activity?.let { activity ->
                    activity.getInkMenu()
                        ?.setVisible(!FirstUseRecorder.isFirstUse("is show interceptor introduce"))
                }
            } else {
                it.introduceLayout.root.setVisible(false)
            }
            it.interceptor.setPanelVisible(visible)
        }
    }

    fun restoreReaderAttribute() {
        // Asks the reader view to load its reader attributes. savePdf and onBackPressed call
        // saveReaderAttribute on the same view, and onResume turns off the view's automatic
        // restore.
        pdfView?.loadReaderAttribute()
    }

    /**
     * The tab margin is used only when the tabs preference is on and the count is above one; a
     * count of 1 or 0 gets the plain reader_top_margin. initPdfFragment passes the number of
     * open-file records, not a page count. The margin is written into the existing layout params
     * object.
     */
    fun updateTopMargin(pageCount:Int){
        binding?.apply {
            val params = topSpacer.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin =  if (ReaderPreferences.isTabsSwitch() && pageCount > 1){
                topSpacer.context.resources.getDimension(R.dimen.reader_top_margin_tabs).toInt()
            }else{
                topSpacer.context.resources.getDimension(R.dimen.reader_top_margin).toInt()
            }
        }
    }

    /**
     * launchWhenResumed postpones the body until the fragment is at least resumed. The context is
     * cast to PdfReadersActivity, so this fragment works only inside that activity. Both
     * presenters are recreated on every call.
     */
    fun initPdfFragment() {
        lifecycleScope.launchWhenResumed {
            context?.let { context ->
                activity = context as PdfReadersActivity
                activity?.let { activity ->
                    savePresenter = PdfReaderSavePresenter(activity)
                    menuHelper = PdfReadersMenuHelper(activity)
                    document?.let { document ->
                        pdfView?.let { pdfView ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                pdfView.setForceDarkAllowed(false)
                            }
                            pdfView.setPDFDocument(document)
                            pdfView.setDoublePageMode(false)
                            pdfView.setPageSameWidth(true)
                            pdfView.setReaderViewCallback(callback)
                            pdfView.setMagnifierOffsetY(pdfView.resources.getDimension(R.dimen.magnifier_offset_y).toInt())
                            // checkEditable is called with false here. A true result puts the
                            // reader into ANNOT mode and a false result into VIEW mode. The
                            // CANNOT_EDIT error below calls the same check with true.
                            val readonly = activity.logicPresenter.checkEditable(document, false)
                            pdfView
                                .setViewMode(if (readonly) CPDFReaderView.ViewMode.ANNOT else CPDFReaderView.ViewMode.VIEW)
                            // When the focused annotation type becomes UNKNOWN, the bottom bar
                            // leaves annotation mode and the toolbar is reset, which keeps the UI
                            // in step with the reader's focus.
                            pdfView.setOnFocusedTypeChangedListener { type: CPDFAnnotation.Type? ->
                                if (type == CPDFAnnotation.Type.UNKNOWN) {
                                    activity.bottomBar
                                        .clearAnnotationMode(true)
                                    ToolbarAnimHelper.resetToolbar(activity)
                                }
                            }
                            pdfView.setPdfErrorMessageCallback { id: IPDFErrorMessageCallback.ErrorId? ->
                                when (id) {
                                    IPDFErrorMessageCallback.ErrorId.NO_TEXT_ON_PAGE -> {
                                        // The dialog offers a single button, and confirming it
                                        // runs the save presenter's back handling. Other error ids
                                        // show a toast, and unlisted ids are ignored.
                                        CustomizedCommonDialog.create2(
                                            activity.supportFragmentManager,
                                            true,
                                            "WrapContent",
                                            R.drawable.pic_nonotation,
                                            pdfView.getViewString(R.string.scan_pdf_annot_warning),
                                            false,
                                            pdfView.getViewString(R.string.scan_i_know)
                                        ) {
                                            savePresenter?.handleBackPressed()
                                        }
                                    }

                                    IPDFErrorMessageCallback.ErrorId.CANNOT_EDIT -> {
                                        activity.logicPresenter
                                            .checkEditable(pdfView.pdfDocument, true)
                                    }

                                    IPDFErrorMessageCallback.ErrorId.NO_EMAIL_APP -> {
                                        showToast(
                                            pdfView.context,
                                            R.string.reader_view_error_no_email
                                        )
                                    }

                                    IPDFErrorMessageCallback.ErrorId.NO_BROWSE_APP -> {
                                        showToast(
                                            pdfView.context,
                                            R.string.reader_view_error_no_browser
                                        )
                                    }

                                    IPDFErrorMessageCallback.ErrorId.INVALID_LINK -> {
                                        showToast(
                                            pdfView.context,
                                            R.string.reader_view_error_invalid_link
                                        )
                                    }

                                    else -> {}
                                }
                            }
                            // The same PdfReadersMenuHelper created above serves as the reader's
                            // context menu listener.
                            pdfView.setContextMenuShowListener(menuHelper)
                            (pdfView.annotImplRegistry).let { annotImplRegistry ->
                                annotImplRegistry.registAttachHelper(
                                    CPDFLinkAnnotation::class.java,
                                    LinkAnnotHelper::class.java
                                )
                                annotImplRegistry.registAttachHelper(
                                    CPDFTextAnnotation::class.java,
                                    PdfTextAnnotAttachHelper::class.java
                                )
                                annotImplRegistry.registImpl(
                                    CPDFTextAnnotation::class.java,
                                    PdfTextAnnotImpl::class.java
                                )
                                annotImplRegistry.registImpl(
                                    CPDFSignatureWidget::class.java,
                                    SignatureWidgetImpl::class.java
                                )
                                annotImplRegistry.registAttachHelper(
                                    CPDFInkAnnotation::class.java,
                                    InkAnnotAttachHelper::class.java
                                )
                            }
                            // The stored pen mode is compared with the NORMAL enum name. Any other
                            // stored value selects PENSTROKE.
                            val effect =
                                if (ReaderPreferences.getInkPenMode() == IInkDrawCallback.Effect.NORMAL.name) IInkDrawCallback.Effect.NORMAL
                                else IInkDrawCallback.Effect.PENSTROKE
                            pdfView.inkDrawHelper?.setEffect(effect)
                            // Clears the undo history after setup, so the history starts empty for
                            // this document.
                            pdfView.undoManager?.clearHistory()
                        }
                        // Called even when the reader view is null, as long as a document is set.
                        savePresenter?.setupWithPaths(
                            this@ReaderFragment.document,
                            sourceType,
                            filePath,
                            fileName
                        )
                        // The type is stored before acting on it, so Before and After leave search
                        // active. Done clears the editor's search and calls exitSearch, which sets
                        // Done again and restores the normal controls.
                        searchMenuView?.clickCallback = {
                            searchMenuType = it
                            pdfView?.let { pdfView ->
                                when (it) {
                                    ReaderSearchMenuView.SearchMenuType.Before -> {
                                        pdfView.textSearcher.searchBackward()
                                    }

                                    ReaderSearchMenuView.SearchMenuType.After -> {
                                        pdfView.textSearcher.searchForward()
                                    }

                                    ReaderSearchMenuView.SearchMenuType.Done -> {
                                        activity.contentEditorPresenter.clearSearch()
                                        exitSearch()
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }
                        binding?.let { binding ->
                            binding.interceptor.setClickCallBack {
                                // A click on the interceptor dismisses the introduce overlay only
                                // while its first-use key is still unused.
                                if (FirstUseRecorder.isFirstUse("is show interceptor introduce")) {
                                    updateInterceptorIntroduceHide()
                                }
                            }
                            // Closing clears the selection the ink menu holds for the interceptor
                            // and hides the panel.
                            binding.interceptor.setCloseCallBack {
                                activity.getInkMenu().clearInterceptorSelection()
                                binding.interceptor.setPanelVisible(false)
                            }
                            // The back-page button starts hidden, and its tag is set to "hide" so
                            // setPageIndicatorVisible does not show it before any jump has been
                            // recorded.
                            backPageView?.let {
                                it.setVisible(false)
                                it.setTag(it.id, "hide")
                            }
                            updateTopMargin(PdfOpenRecordBean.loadAllRecords().size)
                            // A single click handler serves the back-page image, the introduce
                            // overlay and the page number text; it tells them apart by view
                            // identity.
                            this@ReaderFragment.context?.setViewsClickAlphaWithTrigger(
                                { view ->
                                    if (view == binding.introduceLayout.root) {
                                        updateInterceptorIntroduceHide()
                                    } else if (view == binding.text) {
                                        pdfView?.let { pdfView ->
                                            val dialog = ReaderCommonDialog.create(
                                                activity.supportFragmentManager,
                                                "InputNumber",
                                                pdfView.getViewString(R.string.go_to_page_title),
                                                String.format(
                                                    pdfView.getViewString(R.string.go_to_page_hin),
                                                    "${pdfView.pageNum + 1}/${pdfView.pageCount}"
                                                ),
                                                pdfView.getViewString(R.string.ok),
                                                pdfView.getViewString(R.string.cancel),
                                                "",
                                                false,
                                                onConfirmed = null,
                                                onTextSubmitted = {
                                                    val count = pdfView.pageCount.toString().length
                                                    val inputLength = it.replace(" ", "").length
                                                    val pageIndex = if (inputLength > count
                                                    ) {
                                                        -1
                                                    } else {
                                                        it.replace(" ", "").toInt() - 1
                                                    }
                                                    if (pageIndex < 0 || pageIndex >= pdfView.pageCount) {
                                                        return@create
                                                    }
                                                    pdfView.setDisplayPageIndex(pageIndex)
                                                },
                                                onTextChanged = { dialog, editText, text ->
                                                    val pageNum = text?.toString()?.toIntOrNull()
                                                    val enable = !text.isNullOrEmpty() && TextUtils.isDigitsOnly(
                                                        text.toString()
                                                    ) && pageNum != null && (pageNum >= 1 && pageNum <= (this@ReaderFragment.pdfView?.pageCount ?: 0))
                                                    dialog.updateConfirmButton(enable)
                                                    if (!enable && !text.isNullOrEmpty()) {
                                                        editText.setSelection(0, text.length)
                                                    }
                                                }
                                            )
                                            // The field starts empty, so confirm starts disabled
                                            // until onTextChanged enables it.
                                            dialog.updateConfirmButton(false)
                                        }
                                    } else if (view == backPageView) {
                                        // Clears annotation focus, then returns to the recorded
                                        // page. After that the button is hidden and tagged "hide"
                                        // so it is not restored until a new jump is recorded.
                                        pdfView?.let {
                                            it.removeAllAnnotFocus()
                                            it.setDisplayPageIndex(lastJumpPageNum, false)
                                        }
                                        view.setVisible(false)
                                        view.setTag(view.id, "hide")
                                    }
                                },
                                binding.image,
                                binding.introduceLayout.root,
                                binding.text
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted, so the text reads pageNum and pageCount after pending updates are handled. The label
     * is shown only when the with-page preference is on, for example "1/12" for pageNum 0 of 12
     * pages.
     */
    @SuppressLint("SetTextI18n")
    fun updatePageIndicator() {
        binding?.let { binding ->
            binding.text.let {
                it.post {
                    if (ReaderPreferences.isWithPage()) {
                        pdfView?.let { pdfView ->
                            it.text = "${pdfView.pageNum + 1}/${pdfView.pageCount}"
                        }
                        it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.setVisible(true)
                    } else {
                        it.setVisible(false)
                    }
                }
            }
        }
    }

    /**
     * Reader attributes are saved on the calling thread. Then save(false) and the recent-page
     * record run on the IO dispatcher, using the reader's current pageNum.
     */
    fun savePdf() {
        pdfView?.saveReaderAttribute()
        lifecycleScope.launch(Dispatchers.IO) {
            savePresenter?.let { presenter ->
                presenter.save(false)
                pdfView?.let {
                    savePresenter?.saveRecent(it.pageNum)
                }
            }
        }
    }

    /**
     * Called once from setDisplayPage. It shows the slide bar on the right at the given page; the
     * count is 0 when no document is set.
     */
    private fun updatePageSlide(pageIndex: Int) {
        binding?.let { binding ->
            binding.slideBar.let { slideBar ->
                slideBar.setVisible(true)
                slideBar.setPageIndex(pageIndex)
                slideBar.setPageCount(document?.pageCount ?: 0)
                slideBar.setSlideBarPosition(CPDFSlideBar.SlideBarPosition.RIGHT)
                slideBar.setOnScrollToPageListener(object :
                    CPDFSlideBar.OnScrollToPageListener {
                    // Page whose thumbnail is currently shown, -1 when none
                    private var pageIndex = -1

                    override fun onScrollBegin(page: Int) {
                        pdfView?.removeAllAnnotFocus()
                        refreshThumb(page)
                    }

                    // Does nothing for the page whose thumbnail is already shown. Otherwise it
                    // clears the thumb, sets a 315 by 444 solid placeholder bitmap, and then loads
                    // that page's small picture through CoilLoadUtil on the main dispatcher.
                    private fun refreshThumb(page: Int) {
                        if (this.pageIndex == page) return
                        this.pageIndex = page
                        slideBar.clearThumb()
                        // When the document is gone, the remembered page is already updated and
                        // the thumb cleared, but no placeholder or image is loaded.
                        val doc = document ?: return
                        this@ReaderFragment.binding?.slideBar?.setImageBitmap(
                            ColorDrawable(-1).toBitmap(
                                315,
                                444,
                                Bitmap.Config.RGB_565
                            )
                        )
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                CoilLoadUtil.onLoadPDFSmallPic(
                                    slideBar = this@ReaderFragment.binding?.slideBar,
                                    document = doc,
                                    pageIndex = page,
                                    type = LoadType.FILE_SLIDER
                                )
                            }
                        }
                    }

                    override fun onScroll(page: Int) {
                    }

                    override fun onScrollToPage(page: Int) {
                        refreshThumb(page)
                    }

                    // Resetting the remembered page lets the next drag reload a thumbnail even for
                    // the same page. The reader then jumps to the page where the drag ended.
                    override fun onScrollEnd(page: Int) {
                        this.pageIndex = -1
                        pdfView?.setDisplayPageIndex(page)
                    }
                })
                // Touches on the slide bar are forwarded to the activity.
                slideBar.setTouchCallback {
                    activity?.onSlideBarTouch(it)
                }
                slideBar.requestLayout()
            }
        }
    }

    /**
     * Setting Done first lets setPageIndicatorVisible(false) restore a back-page button tagged
     * "show". Without a reader view, only the search type is reset.
     */
    fun exitSearch() {
        this.searchMenuType = ReaderSearchMenuView.SearchMenuType.Done
        pdfView?.let {
            it.textSearcher.cancelSearch()
            it.invalidateAllChildren()
            setPageIndicatorVisible(false)
            activity?.setFullScreen(false)
            searchMenuView?.setVisible(false)
        }
    }

    /**
     * Any non-Done type hides the back-page button and makes onBackPressed exit search. The page
     * indicator itself is not changed here.
     */
    fun startSearch() {
        searchMenuType = ReaderSearchMenuView.SearchMenuType.Start
        searchMenuView?.setVisible(true)
    }

    /**
     * Closes and forgets the document and its file fields. sourceType and the save presenter stay
     * as they are.
     */
    fun closeDocument() {
        document?.close()
        document = null
        fileKey = null
        fileName = null
        filePath = null
    }

    /**
     * Runs on Main and reads the recent record on IO; a missing record means page 0. The index is
     * clamped only from above, so a saved page 57 in a 40-page document becomes 39. The jump is
     * posted to the reader, the flag is set and the slide bar is built at that index.
     */
    fun setDisplayPage() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (displayPageSet) return@launch
            val pageIndex = withContext(Dispatchers.IO) {
                RecentRecordBean.findRecord(
                    fileName,
                    filePath,
                    sourceType
                )?.pageNum ?: 0
            }
            val countIndex = pageIndex.let { page ->
                document?.let {
                    val thisCount = it.pageCount - 1
                    if (page > thisCount) {
                        return@let thisCount
                    }
                    return@let pageIndex
                } ?: page
            }
            pdfView?.let {
                it.post { it.setDisplayPageIndex(countIndex, false) }
            }
            displayPageSet = true
            updatePageSlide(countIndex)
        }
    }

    /**
     * Returns false when a search was active: the search is cleared and exited, and the reader
     * stays open. Otherwise it saves reader attributes, pauses rendering, launches the recent-page
     * save on Main, releases the save presenter and returns true.
     */
    override fun onBackPressed(): Boolean {
        var isClose = false
        if (searchMenuType != ReaderSearchMenuView.SearchMenuType.Done) {
            activity?.contentEditorPresenter?.clearSearch()
            exitSearch()
            isClose = false
        } else {
            pdfView?.saveReaderAttribute()
            pdfView?.pauseAllRenderProcess()
            lifecycleScope.launch(Dispatchers.Main) {
                pdfView?.let {
                    savePresenter?.saveRecent(it.pageNum)
                }
            }
            savePresenter?.release()
            isClose = true
        }
        return isClose
    }

    /**
     * The interceptor recalculates its layout in a posted call, after the new configuration has
     * been applied. The introduce overlay is dismissed and marked used.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.interceptor?.let {
            it.post { it.recalculateLayout() }
        }
        updateInterceptorIntroduceHide()
    }

    /**
     * Bookmarks are drawn on the pages, so the pages are redrawn.
     */
    fun refreshBookmarks() {
        pdfView?.invalidateAllChildren()
    }

    fun setFileName(l: String?) {
        fileName = l
    }

    fun getFileName(): String? = fileName

    fun setSourceType(n: String) {
        sourceType = n
    }

    /**
     * Only stores the value; initPdfFragment and setDisplayPage read it later, so it must be set
     * before they run.
     */
    fun setDocument(i: CPDFDocument?) {
        document = i
    }

    fun setFileKey(m: String?) {
        fileKey = m
    }

    fun setFilePath(k: String?) {
        filePath = k
    }

    /**
     * Any presenter set here is replaced when initPdfFragment runs.
     */
    fun setSavePresenter(j: PdfReaderSavePresenter?) {
        savePresenter = j
    }

    fun getSourceType(): String = sourceType

    fun getDocument(): CPDFDocument? = document

    fun getFileKey(): String? = fileKey

    fun getFilePath(): String? = filePath

    fun getSavePresenter(): PdfReaderSavePresenter? = savePresenter

    /**
     * Null whenever the binding is null, that is before the view is created or after it is
     * destroyed.
     */
    val pdfView: CPDFReaderView?
        get() = binding?.readerView

    val backPageView: ImageView?
        get() = binding?.image

    fun getSearchMenuType(): ReaderSearchMenuView.SearchMenuType =
        searchMenuType

    private val searchMenuView: ReaderSearchMenuView?
        get() = binding?.searchMenu

    /**
     * On each resume the reader view's automatic attribute restore is turned off;
     * restoreReaderAttribute loads the attributes on request.
     */
    override fun onResume() {
        super.onResume()
        pdfView?.setAutoRestoreAttr(false)
    }
}
