/*
 * Binds the item_text_stamp_list layout: inflate builds the tree detached, adds it to the parent
 * when asked, and calls bind. bind locates the check box, the stamp container and the stamp text
 * view by id. Only when all three are found does bind build the binding around the RelativeLayout
 * root. Otherwise it throws a NullPointerException naming the first missing id in that order.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.KMPDFStampTextView;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

public final class ItemTextStampListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.checkbox, whose spelling differs from this field's name.
   */
  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final LinearLayout stampItem;

  @NonNull
  public final KMPDFStampTextView stampTextView;

  private ItemTextStampListBinding(@NonNull RelativeLayout rootView,
      @NonNull KtThemeColorCheckBox checkBox, @NonNull LinearLayout stampItem,
      @NonNull KMPDFStampTextView stampTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.stampItem = stampItem;
    this.stampTextView = stampTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextStampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.item_text_stamp_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextStampListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.stamp_item;
      LinearLayout stampItem = ViewBindings.findChildViewById(rootView, id);
      if (stampItem == null) {
        break missingId;
      }

      id = R.id.stamp_textview;
      // The generic result is unchecked, so a view of another class under stamp_textview fails
      // here with ClassCastException, not the missing-id exception.
      KMPDFStampTextView stampTextView = ViewBindings.findChildViewById(rootView, id);
      if (stampTextView == null) {
        break missingId;
      }

      return new ItemTextStampListBinding((RelativeLayout) rootView, checkBox, stampItem,
          stampTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
