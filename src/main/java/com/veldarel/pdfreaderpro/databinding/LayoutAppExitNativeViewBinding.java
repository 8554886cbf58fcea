/*
 * Holds typed references to the views of the app-exit native layout, so callers can reach them
 * without looking each one up again. inflate builds the view tree from
 * R.layout.layout_app_exit_native_view, adds it to a parent if asked, and hands it to bind. bind
 * looks up each required child by id and builds the binding only when every one is found. A
 * missing child ends binding with a NullPointerException that names that child's resource.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutAppExitNativeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View adContainer;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final TextView titleView;

  private LayoutAppExitNativeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View adContainer, @NonNull FrameLayout nativeAdContainer,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppExitNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params. The
    // attach is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_app_exit_native_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppExitNativeViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed: if
    // ad_container is found but native_ad_container is not, the message names native_ad_container.
    missingId: {
      id = R.id.ad_container;
      View adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all three children were found.
      return new LayoutAppExitNativeViewBinding((ConstraintLayout) rootView, adContainer,
          nativeAdContainer, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
