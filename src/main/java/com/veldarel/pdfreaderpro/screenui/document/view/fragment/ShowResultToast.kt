/*
 * Shows a short toast with the success or failed string, chosen by the outcome flag.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import unnamed.ToastUtils

internal fun KTLocalFileFragment.showResultToast(success: Boolean) {
    val text = if (success) getString(com.veldarel.pdfreaderpro.R.string.success) else getString(com.veldarel.pdfreaderpro.R.string.failed)
    ToastUtils.showShortText(context, text)
}
