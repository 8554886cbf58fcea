/*
 * Binds the eraser-settings layout. inflate builds the view tree, and bind finds the erase size
 * view, preview image, size seek bar and two labels below the root, storing them in final fields.
 * The one-argument inflate passes no parent and does not attach. bind returns only a complete
 * binding, and otherwise throws naming the first missing id in the order size view, preview, seek
 * bar, size label, value label.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.EraseSizeView;

public final class FragmentEraseChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EraseSizeView eraseSizeView;

  /**
   * Bound from the id erasePreviewImage. The field name drops the erase prefix, so a search for
   * the field name alone will not find the id in the layout.
   */
  @NonNull
  public final ImageView previewImage;

  /**
   * A plain SeekBar. This binding only exposes it, and its listener and range are configured
   * wherever the binding is used.
   */
  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView valueLabel;

  private FragmentEraseChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EraseSizeView eraseSizeView, @NonNull ImageView previewImage,
      @NonNull SeekBar sizeSeekBar, @NonNull TextView sizeLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.eraseSizeView = eraseSizeView;
    this.previewImage = previewImage;
    this.sizeSeekBar = sizeSeekBar;
    this.sizeLabel = sizeLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEraseChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, false is the only valid attach flag, because addView would otherwise be
    // called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEraseChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_erase_change, parent, false);
    // If attachToParent is true, parent must be non-null. The root was inflated against parent
    // above only to get matching layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEraseChangeBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.eraseSizeView;
      EraseSizeView eraseSizeView = ViewBindings.findChildViewById(rootView, id);
      if (eraseSizeView == null) {
        break missingId;
      }

      // The layout id carries the erase prefix that the field name omits, so renaming either one
      // means keeping this line in step.
      id = R.id.erasePreviewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.sizeSeekBar;
      SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.sizeLabel;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentEraseChangeBinding((ConstraintLayout) rootView, eraseSizeView, previewImage,
          sizeSeekBar, sizeLabel, valueLabel);
    }
    // If, for example, only sizeLabel is absent, id still holds R.id.sizeLabel at the break, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
