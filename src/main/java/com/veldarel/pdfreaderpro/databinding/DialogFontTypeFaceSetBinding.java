/*
 * Wraps the dialog_font_type_face_set layout, a LinearLayout root with three RadioButton children.
 * inflate builds the tree and passes it to bind, which looks up the three buttons in order and
 * calls the private constructor only when all are found.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFontTypeFaceSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioOption1;

  @NonNull
  public final RadioButton radioOption2;

  @NonNull
  public final RadioButton radioOption3;

  private DialogFontTypeFaceSetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioOption1, @NonNull RadioButton radioOption2,
      @NonNull RadioButton radioOption3) {
    this.rootView = rootView;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontTypeFaceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; the inflater does not attach
    // it here.
    View root = inflater.inflate(R.layout.dialog_font_type_face_set, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontTypeFaceSetBinding bind(@NonNull View rootView) {
    int id;
    // radioOption1 is checked first and radioOption3 last; the first null lookup breaks out with
    // id still set to that button.
    missingId: {
      id = R.id.radio_option1;
      RadioButton radioOption1 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption1 == null) {
        break missingId;
      }

      id = R.id.radio_option2;
      RadioButton radioOption2 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption2 == null) {
        break missingId;
      }

      id = R.id.radio_option3;
      RadioButton radioOption3 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogFontTypeFaceSetBinding((LinearLayout) rootView, radioOption1, radioOption2,
          radioOption3);
    }
    // Example: with radioOption1 present but radioOption2 missing, id is R.id.radio_option2 and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
