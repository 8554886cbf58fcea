/*
 * Gives typed access to the item_folder row. inflate builds the tree and passes the root to bind.
 * bind finds five required children by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The container field is not a child lookup; bind fills it
 * with the root itself, so the root must be a ConstraintLayout.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final View divider;

  /**
   * container and getRoot() return the same ConstraintLayout instance, because bind passes
   * rootView for both.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemFolderBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView secondaryIcon,
      @NonNull AppCompatTextView label, @NonNull View divider,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
    this.label = label;
    this.divider = divider;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The inflater always gets false, so the root is added exactly once.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    int id;
    // The local variable id always holds the last ID tried. When a lookup fails and the block is
    // exited, the error message therefore names the view that was actually missing.
    missingId: {
      id = R.id.guideline_045a;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_045b;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.secondary_icon_045c;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.label_045d;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.divider_045e;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This line reuses the root instead of searching for it, so container needs no null check. A
      // root of the wrong type throws a ClassCastException here, after all five lookups have
      // succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemFolderBinding((ConstraintLayout) rootView, guideline, icon, secondaryIcon,
          label, divider, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
