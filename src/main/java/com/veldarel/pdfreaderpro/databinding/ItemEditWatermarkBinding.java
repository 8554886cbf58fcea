/*
 * Gives typed access to the single WaterMarkView inside the item_edit_watermark layout, whose root
 * must be a FrameLayout. inflate builds the tree and passes the root to bind. bind finds the view
 * with the watermark ID, or throws a NullPointerException naming that ID when it is absent. The
 * two public view fields both point to that one WaterMarkView.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldarel.pdfreaderpro.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.WaterMarkView;

public final class ItemEditWatermarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WaterMarkView watermark;

  @NonNull
  public final WaterMarkView idItemEditWatermarkZoom;

  private ItemEditWatermarkBinding(@NonNull FrameLayout rootView,
      @NonNull WaterMarkView watermark) {
    this.rootView = rootView;
    this.watermark = watermark;
    // idItemEditWatermarkZoom has no lookup of its own. It is the same object as watermark, so a
    // change made through either field affects the same view.
    this.idItemEditWatermarkZoom = watermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The inflater itself never attaches the root.
    View root = inflater.inflate(R.layout.item_edit_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditWatermarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.watermark;
      WaterMarkView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new ItemEditWatermarkBinding((FrameLayout) rootView, watermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
