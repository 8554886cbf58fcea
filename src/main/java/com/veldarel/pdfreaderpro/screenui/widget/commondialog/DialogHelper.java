/*
 * Builds AlertDialogs in the dialog style and shows them through CommonDialogFragment. Each public
 * show method wraps a private builder in a lambda factory, so the dialog is created inside
 * onCreateDialog with the fragment's activity as context. The positive button passes the button
 * code to a ResultCallback; the negative button and the fragment's own cancel path both call the
 * same CancelListener, so a listener cannot tell a Cancel or No press from back or outside
 * cancellation. Every show method uses the same tag.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;

public class DialogHelper {
    /**
     * Resolved once when the class loads, from the application context, so these labels keep the
     * language in effect at that moment.
     */
    private static final String confirmText = ProApplication.getContext().getString(R.string.confirm);
    private static final String cancelText = ProApplication.getContext().getString(R.string.cancel);
    private static final String yesText = ProApplication.getContext().getString(R.string.yes);
    private static final String noText = ProApplication.getContext().getString(R.string.no);
    private static final String tipsTag = DialogHelper.class.getSimpleName() + ":tips";
    private static final String confirmTag = DialogHelper.class.getSimpleName() + ":confirm";

    private static void notifyChoice(ResultCallback<Integer> callback, DialogInterface dialog, int choiceIndex) {
        // choiceIndex is the DialogInterface button code; for the positive button it is
        // BUTTON_POSITIVE, -1, so callers receive -1 rather than a list index.
        if (callback != null) callback.onResult(choiceIndex);
    }

    private static void notifyCancel(CommonDialogFragment.CancelListener listener, DialogInterface dialog, int which) {
        if (listener != null) listener.onCancel();
    }

    private static Dialog buildChoiceDialog(String message, @StringRes int okRes, ResultCallback<Integer> callback, CommonDialogFragment.CancelListener cancelListener, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        builder.setMessage(message);
        // The OK label is looked up each time a dialog is built, unlike the cached cancelText.
        builder.setPositiveButton(ProApplication.getContext().getString(okRes), (dialog, choiceIndex) -> notifyChoice(callback, dialog, choiceIndex));
        builder.setNegativeButton(cancelText, (dialog, which) -> notifyCancel(cancelListener, dialog, which));
        return builder.create();
    }

    public static void showChoice(FragmentManager manager, String message, @StringRes int okRes, ResultCallback<Integer> callback, boolean cancelable, CommonDialogFragment.CancelListener cancelListener) {
        // cancelListener goes both to the Cancel button and to the fragment, so it fires for
        // either way of declining.
        CommonDialogFragment.newInstance(context -> buildChoiceDialog(message, okRes, callback, cancelListener, context), cancelable, cancelListener)
                .showDialog(manager, confirmTag);
    }

    private static void notifyConfirm(ResultCallback<Integer> resultCallback, DialogInterface dialog, int which) {
        if (resultCallback != null) resultCallback.onResult(which);
    }

    private static void notifyDismiss(CommonDialogFragment.CancelListener cancelListener, DialogInterface dialog, int which) {
        if (cancelListener != null) cancelListener.onCancel();
    }

    /**
     * Same as buildChoiceDialog with a title above the message.
     */
    private static Dialog buildTitledChoiceDialog(String title, String message, @StringRes int okRes, ResultCallback<Integer> callback
            , CommonDialogFragment.CancelListener cancelListener, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ProApplication.getContext().getString(okRes), (dialog, which) -> notifyConfirm(callback, dialog, which));
        builder.setNegativeButton(cancelText, (dialog, which) -> notifyDismiss(cancelListener, dialog, which));
        return builder.create();
    }

    public static void showTitledChoice(FragmentManager manager, String title, String message, @StringRes int okRes, ResultCallback<Integer> callback
            , boolean cancelable, CommonDialogFragment.CancelListener cancelListener) {
        CommonDialogFragment.newInstance(context -> buildTitledChoiceDialog(title, message, okRes, callback, cancelListener, context), cancelable, cancelListener)
                .showDialog(manager, confirmTag);
    }

    /**
     * Yes and No labels replace OK and Cancel; No reports through the cancel listener, not the
     * result callback.
     */
    private static Dialog buildTitledDialog(String title, String message, ResultCallback<Integer> callback
            , CommonDialogFragment.CancelListener cancelListener, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(yesText, (dialog, which) -> notifyYes(callback, dialog, which));
        builder.setNegativeButton(noText, (dialog, which) -> notifyNo(cancelListener, dialog, which));
        return builder.create();
    }

    private static void notifyYes(ResultCallback<Integer> callback, DialogInterface dialog, int which) {
        if (callback != null) callback.onResult(which);
    }

    private static void notifyNo(CommonDialogFragment.CancelListener cancelListener, DialogInterface dialog, int which) {
        if (cancelListener != null) cancelListener.onCancel();
    }

    public static void showTitled(FragmentManager manager, String title, String message, ResultCallback<Integer> callback
            , boolean cancelable, CommonDialogFragment.CancelListener cancelListener) {
        CommonDialogFragment.newInstance(context -> buildTitledDialog(title, message, callback, cancelListener, context), cancelable, cancelListener)
                .showDialog(manager, confirmTag);
    }

    private static Dialog buildMessageDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        builder.setMessage(message);
        // A null listener just lets AlertDialog dismiss itself on click; nothing is reported back.
        builder.setPositiveButton(ProApplication.getContext().getString(R.string.confirm), null);
        return builder.create();
    }

    public static void showMessage(FragmentManager manager, String message) {
        // Not cancelable and with no listener, so the back key does not close it and only the
        // confirm button does.
        CommonDialogFragment.newInstance(context -> buildMessageDialog(message, context), false, null)
                .showDialog(manager, confirmTag);
    }

    public static void showConfirm(FragmentManager manager, String message, ResultCallback<Integer> callback, boolean cancelable, CommonDialogFragment.CancelListener cancelListener) {
        // Uses the confirm string as the OK label; the callback still receives -1 on confirm.
        showChoice(manager, message, R.string.confirm, callback, cancelable, cancelListener);
    }

    /** A confirm result hook under the name some callers implement; the result comes to onCallback. */
    public interface ConfirmCallback extends ResultCallback<Integer> {
        void onCallback(Integer id);

        /**
         * Bridges ResultCallback to onCallback so implementers write only that method; a null
         * result passes through unchanged.
         */
        @Override
        default void onResult(Integer data) {
            onCallback(data);
        }
    }
}
