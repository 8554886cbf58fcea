/*
 * Binds the customized_common_dialog layout: a RelativeLayout root holding a divider, icon, header
 * and close images, a message text, a button row and three SuperButton instances at the positive,
 * negative and neutral ids. inflate builds the tree unattached, adds it to the parent if asked and
 * passes the root to bind. bind looks up the nine required ids and throws naming the first missing
 * one.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

/**
 * The private constructor leaves bind as the only way to get an instance, so all nine public
 * fields refer to views found at bind time.
 */
public final class CustomizedCommonDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  /**
   * SuperButton comes from the app's own widget package; a view of another class at this id fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final SuperButton negativeButton;

  @NonNull
  public final SuperButton positiveButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final SuperButton neutralButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeImage;

  private CustomizedCommonDialogBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView iconImage, @NonNull SuperButton negativeButton,
      @NonNull SuperButton positiveButton, @NonNull LinearLayout buttonLayout,
      @NonNull ImageView headerImage, @NonNull SuperButton neutralButton,
      @NonNull TextView messageText, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.buttonLayout = buttonLayout;
    this.headerImage = headerImage;
    this.neutralButton = neutralButton;
    this.messageText = messageText;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizedCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params during inflation; the view is attached by
    // addView, so bind still gets the dialog's own root.
    View root = inflater.inflate(R.layout.customized_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizedCommonDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The lookups run in the order the fields are declared, so if several views are absent the
    // error names the earliest one, for example the divider before the close image.
    missingId: {
      id = R.id.divider_0333;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.negative_button;
      SuperButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      SuperButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.header_image_0338;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      SuperButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the dialog's top element is not a
      // RelativeLayout.
      return new CustomizedCommonDialogBinding((RelativeLayout) rootView, divider, iconImage,
          negativeButton, positiveButton, buttonLayout, headerImage, neutralButton, messageText,
          closeImage);
    }
    // getResourceName turns the held id into package:id/name, so a missing close image yields a
    // name ending in id/close_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
