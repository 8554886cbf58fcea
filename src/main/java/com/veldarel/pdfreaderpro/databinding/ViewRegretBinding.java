/*
 * Wraps the view_regret hierarchy: a ConstraintLayout root holding an image, text, an icon image,
 * a separator, a CardView, a RelativeLayout content area, and the id_regret_redo and
 * id_regret_undo images. inflate creates the hierarchy and passes its root to bind, which resolves
 * the children by ID and builds the binding through the private constructor. Callers then use the
 * public fields and getRoot.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * Binding for view_regret. All eight child views are required, and bind fails on the first one
 * missing in lookup order.
 */
public final class ViewRegretBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Typed as plain View because the lookup below asks for no narrower class, so any view type
   * carrying the separator ID satisfies it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final AppCompatImageView idRegretRedo;

  @NonNull
  public final AppCompatImageView idRegretUndo;

  private ViewRegretBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView text, @NonNull AppCompatImageView iconImage,
      @NonNull View separator, @NonNull CardView card, @NonNull RelativeLayout content,
      @NonNull AppCompatImageView idRegretRedo, @NonNull AppCompatImageView idRegretUndo) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.iconImage = iconImage;
    this.separator = separator;
    this.card = card;
    this.content = content;
    this.idRegretRedo = idRegretRedo;
    this.idRegretUndo = idRegretUndo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.view_regret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegretBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_058f;
      // The generic lookup is cast to the declared type on assignment. A view with this ID but a
      // different class therefore fails with ClassCastException instead of the missing-ID message.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_0590;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.icon_image_0591;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.card_06a4;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Redo is looked up before undo, so if both are absent the exception names id_regret_redo.
      id = R.id.id_regret_redo;
      AppCompatImageView idRegretRedo = ViewBindings.findChildViewById(rootView, id);
      if (idRegretRedo == null) {
        break missingId;
      }

      id = R.id.id_regret_undo;
      AppCompatImageView idRegretUndo = ViewBindings.findChildViewById(rootView, id);
      if (idRegretUndo == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters, with redo before undo. Because both
      // share a type, swapping them would silently bind each field to the other image.
      return new ViewRegretBinding((ConstraintLayout) rootView, image, text, iconImage, separator,
          card, content, idRegretRedo, idRegretUndo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
