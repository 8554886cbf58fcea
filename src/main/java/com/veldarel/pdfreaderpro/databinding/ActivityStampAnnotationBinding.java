/*
 * Exposes a RelativeLayout root through getRoot, as ViewBinding requires; this binding declares no
 * child view fields.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityStampAnnotationBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
