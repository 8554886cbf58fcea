/*
 * Wraps the reader screen's inflated layout, whose root is a PdfReaderDrawerLayout, and exposes
 * its child views as final fields. inflate builds the view tree from activity_pdf_readers and
 * hands the root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a fully populated binding or throws, naming the first id it could not find. Every field
 * is set once in the private constructor, so a binding can only be obtained through bind.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReaderDrawerLayout;
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReadersBottomBar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReadersToolbar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderInkMenuView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ToastCustomView;
import com.veldarel.pdfreaderpro.screenui.widget.motionlayout.DrawerContent;

/**
 * Holds view references only and keeps no other state; holding a binding keeps the whole inflated
 * view tree reachable through rootView.
 */
public final class ActivityPdfReadersBinding implements ViewBinding {
  @NonNull
  private final PdfReaderDrawerLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PdfReadersBottomBar bottomBar;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ReaderInkMenuView inkMenuView;

  /**
   * Is the same object as rootView, because bind casts the root into this field, so getRoot and
   * drawerLayout return one view.
   */
  @NonNull
  public final PdfReaderDrawerLayout drawerLayout;

  @NonNull
  public final DrawerContent drawerContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ToastCustomView toastView;

  @NonNull
  public final PdfReadersToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPdfReadersBinding(@NonNull PdfReaderDrawerLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PdfReadersBottomBar bottomBar,
      @NonNull FrameLayout containerLayout, @NonNull ReaderInkMenuView inkMenuView,
      @NonNull PdfReaderDrawerLayout drawerLayout, @NonNull DrawerContent drawerContent,
      @NonNull FrameLayout fragmentContainer, @NonNull ToastCustomView toastView,
      @NonNull PdfReadersToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomBar = bottomBar;
    this.containerLayout = containerLayout;
    this.inkMenuView = inkMenuView;
    this.drawerLayout = drawerLayout;
    this.drawerContent = drawerContent;
    this.fragmentContainer = fragmentContainer;
    this.toastView = toastView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public PdfReaderDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfReadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfReadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent, when given, only to build the root's layout params, because
    // attachToParent is passed as false here. Attaching is done separately below, so bind receives
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_pdf_readers, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfReadersBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that failed. The first missing view ends the search, so later ids are never checked.
    // Example: if content_layout is found but bottom_bar_0571 is not, id holds the bottom bar's id
    // when the block exits, and that name appears in the message.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar_0571;
      PdfReadersBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ink_menu_view;
      ReaderInkMenuView inkMenuView = ViewBindings.findChildViewById(rootView, id);
      if (inkMenuView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root itself, so the
      // drawer layout is taken by casting the root. A root of any other type throws
      // ClassCastException here.
      PdfReaderDrawerLayout drawerLayout = (PdfReaderDrawerLayout) rootView;

      id = R.id.drawer_content;
      DrawerContent drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toast_view;
      ToastCustomView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.toolbar_0589;
      PdfReadersToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_058e;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight child lookups returned a view, so every field of the new
      // binding is non-null.
      return new ActivityPdfReadersBinding((PdfReaderDrawerLayout) rootView, contentLayout,
          bottomBar, containerLayout, inkMenuView, drawerLayout, drawerContent, fragmentContainer,
          toastView, toolbar, viewPager);
    }
    // Converts the numeric id into its resource name so the exception message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
