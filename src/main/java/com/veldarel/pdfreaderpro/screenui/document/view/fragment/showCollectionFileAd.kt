/*
 * Hands control to ApplicationObserver.showFileAd and passes the open-file step as a lambda, so
 * opening the collection entry's file waits on that call.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
private fun showCollectionFileAd(activity: FragmentActivity, bean: CollectionBean) {
    val supportFragmentManager = activity.supportFragmentManager
    ApplicationObserver.showFileAd(activity,supportFragmentManager) {
        // A null canonicalPath falls back to an empty string instead of a null argument.
        IntentHelper.openFile(activity,bean.canonicalPath?:"")
    }
}
