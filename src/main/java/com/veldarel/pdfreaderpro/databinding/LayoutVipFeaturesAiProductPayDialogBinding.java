/*
 * Binds the AI product pay dialog layout's seven id'd child views to final fields. inflate creates
 * the view tree and passes its root to bind. bind runs the lookups in declaration order and
 * returns the binding only when all are found; otherwise it throws, naming the first id it could
 * not find.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/** AI pack purchase dialog: offer text, pay button, loading, later/close and the legal links. */
public final class LayoutVipFeaturesAiProductPayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id iv_close is also used by the upgrade guide layout; this causes no clash, because each
   * lookup searches only below this binding's root.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textView2;

  /**
   * The pay control is a TextView and loadingView a ProgressBar; the binding sets neither
   * listeners nor visibility, so the caller decides when the loading view replaces or joins the
   * pay control.
   */
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTermsOfService;

  private LayoutVipFeaturesAiProductPayDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView textView2, @NonNull TextView btnPay, @NonNull ProgressBar loadingView, @NonNull TextView tvLater, @NonNull TextView tvPrivacy, @NonNull TextView tvTermsOfService) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.textView2 = textView2;
    this.btnPay = btnPay;
    this.loadingView = loadingView;
    this.tvLater = tvLater;
    this.tvPrivacy = tvPrivacy;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipFeaturesAiProductPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipFeaturesAiProductPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; the root is attached afterwards
    // through addView, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_vip_features_ai_product_pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipFeaturesAiProductPayDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming the view that was not found. Example: if
    // tv_later is absent, the first four views are found and the error names tv_later.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_service;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the layout's top view is not a
      // LinearLayout.
      return new LayoutVipFeaturesAiProductPayDialogBinding((LinearLayout) rootView, ivClose, textView2, btnPay, loadingView, tvLater, tvPrivacy, tvTermsOfService);
    }
    // Only one id is ever reported, the first one missed in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
