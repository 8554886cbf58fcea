/*
 * Asks checkMessageSuccess on the IO dispatcher whether the event's operation succeeded, then
 * either reloads the folder and shows a delete-success toast or shows a delete-failed toast.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import unnamed.MessageEvent
import unnamed.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun KTLocalFileFragment.onMessageEventRefresh(
    scope: CoroutineScope,
    list: List<LocalFileBeanData>,
    messageEvent: MessageEvent<*>
) {
    // Any throwable, cancellation included, is caught and dropped, so neither toast shows but the
    // finally steps still run.
    try {
        val isSuccess = withContext(Dispatchers.IO) {
            checkMessageSuccess(list, messageEvent)
        }
        if (isSuccess) {
            refreshList(docAdapter.currentPath)
            ToastUtils.showShortText(
                context,
                getString(R.string.message_delete_success)
            )
        } else {
            ToastUtils.showShortText(
                context,
                getString(R.string.message_delete_failed)
            )
        }
    } catch (ignored: Throwable) {
    } finally {
        // Launched in lifecycleScope rather than in scope, because scope is cancelled on the next
        // line.
        lifecycleScope.launch(Dispatchers.Main) {
            onMessageEventFollowUp()
        }
        scope.cancel()
    }
}
