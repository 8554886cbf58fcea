/*
 * Connects a newly opened document to the reader activity and its presenters. If the logic
 * presenter reports the document as not open, it goes back to the last page if that page still
 * holds a document, and otherwise finishes the activity. If the document is open, it gives the
 * file details to the fragments, then gives the document and password to the fragment at the
 * current page index and attaches the presenters. On the first init only, it also sets up the
 * toolbar, drawer, bottom bar and ink menu. In both branches it then hooks up undo/redo,
 * edit-session and keyboard listeners, and on the first init it applies the PDF configuration
 * last.
 */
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
import unnamed.AnimationUtils

internal fun verifyDocument(
    activity: PdfReadersActivity,
    isFirstInit: Boolean,
    document: CPDFDocument,
    password: String
) {
    if (activity.logicPresenter.documentNotOpen) {
        // Falls back to the last viewed page when it still has a document; with none there,
        // nothing is left to show, so the activity closes.
        if (activity.getDocumentAt(activity.getLastPageIndex()) != null) {
            activity.setPageIndex(activity.getLastPageIndex())
            activity.selectPage(activity.getPageIndex())
        } else {
            activity.finish()
        }
    } else {
        // In tab mode, the first init records this open and then rebuilds openRecords from the
        // stored list, so the loop below can match record i to pager fragment i.
        if (ReaderPreferences.isTabsSwitch() && isFirstInit) {
            PdfOpenRecordBean.Companion.recordOpen(
                activity.logicPresenter.fileUri?.toString(),
                activity.logicPresenter.filePath,
                activity.logicPresenter.fileSource,
                true,
                activity.logicPresenter.getFileName() ?: ""
            )
            val openRecords = activity.openRecords
            openRecords.clear()
            openRecords.addAll(PdfOpenRecordBean.Companion.loadAllRecords())
        }
        // Only a count of exactly five triggers releaseFragments; four or six records do not.
        if (activity.openRecords.size == 5 && isFirstInit) {
            activity.releaseFragments()
        }
        if (isFirstInit) {
            if (ReaderPreferences.isTabsSwitch()) {
                // Record i sends its uri, canonicalPath and filesource to pager fragment i; the
                // safe call skips positions that have no fragment yet.
                activity.openRecords.forEachIndexed { i, bean ->
                    (activity.pagerAdapter?.getFragment(i) as ReaderFragment?)?.apply {
                        setFilePath(bean.uri)
                        setFileName(bean.canonicalPath)
                        setSourceType(bean.filesource)
                    }
                }
            } else {
                // Without tabs there is a single fragment, and it takes its file details straight
                // from the logic presenter.
                val currentFragment = activity.getCurrentFragment()
                if (currentFragment != null) {
                    currentFragment.setFilePath(activity.logicPresenter.fileUri?.toString())
                    currentFragment.setFileName(activity.logicPresenter.filePath)
                    currentFragment.setSourceType(activity.logicPresenter.fileSource)
                }
            }
        }
        // Only the fragment at the current page index receives the document and key, and
        // initPdfFragment runs after both are set.
        val fragmentOf = activity.getFragmentAt(activity.getPageIndex())
        if (fragmentOf != null) {
            fragmentOf.setDocument(document)
            fragmentOf.setFileKey(password)
            fragmentOf.initPdfFragment()
        }
        activity.toolsPresenter.openDocumentQuietly(document, false, activity.logicPresenter)
        activity.bookmarkPresenter.attach(document, activity.logicPresenter)
        activity.contentEditorPresenter.reset()
        activity.selectPage(activity.getPageIndex())
        if (isFirstInit) {
            activity.annotationPresenter.exitAnnotationMode()
            // One-time wiring: toolbar taps switch pages, and tab deletions go to
            // ToolbarDeleteAction.
            val toolbar = activity.binding.toolbar
            toolbar.onAttach(activity, activity.getDrawerLayout())
            toolbar.clickListener = { index -> activity.switchToPage(index) }
            toolbar.deleteListener = ToolbarDeleteAction(activity, toolbar)
            activity.binding.drawerContent.setBackgroundColor(
                ThemeUtils.resolveBackgroundColor(activity)
            )
            val bottomBar = activity.bottomBar
            AnimationUtils.animateVisibility(bottomBar, true)
            bottomBar.setReaderActivity(activity)
            bottomBar.setIBottomBarAnnotationCallback(activity.annotationPresenter)
            bottomBar.refreshAdapter()
            activity.getInkMenu().iinkMenuCallback = activity.annotationPresenter
            // In single-document mode the pager is reset to its first item before the current
            // fragment shows its page.
            if (!ReaderPreferences.isTabsSwitch()) {
                activity.binding.toolbar.setSignalTitle()
                activity.operatorPresenter.restoreSettings()
                activity.binding.viewPager.setCurrentItem(0)
                activity.getCurrentFragment()?.setDisplayPage()
            }
            // Bars are unlocked once this setup is done.
            activity.setBarsLocked(false)
        }
    }
    // The undo manager's history listener refreshes the toolbar only outside PDFEDIT mode, and the
    // edit listener below refreshes it only inside that mode, so just one source updates the undo
    // buttons at any time.
    val undoManager = activity.getPdfView()?.undoManager
    if (undoManager != null) {
        undoManager.enable(true)
        // The argument order is redo first, then undo, in this call and in every later
        // refreshUndoView call.
        activity.binding.toolbar.refreshUndoView(
            undoManager.canRedo(),
            undoManager.canUndo()
        )
        undoManager.addOnUndoHistoryChangeListener { manager, operation, type ->
            if (activity.getPdfView()?.getViewMode() != CPDFReaderView.ViewMode.PDFEDIT) {
                // The regret title is enabled when either undo or redo is possible.
                activity.binding.toolbar.enableRegretTitle(manager.canRedo() or manager.canUndo())
                activity.binding.toolbar.refreshUndoView(manager.canRedo(), manager.canUndo())
            }
        }
    }
    activity.getPdfView()?.editManager?.addEditStatusChangeListener(object : OnEditStatusChangeListener {
        override fun onBegin(sessionId: Int) {
            // When an edit session begins, the bottom bar's edit selection is brought back in
            // line.
            activity.bottomBar.syncEditSelection()
        }

        override fun onExit() {
        }

        override fun onUndoRedo(sessionId: Int, canUndo: Boolean, canRedo: Boolean) {
            if (activity.getPdfView()?.getViewMode() == CPDFReaderView.ViewMode.PDFEDIT) {
                val binding = activity.binding
                binding.toolbar.enableRegretTitle(canUndo or canRedo)
                binding.toolbar.refreshUndoView(canRedo, canUndo)
            }
        }
    })
    KeyboardHeightWatcher.register(activity, object : KeyboardHeightWatcher.Listener {
        override fun onKeyboardClose(height: Int) {
        }

        // In PDFEDIT mode, the reading view is moved by the keyboard height so the content being
        // edited stays above the keyboard.
        override fun onKeyboardOpen(height: Int) {
            if (activity.getPdfView()?.getViewMode() == CPDFReaderView.ViewMode.PDFEDIT) {
                try {
                    activity.getPdfView()?.setReadViewOffsetY(height)
                } catch (e: Exception) {
                }
            }
        }
    })
    // Runs last, and only on the first init, after all listeners are registered.
    if (isFirstInit) {
        activity.applyPdfConfiguration()
    }
}
