/*
 * Binds dialog_pdf_password, a ConstraintLayout with a toolbar, message text, icon, action button,
 * option switch and two PasswordEnterView fields, each inside its own ConstraintLayout. bind
 * resolves all thirteen children in a fixed order and passes them to the private constructor. If
 * any is absent, it throws a NullPointerException that names the first missing id. inflate creates
 * the tree detached, attaches it to the parent only on request and calls bind. Both password
 * layouts are required, so a layout that omits the confirm field cannot be bound with this class.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.PasswordEnterView;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class DialogPdfPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * idPdfPasswordToolbar, messageText and idPdfPasswordEnterView are declared first but come last
   * in the constructor and in bind. Field order therefore says nothing about lookup order or
   * argument position.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar idPdfPasswordToolbar;

  @NonNull
  public final android.widget.TextView messageText;

  /**
   * A LinearLayout found by id_pdf_password_enter_view; it is a different view from the two
   * PasswordEnterView fields.
   */
  @NonNull
  public final android.widget.LinearLayout idPdfPasswordEnterView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final SuperButton tvAction;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Switch switchOption;

  /**
   * passwordInputLayout and confirmPasswordLayout are separate ConstraintLayout containers, and
   * bind requires each of them to be present in the layout.
   */
  @NonNull
  public final ConstraintLayout passwordInputLayout;

  @NonNull
  public final PasswordEnterView etPassword;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final ConstraintLayout confirmPasswordLayout;

  @NonNull
  public final PasswordEnterView etConfirmPassword;

  /**
   * Parameter order differs from field order: the last three parameters fill the first-declared
   * fields. Same-typed pairs such as etPassword and etConfirmPassword, or passwordInputLayout and
   * confirmPasswordLayout, would still compile if swapped, so the call in bind must keep this
   * exact order.
   */
  private DialogPdfPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull SuperButton tvAction,
      @NonNull LinearLayout optionsContainer, @NonNull AppCompatTextView tvTitle,
      @NonNull Switch switchOption, @NonNull ConstraintLayout passwordInputLayout,
      @NonNull PasswordEnterView etPassword, @NonNull AppCompatTextView tvDes,
      @NonNull ConstraintLayout confirmPasswordLayout,
      @NonNull PasswordEnterView etConfirmPassword, @NonNull androidx.appcompat.widget.Toolbar idPdfPasswordToolbar, @NonNull android.widget.TextView messageText, @NonNull android.widget.LinearLayout idPdfPasswordEnterView) {
    this.rootView = rootView;
    this.idPdfPasswordToolbar = idPdfPasswordToolbar;
    this.messageText = messageText;
    this.idPdfPasswordEnterView = idPdfPasswordEnterView;
    this.ivIcon = ivIcon;
    this.tvAction = tvAction;
    this.optionsContainer = optionsContainer;
    this.tvTitle = tvTitle;
    this.switchOption = switchOption;
    this.passwordInputLayout = passwordInputLayout;
    this.etPassword = etPassword;
    this.tvDes = tvDes;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.etConfirmPassword = etConfirmPassword;
  }

  @NonNull
  public static DialogPdfPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so after a break it holds the failed view's id. For example,
    // with both switch_option and et_confirm_password absent, the message names switch_option
    // because the search stops there.
    missingId: {
      id = R.id.iv_icon_04ff;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_action_0500;
      SuperButton tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.tv_title_0502;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.switch_option;
      Switch switchOption = ViewBindings.findChildViewById(rootView, id);
      if (switchOption == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      ConstraintLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEnterView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_des_0506;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      ConstraintLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      PasswordEnterView etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      // These three lookups use the fully qualified R class, which is the same class as the
      // imported R, so they behave like the earlier ones.
      id = com.veldarel.pdfreaderpro.R.id.id_pdf_password_toolbar;
      androidx.appcompat.widget.Toolbar idPdfPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idPdfPasswordToolbar == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.message_text;
      android.widget.TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_password_enter_view;
      android.widget.LinearLayout idPdfPasswordEnterView = ViewBindings.findChildViewById(rootView, id);
      if (idPdfPasswordEnterView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. The cast requires
      // the layout root to be a ConstraintLayout.
      return new DialogPdfPasswordBinding((ConstraintLayout) rootView, ivIcon, tvAction,
          optionsContainer, tvTitle, switchOption, passwordInputLayout, etPassword, tvDes,
          confirmPasswordLayout, etConfirmPassword, idPdfPasswordToolbar, messageText, idPdfPasswordEnterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogPdfPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pdf_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
