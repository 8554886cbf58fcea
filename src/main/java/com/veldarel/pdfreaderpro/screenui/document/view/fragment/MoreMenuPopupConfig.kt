/*
 * Builds the document list's overflow popup menu: it sets a white style and end-aligned dropdown,
 * then fills one section with items that flip the sort order and refresh the fragment, open a
 * document picker, or start the SD-card manager, merge and Wi-Fi transfer screens. It is a builder
 * function, so the popup library calls invoke with its builder. The sort item reads and writes the
 * fragment's reverseOrder, state it shares with the fragment.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.WifiTransFilesActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import kotlinx.coroutines.launch
import unnamed.ButtonTags

class MoreMenuPopupConfig(private val activity: FragmentActivity, private val fragment: KTLocalFileFragment) : Function1<MaterialPopupMenuBuilder, Unit> {
    override fun invoke(popupMenu: MaterialPopupMenuBuilder) {
        popupMenu.style = R.style.AppTheme_Popup_White
        popupMenu.dropdownGravity = Gravity.END
        popupMenu.section {
            this.item(MoreMenuItemConfig(activity, fragment))
            this.item {
                // Read once when the item is built, so the label, icon and callback all use this
                // snapshot. For example, if it is true, the label offers "oldest to top" and a tap
                // sets reverseOrder to false.
                val flag = fragment.reverseOrder
                label = activity.getString(if (flag) R.string.init_sort_oldest_to_top else R.string.init_sort_newest_to_top)
                icon = if (flag) R.drawable.ic_sort_newsest_bottom else R.drawable.ic_sort_oldest_bottom
                iconColor = Color.BLACK
                callback = {
                    fragment.lifecycleScope.launch {
                        fragment.reverseOrder = !flag
                        fragment.onDataRefresh(false)
                    }
                }
            }
            this.item {
                label = activity.getString(R.string.more_from_sd_card)
                icon = R.drawable.ic_more_sd_card
                iconColor = Color.BLACK
                callback = {
                    FileUtilsExtension.openDocumentPicker(fragment, 1001, false, false)
                }
            }
            this.item {
                label = activity.getString(R.string.manage_sd_card)
                icon = R.drawable.ic_manage_sdcard
                iconColor = Color.BLACK
                callback = {
                    SDCardFileManagerActivity.start(activity)
                }
            }

            //merge pdf
            this.item {
                label = activity.getString(R.string.merge_pdf)
                icon = R.drawable.ic_merge_pdfs
                iconColor = Color.BLACK
                callback = {
                    fragment.context?.let {
                        MergePdfActivity.start(it)
                        FirebaseEventUtils.instance.logEventFromArray(ButtonTags.onboardingMergePdfs)
                    }
                }
            }
            // Wi-Fi transfer, as the other copy of this menu (KTLocalFileFragment.onShowMoreMenu) offers it.
            this.item {
                label = activity.getString(R.string.wireless_transfer)
                icon = R.drawable.ic_menu_wireless_transfer
                iconColor = Color.BLACK
                callback = {
                    fragment.context?.let { WifiTransFilesActivity.start(it) }
                }
            }
        }
    }
}
