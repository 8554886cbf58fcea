/*
 * Hosts a dialog produced by a caller-supplied factory inside a DialogFragment, so showing and
 * dismissing follow the fragment lifecycle. newInstance stores the factory, cancelable flag and
 * cancel listener; onAttach keeps the host activity, onCreateDialog hands it to the factory,
 * onStart dims the background, and onCancel forwards cancellation to the listener.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.utils.extension.DialogExtensionKt;

/**
 * 带背景色的弹窗
 */
public class CommonDialogFragment extends AppCompatDialogFragment {
    /**
     * The factory and listener live only in fields, not in the arguments. A fragment recreated by
     * the FragmentManager has both null and closes itself.
     */
    private DialogFactory dialogFactory;
    private CancelListener cancelListener;
    private Activity activity;

    public static CommonDialogFragment newInstance(DialogFactory dialogFactory
            , boolean cancelable, CancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.cancelListener = cancelListener;
        fragment.dialogFactory = dialogFactory;
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        DialogExtensionKt.showDialogFragment(this, manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity; the stored activity is the context the factory builds with.
        this.activity = (Activity) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled by back or outside touch while cancelable, not on a
        // plain dismiss.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogFactory == null) {
            dismissAllowingStateLoss();
        }
        // A dialog must still be returned while the fragment removes itself, so the default one
        // from super is used.
        return dialogFactory != null
                ? dialogFactory.createDialog(activity)
                : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            // dimAmount runs from 0, no dimming, to 1, fully dark; 0.4 darkens the screen behind
            // the dialog.
            param.dimAmount = 0.4f;
            window.setAttributes(param);
        }
    }

    public interface DialogFactory {
        /**
         * Called from onCreateDialog with the attached activity each time the fragment needs a
         * dialog.
         */
        Dialog createDialog(Context context);
    }

    public interface CancelListener {
        void onCancel();
    }
}
