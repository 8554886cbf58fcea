/*
 * Binds the item_select_color_list layout, a FrameLayout containing one SelectableCircleView.
 * inflate creates the view detached from the parent and attaches it only on request. bind finds
 * the circle view under color_image_view and returns a binding, or throws a NullPointerException
 * with the resource name.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SelectableCircleView;

public final class ItemSelectColorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectableCircleView colorImageView;

  private ItemSelectColorListBinding(@NonNull FrameLayout rootView,
      @NonNull SelectableCircleView colorImageView) {
    this.rootView = rootView;
    this.colorImageView = colorImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectColorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_color_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectColorListBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup for the error message.
    int id;
    missingId: {
      id = R.id.color_image_view;
      // The found view is cast to SelectableCircleView on assignment, so a view of another class
      // under this id raises ClassCastException instead of the missing-view error.
      SelectableCircleView colorImageView = ViewBindings.findChildViewById(rootView, id);
      if (colorImageView == null) {
        break missingId;
      }

      return new ItemSelectColorListBinding((FrameLayout) rootView, colorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
