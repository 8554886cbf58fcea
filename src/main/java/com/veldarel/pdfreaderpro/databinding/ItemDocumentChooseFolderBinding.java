/*
 * Binds the item_document_choose_folder layout to typed fields for a folder icon, an arrow icon
 * and a name label under a ConstraintLayout root. inflate builds the row, attaches it to the
 * parent only on request, and hands it to bind. bind resolves the three ids in turn. It fails with
 * the resource name of the first missing one instead of returning a partly filled binding.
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

public final class ItemDocumentChooseFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconFolder;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView nameText;

  private ItemDocumentChooseFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconFolder, @NonNull AppCompatImageView iconArrow,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.iconFolder = iconFolder;
    this.iconArrow = iconArrow;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentChooseFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_choose_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a row that already exists, for example one being reused; the lookups go folder icon,
   * arrow icon, then name text.
   */
  @NonNull
  public static ItemDocumentChooseFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_folder;
      AppCompatImageView iconFolder = ViewBindings.findChildViewById(rootView, id);
      if (iconFolder == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      AppCompatImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.name_text_044e;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only after all three lookups are non-null, so the constructor never receives a
      // null view.
      return new ItemDocumentChooseFolderBinding((ConstraintLayout) rootView, iconFolder, iconArrow,
          nameText);
    }
    // If the folder icon is missing, no later lookup runs; id is still R.id.icon_folder, and that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
