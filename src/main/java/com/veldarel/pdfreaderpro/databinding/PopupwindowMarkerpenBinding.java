/*
 * Implements ViewBinding with a single field: getRoot returns the RelativeLayout held in rootView.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupwindowMarkerpenBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
