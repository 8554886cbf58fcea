/*
 * Holds the six child views of the dialog_convert_tips layout under a ConstraintLayout root: a
 * KtThemeColorCheckBox, two image views, a SuperButton and two text views. inflate loads the
 * layout and then defers to bind; bind can also take an existing tree. bind stops at the first id
 * it cannot resolve and throws, so a returned binding always carries all six views.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class DialogConvertTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView tipIcon;

  @NonNull
  public final SuperButton confirmButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  private DialogConvertTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull KtThemeColorCheckBox checkBox, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView tipIcon, @NonNull SuperButton confirmButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.closeIcon = closeIcon;
    this.tipIcon = tipIcon;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConvertTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params; parent may be
    // null when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_convert_tips, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException
      // before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConvertTipsBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow the field order, checkBox first and messageText last, and id always holds
    // the view currently being resolved, ready for the error path below.
    missingId: {
      id = R.id.check_box;
      // If the view with this id is not a KtThemeColorCheckBox, the implicit cast on assignment
      // throws a ClassCastException instead of producing null.
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      AppCompatImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      SuperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text_0356;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogConvertTipsBinding((ConstraintLayout) rootView, checkBox, closeIcon, tipIcon,
          confirmButton, titleText, messageText);
    }
    // Example: if checkBox, closeIcon and tipIcon resolve but confirmButton does not, id is
    // R.id.confirm_button and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
