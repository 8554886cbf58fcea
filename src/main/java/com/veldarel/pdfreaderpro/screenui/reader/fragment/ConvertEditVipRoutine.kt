/*
 * Runs the chooser's confirm step as a suspend function value. It reads the document, type and
 * unchecked pages from ConvertEditFragment, queues the task, closes the chooser, and then opens
 * ConvertCenterActivity. When the convert tip is enabled, the tip dialog is shown first and
 * receives the opening as its action.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.content.Intent
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil
import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertCenterActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ConvertTipDialog
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The page chooser's confirm for a buyer: the document, less the pages left unchecked, is queued for
 * conversion to the fragment's type; the chooser closes and the task list follows (after the tip,
 * while it is still shown), as for a batch from the convert screen.
 */
internal class ConvertEditVipRoutine(private val fragment: ConvertEditFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a document the routine does nothing.
        val document = fragment.document ?: return
        // The activity is taken before exitConvert removes the fragment, and it is used for
        // everything that follows.
        val activity = fragment.requireActivity()
        // With no adapter, no pages are removed.
        val removePages = fragment.adapter?.getUncheckedPages() ?: IntArray(0)
        ConvertUtil.submitNewPDFConvertTask(document, removePages, fragment.convertType, true)
        fragment.exitConvert()
        // A deferred action, so the tip dialog can decide when the task list opens.
        val openTasks = { activity.startActivity(Intent(activity, ConvertCenterActivity::class.java)) }
        // When the tip is enabled, the dialog runs openTasks; otherwise the task list opens at
        // once.
        if (SpUtils.instance.isConvertTipShow()) {
            ConvertTipDialog(openTasks).show(activity.supportFragmentManager, "ConvertTipDialog :ConvertTipDialog")
        } else {
            openTasks()
        }
    }
}
