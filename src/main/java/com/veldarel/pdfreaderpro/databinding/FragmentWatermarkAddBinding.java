/*
 * Binds the add-watermark layout to typed fields: buttons, a tab bar with its content area, a
 * preview image in a container, two WaterMarkView instances, a divider and a progress bar. inflate
 * builds R.layout.fragment_watermark_add and hands the root to bind. bind requires eleven children
 * by id and throws a NullPointerException naming the first one missing. The constructor then fills
 * five id-prefixed fields as second names for views already bound, so each pair refers to the same
 * object, and it looks up the toolbar separately with findViewById.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import com.veldarel.pdfreaderpro.screenui.widget.WaterMarkView;

public final class FragmentWatermarkAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperButton confirmButton;

  @NonNull
  public final View divider;

  @NonNull
  public final WaterMarkView firstWatermarkView;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final WaterMarkView secondWatermarkView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabContent;

  /**
   * Same object as firstButton, so a listener or visibility change made through either name
   * affects one view.
   */
  @NonNull
  public final ImageButton idAddWatermarkBack;

  @NonNull
  public final SuperButton idAddWatermarkDone;

  @NonNull
  public final TabLayout idAddWatermarkTab;

  @NonNull
  public final ImageView idWatermarkBg;

  @NonNull
  public final ConstraintLayout idWatermarkOutside;

  /**
   * Filled in the constructor rather than in bind, so it is outside bind's missing-view check.
   */
  @NonNull
  public final Toolbar idAddWatermarkToolbar;

  /**
   * firstButton and secondButton are both ImageButton, and the two WaterMarkView parameters share
   * a type, so a swap within either pair in bind's call would compile unnoticed.
   */
  private FragmentWatermarkAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperButton confirmButton, @NonNull View divider,
      @NonNull WaterMarkView firstWatermarkView, @NonNull ImageButton firstButton,
      @NonNull ImageView previewImage, @NonNull FrameLayout previewContainer,
      @NonNull ProgressBar progressBar, @NonNull ImageButton secondButton,
      @NonNull WaterMarkView secondWatermarkView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabContent) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.firstWatermarkView = firstWatermarkView;
    this.firstButton = firstButton;
    this.previewImage = previewImage;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.secondButton = secondButton;
    this.secondWatermarkView = secondWatermarkView;
    this.tabLayout = tabLayout;
    this.tabContent = tabContent;
    // These five assignments reuse arguments above: idAddWatermarkBack is firstButton,
    // idAddWatermarkDone is confirmButton, idAddWatermarkTab is tabLayout, idWatermarkBg is
    // previewImage, and idWatermarkOutside is tabContent.
    this.idAddWatermarkBack = firstButton;
    this.idAddWatermarkDone = confirmButton;
    this.idAddWatermarkTab = tabLayout;
    this.idWatermarkBg = previewImage;
    this.idWatermarkOutside = tabContent;
    // The result of findViewById is stored as returned, with no null check in this class and no
    // entry in the missing-view exception.
    this.idAddWatermarkToolbar = rootView.findViewById(R.id.id_add_watermark_toolbar);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument overload, so callers always supply a parent and an attach flag.
   */
  @NonNull
  public static FragmentWatermarkAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_watermark_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatermarkAddBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id name.
    int id;
    // For example, if firstButton is found but confirmButton is not, id is R.id.confirmButton at
    // the break and the exception names that entry.
    missingId: {
      id = R.id.firstButton;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      SuperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabContent;
      ConstraintLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.firstWatermarkView;
      WaterMarkView firstWatermarkView = ViewBindings.findChildViewById(rootView, id);
      if (firstWatermarkView == null) {
        break missingId;
      }

      // The divider's id is watermarkDivider, not the field name, so an error reports
      // watermarkDivider.
      id = R.id.watermarkDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondWatermarkView;
      WaterMarkView secondWatermarkView = ViewBindings.findChildViewById(rootView, id);
      if (secondWatermarkView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order rather than the lookup order. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWatermarkAddBinding((ConstraintLayout) rootView, confirmButton, divider,
          firstWatermarkView, firstButton, previewImage, previewContainer, progressBar,
          secondButton, secondWatermarkView, tabLayout, tabContent);
    }
    // The id from the failed lookup becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
