/*
 * Holds typed references to the children of the pdf_to_image_setting_dialog layout, whose root
 * must be a ConstraintLayout. inflate builds the view tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up fifteen required children in a fixed order. It then
 * either hands them with the root to the private constructor or throws naming the first id it
 * could not find. The built object holds no state beyond these references, and getRoot returns the
 * same root bind received.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.reader.widget.RadioBoxView;

public final class PdfToImageSettingDialogBinding implements ViewBinding {
  /**
   * The root passed to bind after its cast to ConstraintLayout; it is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor and never reassigned; the constructor is
   * private and only bind calls it, after a null check on every view, so none of them is null on a
   * built object.
   */
  @NonNull
  public final Switch optionSwitch;

  @NonNull
  public final TextView optionSwitchText;

  @NonNull
  public final View line;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final RadioBoxView formatJpegOption;

  @NonNull
  public final TextView formatJpegText;

  @NonNull
  public final RadioBoxView formatPngOption;

  @NonNull
  public final TextView formatPngText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioBoxView idPdfToImageSettingSize;

  @NonNull
  public final RadioBoxView idPdfToImageSettingRange;

  @NonNull
  public final TextView idPdfToImageSettingNegative;

  @NonNull
  public final TextView idPdfToImageSettingPositive;

  /**
   * AppCompat's SwitchCompat, while optionSwitch is the framework Switch; the lookup in bind is
   * generic, so if the layout declares another class under enable_switch the mismatch shows up as
   * a ClassCastException at that assignment, not as the missing-view error.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat enableSwitch;

  /**
   * Only copies references. Many parameters share the type TextView or RadioBoxView, so bind must
   * pass arguments in exactly this order; a swapped pair would still compile and leave two fields
   * pointing at each other's views.
   */
  private PdfToImageSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch optionSwitch, @NonNull TextView optionSwitchText, @NonNull View line,
      @NonNull TextView descriptionText, @NonNull TextView formatText,
      @NonNull RadioBoxView formatJpegOption, @NonNull TextView formatJpegText,
      @NonNull RadioBoxView formatPngOption, @NonNull TextView formatPngText,
      @NonNull TextView titleText, @NonNull RadioBoxView idPdfToImageSettingSize, @NonNull RadioBoxView idPdfToImageSettingRange, @NonNull TextView idPdfToImageSettingNegative, @NonNull TextView idPdfToImageSettingPositive, @NonNull androidx.appcompat.widget.SwitchCompat enableSwitch) {
    this.idPdfToImageSettingSize = idPdfToImageSettingSize;
    this.idPdfToImageSettingRange = idPdfToImageSettingRange;
    this.idPdfToImageSettingNegative = idPdfToImageSettingNegative;
    this.idPdfToImageSettingPositive = idPdfToImageSettingPositive;
    this.enableSwitch = enableSwitch;
    this.rootView = rootView;
    this.optionSwitch = optionSwitch;
    this.optionSwitchText = optionSwitchText;
    this.line = line;
    this.descriptionText = descriptionText;
    this.formatText = formatText;
    this.formatJpegOption = formatJpegOption;
    this.formatJpegText = formatJpegText;
    this.formatPngOption = formatPngOption;
    this.formatPngText = formatPngText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfToImageSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater can still use parent to build the root's layout
    // params but returns the layout's own root; with true it would return parent, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.pdf_to_image_setting_dialog, parent, false);
    // When attachToParent is true, parent must be non-null; addView places the root after parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required child is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Example: with option_switch present but option_switch_text absent, id holds
   * option_switch_text's id when the block is left, the exception names it, and the thirteen later
   * ids are never searched.
   */
  @NonNull
  public static PdfToImageSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends either in the return at its end or in a break, so the code after it runs only
    // when some lookup came back null.
    missingId: {
      id = R.id.option_switch;
      Switch optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.option_switch_text;
      TextView optionSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitchText == null) {
        break missingId;
      }

      id = R.id.line_050f;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.format_text;
      TextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      id = R.id.format_jpeg_option;
      RadioBoxView formatJpegOption = ViewBindings.findChildViewById(rootView, id);
      if (formatJpegOption == null) {
        break missingId;
      }

      id = R.id.format_jpeg_text;
      TextView formatJpegText = ViewBindings.findChildViewById(rootView, id);
      if (formatJpegText == null) {
        break missingId;
      }

      id = R.id.format_png_option;
      RadioBoxView formatPngOption = ViewBindings.findChildViewById(rootView, id);
      if (formatPngOption == null) {
        break missingId;
      }

      id = R.id.format_png_text;
      TextView formatPngText = ViewBindings.findChildViewById(rootView, id);
      if (formatPngText == null) {
        break missingId;
      }

      id = R.id.title_text_0516;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // These ids are written with the fully qualified class that is also imported, so they
      // resolve exactly as the short form above.
      id = com.veldarel.pdfreaderpro.R.id.id_pdf_to_image_setting_size;
      RadioBoxView idPdfToImageSettingSize = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToImageSettingSize == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_to_image_setting_range;
      RadioBoxView idPdfToImageSettingRange = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToImageSettingRange == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_to_image_setting_negative;
      TextView idPdfToImageSettingNegative = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToImageSettingNegative == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_pdf_to_image_setting_positive;
      TextView idPdfToImageSettingPositive = ViewBindings.findChildViewById(rootView, id);
      if (idPdfToImageSettingPositive == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.enable_switch;
      androidx.appcompat.widget.SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all fifteen children were found.
      return new PdfToImageSettingDialogBinding((ConstraintLayout) rootView, optionSwitch,
          optionSwitchText, line, descriptionText, formatText, formatJpegOption, formatJpegText,
          formatPngOption, formatPngText, titleText, idPdfToImageSettingSize, idPdfToImageSettingRange, idPdfToImageSettingNegative, idPdfToImageSettingPositive, enableSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message and
    // itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
