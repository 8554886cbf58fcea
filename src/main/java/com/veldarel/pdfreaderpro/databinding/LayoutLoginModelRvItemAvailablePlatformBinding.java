/*
 * Binds one item row of the available-platform list. inflate creates the row and passes it to
 * bind, which requires the ivPlatformIcon image. The constructor then looks up platform_icon on
 * its own, without a check, and stores the result in platformIcon.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelRvItemAvailablePlatformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under platform_icon, an id separate from ivPlatformIcon, so this field never refers
   * to the same view as ivPlatformIcon.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView platformIcon;

  @NonNull
  public final AppCompatImageView ivPlatformIcon;

  private LayoutLoginModelRvItemAvailablePlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlatformIcon) {
    this.rootView = rootView;
    this.platformIcon = ViewBindings.findChildViewById(rootView, R.id.platform_icon);
    this.ivPlatformIcon = ivPlatformIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelRvItemAvailablePlatformBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is attached only by the addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_model_rv_item_available_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginModelRvItemAvailablePlatformBinding bind(@NonNull View rootView) {
    // A single required lookup, so the check throws inline without a labelled block.
    int id = R.id.ivPlatformIcon;
    AppCompatImageView ivPlatformIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivPlatformIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The row root must be a ConstraintLayout for this cast.
    return new LayoutLoginModelRvItemAvailablePlatformBinding((ConstraintLayout) rootView,
        ivPlatformIcon);
  }
}
