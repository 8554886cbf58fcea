/*
 * Applies one visibility state, so the icon image and the convert layout both follow visible.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.view.View
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding

internal class ConvertPdfVisibilityBlock(
    private val activity: ConvertPdfActivity,
    private val visible: Boolean,
    private val binding: ActivityPdfConvertBinding
) {
    suspend operator fun invoke() {
        // The image switches between two fixed resource ids, depending on visible.
        activity.binding.iconView.setImageResource(
            if (visible) 2131231423
            else 2131231422
        )
        // Hidden uses GONE rather than INVISIBLE, so the layout takes up no space.
        binding.idPdfConvertLayout.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
