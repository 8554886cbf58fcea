/*
 * Gives typed access to the seven required child views of the item_merge_list layout. inflate
 * builds the tree and passes the root to bind. bind finds each child by ID in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that ID's
 * resource. When every lookup succeeds, bind builds an immutable holder around the children and
 * the root. The root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.veldarel.pdfreaderpro.screenui.widget.NumberSelectedView;

public final class ItemMergeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView pageLabel;

  @NonNull
  public final NumberSelectedView selectedCounter;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind reaches this
   * call only after every lookup returned a non-null view.
   */
  private ItemMergeListBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatImageView icon, @NonNull MaterialCardView card,
      @NonNull AppCompatTextView pageLabel, @NonNull NumberSelectedView selectedCounter) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.card = card;
    this.pageLabel = pageLabel;
    this.selectedCounter = selectedCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. Passing parent still lets the inflater build layout parameters that
    // match it.
    View root = inflater.inflate(R.layout.item_merge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order. If both title_0462 and page_label were missing, the
    // message would name title_0462, because it is checked first.
    missingId: {
      id = R.id.guideline_0461;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title_0462;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.icon_0464;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_0465;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.page_label;
      AppCompatTextView pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.selected_counter;
      NumberSelectedView selectedCounter = ViewBindings.findChildViewById(rootView, id);
      if (selectedCounter == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root of another type then throws a
      // ClassCastException, not the missing-ID NullPointerException.
      return new ItemMergeListBinding((ConstraintLayout) rootView, guideline, title, subtitle, icon,
          card, pageLabel, selectedCounter);
    }
    // The failing numeric ID is converted to its resource name, so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
