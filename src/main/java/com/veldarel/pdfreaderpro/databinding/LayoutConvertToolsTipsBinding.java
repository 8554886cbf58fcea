/*
 * Implements ViewBinding for the convert tools tips layout by returning the rootView field as its
 * RelativeLayout root; the class defines only getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutConvertToolsTipsBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
