/*
 * Binds the document scan screen, whose activity_scan layout has a ConstraintLayout root holding a
 * camera preview from the CameraView library and its controls. inflate creates the tree, and bind
 * finds sixteen child views by id in a fixed order and passes them to the private constructor. The
 * first missing id stops bind with a NullPointerException naming that id. The camera field is not
 * looked up separately; the constructor fills it from the same CameraView passed as cameraView.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.veldarel.pdfreaderpro.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class placed at overlay_view satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatButton captureButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatButton galleryButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final AppCompatTextView hintText;

  /** The camera preview under the name the scan screen reads (the same view as cameraView). */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatImageView idScanGridSwitch;

  /**
   * Also a plain View, so the lookup accepts whatever widget the layout puts at id_scan_grid.
   */
  @NonNull
  public final View idScanGrid;

  @NonNull
  public final AppCompatImageView idScanPhoto;

  @NonNull
  public final AppCompatImageView idScanGallery;

  @NonNull
  public final AppCompatImageView idScanDone;

  @NonNull
  public final View viewFocus;

  /**
   * The constructor has no camera parameter, which is why the camera field is derived from
   * cameraView.
   */
  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull CameraView cameraView, @NonNull AppCompatButton captureButton,
      @NonNull View dividerView, @NonNull AppCompatButton galleryButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView closeImage,
      @NonNull AppCompatButton doneButton, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatImageView idScanGridSwitch, @NonNull View idScanGrid, @NonNull AppCompatImageView idScanPhoto, @NonNull AppCompatImageView idScanGallery, @NonNull AppCompatImageView idScanDone, @NonNull View viewFocus) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.dividerView = dividerView;
    this.galleryButton = galleryButton;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.doneButton = doneButton;
    this.hintText = hintText;
    // The camera field is assigned from cameraView because bind looks up no separate id for it.
    // Changes made through either field act on one view.
    this.camera = cameraView;
    this.tvCount = tvCount;
    this.idScanGridSwitch = idScanGridSwitch;
    this.idScanGrid = idScanGrid;
    this.idScanPhoto = idScanPhoto;
    this.idScanGallery = idScanGallery;
    this.idScanDone = idScanDone;
    this.viewFocus = viewFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given; the parent is used only for the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id holding
    // the lookup that returned null. Only the first missing view is reported, and lookups after it
    // are not run.
    missingId: {
      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // A view at camera_view of another type makes the implicit cast of the generic lookup result
      // throw ClassCastException, instead of returning null.
      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.capture_button;
      AppCompatButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.divider_view_05b7;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      AppCompatButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.title_text_05b9;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_image_05ba;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.hint_text_05d6;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.id_scan_grid_switch;
      AppCompatImageView idScanGridSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idScanGridSwitch == null) {
        break missingId;
      }

      id = R.id.id_scan_grid;
      View idScanGrid = ViewBindings.findChildViewById(rootView, id);
      if (idScanGrid == null) {
        break missingId;
      }

      id = R.id.id_scan_photo;
      AppCompatImageView idScanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idScanPhoto == null) {
        break missingId;
      }

      id = R.id.id_scan_gallery;
      AppCompatImageView idScanGallery = ViewBindings.findChildViewById(rootView, id);
      if (idScanGallery == null) {
        break missingId;
      }

      id = R.id.id_scan_done;
      AppCompatImageView idScanDone = ViewBindings.findChildViewById(rootView, id);
      if (idScanDone == null) {
        break missingId;
      }

      id = R.id.view_focus;
      View viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The root must be a ConstraintLayout or
      // this cast throws.
      return new ActivityScanBinding((ConstraintLayout) rootView, overlayView, cameraView,
          captureButton, dividerView, galleryButton, titleText, closeImage, doneButton, hintText,
          tvCount, idScanGridSwitch, idScanGrid, idScanPhoto, idScanGallery, idScanDone, viewFocus);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
