/*
 * Binds the layout_annot_setting_preview layout, a LinearLayout with one ImageView. inflate
 * creates it detached and attaches it on request. bind resolves imgView or throws a
 * NullPointerException naming the id. The constructor stores that single ImageView in both imgView
 * and preview, so the two public fields always refer to the same view.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutAnnotSettingPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgView;

  /** The same views under the names their screen reads. */
  @NonNull
  public final ImageView preview;

  private LayoutAnnotSettingPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgView) {
    this.rootView = rootView;
    this.imgView = imgView;
    // This is aliasing, not a second lookup: changes made through preview show up through imgView.
    this.preview = imgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnnotSettingPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_annot_setting_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnnotSettingPreviewBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the throw below can name it.
    int id;
    missingId: {
      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The cast to LinearLayout fails if the layout's root is of another type.
      return new LayoutAnnotSettingPreviewBinding((LinearLayout) rootView, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
