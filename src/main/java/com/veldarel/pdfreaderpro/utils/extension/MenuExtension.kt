/*
 * Builds the file-list menus. showMoreMenuBottomSheet picks a menu resource from the location and
 * favorite flag and wraps it in a BottomSheetNavigationFragment. That sheet's listener maps menu
 * item ids to FileOperateType values for the caller, and the function shows the sheet and returns
 * it. showExportMenu forwards to it with isFavorite false. showSortMenu builds a MaterialPopupMenu
 * whose one custom item inflates a sort layout, checks its radio buttons from sortType and isDesc,
 * and reports taps as a code plus a boolean.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.app.Activity
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.navigation.NavigationView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.widget.BottomSheetNavigationFragment

/**
 * 菜单弹窗
 */
fun <T : FragmentManager> T.showMoreMenuBottomSheet(
    location: ShowLocation,
    adjustPeekHeight: Boolean,
    isFavorite: Boolean,
    callback: (type: FileOperateType) -> Unit,
    onDismiss: (() -> Unit)?= null
): BottomSheetNavigationFragment {
    // The listener must exist before the sheet, because the sheet's constructor takes it. Its
    // fragment field is filled in afterwards so that a selection can dismiss the sheet that
    // delivered it.
    val listener = object : NavigationView.OnNavigationItemSelectedListener {
        // 底部弹窗
        var fragment: BottomSheetNavigationFragment? = null

        // Rename and delete each cover a document id and a folder id. An unrecognised id calls
        // nothing but still dismisses the sheet, and true is returned for every item.
        override fun onNavigationItemSelected(it: MenuItem): Boolean {
            try {
                // An Exception from the callback or the dismissal is printed, and any other
                // Throwable is dropped silently, so nothing propagates out of the listener.
                try {
                    when (it.itemId) {
                        R.id.menu_document_info -> {
                            callback(FileOperateType.INFO)
                        }
                        R.id.menu_document_rename,
                        R.id.menu_folder_rename-> {
                            callback(FileOperateType.RENAME)
                        }
                        R.id.menu_document_favorite -> {
                            callback(FileOperateType.COLLECTION)
                        }
                        R.id.menu_document_unfavorite -> {
                            callback(FileOperateType.NO_COLLECTION)
                        }
                        R.id.menu_document_move -> {
                            callback(FileOperateType.MOVE)
                        }
                        R.id.menu_document_copy -> {
                            callback(FileOperateType.COPY)
                        }
                        R.id.menu_document_convert -> {
                            callback(FileOperateType.CONVERT)
                        }
                        R.id.menu_document_share -> {
                            callback(FileOperateType.SHARE)
                        }
                        R.id.menu_scan_share -> {
                            callback(FileOperateType.SCANSHARE)
                        }
                        R.id.menu_document_delete,
                        R.id.menu_folder_delete-> {
                            callback(FileOperateType.DELETE)
                        }
                        R.id.menu_document_topdf -> {
                            callback(FileOperateType.TOPDF)
                        }
                        else -> {

                        }
                    }
                    // The sheet is dismissed only after the callback, so a throwing callback
                    // leaves it open.
                    fragment?.dismissAllowingStateLoss()

                } catch (e: Exception){
                    e.printStackTrace()
                }
            } catch (throwable: Throwable){

            }

            return true
        }

    }
    // Unlisted locations reach the else branch, where isFavorite picks popup_document_favorite or
    // popup_document. Listed locations other than DOCUMENT_NO_FAVORITE ignore the flag.
    val menuId = when (location) {
        ShowLocation.SDCARD_ROOT -> R.menu.popup_root_sdcard
        ShowLocation.SDCARD_CHILD -> R.menu.popup_child_sdcard
        // isFavorite true gives popup_document_nofavorite, and false gives
        // popup_document_nofavorite_plain.
        ShowLocation.DOCUMENT_NO_FAVORITE ->
            if (isFavorite) R.menu.popup_document_nofavorite else R.menu.popup_document_nofavorite_plain
        ShowLocation.FOLDER ->  R.menu.popup_folder
        ShowLocation.OTHERS_DOC ->  R.menu.popup_doc
        ShowLocation.OTHERS_DOC_NO_FAVORITE ->  R.menu.popup_doc_nofavorite
        ShowLocation.OTHERS_DOC_FAVORITE ->  R.menu.popup_doc_favorite
        ShowLocation.SCAN_PROJECT_TO_PDF ->  R.menu.popup_project_to_pdf
        ShowLocation.COLLECTION_FILE -> R.menu.popup_collection_file
        ShowLocation.COLLECTION_FOLDER -> R.menu.popup_collection_folder
        else -> if (isFavorite) R.menu.popup_document_favorite else R.menu.popup_document
    }

    // The sheet always receives a non-null onDismiss lambda, which does nothing when the caller
    // passed null.
    val fragment = BottomSheetNavigationFragment(
        listener,
        menuResId = menuId,
        adjustPeekHeight = adjustPeekHeight,
        onDismiss = {
            onDismiss?.invoke()
        }
    )
    // This must be set before showing; otherwise a tap finds fragment null and the sheet stays
    // open.
    listener.fragment = fragment
    fragment.showDialogFragment(this, "BottomSheetNavigationFragment")
    return fragment
}

/**
 * 排序菜单
 */
fun <T : Activity> T.showSortMenu(
    callback: (type: Int, isReverse: Boolean) -> Unit,
    sortType: Int = 4099,
    isDesc: Boolean = false,
    type: SortMenuType = SortMenuType.LOCAL
): MaterialPopupMenu {
    // The popup is returned without being shown, so the caller must show it.
    return popupMenu {
        style = R.style.Base_MaterialPopupMenu_Divider
        dropdownGravity = Gravity.END

        section {
            customItem {
                // Only SortMenuType.LOCAL uses the local layout. Both layouts need all six radio
                // ids looked up below, or the !! throws.
                layoutResId = if (type == SortMenuType.LOCAL) R.layout.layout_popup_menu_local_sort else R.layout.layout_popup_menu_cloud_sort
                viewBoundCallback = { view ->
                    this@showSortMenu.setViewsClickWithTrigger<View>({ val v = this
                        when (v.id) {
                            R.id.nameAscending -> callback(
                                sortType,
                                false
                            )
                            R.id.nameDescending -> callback(
                                4099,
                                isDesc
                            )
                            R.id.timeAscending -> callback(
                                sortType,
                                true
                            )
                            R.id.timeDescending -> callback(
                                4097,
                                isDesc
                            )
                            R.id.typeAscending -> callback(
                                4100,
                                isDesc
                            )
                            R.id.typeDescending -> callback(
                                4098,
                                isDesc
                            )
                        }
                    },
                        view.findViewById<RadioButton>(R.id.nameDescending)!!.apply {
                            // Each of these four buttons starts checked only when sortType equals
                            // its code, so the default 4099 checks nameDescending.
                            isChecked = sortType == 4099
                        },
                        view.findViewById<RadioButton>(R.id.timeDescending)!!.apply {
                            isChecked = sortType == 4097
                        },
                        view.findViewById<RadioButton>(R.id.typeDescending)!!.apply {
                            isChecked = sortType == 4098
                        },
                        view.findViewById<RadioButton>(R.id.typeAscending)!!.apply {
                            isChecked = sortType == 4100
                        },
                        view.findViewById<RadioButton>(R.id.timeAscending)!!.apply {
                            // This pair follows isDesc instead of sortType, so exactly one of them
                            // starts checked: isDesc false checks nameAscending.
                            isChecked = isDesc
                        },
                        view.findViewById<RadioButton>(R.id.nameAscending)!!.apply {
                            isChecked = !isDesc
                        }
                    )
                }

            }
        }

    }
}

/**
 * The export menu (to PDF, share) of a scan project: the same bottom sheet as the file menu for
 * [location]. [screenWidth] is the width the caller measured; the sheet spans the screen anyway.
 */
fun FragmentManager.showExportMenu(
    location: ShowLocation,
    screenWidth: Int,
    adjustPeekHeight: Boolean,
    callback: (type: FileOperateType) -> Unit
): BottomSheetNavigationFragment = showMoreMenuBottomSheet(location, adjustPeekHeight, false, callback)
