/*
 * Deletes a reader tab. Inside the activity's lifecycle scope, it closes that tab's document on
 * the IO dispatcher and reloads the stored open records. Back on the main thread, it replaces
 * openRecords with them. If no records are left, it behaves like a back press. Otherwise it
 * corrects the page index and switches to that page.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReadersToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ToolbarDeleteAction(
    private val activity: PdfReadersActivity,
    private val toolbar: PdfReadersToolbar
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Close the removed tab and reload the open records off the main thread
            val loadedRecords = withContext(Dispatchers.IO) {
                activity.getFragmentAt(index)?.closeDocument()
                PdfOpenRecordBean.Companion.loadAllRecords()
            }
            val openRecords = activity.openRecords
            openRecords.clear()
            openRecords.addAll(loadedRecords)
            // Removing the last tab leaves nothing to show, so the toolbar handles it as a back
            // press.
            if (activity.openRecords.isEmpty()) {
                toolbar.handleBackPress()
            } else {
                // Deleting the current tab jumps to index 0, an index past the end is clamped to
                // the last one, and tabs after the deleted one shift down by one. For example,
                // with the current index at 3, deleting tab 1 and four records left: 3 is not 1
                // and not ≥ 4, so the index becomes 2.
                val pageIndex = activity.getPageIndex()
                if (pageIndex == index) {
                    activity.setPageIndex(0)
                } else if (activity.getPageIndex() >= activity.openRecords.size) {
                    activity.setPageIndex(activity.openRecords.size - 1)
                } else if (activity.getPageIndex() > index) {
                    activity.setPageIndex(activity.getPageIndex() - 1)
                }
                activity.switchToPage(activity.getPageIndex())
            }
        }
    }
}
