/*
 * Binds the ink menu layout's nine child views (six buttons, a select frame, a circle view and an
 * undo button) to typed fields on one object. inflate creates the layout under an optional parent
 * and hands the result to bind, and bind may also be called directly on a view inflated elsewhere.
 * bind looks the children up in a fixed order and stops at the first one absent, so a returned
 * instance holds every view.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.screenui.widget.CircleSolidView;
import com.veldarel.pdfreaderpro.screenui.widget.SelectFrameLayout;
import com.veldarel.pdfreaderpro.screenui.widget.SelectImageButton;

public final class LayoutNewReaderInkMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  /**
   * Declared as SelectImageButton, unlike the plain ImageButton entries, so the cast in bind
   * throws ClassCastException if the layout places a different view class under this id.
   */
  @NonNull
  public final SelectImageButton button4;

  @NonNull
  public final SelectImageButton button5;

  @NonNull
  public final ImageButton button6;

  @NonNull
  public final SelectFrameLayout frameLayout;

  @NonNull
  public final CircleSolidView circleSolidView;

  @NonNull
  public final ImageButton undoButton;

  /**
   * Private; only bind calls it, after every argument has passed its null check, which is what
   * keeps the NonNull markers on these fields true.
   */
  private LayoutNewReaderInkMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3,
      @NonNull SelectImageButton button4, @NonNull SelectImageButton button5, @NonNull ImageButton button6,
      @NonNull SelectFrameLayout frameLayout, @NonNull CircleSolidView circleSolidView,
      @NonNull ImageButton undoButton) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.frameLayout = frameLayout;
    this.circleSolidView = circleSolidView;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewReaderInkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false the inflater only uses parent for layout params; the explicit addView
    // below attaches the view when requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_new_reader_ink_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewReaderInkMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so when a break leaves this labeled block id still
    // holds the missing view's id, and the code after the block turns it into a resource name for
    // the exception message.
    missingId: {
      id = R.id.button1_0208;
      ImageButton button1 = (ImageButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2_0209;
      ImageButton button2 = (ImageButton) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3_020a;
      ImageButton button3 = (ImageButton) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4_020b;
      SelectImageButton button4 = (SelectImageButton) rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5_020c;
      SelectImageButton button5 = (SelectImageButton) rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6_020d;
      ImageButton button6 = (ImageButton) rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      SelectFrameLayout frameLayout = (SelectFrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.circle_solid_view;
      CircleSolidView circleSolidView = (CircleSolidView) rootView.findViewById(id);
      if (circleSolidView == null) {
        break missingId;
      }

      id = R.id.undo_button;
      ImageButton undoButton = (ImageButton) rootView.findViewById(id);
      if (undoButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type; a layout whose root is
      // another view class throws ClassCastException here.
      return new LayoutNewReaderInkMenuBinding((LinearLayout) rootView, button1, button2, button3,
          button4, button5, button6, frameLayout, circleSolidView, undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
