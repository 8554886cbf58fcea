/*
 * Binds the views of layout_vip_features_sub_item to typed fields: a container, five image views,
 * a RecyclerView and two text views. inflate creates the tree from the layout and passes it to
 * bind. bind looks up nine ids in order and builds the binding only if all are present; otherwise
 * it throws with the name of the first absent id. The root ConstraintLayout is returned by
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVipFeaturesSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is a separate child found by R.id.container, distinct from the root.
   * findChildViewById never matches the root itself, so the root cannot stand in for this view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * checkIcon, startIcon, middleIcon, endIcon and badgeIcon hold the views under iv_sub_ad_free,
   * iv_sub_convert_pdf, iv_sub_edit, iv_sub_organize_pages and iv_sub_sign_pdfs, in that order, as
   * bind pairs them.
   */
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView middleIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final RecyclerView featureRecycler;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled in bind from the view found under R.id.original_price_text.
   */
  @NonNull
  public final AppCompatTextView descriptionText;

  private LayoutVipFeaturesSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView checkIcon,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView middleIcon,
      @NonNull AppCompatImageView endIcon, @NonNull AppCompatImageView badgeIcon,
      @NonNull RecyclerView featureRecycler, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView descriptionText) {
    this.rootView = rootView;
    this.container = container;
    this.checkIcon = checkIcon;
    this.startIcon = startIcon;
    this.middleIcon = middleIcon;
    this.endIcon = endIcon;
    this.badgeIcon = badgeIcon;
    this.featureRecycler = featureRecycler;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipFeaturesSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, so the value handed to bind is
    // always the inflated root and never the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_vip_features_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipFeaturesSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any check leaves the block with id set to the view that was missing, so the
    // throw below reports that view and no other.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_sub_ad_free;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.iv_sub_convert_pdf;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.iv_sub_edit;
      AppCompatImageView middleIcon = ViewBindings.findChildViewById(rootView, id);
      if (middleIcon == null) {
        break missingId;
      }

      id = R.id.iv_sub_organize_pages;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.iv_sub_sign_pdfs;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.feature_recycler;
      RecyclerView featureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (featureRecycler == null) {
        break missingId;
      }

      // title_text_0bd1 is also the id the VIP features binding uses. Each bind searches only the
      // tree it is given, so sharing the id does not mix views across the two layouts.
      id = R.id.title_text_0bd1;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutVipFeaturesSubItemBinding((ConstraintLayout) rootView, container, checkIcon,
          startIcon, middleIcon, endIcon, badgeIcon, featureRecycler, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
