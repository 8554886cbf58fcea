/*
 * Binds the single text view plan_text of layout_vip_plan_spinner_item, inside a FrameLayout root.
 * With only one view to find, bind checks it directly instead of using a labelled block. When the
 * view is absent, it throws a NullPointerException naming plan_text.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVipPlanSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView planText;

  private LayoutVipPlanSpinnerItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView planText) {
    this.rootView = rootView;
    this.planText = planText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPlanSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind receives this layout's root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vip_plan_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPlanSpinnerItemBinding bind(@NonNull View rootView) {
    AppCompatTextView planText = ViewBindings.findChildViewById(rootView, R.id.plan_text);
    if (planText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.plan_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a FrameLayout.
    return new LayoutVipPlanSpinnerItemBinding((FrameLayout) rootView, planText);
  }
}
