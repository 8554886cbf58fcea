/*
 * Binds the bottom bar layout's views to typed fields so callers reach them without repeated
 * lookups. inflate builds the layout and passes it to bind, or a caller can pass an already
 * inflated view straight to bind. bind looks up the image view, the recycler view and the edit
 * toolbar container in that order, and wraps the container in its own nested binding.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.veldarel.pdfreaderpro.R;

public final class LayoutNewReaderBottombarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /** The edit-mode tool row (text, image, properties) the bottom bar switches to (set by bind). */
  @NonNull
  public LayoutReaderBottomEditToolbarBinding editToolbar;

  /**
   * Private, so instances come only from bind after every lookup succeeded; editToolbar is not a
   * constructor argument and is assigned by bind right after construction.
   */
  private LayoutNewReaderBottombarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewReaderBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater build layout params suited to
    // parent without adding the view; when attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.layout_new_reader_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewReaderBottombarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // pointing at the first missing view, and the exception below names it.
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.edit_toolbar;
      View editToolbar = rootView.findViewById(id);
      if (editToolbar == null) {
        break missingId;
      }
      LayoutReaderBottomEditToolbarBinding binding_editToolbar = LayoutReaderBottomEditToolbarBinding.bind(editToolbar);

      LayoutNewReaderBottombarBinding binding = new LayoutNewReaderBottombarBinding((ConstraintLayout) rootView, imageView,
          recyclerView);
      binding.editToolbar = binding_editToolbar;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
