/*
 * Builds the collection screen's overflow popup menu as a builder block, using the given activity
 * for string lookups. The menu drops down aligned to the end and has one section with three
 * black-icon items. The first item opens the sort menu, and the second switches between list and
 * grid display. The third item inverts the adapter's toggled flag. The display item's icon, label
 * and callback all depend on the mode captured when the menu is built.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.veldarel.pdfreaderpro.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private fun CollectionFragment.buildMoreMenu(activity: FragmentActivity):
        MaterialPopupMenuBuilder.() -> Unit {

    return {
        style = R.style.Widget_DocumentViewer_PopupMenu
        dropdownGravity = Gravity.END
        this.section {
            item {
                icon = R.drawable.ic_sort_outline_24
                iconColor = Color.BLACK
                label = activity.getString(R.string.menu_collection_sort)
                callback = {
                    callOnShowSortMenu()
                }
            }
            // Read once while the menu is built, so a menu left open keeps showing the mode it was
            // created with.
            val isListMode = listAdapter.isListMode()
            item {
                icon = if (isListMode) R.drawable.ic_view_grid_outline_24
                else R.drawable.ic_view_list_outline_24
                iconColor = Color.BLACK
                label = activity.getString(
                    if (isListMode) R.string.menu_bottomsheet_display_grid
                    else R.string.menu_bottomsheet_display_list
                )
                callback = {
                    lifecycleScope.launch {
                        try {
                            peekDocumentModel().also {
                                it.setListMode(!isListMode)
                            }
                        } finally {
                            // The scope is cancelled whether or not the switch succeeded
                            cancel()
                        }
                    }
                }
            }
            item {
                icon = R.drawable.ic_baseline_cached_24
                iconColor = Color.BLACK
                label = activity.getString(
                    R.string.menu_collection_refresh
                )
                callback = {
                    listAdapter.apply {
                        // Inverts the adapter's current toggled state on each tap.
                        setToggled(!listAdapter.isToggled())
                    }
                }
            }
        }
    }
}
