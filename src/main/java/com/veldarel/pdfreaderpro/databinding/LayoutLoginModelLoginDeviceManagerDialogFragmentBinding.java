/*
 * Binds the device-manager dialog layout. inflate creates the tree and calls bind, which requires
 * two texts, an included toolbar, the rvDevice list and the device-count text; the toolbar is
 * bound through LayoutToolbarBinding.bind. The constructor then looks up four more views without
 * checking them: two buttons, a footer text and a second list. bind's success does not depend on
 * those four.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelLoginDeviceManagerDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnLoginThisDevices;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnNotLogin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView footerText;

  /**
   * Looked up under recycler_view, an id separate from rvDevice, so this field never refers to the
   * same view as rvDevice.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView deviceNameText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final AppCompatTextView tvCountDevice;

  private LayoutLoginModelLoginDeviceManagerDialogFragmentBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView deviceNameText,
      @NonNull AppCompatTextView contentText, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull RecyclerView rvDevice, @NonNull AppCompatTextView tvCountDevice) {
    this.rootView = rootView;
    // These four lookups happen only after bind has passed all its checks, so they add no failure
    // path.
    this.btnLoginThisDevices = ViewBindings.findChildViewById(rootView, R.id.btn_login_this_devices);
    this.btnNotLogin = ViewBindings.findChildViewById(rootView, R.id.btn_not_login);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    this.deviceNameText = deviceNameText;
    this.contentText = contentText;
    this.layoutToolbar = layoutToolbar;
    this.rvDevice = rvDevice;
    this.tvCountDevice = tvCountDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelLoginDeviceManagerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only shapes the layout parameters. addView
    // attaches the root when attachToParent is true, and bind runs on the new tree either way.
    View root = inflater.inflate(R.layout.layout_login_model_login_device_manager_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginModelLoginDeviceManagerDialogFragmentBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.deviceNameText;
      AppCompatTextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.contentText;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The toolbar is an include: its root is found here and bound below, so a view missing
      // inside it throws from LayoutToolbarBinding.bind.
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // rvDevice is checked only after the toolbar binds, so a broken toolbar is reported first.
      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tvCountDevice;
      AppCompatTextView tvCountDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDevice == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast.
      return new LayoutLoginModelLoginDeviceManagerDialogFragmentBinding((ConstraintLayout) rootView,
          deviceNameText, contentText, binding_layoutToolbar, rvDevice, tvCountDevice);
    }
    // id still holds the first view not found, for example R.id.tvCountDevice when every earlier
    // lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
