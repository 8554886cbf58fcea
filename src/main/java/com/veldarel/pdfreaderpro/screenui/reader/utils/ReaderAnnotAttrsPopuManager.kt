/*
 * Builds the link-annotation and photo-source popups on first request, keeps them for reuse, and
 * shows whichever one a PopupWindowType selects against a single anchor view. Callers go through
 * show or showPopup, which records the context before dispatching. A popup built once keeps the
 * context and anchor it was created with, so a later context only reaches popups not yet built.
 * dismissAll, isAnyShowing and release act on both popups together, and release also drops the
 * anchor and context.
 */
package com.veldarel.pdfreaderpro.screenui.reader.utils

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.veldarel.pdfreaderpro.screenui.reader.popu.PopuLinkAnnot
import unnamed.PhotoSourcePopup
import unnamed.PopupHost

class ReaderAnnotAttrsPopuManager(anchorView: View?) {
    var photoPopup: PhotoSourcePopup? = null
    private var anchorView: View? = anchorView
    private var context: Context? = null
    private var linkAnnotPopup: PopuLinkAnnot? = null

    enum class PopupWindowType {
        CREATE_LINK_ANNOT,
        TAKE_OR_PICK_PHOTO,
        NONE
    }

    /**
     * Reuses the existing link popup, so only the first call builds it. The listener is replaced
     * on every call, and the result of attach(null) is what showPopup hands back.
     */
    private fun showLinkAnnotPopup(listener: PopupWindow.OnDismissListener?): PopupHost {
        if (linkAnnotPopup == null) {
            linkAnnotPopup = PopuLinkAnnot(context, anchorView)
        }
        linkAnnotPopup?.setOnDismissListener(listener)
        return (linkAnnotPopup as PopupHost).attach(null)
    }

    private fun showPhotoPopup(listener: PopupWindow.OnDismissListener?): PopupHost {
        if (photoPopup == null) {
            photoPopup = PhotoSourcePopup(context, anchorView)
        }
        photoPopup?.setOnDismissListener(listener)
        photoPopup?.showAtAnchor(0)
        return photoPopup as PopupHost
    }

    private fun dismissLinkAnnotPopup() {
        linkAnnotPopup?.dismiss()
    }

    private fun dismissPhotoPopup() {
        photoPopup?.dismiss()
    }

    fun show(context: Context?, type: PopupWindowType?): PopupHost? {
        return showPopup(context, type)
    }

    fun showPopup(
        context: Context?,
        type: PopupWindowType?,
        listener: PopupWindow.OnDismissListener? = null
    ): PopupHost? {
        this.context = context
        // NONE and a null type show nothing and return null.
        return when (type) {
            PopupWindowType.CREATE_LINK_ANNOT -> showLinkAnnotPopup(listener)
            PopupWindowType.TAKE_OR_PICK_PHOTO -> showPhotoPopup(listener)
            else -> null
        }
    }

    fun dismissAll() {
        dismissPhotoPopup()
        dismissLinkAnnotPopup()
    }

    fun release() {
        dismissAll()
        anchorView = null
        context = null
        photoPopup = null
        linkAnnotPopup = null
    }

    fun getLinkAnnotPopup() = linkAnnotPopup

    fun isAnyShowing(): Boolean {
        return photoPopup?.isShowing == true || linkAnnotPopup?.isShowing == true
    }

}
