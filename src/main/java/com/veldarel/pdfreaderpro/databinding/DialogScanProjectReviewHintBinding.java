/*
 * Binds the views of the dialog_scan_project_review_hint layout, whose root is a ConstraintLayout,
 * to final typed fields. The flow matches the other bindings: inflate builds the layout and passes
 * its root to bind, and bind does a lookup for each field, in order, before calling the private
 * constructor. There are seven lookups over five distinct ids. The close and confirm ids are each
 * looked up twice, so firstIcon and idScanProjectReviewHintClose resolve to one view, and
 * firstText and idScanProjectReviewHintConfirm resolve to another.
 */
package com.veldarel.pdfreaderpro.databinding;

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
import com.veldarel.pdfreaderpro.R;

public final class DialogScanProjectReviewHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView idScanProjectReviewHintIcon;

  @NonNull
  public final AppCompatTextView idScanProjectReviewHintConfirm;

  @NonNull
  public final AppCompatImageView idScanProjectReviewHintClose;

  /**
   * This holds the same view object as idScanProjectReviewHintClose, so listeners or visibility
   * set through either name affect both.
   */
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatTextView secondText;

  /**
   * The constructor takes the four generic views first and the three id-prefixed views last, which
   * differs from the order in which the fields are declared.
   */
  private DialogScanProjectReviewHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatImageView idScanProjectReviewHintIcon, @NonNull AppCompatTextView idScanProjectReviewHintConfirm, @NonNull AppCompatImageView idScanProjectReviewHintClose) {
    this.idScanProjectReviewHintIcon = idScanProjectReviewHintIcon;
    this.idScanProjectReviewHintConfirm = idScanProjectReviewHintConfirm;
    this.idScanProjectReviewHintClose = idScanProjectReviewHintClose;
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanProjectReviewHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanProjectReviewHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scan_project_review_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanProjectReviewHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup by the close id comes first, so a layout without it always reports the close
      // id, even though that id is looked up again below.
      id = R.id.id_scan_project_review_hint_close;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // The confirm id is read here into firstText and again later. Only this first lookup can
      // report it as missing, because the second one runs only after this one has succeeded.
      id = R.id.id_scan_project_review_hint_confirm;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_icon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.second_text_05e7;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_hint_icon;
      AppCompatImageView idScanProjectReviewHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewHintIcon == null) {
        break missingId;
      }

      // This repeats the lookup at the earlier confirm step. In a single tree it returns the same
      // view, so it cannot fail once that earlier step has passed.
      id = R.id.id_scan_project_review_hint_confirm;
      AppCompatTextView idScanProjectReviewHintConfirm = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewHintConfirm == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_hint_close;
      AppCompatImageView idScanProjectReviewHintClose = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewHintClose == null) {
        break missingId;
      }


      // The cast ties bind to a ConstraintLayout root. Any other root type throws
      // ClassCastException rather than the missing-view error.
      return new DialogScanProjectReviewHintBinding((ConstraintLayout) rootView, firstIcon,
          firstText, secondIcon, secondText,
          idScanProjectReviewHintIcon, idScanProjectReviewHintConfirm, idScanProjectReviewHintClose);
    }
    // Only the repeated ids and the three others can appear in this message. For example, if
    // second_icon is absent, the text ends with "id/second_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
