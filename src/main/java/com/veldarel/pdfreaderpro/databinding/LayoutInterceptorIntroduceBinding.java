/*
 * Wraps an already-inflated ConstraintLayout and its two ImageView children, which bind finds by
 * id and passes to the private constructor. No inflate method exists here, so callers obtain the
 * view tree elsewhere and pass its root to bind.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutInterceptorIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  private LayoutInterceptorIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView secondImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterceptorIntroduceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first id that finds no view stays in id when the block is left, and its resource name
    // goes into the NullPointerException message.
    missingId: {
      id = R.id.image_view_042c;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.second_image_view_042d;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // Reached only after both ImageViews were found; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutInterceptorIntroduceBinding((ConstraintLayout) rootView, imageView,
          secondImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
