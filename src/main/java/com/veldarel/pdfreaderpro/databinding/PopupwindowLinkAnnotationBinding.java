/*
 * Wraps a LinearLayout root as a ViewBinding; getRoot returns whatever rootView holds, and no
 * child views are bound.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupwindowLinkAnnotationBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
