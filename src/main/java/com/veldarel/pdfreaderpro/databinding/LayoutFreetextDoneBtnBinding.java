/*
 * Implements ViewBinding for the free-text done button layout, whose root is a SuperButton
 * returned by getRoot; the class defines nothing else.
 */
package com.veldarel.pdfreaderpro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class LayoutFreetextDoneBtnBinding implements ViewBinding {
  @NonNull
  private SuperButton rootView;

  @Override
  @NonNull
  public SuperButton getRoot() {
    return rootView;
  }
}
