/*
 * Gives typed access to the dialog_collection_folder_choose layout: a ConstraintLayout root plus
 * seven named children, including a back button, a list and a bottom bar. inflate builds the tree
 * and then relies on bind, while bind can also wrap a tree inflated elsewhere. Either path ends in
 * the private constructor, and only after all seven ids resolve, so each public field refers to a
 * live view once an instance is returned.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCollectionFolderChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final RelativeLayout bottomBar;

  private DialogCollectionFolderChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout layout,
      @NonNull ImageButton backButton, @NonNull AppCompatTextView title,
      @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView horizontalScroll,
      @NonNull RelativeLayout bottomBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.backButton = backButton;
    this.title = title;
    this.recyclerView = recyclerView;
    this.horizontalScroll = horizontalScroll;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionFolderChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params matching it; the false flag keeps
    // the inflater from attaching it.
    View root = inflater.inflate(R.layout.dialog_collection_folder_choose, parent, false);
    // Attaching happens before bind runs, so if bind then throws, the root view is already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionFolderChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from imageView through bottomBar, and the first one that comes
    // back null ends the search. Later ids are never checked, so only one missing view is reported
    // per failure.
    missingId: {
      id = R.id.image_view_0324;
      // A view carrying the right id but a different class fails the implicit cast on this
      // assignment with a ClassCastException rather than a null.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_0325;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_view_0328;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; a different root type fails at this cast after
      // every child has been found.
      return new DialogCollectionFolderChooseBinding((ConstraintLayout) rootView, imageView, layout,
          backButton, title, recyclerView, horizontalScroll, bottomBar);
    }
    // Example: with the first four views present and recyclerView absent, id equals
    // R.id.recycler_view_0328 here, and its resource name is appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
