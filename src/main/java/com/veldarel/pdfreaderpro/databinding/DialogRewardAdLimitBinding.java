/*
 * Binds dialog_reward_ad_limit: a ConstraintLayout with an icon, a title, an ad icon, content
 * text, a close image and a done text. bind resolves the six children in order. It stops at the
 * first absent one and throws, naming it; otherwise it builds the binding. inflate inflates the
 * tree detached, attaches it on request and calls bind.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRewardAdLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView idRewardLimitClose;

  @NonNull
  public final TextView idRewardLimitDone;

  /**
   * Fields are assigned in a different order from the parameters, which has no effect. What
   * matters is that bind passes arguments in parameter order, since ivIcon, adIcon and
   * idRewardLimitClose are all ImageView and would still compile if swapped.
   */
  private DialogRewardAdLimitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull ImageView adIcon, @NonNull TextView tvContent, @NonNull ImageView idRewardLimitClose, @NonNull TextView idRewardLimitDone) {
    this.idRewardLimitClose = idRewardLimitClose;
    this.idRewardLimitDone = idRewardLimitDone;
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.adIcon = adIcon;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogRewardAdLimitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each search. When ad_icon is missing, for example, the break leaves id
    // on R.id.ad_icon, and tv_content_0596 and the two later ids are never searched.
    missingId: {
      id = R.id.iv_icon_0593;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_0594;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.tv_content_0596;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The qualified R here is the same imported class, so this lookup works like the ones above.
      id = com.veldarel.pdfreaderpro.R.id.id_reward_limit_close;
      ImageView idRewardLimitClose = ViewBindings.findChildViewById(rootView, id);
      if (idRewardLimitClose == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_reward_limit_done;
      TextView idRewardLimitDone = ViewBindings.findChildViewById(rootView, id);
      if (idRewardLimitDone == null) {
        break missingId;
      }

      return new DialogRewardAdLimitBinding((ConstraintLayout) rootView, ivIcon, tvTitle, adIcon,
          tvContent, idRewardLimitClose, idRewardLimitDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogRewardAdLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_ad_limit, parent, false);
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
