/*
 * Binds the privacy-tips layout, whose one required view is the tvContent text. bind checks it by
 * id and throws a NullPointerException naming the id if it is absent. The root must be a
 * ConstraintLayout for the cast.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelLoginPrivacyTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private LayoutLoginModelLoginPrivacyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelLoginPrivacyTipsBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; the check and the throw sit inline.
    int id = R.id.tvContent;
    AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutLoginModelLoginPrivacyTipsBinding((ConstraintLayout) rootView, tvContent);
  }
}
