/*
 * Binds the screen rotation settings layout, a LinearLayout holding four ReaderSettingItem rows,
 * to typed fields. inflate builds the tree from layout_screen_rotate and passes it to bind. bind
 * looks up the rows in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSettingItem;

public final class LayoutScreenRotateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReaderSettingItem sivSameAsSystem;

  @NonNull
  public final ReaderSettingItem sivLandscape;

  @NonNull
  public final ReaderSettingItem sivPortrait;

  @NonNull
  public final ReaderSettingItem sivAutoSwitchLandscape;

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and every field is
   * non-null.
   */
  private LayoutScreenRotateBinding(@NonNull LinearLayout rootView,
      @NonNull ReaderSettingItem sivSameAsSystem, @NonNull ReaderSettingItem sivLandscape,
      @NonNull ReaderSettingItem sivPortrait,
      @NonNull ReaderSettingItem sivAutoSwitchLandscape) {
    this.rootView = rootView;
    this.sivSameAsSystem = sivSameAsSystem;
    this.sivLandscape = sivLandscape;
    this.sivPortrait = sivPortrait;
    this.sivAutoSwitchLandscape = sivAutoSwitchLandscape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_screen_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenRotateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the failed lookup. On success the block returns, so the code after
    // it runs only for a missing view.
    missingId: {
      id = R.id.siv_same_as_system;
      ReaderSettingItem sivSameAsSystem = ViewBindings.findChildViewById(rootView, id);
      if (sivSameAsSystem == null) {
        break missingId;
      }

      id = R.id.siv_landscape;
      ReaderSettingItem sivLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sivLandscape == null) {
        break missingId;
      }

      id = R.id.siv_portrait;
      ReaderSettingItem sivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sivPortrait == null) {
        break missingId;
      }

      id = R.id.siv_auto_switch_landscape;
      ReaderSettingItem sivAutoSwitchLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sivAutoSwitchLandscape == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutScreenRotateBinding((LinearLayout) rootView, sivSameAsSystem, sivLandscape,
          sivPortrait, sivAutoSwitchLandscape);
    }
    // Example: if siv_portrait is absent, the first two lookups pass and id is R.id.siv_portrait.
    // Its resource name then ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
