/*
 * Runs the reader's content-editing mode. It switches the reader view between PDFEDIT and ANNOT or
 * VIEW, keeps the toolbar and bottom bar in step, and opens a style dialog for the selected text
 * or image area. onViewReady starts with editing off and subscribes to area-selection changes,
 * which feed selectAreaType and the bottom bar's property control. Around a save, onSaveStarted
 * records the load type and ends the session, and onSaveFinished begins editing again with that
 * type. reset clears the record so a newly bound document restores nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bririzo.tools.common.utils.CLog
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleDialogFragment
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleType
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleUIParams
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager.CStyleManager
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnimationUtils

class PdfReadersContentEditorPresenter(pdfReadersActivity: PdfReadersActivity) :
	CommonPdfLifecycleImp(pdfReadersActivity) {

    override val activity = pdfReadersActivity

    /**
     * Ordinal recorded by saveEditStateAndExit; restoreEditState acts only when it is above
     * LoadNone.
     */
    private var savedEditType = PDFEditType.LoadNone.ordinal

    /**
     * The kind of edit area selected (0 none, 1 text, 2 image), as the reader view last reported.
     */
    private var selectAreaType = 0

	// ========== 公共方法 ==========

    fun tryExitEditMode(): Boolean {
        // Returns false after leaving edit mode and true when no edit session was open.
        return if (isEditMode2()) {
            setEditMode(false, PDFEditType.LoadNone)
            false
        } else {
            true
        }
    }

    /**
     * 恢复编辑状态
     */
    fun restoreEditState() {
        activity.pdfView?.apply {
            // Restores only while the view is still in PDFEDIT and a type was recorded, so after
            // reset nothing happens.
            if (viewMode == CPDFReaderView.ViewMode.PDFEDIT && savedEditType > PDFEditType.LoadNone.ordinal) {
                editManager?.let { editor ->
                    if (!editor.isEditMode) {
                        CLog.e("内容编辑", "恢复编辑状态")
                        editor.beginEdit(savedEditType)
                    }
                }
            }
        }
    }

    /**
     * 保存编辑状态并退出编辑模式
     */
    fun saveEditStateAndExit() {
        activity.pdfView?.apply {
            // loadType is recorded even when no session is open, and only an open session is
            // ended.
            savedEditType = loadType
            if (editManager.isEditMode) {
                CLog.e("内容编辑", "保存编辑状态并退出")
                editManager.endEdit()
            }
        }
    }

    /**
     * 调整属性
     */
	 fun showStyleDialog() {
        activity.pdfView?.apply {
            // 1: 文本区域，2: 图片区域
            val type = when (selectAreaType) {
                1 -> CStyleType.EDIT_TEXT
                2 -> CStyleType.EDIT_IMAGE
                else -> CStyleType.UNKNOWN
            }
            if (type != CStyleType.UNKNOWN) {
                // The context-menu listener is cast to PdfReadersMenuHelper, which supplies the
                // edit selection and page view the style manager reads and changes; without a
                // reader view the dialog is skipped.
                val helper = contextMenuShowListener as PdfReadersMenuHelper
                helper.readerView ?: return
                val styleManager = CStyleManager(helper.editSelection, helper.pageView)
                val styleData = styleManager.getStyle(type)
                val fragment = CStyleDialogFragment.newInstance(styleData)
                // Connects the manager to the fragment so style changes made in the dialog reach
                // the selection.
                styleManager.setAnnotStyleFragmentListener(fragment)
                val uiParams = CStyleUIParams.defaultStyle(context, type)
                uiParams.showToolbar = false
                uiParams.dimAmount = 0.05f
                fragment.setStyleUiConfig(uiParams)
                styleManager.setDialogHeightCallback(fragment, this)
                fragment.show(activity.supportFragmentManager, "textPropertyDialogFragment")
                // The context menu is dismissed only after the dialog is shown.
                helper.dismissContextMenu()
            }
        }
    }

	override fun onViewReady() {
        super.onViewReady()
        // The reader always opens outside edit mode; this also picks ANNOT or VIEW from the
        // document's editability.
        setEditMode(isEditMode = false, pageEditType = PDFEditType.LoadNone)
        activity.pdfView?.apply {
            setSelectEditAreaChangeListener(::onEditAreaChanged)
        }
    }

    private fun onEditAreaChanged(editArea: Int) {
        selectAreaType = editArea
        // Area 0 means nothing is selected and disables the property control; any other value
        // enables it.
        val editMode = editArea != 0
        activity.bottomBar.setProperEnabled(editMode)
    }

	fun setEditType(pageEditType: PDFEditType) {
        activity.pdfView?.apply {
            // Needs an edit manager; it is enabled first when no session is open, and the context
            // menu is closed before the type changes.
            if (editManager == null) return
            editManager?.apply {
                if (!isEditMode) enable()
                contextMenuShowListener?.dismissContextMenu()
                changeEditType(pageEditType.ordinal)
            }
        }
    }

    fun setEditMode(isEditMode: Boolean, pageEditType: PDFEditType) {
        // Entering edit mode requires checkEditable to pass; on failure nothing else changes, not
        // even the bottom bar.
        if (isEditMode && !activity.logicPresenter.checkEditable(activity.currentDocument, true)) {
            return
        }

        activity.binding.bottomBar.animateVisibility(isEditMode)
        val bindingValue = activity.binding.toolbar.bindingValue
        bindingValue.idReadersContentEditor.isSelected = isEditMode
        if (bindingValue.idReadersContentEditor.isSelected) {
            // The tip shows for 2 seconds inside lifecycleScope, so the coroutine ends with the
            // activity.
            activity.lifecycleScope.launch {
                // 短暂显示内容编辑提示
                AnimationUtils.toggleVisibility(bindingValue.llEditBririzoTips, true)
                delay(2000) // 延迟 2 秒
                AnimationUtils.toggleVisibility(bindingValue.llEditBririzoTips, false)
            }
        }

        if (isEditMode) {
            activity.annotationPresenter.setViewMode(CPDFReaderView.ViewMode.PDFEDIT)
            // Records the first use and hides the first-use indicator.
            SpUtils.getInstance().setFirstClickContentEditorBtn(true)
            activity.toolbar.bindingValue.idFirstCircle.apply {
                visibility = View.GONE
            }
        } else {
            // This local shadows the parameter only in this branch: an editable document falls
            // back to ANNOT, any other to VIEW.
            val isEditMode = activity.logicPresenter.checkEditable(activity.currentDocument, false)
            activity.annotationPresenter.setViewMode(if (isEditMode) CPDFReaderView.ViewMode.ANNOT else CPDFReaderView.ViewMode.VIEW)
            activity.binding.toolbar.clearSelection()
            activity.binding.bottomBar.resetEditSelection()
        }
        activity.toolbar.refreshUndoState()
        activity.toolbar.requestLayout()
        activity.pdfView?.apply {
            editManager?.apply {
                // This isEditMode is the parameter, while this.isEditMode is the manager's flag.
                // Entering selects the edit type; leaving ends any open session.
                if (isEditMode) {
                    this@PdfReadersContentEditorPresenter.setEditType(pageEditType)
                } else {
                    if (this.isEditMode) endEdit()
                }
            }
        }
    }

    fun isEditMode2(): Boolean {
        // Returns false when there is no reader view.
        return activity.pdfView?.run { editManager.isEditMode } ?: false
    }

    /**
     * A newly bound document starts with no edit state to restore.
     */
    fun reset() {
        savedEditType = PDFEditType.LoadNone.ordinal
    }

    /**
     * Saving needs the edit session closed: it is recorded and ended here and restored by
     * onSaveFinished.
     */
    fun onSaveStarted() {
        saveEditStateAndExit()
    }

    fun onSaveFinished() {
        restoreEditState()
    }

    /**
     * Drops the search results the reader view holds.
     */
    fun clearSearch() {
        activity.pdfView?.textSearcher?.cancelSearch()
    }
}
