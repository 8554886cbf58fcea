/*
 * Shows a grid of page thumbnails for one PDF and lets the user select, rotate, extract, delete,
 * add and reorder pages, then save the result. It runs in two hosts. In Reader mode, inside
 * PdfReadersActivity, it starts as a page navigator and the edit button switches it into selection
 * mode. In Tools mode it opens straight into selection mode. KtEditPagePresenter loads and closes
 * the document, owns the adapter and performs page operations. This fragment keeps the mode state
 * (menuType, editType, saveRequired) and keeps the toolbar icon, Done button, title and bottom
 * function bar in step with it. Whether Done saves or only leaves the screen depends on
 * saveRequired, which is set from outside through setSaveRequired.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.DialogScanProjectReviewHintBinding
import com.veldarel.pdfreaderpro.databinding.FragmentEditPageBinding
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.EditPageRecyclerViewAdapter
import com.veldarel.pdfreaderpro.screenui.reader.listener.OnRecyclerItemClickListener
import com.veldarel.pdfreaderpro.screenui.reader.listener.drag.ProItemTouchHelper
import com.veldarel.pdfreaderpro.screenui.reader.presenter.KtEditPagePresenter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.ButtonTags
import unnamed.FirstUseRecorder as FirstUseFlags
import unnamed.ThemeUtils
import unnamed.ToastUtils
import unnamed.animateVisibility
import unnamed.findFirstVisibleItemPosition2
import unnamed.setGridSpanCount

/**
 * The constructor arguments describe the document to open. initialPage is both the first scroll
 * position and the current display page passed to loadDocument. pageCount is passed to
 * loadDocument as callbackBottomVisiblePosition.
 */
class EditPageFragment(
    private val documentId: String? = null,
    private val filePath: String? = null,
    private val openType: OpenType = OpenType.Reader,
    private val initialPage: Int = 0,
    private val documentUri: String? = null,
    private val source: String = "LOCAL",
    private val pageCount: Int = 0
) : BaseBindingFragment<FragmentEditPageBinding>(FragmentEditPageBinding::inflate) {
    /**
     * VIEW_TYPE treats the grid as a navigator, where a tap jumps to the page. EDIT_TYPE makes a
     * tap toggle selection. The value is also pushed to the adapter through setMenuType.
     */
    enum class MenuType {
        VIEW_TYPE,
        EDIT_TYPE
    }

    /**
     * Records what the next press of the edit button does while selecting. UN_ALL_SELECT means the
     * next press selects everything. Both mode switches reset it to UN_ALL_SELECT.
     */
    enum class EditType {
        ALL_SELECT,
        UN_ALL_SELECT
    }


    /**
     * Chooses the host behaviour: Reader runs inside PdfReadersActivity, Tools inside
     * PdfToolsFileActivity.
     */
    enum class OpenType {
        Reader,
        Tools
    }

    /**
     * Built lazily on first access from the attached activity, which must be a BaseActivity. If
     * the fragment is not attached at first access, this stays null for good. The result callback
     * is launched on the activity's lifecycleScope with Dispatchers.Main, so it can touch views
     * whatever thread the presenter calls it from.
     */
    private val presenter: KtEditPagePresenter? by lazy {
        activity?.let { act ->
            KtEditPagePresenter(
                activity = act as BaseActivity,
                fragment = this,
                openType = openType,
                resultCallback = {
                    act.lifecycleScope.launch(Dispatchers.Main) {
                        // A true result puts the edit button back to the select-all icon. The
                        // title is refreshed in either case, which also shows or hides the
                        // function bar in edit mode.
                        if (it) {
                            binding?.idEditPageEdit?.setImageResource(selectAllIcon)
                        }
                        updateTitle()
                    }
                },
                pageIndexCallback = { scrollToPage(it) }
            )
        }
    }

    /**
     * Created in onViewCreated. Long-press dragging is switched on by enterEditMode and off by
     * enterViewMode, so pages can only be reordered while selecting.
     */
    var itemTouchHelper: ProItemTouchHelper? = null

    /**
     * Read once from the presenter. If the presenter is null at that first read, this stays null
     * even if a presenter could be built later.
     */
    private val adapter: EditPageRecyclerViewAdapter? by lazy { presenter?.editPageAdapter }

    /**
     * When true, Done saves instead of just leaving edit mode or closing. It is cleared in
     * onCreate and after handleBack reloads the document.
     */
    private var saveRequired = false

    /**
     * In Reader mode, closeFragment calls notifySearchFragment on the host only when this is true.
     */
    var reopenOnClose = false

    private var menuType = MenuType.VIEW_TYPE

    private var editType = EditType.UN_ALL_SELECT

    // 更多图标，全选，取消全选
    private val selectAllIcon = R.drawable.ic_tools_edit_page_select_all
    /**
     * The edit button swaps between selectAllIcon and deleteAllIcon as the selection state flips.
     */
    private val deleteAllIcon = R.drawable.ic_tools_edit_page_deselectall

    /**
     * setFunctionBarVisible(false) must run before updateTitle. In edit mode updateTitle re-shows
     * the bar when the adapter already has selected items, so the bar ends up visible exactly when
     * the selection is non-empty.
     */
    private fun enterEditMode() {
        menuType = MenuType.EDIT_TYPE
        editType = EditType.UN_ALL_SELECT
        itemTouchHelper?.setLongPressDragEnabled(true)
        adapter?.setMenuType(menuType)
        binding?.apply {
            idEditPageEdit.setImageResource(selectAllIcon)
            idEditPageDone.visibility = View.VISIBLE
            ThemeUtils.applyToolbarTheme(idEditPageToolbar)
        }
        setFunctionBarVisible(false)
        updateTitle()
    }

    /**
     * In view mode updateTitle never touches the function bar, so the earlier hide call is what
     * keeps it hidden. The edit button goes back to the "more" icon.
     */
    private fun enterViewMode() {
        menuType = MenuType.VIEW_TYPE
        editType = EditType.UN_ALL_SELECT
        itemTouchHelper?.setLongPressDragEnabled(false)
        adapter?.setMenuType(menuType)
        binding?.apply {
            idEditPageEdit.setImageResource(R.drawable.ic_tools_more)
            idEditPageDone.visibility = View.GONE
            ThemeUtils.applyToolbarTheme(idEditPageToolbar)
        }
        setFunctionBarVisible(false)
        updateTitle()
    }

    /**
     * Each press flips editType, selects or clears every item in the adapter, swaps the icon and
     * refreshes the title and function bar. For example, starting from UN_ALL_SELECT, one press
     * selects all and shows the deselect icon, and a second press clears the selection again.
     */
    private fun toggleSelectAll() {
        binding?.apply {
            when (editType) {
                EditType.UN_ALL_SELECT -> {
                    editType = EditType.ALL_SELECT
                    adapter?.selectAll()
                    idEditPageEdit.setImageResource(deleteAllIcon)
                    updateTitle()
                }

                EditType.ALL_SELECT -> {
                    editType = EditType.UN_ALL_SELECT
                    adapter?.unselectAll()
                    idEditPageEdit.setImageResource(selectAllIcon)
                    updateTitle()
                }
            }
            
            // Runs after the icon has been set in either branch, so the toolbar theme is applied
            // with the new drawable in place.
            ThemeUtils.applyToolbarTheme(idEditPageToolbar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Both flags start false each time the fragment is created.
        saveRequired = false
        reopenOnClose = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // setOnClickListener, even with null, marks the root clickable. Taps on empty parts of
            // this screen are therefore consumed here and do not reach views underneath.
            root.setOnClickListener(null)
            when (openType) {
                // Tools opens directly in edit mode. It sets the state by hand rather than through
                // enterEditMode, and its drag is enabled later, when itemTouchHelper is built.
                OpenType.Tools -> {
                    adapter?.setMenuType(MenuType.EDIT_TYPE)
                    idEditPageEdit.setImageResource(selectAllIcon)
                    idEditPageDone.visibility = View.VISIBLE
                    menuType = MenuType.EDIT_TYPE
                }

                else -> {
                    idEditPageDone.visibility = View.GONE
                    menuType = MenuType.VIEW_TYPE
                }
            }

            idEditPageToolbar.apply {
                // Falls back to AppConfig.defaultBackgroundColor when no context is available.
                setBackgroundColor(context?.let {
                    ThemeUtils.getToolbarBackgroundColor(
                        it
                    )
                } ?: AppConfig.defaultBackgroundColor)
                ThemeUtils.applyToolbarTheme(this)
            }
            ThemeUtils.applyButtonTheme(idEditPageDone)
            // Click handling is wired only when a context exists. All seven views below share one
            // handler that dispatches on view identity.
            context?.let { context ->
                val alphaClick: (View) -> Unit = { vw: View ->
                    when (vw) {
                        idEditPageFunctionRotate -> {
                            presenter?.rotatePages()
                        }

                        // Extracting logs a different analytics tag per host, then asks the
                        // presenter to export the selection to a new PDF.
                        idEditPageFunctionSplit -> {
                            when (openType) {
                                OpenType.Tools -> {
                                    FirebaseEventUtils.lazyInstance.logEventFromArray(
                                        ButtonTags.pdfToolsPageEditExtract
                                    )
                                }

                                else -> {
                                    FirebaseEventUtils.lazyInstance.logEventFromArray(
                                        ButtonTags.pageEditExtract
                                    )
                                }
                            }
                            presenter?.exportNewPdf()
                        }

                        idEditPageFunctionDelete -> {
                            presenter?.deletePages()
                        }

                        idEditPageFunctionAdd -> {
                            presenter?.addPage()
                        }

                        idEditPageBack -> {
                            handleBack()
                        }

                        // Tools always toggles select-all. Reader's first press enters edit mode
                        // and may show the one-time hint; later presses toggle select-all.
                        idEditPageEdit -> {
                            when (openType) {
                                OpenType.Tools -> {
                                    toggleSelectAll()
                                }

                                OpenType.Reader -> {
                                    when (menuType) {
                                        MenuType.VIEW_TYPE -> {
                                            enterEditMode()
                                            showHint()
                                        }

                                        MenuType.EDIT_TYPE -> {
                                            toggleSelectAll()
                                        }
                                    }
                                }
                            }

                        }

                        // With pending changes Done saves. Otherwise Reader returns to view mode
                        // and Tools closes the editor.
                        idEditPageDone -> {
                            when (openType) {
                                OpenType.Reader -> {
                                    if (saveRequired) savePdf() else enterViewMode()
                                }

                                else -> {
                                    if (saveRequired) savePdf() else closeFragment()
                                }
                            }
                        }
                    }
                }
                setViewsClickAlphaWithTrigger(
                    context,
                    alphaClick,
                    idEditPageFunctionRotate,
                    idEditPageFunctionSplit,
                    idEditPageFunctionDelete,
                    idEditPageFunctionAdd,
                    idEditPageBack,
                    idEditPageEdit,
                    idEditPageDone
                )
            }
            setFunctionBarVisible(false)
            updateTitle()
            // Lays out the grid and scrolls it to the page the reader was showing.
            setupPageList(initialPage)

            // Drag starts enabled only for Tools, because Reader begins in view mode. Swiping is
            // never enabled here.
            itemTouchHelper = ProItemTouchHelper(adapter).apply {
                attachToRecyclerView(pageList)
                setLongPressDragEnabled(openType == OpenType.Tools)
                setDragMode(false)
                setSwipeEnabled(false)
            }
            // In either selection mode a tap toggles that item and refreshes the title, which also
            // shows or hides the function bar. In Reader view mode a tap moves the reader to that
            // page and hides the editor's container.
            pageList.addOnItemTouchListener(object :
                OnRecyclerItemClickListener(pageList) {
                override fun onItemClick(vh: RecyclerView.ViewHolder) {
                    when (openType) {
                        OpenType.Reader -> {
                            when (menuType) {
                                MenuType.EDIT_TYPE -> {
                                    adapter?.setItemClick(vh.bindingAdapterPosition)
                                    updateTitle()
                                }

                                else -> {
                                    // Returns when no activity is attached.
                                    val activity = activity as PdfReadersActivity? ?: return
                                    activity.getPdfView()?.setDisplayPageIndex(
                                        vh.bindingAdapterPosition, true
                                    )
                                    activity.getContentFrame().animateVisibility(false)
                                }
                            }
                        }

                        OpenType.Tools -> {
                            adapter?.setItemClick(vh.bindingAdapterPosition)
                            updateTitle()
                        }
                    }
                }

            })
            // Tools starts in edit mode, so the hint is offered right away. Reader offers it only
            // when edit mode is entered.
            if (openType == OpenType.Tools) {
                showHint()
            }
            // The edit button starts dimmed and disabled. getEditButton exposes this view.
            idEditPageEdit.alpha = 0.5f
            idEditPageEdit.isEnabled = false
        }
        // Runs after the view setup above, so the adapter is already attached to pageList when the
        // document starts loading.
        presenter?.loadDocument(
            documentId = documentId,
            filePath = filePath,
            currentDisplayPage = initialPage,
            uriString = documentUri,
            source = source,
            callbackBottomVisiblePosition = pageCount
        )
    }

    /**
     * Restores the host's state, closes the document and removes this fragment. A null activity
     * matches the first nullable type check, so nothing on the host runs in that case.
     */
    private fun closeFragment() {
        when (val act = activity) {
            is PdfReadersActivity? -> {
                act?.apply {
                    contentEditorPresenter.reset()
                    getContentFrame().animateVisibility(false)
                    setDrawerLocked(false)

                    if (openType == OpenType.Reader && reopenOnClose) {
                        notifySearchFragment()
                    }
                }
            }

            is PdfToolsFileActivity? -> {
                act?.apply {
                    setEditMode(false)
                }
            }
        }
        // The document is closed here and again in onDestroy.
        presenter?.closeDocument()

        // Any exception from the removal is swallowed by runCatching. commitAllowingStateLoss
        // permits the commit after the host has saved its state, and executePendingTransactions
        // applies the removal at once instead of later.
        runCatching {
            val supportFragmentManager = when (val act = activity) {
                is PdfReadersActivity? -> act?.supportFragmentManager
                is PdfToolsFileActivity? -> act?.supportFragmentManager
                else -> null
            }
            supportFragmentManager?.apply {
                beginTransaction()
                    .remove(this@EditPageFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
                executePendingTransactions()
            }
        }
    }

    /**
     * Back closes the editor except in Reader edit mode, where it only returns to view mode. If
     * there are unsaved changes, it also reloads the document so the grid reflects its source
     * again.
     */
    fun handleBack() {

        when (openType) {
            OpenType.Tools -> {
                closeFragment()
            }

            OpenType.Reader -> when (menuType) {
                MenuType.VIEW_TYPE -> closeFragment()
                MenuType.EDIT_TYPE -> {
                    enterViewMode()
                    if (saveRequired) {
                        presenter?.let { pt ->
                            // 计算当前显示的页码
                            val currentDisplayPage = presenter?.editPageAdapter?.getCurrentDisplayPage() ?: 0
                            val topVisiblePosition = binding?.pageList?.findFirstVisibleItemPosition2() ?: 0
                            val bottomVisiblePosition = presenter?.editPageAdapter?.getBottomVisiblePosition() ?: 0
                            pt.loadDocument(
                                documentId = documentId,
                                filePath = filePath,
                                currentDisplayPage = currentDisplayPage,
                                uriString = documentUri,
                                source = source,
                                callbackTopVisiblePosition = topVisiblePosition,
                                callbackBottomVisiblePosition = bottomVisiblePosition
                            )
                        }
                        // Both flags are cleared only on this reload path.
                        saveRequired = false
                        reopenOnClose = false
                    }
                }
            }
        }
    }

    /**
     * With onlySave, a successful save only runs onSaveCallback, with no toast, dialog or mode
     * change. Otherwise Reader shows a toast, returns to view mode and asks the host to verify
     * documentUri again. Tools shows a result dialog instead.
     */
    fun savePdf(
        onlySave: Boolean = false,
        onSaveCallback: (() -> Unit)? = null,
    ) {
        presenter?.savePdf {
            when (it) {
                true -> {
                    if (onlySave) {
                        onSaveCallback?.invoke()
                    } else {
                        when (openType) {
                            OpenType.Reader -> {
                                ToastUtils.showShort(context, R.string.page_edit_success)
                                enterViewMode()
                                (activity as PdfReadersActivity?)?.verifyDocument(
                                    permission = true,
                                    path = documentUri,
                                    showPercent = false,
                                    contentEdit = false,
                                    isFirstInit = false
                                )
                            }

                            else -> {
                                // Whatever the user picks, dismissing the dialog closes the
                                // editor. When the dialog reports true, the saved file is first
                                // opened in the reader from filePath.
                                ReaderCommonDialog.createSimple(
                                    childFragmentManager,
                                    getString(R.string.page_edit_success),
                                    firstButtonText = getString(R.string.pdf_merge_sucess_neg),
                                    secondButtonText = getString(R.string.scan_i_know),
                                    callDismiss = {
                                        if (it) {
                                            PdfReadersActivity.openFromPath(
                                                requireContext(),
                                                filePath,
                                                RecentOpenType.LOCAL
                                            )
                                        }
                                        closeFragment()
                                    }
                                )
                            }
                        }
                    }
                }

                else -> {
                    // On failure, Reader shows a toast and Tools a dialog. saveRequired is left
                    // unchanged.
                    when (openType) {
                        OpenType.Reader -> ToastUtils.showShort(context, R.string.page_edit_fail)
                        else -> {
                            ReaderCommonDialog.createSimple(
                                childFragmentManager,
                                getString(R.string.page_edit_fail),
                                firstButtonText = getString(R.string.scan_i_know)
                            )
                        }
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        presenter?.closeDocument()
        super.onDestroy()
    }

    /**
     * Set from outside when the page set changes. It decides whether Done saves.
     */
    fun setSaveRequired(flag: Boolean) {
        saveRequired = flag
    }


    /**
     * Applies only in Reader mode; presenter page callbacks are ignored for Tools.
     */
    private fun scrollToPage(page: Int) {
        if (openType == OpenType.Reader) {
            binding?.pageList?.scrollToPosition(page)
        }
    }

    /**
     * View mode shows a fixed title. Edit mode builds head text, then the count, then item text,
     * then "selected". It uses the singular strings for 0 or 1 and the plural strings for 2 or
     * more; for example, 3 selected pages take the plural pair. The function bar is shown only
     * when the count is non-zero. With a null selectedMap, nothing in edit mode changes.
     */
    private fun updateTitle() {
        binding?.apply {
            if (menuType == MenuType.VIEW_TYPE) {
                pageCountText.text = getString(R.string.edit_page_title)
            } else {
                adapter?.selectedMap?.let {
                    val size = it.size
                    pageCountText.text = if (size <= 1) {
                        getString(R.string.pdf_common_selected_head) + "$size" + getString(R.string.pdf_common_selected_item) + getString(R.string.pdf_common_selected)
                    } else {
                        getString(R.string.pdf_common_selected_heads) + "$size" + getString(R.string.pdf_common_selected_items) + getString(R.string.pdf_common_selected)
                    }
                    setFunctionBarVisible(size != 0)
                }
            }
        }
    }

    /**
     * Both null and false hide the bar.
     */
    private fun setFunctionBarVisible(visible: Boolean?) {
        if (visible == true) {
            binding?.idEditPageFunction?.let { it.animateVisibility(true) }
        } else {
            binding?.idEditPageFunction?.let { view ->
                view.animateVisibility(false)
            }
        }
    }

    /**
     * The width changes on rotation, so the column count is recomputed and the grid scrolls back
     * to its first visible item.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val firstVisiblePosition = binding?.pageList?.findFirstVisibleItemPosition2() ?: 0
        setupPageList(firstVisiblePosition)
    }

    /**
     * The span count is derived from the item width and spacing resources. Assigning the adapter
     * again and scrolling makes this usable for the first setup and for later configuration
     * changes.
     */
    private fun setupPageList(index: Int) {
        binding?.pageList?.apply {
            setGridSpanCount(
                R.dimen.page_grid_item_width,
                R.dimen.page_grid_spacing,
                includeEdge = true
            )
            adapter = this@EditPageFragment.adapter
            scrollToPosition(index)
        }
    }

    /**
     * Accessors for the host: the edit button view, the open mode and whether unsaved changes
     * exist.
     */
    fun getEditButton() = binding?.idEditPageEdit
    fun getOpenType() = openType
    fun getSaveRequired() = saveRequired

    // Shown only the first time the page editor is used
    private fun showHint() {
        // The first-use flag is checked once and set after the dialog is shown, so the hint
        // appears only once, however it is dismissed.
        if (FirstUseFlags.isFirstUse("is first used pdf edit page")) {
            val danageBinding =
                DialogScanProjectReviewHintBinding.inflate(LayoutInflater.from(activity))
            AlertDialog.Builder(requireActivity())
                .setView(danageBinding.root)
                .create().apply {
                    // The confirm button is coloured after show(), and only when an activity is
                    // attached.
                    show()
                    activity?.let {
                        danageBinding.idScanProjectReviewHintConfirm.setBackgroundColor(
                            ThemeUtils.getPrimaryColor(it)
                        )
                    }
                    val hintIcon = danageBinding.idScanProjectReviewHintIcon
                    // The illustration is loaded asynchronously with Coil into the dialog's icon
                    // view, with a crossfade and a placeholder until it is ready.
                    val imageLoader = hintIcon.context.imageLoader
                    val requestBuilder = ImageRequest.Builder(hintIcon.context)
                        .data(R.drawable.thumbnail_edit)
                        .target(hintIcon)
                    requestBuilder.crossfade(true)
                    requestBuilder.placeholder(ColorDrawable(-1))
                    requestBuilder.allowHardware(true)
                    imageLoader.enqueue(requestBuilder.build())
                    activity?.let { act ->
                        setViewsClickAlphaWithTrigger(
                            act,
                            block = {
                                when (it.id) {
                                    // Both close and confirm dismiss the dialog and store a
                                    // separate preference flag, scan_review_prompted, as true.
                                    R.id.id_scan_project_review_hint_close, R.id.id_scan_project_review_hint_confirm -> {
                                        dismiss()
                                        SharedPreferencesSava.getInstance().putBoolean(
                                            key = "scan_review_prompted",
                                            value = true
                                        )
                                    }
                                }
                            },
                            danageBinding.idScanProjectReviewHintConfirm,
                            danageBinding.idScanProjectReviewHintClose
                        )
                    }
                }
            FirstUseFlags.markUsed("is first used pdf edit page")
        }
    }
}
