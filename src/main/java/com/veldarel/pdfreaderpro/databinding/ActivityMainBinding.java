/*
 * Binds activity_main, whose root is a DrawerLayout. It gives typed fields for the content frame,
 * two NavigationView fields, a DrawerContent view and the drawer itself. bind looks up four
 * children by id and treats the root as the drawer. The inflate overloads build the tree before
 * calling bind. Because drawerLayout is the root, getRoot and drawerLayout return the same object.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.motionlayout.DrawerContent;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final NavigationView idMainNavigationView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final DrawerContent drawerContent;

  /**
   * Parameter order differs from field order: idMainNavigationView comes last here. The call at
   * the end of bind must follow this parameter list, not the field list.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView,
      @NonNull DrawerContent drawerContent, @NonNull NavigationView idMainNavigationView) {
    this.idMainNavigationView = idMainNavigationView;
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.drawerContent = drawerContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added by hand only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root view itself is the drawer layout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The cast above runs once contentFrame is found. A root that is not a DrawerLayout
      // therefore throws ClassCastException rather than the missing-id exception, and it does so
      // before this lookup.
      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.drawerContent;
      DrawerContent drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      // id_main_navigation_view is looked up independently of navigationView, and both must be
      // present. Being last, it is reported missing only when the three lookups before it succeed.
      id = R.id.id_main_navigation_view;

      NavigationView idMainNavigationView = ViewBindings.findChildViewById(rootView, id);

      if (idMainNavigationView == null) {

        break missingId;

      }


      return new ActivityMainBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          navigationView, drawerContent, idMainNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
