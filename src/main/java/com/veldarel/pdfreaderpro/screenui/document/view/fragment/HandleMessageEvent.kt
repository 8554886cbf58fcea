/*
 * Moves the listed files off the main thread to the destination path carried by the event, shows a
 * short success or failure toast, then queues a main-thread refresh through the fragment's
 * lifecycle scope and cancels the calling coroutine.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MessageEvent
import unnamed.ToastUtils

internal suspend fun KTLocalFileFragment.handleMessageEvent(
    list: List<LocalFileBeanData>,
    messageEvent: MessageEvent<*>
) {
    // Any throwable skips both toasts, such as a ClassCastException when the event data is not a
    // String. The refresh queued below still runs.
    try {
        val success = withContext(Dispatchers.IO) {
            isMessageMoveSuccess(list, messageEvent)
        }
        if (success) {
            refreshList(docAdapter.currentPath)
            ToastUtils.showShortText(context, getString(R.string.move_success))
        } else {
            ToastUtils.showShortText(context, getString(R.string.move_failure))
        }
    } catch (_: Throwable) {
    }

    lifecycleScope.launch(Dispatchers.Main) {
        refreshAfterMessage()
    }
    // The scope running this work is finished once the refresh is posted
    currentCoroutineContext().cancel()
}
