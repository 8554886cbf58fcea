/*
 * Wraps opening a local file as a no-argument callback that passes the activity and the file's
 * real path to the document intent helper.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
internal class OnCreateAdapter6Action(
    private val activity: FragmentActivity,
    private val data: LocalFileBeanData,
) : () -> Unit {
    override fun invoke() {
        IntentHelper.openFile(activity, data.fileRealPath)
    }
}
