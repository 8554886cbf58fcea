/*
 * Binds the views of page_choose_dialog to public fields: a ScrollView tree of radio options,
 * page-number inputs, labels, and done and cancel text views. inflate creates the tree and passes
 * it to bind, which checks twenty-four child ids and throws with the name of the first absent one.
 * Thirteen of the ids are named after their purpose, and eleven carry the id_page_choose prefix.
 * Every one must be present, so a layout that drops either group cannot be bound by this class.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.RadioButtonView;

/**
 * Once construction finishes, each of the twenty-four view fields and the root is non-null,
 * because bind only calls the constructor after every lookup has succeeded.
 */
public final class PageChooseDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButtonView currentPageRadio;

  @NonNull
  public final TextView currentPageLabel;

  @NonNull
  public final RadioButtonView rangeRadio;

  @NonNull
  public final View rangeDivider;

  @NonNull
  public final EditText fromPageInput;

  @NonNull
  public final EditText toPageInput;

  @NonNull
  public final RadioButtonView evenPagesRadio;

  @NonNull
  public final TextView pagesLabel;

  @NonNull
  public final RadioButtonView oddPagesRadio;

  @NonNull
  public final RadioButtonView selectedPagesRadio;

  @NonNull
  public final RadioButtonView customRadio;

  @NonNull
  public final EditText customPagesInput;

  @NonNull
  public final TextView customPagesLabel;

  /**
   * The id_page_choose fields keep the id names as written. They are six RadioButtonView options,
   * three EditText inputs and two TextViews, in the order bind looks them up.
   */
  @NonNull
  public final RadioButtonView idPageChooseAll;

  @NonNull
  public final RadioButtonView idPageChooseSignal;

  @NonNull
  public final RadioButtonView idPageChooseDouble;

  @NonNull
  public final RadioButtonView idPageChooseContinuity;

  @NonNull
  public final RadioButtonView idPageChooseSkip;

  @NonNull
  public final RadioButtonView idPageChooseCurrent;

  @NonNull
  public final EditText idPageChooseContinuityStart;

  @NonNull
  public final EditText idPageChooseContinuityEnd;

  @NonNull
  public final EditText idPageChooseSkipPage;

  @NonNull
  public final TextView idPageChooseDone;

  @NonNull
  public final TextView idPageChooseCancel;

  /**
   * The constructor takes the root, then the thirteen first-group views, then the eleven
   * id_page_choose views. The assignments below run in a different order, which has no effect,
   * since each is a plain store into its own field.
   */
  private PageChooseDialogBinding(@NonNull ScrollView rootView,
      @NonNull RadioButtonView currentPageRadio, @NonNull TextView currentPageLabel,
      @NonNull RadioButtonView rangeRadio, @NonNull View rangeDivider,
      @NonNull EditText fromPageInput, @NonNull EditText toPageInput,
      @NonNull RadioButtonView evenPagesRadio, @NonNull TextView pagesLabel,
      @NonNull RadioButtonView oddPagesRadio, @NonNull RadioButtonView selectedPagesRadio,
      @NonNull RadioButtonView customRadio, @NonNull EditText customPagesInput,
      @NonNull TextView customPagesLabel, @NonNull RadioButtonView idPageChooseAll, @NonNull RadioButtonView idPageChooseSignal, @NonNull RadioButtonView idPageChooseDouble, @NonNull RadioButtonView idPageChooseContinuity, @NonNull RadioButtonView idPageChooseSkip, @NonNull RadioButtonView idPageChooseCurrent, @NonNull EditText idPageChooseContinuityStart, @NonNull EditText idPageChooseContinuityEnd, @NonNull EditText idPageChooseSkipPage, @NonNull TextView idPageChooseDone, @NonNull TextView idPageChooseCancel) {
    this.idPageChooseAll = idPageChooseAll;
    this.idPageChooseSignal = idPageChooseSignal;
    this.idPageChooseDouble = idPageChooseDouble;
    this.idPageChooseContinuity = idPageChooseContinuity;
    this.idPageChooseSkip = idPageChooseSkip;
    this.idPageChooseCurrent = idPageChooseCurrent;
    this.idPageChooseContinuityStart = idPageChooseContinuityStart;
    this.idPageChooseContinuityEnd = idPageChooseContinuityEnd;
    this.idPageChooseSkipPage = idPageChooseSkipPage;
    this.idPageChooseDone = idPageChooseDone;
    this.idPageChooseCancel = idPageChooseCancel;
    this.rootView = rootView;
    this.currentPageRadio = currentPageRadio;
    this.currentPageLabel = currentPageLabel;
    this.rangeRadio = rangeRadio;
    this.rangeDivider = rangeDivider;
    this.fromPageInput = fromPageInput;
    this.toPageInput = toPageInput;
    this.evenPagesRadio = evenPagesRadio;
    this.pagesLabel = pagesLabel;
    this.oddPagesRadio = oddPagesRadio;
    this.selectedPagesRadio = selectedPagesRadio;
    this.customRadio = customRadio;
    this.customPagesInput = customPagesInput;
    this.customPagesLabel = customPagesLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so inflate returns this layout's ScrollView for bind to
    // cast. Inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.page_choose_dialog, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageChooseDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ids are looked up one by one, in the same order
    // the constructor takes them. The first absent view in this order is the only one reported.
    missingId: {
      id = R.id.current_page_radio;
      RadioButtonView currentPageRadio = ViewBindings.findChildViewById(rootView, id);
      if (currentPageRadio == null) {
        break missingId;
      }

      id = R.id.current_page_label;
      TextView currentPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentPageLabel == null) {
        break missingId;
      }

      id = R.id.range_radio;
      RadioButtonView rangeRadio = ViewBindings.findChildViewById(rootView, id);
      if (rangeRadio == null) {
        break missingId;
      }

      id = R.id.range_divider;
      // Typed as plain View, so a view of any class under range_divider satisfies this lookup.
      View rangeDivider = ViewBindings.findChildViewById(rootView, id);
      if (rangeDivider == null) {
        break missingId;
      }

      id = R.id.from_page_input;
      EditText fromPageInput = ViewBindings.findChildViewById(rootView, id);
      if (fromPageInput == null) {
        break missingId;
      }

      id = R.id.to_page_input;
      EditText toPageInput = ViewBindings.findChildViewById(rootView, id);
      if (toPageInput == null) {
        break missingId;
      }

      id = R.id.even_pages_radio;
      RadioButtonView evenPagesRadio = ViewBindings.findChildViewById(rootView, id);
      if (evenPagesRadio == null) {
        break missingId;
      }

      id = R.id.pages_label;
      TextView pagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (pagesLabel == null) {
        break missingId;
      }

      id = R.id.odd_pages_radio;
      RadioButtonView oddPagesRadio = ViewBindings.findChildViewById(rootView, id);
      if (oddPagesRadio == null) {
        break missingId;
      }

      id = R.id.selected_pages_radio;
      RadioButtonView selectedPagesRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectedPagesRadio == null) {
        break missingId;
      }

      id = R.id.custom_radio;
      RadioButtonView customRadio = ViewBindings.findChildViewById(rootView, id);
      if (customRadio == null) {
        break missingId;
      }

      id = R.id.custom_pages_input;
      EditText customPagesInput = ViewBindings.findChildViewById(rootView, id);
      if (customPagesInput == null) {
        break missingId;
      }

      id = R.id.custom_pages_label;
      TextView customPagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (customPagesLabel == null) {
        break missingId;
      }

      // These ids are written with the fully qualified R class. It is the same R imported above,
      // so these lookups behave like the earlier ones.
      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_all;
      RadioButtonView idPageChooseAll = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseAll == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_signal;
      RadioButtonView idPageChooseSignal = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseSignal == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_double;
      RadioButtonView idPageChooseDouble = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseDouble == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_continuity;
      RadioButtonView idPageChooseContinuity = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseContinuity == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_skip;
      RadioButtonView idPageChooseSkip = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseSkip == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_current;
      RadioButtonView idPageChooseCurrent = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseCurrent == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_continuity_start;
      EditText idPageChooseContinuityStart = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseContinuityStart == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_continuity_end;
      EditText idPageChooseContinuityEnd = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseContinuityEnd == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_skip_page;
      EditText idPageChooseSkipPage = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseSkipPage == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_done;
      TextView idPageChooseDone = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseDone == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_page_choose_cancel;
      TextView idPageChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (idPageChooseCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Because findChildViewById searches
      // only the root's children, the root's own id can never satisfy any of the twenty-four
      // checks.
      return new PageChooseDialogBinding((ScrollView) rootView, currentPageRadio, currentPageLabel,
          rangeRadio, rangeDivider, fromPageInput, toPageInput, evenPagesRadio, pagesLabel,
          oddPagesRadio, selectedPagesRadio, customRadio, customPagesInput, customPagesLabel, idPageChooseAll, idPageChooseSignal, idPageChooseDouble, idPageChooseContinuity, idPageChooseSkip, idPageChooseCurrent, idPageChooseContinuityStart, idPageChooseContinuityEnd, idPageChooseSkipPage, idPageChooseDone, idPageChooseCancel);
    }
    // Example: if id_page_choose_cancel is the only view missing, all twenty-three earlier lookups
    // pass, id ends as id_page_choose_cancel, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
