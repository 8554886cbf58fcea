/*
 * Gives typed access to a refreshable file list screen rooted in a FrameLayout: the
 * swipe-to-refresh container, the list and the empty-state view. bind finds all three or throws,
 * naming the first absent id, so callers can use every field without null checks. This binding
 * does not decide when the list or the empty view is shown.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

/**
 * Binding for the files of one document type: a pull-to-refresh list and the view shown when the
 * list is empty, all required.
 */
public final class ActivityDocTypeFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout idDocTypeFileRefresh;

  @NonNull
  public final RecyclerView idDocTypeFileRecycler;

  @NonNull
  public final EmptyLayout idDocTypeFileEmpty;

  private ActivityDocTypeFileBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout idDocTypeFileRefresh, @NonNull RecyclerView idDocTypeFileRecycler,
      @NonNull EmptyLayout idDocTypeFileEmpty) {
    this.rootView = rootView;
    this.idDocTypeFileRefresh = idDocTypeFileRefresh;
    this.idDocTypeFileRecycler = idDocTypeFileRecycler;
    this.idDocTypeFileEmpty = idDocTypeFileEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocTypeFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater drops the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_type_file, parent, false);
    // attachToParent is handled here rather than by the inflater so bind receives the layout root;
    // a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocTypeFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run refresh, then recycler, then empty; the first one that returns null breaks out
    // with id still set to it, and the exception names that id.
    missingId: {
      id = R.id.id_doc_type_file_refresh;
      SwipeRefreshLayout idDocTypeFileRefresh = ViewBindings.findChildViewById(rootView, id);
      if (idDocTypeFileRefresh == null) {
        break missingId;
      }

      id = R.id.id_doc_type_file_recycler;
      RecyclerView idDocTypeFileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (idDocTypeFileRecycler == null) {
        break missingId;
      }

      id = R.id.id_doc_type_file_empty;
      EmptyLayout idDocTypeFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idDocTypeFileEmpty == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout.
      return new ActivityDocTypeFileBinding((FrameLayout) rootView, idDocTypeFileRefresh,
          idDocTypeFileRecycler, idDocTypeFileEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
