/*
 * Binds the convert centre layout to typed fields in one pass. Both inflate overloads end in bind,
 * which looks up the back button, tabs, toolbar and pager in that fixed order. It either returns a
 * binding with all four set or throws. getRoot returns the ConstraintLayout root itself.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.R;

/**
 * Holds the views of activity_convert_center (the conversion task centre). Written from its only
 * caller, ConvertCenterActivity, which reads the fields under these short names: b the back button,
 * c the tabs, e the toolbar, f the pager.
 */
public final class ActivityConvertCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageButton b;

  @NonNull
  public final TabLayout c;

  @NonNull
  public final ConstraintLayout e;

  @NonNull
  public final ViewPager2 f;

  private ActivityConvertCenterBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageButton b,
      @NonNull TabLayout c, @NonNull ConstraintLayout e, @NonNull ViewPager2 f) {
    this.root = root;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityConvertCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because bind needs the root view itself;
    // with true the view is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_convert_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertCenterBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which id the exception names when several views are absent: with both
    // tabs and pager missing, only convert_center_tabs is reported.
    missingId: {
      id = R.id.convert_center_back;
      AppCompatImageButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.convert_center_tabs;
      TabLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.convert_center_toolbar;
      ConstraintLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.convert_center_pager;
      ViewPager2 f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; rootView must be a ConstraintLayout or the
      // cast throws.
      return new ActivityConvertCenterBinding((ConstraintLayout) rootView, b, c, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
