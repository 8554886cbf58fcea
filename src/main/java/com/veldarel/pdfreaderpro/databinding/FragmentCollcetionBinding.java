/*
 * Wraps the fragment_collcetion layout, whose root is a SwipeRefreshLayout around a header, a
 * list, a footer, two empty-state views and a horizontal scroller. inflate builds the tree
 * unattached, optionally adds it to the parent and hands it to bind. bind resolves six children by
 * id and takes refreshLayout from the root by cast. bind may also be used on a tree inflated
 * elsewhere.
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

public final class FragmentCollcetionBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * A second EmptyLayout under its own id, empty_layout_second; both empty views must exist for
   * bind to succeed.
   */
  @NonNull
  public final EmptyLayout emptyLayoutSecond;

  /**
   * The same object as root, not a child view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  private FragmentCollcetionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout footerLayout, @NonNull EmptyLayout emptyLayout,
      @NonNull EmptyLayout emptyLayoutSecond, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull HorizontalScrollView scrollView) {
    this.root = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.emptyLayoutSecond = emptyLayoutSecond;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCollcetionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params; parent
    // must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_collcetion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollcetionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout_second;
      EmptyLayout emptyLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutSecond == null) {
        break missingId;
      }

      // The refresh view is the root itself, so no id is checked here and this step can never be
      // named in the missing-view message; a root that is not a SwipeRefreshLayout fails here with
      // ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentCollcetionBinding((SwipeRefreshLayout) rootView, headerLayout, recyclerView,
          footerLayout, emptyLayout, emptyLayoutSecond, refreshLayout, scrollView);
    }
    // id is whichever lookup broke out last. For example, with empty_layout_second missing, the
    // message ends with package:id/empty_layout_second even if scroll_view is also missing, since
    // scroll_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
