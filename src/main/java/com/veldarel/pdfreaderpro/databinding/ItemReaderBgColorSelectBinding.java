/*
 * Gives typed access to the single SelectedCircleRingView in the item_reader_bg_color_select
 * layout, whose root must be a FrameLayout. inflate builds the tree and passes the root to bind.
 * bind finds the view with the color_ring ID, or throws a NullPointerException naming that ID when
 * it is absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.SelectedCircleRingView;

public final class ItemReaderBgColorSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectedCircleRingView colorRing;

  private ItemReaderBgColorSelectBinding(@NonNull FrameLayout rootView,
      @NonNull SelectedCircleRingView colorRing) {
    this.rootView = rootView;
    this.colorRing = colorRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderBgColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_reader_bg_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderBgColorSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_ring;
      SelectedCircleRingView colorRing = ViewBindings.findChildViewById(rootView, id);
      if (colorRing == null) {
        break missingId;
      }

      // The cast runs only after the color_ring lookup succeeds. A root that is not a FrameLayout
      // then throws a ClassCastException.
      return new ItemReaderBgColorSelectBinding((FrameLayout) rootView, colorRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
