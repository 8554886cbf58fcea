package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.fragment.app.FragmentActivity
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.veldarel.pdfreaderpro.R

internal class MoreMenuItemConfig(private val activity: FragmentActivity, private val fragment: KTLocalFileFragment) : Function1<MaterialPopupMenuBuilder.b, Unit> {


    override operator fun invoke(item: MaterialPopupMenuBuilder.b) {
        item.k(activity.getString(R.string.key_labels_sort_advanced_menu))
        item.i(R.mipmap.icon_arrow_right)
        // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same
        // 32 bits.
        item.j(0xFF000000.toInt())
        item.f(ShowSortMenuAction(fragment))
        return
    }
}
