package com.veldarel.pdfreaderpro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements the ViewBinding contract with a single getRoot method that returns the LinearLayout
 * held in rootView.
 */
public final class DialogDocumentFileInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
