/*
 * Wraps the fragment_base layout so callers reach its views through typed fields instead of
 * repeated id lookups. inflate builds the view tree and hands it to bind, which finds each child
 * by id, casts the root and passes everything to the private constructor. bind can also be called
 * directly on a tree inflated elsewhere. The root is a SwipeRefreshLayout, and refreshLayout holds
 * that same object.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as root; bind takes it by casting rootView rather than searching for a child, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  private FragmentBaseBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout linearLayout,
      @NonNull HorizontalScrollView scrollView) {
    this.root = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params while leaving the attaching to the check below; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a rootView that is not a SwipeRefreshLayout fails here with
      // a ClassCastException rather than with the missing-view message.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentBaseBinding((SwipeRefreshLayout) rootView, emptyLayout, recyclerView,
          refreshLayout, linearLayout, scrollView);
    }
    // id holds the last id tried, so the message names the first view not found in the order
    // above; for example, a layout with no recycler_view yields the message followed by that id's
    // full resource name in the package:id/recycler_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
