/*
 * Holds one LinearLayout as the binding's root and returns it from getRoot; no child views are
 * bound or looked up.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLocalDocSortMenuBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
