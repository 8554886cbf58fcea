/*
 * Binds the image-watermark settings layout. inflate builds the tree, and bind looks up seven
 * required children: position, rotation and scale groups, an opacity seek bar, a radio box view,
 * and a title and value text. It stores them in public final fields. The three-argument inflate
 * attaches the root to parent only when asked, while the one-argument form passes no parent and
 * does not attach. If any child is absent, bind throws naming the first missing id in lookup
 * order, so callers never receive a partly filled binding.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;

public final class FragmentImageWatermarkSetBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id imagePositionGroup. titleText and valueText likewise come from ids with an
   * image prefix, which the field names omit.
   */
  @NonNull
  public final LinearLayout positionGroup;

  @NonNull
  public final SeekBar opacitySeekBar;

  @NonNull
  public final LinearLayout rotationGroup;

  @NonNull
  public final LinearLayout scaleGroup;

  /**
   * RadioBoxView is a custom view. The binding requires only that a view with this id exists and
   * can be assigned to that type.
   */
  @NonNull
  public final RadioBoxView radioBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private FragmentImageWatermarkSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout positionGroup, @NonNull SeekBar opacitySeekBar,
      @NonNull LinearLayout rotationGroup, @NonNull LinearLayout scaleGroup,
      @NonNull RadioBoxView radioBox, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.positionGroup = positionGroup;
    this.opacitySeekBar = opacitySeekBar;
    this.rotationGroup = rotationGroup;
    this.scaleGroup = scaleGroup;
    this.radioBox = radioBox;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageWatermarkSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, and attaching is impossible, hence
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageWatermarkSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_watermark_set, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageWatermarkSetBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    // The order of lookups decides which id is reported when more than one view is missing. The
    // first one checked wins, because the block breaks out as soon as a lookup returns null.
    missingId: {
      // This lookup uses the prefixed id imagePositionGroup, while the field is named
      // positionGroup. Changing the layout id requires changing this line too.
      id = R.id.imagePositionGroup;
      LinearLayout positionGroup = ViewBindings.findChildViewById(rootView, id);
      if (positionGroup == null) {
        break missingId;
      }

      id = R.id.opacitySeekBar;
      SeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.rotationGroup;
      LinearLayout rotationGroup = ViewBindings.findChildViewById(rootView, id);
      if (rotationGroup == null) {
        break missingId;
      }

      id = R.id.scaleGroup;
      LinearLayout scaleGroup = ViewBindings.findChildViewById(rootView, id);
      if (scaleGroup == null) {
        break missingId;
      }

      id = R.id.radioBox;
      RadioBoxView radioBox = ViewBindings.findChildViewById(rootView, id);
      if (radioBox == null) {
        break missingId;
      }

      // The title and value texts use image-prefixed ids, and they are the last two views checked
      // before the binding is built.
      id = R.id.imageTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The ConstraintLayout cast throws
      // ClassCastException for a root of another type.
      return new FragmentImageWatermarkSetBinding((ConstraintLayout) rootView, positionGroup,
          opacitySeekBar, rotationGroup, scaleGroup, radioBox, titleText, valueText);
    }
    // For example, "com.veldarel.pdfreaderpro:id/radioBox" when that is the first lookup
    // that fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
