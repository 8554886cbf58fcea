/*
 * Wraps the reader_fragment hierarchy in typed fields: a ConstraintLayout root, an image, a
 * TouchInterceptor, an included introduce layout, text, a search menu, a slide bar, a
 * RelativeLayout container, a CPDFReaderView and a top spacer. inflate builds the hierarchy and
 * passes the root to bind. bind resolves the nine children in a fixed order and wraps the included
 * layout in its own binding. It then either returns the binding or throws for the first ID it
 * cannot find, and callers reach the views through the public final fields and the root through
 * getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririzo.ui.reader.CPDFReaderView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSearchMenuView;
import com.veldarel.pdfreaderpro.screenui.widget.TouchInterceptor;

public final class ReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.view.View topSpacer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TouchInterceptor interceptor;

  /**
   * Holds a nested binding rather than a raw view, so the included layout's children are reached
   * through introduceLayout's own fields.
   */
  @NonNull
  public final LayoutInterceptorIntroduceBinding introduceLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ReaderSearchMenuView searchMenu;

  @NonNull
  public final ProPDFSlideBar slideBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CPDFReaderView readerView;

  private ReaderFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TouchInterceptor interceptor, @NonNull LayoutInterceptorIntroduceBinding introduceLayout,
      @NonNull TextView text, @NonNull ReaderSearchMenuView searchMenu,
      @NonNull ProPDFSlideBar slideBar, @NonNull RelativeLayout container,
      @NonNull CPDFReaderView readerView, @NonNull android.view.View topSpacer) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.image = image;
    this.interceptor = interceptor;
    this.introduceLayout = introduceLayout;
    this.text = text;
    this.searchMenu = searchMenu;
    this.slideBar = slideBar;
    this.container = container;
    this.readerView = readerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below only when asked, so attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_03eb;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.interceptor;
      TouchInterceptor interceptor = ViewBindings.findChildViewById(rootView, id);
      if (interceptor == null) {
        break missingId;
      }

      id = R.id.introduce_layout;
      // The included layout is found as a plain View and only then wrapped, so when the include
      // itself is absent the message names introduce_layout.
      View introduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (introduceLayout == null) {
        break missingId;
      }
      // The nested bind runs before text and the later views are looked up, so any exception it
      // throws ends this bind before those lookups.
      LayoutInterceptorIntroduceBinding binding_introduceLayout = LayoutInterceptorIntroduceBinding.bind(introduceLayout);

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.search_menu;
      ReaderSearchMenuView searchMenu = ViewBindings.findChildViewById(rootView, id);
      if (searchMenu == null) {
        break missingId;
      }

      id = R.id.slide_bar;
      ProPDFSlideBar slideBar = ViewBindings.findChildViewById(rootView, id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.container_03f1;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.reader_view;
      CPDFReaderView readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      // top_spacer is looked up last, so if both it and an earlier view are absent the message
      // names the earlier one; for example, with text and top_spacer both missing, the exception
      // names text.
      id = com.veldarel.pdfreaderpro.R.id.top_spacer;
      android.view.View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, where topSpacer comes last although
      // its field is declared first. The cast applies only after all nine lookups succeed.
      return new ReaderFragmentBinding((ConstraintLayout) rootView, image, interceptor,
          binding_introduceLayout, text, searchMenu, slideBar, container, readerView, topSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
