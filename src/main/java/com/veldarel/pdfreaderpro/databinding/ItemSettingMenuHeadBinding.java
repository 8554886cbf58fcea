/*
 * Binds the item_setting_menu_head layout: inflate creates it detached, optionally adds it to the
 * parent, then calls bind. bind fetches an icon and two text views by id and passes them, with the
 * ConstraintLayout root, to the constructor. Lookups run in the order ivMenuIcon, tvMenuTitle,
 * title_text, and the first missing one aborts bind with a NullPointerException naming it.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import android.widget.TextView;

public final class ItemSettingMenuHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  @NonNull
  public final AppCompatTextView tvMenuTitle;

  @NonNull
  public final TextView titleText;

  /**
   * All three views are required; bind calls this only after each lookup has returned non-null.
   */
  private ItemSettingMenuHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMenuIcon, @NonNull AppCompatTextView tvMenuTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuTitle = tvMenuTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingMenuHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_menu_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingMenuHeadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ivMenuIcon;
      AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      AppCompatTextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // title_text is required like the other two, so a layout without it fails here even when the
      // menu icon and title exist.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSettingMenuHeadBinding((ConstraintLayout) rootView, ivMenuIcon, tvMenuTitle, titleText);
    }
    // Example: a layout with ivMenuIcon and tvMenuTitle but no title_text leaves id at
    // R.id.title_text, which getResourceName turns into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
