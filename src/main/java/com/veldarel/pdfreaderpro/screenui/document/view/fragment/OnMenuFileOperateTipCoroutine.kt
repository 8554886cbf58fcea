/*
 * Submits the selected files as one convert task. It then either shows ConvertTipDialog, whose
 * action opens ConvertCenterActivity, or opens ConvertCenterActivity directly, depending on the
 * stored tip flag.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil
import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertCenterActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ConvertTipDialog
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

internal suspend fun onMenuFileOperateTipCoroutine(
    list: List<LocalFileBeanData>,
    convertType: String,
    fragment: KTLocalFileFragment,
) {
    // The list is copied into an ArrayList for submitConvertTask, and the task is submitted before
    // any navigation happens.
    ConvertUtil.submitConvertTask(ArrayList(list), convertType)
    if (SpUtils.instance.isConvertTipShow()) {
        ConvertTipDialog(action = OnMenuFileOperateCenterAction(fragment=fragment)).show(
            fragment.childFragmentManager,
            "ConvertTipDialog :ConvertTipDialog",
        )
    } else {
        // When the tip flag is false, the dialog is skipped and the convert center opens at once.
        fragment.launchActivity(ConvertCenterActivity::class.java)
    }
}
