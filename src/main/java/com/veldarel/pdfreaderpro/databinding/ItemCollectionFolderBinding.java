/*
 * Binds the item_collection_folder layout: a ConstraintLayout root with a Guideline, two
 * AppCompatImageViews, an AppCompatTextView and a KtThemeColorCheckBox. inflate builds the tree
 * and hands it to bind. bind looks up the five children in a fixed order and passes them to the
 * private constructor. If any child is missing, bind throws a NullPointerException naming the
 * first absent id, so a returned binding never holds a null field.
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

public final class ItemCollectionFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KtThemeColorCheckBox checkBox;

  @NonNull
  public final AppCompatImageView firstIcon;

  /**
   * bind looks this up first, under the plain id guideline. A Guideline only positions other
   * views, but it is still required.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView secondIcon;

  /**
   * The parameter order puts guideline before the icons, unlike the field order, and it must match
   * the call in bind. The two AppCompatImageView parameters could be swapped without a compile
   * error.
   */
  private ItemCollectionFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatTextView nameText,
      @NonNull KtThemeColorCheckBox checkBox) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.nameText = nameText;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind receives the layout root. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_collection_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checks run in the order guideline, first_icon, second_icon, name_text, check_box. If
      // guideline is present but first_icon is absent, the message names first_icon, whatever the
      // later views are.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout. This cast runs after all five lookups succeed and
      // throws ClassCastException for any other class.
      return new ItemCollectionFolderBinding((ConstraintLayout) rootView, guideline, firstIcon,
          secondIcon, nameText, checkBox);
    }
    // getResourceName turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
