/*
 * Binds the PDF reader screen's layout to typed view fields, so callers reach its views without
 * repeated lookups. A caller either inflates R.layout.activity_pdf_reader through one of the
 * inflate overloads, which both end in bind, or hands an existing view tree straight to bind. bind
 * looks up each required view by id in a fixed order and wraps the included introduce view in its
 * own nested binding. A returned binding therefore has every field filled.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReaderBottombar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReaderDrawerLayout;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderInkMenuView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSearchMenuView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderToolbar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ToastCustomView;
import com.veldarel.pdfreaderpro.screenui.widget.TouchInterceptor;
import com.veldarel.pdfreaderpro.screenui.widget.motionlayout.DrawerContent;

/**
 * Holds the located views; every field is final and set once by the private constructor, so
 * instances come only from inflate or bind.
 */
public final class ActivityPdfReaderBinding implements ViewBinding {
  @NonNull
  private final PdfReaderDrawerLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PdfReaderBottombar bottomBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ReaderInkMenuView inkMenu;

  @NonNull
  public final TouchInterceptor touchInterceptor;

  /**
   * Not a view but a nested binding built from the view with id introduce, giving typed access to
   * that included layout.
   */
  @NonNull
  public final LayoutInterceptorIntroduceBinding introduce;

  /**
   * Not looked up by id: bind casts the root view itself, so this refers to the same object as
   * rootView.
   */
  @NonNull
  public final PdfReaderDrawerLayout drawerLayout;

  @NonNull
  public final DrawerContent drawerContent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ReaderSearchMenuView searchMenu;

  @NonNull
  public final ProPDFSlideBar slideBar;

  @NonNull
  public final ToastCustomView toast;

  @NonNull
  public final ReaderToolbar toolbar;

  @NonNull
  public final KMPDFReaderView readerView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout overlayContainer;

  private ActivityPdfReaderBinding(@NonNull PdfReaderDrawerLayout rootView,
      @NonNull ImageView backButton, @NonNull PdfReaderBottombar bottomBar,
      @NonNull FrameLayout contentContainer, @NonNull ReaderInkMenuView inkMenu,
      @NonNull TouchInterceptor touchInterceptor, @NonNull LayoutInterceptorIntroduceBinding introduce,
      @NonNull PdfReaderDrawerLayout drawerLayout, @NonNull DrawerContent drawerContent,
      @NonNull TextView titleText, @NonNull ReaderSearchMenuView searchMenu,
      @NonNull ProPDFSlideBar slideBar, @NonNull ToastCustomView toast,
      @NonNull ReaderToolbar toolbar, @NonNull KMPDFReaderView readerView,
      @NonNull ConstraintLayout rootContainer, @NonNull FrameLayout overlayContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.contentContainer = contentContainer;
    this.inkMenu = inkMenu;
    this.touchInterceptor = touchInterceptor;
    this.introduce = introduce;
    this.drawerLayout = drawerLayout;
    this.drawerContent = drawerContent;
    this.titleText = titleText;
    this.searchMenu = searchMenu;
    this.slideBar = slideBar;
    this.toast = toast;
    this.toolbar = toolbar;
    this.readerView = readerView;
    this.rootContainer = rootContainer;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public PdfReaderDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached anywhere and its layout attributes are not
   * resolved against a container, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attachment
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the tree under rootView, checking the ids in the order below; id always holds the id
   * being checked, so leaving the labeled block reports exactly that one. rootView itself must be
   * a PdfReaderDrawerLayout, otherwise the casts throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ActivityPdfReaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      PdfReaderBottombar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ink_menu;
      ReaderInkMenuView inkMenu = rootView.findViewById(id);
      if (inkMenu == null) {
        break missingId;
      }

      id = R.id.touch_interceptor;
      TouchInterceptor touchInterceptor = rootView.findViewById(id);
      if (touchInterceptor == null) {
        break missingId;
      }

      id = R.id.introduce;
      View introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }
      // The found view is handed to LayoutInterceptorIntroduceBinding.bind, and its result is
      // stored instead of the raw view.
      LayoutInterceptorIntroduceBinding binding_introduce = LayoutInterceptorIntroduceBinding.bind(introduce);

      // No findViewById and no null check here: the root itself serves as the drawer layout, and
      // id is left unchanged.
      PdfReaderDrawerLayout drawerLayout = (PdfReaderDrawerLayout) rootView;

      id = R.id.drawer_content;
      DrawerContent drawerContent = rootView.findViewById(id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_menu;
      ReaderSearchMenuView searchMenu = rootView.findViewById(id);
      if (searchMenu == null) {
        break missingId;
      }

      id = R.id.slide_bar;
      ProPDFSlideBar slideBar = rootView.findViewById(id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.toast;
      ToastCustomView toast = rootView.findViewById(id);
      if (toast == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ReaderToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reader_view;
      KMPDFReaderView readerView = rootView.findViewById(id);
      if (readerView == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = rootView.findViewById(id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = rootView.findViewById(id);
      if (overlayContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again for the rootView
      // parameter, the same object already passed as drawerLayout.
      return new ActivityPdfReaderBinding((PdfReaderDrawerLayout) rootView, backButton, bottomBar,
          contentContainer, inkMenu, touchInterceptor, binding_introduce, drawerLayout, drawerContent,
          titleText, searchMenu, slideBar, toast, toolbar, readerView, rootContainer,
          overlayContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so an absent
    // reader_view, for example, is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
