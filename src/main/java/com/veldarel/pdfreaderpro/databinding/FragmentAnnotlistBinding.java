/*
 * Binds the annotation-list layout, whose root is a ConstraintLayout, to typed fields. bind looks
 * up a RecyclerView, a SwipeRefreshLayout and an EmptyLayout, in that order, and throws, naming
 * the first one it does not find. The constructor then stores the list and the empty view a second
 * time under idAnnotList and idAnnotMiss. That gives five public fields that point to three child
 * views.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

public final class FragmentAnnotlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EmptyLayout emptyLayout;

  /** The list and the empty view under the names the annotation list reads (same views). */
  @NonNull
  public final RecyclerView idAnnotList;

  @NonNull
  public final EmptyLayout idAnnotMiss;

  /**
   * There are only three view parameters. The two alias fields are filled from the same references
   * and not from separate lookups.
   */
  private FragmentAnnotlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull EmptyLayout emptyLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
    // Both names hold one object, so listeners or adapters set through recyclerView are also seen
    // through idAnnotList.
    this.idAnnotList = recyclerView;
    this.idAnnotMiss = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnotlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_annotlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnotlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list is checked first, so a layout missing all three views reports recycler_view_02eb.
      id = R.id.recycler_view_02eb;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The cast ties bind to a ConstraintLayout root. Any other root type throws
      // ClassCastException here.
      return new FragmentAnnotlistBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
