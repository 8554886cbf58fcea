/*
 * Holds a ConstraintLayout root for the scan filter item and returns it from getRoot; no child
 * views are bound.
 */
package com.veldarel.pdfreaderpro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemScanFilterBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
