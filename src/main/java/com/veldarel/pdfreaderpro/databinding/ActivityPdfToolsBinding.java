/*
 * Binds the PDF tools screen. inflate builds the activity_pdf_tools layout, and bind finds
 * fourteen child views by id under a ConstraintLayout root and stores them in final fields. The
 * lookups run in a fixed order, and the first one that returns null stops the search and raises a
 * NullPointerException carrying that id's resource name. A successful bind therefore yields a
 * binding with every field non-null. The root is cast rather than looked up, because the child
 * search never matches the root itself.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

public final class ActivityPdfToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * This is the AppCompat Toolbar, written with its full name because no Toolbar class is imported
   * in this file.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar idPdfToolsToolbar;

  @NonNull
  public final RecyclerView idPdfToolsList;

  @NonNull
  public final ImageView idPdfToolsBack;

  @NonNull
  public final ImageView idPdfToolsSystemFile;

  @NonNull
  public final FrameLayout idPdfToolsFragmentContain;

  @NonNull
  public final EmptyLayout idPdfToolsEmpty;

  /**
   * Several parameters share a type: two RecyclerViews, two FrameLayouts, two EmptyLayouts and
   * three ImageViews. Because of this, swapping arguments in bind's call would still compile but
   * would store the wrong views. The argument order there must match this parameter list exactly.
   */
  private ActivityPdfToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull EmptyLayout emptyLayout,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageView emptyImage,
      @NonNull TextView emptyText, @NonNull RelativeLayout headerLayout, @NonNull androidx.appcompat.widget.Toolbar idPdfToolsToolbar, @NonNull RecyclerView idPdfToolsList, @NonNull ImageView idPdfToolsBack, @NonNull ImageView idPdfToolsSystemFile, @NonNull FrameLayout idPdfToolsFragmentContain, @NonNull EmptyLayout idPdfToolsEmpty) {
    // Assignment order has no effect, since each final field is set exactly once and nothing reads
    // them during construction.
    this.idPdfToolsToolbar = idPdfToolsToolbar;
    this.idPdfToolsList = idPdfToolsList;
    this.idPdfToolsBack = idPdfToolsBack;
    this.idPdfToolsSystemFile = idPdfToolsSystemFile;
    this.idPdfToolsFragmentContain = idPdfToolsFragmentContain;
    this.idPdfToolsEmpty = idPdfToolsEmpty;
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.container = container;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because false is passed. Attaching happens
    // below, so the value given to bind is the layout's own root.
    View root = inflater.inflate(R.layout.activity_pdf_tools, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToolsBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // Each null lookup jumps past the return to the throw at the end, with id left at the id that
    // failed. For example, if back_button_0519 and empty_layout_051c are found but container_051d
    // is not, the error names container_051d, and the remaining eleven ids are not searched.
    missingId: {
      id = R.id.back_button_0519;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_layout_051c;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.container_051d;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view_051e;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The fully qualified R resolves to the same R class imported at the top, so these ids come
      // from the same resource table as the earlier ones.
      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_toolbar;
      androidx.appcompat.widget.Toolbar idPdfToolsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsToolbar == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_list;
      RecyclerView idPdfToolsList = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsList == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_back;
      ImageView idPdfToolsBack = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsBack == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_system_file;
      ImageView idPdfToolsSystemFile = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsSystemFile == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_fragment_contain;
      FrameLayout idPdfToolsFragmentContain = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsFragmentContain == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_tools_empty;
      EmptyLayout idPdfToolsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToolsEmpty == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityPdfToolsBinding((ConstraintLayout) rootView, backButton, emptyLayout,
          container, recyclerView, swipeRefresh, emptyImage, emptyText, headerLayout, idPdfToolsToolbar, idPdfToolsList, idPdfToolsBack, idPdfToolsSystemFile, idPdfToolsFragmentContain, idPdfToolsEmpty);
    }
    // The id still holds the first id whose view was missing. Its resource name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
