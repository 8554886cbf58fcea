/*
 * Binds the item_collecltion_folder_grid_mode layout: a ConstraintLayout root with two
 * AppCompatImageViews, an AppCompatTextView and a KtThemeColorCheckBox. inflate builds the tree
 * and passes it to bind. bind looks up the four children in order and then reuses the cast root
 * for both rootView and rootLayout, so getRoot and rootLayout give the same object. A missing
 * child ends bind with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;

public final class ItemCollecltionFolderGridModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView secondIcon;

  /**
   * This is the same object as rootView and the value of getRoot. It is not looked up by id but
   * taken from the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order (root, firstIcon, secondIcon, nameText, checkBox, rootLayout) differs from
   * the field order and must match the call in bind. firstIcon and secondIcon share a type, so
   * swapping them would compile silently.
   */
  private ItemCollecltionFolderGridModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatTextView nameText, @NonNull KtThemeColorCheckBox checkBox,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstIcon = firstIcon;
    this.nameText = nameText;
    this.secondIcon = secondIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollecltionFolderGridModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_collecltion_folder_grid_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollecltionFolderGridModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The checks run in the order first_icon, second_icon, name_text, check_box. For example,
      // when only check_box is missing, id ends as R.id.check_box and the message names it.
      id = R.id.first_icon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.check_box;
      KtThemeColorCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root layout is also exposed as a named view.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The cast runs only after all four lookups succeed, and a root of another class throws
      // ClassCastException. The same reference fills both the rootView and rootLayout parameters.
      return new ItemCollecltionFolderGridModeBinding(rootLayout, firstIcon, secondIcon, nameText,
          checkBox, rootLayout);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
