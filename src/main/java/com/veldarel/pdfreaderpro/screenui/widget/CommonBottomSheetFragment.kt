/*
 * Base bottom sheet that adjusts the dialog and its BottomSheetBehavior for subclasses.
 * setupDialog can turn off the window dimming. The other helpers reach the behavior through the
 * dialog, so they do nothing until the dialog exists, and each first clears the container's
 * background so that only the root's own background shows.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. Subclasses build their content in setupDialog, set it with
 * dialog.setContentView and then hand the root to setupRootView.
 *
 * @param noDim true keeps the page behind the sheet undimmed (the ink settings preview the pen on it).
 */
open class CommonBottomSheetFragment(private val noDim: Boolean = false) : BottomSheetDialogFragment() {

    /**
     * setupDialog is a restricted DialogFragment hook, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (noDim) {
            dialog.window?.setDimAmount(0f)
        }
    }

    /**
     * Null when no dialog is attached or when the dialog is not a BottomSheetDialog.
     */
    private fun behavior(): BottomSheetBehavior<*>? = (dialog as? BottomSheetDialog)?.behavior

    /** The sheet container shows the root's own background and opens fully, skipping the collapsed state. */
    fun setupRootView(root: View) {
        (root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        behavior()?.apply {
            // With skipCollapsed set, a downward drag hides the sheet instead of stopping at the
            // peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** Height the sheet shows when collapsed. */
    fun setPeekHeight(root: View, height: Int) {
        (root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        behavior()?.peekHeight = height
    }

    /** Rounds the root's top corners by radius pixels. */
    fun setBackgroundRadius(root: View, radius: Int) {
        (root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The rectangle runs radius pixels past the bottom, so only the top corners are
                // rounded; with radius 16 and height 400 it spans 0 to 416.
                outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
            }
        }
        root.clipToOutline = true
    }

    fun expandSheet() {
        behavior()?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Subclasses that cache views drop them here. */
    open fun clearViewCache() {
    }
}
