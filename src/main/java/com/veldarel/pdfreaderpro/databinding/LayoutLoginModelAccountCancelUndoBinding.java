/*
 * Wraps the views of the layout_login_model_account_cancel_undo layout in typed fields. inflate
 * builds the view tree and hands its root to bind, which looks up four required children by id and
 * throws if any is absent. The private constructor then stores them and does one further lookup of
 * its own for btnTips1. Callers get the root back through getRoot to place it on screen.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelAccountCancelUndoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the constructor under btn_tips_1 rather than by bind, so whether it exists does not
   * affect whether bind throws.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnTips1;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;

  private LayoutLoginModelAccountCancelUndoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.btnTips1 = ViewBindings.findChildViewById(rootView, R.id.btn_tips_1);
    this.button = button;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelAccountCancelUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
    // The root is added by hand when attachToParent is true, and bind runs in both cases.
    View root = inflater.inflate(R.layout.layout_login_model_account_cancel_undo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginModelAccountCancelUndoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, if contentLayout is missing, button has been found and id equals
    // R.id.contentLayout.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutLoginModelAccountCancelUndoBinding((ConstraintLayout) rootView, button,
          contentLayout, firstTextView, secondTextView);
    }
    // getResourceName gives the full package:type/name form of the id, and that string goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
