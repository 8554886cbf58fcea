/*
 * Implements ViewBinding with only getRoot, returning the held ConstraintLayout; no child-view
 * fields or factory methods are declared.
 */
package com.veldarel.pdfreaderpro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAppOpenAdLoadingBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
