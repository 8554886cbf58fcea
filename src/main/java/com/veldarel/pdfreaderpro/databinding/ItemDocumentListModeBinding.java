/*
 * Binds the item_document_list_mode layout to typed fields for a thumbnail, a guideline, a
 * favorite marker, a title, a check box, a subtitle, a menu icon, a card and an info text. Its
 * root ConstraintLayout is also exposed as contentLayout. inflate creates the row and defers to
 * bind. bind resolves nine ids in order, and the first one absent stops it with an exception
 * naming that resource. Apart from the guideline and card, it uses the same ids as the grid-mode
 * binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

/**
 * Compared with the grid-mode binding this adds a guideline and a card, and both must be present
 * for binding to succeed.
 */
public final class ItemDocumentListModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView thumbnailIcon;

  @NonNull
  public final Guideline guideline;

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
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView infoText;

  private ItemDocumentListModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView thumbnailIcon,
      @NonNull Guideline guideline, @NonNull AppCompatImageView favoriteIcon,
      @NonNull AppCompatTextView titleText, @NonNull KtThemeColorCheckBox checkBox,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView menuIcon,
      @NonNull MaterialCardView cardView, @NonNull AppCompatTextView infoText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.thumbnailIcon = thumbnailIcon;
    this.guideline = guideline;
    this.favoriteIcon = favoriteIcon;
    this.titleText = titleText;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.menuIcon = menuIcon;
    this.cardView = cardView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a new row; the parent is used for layout parameters even when it is not attached to.
   */
  @NonNull
  public static ItemDocumentListModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_list_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of the root to contentLayout happens first, so the root type is enforced before any
   * child lookup.
   */
  @NonNull
  public static ItemDocumentListModeBinding bind(@NonNull View rootView) {
    // The root view also serves as the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.thumbnail_icon;
      AppCompatImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      // The guideline id here differs from the one in ItemConvertListBinding, so each layout must
      // declare its own id.
      id = R.id.guideline_046a;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // The card lookup comes after the menu icon, so a row missing both reports only the menu
      // icon.
      id = R.id.card_view_0470;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is passed both as root and as contentLayout, so the two fields always refer to
      // the same view.
      return new ItemDocumentListModeBinding((ConstraintLayout) rootView, contentLayout,
          thumbnailIcon, guideline, favoriteIcon, titleText, checkBox, subtitleText, menuIcon,
          cardView, infoText);
    }
    // If only the info text is missing, every other lookup has passed and id is R.id.info_text
    // when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
