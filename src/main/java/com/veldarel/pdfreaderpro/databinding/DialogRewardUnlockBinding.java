/*
 * Binds dialog_reward_unlock, whose ConstraintLayout root holds an icon, a title, an ad icon,
 * content text, a close image and a done text. inflate inflates the tree without attaching, adds
 * the root to the parent when asked and calls bind. bind resolves the six children in a fixed
 * order and either builds the binding or throws, naming the first missing id.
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

public final class DialogRewardUnlockBinding implements ViewBinding {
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
  public final ImageView idRewardUnlockClose;

  @NonNull
  public final TextView idRewardUnlockDone;

  /**
   * Uses the same parameter order as DialogRewardAdLimitBinding. ivIcon, adIcon and
   * idRewardUnlockClose are all ImageView, so only position keeps them apart in bind's call.
   */
  private DialogRewardUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull ImageView adIcon, @NonNull TextView tvContent, @NonNull ImageView idRewardUnlockClose, @NonNull TextView idRewardUnlockDone) {
    this.idRewardUnlockClose = idRewardUnlockClose;
    this.idRewardUnlockDone = idRewardUnlockDone;
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.adIcon = adIcon;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogRewardUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id changes before every search, so after a break it still names the failed view. For
    // example, a missing id_reward_unlock_close is reported, and id_reward_unlock_done is never
    // looked up.
    missingId: {
      id = R.id.iv_icon_0597;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_0598;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ad_icon_0599;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.tv_content_059a;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_reward_unlock_close;
      ImageView idRewardUnlockClose = ViewBindings.findChildViewById(rootView, id);
      if (idRewardUnlockClose == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_reward_unlock_done;
      TextView idRewardUnlockDone = ViewBindings.findChildViewById(rootView, id);
      if (idRewardUnlockDone == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view. The root must be a ConstraintLayout or
      // the cast throws.
      return new DialogRewardUnlockBinding((ConstraintLayout) rootView, ivIcon, tvTitle, adIcon,
          tvContent, idRewardUnlockClose, idRewardUnlockDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogRewardUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_unlock, parent, false);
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
