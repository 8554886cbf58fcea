/*
 * Gives direct references to the twenty-two id'd views of the layout_shape_annot_setting layout,
 * so callers need no findViewById lookups. Both inflate methods end in bind, and a caller that
 * already holds an inflated root can call bind itself. bind looks the views up in a fixed order
 * and builds the binding only when every one is found. The first absent id stops the search and is
 * reported by name. After construction every field is final and non-null, so the binding can be
 * kept as long as its view tree.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.AnnotSettingPreview;
import com.veldarel.pdfreaderpro.screenui.widget.ShapePreviewView;

/** Shape annotation settings: header with preview, the four shapes, fill/line and start/end buttons, colour, opacity, width, dash and line ends. */
public final class LayoutShapeAnnotSettingBinding implements ViewBinding {
  /**
   * The layout's top view, reached through getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContentLayout;

  @NonNull
  public final AnnotSettingPreview annotPreview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout expandContentLayout;

  /**
   * The four shape previews come from id_shape_sp_square, _circle, _line and _arrow. The layout
   * must declare each as a ShapePreviewView, because the generic lookup result is cast on
   * assignment and a different view type throws ClassCastException.
   */
  @NonNull
  public final ShapePreviewView idShapeSpSquare;

  @NonNull
  public final ShapePreviewView idShapeSpCircle;

  @NonNull
  public final ShapePreviewView idShapeSpLine;

  @NonNull
  public final ShapePreviewView idShapeSpArrow;

  @NonNull
  public final LinearLayout idShapeSettingLl;

  /**
   * Both setting buttons are plain TextViews and the binding attaches no listeners, so the caller
   * wires any click handling.
   */
  @NonNull
  public final TextView idShapeSettingBtnOne;

  @NonNull
  public final TextView idShapeSettingBtnTwo;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ColorSelectRecycleView colorSelectView;

  /**
   * seekBar, seekBar3 and seekBar2 take their numbers from the ids seek_bar, seek_bar_3 and
   * seek_bar_2, and bind looks them up in that order.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final TextView lineWidthText;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final TextView dashText;

  /**
   * bind checks recycler_view_2 before recycler_view, so when both are absent the error names
   * recycler_view_2.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has already checked each view; the
   * constructor only stores references.
   */
  private LayoutShapeAnnotSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerContentLayout, @NonNull AnnotSettingPreview annotPreview, @NonNull ImageView imageView, @NonNull View dividerView, @NonNull LinearLayout expandContentLayout, @NonNull ShapePreviewView idShapeSpSquare, @NonNull ShapePreviewView idShapeSpCircle, @NonNull ShapePreviewView idShapeSpLine, @NonNull ShapePreviewView idShapeSpArrow, @NonNull LinearLayout idShapeSettingLl, @NonNull TextView idShapeSettingBtnOne, @NonNull TextView idShapeSettingBtnTwo, @NonNull CheckBox checkBox, @NonNull ColorSelectRecycleView colorSelectView, @NonNull SeekBar seekBar, @NonNull TextView titleView, @NonNull SeekBar seekBar3, @NonNull TextView lineWidthText, @NonNull SeekBar seekBar2, @NonNull TextView dashText, @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerContentLayout = headerContentLayout;
    this.annotPreview = annotPreview;
    this.imageView = imageView;
    this.dividerView = dividerView;
    this.expandContentLayout = expandContentLayout;
    this.idShapeSpSquare = idShapeSpSquare;
    this.idShapeSpCircle = idShapeSpCircle;
    this.idShapeSpLine = idShapeSpLine;
    this.idShapeSpArrow = idShapeSpArrow;
    this.idShapeSettingLl = idShapeSettingLl;
    this.idShapeSettingBtnOne = idShapeSettingBtnOne;
    this.idShapeSettingBtnTwo = idShapeSettingBtnTwo;
    this.checkBox = checkBox;
    this.colorSelectView = colorSelectView;
    this.seekBar = seekBar;
    this.titleView = titleView;
    this.seekBar3 = seekBar3;
    this.lineWidthText = lineWidthText;
    this.seekBar2 = seekBar2;
    this.dashText = dashText;
    this.recyclerView2 = recyclerView2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout_ attributes on the root, so the caller must
   * supply layout parameters when it adds the view.
   */
  @NonNull
  public static LayoutShapeAnnotSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the root's layout parameters are built for that parent's type.
   * Attaching is left to addView, because an inflater that attaches returns the parent, and bind
   * needs the layout's own root. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static LayoutShapeAnnotSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shape_annot_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShapeAnnotSettingBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so when the labelled block is left by break it names
    // the view that was not found.
    int id;
    // Example: if check_box is absent, the first twelve lookups succeed, id becomes
    // R.id.check_box, the lookup returns null, and the exception names check_box. Later ids are
    // never tried.
    missingId: {
      id = R.id.header_content_layout;
      LinearLayout headerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContentLayout == null) {
        break missingId;
      }

      id = R.id.annot_preview;
      AnnotSettingPreview annotPreview = ViewBindings.findChildViewById(rootView, id);
      if (annotPreview == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.expand_content_layout;
      LinearLayout expandContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandContentLayout == null) {
        break missingId;
      }

      id = R.id.id_shape_sp_square;
      ShapePreviewView idShapeSpSquare = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSpSquare == null) {
        break missingId;
      }

      id = R.id.id_shape_sp_circle;
      ShapePreviewView idShapeSpCircle = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSpCircle == null) {
        break missingId;
      }

      id = R.id.id_shape_sp_line;
      ShapePreviewView idShapeSpLine = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSpLine == null) {
        break missingId;
      }

      id = R.id.id_shape_sp_arrow;
      ShapePreviewView idShapeSpArrow = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSpArrow == null) {
        break missingId;
      }

      id = R.id.id_shape_setting_ll;
      LinearLayout idShapeSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSettingLl == null) {
        break missingId;
      }

      id = R.id.id_shape_setting_btn_one;
      TextView idShapeSettingBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSettingBtnOne == null) {
        break missingId;
      }

      id = R.id.id_shape_setting_btn_two;
      TextView idShapeSettingBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (idShapeSettingBtnTwo == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.color_select_view;
      ColorSelectRecycleView colorSelectView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.seek_bar_3;
      SeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.line_width_text;
      TextView lineWidthText = ViewBindings.findChildViewById(rootView, id);
      if (lineWidthText == null) {
        break missingId;
      }

      id = R.id.seek_bar_2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.dash_text;
      TextView dashText = ViewBindings.findChildViewById(rootView, id);
      if (dashText == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here instead of the absent-view error.
      return new LayoutShapeAnnotSettingBinding((LinearLayout) rootView, headerContentLayout, annotPreview, imageView, dividerView, expandContentLayout, idShapeSpSquare, idShapeSpCircle, idShapeSpLine, idShapeSpArrow, idShapeSettingLl, idShapeSettingBtnOne, idShapeSettingBtnTwo, checkBox, colorSelectView, seekBar, titleView, seekBar3, lineWidthText, seekBar2, dashText, recyclerView2, recyclerView);
    }
    // getResourceName gives the full package:type/entry name of the id; only the first absent view
    // is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
