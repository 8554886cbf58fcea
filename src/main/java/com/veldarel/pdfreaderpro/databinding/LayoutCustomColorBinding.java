/*
 * Binds the custom color layout, whose FrameLayout root holds one ColorfulView, so callers get
 * that view already typed. inflate loads R.layout.layout_custom_color, attaches it to parent only
 * on request, and passes it to bind. bind resolves colorful_view and either builds the binding or
 * throws a NullPointerException carrying the resource name.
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

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorfulView;

public final class LayoutCustomColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorfulView colorfulView;

  private LayoutCustomColorBinding(@NonNull FrameLayout rootView,
      @NonNull ColorfulView colorfulView) {
    this.rootView = rootView;
    this.colorfulView = colorfulView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the branch below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_custom_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomColorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.colorful_view;
      ColorfulView colorfulView = ViewBindings.findChildViewById(rootView, id);
      if (colorfulView == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind is handed a view of another
      // type, even when colorful_view is found beneath it.
      return new LayoutCustomColorBinding((FrameLayout) rootView, colorfulView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
