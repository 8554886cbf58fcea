/*
 * Refreshes the adapter, then stops progress on the activity; the stop is skipped when there is no
 * activity.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.utils.extension.stopProgress

internal fun KTLocalFileFragment.refreshAndStopProgress() {
    docAdapter.refresh()
    activity?.stopProgress()
}
