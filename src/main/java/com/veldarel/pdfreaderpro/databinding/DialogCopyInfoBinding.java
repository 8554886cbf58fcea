/*
 * Maps the dialog_copy_info layout onto a ConstraintLayout root and ten children: a title, a
 * toolbar, four text views and four divider views. inflate creates the layout and passes it to
 * bind, or a caller binds an existing tree directly. bind resolves all ten ids in a fixed order
 * and builds the instance through the private constructor only when none is missing, throwing with
 * the first missing id otherwise.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCopyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView pathText;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * The dividers are typed as plain View, so any view class carrying these ids satisfies bind;
   * only the typed text and toolbar fields can fail their casts.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  private DialogCopyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView pathText,
      @NonNull AppCompatTextView sizeText, @NonNull AppCompatTextView dateText,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.nameText = nameText;
    this.pathText = pathText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here gives the root parent-matched layout params, while the false flag keeps
    // adding it under the control of attachToParent.
    View root = inflater.inflate(R.layout.dialog_copy_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run from titleText down to divider4, each storing its id first, so a break
    // leaves id on the first absent view and later ones are never checked.
    missingId: {
      id = R.id.title_text_037e;
      // A view with this id that is not an AppCompatTextView throws a ClassCastException on
      // assignment rather than being reported as missing.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_037f;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.path_text;
      AppCompatTextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.size_text;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider1;
      // findChildViewById returns null when no view under rootView has this id, which sends
      // control to the throw below.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // All ten views are non-null here; rootView must also be a ConstraintLayout or the cast
      // throws.
      return new DialogCopyInfoBinding((ConstraintLayout) rootView, titleText, toolbar, nameText,
          pathText, sizeText, dateText, divider1, divider2, divider3, divider4);
    }
    // Example: if the first eight views resolve and divider3 is absent, id is R.id.divider3, and
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
