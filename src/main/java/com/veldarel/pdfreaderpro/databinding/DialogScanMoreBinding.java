/*
 * Binds the views of the dialog_scan_more layout to typed fields so callers can reach them without
 * doing their own findViewById. Callers either call inflate, which builds the layout and passes
 * its root to bind, or call bind on a root they already have. bind looks up all 22 child views in
 * a fixed order and returns a binding only when every one is found. If a view is missing, it
 * throws with the resource name of the first missing id. Every field is final and is set once by
 * the private constructor, so a binding always holds the views of a single inflated tree.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.veldarel.pdfreaderpro.R;

import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;

public final class DialogScanMoreBinding implements ViewBinding {
  /**
   * The root is kept private and is read only through getRoot. Its declared type means the view
   * given to bind must itself be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight id-prefixed fields below are looked up after the fourteen generically named ones, so
   * a layout missing views from both groups reports one of the generic ids first.
   */
  @NonNull
  public final AppCompatTextView idScanMoreCamera;

  @NonNull
  public final AppCompatTextView idScanMoreAdd;

  @NonNull
  public final AppCompatTextView idScanMoreDelete;

  @NonNull
  public final AppCompatRadioButton idScanMoreExportPatch;

  @NonNull
  public final AppCompatRadioButton idScanMoreExportSingle;

  @NonNull
  public final AppCompatRadioButton idScanMoreRotatePatch;

  @NonNull
  public final AppCompatRadioButton idScanMoreRotateSingle;

  @NonNull
  public final Toolbar idScanMorePage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RadioGroup firstGroup;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  /**
   * RadioBoxView is a custom widget class from the reader package. The view under this id must be
   * that class, or the typed assignment in bind fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final RadioBoxView radioBox;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final RadioGroup secondGroup;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton fourthRadio;

  @NonNull
  public final TextView seventhText;

  /**
   * The constructor is private, so instances come only from bind. The parameters list the generic
   * views first and the id-prefixed views last, which differs from the field declaration order.
   * Many parameters share a type, so swapping two of them in the call inside bind would still
   * compile and silently wire the wrong view to a field.
   */
  private DialogScanMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull RadioGroup firstGroup, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioBoxView radioBox, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull RadioGroup secondGroup, @NonNull RadioButton thirdRadio,
      @NonNull RadioButton fourthRadio, @NonNull TextView seventhText,
      @NonNull AppCompatTextView idScanMoreCamera, @NonNull AppCompatTextView idScanMoreAdd, @NonNull AppCompatTextView idScanMoreDelete, @NonNull AppCompatRadioButton idScanMoreExportPatch, @NonNull AppCompatRadioButton idScanMoreExportSingle, @NonNull AppCompatRadioButton idScanMoreRotatePatch, @NonNull AppCompatRadioButton idScanMoreRotateSingle, @NonNull Toolbar idScanMorePage) {
    this.idScanMoreCamera = idScanMoreCamera;
    this.idScanMoreAdd = idScanMoreAdd;
    this.idScanMoreDelete = idScanMoreDelete;
    this.idScanMoreExportPatch = idScanMoreExportPatch;
    this.idScanMoreExportSingle = idScanMoreExportSingle;
    this.idScanMoreRotatePatch = idScanMoreRotatePatch;
    this.idScanMoreRotateSingle = idScanMoreRotateSingle;
    this.idScanMorePage = idScanMorePage;
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstGroup = firstGroup;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioBox = radioBox;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.secondGroup = secondGroup;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.seventhText = seventhText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same ConstraintLayout on every call. It is the view to pass to
    // setContentView or to a dialog.
    return rootView;
  }

  @NonNull
  public static DialogScanMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root element's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies LayoutParams. Had the
    // attach flag been true, inflate would return the parent instead of the layout root, and bind
    // would then search from the wrong view.
    View root = inflater.inflate(R.layout.dialog_scan_more, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it just
    // tried. Control then falls to the error code below, and the return inside the block is
    // skipped.
    missingId: {
      // The order of these assignments decides which name is reported. For example, if
      // first_text_05be exists but second_text_05bf does not, the loop stops at the second lookup
      // and id names that resource.
      id = R.id.first_text_05be;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text_05bf;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.first_group;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.first_radio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.second_radio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.radio_box_05c5;
      RadioBoxView radioBox = ViewBindings.findChildViewById(rootView, id);
      if (radioBox == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.second_group;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.third_radio_05d2;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.fourth_radio;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.id_scan_more_camera;
      AppCompatTextView idScanMoreCamera = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreCamera == null) {
        break missingId;
      }

      id = R.id.id_scan_more_add;
      AppCompatTextView idScanMoreAdd = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreAdd == null) {
        break missingId;
      }

      id = R.id.id_scan_more_delete;
      AppCompatTextView idScanMoreDelete = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreDelete == null) {
        break missingId;
      }

      id = R.id.id_scan_more_export_patch;
      AppCompatRadioButton idScanMoreExportPatch = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreExportPatch == null) {
        break missingId;
      }

      id = R.id.id_scan_more_export_single;
      AppCompatRadioButton idScanMoreExportSingle = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreExportSingle == null) {
        break missingId;
      }

      id = R.id.id_scan_more_rotate_patch;
      AppCompatRadioButton idScanMoreRotatePatch = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreRotatePatch == null) {
        break missingId;
      }

      id = R.id.id_scan_more_rotate_single;
      AppCompatRadioButton idScanMoreRotateSingle = ViewBindings.findChildViewById(rootView, id);
      if (idScanMoreRotateSingle == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page;
      // findChildViewById is generic, so the cast to the appcompat Toolbar happens at this
      // assignment. A platform Toolbar declared in the XML would throw ClassCastException here.
      Toolbar idScanMorePage = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePage == null) {
        break missingId;
      }


      // The cast requires that the view passed to bind is the layout's own root. Passing any other
      // view that happens to contain these ids throws ClassCastException here.
      return new DialogScanMoreBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          fourthText, firstGroup, firstRadio, secondRadio, radioBox, fifthText, sixthText,
          secondGroup, thirdRadio, fourthRadio, seventhText,
          idScanMoreCamera, idScanMoreAdd, idScanMoreDelete, idScanMoreExportPatch, idScanMoreExportSingle, idScanMoreRotatePatch, idScanMoreRotateSingle, idScanMorePage);
    }
    // getResourceName gives the full "package:type/name" form. If id_scan_more_page were absent,
    // the message would end with "id/id_scan_more_page".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, the same type a caller would get
    // from dereferencing a null view, so no checked exception has to be declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
