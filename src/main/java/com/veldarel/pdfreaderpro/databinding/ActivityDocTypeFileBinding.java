package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/** The files of one document type: a refreshable list and its empty note. */
public final class ActivityDocTypeFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout idDocTypeFileRefresh;

  @NonNull
  public final RecyclerView idDocTypeFileRecycler;

  @NonNull
  public final TextView idDocTypeFileEmpty;

  private ActivityDocTypeFileBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout idDocTypeFileRefresh, @NonNull RecyclerView idDocTypeFileRecycler, @NonNull TextView idDocTypeFileEmpty) {
    this.rootView = rootView;
    this.idDocTypeFileRefresh = idDocTypeFileRefresh;
    this.idDocTypeFileRecycler = idDocTypeFileRecycler;
    this.idDocTypeFileEmpty = idDocTypeFileEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocTypeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_type_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocTypeFileBinding bind(@NonNull View rootView) {
    int id;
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
      TextView idDocTypeFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idDocTypeFileEmpty == null) {
        break missingId;
      }

      return new ActivityDocTypeFileBinding((LinearLayout) rootView, idDocTypeFileRefresh, idDocTypeFileRecycler, idDocTypeFileEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
