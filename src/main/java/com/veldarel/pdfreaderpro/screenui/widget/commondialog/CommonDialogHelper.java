/*
 * Builds app-styled AlertDialogs and shows them through CommonDialogFragment, passing a factory
 * lambda that the fragment later runs with its own context, plus a cancelable flag and an optional
 * cancel listener. Every dialog is shown under the same confirm tag. Positive clicks go to a
 * ResultCallback and negative clicks go to the CancelListener; a null callback or listener is
 * simply skipped.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogFragment.CancelListener;

public class CommonDialogHelper {

  private static final String tipsTag =
      CommonDialogHelper.class.getSimpleName() + ":tips";

  private static final String confirmTag =
      CommonDialogHelper.class.getSimpleName() + ":confirm";

  /**
   * These labels are read from ProApplication's context when the class is initialized, so that
   * context must already exist when the class is first used, and the labels keep the locale in
   * force at that moment.
   */
  private static final String okText =
      ProApplication.getContext().getString(R.string.ok);

  private static final String cancelText =
      ProApplication.getContext().getString(R.string.cancel);

  private static final String confirmText =
      ProApplication.getContext().getString(R.string.confirm);
  private static final String declineText =
      ProApplication.getContext().getString(R.string.decline);

  /**
   * 只用于展示
   */
  public static void showMessage(FragmentManager fragmentManager,
                                 String content) {
    // The dialog is not cancelable and gets no cancel listener. Its OK button has a null listener,
    // so tapping it only dismisses the dialog.
    CommonDialogFragment.newInstance(context -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
      builder.setMessage(content);
      builder.setPositiveButton(ProApplication.getContext().getString(R.string.ok), null);
      return builder.create();
    }, false, null).showDialog(fragmentManager, confirmTag);
  }


  public static void showChoiceDialog(FragmentManager fm, String message,
                                      @StringRes int ok,
                                      ResultCallback<Integer> choiceCallback,
                                      boolean cancelAble,
                                      CancelListener cancelListener) {
    CommonDialogFragment.newInstance(context -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
      builder.setMessage(message);
      // The handler forwards the which argument, which for a positive button is
      // DialogInterface.BUTTON_POSITIVE (-1). Callers therefore receive that constant, not an item
      // index.
      builder.setPositiveButton(ProApplication.getContext().getString(ok),
          (dialogInterface, i) -> {
            if (choiceCallback != null) {
              choiceCallback.onResult(i);
            }
          });
      // The negative button calls the listener directly, and the same listener is also handed to
      // the fragment together with cancelAble.
      builder.setNegativeButton(cancelText, (dialogInterface, i) -> {
        if (cancelListener != null) {
          cancelListener.onCancel();
        }
      });
      return builder.create();
    },cancelAble, cancelListener).showDialog(fm, confirmTag);
  }


  public static void showSimpleChoice(FragmentManager fm, String content,
                                      ResultCallback<Integer> choiceCallback,
                                      boolean cancelAble, CancelListener cancelListener) {
    // Same dialog as showChoiceDialog, with the positive label fixed to R.string.ok.
    showChoiceDialog(fm, content, R.string.ok, choiceCallback, cancelAble, cancelListener);
  }



  public static void showTitledChoice(FragmentManager fm, String title, String message,
                                      ResultCallback<Integer> choiceCallback,
                                      boolean cancelAble, CancelListener cancelListener) {
    CommonDialogFragment.newInstance(context -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(context,  R.style.AlertDialogStyle);
      builder.setTitle(title);
      builder.setMessage(message);
      // This variant adds a title and labels its buttons with the preloaded confirm and decline
      // strings; clicks are routed the same way.
      builder.setPositiveButton(confirmText, (dialogInterface, i) -> {
        if (choiceCallback != null) {
          choiceCallback.onResult(i);
        }
      });
      builder.setNegativeButton(declineText, (dialogInterface, i) -> {
        if (cancelListener != null) {
          cancelListener.onCancel();
        }
      });
      return builder.create();
    }, cancelAble, cancelListener).showDialog(fm, confirmTag);
  }
}
