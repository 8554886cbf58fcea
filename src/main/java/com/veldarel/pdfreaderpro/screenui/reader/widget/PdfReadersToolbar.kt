package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutReadersToolsbarBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.home.view.popupwindow.NewFeaturesTipPopupWindow
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ReadersTitleLIstAdapter
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReadersRightMenuFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.dpToPx
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.loginOrUpgrade
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AnimationUtils
import unnamed.ButtonTags
import unnamed.EventBusHelper
import unnamed.ThemeUtils
import unnamed.FirstUseRecorder as FirstUseTracker
class PdfReadersToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Reading .value inflates the binding while the view is constructed, not on first use.
     */
    val bindingValue: LayoutReadersToolsbarBinding =
        viewGroupBindingLazy(LayoutReadersToolsbarBinding::inflate).value

    private var activity: PdfReadersActivity? = null
    private var drawerLayout: DrawerLayout? = null
    var clickListener: ((position: Int) -> Unit)? = null
    var deleteListener: ((position: Int) -> Unit)? = null

    private val normalTitleColor = context.getColorCompat(R.color.bar_check_fail_text)
    private val limitTitleColor = context.getColorCompat(R.color.color_5CDD6F)

    // Index of the currently selected document
    private var selectedIndex = 0

    private val titleAdapter: ReadersTitleLIstAdapter by lazy {
        ReadersTitleLIstAdapter(context, { pos ->
            onClick(pos)
        }, { position ->
            onTitleDelete(position)
        })
    }

    private var functionPopShowing = false

    private fun setupPromoText() {
        val builder = SpannableStringBuilder().apply {
            val fullText = context.getString(R.string.bririzo_prompt)
            val startIndex = fullText.indexOf("BririZo")
            val endIndex = startIndex + "BririZo".length
            append(context.getString(R.string.bririzo_prompt))
            setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    IntentHelper.openUrl(
                        context,
                        "https://www.compdf.com?utm_source=androidapp&utm_medium=pdfandroid&utm_campaign=bririzo-promp"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.color_00A3FF)
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let {
            // SpannedString takes an immutable copy of the builder's text and spans before it is
            // assigned to the footer.
            SpannedString(it)
        }
        bindingValue.footerTextView.apply {
            text = builder
        }
    }

    private fun showNewFeaturesTips() {
        this.activity?.lifecycleScope?.launch {
            try {
                // functionPopShowing acts as a one-shot guard: it is set by showFunctionPop(true)
                // and cleared here, so the tips popup appears at most once for each time the
                // bubble is shown.
                if (!functionPopShowing) return@launch
                functionPopShowing = false
                val anchorView = bindingValue.idReadersContentEditor
                val popupWindow = NewFeaturesTipPopupWindow(context, anchorView)
                // The popup is anchored under the content-editor button and shifted 12dp to the
                // left.
                popupWindow.showAsDropDown(anchorView, -dpToPx(12), 0)
                this@PdfReadersToolbar.activity?.let { popupWindow.setBackgroundAlpha(it, 0.95f) }
            } catch (e: Exception) {
            }
        }
    }

    private fun changeReadersTitleState(isShow: Boolean) {
        bindingValue.apply {
            if (isShow) {
                // On show, the close-all button and the blank overlay appear only after the
                // fade-in finishes. On hide, close-all goes at once and the overlay stays until
                // the fade-out ends.
                AnimationUtils.fadeIn(idReadersTitleList, 300) {
                    idReadersCloseAll.visibility = View.VISIBLE
                    idReadersTitleListBlank.visibility = View.VISIBLE
                }
            } else {
                idReadersCloseAll.visibility = View.GONE
                AnimationUtils.fadeOut(idReadersTitleList, 300) {
                    idReadersTitleListBlank.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the drawer at the END edge is considered.
     */
    fun isDrawerOpen() = drawerLayout?.isDrawerOpen(GravityCompat.END) == true

    // Handles a click on a document list item
    private fun onClick(index: Int) {
        // Ignores clicks whose index no longer exists in the adapter, for example after the list
        // was refilled.
        val bean = titleAdapter.items.getOrNull(index) ?: return

        if (bean.isValid) {
            changeReadersTitleState(false)
            this.selectedIndex = index

            // Let the listener switch the document
            clickListener?.invoke(index)
        } else {
            activity?.let { mActivity ->
                ReaderCommonDialog.createSimple(
                    mActivity.supportFragmentManager,
                    mActivity.getString(R.string.file_damaged),
                    mActivity.getString(R.string.file_damaged_message),
                    mActivity.getString(R.string.ok),
                    callback = { confirmed ->
                        if (confirmed) {
                            // The record is removed from storage before onTitleDelete, because
                            // refreshToolbar reloads the list from the stored records and would
                            // otherwise show the damaged entry again.
                            PdfOpenRecordBean.deleteRecord(bean)
                            onTitleDelete(index)
                        }
                    }
                )
            }
        }
    }

    // Handles removal of a document from the list
    private fun onTitleDelete(position: Int) {
        // Adjust the selected index based on the deleted item's position
        when {
            // Keeps selectedIndex pointing at the same document after a removal. For example, with
            // selection 3, deleting 1 gives 2 and deleting 5 leaves 3. Deleting the selected item
            // itself falls back to 0.
            selectedIndex == position -> selectedIndex = 0
            selectedIndex > position -> selectedIndex--
        }
        deleteListener?.invoke((position))
        refreshToolbar()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshToolbar() {
        setupPromoText()
        bindingValue.apply {
            if (ReaderPreferences.isTabsSwitch()) {
                val recentList = PdfOpenRecordBean.loadAllRecords()
                titleAdapter.run {
                    // The adapter's own list is cleared and refilled in place, and the whole list
                    // is redrawn with notifyDataSetChanged, which is why that lint warning is
                    // suppressed.
                    val data = items
                    data.clear()
                    data.addAll(recentList)
                    notifyDataSetChanged()
                }

                // With only one document, hide the tab views
                if (recentList.size == 1) {
                    // Hide the title bar
                    idReadersTitle.isVisible = false
                    // With a single document the tab list is hidden completely, and setSignalTitle
                    // shows the file name in the caption instead.
                    idReadersCloseAll.isVisible = false
                    idReadersTitleListBlank.isVisible = false
                    idReadersTitleList.isVisible = false // Hide recyclerView

                    setSignalTitle()
                } else {
                    // Multiple documents, display normally
                    captionTextView.isVisible = false
                    idReadersTitle.isVisible = true

                    // If current selectedIndex is beyond document list range,
                    // select the last document
                    if (selectedIndex >= recentList.size) {
                        // Clamps the selection to the last tab, so with 2 records a selectedIndex
                        // of 4 becomes 1. On an empty list this gives -1, getOrNull then yields
                        // null and the name shown is empty.
                        selectedIndex = recentList.size - 1
                    }

                    // Update currently selected document path
                    val currentRecord = recentList.getOrNull((selectedIndex))
                    val currentFileName = currentRecord?.getFileName(context) ?: ""
                    activity?.setCurrentPath(currentFileName)
                    tvFileName.text = currentFileName

                    // Update document count display
                    idReadersTitleNumber.run {
                        val documentCountColor =
                            if (recentList.size == 5) limitTitleColor else normalTitleColor
                        setTextColor(documentCountColor)
                        val sizeText = recentList.size.toString()
                        text = sizeText
                    }
                }
            } else {
                idReadersTitle.isVisible = false
            }

            // The dot is only ever shown here and never hidden. It stays visible while the
            // content-editor button has not been clicked for the first time.
            if (!SpUtils.getInstance().isFirstClickContentEditorBtn()) {
                idFirstCircle.isVisible = true
            }
        }
    }

    private fun openBookmarkDrawer() {
        drawerLayout?.openDrawer(GravityCompat.END)
        // Post the bookmark event for the current page
        EventBusHelper.post("Bookmark object for the current page", "")
    }

    fun setSignalTitle() {
        val binding = bindingValue
        val activity = activity
        // A null activity or presenter counts as not editable, which dims the edit icon to 0.6.
        // The icon stays clickable, and its click handler checks again.
        val editable = activity?.logicPresenter?.checkEditable(activity.currentDocument, false)
            ?: false
        binding.idReadersEditIv.alpha = if (editable) 1.0f else 0.6f

        binding.captionTextView.run {
            val currentFileName = activity?.logicPresenter?.getFileName() ?: ""
            activity?.setCurrentPath(currentFileName)
            text = currentFileName
            isVisible = true
            // The caption starts blinking 3000 ms after it is shown.
            postDelayed({ AnimationUtils.animateBlink(this) }, 3000L)
        }
    }

    fun showFunctionPop(show: Boolean) {
        bindingValue.apply {
            if (show) {
                // Continues only while this key is unused. The same key is recorded as used both
                // right away and again when the bubble is dismissed.
                if (!FirstUseTracker.isFirstUse("is show reader sidebar function dialog")) return
                functionPopShowing = true

                idReadersTitleListBlank.isVisible = true

                val bubbleDialogBinding = layoutBubbleDialog
                val popView = bubbleDialogBinding.root
                AnimationUtils.animateVisibility(popView, true)
                bubbleDialogBinding.clickView.clickAlphaWithTriggerDuration {
                    idReadersTitleListBlank.isVisible = false
                    AnimationUtils.animateVisibility(popView, false)
                    FirstUseTracker.markUsed("is show reader sidebar function dialog")
                    showNewFeaturesTips()
                }
                FirstUseTracker.markUsed("is show reader sidebar function dialog")
            } else {
                idReadersTitleListBlank.isVisible = false
                layoutBubbleDialog.root.apply {
                    AnimationUtils.animateVisibility(this, false)
                }
            }
        }
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.END)
    }

    fun enableRegretTitle(enable: Boolean) {
        // Work is dispatched to the main thread, so this can be called from any thread. A disabled
        // button is drawn at 0.3 alpha.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            val regretImageView = bindingValue.idReadersRegretIv
            regretImageView.isEnabled = enable
            regretImageView.alpha = if (enable) 1.0f else 0.3f
        }
    }

    fun hideRegretView() {
        AnimationUtils.animateVisibility(bindingValue.ivUndo, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindingValue.apply {
            rootLayout.setBackgroundColor(ThemeUtils.getThemeColor(context))
            idReadersTitleList.layoutManager = LinearLayoutManager(idReadersTitleList.context)
            idReadersTitleList.adapter = titleAdapter

            val views = arrayOf(
                idReadersContentEditor, ivBack, idReadersEditIv,
                ivOutline, idReadersSearchIv, idReadersRegretIv, ivSetting
            )
            views.forEach { ThemeUtils.applyTheme(it) }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // isForceDarkAllowed exists only from Android Q onward. It keeps the bubble from
                // being recolored by forced dark mode.
                layoutBubbleDialog.root.isForceDarkAllowed = false
            }
            // isRegret true means redo and false means undo. In PDFEDIT mode the edit manager is
            // used, otherwise the reader's undoManager. Each action runs only if the matching
            // can-check passes, and exceptions are swallowed.
            ivUndo.onClickRegretListener = { isRegret ->
                activity?.pdfView?.run {
                    try {
                        if (viewMode == CPDFReaderView.ViewMode.PDFEDIT) {
                            if (isRegret) {
                                if (editManager.canRedo()) {
                                    onEditRedo()
                                }
                            } else {
                                if (editManager.canUndo()) {
                                    onEditUndo()
                                }
                            }
                        } else {
                            // Without an undoManager the click does nothing.
                            val undoProvider = undoManager ?: return@run
                            if (isRegret) {
                                if (undoProvider.canRedo()) {
                                    undoProvider.redo()
                                }
                            } else {
                                if (undoProvider.canUndo()) {
                                    undoProvider.undo()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            context.setViewsClickAlphaWithTrigger({ view ->
                when (view) {
                    // Handle document list and tab interactions
                    idReadersTitleNumber -> {
                        AnimationUtils.animateVisibility(ivUndo, false)
                        changeReadersTitleState(true)
                    }

                    idReadersCloseAll -> {
                        // Every open record is deleted from storage, then the adapter list is
                        // emptied and the activity is left. No redraw is requested because the
                        // screen is closing.
                        val records = titleAdapter.items
                        for (record in records) {
                            PdfOpenRecordBean.deleteRecord(record)
                        }
                        records.clear()
                        activity?.onBackPressed()
                    }

                    ivBack -> {
                        activity?.onBackPressed()
                    }

                    idReadersSearchIv -> {
                        activity?.switchFragment(PdfReadersActivity.FragmentType.Search)
                    }

                    ivOutline -> {
                        activity?.switchFragment(PdfReadersActivity.FragmentType.AOB)
                    }

                    idReadersEditIv -> {
                        activity?.let { mActivity ->
                            if (mActivity.logicPresenter.checkEditable(mActivity.currentDocument)) {
                                mActivity.switchFragment(PdfReadersActivity.FragmentType.EditPage)
                            } else {
                                idReadersEditIv.alpha = 0.6f // Set alpha only when permission fails
                            }
                        }
                    }

                    idReadersRegretIv -> {
                        // Toggles the undo/redo panel. The coroutines below refresh its buttons
                        // only when the panel ended up visible.
                        AnimationUtils.animateVisibility(
                            ivUndo,
                            ivUndo.visibility != View.VISIBLE
                        )

                        activity?.pdfView?.let { readerView ->
                            activity?.let { activity ->
                                if (readerView.viewMode == CPDFReaderView.ViewMode.PDFEDIT) {
                                    activity.lifecycleScope.launch(Dispatchers.Main) {
                                        val canUndo = readerView.editManager.canUndo()
                                        val isCanRedo = readerView.editManager.canRedo()
                                        if (ivUndo.visibility == View.VISIBLE) {
                                            ivUndo.setButtonsEnabled(isCanRedo, canUndo)
                                        }
                                    }
                                } else {
                                    val manager = readerView.undoManager ?: return@let
                                    activity.lifecycleScope.launch(Dispatchers.Main) {
                                        if (ivUndo.visibility == View.VISIBLE) {
                                            ivUndo.setButtonsEnabled(
                                                manager.canRedo(),
                                                manager.canUndo()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    ivSetting -> {
                        if (!isDrawerOpen()) {
                            openBookmarkDrawer()
                        }
                    }

                    idReadersContentEditor -> {
                        FirebaseEventUtils.getLazyInstance()
                            .logEventFromArray(ButtonTags.topToolbarEditPdf)

                        // Accounts with the pack paid toggle text and image editing directly. All
                        // others are sent to the login or upgrade flow with the two listed plans.
                        if (SpUtils.getInstance().isAllAccessPackPaid()) {
                            activity?.let {
                                it.contentEditorPresenter.setEditMode(
                                    !it.contentEditorPresenter.isEditMode2(),
                                    PDFEditType.LoadTextImage
                                )
                            }
                        } else {
                            this@PdfReadersToolbar.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                context.loginOrUpgrade(
                                    UpgradeDifferentActivity.FromType.BuyNow,
                                    arrayOf(
                                        ProductIds.advancedAnnualPlan,
                                        ProductIds.allAccessPackMonthly2024
                                    ),
                                    "",
                                    UpgradeAnalData(UpgradeFromType.contentEditor, "")
                                )
                            }
                        }
                    }
                }
                // Runs after every click on the views listed below, so any focused annotation is
                // released whichever button was pressed.
                activity?.clearAnnotFocus()
            }, *arrayOf(
                idReadersContentEditor,
                idReadersTitleNumber,
                idReadersCloseAll,
                ivBack,
                idReadersEditIv,
                ivOutline,
                idReadersSearchIv,
                idReadersRegretIv,
                ivSetting
            ))
            // Tapping the overlay, toolbar or title closes the tab list and the bubble.
            // showNewFeaturesTips then shows its popup only if a bubble had been pending.
            context.setViewsClickWithTrigger<View>({
                changeReadersTitleState(false)
                showFunctionPop(false)
                showNewFeaturesTips()
            }, *arrayOf(
                idReadersTitleListBlank, toolbar, idReadersTitle
            ))
        }
    }

    /** The name the reader activity uses for [isShowToolbar]. */
    fun setToolbarVisible(visible: Boolean) = isShowToolbar(visible)

    // Shows or hides the toolbar
    fun isShowToolbar(show: Boolean) {
        bindingValue.apply {
            val records = PdfOpenRecordBean.loadAllRecords()

            // The undo/redo panel is always hidden along with the toolbar.
            if (!show) AnimationUtils.animateVisibility(ivUndo, false)

            if (show) {
                AnimationUtils.slideIn(divider)
            } else {
                AnimationUtils.slideOut(divider)
            }

            // The title row slides with the toolbar whenever tabs are on and the record count is
            // not 1, which includes an empty list.
            if (ReaderPreferences.isTabsSwitch() && records.size != 1) {
                // With several documents, also toggle the title bar
                if (show) {
                    // When showing, the title appears after the slide-in. When hiding, it is
                    // hidden before the slide-out begins.
                    AnimationUtils.slideIn(toolbar) {
                        idReadersTitle.isVisible = true
                    }
                } else {
                    idReadersTitle.isVisible = false
                    AnimationUtils.slideOut(toolbar)
                }
            } else {
                if (show) {
                    AnimationUtils.slideIn(toolbar)
                } else {
                    AnimationUtils.slideOut(toolbar)
                }
            }
        }
    }

    fun onAttach(readersActivity_: PdfReadersActivity, drawerLayout: DrawerLayout?) {
        // activity must be set before refreshToolbar, because refreshToolbar writes currentPath
        // and the edit-icon state through it.
        this.activity = readersActivity_
        this.drawerLayout = drawerLayout

        // LinkMovementMethod is what routes touches to the ClickableSpan in the footer. Without it
        // the promo link would not respond.
        bindingValue.footerTextView.movementMethod = LinkMovementMethod()

        refreshToolbar()

        activity?.let {
            bindingValue.apply {
                it.lifecycleScope.launch(Dispatchers.Main) {
                    idReadersEditIv.alpha =
                        if (it.logicPresenter.checkEditable(it.currentDocument, false)) {
                            1.0f
                        } else {
                            0.6f
                        }

                    it.fragmentManagerPresenter.showRightMenu(ReadersRightMenuFragment::class.java.simpleName)

                    refreshUndoState()
                }
            }
        }
    }

    /**
     * Returns true only when it closed the end drawer, meaning the back press was consumed.
     */
    fun handleBackPress(): Boolean {
        if (isDrawerOpen()) {
            closeDrawer()
            return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(selectedIndex: Int) {
        val itemCount = titleAdapter.items.size
        // With a single tab, the caption layout from setSignalTitle is used instead of the list.
        if (itemCount == 1) {
            setSignalTitle()
        } else {
            bindingValue.apply {
                titleAdapter.selectedPosition = selectedIndex
                titleAdapter.notifyDataSetChanged()

                // Update selected document path
                val currentRecord = titleAdapter.items.getOrNull(selectedIndex)
                val currentFileName = currentRecord?.getFileName(context) ?: ""
                activity?.setCurrentPath(currentFileName)
                tvFileName.text = currentFileName
                activity?.let { activity ->
                    idReadersEditIv.alpha =
                        if (activity.logicPresenter.checkEditable(
                                activity.currentDocument,
                                false
                            )
                        ) {
                            1.0f
                        } else {
                            0.6f
                        }
                }
            }
        }
    }

    // Method to update undo/redo button state
    fun refreshUndoState() {
        activity?.pdfView?.run {
            if (viewMode == CPDFReaderView.ViewMode.PDFEDIT) {
                val originEditManager = editManager ?: return@run
                val isCanRedo = originEditManager.canRedo()
                val canUndo = originEditManager.canUndo()
                // The toolbar undo button is enabled when either redo or undo is available.
                enableRegretTitle(isCanRedo or canUndo)
            } else {
                val undoManager = undoManager ?: return@run
                val isCanRedo = undoManager.canRedo()
                val canUndo = undoManager.canUndo()
                enableRegretTitle(isCanRedo or canUndo)
            }
        }
    }

    fun refreshUndoView(isCanRedo: Boolean, isCanUndo: Boolean) {
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            bindingValue.ivUndo.setButtonsEnabled(isCanRedo, isCanUndo)
        }
    }

    /**
     * Clear the content editor button's selection state
     */
    fun clearSelection() {
        bindingValue.idReadersContentEditor.isSelected = false
    }

    // The names the reader screen and its presenters call these by.
    fun updateRedoUndo(canRedo: Boolean, canUndo: Boolean) = refreshUndoView(canRedo, canUndo)

    fun setEditHistoryEnabled(enable: Boolean) = enableRegretTitle(enable)

    fun exitEditState() = clearSelection()

    fun refreshState() = refreshUndoState()

    fun refreshLayout() = refreshToolbar()
}
