/*
 * Binds the login_model layout, which holds two included sub-layouts: one for the signed-in state
 * and one for the signed-out state. bind finds the root view of each include by id and passes it
 * to that include's own bind, so the result exposes the nested bindings rather than loose views.
 * inflate creates the tree first and then calls bind.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLoginModelIsLoggedInBinding isLoggedInBinding;

  @NonNull
  public final LayoutLoginModelNotLoggedInBinding notLoggedInBinding;

  private LayoutLoginModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoginModelIsLoggedInBinding isLoggedInBinding,
      @NonNull LayoutLoginModelNotLoggedInBinding notLoggedInBinding) {
    this.rootView = rootView;
    this.isLoggedInBinding = isLoggedInBinding;
    this.notLoggedInBinding = notLoggedInBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-bind path as the other bindings here: attachToRoot is false, and addView
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginModelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.isLoggedIn;
      View isLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (isLoggedIn == null) {
        break missingId;
      }
      // The include is bound right away, so a view missing inside it throws from
      // LayoutLoginModelIsLoggedInBinding.bind, naming that inner view, before notLoggedIn is even
      // looked up.
      LayoutLoginModelIsLoggedInBinding binding_isLoggedIn = LayoutLoginModelIsLoggedInBinding.bind(isLoggedIn);

      id = R.id.notLoggedIn;
      View notLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedIn == null) {
        break missingId;
      }
      LayoutLoginModelNotLoggedInBinding binding_notLoggedIn = LayoutLoginModelNotLoggedInBinding.bind(notLoggedIn);

      // The root must be a ConstraintLayout for this cast, and both nested bindings must already
      // have succeeded.
      return new LayoutLoginModelBinding((ConstraintLayout) rootView, binding_isLoggedIn,
          binding_notLoggedIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
