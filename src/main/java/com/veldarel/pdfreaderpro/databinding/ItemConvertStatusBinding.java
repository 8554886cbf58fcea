/*
 * Binds the item_convert_status layout to typed fields for a divider, a progress bar, two icons
 * and three text views, under a ConstraintLayout root. inflate creates the row and then calls
 * bind. bind checks each of the seven ids in a fixed order, and only when every one resolves does
 * it build the binding through the private constructor. The first missing view aborts binding with
 * a NullPointerException that names its resource.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The divider is held as a plain View, so only View methods are available on it without a cast.
 */
public final class ItemConvertStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatImageView iconEnd;

  private ItemConvertStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView iconStart,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatImageView iconEnd) {
    this.rootView = rootView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.iconEnd = iconEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for a new row; with attachToParent true the row is appended to the end of
   * parent, which must then be non-null.
   */
  @NonNull
  public static ItemConvertStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters on the row, and bind then
    // runs on that same detached or attached view.
    View root = inflater.inflate(R.layout.item_convert_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConvertStatusBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported when several views are missing: only
    // the first gap, starting from the divider, is named.
    missingId: {
      id = R.id.divider_043e;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_bar_0445;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_start;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.title_text_0448;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_0449;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.icon_end;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the child lookups themselves do not
      // check the root's type.
      return new ItemConvertStatusBinding((ConstraintLayout) rootView, divider, progressBar,
          iconStart, titleText, subtitleText, detailText, iconEnd);
    }
    // If, say, the progress bar is found but the start icon is not, id is R.id.icon_start and the
    // exception text names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
