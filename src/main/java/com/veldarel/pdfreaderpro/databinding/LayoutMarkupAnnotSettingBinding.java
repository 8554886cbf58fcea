/*
 * Exposes the eight views of the markup annotation settings panel as final fields of a binding
 * rooted in a LinearLayout. Every inflate goes through bind, which walks the ids in the order
 * layout, preview, image, divider, container, colour list, seek bar, label. It returns a binding
 * only when every one is found. The preview and colour list are the app's own view types, so the
 * view under each id must be of that class, or the assignment in bind fails with
 * ClassCastException.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.AnnotSettingPreview;

/** Markup annotation settings: header with preview and expand icon, colour list and opacity bar. */
public final class LayoutMarkupAnnotSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AnnotSettingPreview preview;

  @NonNull
  public final ImageView image;

  /**
   * divider is typed as a plain View, so any view type under that id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ColorSelectRecycleView colorList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView label;

  /**
   * Parameter order matches the lookup order in bind; layout and container are both LinearLayouts,
   * so swapping them at the call still compiles.
   */
  private LayoutMarkupAnnotSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull AnnotSettingPreview preview, @NonNull ImageView image, @NonNull View divider, @NonNull LinearLayout container, @NonNull ColorSelectRecycleView colorList, @NonNull SeekBar seekBar, @NonNull TextView label) {
    this.rootView = rootView;
    this.layout = layout;
    this.preview = preview;
    this.image = image;
    this.divider = divider;
    this.container = container;
    this.colorList = colorList;
    this.seekBar = seekBar;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarkupAnnotSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarkupAnnotSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the view bind receives; when attaching, a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_markup_annot_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarkupAnnotSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces one throw per view with a single exit: a break skips the
    // constructor and falls to the exception, with id naming the absent view, for instance
    // seek_bar when only it is missing.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.preview;
      AnnotSettingPreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.color_list;
      ColorSelectRecycleView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only once all eight lookups passed; the root must itself be a LinearLayout for the
      // cast.
      return new LayoutMarkupAnnotSettingBinding((LinearLayout) rootView, layout, preview, image, divider, container, colorList, seekBar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
