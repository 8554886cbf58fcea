package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.WifiTransFilesActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventNames
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class KTLocalFileFragment : Fragment() {

    fun onShowMoreMenu(view: View) {
        // With the fragment detached there is no activity, so no menu is shown. The activity is
        // captured once as `a` for strings and for starting screens.
        activity?.let { a ->
            popupMenu {
                style = R.style.PopupMenuStyle
                dropdownGravity = Gravity.END
                section {
                    item {
                        label = a.getString(R.string.recently_open)
                        icon = R.drawable.ic_menu_recently_open
                        iconColor = Color.BLACK
                        callback = {
                            showRecentlyOpened()
                        }
                    }
                    item {
                        // Read once when the menu is built, so the label, the icon and the toggle
                        // all use the same mode, even if it changes while the menu is open.
                        val isListMode: Boolean = adapter.isListMode()
                        label = a.getString(if (isListMode) R.string.reader_grid else R.string.reader_list)
                        icon = if (isListMode) R.drawable.ic_menu_grid else R.drawable.ic_menu_list
                        iconColor = Color.BLACK
                        callback = {
                            lifecycleScope.launch {
                                try {
                                    // Saves the opposite of the mode captured above. It does not
                                    // re-read the current mode.
                                    documentModel.setListMode(!isListMode)
                                } finally {
                                    // The launched coroutine's own scope is cancelled whether saving succeeded or failed
                                    cancel()
                                }
                            }
                        }
                    }
                    item {
                        label = a.getString(R.string.open_folder_in_storage)
                        icon = R.drawable.ic_menu_open_folder
                        iconColor = Color.BLACK
                        callback = {
                            FileUtilsExtension.openDocumentPicker(this@KTLocalFileFragment, 1001, false, false)
                        }
                    }
                    item {
                        label = a.getString(R.string.internal_storage)
                        icon = R.drawable.ic_menu_internal_storage
                        iconColor = Color.BLACK
                        callback = {
                            SDCardFileManagerActivity.start(a)
                        }
                    }
                    item {
                        label = a.getString(R.string.wireless_transfer)
                        icon = R.drawable.ic_menu_wireless_transfer
                        iconColor = Color.BLACK
                        callback = {
                            context?.let { WifiTransFilesActivity.start(it) }
                        }
                    }
                    item {
                        label = a.getString(R.string.mergePdf)
                        icon = R.drawable.ic_menu_merge_pdf
                        iconColor = Color.BLACK
                        callback = {
                            context?.let { context ->
                                if (SpUtils.getLazyInstance().isGoogleAllAccessPackPay) {
                                    MergePdfActivity.start(context, false)
                                } else {
                                    // The logged event shows whether a merge was already running
                                    // when the upsell appeared.
                                    FirebaseEventUtils.getLazyInstance().logEventParams(
                                        if (MergePdfActivity.isMerging()) FirebaseEventNames.MERGE_PDF_UPGRADE_WHILE_MERGING
                                        else FirebaseEventNames.MERGE_PDF_UPGRADE
                                    )
                                    DocumentIntentUtils.openProUpgrade(context, 3)
                                }
                            }
                        }
                    }
                }
            }.show(a, view)
        }
    }
}
