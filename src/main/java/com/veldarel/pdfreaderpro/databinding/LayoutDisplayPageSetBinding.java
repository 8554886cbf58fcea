/*
 * Binds the display page settings layout, a LinearLayout holding four ReaderSettingItem rows, to
 * typed fields. inflate loads R.layout.layout_display_page_set, attaches it if asked, and calls
 * bind, which resolves first_item through fourth_item in that order. The binding is built only
 * when all four are found; otherwise a NullPointerException names the first missing row.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSettingItem;

public final class LayoutDisplayPageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReaderSettingItem firstItem;

  @NonNull
  public final ReaderSettingItem secondItem;

  @NonNull
  public final ReaderSettingItem thirdItem;

  @NonNull
  public final ReaderSettingItem fourthItem;

  private LayoutDisplayPageSetBinding(@NonNull LinearLayout rootView,
      @NonNull ReaderSettingItem firstItem, @NonNull ReaderSettingItem secondItem,
      @NonNull ReaderSettingItem thirdItem, @NonNull ReaderSettingItem fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisplayPageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below does the
    // attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_display_page_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisplayPageSetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each lookup reassigns id before searching, so a break leaves id on the row that failed: with
    // the first and second rows present but third_item absent, the exception names third_item and
    // fourth_item is never looked up.
    missingId: {
      id = R.id.first_item;
      ReaderSettingItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      ReaderSettingItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item;
      ReaderSettingItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      ReaderSettingItem fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutDisplayPageSetBinding((LinearLayout) rootView, firstItem, secondItem,
          thirdItem, fourthItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
