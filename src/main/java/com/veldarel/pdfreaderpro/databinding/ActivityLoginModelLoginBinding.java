/*
 * Holds typed references to the views of the activity_login_model_login layout: three buttons, an
 * agreement check box, three icons, three text views, two ConstraintLayouts, and three included
 * sub-layouts each wrapped in its own binding. The static inflate overloads create the view
 * hierarchy and hand its root to bind. bind looks up all fifteen children in a fixed order and
 * builds the object through the private constructor only when every one exists. Otherwise it
 * throws, naming the first id it could not find.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class ActivityLoginModelLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonOne;

  /**
   * Taken from the view with id btn_login. The field and id names differ, so search the layout by
   * that id when changing it; agreementCheckBox likewise comes from checkBox_agreement.
   */
  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatButton buttonTwo;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  /**
   * bind first finds the include root by containerAccountLogin and then binds its contents, so the
   * included layout's own views are reachable only through this field.
   */
  @NonNull
  public final LayoutLoginModelLoginAccountLoginContentBinding accountLoginContent;

  @NonNull
  public final LayoutLoginModelLoginVerifyCodeLoginContentBinding verifyCodeLoginContent;

  @NonNull
  public final ConstraintLayout pageLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LayoutLoginModelLoginPrivacyTipsBinding privacyTips;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView bottomIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The argument order in the call at the end of bind must match this parameter list exactly.
   */
  private ActivityLoginModelLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonOne, @NonNull AppCompatButton loginButton,
      @NonNull AppCompatButton buttonTwo, @NonNull AppCompatCheckBox agreementCheckBox,
      @NonNull LayoutLoginModelLoginAccountLoginContentBinding accountLoginContent,
      @NonNull LayoutLoginModelLoginVerifyCodeLoginContentBinding verifyCodeLoginContent,
      @NonNull ConstraintLayout pageLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull LayoutLoginModelLoginPrivacyTipsBinding privacyTips,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppCompatImageView bottomIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.loginButton = loginButton;
    this.buttonTwo = buttonTwo;
    this.agreementCheckBox = agreementCheckBox;
    this.accountLoginContent = accountLoginContent;
    this.verifyCodeLoginContent = verifyCodeLoginContent;
    this.pageLayout = pageLayout;
    this.footerLayout = footerLayout;
    this.privacyTips = privacyTips;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.bottomIcon = bottomIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginModelLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes produce no layout parameters until the
    // caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginModelLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the value passed to bind is the inflated layout root.
    // If the inflater attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_login_model_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginModelLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null in a fixed order, so a layout missing several ids reports
    // only the first in sequence. For example, if both buttonOne and btn_login are absent, the
    // message names buttonOne.
    missingId: {
      id = R.id.buttonOne;
      AppCompatButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      AppCompatButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.checkBox_agreement;
      AppCompatCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.containerAccountLogin;
      View containerAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountLogin == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here. A view missing inside the included
      // layout therefore throws from that binding, with that layout's id in the message, before
      // page_layout is even checked.
      LayoutLoginModelLoginAccountLoginContentBinding binding_containerAccountLogin = LayoutLoginModelLoginAccountLoginContentBinding.bind(containerAccountLogin);

      id = R.id.containerVerifyCodeLogin;
      View containerVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerVerifyCodeLogin == null) {
        break missingId;
      }
      // Same pattern as the account-login include: the container is required here, and its
      // contents are required by the nested binding.
      LayoutLoginModelLoginVerifyCodeLoginContentBinding binding_containerVerifyCodeLogin = LayoutLoginModelLoginVerifyCodeLoginContentBinding.bind(containerVerifyCodeLogin);

      id = R.id.page_layout;
      ConstraintLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.privacyTips;
      View privacyTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyTips == null) {
        break missingId;
      }
      // The privacy tips include is bound the same way, so a fault in its contents surfaces before
      // leftIcon and the later lookups run.
      LayoutLoginModelLoginPrivacyTipsBinding binding_privacyTips = LayoutLoginModelLoginPrivacyTipsBinding.bind(privacyTips);

      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.bottomIcon;
      AppCompatImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type. It is
      // reached only after all fifteen lookups succeed.
      return new ActivityLoginModelLoginBinding((ConstraintLayout) rootView, buttonOne, loginButton,
          buttonTwo, agreementCheckBox, binding_containerAccountLogin,
          binding_containerVerifyCodeLogin, pageLayout, footerLayout, binding_privacyTips, leftIcon,
          rightIcon, bottomIcon, titleText, subtitleText, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
