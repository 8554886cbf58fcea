/*
 * Wraps the fragment_bottom_customize_color layout, whose root is a ScrollView, and exposes its
 * color previews, palette views, six selectable circles, two sliders and two text views as typed
 * fields. Callers inflate it either with no parent through the one-argument overload or with a
 * parent through the three-argument form. Both routes end in bind, which resolves each of the
 * fifteen child views by id in a fixed order and fails on the first one missing. bind can also
 * wrap a tree that was inflated elsewhere.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorfulView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SelectableCircleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorAlphaSliderView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorRectShowView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorRectView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorSliderView;

public final class FragmentBottomCustomizeColorBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Shown alongside secondaryColorShow; both use the ColorRectShowView type and are the first two
   * ids checked in bind.
   */
  @NonNull
  public final ColorRectShowView primaryColorShow;

  @NonNull
  public final ColorRectShowView secondaryColorShow;

  @NonNull
  public final ColorRectView colorRect;

  @NonNull
  public final ColorfulView colorfulPalette;

  /**
   * colorCircle1 to colorCircle6 are bound from color_circle_1 through color_circle_6 in that
   * order, so the number in each field name matches the number in its id.
   */
  @NonNull
  public final SelectableCircleView colorCircle1;

  @NonNull
  public final SelectableCircleView colorCircle2;

  @NonNull
  public final SelectableCircleView colorCircle3;

  @NonNull
  public final SelectableCircleView colorCircle4;

  @NonNull
  public final SelectableCircleView colorCircle5;

  @NonNull
  public final SelectableCircleView colorCircle6;

  /**
   * Bound from R.id.sb_alpha; the field name does not follow the id, so search the layout for
   * sb_alpha when changing this view.
   */
  @NonNull
  public final ColorAlphaSliderView alphaSlider;

  /**
   * Bound from R.id.sb_draw_color, and it is a different slider type from alphaSlider.
   */
  @NonNull
  public final ColorSliderView colorSlider;

  /**
   * A HorizontalScrollView inside the ScrollView root, bound from scroll_view.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * labelText and valueText come from tv_label and tv_value; both are AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  private FragmentBottomCustomizeColorBinding(@NonNull ScrollView rootView,
      @NonNull ColorRectShowView primaryColorShow, @NonNull ColorRectShowView secondaryColorShow,
      @NonNull ColorRectView colorRect, @NonNull ColorfulView colorfulPalette,
      @NonNull SelectableCircleView colorCircle1, @NonNull SelectableCircleView colorCircle2,
      @NonNull SelectableCircleView colorCircle3, @NonNull SelectableCircleView colorCircle4,
      @NonNull SelectableCircleView colorCircle5, @NonNull SelectableCircleView colorCircle6,
      @NonNull ColorAlphaSliderView alphaSlider, @NonNull ColorSliderView colorSlider,
      @NonNull HorizontalScrollView scrollView, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView valueText) {
    this.root = rootView;
    this.primaryColorShow = primaryColorShow;
    this.secondaryColorShow = secondaryColorShow;
    this.colorRect = colorRect;
    this.colorfulPalette = colorfulPalette;
    this.colorCircle1 = colorCircle1;
    this.colorCircle2 = colorCircle2;
    this.colorCircle3 = colorCircle3;
    this.colorCircle4 = colorCircle4;
    this.colorCircle5 = colorCircle5;
    this.colorCircle6 = colorCircle6;
    this.alphaSlider = alphaSlider;
    this.colorSlider = colorSlider;
    this.scrollView = scrollView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBottomCustomizeColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to apply to the root, and because
    // attachToParent is false the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomCustomizeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout params; adding the root to it is left to the check
    // below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_customize_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomCustomizeColorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported: primaryColorShow is checked first, so if it and
      // tv_value are both missing, only primaryColorShow appears in the message.
      id = R.id.primaryColorShow;
      ColorRectShowView primaryColorShow = ViewBindings.findChildViewById(rootView, id);
      if (primaryColorShow == null) {
        break missingId;
      }

      id = R.id.secondaryColorShow;
      ColorRectShowView secondaryColorShow = ViewBindings.findChildViewById(rootView, id);
      if (secondaryColorShow == null) {
        break missingId;
      }

      id = R.id.colorRect;
      ColorRectView colorRect = ViewBindings.findChildViewById(rootView, id);
      if (colorRect == null) {
        break missingId;
      }

      id = R.id.colorful_palette;
      ColorfulView colorfulPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorfulPalette == null) {
        break missingId;
      }

      id = R.id.color_circle_1;
      SelectableCircleView colorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle1 == null) {
        break missingId;
      }

      id = R.id.color_circle_2;
      SelectableCircleView colorCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle2 == null) {
        break missingId;
      }

      id = R.id.color_circle_3;
      SelectableCircleView colorCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle3 == null) {
        break missingId;
      }

      id = R.id.color_circle_4;
      SelectableCircleView colorCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle4 == null) {
        break missingId;
      }

      id = R.id.color_circle_5;
      SelectableCircleView colorCircle5 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle5 == null) {
        break missingId;
      }

      id = R.id.color_circle_6;
      SelectableCircleView colorCircle6 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle6 == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      ColorAlphaSliderView alphaSlider = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlider == null) {
        break missingId;
      }

      id = R.id.sb_draw_color;
      ColorSliderView colorSlider = ViewBindings.findChildViewById(rootView, id);
      if (colorSlider == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the ScrollView cast then throws
      // ClassCastException if the root is another type.
      return new FragmentBottomCustomizeColorBinding((ScrollView) rootView, primaryColorShow,
          secondaryColorShow, colorRect, colorfulPalette, colorCircle1, colorCircle2, colorCircle3,
          colorCircle4, colorCircle5, colorCircle6, alphaSlider, colorSlider, scrollView, labelText,
          valueText);
    }
    // getResourceName turns the int id into its full name, for example package:id/color_circle_4
    // when the fourth circle is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
