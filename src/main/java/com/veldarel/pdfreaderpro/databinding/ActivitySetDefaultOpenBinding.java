/*
 * Binds the set-default-open screen's ConstraintLayout root to a back button, three text views and
 * an inner ConstraintLayout. inflate loads activity_set_default_open and delegates to bind. bind
 * looks up each of the five children by ID in a fixed order and throws with the name of the first
 * one it cannot find.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySetDefaultOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSetDefault;

  @NonNull
  public final TextView tvTitle;

  /**
   * Found by ID cl_include_top and exposed as a plain ConstraintLayout, not as a nested binding,
   * so its children get no fields here.
   */
  @NonNull
  public final ConstraintLayout clIncludeTop;

  private ActivitySetDefaultOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView tvContent,
      @NonNull TextView tvSetDefault, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout clIncludeTop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvContent = tvContent;
    this.tvSetDefault = tvSetDefault;
    this.tvTitle = tvTitle;
    this.clIncludeTop = clIncludeTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDefaultOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDefaultOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens only through addView when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_default_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDefaultOpenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw after this block names exactly the view that
    // came back null.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_content_060b;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_set_default;
      TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefault == null) {
        break missingId;
      }

      id = R.id.tv_title_060d;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cl_include_top;
      ConstraintLayout clIncludeTop = ViewBindings.findChildViewById(rootView, id);
      if (clIncludeTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ActivitySetDefaultOpenBinding((ConstraintLayout) rootView, btnBack, tvContent,
          tvSetDefault, tvTitle, clIncludeTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
