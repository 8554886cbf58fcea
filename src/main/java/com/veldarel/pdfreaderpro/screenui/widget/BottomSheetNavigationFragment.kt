/*
 * Shows a menu resource as a NavigationView inside a bottom sheet dialog. onCreateView builds the
 * view and forwards item taps to the given listener. onStart can force the sheet fully open once
 * the dialog exists, and onDismiss passes the close on to the callback.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView

/**
 * A bottom sheet listing the items of [menuResId]; a chosen item goes to [itemSelectedListener].
 * With [adjustPeekHeight] (a navigation bar is shown) the sheet opens fully expanded so no item
 * sits under the bar. [onDismiss] runs when the sheet closes.
 */
class BottomSheetNavigationFragment(
    private val itemSelectedListener: NavigationView.OnNavigationItemSelectedListener? = null,
    private val menuResId: Int = 0,
    private val adjustPeekHeight: Boolean = false,
    private val onDismiss: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NavigationView(inflater.context).apply {
            // A menuResId of 0 leaves the view with no items.
            if (menuResId != 0) inflateMenu(menuResId)
            // With no listener the tap returns false, so the item is not shown as selected.
            setNavigationItemSelectedListener { item ->
                itemSelectedListener?.onNavigationItemSelected(item) ?: false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists once super.onStart has run, so its behavior can be changed here.
        if (adjustPeekHeight) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
