/*
 * Binds the bottom_navigation_drawer layout, a LinearLayout root that must contain a
 * NavigationView at navigation_view. The one-argument inflate creates it without a parent, while
 * the three-argument one can attach it. Both hand the root to bind, which throws naming the id if
 * the NavigationView is absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

public final class BottomNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView navigationView;

  private BottomNavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the returned view is the layout root bind expects; any
    // attachment happens afterwards with addView.
    View root = inflater.inflate(R.layout.bottom_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationDrawerBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new BottomNavigationDrawerBinding((LinearLayout) rootView, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
