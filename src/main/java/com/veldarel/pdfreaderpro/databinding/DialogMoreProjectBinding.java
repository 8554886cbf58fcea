/*
 * Binds the dialog_more_project layout: a RelativeLayout root with a close button, an icon, a
 * SuperButton action and four text views. inflate creates the tree detached, attaches it only on
 * request and delegates to bind. bind resolves the seven children in a fixed order and throws,
 * naming the first absent id.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import com.veldarel.pdfreaderpro.R;

public final class DialogMoreProjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * bind casts the view found at tv_action to SuperButton, so that layout view must be that class
   * or a subclass.
   */
  @NonNull
  public final SuperButton tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView idMoreProjectNextTime;

  private DialogMoreProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatImageView ivIcon,
      @NonNull SuperButton tvAction, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle,
      @NonNull TextView tvDes, @NonNull TextView idMoreProjectNextTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivIcon = ivIcon;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvDes = tvDes;
    this.idMoreProjectNextTime = idMoreProjectNextTime;
  }

  @NonNull
  public static DialogMoreProjectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each search, so a break leaves it pointing at the view that failed.
    // Once one child is missing, the later children are not searched.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The icon is looked up through iv_icon_04b5. Renaming that id in the layout breaks
      // compilation here until this reference is updated.
      id = R.id.iv_icon_04b5;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_action;
      SuperButton tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.id_more_project_next_time;
      TextView idMoreProjectNextTime = ViewBindings.findChildViewById(rootView, id);
      if (idMoreProjectNextTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; getRoot then exposes it under
      // that type.
      return new DialogMoreProjectBinding((RelativeLayout) rootView, btnClose, ivIcon, tvAction,
          tvTitle, tvSubTitle, tvDes, idMoreProjectNextTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMoreProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind receives the inflated root rather than parent. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_more_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
