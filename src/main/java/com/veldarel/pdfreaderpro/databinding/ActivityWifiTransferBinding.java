/*
 * Wraps the activity_wifi_transfer layout so callers get typed, non-null references to its views
 * instead of calling findViewById themselves. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up every required id and builds the binding only when all of
 * them are found; otherwise it throws naming the first id it could not find. The binding keeps no
 * other state, and getRoot gives back the top view for use as content.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

/**
 * Instances come only from bind, because the constructor is private, so every public field holds a
 * view that was found and stays fixed for the binding's lifetime.
 */
public final class ActivityWifiTransferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyLayout emptyView;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view itself, so the
   * toolbar is reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final LinearLayout idTarnsIntroduce;

  @NonNull
  public final TextView idTransEmpty;

  @NonNull
  public final RecyclerView idTransContents;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpReset;

  @NonNull
  public final TextView tvIpCopy;

  /**
   * Receives views that bind has already checked, so it does no lookups or null checks of its own.
   */
  private ActivityWifiTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull EmptyLayout emptyView, @NonNull LayoutToolbarBinding toolbarBinding,
      @NonNull RelativeLayout bottomBar, @NonNull TextView statusText, @NonNull ImageView qrImage,
      @NonNull ImageView copyImage, @NonNull LinearLayout idTarnsIntroduce,
      @NonNull TextView idTransEmpty, @NonNull RecyclerView idTransContents, @NonNull TextView tvIp,
      @NonNull TextView tvIpReset, @NonNull TextView tvIpCopy) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.toolbarBinding = toolbarBinding;
    this.bottomBar = bottomBar;
    this.statusText = statusText;
    this.qrImage = qrImage;
    this.copyImage = copyImage;
    this.idTarnsIntroduce = idTarnsIntroduce;
    this.idTransEmpty = idTransEmpty;
    this.idTransContents = idTransContents;
    this.tvIp = tvIp;
    this.tvIpReset = tvIpReset;
    this.tvIpCopy = tvIpCopy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, cast to RelativeLayout, which is the type the
    // layout's top element must have.
    return rootView;
  }

  @NonNull
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached and its layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, because inflate
    // would then return the parent instead of the layout root, and bind needs the layout root. The
    // parent is still passed so layout params come from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_wifi_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiTransferBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Checks run in field order and stop at the first null, so when several views are missing only
    // the earliest one in this sequence is named in the error.
    missingId: {
      id = R.id.content_layout_066e;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_0677;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar_06b8;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and wrapped here; this block only checks that the
      // toolbar's own root exists.
      LayoutToolbarBinding toolbarBinding = LayoutToolbarBinding.bind(toolbar);

      id = R.id.bottom_bar_07a1;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.status_text_0be3;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.copy_image;
      ImageView copyImage = ViewBindings.findChildViewById(rootView, id);
      if (copyImage == null) {
        break missingId;
      }

      id = R.id.id_tarns_introduce;
      LinearLayout idTarnsIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (idTarnsIntroduce == null) {
        break missingId;
      }

      id = R.id.id_trans_empty;
      TextView idTransEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idTransEmpty == null) {
        break missingId;
      }

      id = R.id.id_trans_contents;
      RecyclerView idTransContents = ViewBindings.findChildViewById(rootView, id);
      if (idTransContents == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_reset;
      TextView tvIpReset = ViewBindings.findChildViewById(rootView, id);
      if (tvIpReset == null) {
        break missingId;
      }

      id = R.id.tv_ip_copy;
      TextView tvIpCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvIpCopy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout, before
      // any binding is returned.
      return new ActivityWifiTransferBinding((RelativeLayout) rootView, contentLayout, recyclerView,
          emptyView, toolbarBinding, bottomBar, statusText, qrImage, copyImage, idTarnsIntroduce,
          idTransEmpty, idTransContents, tvIp, tvIpReset, tvIpCopy);
    }
    // Reached only through a break. getResourceName gives the full package:id/name form, so a
    // missing tv_ip view yields a message ending in id/tv_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
