/*
 * Wraps the activity_welcome layout: inflate builds it and bind finds three required children, the
 * splash container, the welcome text and the ad container, throwing at the first missing one
 * before the private constructor stores them.
 */
package com.veldarel.pdfreaderpro.databinding;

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

import com.veldarel.pdfreaderpro.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView welcomeText;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull TextView welcomeText, @NonNull FrameLayout flAdContainer) {
    // Assignment order does not matter here; all four fields are final and each is set once before
    // the constructor returns.
    this.flAdContainer = flAdContainer;
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.splashContainer;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The ad container is checked last and is required like the others; its id is
      // fl_ad_container while the field is flAdContainer.
      id = R.id.fl_ad_container;

      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);

      if (flAdContainer == null) {

        break missingId;

      }


      // The constructor takes flAdContainer last, after welcomeText, which is not its place among
      // the field declarations.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, splashContainer, welcomeText, flAdContainer);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
