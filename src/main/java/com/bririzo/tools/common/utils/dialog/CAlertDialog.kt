/*
 * Builds an AppCompat AlertDialog inside a dialog fragment. onCreateDialog reads the texts from
 * the arguments bundle. Once the dialog shows, it replaces both buttons' click handling with the
 * listeners held in this fragment.
 */
package com.bririzo.tools.common.utils.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The PDF kit's tools-library alert dialog, written from its callers: the title,
 * message and button texts come from the arguments (extra_title, extra_message,
 * extra_confirm_button_text, extra_cancel_button_text); the buttons only call the listeners set,
 * which dismiss the dialog themselves.
 */
class CAlertDialog : AppCompatDialogFragment() {

    /**
     * Plain fields not saved in the arguments; they are read when the dialog shows, so they must
     * be set before show.
     */
    private var confirmClickListener: View.OnClickListener? = null
    private var cancelClickListener: View.OnClickListener? = null

    fun setConfirmClickListener(listener: View.OnClickListener?) {
        confirmClickListener = listener
    }

    fun setCancelClickListener(listener: View.OnClickListener?) {
        cancelClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments every text is null.
        val args = arguments ?: Bundle()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("extra_title"))
            .setMessage(args.getString("extra_message"))
            .setPositiveButton(args.getString("extra_confirm_button_text"), null)
            .setNegativeButton(args.getString("extra_cancel_button_text"), null)
            .create()
        // Buttons are looked up after the dialog shows, once the AlertDialog has created them.
        dialog.setOnShowListener {
            // Setting the Button's own listener bypasses AlertDialog's automatic dismiss, so a tap
            // closes nothing unless the listener does it; a null listener leaves the tap doing
            // nothing.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmClickListener)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelClickListener)
        }
        return dialog
    }
}
