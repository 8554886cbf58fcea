/*
 * Binds the item_document_grid_mode layout to typed fields for a thumbnail, a favorite marker, a
 * title, a check box, a subtitle, a menu icon and an info text. The root ConstraintLayout is also
 * exposed as contentLayout. inflate builds the row and hands it to bind. bind resolves seven ids
 * in a fixed order and throws naming the first missing one. The shared fields use the same ids as
 * ItemDocumentListModeBinding, so both bindings find matching views in their own layouts.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

/**
 * contentLayout and the private root refer to the same object, so getRoot and contentLayout return
 * one view.
 */
public final class ItemDocumentGridModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView thumbnailIcon;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final AppCompatTextView infoText;

  private ItemDocumentGridModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView thumbnailIcon,
      @NonNull AppCompatImageView favoriteIcon, @NonNull AppCompatTextView titleText,
      @NonNull KtThemeColorCheckBox checkBox, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageView menuIcon, @NonNull AppCompatTextView infoText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.thumbnailIcon = thumbnailIcon;
    this.favoriteIcon = favoriteIcon;
    this.titleText = titleText;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.menuIcon = menuIcon;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is false the parent may be null; when it is true the row is added at the
   * end of the parent's children.
   */
  @NonNull
  public static ItemDocumentGridModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind always receives the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_document_grid_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast at the top runs before any lookup, so a root that is not a ConstraintLayout
   * fails with ClassCastException before any id is checked.
   */
  @NonNull
  public static ItemDocumentGridModeBinding bind(@NonNull View rootView) {
    // The root view also serves as the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // id tracks the lookup in progress so the error path can report the exact view that was
    // missing.
    int id;
    missingId: {
      id = R.id.thumbnail_icon;
      AppCompatImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.title_text_046c;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.check_box_046d;
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.subtitle_text_046e;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.menu_icon_046f;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as contentLayout, which keeps the two
      // fields identical.
      return new ItemDocumentGridModeBinding((ConstraintLayout) rootView, contentLayout,
          thumbnailIcon, favoriteIcon, titleText, checkBox, subtitleText, menuIcon, infoText);
    }
    // For a row with a thumbnail and favorite icon but no title, id is R.id.title_text_046c and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
