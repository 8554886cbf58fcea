/*
 * Holds typed references to the views of the insert_page_setting_dialog layout, so callers can
 * reach each control without doing their own lookups. inflate builds the view tree from that
 * layout, optionally adds it to a parent, and hands the tree to bind. bind looks up twenty-three
 * required views by id in a fixed order and passes them, with the root, to the private
 * constructor, which only stores them in final fields. If any lookup returns null, no binding is
 * built and a NullPointerException naming the missing id is thrown instead. getRoot returns the
 * ScrollView at the top of the tree.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ImageTopSelectView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so every
 * public field of an instance is set and non-null.
 */
public final class InsertPageSettingDialogBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which fixes the root's type as ScrollView
   * because bind casts the root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageTopSelectView gridImageButton;

  @NonNull
  public final ImageTopSelectView horizontalImageButton;

  @NonNull
  public final RadioButton insertAfterButton;

  @NonNull
  public final ImageTopSelectView portraitImageButton;

  @NonNull
  public final ImageTopSelectView singleImageButton;

  @NonNull
  public final TextView siteText;

  @NonNull
  public final ConstraintLayout siteView;

  @NonNull
  public final RadioButton siteWayButton;

  @NonNull
  public final RadioGroup siteWayGroup;

  @NonNull
  public final TextView stateCountText;

  @NonNull
  public final RadioBoxView stateRadioBox;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView styleText;

  @NonNull
  public final TextView styleTips;

  /**
   * The nine id-prefixed fields from here to idInsertPageSettingpositive are looked up last in
   * bind, after the fourteen fields above.
   */
  @NonNull
  public final ImageTopSelectView idInsertPageSettingBlank;

  @NonNull
  public final ImageTopSelectView idInsertPageSettingLine;

  @NonNull
  public final ImageTopSelectView idInsertPageSettingMusic;

  @NonNull
  public final ImageTopSelectView idInsertPageSettingCell;

  @NonNull
  public final RadioButton idInsertPageSettingPort;

  @NonNull
  public final RadioButton idInsertPageSettingLand;

  @NonNull
  public final RadioBoxView idInsertPageSettingSize;

  @NonNull
  public final TextView idInsertPageSettingNegative;

  /**
   * The lower-case "positive" matches the id id_insert_page_settingpositive, which bind looks up
   * last.
   */
  @NonNull
  public final TextView idInsertPageSettingpositive;

  /**
   * Takes the root and the twenty-three views in exactly the order bind passes them. Many
   * parameters share a type, such as the seven ImageTopSelectView views and the seven TextView
   * views. If two of the same type were swapped here or in bind, the code would still compile but
   * would bind the wrong view.
   */
  private InsertPageSettingDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageTopSelectView gridImageButton,
      @NonNull ImageTopSelectView horizontalImageButton, @NonNull RadioButton insertAfterButton,
      @NonNull ImageTopSelectView portraitImageButton,
      @NonNull ImageTopSelectView singleImageButton, @NonNull TextView siteText,
      @NonNull ConstraintLayout siteView, @NonNull RadioButton siteWayButton,
      @NonNull RadioGroup siteWayGroup, @NonNull TextView stateCountText,
      @NonNull RadioBoxView stateRadioBox, @NonNull TextView stateText,
      @NonNull TextView styleText, @NonNull TextView styleTips, @NonNull ImageTopSelectView idInsertPageSettingBlank, @NonNull ImageTopSelectView idInsertPageSettingLine, @NonNull ImageTopSelectView idInsertPageSettingMusic, @NonNull ImageTopSelectView idInsertPageSettingCell, @NonNull RadioButton idInsertPageSettingPort, @NonNull RadioButton idInsertPageSettingLand, @NonNull RadioBoxView idInsertPageSettingSize, @NonNull TextView idInsertPageSettingNegative, @NonNull TextView idInsertPageSettingpositive) {
    // The fields are assigned in a different order from the parameters. This has no effect,
    // because each final field is written exactly once.
    this.idInsertPageSettingBlank = idInsertPageSettingBlank;
    this.idInsertPageSettingLine = idInsertPageSettingLine;
    this.idInsertPageSettingMusic = idInsertPageSettingMusic;
    this.idInsertPageSettingCell = idInsertPageSettingCell;
    this.idInsertPageSettingPort = idInsertPageSettingPort;
    this.idInsertPageSettingLand = idInsertPageSettingLand;
    this.idInsertPageSettingSize = idInsertPageSettingSize;
    this.idInsertPageSettingNegative = idInsertPageSettingNegative;
    this.idInsertPageSettingpositive = idInsertPageSettingpositive;
    this.rootView = rootView;
    this.gridImageButton = gridImageButton;
    this.horizontalImageButton = horizontalImageButton;
    this.insertAfterButton = insertAfterButton;
    this.portraitImageButton = portraitImageButton;
    this.singleImageButton = singleImageButton;
    this.siteText = siteText;
    this.siteView = siteView;
    this.siteWayButton = siteWayButton;
    this.siteWayGroup = siteWayGroup;
    this.stateCountText = stateCountText;
    this.stateRadioBox = stateRadioBox;
    this.stateText = stateText;
    this.styleText = styleText;
    this.styleTips = styleTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false and then adds the root by hand. LayoutInflater still applies
   * the parent's layout params, and bind receives the layout's own root rather than the parent.
   */
  @NonNull
  public static InsertPageSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.insert_page_setting_dialog, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout, a ScrollView. The lookups search the views below rootView.
   */
  @NonNull
  public static InsertPageSettingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The order of checks decides which id is reported. If grid_image_button and
      // horizontal_image_button are found but insert_after_button is not, id holds
      // R.id.insert_after_button when the block is left, and that name appears in the exception.
      id = R.id.grid_image_button;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // that has this id but a different class fails here with ClassCastException, not with the
      // missing-id error.
      ImageTopSelectView gridImageButton = ViewBindings.findChildViewById(rootView, id);
      if (gridImageButton == null) {
        break missingId;
      }

      id = R.id.horizontal_image_button;
      ImageTopSelectView horizontalImageButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalImageButton == null) {
        break missingId;
      }

      id = R.id.insert_after_button;
      RadioButton insertAfterButton = ViewBindings.findChildViewById(rootView, id);
      if (insertAfterButton == null) {
        break missingId;
      }

      id = R.id.portrait_image_button;
      ImageTopSelectView portraitImageButton = ViewBindings.findChildViewById(rootView, id);
      if (portraitImageButton == null) {
        break missingId;
      }

      id = R.id.single_image_button;
      ImageTopSelectView singleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (singleImageButton == null) {
        break missingId;
      }

      id = R.id.site_text;
      TextView siteText = ViewBindings.findChildViewById(rootView, id);
      if (siteText == null) {
        break missingId;
      }

      id = R.id.site_view;
      ConstraintLayout siteView = ViewBindings.findChildViewById(rootView, id);
      if (siteView == null) {
        break missingId;
      }

      id = R.id.site_way_button;
      RadioButton siteWayButton = ViewBindings.findChildViewById(rootView, id);
      if (siteWayButton == null) {
        break missingId;
      }

      id = R.id.site_way_group;
      RadioGroup siteWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (siteWayGroup == null) {
        break missingId;
      }

      id = R.id.state_count_text;
      TextView stateCountText = ViewBindings.findChildViewById(rootView, id);
      if (stateCountText == null) {
        break missingId;
      }

      id = R.id.state_radioBox;
      RadioBoxView stateRadioBox = ViewBindings.findChildViewById(rootView, id);
      if (stateRadioBox == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.style_text;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      id = R.id.style_tips;
      TextView styleTips = ViewBindings.findChildViewById(rootView, id);
      if (styleTips == null) {
        break missingId;
      }

      // This is the same R class as the import, written with its full name.
      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_blank;
      ImageTopSelectView idInsertPageSettingBlank = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingBlank == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_line;
      ImageTopSelectView idInsertPageSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingLine == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_music;
      ImageTopSelectView idInsertPageSettingMusic = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingMusic == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_cell;
      ImageTopSelectView idInsertPageSettingCell = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingCell == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_port;
      RadioButton idInsertPageSettingPort = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingPort == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_land;
      RadioButton idInsertPageSettingLand = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingLand == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_size;
      RadioBoxView idInsertPageSettingSize = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingSize == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_setting_negative;
      TextView idInsertPageSettingNegative = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingNegative == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_insert_page_settingpositive;
      TextView idInsertPageSettingpositive = ViewBindings.findChildViewById(rootView, id);
      if (idInsertPageSettingpositive == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a ScrollView throws
      // ClassCastException here, but only after all twenty-three lookups have succeeded.
      return new InsertPageSettingDialogBinding((ScrollView) rootView, gridImageButton,
          horizontalImageButton, insertAfterButton, portraitImageButton, singleImageButton,
          siteText, siteView, siteWayButton, siteWayGroup, stateCountText, stateRadioBox, stateText,
          styleText, styleTips, idInsertPageSettingBlank, idInsertPageSettingLine, idInsertPageSettingMusic, idInsertPageSettingCell, idInsertPageSettingPort, idInsertPageSettingLand, idInsertPageSettingSize, idInsertPageSettingNegative, idInsertPageSettingpositive);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns the
    // integer into its "package:id/entry" name, for example one ending in id/site_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
