/*
 * No-argument callback that makes the fragment start ConvertCenterActivity through its
 * launchActivity helper.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertCenterActivity

internal class OnMenuFileOperateCenterAction(
    private val fragment: KTLocalFileFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.launchActivity(ConvertCenterActivity::class.java)
    }
}
