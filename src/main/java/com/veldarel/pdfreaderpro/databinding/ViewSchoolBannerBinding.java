/*
 * Wraps the view_school_banner hierarchy: a ConstraintLayout root with an image, a ViewPager2
 * pager and a close image under id_custom_banner_view_iv_close. inflate builds the hierarchy and
 * passes it to bind. bind looks the three IDs up in that order and returns the binding, or throws
 * NullPointerException naming the first one absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldarel.pdfreaderpro.R;

public final class ViewSchoolBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatImageView idCustomBannerViewIvClose;

  private ViewSchoolBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ViewPager2 pager, @NonNull AppCompatImageView idCustomBannerViewIvClose) {
    this.rootView = rootView;
    this.image = image;
    this.pager = pager;
    this.idCustomBannerViewIvClose = idCustomBannerViewIvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchoolBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent only after an unattached inflate, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_school_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSchoolBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // If both image and pager are absent, the thrown message names image, since the lookups stop
      // at the first failure.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.id_custom_banner_view_iv_close;
      AppCompatImageView idCustomBannerViewIvClose = ViewBindings.findChildViewById(rootView, id);
      if (idCustomBannerViewIvClose == null) {
        break missingId;
      }

      // Both image fields share a type, so the constructor relies on argument position: image
      // comes before pager and the close image after it.
      return new ViewSchoolBannerBinding((ConstraintLayout) rootView, image, pager, idCustomBannerViewIvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
