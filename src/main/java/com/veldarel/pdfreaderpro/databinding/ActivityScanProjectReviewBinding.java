/*
 * Binds the scan project review layout to typed view fields, so callers reach each widget directly
 * instead of looking it up by ID. Both inflate overloads load activity_scan_project_review and
 * pass the new tree to bind. bind finds every required child by ID, wraps the included toolbar
 * view in a LayoutToolbarBinding, and builds the instance through the private constructor. If any
 * required view is absent, bind stops at the first one in its lookup order and throws with that
 * view's resource name. Every reference is final, so an instance stays tied to the one tree it was
 * built from.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.veldarel.pdfreaderpro.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding, so generic code can get the root through getRoot; the instance holds
 * nothing beyond the views it was built with.
 */
public final class ActivityScanProjectReviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the root to LinearLayout, so the layout's top element
   * must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView idScanProjectReviewList;

  @NonNull
  public final FloatingActionButton idScanProjectReviewAdd;

  @NonNull
  public final LinearLayout idScanProjectReviewActionGoup;

  @NonNull
  public final AppCompatImageView idScanProjectReviewRotate;

  @NonNull
  public final AppCompatImageView idScanProjectReviewShare;

  @NonNull
  public final AppCompatImageView idScanProjectReviewDelete;

  /**
   * Typed only as View, so callers must cast it to use any more specific widget API.
   */
  @NonNull
  public final View contentGroup;

  @NonNull
  public final Group statusGroup;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final AppCompatTextView pageCount;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final AppCompatTextView tvProjectTitle;

  @NonNull
  public final AppCompatTextView tvExtra;

  /**
   * Nested binding over the included layout found under view_top_05f0; that layout's own children
   * are reached through this object, not through fields here.
   */
  @NonNull
  public final LayoutToolbarBinding viewTop;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ActivityScanProjectReviewBinding(@NonNull LinearLayout rootView,
      @NonNull View contentGroup, @NonNull Group statusGroup,
      @NonNull FloatingActionButton fabAdd, @NonNull AppCompatTextView pageCount,
      @NonNull RecyclerView rvPages, @NonNull AppCompatTextView tvProjectTitle,
      @NonNull AppCompatTextView tvExtra, @NonNull LayoutToolbarBinding viewTop,
      @NonNull Toolbar toolbar, @NonNull RecyclerView idScanProjectReviewList, @NonNull FloatingActionButton idScanProjectReviewAdd, @NonNull LinearLayout idScanProjectReviewActionGoup, @NonNull AppCompatImageView idScanProjectReviewRotate, @NonNull AppCompatImageView idScanProjectReviewShare, @NonNull AppCompatImageView idScanProjectReviewDelete) {
    this.toolbar = toolbar;
    this.idScanProjectReviewList = idScanProjectReviewList;
    this.idScanProjectReviewAdd = idScanProjectReviewAdd;
    this.idScanProjectReviewActionGoup = idScanProjectReviewActionGoup;
    this.idScanProjectReviewRotate = idScanProjectReviewRotate;
    this.idScanProjectReviewShare = idScanProjectReviewShare;
    this.idScanProjectReviewDelete = idScanProjectReviewDelete;
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.statusGroup = statusGroup;
    this.fabAdd = fabAdd;
    this.pageCount = pageCount;
    this.rvPages = rvPages;
    this.tvProjectTitle = tvProjectTitle;
    this.tvExtra = tvExtra;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container, and
   * the view is left detached for the caller to place.
   */
  @NonNull
  public static ActivityScanProjectReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanProjectReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are resolved against it, but never lets the
    // inflater attach the view; attaching is done by hand below, and bind always runs on the same
    // root either way.
    View root = inflater.inflate(R.layout.activity_scan_project_review, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanProjectReviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the ID of the
    // view that came back null.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the constructor call and falls
    // through to the throw. Lookups run in a fixed order, so only the first absent view among them
    // is reported.
    missingId: {
      id = R.id.content_group;
      View contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.status_group;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.page_count;
      AppCompatTextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.rv_pages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.tv_project_title;
      AppCompatTextView tvProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectTitle == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      AppCompatTextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.view_top_05f0;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      // The included layout's root is turned into its own binding before the remaining lookups
      // continue.
      LayoutToolbarBinding binding_viewTop = LayoutToolbarBinding.bind(viewTop);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_list;
      RecyclerView idScanProjectReviewList = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewList == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_add;
      FloatingActionButton idScanProjectReviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewAdd == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_action_goup;
      LinearLayout idScanProjectReviewActionGoup = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewActionGoup == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_rotate;
      AppCompatImageView idScanProjectReviewRotate = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewRotate == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_share;
      AppCompatImageView idScanProjectReviewShare = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewShare == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review_delete;
      AppCompatImageView idScanProjectReviewDelete = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReviewDelete == null) {
        break missingId;
      }


      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityScanProjectReviewBinding((LinearLayout) rootView, contentGroup,
          statusGroup, fabAdd, pageCount, rvPages, tvProjectTitle, tvExtra, binding_viewTop,
          toolbar, idScanProjectReviewList, idScanProjectReviewAdd, idScanProjectReviewActionGoup, idScanProjectReviewRotate, idScanProjectReviewShare, idScanProjectReviewDelete);
    }
    // Converts the numeric ID into its resource name. For example, a missing fab_add produces a
    // message ending in id/fab_add rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
