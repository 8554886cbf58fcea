/*
 * Connects the folder chooser layout to four typed views under a LinearLayout root: the horizontal
 * scroll view, the LinearLayout holding the path labels, the folder RecyclerView and the confirm
 * Button. Every inflate goes through bind, which returns only when all four are found. A binding
 * therefore never holds a partly filled set of views; on any gap, bind throws instead.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * Binding for the folder chooser: the breadcrumb row (a scroll view around the path labels), the
 * folder list and the confirm button, all required.
 */
public final class ActivityDocumentChooseFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView pathScroll;

  /**
   * Found by its own id rather than through pathScroll, so the lookup succeeds wherever it sits
   * below the root.
   */
  @NonNull
  public final LinearLayout pathContainer;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final Button confirmButton;

  private ActivityDocumentChooseFolderBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView pathScroll, @NonNull LinearLayout pathContainer,
      @NonNull RecyclerView folderList, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.pathScroll = pathScroll;
    this.pathContainer = pathContainer;
    this.folderList = folderList;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentChooseFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentChooseFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_document_choose_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentChooseFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the missing view: if
    // folder_list is absent, the message names folder_list, and confirm_button is never looked up.
    missingId: {
      id = R.id.path_scroll_view;
      HorizontalScrollView pathScroll = ViewBindings.findChildViewById(rootView, id);
      if (pathScroll == null) {
        break missingId;
      }

      id = R.id.path_container;
      LinearLayout pathContainer = ViewBindings.findChildViewById(rootView, id);
      if (pathContainer == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // The view under confirm_button must be a Button or a subclass; any other type fails with
      // ClassCastException at this assignment.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ActivityDocumentChooseFolderBinding((LinearLayout) rootView, pathScroll,
          pathContainer, folderList, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
