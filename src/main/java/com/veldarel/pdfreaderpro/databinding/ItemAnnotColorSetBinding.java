/*
 * Wraps the item_annot_color_set layout, whose FrameLayout root holds one required
 * AnnotMenuColorSet with the id color_set_view. inflate builds the tree and passes it to bind.
 * bind either returns a binding holding that view or throws NullPointerException naming
 * color_set_view when the view is absent.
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
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.AnnotMenuColorSet;

public final class ItemAnnotColorSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnnotMenuColorSet colorSetView;

  private ItemAnnotColorSetBinding(@NonNull FrameLayout rootView,
      @NonNull AnnotMenuColorSet colorSetView) {
    this.rootView = rootView;
    this.colorSetView = colorSetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnotColorSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind gets the layout root, not the parent. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_annot_color_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnotColorSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.color_set_view;
      AnnotMenuColorSet colorSetView = ViewBindings.findChildViewById(rootView, id);
      if (colorSetView == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a FrameLayout; any other class throws
      // ClassCastException.
      return new ItemAnnotColorSetBinding((FrameLayout) rootView, colorSetView);
    }
    // id can only be R.id.color_set_view here, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
