/*
 * Adds and removes PDF page bookmarks after the document passes an editability check, asking the
 * user through a dialog first. attach must be called to store the document and logic presenter and
 * to hook into the lifecycle. Once attached, the presenter registers on the event bus, and it
 * unregisters in onDestroy. The dialog callbacks call insertBookmark or removeBookmark, and on
 * success they post an event so the bookmark UI for the current page refreshes.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.common.CPDFDate
import com.bririzo.core.document.CPDFBookmark
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.utils.TTimeUtil
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import org.greenrobot.eventbus.Subscribe
import unnamed.ActivityStack
import unnamed.EventBusHelper
import unnamed.MessageEvent

/**
 * Create and delete bookmark tools for PDF readers
 *
 */
class PdfReaderBookmarkPresenter(activity: BaseActivity) : CommonPdfLifecycleImp(activity) {

    /**
     * Null until attach; addBookmark, deleteBookmark and onMessageEvent return early while it is
     * null.
     */
    private var document: CPDFDocument? = null
    private var logicPresenter: PdfReaderLogicPresenter? = null

    /**
     * Bind data to the tool
     */
    fun attach(document: CPDFDocument?, pdfReaderLogicPresenter_: PdfReaderLogicPresenter) {
        super.attachLifecycle()
        this.document = document
        this.logicPresenter = pdfReaderLogicPresenter_
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Receive events sent
     *
     * @param messageEvent Send an event
     */
    @Subscribe
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Events are ignored until a document is attached and once the hosting activity is no
        // longer alive.
        if (document == null) return
        if (!ActivityStack.isAlive(activity)) return
        when (messageEvent.tag) {
            "Add bookmark" -> {}
            "Delete bookmark" -> {}
        }
    }

    override fun onLifecycleAttached() {
        super.onLifecycleAttached()
        // Registration happens here rather than in attach, and is paired with the unregister in
        // onDestroy.
        EventBusHelper.register(this)
    }

    /**
     * Add new bookmark
     *
     * @param pageIndex
     */
    fun addBookmark(pageIndex: Int) {
        if (document == null) return
        if (!ActivityStack.isAlive(activity)) return
        // A missing logic presenter counts as not editable, because the result is compared against
        // true.
        if (logicPresenter?.checkEditable(document) != true) return
        // Shows an input dialog, and the entered text becomes the bookmark label for pageIndex.
        ReaderCommonDialog.Factory.createWithFlag(
            activity,
            activity.supportFragmentManager,
            "Input",
            R.string.vc_components_bookmark,
            R.string.vc_rename_hint,
            true,
            null
        ) { inputText ->
            insertBookmark(inputText, pageIndex) {
                //Update bookmark UI
                if (it == true) {
                    EventBusHelper.post("Bookmark object for the current page", "")
                }
            }
        }
    }

    /**
     * Add new bookmarks
     *
     * @param label
     * @param page
     * @param result
     */
    @Synchronized
    fun insertBookmark(label: String, page: Int, result: ((result: Boolean?) -> Unit)?) {
        // @Synchronized locks on this presenter, so inserts and removals do not interleave; the
        // bookmark records the page, the label and the current date converted by
        // CPDFDate.toStandardDate.
        val bookmark = CPDFBookmark(
            page, label, CPDFDate.toStandardDate(
                TTimeUtil.getCurrentDate()
            )
        )
        // The document is changed only when a callback is given; with a null document the callback
        // receives null, which callers treat as failure because they test for true.
        result?.let {
            it.invoke(document?.addBookmark(bookmark))
        }
    }

    /**
     * Remove bookmarks from current page
     *
     * @param pageIndex
     */
    fun deleteBookmark(pageIndex: Int) {
        if (document == null) return
        if (!ActivityStack.isAlive(activity)) return
        if (logicPresenter?.checkEditable(document) != true) return
        ReaderCommonDialog.Factory.createFromResources(
            activity, activity.supportFragmentManager, "Tips",
            -1, R.string.vc_components_delete_bookmark, {
                // Removal happens only when the confirmation dialog reports true.
                if (it) {
                    removeBookmark(pageIndex) { result ->
                        if (result == true) {
                            EventBusHelper.post("Bookmark object for the current page", "")
                        }
                    }
                }
            }, null
        )
    }

    /**
     * Deletes bookmarks from the current page
     *
     * @param pageIndex
     * @param result
     */
    @Synchronized
    fun removeBookmark(pageIndex: Int, result: ((result: Boolean?) -> Unit)?) {
        result?.let {
            // Removes by page index rather than by bookmark object; as with insertBookmark,
            // nothing happens without a callback, and a null document yields null.
            it.invoke(document?.removeBookmark(pageIndex))
        }
    }

}
