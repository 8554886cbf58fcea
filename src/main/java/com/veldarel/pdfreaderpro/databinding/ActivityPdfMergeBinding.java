/*
 * Binds activity_pdf_merge: a merge button, two RecyclerViews and two EmptyLayout views under
 * different ids, a content frame, a SwipeRefreshLayout, and an included toolbar wrapped in
 * LayoutToolbarBinding. Callers inflate through the overloads or call bind on an existing root.
 * bind resolves eight ids in order and builds the binding only when all are found, throwing with
 * the name of the first missing one otherwise.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class ActivityPdfMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SuperButton mergeButton;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Found by id_pdf_merge_list, an id separate from recyclerView, so the layout must contain both
   * views; idPdfMergeEmpty likewise stands apart from emptyLayout.
   */
  @NonNull
  public final RecyclerView idPdfMergeList;

  @NonNull
  public final EmptyLayout idPdfMergeEmpty;

  /**
   * The last two parameters are assigned first in the body. Order of assignment has no effect, but
   * the call in bind must follow this parameter order, where two RecyclerView and two EmptyLayout
   * arguments could be swapped unnoticed.
   */
  private ActivityPdfMergeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SuperButton mergeButton, @NonNull EmptyLayout emptyLayout,
      @NonNull FrameLayout contentFrame, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LayoutToolbarBinding toolbar, @NonNull RecyclerView idPdfMergeList, @NonNull EmptyLayout idPdfMergeEmpty) {
    this.idPdfMergeList = idPdfMergeList;
    this.idPdfMergeEmpty = idPdfMergeEmpty;
    this.rootLayout = rootLayout;
    this.mergeButton = mergeButton;
    this.emptyLayout = emptyLayout;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root is added to parent afterwards only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfMergeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mergeButton;
      SuperButton mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include root is found first and then handed to LayoutToolbarBinding.bind, which does
      // its own lookups. A failure there throws before id_pdf_merge_list is checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The fully qualified R names the same class imported above, so these ids come from the same
      // resource table as the rest.
      id = com.veldarel.pdfreaderpro.R.id.id_pdf_merge_list;
      RecyclerView idPdfMergeList = ViewBindings.findChildViewById(rootView, id);
      if (idPdfMergeList == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_merge_empty;
      EmptyLayout idPdfMergeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idPdfMergeEmpty == null) {
        break missingId;
      }

      // All eight views exist by this point; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new ActivityPdfMergeBinding((ConstraintLayout) rootView, mergeButton, emptyLayout,
          contentFrame, recyclerView, refreshLayout, binding_toolbar, idPdfMergeList, idPdfMergeEmpty);
    }
    // For example, when mergeButton is present but emptyLayout is not, id still holds the
    // emptyLayout id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
