/*
 * Binds the popupwindow_pay_wrong layout, whose root must be a ScrollView, to typed fields. Both
 * inflate overloads end in bind, which checks ten children in a fixed order. It either passes them
 * to the private constructor or throws naming the first missing id. The constructor stores those
 * ten and also looks up four more children itself, so those four come from the same root but are
 * outside bind's check.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class PopupwindowPayWrongBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field and the three after it are filled by the constructor's own lookups rather than by
   * bind, so their ids are not verified before the object exists.
   */
  @NonNull
  public final android.widget.TextView idWrongPayLink;

  @NonNull
  public final android.widget.TextView idWrongPayUrl;

  @NonNull
  public final android.widget.ImageView idWrongPayClose;

  @NonNull
  public final android.widget.TextView idWrongPayGet;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout popLayout;

  @NonNull
  public final SuperButton confirmSuperButton;

  @NonNull
  public final ImageView contentIconView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView contentTextView2;

  @NonNull
  public final TextView mailTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments must match this order: several share ImageView, RelativeLayout or TextView, so a
   * swap in bind compiles and binds the wrong views.
   */
  private PopupwindowPayWrongBinding(@NonNull ScrollView rootView,
      @NonNull ImageView closeImageView, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout popLayout,
      @NonNull SuperButton confirmSuperButton, @NonNull ImageView contentIconView,
      @NonNull TextView contentTextView, @NonNull TextView contentTextView2,
      @NonNull TextView mailTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    // findChildViewById searches below rootView and returns null when no view carries the id; the
    // result is stored as is.
    this.idWrongPayLink = ViewBindings.findChildViewById(rootView, R.id.id_wrong_pay_link);
    this.idWrongPayUrl = ViewBindings.findChildViewById(rootView, R.id.id_wrong_pay_url);
    this.idWrongPayClose = ViewBindings.findChildViewById(rootView, R.id.id_wrong_pay_close);
    this.idWrongPayGet = ViewBindings.findChildViewById(rootView, R.id.id_wrong_pay_get);
    this.closeImageView = closeImageView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.popLayout = popLayout;
    this.confirmSuperButton = confirmSuperButton;
    this.contentIconView = contentIconView;
    this.contentTextView = contentTextView;
    this.contentTextView2 = contentTextView2;
    this.mailTextView = mailTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowPayWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params for the root, so its layout_
    // attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowPayWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself, which bind
    // needs; parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.popupwindow_pay_wrong, parent, false);
    // attachToParent true requires a non-null parent, and the attach happens before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if pop_layout is missing, the three earlier lookups succeed, id holds pop_layout's id
   * at the break, and the six remaining ids are never searched.
   */
  @NonNull
  public static PopupwindowPayWrongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_image_view_06b9;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.bottom_layout_06ba;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout_06bb;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      RelativeLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.confirm_super_button;
      SuperButton confirmSuperButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmSuperButton == null) {
        break missingId;
      }

      id = R.id.content_icon_view;
      ImageView contentIconView = ViewBindings.findChildViewById(rootView, id);
      if (contentIconView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.content_text_view2;
      TextView contentTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView2 == null) {
        break missingId;
      }

      id = R.id.mail_text_view;
      TextView mailTextView = ViewBindings.findChildViewById(rootView, id);
      if (mailTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view_06c2;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView; after it, the
      // constructor runs its four extra lookups on that same root.
      return new PopupwindowPayWrongBinding((ScrollView) rootView, closeImageView, bottomLayout,
          contentLayout, popLayout, confirmSuperButton, contentIconView, contentTextView,
          contentTextView2, mailTextView, titleTextView);
    }
    // The numeric id becomes its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
