/*
 * A frameless dialog for writing or editing a note, which reports its result through a callback.
 * The companion show sets the content, the edit flag and the callback before the dialog is shown,
 * and the view setup reads them. Once the binding exists, the input is filled and the delete and
 * save buttons are wired. Cancelling also reports the current text. onStart sizes the window and,
 * for new notes, forces the keyboard open; onStop hides the keyboard again.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutNoteDialogBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.DimensionUtils

class NoteDialog :
    BaseDialogFragment<LayoutNoteDialogBinding>(LayoutNoteDialogBinding::inflate) {
    init {
        setStyle(STYLE_NO_FRAME, R.style.SettingsDialog)
    }

    /**
     * The first argument flags an empty result. Save always passes false, even for blank text.
     * Cancel passes whether the typed text is empty, so cancelling with nothing typed reports
     * (true, "").
     */
    var callback: ((isEmpty: Boolean, string: String?) -> Unit)? = null
    var isEdit: Boolean = false
    /**
     * Null or empty content leaves the input blank.
     */
    var content: String? = null

    companion object {

        fun show(
            fm: FragmentManager,
            content: String? = "",
            edit: Boolean = false,
            callback: ((isEmpty: Boolean, string: String?) -> Unit)? = null
        ) {
            val dialog = NoteDialog()
            dialog.content = content
            dialog.isEdit = edit
            dialog.callback = callback
            dialog.showDialogFragment(fm, "NoteDialog")
        }
    }

    override fun lifecycleActivityCreated() {
        getBinding()?.run {
            // Dispatchers.Main queues this block, so it runs after this method returns, including
            // the super call.
            lifecycleScope.async(Dispatchers.Main) {
                noteInput.apply {
                    if (!TextUtils.isEmpty(content)) {
                        setText(content);
                    }
                    isEnabled = true
                    isFocusableInTouchMode = true
                    // Only new notes grab focus; this matches the forced keyboard in onStart.
                    if (!isEdit) {
                        requestFocus()
                    }
                }
                context?.run {
                    // Delete reports (true, null); save reports (false, text)
                    setViewsClickWithTrigger<View>({
                        // The text is read at click time, so later edits are included.
                        val text = noteInput.text.toString()
                        when (this) {
                            idNoteDelete -> {
                                callback?.invoke(true, null)
                                dismissSafely()
                            }
                            idNoteSave -> {
                                callback?.invoke(false, text)
                                dismissSafely()
                            }
                        }
                    }, idNoteDelete, idNoteSave)
                }
            }
            val dialog = getDialog()
            if (dialog != null) {
                // A touch outside the dialog cancels it, which reaches onCancel and reports the
                // typed text.
                isCancelable = true
                dialog.setCanceledOnTouchOutside(true)
            }
        }
        super.lifecycleActivityCreated()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog);
        getBinding()?.run {
            val textV: String? = this.noteInput.text?.toString()
            // Any non-null text is reported, even when it is empty.
            if (textV != null) {
                callback?.invoke(TextUtils.isEmpty(textV), textV)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0.4f
            // A 1080×2400 screen gives an 864×1200 window: four fifths of the width and half of
            // the height.
            params.width = DimensionUtils.screenWidth(context) * 4 / 5
            params.height = DimensionUtils.screenHeight(context) / 2
            attributes = params
            if (!isEdit) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.apply {
            // Forces the keyboard hidden once the dialog stops.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
