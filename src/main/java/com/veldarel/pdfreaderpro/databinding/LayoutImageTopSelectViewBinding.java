/*
 * Binds a ConstraintLayout with an image, a divider View and a text view: inflate builds
 * layout_image_top_select_view and hands its root to bind. bind looks up the three children by id
 * and passes them to the private constructor. A missing child stops the lookups and raises a
 * NullPointerException carrying that child's resource name. The divider is typed as plain View, so
 * any view class at that id satisfies its lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImageTopSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView textView;

  private LayoutImageTopSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull View divider,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.divider = divider;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageTopSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind; attaching, when
    // asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_image_top_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageTopSelectViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run image, divider, text; the first null leaves id on that view and exits the block
    // to the throw below.
    missingId: {
      id = R.id.image_view_0403;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.divider_0404;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_view_0405;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new LayoutImageTopSelectViewBinding((ConstraintLayout) rootView, imageView, divider,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
