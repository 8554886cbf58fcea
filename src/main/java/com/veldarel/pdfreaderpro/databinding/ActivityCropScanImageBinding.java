/*
 * Maps the scan crop layout onto nine required typed fields plus the ConstraintLayout root.
 * Creation goes from inflate to bind to the private constructor. bind is the only place that
 * checks views; the constructor just stores what it is given, so every field of a returned binding
 * is non-null. The fields are final and set once, so a binding stays tied to the view tree it was
 * built from, and a new tree needs a new bind.
 */
package com.veldarel.pdfreaderpro.databinding;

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

import com.briribex.kmcropper.view.CropImageView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

/**
 * Typed references to the scan crop screen's views (written from ScanCropImageActivity, which
 * reads them): back, counter, done, the crop view, progress, previous/next, reset and crop.
 */
public final class ActivityCropScanImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView idCropScanImageBack;

  @NonNull
  public final AppCompatTextView idCropScanImageCount;

  @NonNull
  public final SuperButton idCropScanImageDone;

  /**
   * Found by id only; bind sets no image or crop state on it.
   */
  @NonNull
  public final CropImageView idCropScanImageView;

  @NonNull
  public final ProgressBar idCropScanProgress;

  @NonNull
  public final AppCompatImageView idCropScanImageLast;

  @NonNull
  public final AppCompatTextView idCropScanImageReset;

  @NonNull
  public final AppCompatTextView idCropScanImageCrop;

  @NonNull
  public final AppCompatImageView idCropScanImageNext;

  /**
   * Takes the views in the order bind looks them up. Several share a type (three image views,
   * three text views), so swapping two of them still compiles but binds the wrong view.
   */
  private ActivityCropScanImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView idCropScanImageBack, @NonNull AppCompatTextView idCropScanImageCount, @NonNull SuperButton idCropScanImageDone, @NonNull CropImageView idCropScanImageView, @NonNull ProgressBar idCropScanProgress, @NonNull AppCompatImageView idCropScanImageLast, @NonNull AppCompatTextView idCropScanImageReset, @NonNull AppCompatTextView idCropScanImageCrop, @NonNull AppCompatImageView idCropScanImageNext) {
    this.rootView = rootView;
    this.idCropScanImageBack = idCropScanImageBack;
    this.idCropScanImageCount = idCropScanImageCount;
    this.idCropScanImageDone = idCropScanImageDone;
    this.idCropScanImageView = idCropScanImageView;
    this.idCropScanProgress = idCropScanProgress;
    this.idCropScanImageLast = idCropScanImageLast;
    this.idCropScanImageReset = idCropScanImageReset;
    this.idCropScanImageCrop = idCropScanImageCrop;
    this.idCropScanImageNext = idCropScanImageNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropScanImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's own layout_ attributes, since it has nothing
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropScanImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root; attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_scan_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropScanImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on a break id names the first absent view in
    // lookup order; if only the done button is missing, the message ends with the resource name of
    // id_crop_scan_image_done.
    missingId: {
      id = R.id.id_crop_scan_image_back;
      AppCompatImageView idCropScanImageBack = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageBack == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_count;
      AppCompatTextView idCropScanImageCount = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageCount == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_done;
      SuperButton idCropScanImageDone = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageDone == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_view;
      CropImageView idCropScanImageView = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageView == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_progress;
      ProgressBar idCropScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanProgress == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_last;
      AppCompatImageView idCropScanImageLast = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageLast == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_reset;
      AppCompatTextView idCropScanImageReset = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageReset == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_crop;
      AppCompatTextView idCropScanImageCrop = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageCrop == null) {
        break missingId;
      }

      id = R.id.id_crop_scan_image_next;
      AppCompatImageView idCropScanImageNext = ViewBindings.findChildViewById(rootView, id);
      if (idCropScanImageNext == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their views; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new ActivityCropScanImageBinding((ConstraintLayout) rootView, idCropScanImageBack, idCropScanImageCount, idCropScanImageDone, idCropScanImageView, idCropScanProgress, idCropScanImageLast, idCropScanImageReset, idCropScanImageCrop, idCropScanImageNext);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
