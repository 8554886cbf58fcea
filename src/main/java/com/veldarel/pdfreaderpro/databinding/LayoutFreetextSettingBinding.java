/*
 * Binds the free-text annotation settings panel: inflate builds the layout_freetext_setting view
 * tree under a FrameLayout root and passes it to bind. bind finds thirteen required child views by
 * id and hands them to the private constructor, and each field then holds one child for the screen
 * to use. Three more fields reuse three of those same view objects under other names. Lookups stop
 * at the first missing id, whose resource name is thrown in a NullPointerException, so a binding
 * is only built once every one of those thirteen views was found.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.AnnotSettingPreview;

public final class LayoutFreetextSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AnnotSettingPreview preview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ColorSelectRecycleView colorSelectList;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SeekBar secondSeekBar;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final RadioBoxView radioBox;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final View view;

  /** The same views under the names their screen reads. */
  @NonNull
  public final RadioBoxView idFreetextSettingFontType;

  @NonNull
  public final ImageView idFreetextSettingBold;

  @NonNull
  public final ImageView idFreetextSettingItalic;

  private LayoutFreetextSettingBinding(@NonNull FrameLayout rootView, @NonNull SeekBar seekBar,
      @NonNull TextView textView, @NonNull AnnotSettingPreview preview,
      @NonNull ImageView imageView, @NonNull ColorSelectRecycleView colorSelectList,
      @NonNull ImageView secondImageView, @NonNull LinearLayout linearLayout,
      @NonNull SeekBar secondSeekBar, @NonNull TextView secondTextView,
      @NonNull RadioBoxView radioBox, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView thirdImageView, @NonNull View view) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.textView = textView;
    this.preview = preview;
    this.imageView = imageView;
    this.colorSelectList = colorSelectList;
    this.secondImageView = secondImageView;
    this.linearLayout = linearLayout;
    this.secondSeekBar = secondSeekBar;
    this.secondTextView = secondTextView;
    this.radioBox = radioBox;
    this.constraintLayout = constraintLayout;
    this.thirdImageView = thirdImageView;
    this.view = view;
    // Each alias receives the same object as its base field (radioBox, imageView, thirdImageView)
    // rather than a separate lookup, so listeners or state set through either name act on one
    // view.
    this.idFreetextSettingFontType = radioBox;
    this.idFreetextSettingBold = imageView;
    this.idFreetextSettingItalic = thirdImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFreetextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while returning the inflated root itself rather than the parent, which is the tree bind must
    // search; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.layout_freetext_setting, parent, false);
    // parent is used here without a null check, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreetextSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup and breaks out of this labeled block on a null result;
    // lookups run in the fixed order below, so with several views absent only the earliest is
    // reported, seek_bar before text_view and so on.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.preview;
      AnnotSettingPreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.image_view_03f6;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.color_select_list;
      ColorSelectRecycleView colorSelectList = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectList == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.second_seek_bar;
      SeekBar secondSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (secondSeekBar == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.radio_box;
      RadioBoxView radioBox = ViewBindings.findChildViewById(rootView, id);
      if (radioBox == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.third_image_view;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast needs the root to be a
      // FrameLayout, otherwise a ClassCastException is thrown here instead.
      return new LayoutFreetextSettingBinding((FrameLayout) rootView, seekBar, textView, preview,
          imageView, colorSelectList, secondImageView, linearLayout, secondSeekBar, secondTextView,
          radioBox, constraintLayout, thirdImageView, view);
    }
    // Example: if text_view is absent, id equals R.id.text_view, getResourceName yields a name of
    // the form package:id/text_view, and the message reads Missing required view with ID: followed
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
