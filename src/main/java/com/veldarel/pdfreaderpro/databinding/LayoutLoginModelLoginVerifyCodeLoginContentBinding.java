/*
 * Binds the verification-code login content: a number field, a code field, a cover image, a
 * switch-method text and a VerificationCodeView. bind looks up the five ids in order and hands the
 * found views to the private constructor. There is no inflate, so the caller supplies an existing
 * tree.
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
import com.tuo.customview.VerificationCodeView;

public final class LayoutLoginModelLoginVerifyCodeLoginContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etNumber;

  @NonNull
  public final AppCompatEditText etVerificationCode;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvSwitchLoginMethod;

  /**
   * The lookup result is cast to VerificationCodeView on assignment, so a view of another type
   * under this id would throw ClassCastException.
   */
  @NonNull
  public final VerificationCodeView verificationCodeNew;

  private LayoutLoginModelLoginVerifyCodeLoginContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etNumber, @NonNull AppCompatEditText etVerificationCode,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatTextView tvSwitchLoginMethod,
      @NonNull VerificationCodeView verificationCodeNew) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.etVerificationCode = etVerificationCode;
    this.ivCover = ivCover;
    this.tvSwitchLoginMethod = tvSwitchLoginMethod;
    this.verificationCodeNew = verificationCodeNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelLoginVerifyCodeLoginContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.etNumber;
      AppCompatEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      AppCompatEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      // The cover and switch text come from verify-code ids, yet they are stored in fields named
      // like those of the account-login content.
      id = R.id.ivVerifyCodeCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvVerifyCodeSwitchLoginMethod;
      AppCompatTextView tvSwitchLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginMethod == null) {
        break missingId;
      }

      // Checked last, so when it and an earlier view are both missing, the earlier id is the one
      // reported.
      id = R.id.verificationCodeNew;
      VerificationCodeView verificationCodeNew = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeNew == null) {
        break missingId;
      }

      return new LayoutLoginModelLoginVerifyCodeLoginContentBinding((ConstraintLayout) rootView,
          etNumber, etVerificationCode, ivCover, tvSwitchLoginMethod, verificationCodeNew);
    }
    // Example: with etNumber present but etVerificationCode absent, the break leaves id at
    // R.id.etVerificationCode, and getResourceName turns that id into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
