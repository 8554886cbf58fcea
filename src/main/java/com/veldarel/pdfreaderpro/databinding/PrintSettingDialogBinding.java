/*
 * Exposes the nineteen required children of the print_setting_dialog layout, whose root must be a
 * ConstraintLayout, as typed fields. inflate builds the tree and passes it to bind, which checks
 * each id in a fixed order. It either hands all nineteen views with the root to the private
 * constructor or throws naming the first missing id. The object keeps no state of its own beyond
 * these references.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrintSettingDialogBinding implements ViewBinding {
  /**
   * The root after its cast in bind; reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Framework Switch, while enableSwitch is AppCompat's SwitchCompat; the lookup is generic, so a
   * class mismatch with the layout surfaces as ClassCastException at its assignment in bind rather
   * than as the missing-view error.
   */
  @NonNull
  public final Switch colorSwitch;

  @NonNull
  public final TextView colorText;

  /**
   * copiesLayout, duplexLayout and typeLayout share one type, as do idPrintSettingSd,
   * idPrintSettingHd and idPrintSettingFhd, so each is tied to its view only by its id and its
   * position in the constructor call.
   */
  @NonNull
  public final RelativeLayout copiesLayout;

  /**
   * copiesView and copiesIcon are both ImageView but use the ids copies_view and copies_icon, so
   * the layout needs both; duplexView and duplexIcon follow the same pattern.
   */
  @NonNull
  public final ImageView copiesView;

  @NonNull
  public final RelativeLayout duplexLayout;

  @NonNull
  public final ImageView duplexView;

  @NonNull
  public final TextView orientationText;

  /**
   * Bound to the id tips and required like every other field, so bind fails if the layout drops
   * it.
   */
  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final ImageView typeView;

  @NonNull
  public final ImageView orientationIcon;

  @NonNull
  public final ImageView duplexIcon;

  @NonNull
  public final ImageView copiesIcon;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat enableSwitch;

  @NonNull
  public final RelativeLayout idPrintSettingSd;

  @NonNull
  public final RelativeLayout idPrintSettingHd;

  @NonNull
  public final RelativeLayout idPrintSettingFhd;

  /**
   * Positive comes before negative in the constructor and in bind's call; both are TextView, so
   * changing the order on one side only would cross them without a compile error.
   */
  @NonNull
  public final TextView idPrintSettingPositive;

  @NonNull
  public final TextView idPrintSettingNegative;

  /**
   * Only stores references; the nine fields declared after typeView are assigned first, which has
   * no effect because each assignment is independent.
   */
  private PrintSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch colorSwitch, @NonNull TextView colorText,
      @NonNull RelativeLayout copiesLayout, @NonNull ImageView copiesView,
      @NonNull RelativeLayout duplexLayout, @NonNull ImageView duplexView,
      @NonNull TextView orientationText, @NonNull TextView tips,
      @NonNull RelativeLayout typeLayout, @NonNull ImageView typeView, @NonNull ImageView orientationIcon, @NonNull ImageView duplexIcon, @NonNull ImageView copiesIcon, @NonNull androidx.appcompat.widget.SwitchCompat enableSwitch, @NonNull RelativeLayout idPrintSettingSd, @NonNull RelativeLayout idPrintSettingHd, @NonNull RelativeLayout idPrintSettingFhd, @NonNull TextView idPrintSettingPositive, @NonNull TextView idPrintSettingNegative) {
    this.orientationIcon = orientationIcon;
    this.duplexIcon = duplexIcon;
    this.copiesIcon = copiesIcon;
    this.enableSwitch = enableSwitch;
    this.idPrintSettingSd = idPrintSettingSd;
    this.idPrintSettingHd = idPrintSettingHd;
    this.idPrintSettingFhd = idPrintSettingFhd;
    this.idPrintSettingPositive = idPrintSettingPositive;
    this.idPrintSettingNegative = idPrintSettingNegative;
    this.rootView = rootView;
    this.colorSwitch = colorSwitch;
    this.colorText = colorText;
    this.copiesLayout = copiesLayout;
    this.copiesView = copiesView;
    this.duplexLayout = duplexLayout;
    this.duplexView = duplexView;
    this.orientationText = orientationText;
    this.tips = tips;
    this.typeLayout = typeLayout;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind must see; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.print_setting_dialog, parent, false);
    // A true flag requires a non-null parent, and the attach happens before bind, so a missing
    // child throws with the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if copies_icon is absent, the first twelve lookups succeed, id holds copies_icon's id
   * at the break, and enable_switch and the five ids after it are never searched.
   */
  @NonNull
  public static PrintSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Code after this block runs only when a break left it, since the successful path returns
    // inside.
    missingId: {
      id = R.id.color_switch;
      Switch colorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (colorSwitch == null) {
        break missingId;
      }

      id = R.id.color_text;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.copies_layout;
      RelativeLayout copiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (copiesLayout == null) {
        break missingId;
      }

      id = R.id.copies_view;
      ImageView copiesView = ViewBindings.findChildViewById(rootView, id);
      if (copiesView == null) {
        break missingId;
      }

      id = R.id.duplex_layout;
      RelativeLayout duplexLayout = ViewBindings.findChildViewById(rootView, id);
      if (duplexLayout == null) {
        break missingId;
      }

      id = R.id.duplex_view;
      ImageView duplexView = ViewBindings.findChildViewById(rootView, id);
      if (duplexView == null) {
        break missingId;
      }

      id = R.id.orientation_text;
      TextView orientationText = ViewBindings.findChildViewById(rootView, id);
      if (orientationText == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_view;
      ImageView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // These ids use the fully qualified class that is also imported, so they resolve the same as
      // the short form above.
      id = com.veldarel.pdfreaderpro.R.id.orientation_icon;
      ImageView orientationIcon = ViewBindings.findChildViewById(rootView, id);
      if (orientationIcon == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.duplex_icon;
      ImageView duplexIcon = ViewBindings.findChildViewById(rootView, id);
      if (duplexIcon == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.copies_icon;
      ImageView copiesIcon = ViewBindings.findChildViewById(rootView, id);
      if (copiesIcon == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.enable_switch;
      androidx.appcompat.widget.SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_print_setting_sd;
      RelativeLayout idPrintSettingSd = ViewBindings.findChildViewById(rootView, id);
      if (idPrintSettingSd == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_print_setting_hd;
      RelativeLayout idPrintSettingHd = ViewBindings.findChildViewById(rootView, id);
      if (idPrintSettingHd == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_print_setting_fhd;
      RelativeLayout idPrintSettingFhd = ViewBindings.findChildViewById(rootView, id);
      if (idPrintSettingFhd == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_print_setting_positive;
      TextView idPrintSettingPositive = ViewBindings.findChildViewById(rootView, id);
      if (idPrintSettingPositive == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_print_setting_negative;
      TextView idPrintSettingNegative = ViewBindings.findChildViewById(rootView, id);
      if (idPrintSettingNegative == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // nineteen children found.
      return new PrintSettingDialogBinding((ConstraintLayout) rootView, colorSwitch, colorText,
          copiesLayout, copiesView, duplexLayout, duplexView, orientationText, tips, typeLayout,
          typeView, orientationIcon, duplexIcon, copiesIcon, enableSwitch, idPrintSettingSd, idPrintSettingHd, idPrintSettingFhd, idPrintSettingPositive, idPrintSettingNegative);
    }
    // getResourceName gives the id's package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
