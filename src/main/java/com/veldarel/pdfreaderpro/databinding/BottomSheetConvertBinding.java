/*
 * Binds the bottom_sheet_convert layout and exposes four separators, four icons, five labels and
 * four LinearLayouts with the ids id_bottom_convert_item_word, _excel, _ppt and _txt. Both inflate
 * overloads hand the layout root to bind. bind looks up all seventeen ids in a fixed order and
 * builds the binding only after every one is found; otherwise it throws with the first missing id.
 * The binding holds nothing but these references and the root.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  /**
   * Declared with the fully qualified android.widget.LinearLayout name because that class is not
   * imported in this file.
   */
  @NonNull
  public final android.widget.LinearLayout idBottomConvertItemWord;

  @NonNull
  public final android.widget.LinearLayout idBottomConvertItemExcel;

  @NonNull
  public final android.widget.LinearLayout idBottomConvertItemPpt;

  @NonNull
  public final android.widget.LinearLayout idBottomConvertItemTxt;

  /**
   * The order of assignments in the constructor does not matter, since each final field is set
   * exactly once before the object is returned.
   */
  private BottomSheetConvertBinding(@NonNull ConstraintLayout rootView, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3, @NonNull View separator4,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4,
      @NonNull AppCompatTextView label5, @NonNull android.widget.LinearLayout idBottomConvertItemWord, @NonNull android.widget.LinearLayout idBottomConvertItemExcel, @NonNull android.widget.LinearLayout idBottomConvertItemPpt, @NonNull android.widget.LinearLayout idBottomConvertItemTxt) {
    this.idBottomConvertItemWord = idBottomConvertItemWord;
    this.idBottomConvertItemExcel = idBottomConvertItemExcel;
    this.idBottomConvertItemPpt = idBottomConvertItemPpt;
    this.idBottomConvertItemTxt = idBottomConvertItemTxt;
    this.rootView = rootView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the sheet content with no parent, so it is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; the addView below performs any
    // requested attach.
    View root = inflater.inflate(R.layout.bottom_sheet_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetConvertBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // With seventeen checks in sequence, only the first missing view in this order is reported.
    // For example, if both label5 and the word item are absent, the error names label5.
    missingId: {
      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.label1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // These ids are written with the full class name but resolve through the same R class as the
      // unqualified ids above, since that is the R this file imports.
      id = com.veldarel.pdfreaderpro.R.id.id_bottom_convert_item_word;
      android.widget.LinearLayout idBottomConvertItemWord = ViewBindings.findChildViewById(rootView, id);
      if (idBottomConvertItemWord == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_bottom_convert_item_excel;
      android.widget.LinearLayout idBottomConvertItemExcel = ViewBindings.findChildViewById(rootView, id);
      if (idBottomConvertItemExcel == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_bottom_convert_item_ppt;
      android.widget.LinearLayout idBottomConvertItemPpt = ViewBindings.findChildViewById(rootView, id);
      if (idBottomConvertItemPpt == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_bottom_convert_item_txt;
      android.widget.LinearLayout idBottomConvertItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (idBottomConvertItemTxt == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, with the four item layouts last,
      // after label5. The root cast throws ClassCastException if the top element is not a
      // ConstraintLayout.
      return new BottomSheetConvertBinding((ConstraintLayout) rootView, separator1, separator2,
          separator3, separator4, icon1, icon2, icon3, icon4, label1, label2, label3, label4,
          label5, idBottomConvertItemWord, idBottomConvertItemExcel, idBottomConvertItemPpt, idBottomConvertItemTxt);
    }
    // Reached only via break; getResourceName returns package:id/name for the id still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
