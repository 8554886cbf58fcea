/*
 * Binds the doctype layout. inflate builds it and bind collects the banner, toolbar, two
 * RecyclerViews and two TextViews from below the root. The toolbar view is passed on to
 * LayoutToolbarBinding.bind, so the toolbar field holds a nested binding and not a raw view. Only
 * the three-argument inflate exists here, so a caller without a container passes null and false.
 * If any required child is absent, bind throws with that child's resource name instead of
 * returning a partial binding.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

public final class FragmentDoctypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The banner ad view. A missing banner is the first failure bind can report, because it is
   * looked up before everything else.
   */
  @NonNull
  public final BannerView banner;

  /**
   * A nested binding rather than a view; its own fields give access to the toolbar's children.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView footerText;

  private FragmentDoctypeBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner,
      @NonNull LayoutToolbarBinding toolbar, @NonNull RecyclerView primaryList,
      @NonNull TextView titleText, @NonNull RecyclerView secondaryList,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.banner = banner;
    this.toolbar = toolbar;
    this.primaryList = primaryList;
    this.titleText = titleText;
    this.secondaryList = secondaryList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doctype, parent, false);
    // An attachToParent of true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it only serves as the root handed to
      // LayoutToolbarBinding.bind. Any exception that call throws propagates out of this method
      // directly, not through the missing-id message at the end.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last. A root of another type passes all six lookups and
      // then fails with ClassCastException.
      return new FragmentDoctypeBinding((ConstraintLayout) rootView, banner, binding_toolbar,
          primaryList, titleText, secondaryList, footerText);
    }
    // If, for example, only secondaryList is absent, id still holds R.id.secondaryList at the
    // break, and that is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
