/*
 * Binds the activity_pdf_convert layout: a search view, action and back buttons, three image
 * views, two EmptyLayout views, a content frame and a banner frame, two RecyclerViews, a
 * SwipeRefreshLayout, a text view and a bottom ConstraintLayout. The inflate overloads create the
 * tree and pass its root to bind. bind looks up fifteen ids in order and calls the private
 * constructor only when every one is found. The root is kept in rootLayout and returned by
 * getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView;

public final class ActivityPdfConvertBinding implements ViewBinding {
  /**
   * The same view that bind received and cast, so getRoot returns exactly the root the caller
   * inflated or passed in.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LSearchView searchView;

  @NonNull
  public final SuperButton actionButton;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Looked up by its own id, separate from emptyLayout, so bind requires both views to exist in
   * the layout.
   */
  @NonNull
  public final EmptyLayout emptyLayoutTwo;

  /**
   * Likewise distinct from recyclerView; each needs its own id in the layout.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Sixteen arguments in field order. The call at the end of bind must pass them in this same
   * order, since several share a type and a swap would still compile.
   */
  private ActivityPdfConvertBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LSearchView searchView, @NonNull SuperButton actionButton,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageView iconView,
      @NonNull EmptyLayout emptyLayout, @NonNull FrameLayout contentFrame,
      @NonNull AppCompatImageView previewImage, @NonNull FrameLayout bannerFrame,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatImageView emptyIcon, @NonNull AppCompatTextView emptyText,
      @NonNull ConstraintLayout bottomLayout, @NonNull EmptyLayout emptyLayoutTwo,
      @NonNull RecyclerView secondRecyclerView) {
    this.rootLayout = rootLayout;
    this.searchView = searchView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.iconView = iconView;
    this.emptyLayout = emptyLayout;
    this.contentFrame = contentFrame;
    this.previewImage = previewImage;
    this.bannerFrame = bannerFrame;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.bottomLayout = bottomLayout;
    this.emptyLayoutTwo = emptyLayoutTwo;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPdfConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root is what reaches bind. The parent
    // only gets it through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfConvertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null in this order. For example, if both search_view and
    // bannerFrame are missing, the exception names search_view.
    missingId: {
      id = R.id.search_view;
      LSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      SuperButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The contentFrame id name also appears in other bindings. The search is confined to this
      // rootView's descendants, so a view with the same id elsewhere in the window is not picked
      // up.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.previewImage;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.bannerFrame;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById searches all descendants, not only direct children. A view nested inside
      // refreshLayout is therefore still found by its own id.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayoutTwo;
      EmptyLayout emptyLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutTwo == null) {
        break missingId;
      }

      id = R.id.secondRecyclerView;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      // Reached only after all fifteen views are found; a root other than a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityPdfConvertBinding((ConstraintLayout) rootView, searchView, actionButton,
          backButton, iconView, emptyLayout, contentFrame, previewImage, bannerFrame, recyclerView,
          refreshLayout, emptyIcon, emptyText, bottomLayout, emptyLayoutTwo, secondRecyclerView);
    }
    // getResourceName converts the id left by the failing step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
