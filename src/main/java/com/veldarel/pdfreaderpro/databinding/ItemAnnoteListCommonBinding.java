/*
 * Binds the item_annote_list_common layout: a ConstraintLayout root holding a check box, four
 * AppCompatTextViews, two ReaderBottomBtn buttons and a Guideline. inflate builds the tree and
 * hands it to bind. bind looks up all eight children in a fixed order and passes them to the
 * private constructor, which stores them. A missing child stops the lookups and raises a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderBottomBtn;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

public final class ItemAnnoteListCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id annot_check_box, so the field name and the id differ.
   */
  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final AppCompatTextView commonTitleText;

  /**
   * Bound from annot_guideline. A ConstraintLayout Guideline only positions other views, but bind
   * still requires it and fails if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ReaderBottomBtn menuButton;

  @NonNull
  public final AppCompatTextView pageText;

  @NonNull
  public final ReaderBottomBtn actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * The parameter order must match the call in bind. menuButton and actionButton share a type, and
   * so do the four text views. A swap between them would compile but bind the wrong view.
   */
  private ItemAnnoteListCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull KtThemeColorCheckBox checkBox, @NonNull AppCompatTextView commonTitleText,
      @NonNull Guideline guideline, @NonNull ReaderBottomBtn menuButton,
      @NonNull AppCompatTextView pageText, @NonNull ReaderBottomBtn actionButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.commonTitleText = commonTitleText;
    this.guideline = guideline;
    this.menuButton = menuButton;
    this.pageText = pageText;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnoteListCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind gets the layout root. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_annote_list_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnoteListCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checks run in this order. If annot_check_box and common_title_text are present but
      // annot_guideline is not, the exception names annot_guideline.
      id = R.id.annot_check_box;
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.common_title_text;
      AppCompatTextView commonTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleText == null) {
        break missingId;
      }

      id = R.id.annot_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ReaderBottomBtn menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.page_text;
      AppCompatTextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ReaderBottomBtn actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast happens only after all eight lookups
      // succeed.
      return new ItemAnnoteListCommonBinding((ConstraintLayout) rootView, checkBox, commonTitleText,
          guideline, menuButton, pageText, actionButton, titleText, subtitleText);
    }
    // id holds the first id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
