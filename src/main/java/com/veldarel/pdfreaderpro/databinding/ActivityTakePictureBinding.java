/*
 * Binds the take-picture layout's ConstraintLayout root to a CameraView, several ImageView and
 * AppCompatImageView controls, two AppCompatButtons and two plain views. inflate loads
 * activity_take_picture and hands it to bind. bind checks ten required IDs in a fixed order and
 * throws naming the first one that is absent. Several fields carry names unlike their layout IDs,
 * so the mapping is kept in bind.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.R;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

public final class ActivityTakePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flash;

  @NonNull
  public final ImageView switchCamera;

  /**
   * Bound from the ID overlay_view, not from an ID named focus, and typed only as View.
   */
  @NonNull
  public final View focus;

  @NonNull
  public final CameraView camera;

  /**
   * Bound from the ID capture_button.
   */
  @NonNull
  public final AppCompatButton btnShutter;

  /**
   * Bound from the ID divider_view_05b7 and typed only as View.
   */
  @NonNull
  public final View maskView;

  /**
   * Bound from the ID done_button even though the field is named close; idClose is a separate view
   * found under id_close.
   */
  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final ImageView idPhoto;

  @NonNull
  public final AppCompatImageView idScanDone;

  @NonNull
  public final AppCompatImageView idClose;

  private ActivityTakePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView flash, @NonNull ImageView switchCamera, @NonNull View focus,
      @NonNull CameraView camera, @NonNull AppCompatButton btnShutter, @NonNull View maskView,
      @NonNull AppCompatButton close, @NonNull ImageView idPhoto, @NonNull AppCompatImageView idScanDone, @NonNull AppCompatImageView idClose) {
    this.rootView = rootView;
    this.flash = flash;
    this.switchCamera = switchCamera;
    this.focus = focus;
    this.camera = camera;
    this.btnShutter = btnShutter;
    this.maskView = maskView;
    this.close = close;
    this.idPhoto = idPhoto;
    this.idScanDone = idScanDone;
    this.idClose = idClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePictureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on a null result, leaving id on the missing view
    // for the message below.
    missingId: {
      id = R.id.flash;
      ImageView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      // From here, several field names differ from their IDs, so search by the R.id constant
      // rather than the field name when editing the layout.
      id = R.id.overlay_view;
      View focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.capture_button;
      AppCompatButton btnShutter = ViewBindings.findChildViewById(rootView, id);
      if (btnShutter == null) {
        break missingId;
      }

      id = R.id.divider_view_05b7;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.id_photo;
      ImageView idPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idPhoto == null) {
        break missingId;
      }

      id = R.id.id_scan_done;
      AppCompatImageView idScanDone = ViewBindings.findChildViewById(rootView, id);
      if (idScanDone == null) {
        break missingId;
      }

      id = R.id.id_close;
      AppCompatImageView idClose = ViewBindings.findChildViewById(rootView, id);
      if (idClose == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityTakePictureBinding((ConstraintLayout) rootView, flash, switchCamera,
          focus, camera, btnShutter, maskView, close, idPhoto, idScanDone, idClose);
    }
    // Reports the resource name, not the field name. For example, a missing camera_view gives a
    // message ending in id/camera_view, not camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
