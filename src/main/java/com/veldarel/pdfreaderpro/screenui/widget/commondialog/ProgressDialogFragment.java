/*
 * Shows a ProgressDialog with a message inside a DialogFragment. The constructor fixes the message
 * and cancel flags in final fields, onCreateDialog applies them, and onStart centres the window,
 * dims behind it, sets it to four fifths of the screen width and installs a key listener. The
 * values live only in fields, so a fragment rebuilt through the no-argument constructor shows an
 * empty message, is cancelable and is not cancelled by outside touch.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;

import unnamed.DimensionUtils;

public final class ProgressDialogFragment extends AppCompatDialogFragment {
    private final String message;

    private final Boolean cancelable;

    private final Boolean canceledOnTouchOutside;

    // consumes the home, back and menu keys
    private static final boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key codes 3, 4 and 82 are KEYCODE_HOME, KEYCODE_BACK and KEYCODE_MENU; returning true
        // stops the dialog's own handling, so back cannot cancel it once onStart has run, even
        // when cancelable is true.
        return keyCode == 3 || keyCode == 4 || keyCode == 82;
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(this.getContext(), R.style.dialog);
        dialog.setMessage(this.message);
        // Boolean.TRUE.equals treats a null flag as false.
        dialog.setCancelable(Boolean.TRUE.equals(this.cancelable));
        dialog.setCanceledOnTouchOutside(Boolean.TRUE.equals(this.canceledOnTouchOutside));
        return dialog;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.dimAmount = 0.4F;
                // Integer math multiplies before dividing: a 1080-pixel-wide screen gives 864.
                attributes.width = DimensionUtils.INSTANCE.getScreenWidth(ProApplication.getContext()) * 4 / 5;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);

            }
        }
        dialog = this.getDialog();
        if (dialog != null) {

            dialog.setOnKeyListener((keyDialog, keyCode, event) -> handleKey(keyDialog, keyCode, event));
        }
    }

    public ProgressDialogFragment(@Nullable String message, @Nullable Boolean cancelable, @Nullable Boolean canceledOnTouchOutside) {
        super();
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public ProgressDialogFragment() {
        this("", Boolean.TRUE, Boolean.FALSE);
    }
}
