/*
 * Exposes a RelativeLayout root for the signature list item through getRoot, without binding any
 * child views.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSignatureListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
