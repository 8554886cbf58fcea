package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.edit.OnEditStatusChangeListener
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.databinding.ActivityPdfReadersBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import unnamed.KeyboardHeightWatcher
import unnamed.ThemeUtils
import unnamed.animateVisibility

/**
 * Binds an opened document to the reader. isFirstInit gates the one-time wiring of tabs, toolbar
 * and bars. The undo, edit and keyboard listeners below are added on every call.
 */
internal fun verifyDocument(
    activity: PdfReadersActivity,
    isFirstInit: Boolean,
    document: CPDFDocument,
    password: String
) {
    // An invalid presenter falls back to the last shown tab if it still holds a document.
    // Otherwise the reader finishes.
    if (activity.getLogicPresenter().isInvalid()) {
        if (PdfReadersActivity.getDocumentOf(activity, activity.getLastPageIndex()) != null) {
            activity.setPageIndex(activity.getLastPageIndex())
            PdfReadersActivity.selectPageOf(activity, activity.getPageIndex())
        } else {
            activity.finish()
        }
    } else {
        // With tabs on, the file is recorded as open, then the list is reloaded so it matches
        // stored order.
        if (ReaderPreferences.isTabsSwitch() && isFirstInit) {
            PdfOpenRecordBean.Companion.recordOpen(
                activity.getLogicPresenter().fileUri()?.toString(),
                activity.getLogicPresenter().fileName(),
                activity.getLogicPresenter().fileSource(),
                true,
                activity.getLogicPresenter().fileKey() ?: ""
            )
            val openRecords = PdfReadersActivity.getOpenRecordsOf(activity)
            openRecords.clear()
            openRecords.addAll(PdfOpenRecordBean.Companion.loadAllRecords())
        }
        // Exactly five records on first init releases the existing fragments before they are
        // re-bound below.
        if (PdfReadersActivity.getOpenRecordsOf(activity).size == 5 && isFirstInit) {
            PdfReadersActivity.releaseFragmentsOf(activity)
        }
        if (isFirstInit) {
            if (ReaderPreferences.isTabsSwitch()) {
                // Fragment i takes its file info from record i, so pager and record order must
                // match.
                PdfReadersActivity.getOpenRecordsOf(activity).forEachIndexed { i, bean ->
                    (PdfReadersActivity.getPagerAdapterOf(activity)?.getFragment(i) as ReaderFragment?)?.apply {
                        filePath = bean.uri
                        fileName = bean.canonicalPath
                        sourceType = bean.filesource
                    }
                }
            } else {
                val currentFragment = activity.getCurrentFragment()
                if (currentFragment != null) {
                    currentFragment.filePath = activity.getLogicPresenter().fileUri()?.toString()
                    currentFragment.fileName = activity.getLogicPresenter().fileName()
                    currentFragment.sourceType = activity.getLogicPresenter().fileSource()
                }
            }
        }
        // Only the fragment at the current index receives the document and password.
        val fragmentOf = PdfReadersActivity.getFragmentOf(activity, activity.getPageIndex())
        if (fragmentOf != null) {
            fragmentOf.document = document
            fragmentOf.fileKey = password
            fragmentOf.initPdfFragment()
        }
        activity.getToolsPresenter().attachDocument(document, false, activity.getLogicPresenter())
        activity.getBookmarkPresenter().bindDocument(document, activity.getLogicPresenter())
        activity.getContentEditorPresenter().reset()
        PdfReadersActivity.selectPageOf(activity, activity.getPageIndex())
        if (isFirstInit) {
            activity.getAnnotationPresenter().reset()
            val toolbar = (activity.getBinding() as ActivityPdfReadersBinding).toolbar
            toolbar.onAttach(activity, activity.getDrawerLayout())
            toolbar.setClickListener { index -> PdfReadersActivity.switchToPageOf(activity, index) }
            toolbar.setDeleteListener(ToolbarDeleteAction(activity, toolbar))
            (activity.getBinding() as ActivityPdfReadersBinding).drawerContent.setBackgroundColor(
                ThemeUtils.resolveBackgroundColor(activity)
            )
            val bottomBar = activity.getBottomBar()
            bottomBar.animateVisibility(true)
            bottomBar.bindActivity(activity)
            bottomBar.setIBottomBarAnnotationCallback(activity.getAnnotationPresenter())
            bottomBar.refresh()
            activity.getInkMenu().setIinkMenuCallback(activity.getAnnotationPresenter())
            // Without tabs, the tab strip is hidden and the pager is pinned to item 0.
            if (!ReaderPreferences.isTabsSwitch()) {
                (activity.getBinding() as ActivityPdfReadersBinding).toolbar.hideTabs()
                activity.getOperationPresenter().reset()
                (activity.getBinding() as ActivityPdfReadersBinding).viewPager.setCurrentItem(0)
                activity.getCurrentFragment()?.setDisplayPage()
            }
            activity.getPagePresenter().setActive(true)
        }
    }
    val undoManager = activity.getPdfView()?.undoManager
    if (undoManager != null) {
        // refreshUndoView takes canRedo first, then canUndo.
        undoManager.enable(true)
        (activity.getBinding() as ActivityPdfReadersBinding).toolbar.refreshUndoView(
            undoManager.canRedo(),
            undoManager.canUndo()
        )
        // Outside PDFEDIT mode, undo history drives the toolbar. In PDFEDIT mode, onUndoRedo below
        // drives it instead, so the two never both update.
        undoManager.addOnUndoHistoryChangeListener { manager, operation, type ->
            if (activity.getPdfView()?.getViewMode() != CPDFReaderView.ViewMode.PDFEDIT) {
                (activity.getBinding() as ActivityPdfReadersBinding).toolbar.enableRegretTitle(manager.canRedo() or manager.canUndo())
                (activity.getBinding() as ActivityPdfReadersBinding).toolbar.refreshUndoView(manager.canRedo(), manager.canUndo())
            }
        }
    }
    activity.getPdfView()?.editManager?.addEditStatusChangeListener(object : OnEditStatusChangeListener {
        override fun onBegin(sessionId: Int) {
            activity.getBottomBar().syncEditSelection()
        }

        override fun onExit() {
        }

        override fun onUndoRedo(sessionId: Int, canUndo: Boolean, canRedo: Boolean) {
            if (activity.getPdfView()?.getViewMode() == CPDFReaderView.ViewMode.PDFEDIT) {
                val binding = activity.getBinding() as ActivityPdfReadersBinding
                binding.toolbar.enableRegretTitle(canUndo or canRedo)
                binding.toolbar.refreshUndoView(canRedo, canUndo)
            }
        }
    })
    KeyboardHeightWatcher.register(activity, object : KeyboardHeightWatcher.Listener {
        override fun onKeyboardClose(height: Int) {
        }

        // The reading view is offset by the keyboard height only in PDFEDIT mode. Exceptions from
        // the offset are caught.
        override fun onKeyboardOpen(height: Int) {
            if (activity.getPdfView()?.getViewMode() == CPDFReaderView.ViewMode.PDFEDIT) {
                try {
                    activity.getPdfView()?.setReadViewOffsetY(height)
                } catch (e: Exception) {
                }
            }
        }
    })
    // Configuration is applied once, after the first document and its listeners are bound.
    if (isFirstInit) {
        PdfReadersActivity.runApplyPdfConfiguration(activity)
    }
}
