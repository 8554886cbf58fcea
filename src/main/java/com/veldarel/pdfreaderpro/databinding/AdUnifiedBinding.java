/*
 * Binds the ad_unified layout, resolved through the imported library R class, and gives typed
 * access to the parts of a native ad: headline, icon, body, call to action, advertiser, media,
 * store, rating, price and the surrounding constraint layouts. inflate builds the tree and passes
 * its root to bind. bind checks each required id in turn and either builds the binding or throws
 * naming the first id it could not find. The root must be a NativeAdView, and it is exposed twice,
 * through getRoot and the nativeAdView field.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririzo.tools.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Built only by bind through the private constructor, so every field refers to a view that was
 * present when binding ran.
 */
public final class AdUnifiedBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final Button callToActionView;

  @NonNull
  public final TextView advertiserView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView storeView;

  @NonNull
  public final RatingBar starRatingView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView secondaryView;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * A Barrier is a ConstraintLayout helper that still sits in the view tree, which is why bind can
   * find it by id like the other views.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout middleLayout;

  /**
   * Same object as rootView, because bind passes the one cast root for both arguments.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private AdUnifiedBinding(@NonNull NativeAdView rootView, @NonNull TextView headlineView,
      @NonNull ImageView iconView, @NonNull TextView bodyView,
      @NonNull Button callToActionView, @NonNull TextView advertiserView,
      @NonNull MediaView mediaView, @NonNull TextView storeView,
      @NonNull RatingBar starRatingView, @NonNull TextView priceView,
      @NonNull TextView secondaryView, @NonNull ConstraintLayout topLayout,
      @NonNull Barrier contentBarrier, @NonNull ConstraintLayout middleLayout,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.headlineView = headlineView;
    this.iconView = iconView;
    this.bodyView = bodyView;
    this.callToActionView = callToActionView;
    this.advertiserView = advertiserView;
    this.mediaView = mediaView;
    this.storeView = storeView;
    this.starRatingView = starRatingView;
    this.priceView = priceView;
    this.secondaryView = secondaryView;
    this.topLayout = topLayout;
    this.contentBarrier = contentBarrier;
    this.middleLayout = middleLayout;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand if requested, so bind receives the
    // layout root rather than the parent that inflate returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.ad_unified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups stop at the first missing view, and the id set just before that search is what the
    // error below reports.
    missingId: {
      id = R.id.headline_view;
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.call_to_action_view;
      Button callToActionView = ViewBindings.findChildViewById(rootView, id);
      if (callToActionView == null) {
        break missingId;
      }

      id = R.id.advertiser_view;
      TextView advertiserView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserView == null) {
        break missingId;
      }

      id = R.id.media_view;
      // The generic lookup result is cast on assignment, so a view of another type at this id
      // fails with ClassCastException instead of the missing-view message.
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.store_view;
      TextView storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      RatingBar starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.secondary_view;
      TextView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      // This id comes from the imported com.bririzo.tools R class rather than a literal, so it
      // resolves against that library's resource ids.
      id = R.id.middle;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // The root itself is the ad container; this cast fails with ClassCastException if the
      // layout's top element is not a NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new AdUnifiedBinding((NativeAdView) rootView, headlineView, iconView, bodyView,
          callToActionView, advertiserView, mediaView, storeView, starRatingView, priceView,
          secondaryView, topLayout, contentBarrier, middleLayout, nativeAdView);
    }
    // Only reached via break, with id still holding the missing view's id; getResourceName turns
    // it into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
