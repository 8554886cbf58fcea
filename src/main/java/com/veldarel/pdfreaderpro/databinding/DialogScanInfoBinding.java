/*
 * Exposes a LinearLayout root through the ViewBinding interface by returning its private rootView
 * field from getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogScanInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
