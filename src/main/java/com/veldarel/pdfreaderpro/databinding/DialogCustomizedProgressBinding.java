/*
 * Exposes the dialog_customized_progress layout as a ConstraintLayout root with a ProgressBar, an
 * ImageView and a TextView. inflate loads the layout and hands it to bind, which can also be
 * called on an existing tree. bind finds all three children in order and calls the private
 * constructor only when each is present; otherwise it throws naming the first missing one.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCustomizedProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  private DialogCustomizedProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView iconImage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomizedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; adding the root to it is done separately
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_customized_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomizedProgressBinding bind(@NonNull View rootView) {
    int id;
    // Order is progressBar, iconImage, then messageText, and id is updated before each lookup so a
    // failure reports the right one.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_image_0374;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.message_text_0375;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogCustomizedProgressBinding((ConstraintLayout) rootView, progressBar, iconImage,
          messageText);
    }
    // Example: a tree lacking R.id.icon_image_0374 stops after progressBar resolves, and that icon
    // id is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
