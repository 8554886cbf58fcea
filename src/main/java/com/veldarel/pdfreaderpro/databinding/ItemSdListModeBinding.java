/*
 * Binds the item_sd_list_mode row layout: inflate creates the tree detached, optionally adds it to
 * a parent, and hands the root to bind. bind fetches eight child views by id and passes them, with
 * the root, to the private constructor. The root is exposed twice, as rootView through getRoot and
 * as the public content field, and both refer to the same ConstraintLayout. Lookups run in a fixed
 * order from the leading icon to the trailing text. The first one that returns null stops bind
 * with a NullPointerException naming that id, so no partly filled binding is returned.
 */
package com.veldarel.pdfreaderpro.databinding;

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

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

public final class ItemSdListModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final AppCompatImageView leadingIconV2;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final KtThemeColorCheckBox selectCheckBox;

  @NonNull
  public final AppCompatTextView supportLineText;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final AppCompatTextView trailingText;

  private ItemSdListModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView leadingIcon,
      @NonNull Guideline guide, @NonNull AppCompatImageView leadingIconV2,
      @NonNull AppCompatTextView primaryText, @NonNull KtThemeColorCheckBox selectCheckBox,
      @NonNull AppCompatTextView supportLineText, @NonNull AppCompatImageView trailingIcon,
      @NonNull AppCompatTextView trailingText) {
    this.rootView = rootView;
    this.content = content;
    this.leadingIcon = leadingIcon;
    this.guide = guide;
    this.leadingIconV2 = leadingIconV2;
    this.primaryText = primaryText;
    this.selectCheckBox = selectCheckBox;
    this.supportLineText = supportLineText;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdListModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout's own root; the parent, if any, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_sd_list_mode, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdListModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if child views are also missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.leading_icon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.leading_icon_v2;
      AppCompatImageView leadingIconV2 = ViewBindings.findChildViewById(rootView, id);
      if (leadingIconV2 == null) {
        break missingId;
      }

      id = R.id.primary_text;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // findChildViewById returns an unchecked generic type, so a view of another class under this
      // id fails with ClassCastException on assignment rather than taking the missing-id path.
      id = R.id.select_check_box;
      KtThemeColorCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.support_line_text;
      AppCompatTextView supportLineText = ViewBindings.findChildViewById(rootView, id);
      if (supportLineText == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_text;
      AppCompatTextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      return new ItemSdListModeBinding((ConstraintLayout) rootView, content, leadingIcon, guide,
          leadingIconV2, primaryText, selectCheckBox, supportLineText, trailingIcon, trailingText);
    }
    // Example: if primary_text is absent, id was last set to R.id.primary_text, so the message
    // names that resource even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
