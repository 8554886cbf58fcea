/*
 * Binds the bubble dialog layout's two labels and its tap area to fields, after checking that each
 * exists under the given root. bind looks up the children in order (first label, second label,
 * then click view) and stops at the first missing one with a NullPointerException that names it.
 * The constructor takes only the root and the two labels, so bind fills clickView on the new
 * object before returning it.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutBubbleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /** The bubble's tap area the toolbar listens on (set by bind). */
  @NonNull
  public View clickView;

  private LayoutBubbleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBubbleDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Only the last assigned id reaches the error message, so when several children are absent the
    // lookup order decides which one gets reported.
    missingId: {
      id = R.id.first_label_0318;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      LayoutBubbleDialogBinding binding = new LayoutBubbleDialogBinding((RelativeLayout) rootView, firstLabel, secondLabel);
      binding.clickView = clickView;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
