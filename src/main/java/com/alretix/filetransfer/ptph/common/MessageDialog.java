/*
 * Shows an AlertDialog inside a DialogFragment. newInstance stores the title, message, button
 * texts, cancel flag and listeners in fields, and onCreateDialog reads them to build the dialog.
 * Title and message are set only when non-empty. Each button appears only when its text is
 * non-null, and clicks go to the matching listener.
 */
package com.alretix.filetransfer.ptph.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class MessageDialog extends DialogFragment {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static MessageDialog newInstance(String title, String message, String positiveText, String negativeText,
            boolean cancelable, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        dialog.cancelable = cancelable;
        // The fragment sets its own cancelable flag on the dialog it shows, over the builder's.
        dialog.setCancelable(cancelable);
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setCancelable(true);
        // TextUtils.isEmpty is true for both null and "", so either leaves the title out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Replaces the true set at the start of the builder with the caller's value.
        builder.setCancelable(cancelable);

        // Whether the button appears depends only on positiveText being non-null; the label is the
        // fixed literal.
        if (positiveText != null) {
            builder.setPositiveButton("\u786e\u5b9a", positiveListener);
        }

        // Same rule for the negative button, based on negativeText.
        if (negativeText != null) {
            builder.setNegativeButton("\u53d6\u6d88", negativeListener);
        }

        return builder.create();
    }
}
