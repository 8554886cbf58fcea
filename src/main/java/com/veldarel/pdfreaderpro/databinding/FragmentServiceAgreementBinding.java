/*
 * Binds the service agreement layout, rooted at a LinearLayout, to six SuperButton and TextView
 * fields. bind looks up four views by agree_button, refuse_button, title_text_view and
 * content_text_view, then two more by the id_service_agreement_btn IDs. It throws, naming the
 * first absent view, so every field is set on any returned instance. inflate feeds bind a freshly
 * inflated R.layout.fragment_service_agreement.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class FragmentServiceAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SuperButton idServiceAgreementBtnDisagree;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SuperButton idServiceAgreementBtnAgree;

  @NonNull
  public final SuperButton agreeButton;

  @NonNull
  public final SuperButton refuseButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView contentTextView;

  /**
   * The two id_service_agreement buttons come last in this parameter list but first among the
   * fields. The call in bind follows this parameter order, and since four parameters are
   * SuperButton, a swap would still compile.
   */
  private FragmentServiceAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull SuperButton agreeButton, @NonNull SuperButton refuseButton,
      @NonNull TextView titleTextView, @NonNull TextView contentTextView, @NonNull SuperButton idServiceAgreementBtnDisagree, @NonNull SuperButton idServiceAgreementBtnAgree) {
    // Assignment order has no effect; each final field is set exactly once here.
    this.idServiceAgreementBtnDisagree = idServiceAgreementBtnDisagree;
    this.idServiceAgreementBtnAgree = idServiceAgreementBtnAgree;
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.refuseButton = refuseButton;
    this.titleTextView = titleTextView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching resolves its layout parameters. The addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_service_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Every lookup sets id first, so the throw below reports whichever view stopped the block.
    missingId: {
      id = R.id.agree_button;
      SuperButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.refuse_button;
      SuperButton refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // These two lookups are required like the first four, so a layout lacking either ID makes
      // bind throw even when the other four views exist.
      id = R.id.id_service_agreement_btn_disagree;

      SuperButton idServiceAgreementBtnDisagree = ViewBindings.findChildViewById(rootView, id);

      if (idServiceAgreementBtnDisagree == null) {

        break missingId;

      }


      id = R.id.id_service_agreement_btn_agree;

      SuperButton idServiceAgreementBtnAgree = ViewBindings.findChildViewById(rootView, id);

      if (idServiceAgreementBtnAgree == null) {

        break missingId;

      }


      // Cast after all six lookups succeed; a root of another type throws ClassCastException.
      return new FragmentServiceAgreementBinding((LinearLayout) rootView, agreeButton, refuseButton,
          titleTextView, contentTextView, idServiceAgreementBtnDisagree, idServiceAgreementBtnAgree);
    }
    // Resolves the numeric ID to its package:id/name form, for example ending in :id/refuse_button
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
