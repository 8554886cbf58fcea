/*
 * Resolves the twelve required children of the popupwindow_rate_us layout, whose root must be a
 * ScrollView. Both inflate overloads end in bind, which looks them up in a fixed order. It either
 * passes them with the root to the private constructor or throws with the resource name of the
 * first id it could not find. The built object holds only these references and returns the root
 * from getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import com.veldarel.pdfreaderpro.R;

public final class PopupwindowRateUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to close_image_view; idRateUsClose is another ImageView with its own id, so the two are
   * distinct views and both are required.
   */
  @NonNull
  public final ImageView closeImageView;

  /**
   * A ConstraintLayout nested under the ScrollView root, looked up by id like any leaf view.
   */
  @NonNull
  public final ConstraintLayout lyPdfSuccess;

  /**
   * This and the next field are both SuperButton with different ids; nothing but argument position
   * in bind's call keeps them apart.
   */
  @NonNull
  public final SuperButton lyPdfSuccessButton;

  @NonNull
  public final SuperButton lyPdfSuccessSuperButton;

  @NonNull
  public final ImageView lyPdfSuccessImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView idRateUsClose;

  /**
   * idRateUsFiveStar and idRateUsFeedback are also both SuperButton, so the same position rule
   * applies to them.
   */
  @NonNull
  public final SuperButton idRateUsFiveStar;

  @NonNull
  public final SuperButton idRateUsFeedback;

  @NonNull
  public final TextView idRateUsNextTime;

  /**
   * Only stores references; with several parameters per type, reordering the arguments in bind
   * would compile and swap fields.
   */
  private PopupwindowRateUsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView closeImageView, @NonNull ConstraintLayout lyPdfSuccess,
      @NonNull SuperButton lyPdfSuccessButton, @NonNull SuperButton lyPdfSuccessSuperButton,
      @NonNull ImageView lyPdfSuccessImageView, @NonNull TextView messageTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView, @NonNull ImageView idRateUsClose, @NonNull SuperButton idRateUsFiveStar, @NonNull SuperButton idRateUsFeedback, @NonNull TextView idRateUsNextTime) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.lyPdfSuccess = lyPdfSuccess;
    this.lyPdfSuccessButton = lyPdfSuccessButton;
    this.lyPdfSuccessSuperButton = lyPdfSuccessSuperButton;
    this.lyPdfSuccessImageView = lyPdfSuccessImageView;
    this.messageTextView = messageTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.idRateUsClose = idRateUsClose;
    this.idRateUsFiveStar = idRateUsFiveStar;
    this.idRateUsFeedback = idRateUsFeedback;
    this.idRateUsNextTime = idRateUsNextTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind must receive; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.popupwindow_rate_us, parent, false);
    // A true flag requires a non-null parent; the root is attached before bind, so a missing child
    // throws after the attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if id_rate_us_five_star is missing, the nine earlier lookups succeed, id holds that
   * id at the break, and id_rate_us_feedback and id_rate_us_next_time are never searched.
   */
  @NonNull
  public static PopupwindowRateUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.ly_pdf_success;
      ConstraintLayout lyPdfSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfSuccess == null) {
        break missingId;
      }

      id = R.id.ly_pdf_success_button;
      SuperButton lyPdfSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfSuccessButton == null) {
        break missingId;
      }

      id = R.id.ly_pdf_success_super_button;
      SuperButton lyPdfSuccessSuperButton = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfSuccessSuperButton == null) {
        break missingId;
      }

      id = R.id.ly_pdf_success_image_view;
      ImageView lyPdfSuccessImageView = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfSuccessImageView == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.id_rate_us_close;
      ImageView idRateUsClose = ViewBindings.findChildViewById(rootView, id);
      if (idRateUsClose == null) {
        break missingId;
      }

      id = R.id.id_rate_us_five_star;
      SuperButton idRateUsFiveStar = ViewBindings.findChildViewById(rootView, id);
      if (idRateUsFiveStar == null) {
        break missingId;
      }

      id = R.id.id_rate_us_feedback;
      SuperButton idRateUsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (idRateUsFeedback == null) {
        break missingId;
      }

      id = R.id.id_rate_us_next_time;
      TextView idRateUsNextTime = ViewBindings.findChildViewById(rootView, id);
      if (idRateUsNextTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even with all twelve
      // children found.
      return new PopupwindowRateUsBinding((ScrollView) rootView, closeImageView, lyPdfSuccess,
          lyPdfSuccessButton, lyPdfSuccessSuperButton, lyPdfSuccessImageView, messageTextView,
          subtitleTextView, titleTextView, idRateUsClose, idRateUsFiveStar, idRateUsFeedback, idRateUsNextTime);
    }
    // getResourceName turns the id into its package:type/entry name and throws
    // Resources.NotFoundException if none exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
