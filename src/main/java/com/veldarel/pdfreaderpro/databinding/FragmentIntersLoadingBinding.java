/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot method, returning whatever the
 * rootView field currently holds.
 */
package com.veldarel.pdfreaderpro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntersLoadingBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
