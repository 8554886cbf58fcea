/*
 * Binds the SD card file manager layout, whose root is a SwipeRefreshLayout, to typed fields: an
 * add button, two empty-state layouts, a file list, a scrollable path bar and an included toolbar.
 * inflate builds activity_sdcard_file_manager and hands it to bind. bind finds each child by ID,
 * takes the refresh layout from the root itself, and throws with the resource name of the first
 * view it cannot find.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

public final class ActivitySdcardFileManagerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView fileRecyclerView;

  /**
   * A second EmptyLayout, separate from emptyLayout and found under its own ID m_empty_layout;
   * both must be present.
   */
  @NonNull
  public final EmptyLayout mEmptyLayout;

  @NonNull
  public final HorizontalScrollView pathScrollView;

  @NonNull
  public final LinearLayout pathlayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivitySdcardFileManagerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull EmptyLayout emptyLayout,
      @NonNull RecyclerView fileRecyclerView, @NonNull EmptyLayout mEmptyLayout,
      @NonNull HorizontalScrollView pathScrollView, @NonNull LinearLayout pathlayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyLayout = emptyLayout;
    this.fileRecyclerView = fileRecyclerView;
    this.mEmptyLayout = mEmptyLayout;
    this.pathScrollView = pathScrollView;
    this.pathlayout = pathlayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdcardFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdcardFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when asked; with attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sdcard_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdcardFileManagerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block with id still set to the ID of the missing view.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_layout_05fd;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.file_recycler_view;
      RecyclerView fileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.m_empty_layout;
      EmptyLayout mEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mEmptyLayout == null) {
        break missingId;
      }

      id = R.id.path_scroll_view;
      HorizontalScrollView pathScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pathScrollView == null) {
        break missingId;
      }

      id = R.id.pathlayout;
      LinearLayout pathlayout = ViewBindings.findChildViewById(rootView, id);
      if (pathlayout == null) {
        break missingId;
      }

      // No lookup here, because the root is itself the refresh layout and is cast directly rather
      // than searched for. A root of another type throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar_0603;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar entry is an included layout, so its root is wrapped in LayoutToolbarBinding
      // and the field exposes that binding, not the View.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // rootView is passed twice, as the root and as swipeRefresh, so getRoot() and swipeRefresh
      // return the same object.
      return new ActivitySdcardFileManagerBinding((SwipeRefreshLayout) rootView, addButton,
          emptyLayout, fileRecyclerView, mEmptyLayout, pathScrollView, pathlayout, swipeRefresh,
          binding_toolbar);
    }
    // Builds the message from the resource name of the last ID tried. For example, a missing
    // pathlayout gives a message ending in id/pathlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
