/*
 * Binds the upgrade guide layout's seven id'd child views to final fields, so the screen code
 * reaches them without lookups. inflate creates the layout and hands its root to bind. bind finds
 * the views in declaration order and either returns a complete binding or throws, naming the first
 * id it could not find.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/** Upgrade guide: pictures, text, the buy button, the account line with login, and close. */
public final class LayoutUpgradeGuideActivityBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView1;

  /**
   * btnBuy and tvLogin are TextViews, not Buttons, and nothing here sets listeners, so their
   * clicks are wired by the screen that owns the binding.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final TextView tvLogin;

  private LayoutUpgradeGuideActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView1, @NonNull TextView btnBuy, @NonNull LinearLayout llAccount, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.btnBuy = btnBuy;
    this.llAccount = llAccount;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done through addView after inflation, so bind always receives the layout's own
   * root. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static LayoutUpgradeGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upgrade_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeGuideActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block either runs all seven lookups to the return or breaks out with id still
    // set to the one that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.text_view_1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root is cast without a check, so a different top view type throws ClassCastException
      // instead.
      return new LayoutUpgradeGuideActivityBinding((LinearLayout) rootView, ivClose, imageView2, imageView3, textView1, btnBuy, llAccount, tvLogin);
    }
    // Builds the message from the resource name of the first id not found; the remaining ids are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
