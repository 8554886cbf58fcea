/*
 * Binds the text-watermark settings layout, rooted at a LinearLayout, to five typed fields: a seek
 * bar, a colour selector, a radio box and two labels. The one-argument inflate delegates to the
 * three-argument one with no parent. That one inflates R.layout.fragment_text_watermark_set,
 * optionally adds the root to the parent, and calls bind, which finds each child by id and throws
 * a NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;

public final class FragmentTextWatermarkSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorSelectRecycleView colorSelector;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RadioBoxView radioBox;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final SeekBar seekBar;

  /**
   * firstLabel and secondLabel share a type, so swapping them in the call at the end of bind would
   * still compile and would bind each label to the other field.
   */
  private FragmentTextWatermarkSetBinding(@NonNull LinearLayout rootView,
      @NonNull ColorSelectRecycleView colorSelector, @NonNull TextView firstLabel,
      @NonNull RadioBoxView radioBox, @NonNull TextView secondLabel, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.colorSelector = colorSelector;
    this.firstLabel = firstLabel;
    this.radioBox = radioBox;
    this.secondLabel = secondLabel;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextWatermarkSetBinding inflate(@NonNull LayoutInflater inflater) {
    // false is needed here because the three-argument method calls addView on parent when the flag
    // is true, and parent is null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextWatermarkSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind relies
    // on.
    View root = inflater.inflate(R.layout.fragment_text_watermark_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextWatermarkSetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id name.
    int id;
    // For example, if seekBar is found but colorSelector is not, id is R.id.colorSelector at the
    // break and the message names that entry.
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.colorSelector;
      ColorSelectRecycleView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.radioBox;
      RadioBoxView radioBox = ViewBindings.findChildViewById(rootView, id);
      if (radioBox == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTextWatermarkSetBinding((LinearLayout) rootView, colorSelector, firstLabel,
          radioBox, secondLabel, seekBar);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
