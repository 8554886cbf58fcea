/*
 * Binds the voice-recording layout, a ConstraintLayout holding a divider, an icon, a record
 * button, a status label and a recording view, to typed fields. inflate builds
 * R.layout.fragment_voice_record, optionally attaches the root to a parent, and hands it to bind.
 * bind requires all five children by id, in order, and throws a NullPointerException naming the
 * first one missing.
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
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.VoiceRecordingView;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class FragmentVoiceRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.voiceRecordDivider and kept as a plain View, so the error for a missing
   * divider names voiceRecordDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SuperButton recordButton;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final VoiceRecordingView recordingView;

  /**
   * Each parameter has a distinct type apart from the root and the plain-View divider, so most
   * misordering in the call from bind would fail to compile.
   */
  private FragmentVoiceRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull SuperButton recordButton,
      @NonNull AppCompatTextView statusText, @NonNull VoiceRecordingView recordingView) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.recordButton = recordButton;
    this.statusText = statusText;
    this.recordingView = recordingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // false is needed because addView would be called on the null parent if the flag were true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result passed to bind.
    View root = inflater.inflate(R.layout.fragment_voice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id name.
    int id;
    // For example, if voiceRecordDivider and icon are found but recordButton is not, id is
    // R.id.recordButton at the break and the message names it.
    missingId: {
      id = R.id.voiceRecordDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recordButton;
      SuperButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.recordingView;
      VoiceRecordingView recordingView = ViewBindings.findChildViewById(rootView, id);
      if (recordingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentVoiceRecordBinding((ConstraintLayout) rootView, divider, icon, recordButton,
          statusText, recordingView);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
