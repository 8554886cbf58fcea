/*
 * Holds one root View and hands it out through getRoot, with no child views bound.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHorizontalLineBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
