/*
 * Shows a warning AlertDialog whose title, message and button labels travel in the fragment's
 * arguments, and reports the pressed button as true or false through a ResultCallback. The
 * Companion factory builds the arguments and sets the callback; onCreateDialog reads the arguments
 * back under the same keys. The callback sits only in a field, so a fragment recreated from its
 * arguments shows the same texts but reports nothing.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.DialogExtensionKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class WarnDialogFragment extends AppCompatDialogFragment {
    @NotNull
    public static final WarnDialogFactory Companion = new WarnDialogFactory();

    private ResultCallback<Boolean> callback;

    /**
     * AlertDialog dismisses itself after a button click, so no explicit dismiss is made here.
     */
    private static final void onPositiveClicked(WarnDialogFragment this$0
            , DialogInterface dialog, int which) {
        if (this$0.callback != null) {
            ResultCallback<Boolean> callback = this$0.callback;
            if (callback != null) {
                callback.onResult(true);
            }
        }

    }

    private static final void onNegativeClicked(WarnDialogFragment this$0, DialogInterface dialog, int which) {
        if (this$0.callback != null) {
            ResultCallback<Boolean> callback = this$0.callback;
            if (callback != null) {
                callback.onResult(false);
            }
        }

        // dismissAllowingStateLoss removes the fragment even after its state has been saved, where
        // a plain dismiss would throw.
        this$0.dismissAllowingStateLoss();
    }

    public final void show(FragmentManager manager) {
        // A null manager makes this a no-op.
        if (manager != null) {
            String tag = WarnDialogFragment.class.getSimpleName();
            DialogExtensionKt.showDialogFragment(this, manager, tag);
            // getDialog stays null until onCreateDialog has run; if showing has not reached that
            // point, these two settings are skipped.
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }

            dialog = this.getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String negative = null;
        // Each value falls back to null when the arguments or the key are absent.
        String title = arguments != null ? arguments.getString("title") : null;
        arguments = this.getArguments();
        String content = arguments != null ? arguments.getString("content") : null;
        arguments = this.getArguments();
        String positive = arguments != null ? arguments.getString("positive") : null;
        arguments = this.getArguments();
        if (arguments != null) {
            negative = arguments.getString("negative");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext(), R.style.dialog);
        builder.setMessage(content);
        builder.setPositiveButton(positive, (dialog, which) -> onPositiveClicked(this, dialog, which));
        // A null or empty title adds no title area; the factories pass an empty title, so their
        // dialogs have none.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // Without a negative label the dialog has a single button; newInstanceWithOk passes an
        // empty label when needCancel is false.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> onNegativeClicked(this, dialog, which));
        }

        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /** The factory's create, as a static call of the class (the reader's callers). */
    @NotNull
    public static WarnDialogFragment create3(@Nullable String title, @Nullable String content, @Nullable String positive, @Nullable String negative, @Nullable ResultCallback<Boolean> callback) {
        return Companion.create(title, content, positive, negative, callback);
    }

    /**
     * Replaces the target for the next click; it is not saved with the fragment.
     */
    public final void setCallback(@Nullable ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    public static final class WarnDialogFactory {

        @NotNull
        public final WarnDialogFragment newInstance(@NotNull Context context, int contentRes, int okRes, @Nullable ResultCallback<Boolean> callback) {
            String title = "";
            String content = context.getString(contentRes);
            String positive = context.getString(okRes);
            String negative = context.getString(R.string.cancel);
            return this.create(title, content, positive, negative, callback);
        }

        @NotNull
        public final WarnDialogFragment newInstanceWithOk(@NotNull Context context, int contentRes, int okRes, boolean needCancel, @Nullable ResultCallback<Boolean> callback) {
            String title = "";
            String content = context.getString(contentRes);
            String positive = context.getString(okRes);
            String negative = needCancel ? context.getString(R.string.cancel) : "";
            return this.create(title, content, positive, negative, callback);
        }

        @NotNull
        public final WarnDialogFragment create(@Nullable String title, @Nullable String content, @Nullable String positive, @Nullable String negative, @Nullable ResultCallback<Boolean> callback) {
            WarnDialogFragment dialog = new WarnDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("content", content);
            args.putString("positive", positive);
            args.putString("negative", negative);
            dialog.setArguments(args);
            dialog.setCallback(callback);
            return dialog;
        }

        private WarnDialogFactory() {
        }
    }

}
