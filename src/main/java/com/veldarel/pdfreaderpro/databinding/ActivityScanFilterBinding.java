/*
 * Binds the scan filter screen, whose activity_scan_filter layout has a ConstraintLayout root. The
 * layout holds an ImageGLSurfaceView preview, a filter list, an intensity seek bar and progress
 * and navigation controls. inflate creates the tree and passes its root to bind, which finds
 * sixteen child views by id. If every view is found, bind hands them to the private constructor.
 * Otherwise it throws a NullPointerException naming the first id that was missing. Field
 * declaration order, constructor parameter order and lookup order differ, so they are matched by
 * name, not position.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.veldarel.pdfreaderpro.R;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Holds only final view references set once at construction; the class reads or changes none of
 * the views itself.
 */
public final class ActivityScanFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is one of two ProgressBar fields; the other is progressBar, found at a different id.
   */
  @NonNull
  public final ProgressBar idScanFilterProgress;

  @NonNull
  public final AppCompatImageView idScanFilterBack;

  @NonNull
  public final AppCompatImageView idScanFilterNext;

  @NonNull
  public final AppCompatTextView idScanFilterApply;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatTextView filterNameText;

  @NonNull
  public final AppCompatTextView filterValueText;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSeekBar intensitySeekBar;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * The GL preview from the wysaid library is found by id like any other child view. Nothing in
   * this class touches its rendering state.
   */
  @NonNull
  public final ImageGLSurfaceView previewView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The four idScanFilter views come last here, while they are declared first among the fields.
   * bind passes its arguments in this parameter order. Because both ProgressBars and several text
   * views share types, misordered arguments would compile but store the wrong views.
   */
  private ActivityScanFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatButton applyButton, @NonNull AppCompatTextView filterNameText,
      @NonNull AppCompatTextView filterValueText, @NonNull RecyclerView filterList,
      @NonNull AppCompatTextView progressText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatSeekBar intensitySeekBar, @NonNull ConstraintLayout controlsLayout,
      @NonNull AppCompatTextView labelText, @NonNull ImageGLSurfaceView previewView,
      @NonNull ConstraintLayout bottomLayout,
      @NonNull ProgressBar idScanFilterProgress, @NonNull AppCompatImageView idScanFilterBack, @NonNull AppCompatImageView idScanFilterNext, @NonNull AppCompatTextView idScanFilterApply) {
    // Assignment order here has no effect, since each final field is set once.
    this.idScanFilterProgress = idScanFilterProgress;
    this.idScanFilterBack = idScanFilterBack;
    this.idScanFilterNext = idScanFilterNext;
    this.idScanFilterApply = idScanFilterApply;
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.applyButton = applyButton;
    this.filterNameText = filterNameText;
    this.filterValueText = filterValueText;
    this.filterList = filterList;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.intensitySeekBar = intensitySeekBar;
    this.controlsLayout = controlsLayout;
    this.labelText = labelText;
    this.previewView = previewView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so bind gets the layout's own root. The
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_scan_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFilterBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // Each failed lookup exits this labeled block with id set to the failing id, so the throw
    // below reports that one. For example, if everything up to filter_list is found but
    // progress_text is missing, the message names progress_text, and the remaining nine ids are
    // never looked up.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.filter_name_text;
      AppCompatTextView filterNameText = ViewBindings.findChildViewById(rootView, id);
      if (filterNameText == null) {
        break missingId;
      }

      id = R.id.filter_value_text;
      AppCompatTextView filterValueText = ViewBindings.findChildViewById(rootView, id);
      if (filterValueText == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_bar_05b2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup result is implicitly cast to AppCompatSeekBar. A different widget at this id
      // throws ClassCastException here rather than returning null.
      id = R.id.intensity_seek_bar;
      AppCompatSeekBar intensitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (intensitySeekBar == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.preview_view;
      ImageGLSurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The four ids from here on are checked after bottom_layout, so their absence is reported
      // only when all twelve earlier views exist.
      id = R.id.id_scan_filter_progress;
      ProgressBar idScanFilterProgress = ViewBindings.findChildViewById(rootView, id);
      if (idScanFilterProgress == null) {
        break missingId;
      }

      id = R.id.id_scan_filter_back;
      AppCompatImageView idScanFilterBack = ViewBindings.findChildViewById(rootView, id);
      if (idScanFilterBack == null) {
        break missingId;
      }

      id = R.id.id_scan_filter_next;
      AppCompatImageView idScanFilterNext = ViewBindings.findChildViewById(rootView, id);
      if (idScanFilterNext == null) {
        break missingId;
      }

      id = R.id.id_scan_filter_apply;
      AppCompatTextView idScanFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (idScanFilterApply == null) {
        break missingId;
      }


      // Reached only when all sixteen views were found. The root must be a ConstraintLayout, or
      // this cast throws.
      return new ActivityScanFilterBinding((ConstraintLayout) rootView, dividerView, applyButton,
          filterNameText, filterValueText, filterList, progressText, progressBar, intensitySeekBar,
          controlsLayout, labelText, previewView, bottomLayout,
          idScanFilterProgress, idScanFilterBack, idScanFilterNext, idScanFilterApply);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
