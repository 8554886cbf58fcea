/*
 * Gives typed access to the item_pdf_tools layout, whose root is a MaterialCardView. bind uses the
 * root itself as the card and finds two required children by ID. A missing child raises a
 * NullPointerException naming its ID.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemPdfToolsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * cardView and getRoot() return the same MaterialCardView instance.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView label;

  private ItemPdfToolsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView icon, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pdf_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first inside the block, so a root of the wrong type throws a
      // ClassCastException before any ID lookup runs. The card itself has no ID check.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.icon_047b;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_047d;
      // When label_047d is missing, id already holds that ID, so the message names it rather than
      // icon_047b.
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemPdfToolsBinding((MaterialCardView) rootView, cardView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
