/*
 * Wraps the fragment_convert_edit layout, a ConstraintLayout root with back, confirm and delete
 * buttons, a list, a content area and a hint text. inflate builds the tree detached, adds it to
 * the parent only when asked, and then bind resolves the six children by id in a fixed order. bind
 * also accepts a tree inflated elsewhere.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class FragmentConvertEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as the platform ImageButton, while deleteButton is an AppCompatImageButton; each lookup
   * result is assigned to a local of the field's type, so a view of an unrelated class at that id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A SuperButton, a widget class from this app's screenui.widget package, bound from
   * confirm_button.
   */
  @NonNull
  public final SuperButton confirmButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView hintText;

  private FragmentConvertEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull SuperButton confirmButton, @NonNull AppCompatImageButton deleteButton,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView hintText) {
    this.root = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.contentLayout = contentLayout;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentConvertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; with attachToParent true it must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_convert_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked third, so a layout missing both confirm_button and hint_text reports
      // confirm_button.
      id = R.id.confirm_button;
      SuperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout then
      // fails with ClassCastException instead of the missing-view message.
      return new FragmentConvertEditBinding((ConstraintLayout) rootView, backButton, recyclerView,
          confirmButton, deleteButton, contentLayout, hintText);
    }
    // getResourceName expands the failing id, for example to package:id/back_button when the back
    // button is absent, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
