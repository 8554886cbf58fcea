/*
 * Binds a layout of a ConstraintLayout with back, share, search, more and close images, an inner
 * container and a title text to typed fields. Only the three-argument inflate is offered, so a
 * caller always states a parent and whether to attach. bind checks seven ids in a fixed order and
 * throws on the first that is absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.R;

public final class LayoutNewReaderToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatImageView closeImage;

  /**
   * An inner ConstraintLayout found by the id container; findViewById also matches the root
   * itself, so this equals rootView only if the root carries that id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  private LayoutNewReaderToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView shareImage,
      @NonNull AppCompatImageView searchImage, @NonNull AppCompatImageView moreImage,
      @NonNull AppCompatImageView closeImage, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.searchImage = searchImage;
    this.moreImage = moreImage;
    this.closeImage = closeImage;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewReaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the toolbar's own root rather than
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_new_reader_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewReaderToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so breaking out reports the exact view that failed; for
    // example, if only moreImage is absent, the three earlier lookups pass and the error names
    // moreImage.
    missingId: {
      id = R.id.backImage;
      AppCompatImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.shareImage;
      AppCompatImageView shareImage = rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.searchImage;
      AppCompatImageView searchImage = rootView.findViewById(id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.moreImage;
      AppCompatImageView moreImage = rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.closeImage;
      AppCompatImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // titleText is checked last, so it is reported only when all six other views exist.
      id = R.id.titleText;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutNewReaderToolbarBinding((ConstraintLayout) rootView, backImage, shareImage,
          searchImage, moreImage, closeImage, container, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
