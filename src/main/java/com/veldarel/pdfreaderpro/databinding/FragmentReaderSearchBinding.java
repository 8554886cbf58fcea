/*
 * Binds the reader search screen layout, rooted at a RelativeLayout, to nine typed view fields.
 * inflate creates the tree from R.layout.fragment_reader_search and hands it to bind. bind
 * resolves each ID in turn and throws, naming the first one that is absent, so an instance exists
 * only when all nine views were found. getRoot then returns the same RelativeLayout that bind
 * received.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class FragmentReaderSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final RelativeLayout resultLayout;

  /**
   * The field is filled from R.id.search_content_layout, not content_layout, so a layout edit must
   * keep that ID.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The argument order in bind's final call must match this list. Four parameters share the
   * RelativeLayout type and would compile silently if swapped.
   */
  private FragmentReaderSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout searchLayout,
      @NonNull ImageView clearIcon, @NonNull TextView resultTextView,
      @NonNull RelativeLayout resultLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView resultList, @NonNull EditText searchInput,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchLayout = searchLayout;
    this.clearIcon = clearIcon;
    this.resultTextView = resultTextView;
    this.resultLayout = resultLayout;
    this.contentLayout = contentLayout;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and a true attachToParent requires it to be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_reader_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.result_text_view;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      RelativeLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // The lookup ID differs from the field name.
      id = R.id.search_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentReaderSearchBinding((RelativeLayout) rootView, backButton, searchLayout,
          clearIcon, resultTextView, resultLayout, contentLayout, resultList, searchInput,
          closeButton);
    }
    // For example, if back_button and search_layout are found but clear_icon is not, the message
    // ends in :id/clear_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
