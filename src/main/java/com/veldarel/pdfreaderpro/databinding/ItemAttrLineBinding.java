/*
 * Binds the item_attr_line layout: a ConstraintLayout root holding an AttrLineView (line_view) and
 * a plain View (mainView). inflate builds the tree and passes it to bind. bind looks up both
 * views, line_view first, and either builds the binding or throws NullPointerException naming the
 * first missing id.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.AttrLineView;

public final class ItemAttrLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers must cast it themselves to use any subclass methods.
   */
  @NonNull
  public final View mainView;

  @NonNull
  public final AttrLineView lineView;

  /**
   * Takes lineView before mainView, unlike the field order. A call that swapped them would not
   * compile, because a plain View cannot fill the AttrLineView parameter.
   */
  private ItemAttrLineBinding(@NonNull ConstraintLayout rootView, @NonNull AttrLineView lineView,
      @NonNull View mainView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttrLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind gets the layout root. A null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.item_attr_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttrLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // line_view is checked before mainView, so if both are missing the message names line_view.
      id = R.id.line_view;
      AttrLineView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.mainView;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAttrLineBinding((ConstraintLayout) rootView, lineView, mainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
