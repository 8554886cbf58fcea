/*
 * Binds the dialog_collection_search layout, a FrameLayout root holding an LSearchView and a
 * RecyclerView. inflate creates the tree and passes it to bind, which checks both children before
 * building the instance through the private constructor.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView;

public final class DialogCollectionSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LSearchView searchView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogCollectionSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LSearchView searchView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false supplies parent-based layout params but leaves attaching
    // to the attachToParent branch below.
    View root = inflater.inflate(R.layout.dialog_collection_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionSearchBinding bind(@NonNull View rootView) {
    int id;
    // searchView is checked first, so if both ids are absent the error names R.id.search_view, not
    // the list.
    missingId: {
      id = R.id.search_view;
      LSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.recycler_view_0332;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point; the cast still requires the root to
      // be a FrameLayout.
      return new DialogCollectionSearchBinding((FrameLayout) rootView, searchView, recyclerView);
    }
    // Example: a tree with the search view but no R.id.recycler_view_0332 reaches this line with
    // id set to that list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
