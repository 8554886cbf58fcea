/*
 * Binds the item_sdcard_manager_path layout, a LinearLayout holding a name TextView and a path
 * TextView. The one-argument inflate forwards to the three-argument form with no parent and no
 * attaching. That form inflates detached, optionally adds the root to the parent, and calls bind.
 * bind looks up itemName, then itemPath, and returns a binding only when both exist.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class ItemSdcardManagerPathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPath;

  private ItemSdcardManagerPathBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull TextView itemPath) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemPath = itemPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdcardManagerPathBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent. Attaching is
    // skipped, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdcardManagerPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sdcard_manager_path, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdcardManagerPathBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPath;
      TextView itemPath = ViewBindings.findChildViewById(rootView, id);
      if (itemPath == null) {
        break missingId;
      }

      return new ItemSdcardManagerPathBinding((LinearLayout) rootView, itemName, itemPath);
    }
    // Reached only through a break; id names the first of itemName or itemPath that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
