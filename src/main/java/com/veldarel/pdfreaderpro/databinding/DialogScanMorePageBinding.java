/*
 * Binds the ten radio buttons of the dialog_scan_more_page layout, whose root is a LinearLayout,
 * to final typed fields. inflate builds the layout and passes its root to bind. bind checks each
 * id in turn and either builds the binding through the private constructor or throws, naming the
 * first id it could not find. The five generic RadioButton fields come from ids named option2,
 * option3, third_radio, option5 and option8. The five id-prefixed fields are AppCompatRadioButton
 * views.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;
import com.veldarel.pdfreaderpro.R;

public final class DialogScanMorePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton idScanMorePageA3;

  @NonNull
  public final AppCompatRadioButton idScanMorePageA4;

  @NonNull
  public final AppCompatRadioButton idScanMorePageA5;

  @NonNull
  public final AppCompatRadioButton idScanMorePageB5;

  @NonNull
  public final AppCompatRadioButton idScanMorePageUSLegal;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton fourthRadio;

  @NonNull
  public final RadioButton fifthRadio;

  /**
   * The constructor takes the five generic buttons before the five id-prefixed ones. All ten
   * parameters are RadioButton types, so the compiler cannot catch arguments passed out of order
   * from bind.
   */
  private DialogScanMorePageBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull RadioButton fourthRadio,
      @NonNull RadioButton fifthRadio,
      @NonNull AppCompatRadioButton idScanMorePageA3, @NonNull AppCompatRadioButton idScanMorePageA4, @NonNull AppCompatRadioButton idScanMorePageA5, @NonNull AppCompatRadioButton idScanMorePageB5, @NonNull AppCompatRadioButton idScanMorePageUSLegal) {
    this.idScanMorePageA3 = idScanMorePageA3;
    this.idScanMorePageA4 = idScanMorePageA4;
    this.idScanMorePageA5 = idScanMorePageA5;
    this.idScanMorePageB5 = idScanMorePageB5;
    this.idScanMorePageUSLegal = idScanMorePageUSLegal;
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.fifthRadio = fifthRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanMorePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanMorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflating so that bind always receives the layout root; a
    // true attach flag here would make inflate return the parent. The parent, when given, still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_scan_more_page, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanMorePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field names do not follow the id names. firstRadio is option2 and fourthRadio is
      // option5, so a change to the XML ids must be matched in these lookups and not by field
      // name.
      id = R.id.option2;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.option3;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.third_radio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.option5;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = R.id.option8;
      RadioButton fifthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fifthRadio == null) {
        break missingId;
      }

      // The A3, A4, A5, B5 and USLegal fields must be AppCompatRadioButton or a subclass. A plain
      // RadioButton under one of these ids throws ClassCastException at the assignment rather than
      // the missing-view error.
      id = R.id.id_scan_more_page_a3;
      AppCompatRadioButton idScanMorePageA3 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA3 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a4;
      AppCompatRadioButton idScanMorePageA4 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA4 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a5;
      AppCompatRadioButton idScanMorePageA5 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA5 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_b5;
      AppCompatRadioButton idScanMorePageB5 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageB5 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_us_legal;
      AppCompatRadioButton idScanMorePageUSLegal = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageUSLegal == null) {
        break missingId;
      }


      // The layout root must be a LinearLayout, because the constructor and getRoot both store and
      // return that type.
      return new DialogScanMorePageBinding((LinearLayout) rootView, firstRadio, secondRadio,
          thirdRadio, fourthRadio, fifthRadio,
          idScanMorePageA3, idScanMorePageA4, idScanMorePageA5, idScanMorePageB5, idScanMorePageUSLegal);
    }
    // Only the first missing id is reported. A layout lacking both option3 and option8 names
    // option3 alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
