/*
 * Binds the voice-playback layout, a ConstraintLayout holding a divider, two images, a progress
 * seek bar and two labels, to typed fields. inflate builds R.layout.fragment_voice_play,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up the six children
 * by id in a fixed order and builds the binding only when all of them are present; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class FragmentVoicePlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class placed under R.id.voicePlayDivider satisfies it. The id
   * differs from the field name, so an error reports voicePlayDivider, not divider.
   */
  @NonNull
  public final View divider;

  /**
   * Comes from R.id.voicePlayFirstImage. The same voicePlay prefix applies to the second image,
   * both labels and the divider, while progressSeekBar uses an id of its own name.
   */
  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatSeekBar progressSeekBar;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  /**
   * The image pair and the label pair each share a type, so a swap within either pair in the call
   * at the end of bind would compile unnoticed.
   */
  private FragmentVoicePlayBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatSeekBar progressSeekBar, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.progressSeekBar = progressSeekBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoicePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // false is needed because the three-argument method calls addView on parent when the flag is
    // true, and parent is null here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoicePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root as the inflated result, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_voice_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoicePlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id name.
    int id;
    // For example, if voicePlayDivider is present but voicePlayFirstImage is not, the break leaves
    // id at R.id.voicePlayFirstImage and the message ends in that name.
    missingId: {
      id = R.id.voicePlayDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.voicePlayFirstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.voicePlaySecondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.progressSeekBar;
      AppCompatSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.voicePlayFirstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.voicePlaySecondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentVoicePlayBinding((ConstraintLayout) rootView, divider, firstImage,
          secondImage, progressSeekBar, firstLabel, secondLabel);
    }
    // The id set just before the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
