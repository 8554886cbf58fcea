/*
 * Gives typed access to the four required views of the account-and-password login content: two
 * edit fields, a cover image and a switch-method text. Only bind is offered, so the caller
 * supplies an existing view tree, and bind checks each id before the private constructor stores
 * the views.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelLoginAccountLoginContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etUserName;

  @NonNull
  public final AppCompatEditText etUserPwd;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvSwitchLoginMethod;

  private LayoutLoginModelLoginAccountLoginContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etUserName, @NonNull AppCompatEditText etUserPwd,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatTextView tvSwitchLoginMethod) {
    this.rootView = rootView;
    this.etUserName = etUserName;
    this.etUserPwd = etUserPwd;
    this.ivCover = ivCover;
    this.tvSwitchLoginMethod = tvSwitchLoginMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelLoginAccountLoginContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    // The order etUserName, etUserPwd, ivCover, tvSwitchLoginMethod decides which id is named when
    // several are missing. With both password field and cover absent, for example, etUserPwd is
    // reported.
    missingId: {
      id = R.id.etUserName;
      AppCompatEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.etUserPwd;
      AppCompatEditText etUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (etUserPwd == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvSwitchLoginMethod;
      AppCompatTextView tvSwitchLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginMethod == null) {
        break missingId;
      }

      // The cover and switch-text field names match those in
      // LayoutLoginModelLoginVerifyCodeLoginContentBinding, though that class reads them from
      // different ids. The root must be a ConstraintLayout for the cast.
      return new LayoutLoginModelLoginAccountLoginContentBinding((ConstraintLayout) rootView,
          etUserName, etUserPwd, ivCover, tvSwitchLoginMethod);
    }
    // Reached only through a break, with id left on the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
