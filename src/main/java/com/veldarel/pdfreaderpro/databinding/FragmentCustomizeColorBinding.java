/*
 * Binds the customize-color layout. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind finds the color wheel, preview, separator and color slider below
 * that root and stores them in final fields, so callers reach each child by field instead of by
 * id. The one-argument inflate passes no parent. bind returns a binding only when all four
 * children exist; otherwise it throws and names the first one missing, in the order wheel,
 * preview, separator, slider.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorSliderView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.ColorWheelView;

public final class FragmentCustomizeColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorWheelView colorWheel;

  @NonNull
  public final View previewView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ColorSliderView colorSlider;

  private FragmentCustomizeColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorWheelView colorWheel, @NonNull View previewView, @NonNull View separatorView,
      @NonNull ColorSliderView colorSlider) {
    this.rootView = rootView;
    this.colorWheel = colorWheel;
    this.previewView = previewView;
    this.separatorView = separatorView;
    this.colorSlider = colorSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomizeColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and
    // attachToParent must be false because there is nothing to attach it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomizeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without adding it,
    // and the explicit addView below then attaches it. bind sees the same root either way. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_customize_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizeColorBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.colorWheel;
      ColorWheelView colorWheel = ViewBindings.findChildViewById(rootView, id);
      if (colorWheel == null) {
        break missingId;
      }

      id = R.id.previewView;
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.colorSlider;
      ColorSliderView colorSlider = ViewBindings.findChildViewById(rootView, id);
      if (colorSlider == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so each field of the new binding is
      // non-null, as its @NonNull annotation states.
      return new FragmentCustomizeColorBinding((ConstraintLayout) rootView, colorWheel, previewView,
          separatorView, colorSlider);
    }
    // Gives the full resource name, e.g. "com.veldarel.pdfreaderpro:id/colorWheel", so the
    // message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
