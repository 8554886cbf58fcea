/*
 * Opens a selected local file through ApplicationObserver.showFileAd, handing it the activity, the
 * activity's support fragment manager and an OnCreateAdapter6Action.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData

internal fun onCreateAdapter6Coroutine(
    activity: FragmentActivity,
    data: LocalFileBeanData,
) {
    val fragmentManager = activity.supportFragmentManager
    val action = OnCreateAdapter6Action(activity=activity, data=data)
    // Nothing is opened here directly; the file opens only when showFileAd invokes the action it
    // receives.
    ApplicationObserver.showFileAd(
        activity = activity,
        fragmentManager = fragmentManager,
        action = action,
    )
}
