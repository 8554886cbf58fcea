/*
 * Binds the drawer header menu layout, a ConstraintLayout holding a divider, an AccentHeaderView
 * menu item, an icon, a title and a circle view. inflate loads R.layout.layout_draw_header_menu,
 * attaches it to parent only on request, and passes it to bind. bind looks up the five children in
 * the declared order and builds the binding only when all of them exist. The first absent child
 * ends the search with a NullPointerException carrying its resource name.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.AccentHeaderView;
import com.veldarel.pdfreaderpro.R;

public final class LayoutDrawHeaderMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AccentHeaderView menuItem;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final View drawerHeaderCircle;

  private LayoutDrawHeaderMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AccentHeaderView menuItem, @NonNull ImageView menuIcon,
      @NonNull TextView menuTitle, @NonNull View drawerHeaderCircle) {
    this.rootView = rootView;
    this.divider = divider;
    this.menuItem = menuItem;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.drawerHeaderCircle = drawerHeaderCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_draw_header_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawHeaderMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // id tracks the child being searched. If divider, menu_item and menu_icon resolve but
    // menu_title does not, the message names menu_title and drawer_header_circle is never looked
    // up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu_item;
      AccentHeaderView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.drawer_header_circle;
      View drawerHeaderCircle = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderCircle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutDrawHeaderMenuBinding((ConstraintLayout) rootView, divider, menuItem,
          menuIcon, menuTitle, drawerHeaderCircle);
    }
    // getResourceName gives the full package:type/entry name for the id that failed, and that name
    // becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
