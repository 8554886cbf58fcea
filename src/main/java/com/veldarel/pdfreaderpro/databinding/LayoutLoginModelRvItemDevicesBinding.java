/*
 * Binds one device row's root, text view and log-out button. Unlike the other bindings, the
 * lookups happen in the constructor with no missing-view check. bind therefore never throws for an
 * absent id, and each field is simply whatever findChildViewById returned.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * Binding for one row of the logged-in device list: the device's text and its log-out button.
 */
public final class LayoutLoginModelRvItemDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatButton btnLogout;

  private LayoutLoginModelRvItemDevicesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.text = ViewBindings.findChildViewById(rootView, R.id.text);
    this.btnLogout = ViewBindings.findChildViewById(rootView, R.id.btnLogout);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelRvItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the row root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.layout_login_model_rv_item_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginModelRvItemDevicesBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException.
    return new LayoutLoginModelRvItemDevicesBinding((ConstraintLayout) rootView);
  }
}
