/*
 * Collects the dialog_enter_password layout's ConstraintLayout root and six children: two image
 * views, a SuperButton, a PasswordEnterView and two text views. inflate creates the tree and
 * delegates to bind, while bind alone can wrap a tree built elsewhere. bind checks the six ids in
 * field order, stops at the first missing one with a NullPointerException, and otherwise builds
 * the instance through the private constructor, so every public field is non-null.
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

import com.veldarel.pdfreaderpro.screenui.widget.PasswordEnterView;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class DialogEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final SuperButton confirmButton;

  @NonNull
  public final PasswordEnterView passwordView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatTextView hintText;

  private DialogEnterPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull SuperButton confirmButton,
      @NonNull PasswordEnterView passwordView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView lockIcon, @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.passwordView = passwordView;
    this.titleText = titleText;
    this.lockIcon = lockIcon;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent supplies layout params only; passing a null parent is
    // allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_enter_password, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a bind failure still leaves it attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving this labelled block means id names the view
    // that could not be found.
    missingId: {
      id = R.id.close_icon_03d9;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirm_button_03da;
      SuperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.password_view;
      // A view with this id must be a PasswordEnterView; another class fails the implicit cast
      // here with a ClassCastException.
      PasswordEnterView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.title_text_03dc;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // All six lookups have succeeded; the root must be a ConstraintLayout for the cast.
      return new DialogEnterPasswordBinding((ConstraintLayout) rootView, closeIcon, confirmButton,
          passwordView, titleText, lockIcon, hintText);
    }
    // Example: if closeIcon, confirmButton and passwordView resolve but titleText does not, id
    // equals R.id.title_text_03dc, and getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
