/*
 * Binds the signed-out panel. bind requires four views: a card image, a login container, a login
 * button and a tips text. The private constructor stores them and also places the login button in
 * a second field, signInNow. There is no inflate; LayoutLoginModelBinding.bind reaches this class
 * through the notLoggedIn include.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelNotLoggedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same button object as loginButton.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton signInNow;

  /**
   * Found under the id ivCardInfo.
   */
  @NonNull
  public final AppCompatImageView iconCardInfo;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatTextView tvTips;

  private LayoutLoginModelNotLoggedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconCardInfo, @NonNull LinearLayout layoutLogin,
      @NonNull AppCompatButton loginButton, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    // The card's sign-in button, under the name the user centre reads.
    this.signInNow = loginButton;
    this.iconCardInfo = iconCardInfo;
    this.layoutLogin = layoutLogin;
    this.loginButton = loginButton;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelNotLoggedInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    // The order ivCardInfo, layoutLogin, loginButton, tvTips decides which id is named when
    // several are missing. With only tvTips absent, the message names tvTips.
    missingId: {
      id = R.id.ivCardInfo;
      AppCompatImageView iconCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconCardInfo == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.loginButton;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutLoginModelNotLoggedInBinding((ConstraintLayout) rootView, iconCardInfo,
          layoutLogin, loginButton, tvTips);
    }
    // id is the first view not found, and getResourceName gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
