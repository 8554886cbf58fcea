/*
 * Gives typed access to the six required child views of the item_edit_page_list layout. inflate
 * builds the view tree and hands its root to bind. bind looks up each child by ID in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that ID's
 * resource. When every lookup succeeds, bind wraps the children and the root in an immutable
 * holder. The root must be a ConstraintLayout, because bind casts it without checking.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

public final class ItemEditPageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView title;

  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final View divider;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after a successful lookup. That guarantees every field is non-null.
   */
  private ItemEditPageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull FrameLayout frame, @NonNull TextView title, @NonNull KtThemeColorCheckBox checkBox,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frame = frame;
    this.title = title;
    this.checkBox = checkBox;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflater has no parent to take layout parameters
    // from, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and this method then attaches the root itself. Passing
    // parent still lets the inflater build layout parameters that match it. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditPageListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that failed.
    // Success returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.first_image;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image_0452;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.title_0454;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check_box_0455;
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider_0474;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated or supplied root is not a
      // ConstraintLayout. That check comes only after all six lookups pass.
      return new ItemEditPageListBinding((ConstraintLayout) rootView, firstImage, secondImage,
          frame, title, checkBox, divider);
    }
    // getResourceName turns the failing numeric ID back into its resource name. For example, a
    // layout without second_image_0452 produces a message naming that entry rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
