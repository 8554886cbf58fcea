/*
 * Holds typed references to the title and sixteen radio buttons of the dialog_image_size_set
 * layout, so callers need no repeated view lookups. inflate builds the view tree detached,
 * optionally adds it to a parent, and then hands it to bind. bind resolves every child by id and
 * stops at the first one that is absent. The views it finds are passed by position to the private
 * constructor, so a binding only exists when it is complete. getRoot returns the ConstraintLayout
 * root that owns all of them, and callers that already hold an inflated root can call bind
 * directly.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once, so a binding reflects the view tree as it was when bind ran;
 * views added or replaced later are not picked up.
 */
public final class DialogImageSizeSetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * option1 through option8 are filled from R.id.option1 to R.id.option8 in that order. The
   * constructor assigns them by position, so two RadioButton arguments swapped in bind's call
   * would still compile and bind the wrong buttons.
   */
  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final RadioButton option4;

  @NonNull
  public final RadioButton option5;

  @NonNull
  public final RadioButton option6;

  @NonNull
  public final RadioButton option7;

  @NonNull
  public final RadioButton option8;

  /**
   * The idScanMorePage buttons come from the id_scan_more_page_* ids. Like the option fields they
   * are all RadioButton, so only argument position keeps each one matched to its id.
   */
  @NonNull
  public final RadioButton idScanMorePageA2;

  @NonNull
  public final RadioButton idScanMorePageA3;

  @NonNull
  public final RadioButton idScanMorePageA4;

  @NonNull
  public final RadioButton idScanMorePageA6;

  @NonNull
  public final RadioButton idScanMorePageB5;

  @NonNull
  public final RadioButton idScanMorePageLedger;

  @NonNull
  public final RadioButton idScanMorePageLetter;

  @NonNull
  public final RadioButton idScanMorePageUSLegal;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private DialogImageSizeSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogTitle,
      @NonNull RadioButton option1, @NonNull RadioButton option2, @NonNull RadioButton option3,
      @NonNull RadioButton option4, @NonNull RadioButton option5, @NonNull RadioButton option6,
      @NonNull RadioButton option7, @NonNull RadioButton option8, @NonNull RadioButton idScanMorePageA2, @NonNull RadioButton idScanMorePageA3, @NonNull RadioButton idScanMorePageA4, @NonNull RadioButton idScanMorePageA6, @NonNull RadioButton idScanMorePageB5, @NonNull RadioButton idScanMorePageLedger, @NonNull RadioButton idScanMorePageLetter, @NonNull RadioButton idScanMorePageUSLegal) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.idScanMorePageA2 = idScanMorePageA2;
    this.idScanMorePageA3 = idScanMorePageA3;
    this.idScanMorePageA4 = idScanMorePageA4;
    this.idScanMorePageA6 = idScanMorePageA6;
    this.idScanMorePageB5 = idScanMorePageB5;
    this.idScanMorePageLedger = idScanMorePageLedger;
    this.idScanMorePageLetter = idScanMorePageLetter;
    this.idScanMorePageUSLegal = idScanMorePageUSLegal;
  }

  @NonNull
  public static DialogImageSizeSetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A labeled block gives failure a single exit: each step stores its id in id before searching,
    // so after a break, id still names the view that was not found. For example, if both option3
    // and idScanMorePageA2 are absent, the search stops at option3 and only that resource name
    // appears in the exception.
    missingId: {
      id = R.id.dialog_title;
      // The found view is cast to the local variable's type at this call. A layout view of another
      // class therefore fails with a ClassCastException here, not with the missing-id exception.
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.option1;
      RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option5;
      RadioButton option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option6;
      RadioButton option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      id = R.id.option7;
      RadioButton option7 = ViewBindings.findChildViewById(rootView, id);
      if (option7 == null) {
        break missingId;
      }

      id = R.id.option8;
      RadioButton option8 = ViewBindings.findChildViewById(rootView, id);
      if (option8 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a2;
      RadioButton idScanMorePageA2 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA2 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a3;
      RadioButton idScanMorePageA3 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA3 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a4;
      RadioButton idScanMorePageA4 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA4 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_a6;
      RadioButton idScanMorePageA6 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageA6 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_b5;
      RadioButton idScanMorePageB5 = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageB5 == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_ledger;
      RadioButton idScanMorePageLedger = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageLedger == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_letter;
      RadioButton idScanMorePageLetter = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageLetter == null) {
        break missingId;
      }

      id = R.id.id_scan_more_page_us_legal;
      RadioButton idScanMorePageUSLegal = ViewBindings.findChildViewById(rootView, id);
      if (idScanMorePageUSLegal == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the root of
      // dialog_image_size_set is a ConstraintLayout; a root of another class throws
      // ClassCastException.
      return new DialogImageSizeSetBinding((ConstraintLayout) rootView, dialogTitle, option1,
          option2, option3, option4, option5, option6, option7, option8, idScanMorePageA2, idScanMorePageA3, idScanMorePageA4, idScanMorePageA6, idScanMorePageB5, idScanMorePageLedger, idScanMorePageLetter, idScanMorePageUSLegal);
    }
    // The String may share the label's name because Java keeps labels in a separate namespace.
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogImageSizeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params for the root.
    // Attaching is done by hand below so that bind always receives the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_image_size_set, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
