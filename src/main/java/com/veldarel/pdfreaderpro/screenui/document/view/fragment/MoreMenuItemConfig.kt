/*
 * Configures a popup-menu item as the advanced-sort entry whose click opens the fragment's sort
 * menu.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.fragment.app.FragmentActivity
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.veldarel.pdfreaderpro.R

internal class MoreMenuItemConfig(private val activity: FragmentActivity, private val fragment: KTLocalFileFragment) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {


    override operator fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.label = (activity.getString(R.string.key_labels_sort_advanced_menu))
        item.icon = (R.mipmap.icon_arrow_right)
        // 0xFF000000 is ARGB opaque black; toInt wraps the Long literal into the matching negative
        // Int colour value.
        item.iconColor = (0xFF000000.toInt())
        item.callback = (ShowSortMenuAction(fragment))
        return
    }
}
