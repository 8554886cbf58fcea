/*
 * Binds the watermark-editing layout. inflate builds it from the layout resource, and bind looks
 * up twenty-one required children: back, apply and toolbar controls, a title, value and hint text,
 * position and opacity groups, preview and settings containers with a preview image, separators, a
 * ViewPager for tabs, a content container, and a set of idEditWatermark* buttons, labels and a
 * toolbar. The binding stores these in public final fields for the caller. Several fields drop a
 * watermark prefix carried by their ids. If any child is absent, bind throws a
 * NullPointerException naming the first id it failed to find.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import androidx.appcompat.widget.Toolbar;

public final class FragmentEditWatermarkBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  /**
   * Bound from the id watermarkTitleText. Like positionGroup, previewImage, valueText and
   * contentContainer, the field name omits the watermark prefix its id carries.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout positionGroup;

  @NonNull
  public final SuperButton applyButton;

  @NonNull
  public final LinearLayout opacityGroup;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout settingsContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView valueText;

  /**
   * An androidx ViewPager. This binding only exposes it, and the pager's adapter and pages must be
   * set up by whoever uses the binding.
   */
  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The idEditWatermark* fields come from snake-case ids and are looked up after the fourteen
   * camel-case views, so their absence is reported only when all of those were found.
   */
  @NonNull
  public final ImageButton idEditWatermarkBack;

  @NonNull
  public final ImageButton idEditWatermarkDelete;

  @NonNull
  public final ImageButton idEditWatermarkEdit;

  @NonNull
  public final TextView idEditWatermarkDone;

  @NonNull
  public final TextView idEditWatermarkCount;

  @NonNull
  public final TextView idEditWatermarkPageRange;

  /**
   * Declared with the androidx.appcompat Toolbar type imported above, so the layout's toolbar
   * element must be that class or a subclass of it.
   */
  @NonNull
  public final Toolbar idEditWatermarkToolbar;

  /**
   * Private, so bind is the only caller. It receives the root followed by the twenty-one children
   * in the same order bind looks them up.
   */
  private FragmentEditWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull View divider,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout positionGroup,
      @NonNull SuperButton applyButton, @NonNull LinearLayout opacityGroup,
      @NonNull ConstraintLayout previewContainer, @NonNull ImageView previewImage,
      @NonNull TextView hintText, @NonNull ConstraintLayout settingsContainer,
      @NonNull View separator, @NonNull TextView valueText, @NonNull ViewPager tabPager,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageButton idEditWatermarkBack, @NonNull ImageButton idEditWatermarkDelete, @NonNull ImageButton idEditWatermarkEdit, @NonNull TextView idEditWatermarkDone, @NonNull TextView idEditWatermarkCount, @NonNull TextView idEditWatermarkPageRange, @NonNull Toolbar idEditWatermarkToolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.titleText = titleText;
    this.positionGroup = positionGroup;
    this.applyButton = applyButton;
    this.opacityGroup = opacityGroup;
    this.previewContainer = previewContainer;
    this.previewImage = previewImage;
    this.hintText = hintText;
    this.settingsContainer = settingsContainer;
    this.separator = separator;
    this.valueText = valueText;
    this.tabPager = tabPager;
    this.contentContainer = contentContainer;
    this.idEditWatermarkBack = idEditWatermarkBack;
    this.idEditWatermarkDelete = idEditWatermarkDelete;
    this.idEditWatermarkEdit = idEditWatermarkEdit;
    this.idEditWatermarkDone = idEditWatermarkDone;
    this.idEditWatermarkCount = idEditWatermarkCount;
    this.idEditWatermarkPageRange = idEditWatermarkPageRange;
    this.idEditWatermarkToolbar = idEditWatermarkToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWatermarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the first view that
    // was not found. The lookup runs through ViewBindings.findChildViewById, which searches the
    // root's descendants rather than the root itself.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The layout id differs from the field name. Here watermarkTitleText is stored as titleText,
      // and an edit to the layout id must be matched on this line.
      id = R.id.watermarkTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.watermarkPositionGroup;
      LinearLayout positionGroup = ViewBindings.findChildViewById(rootView, id);
      if (positionGroup == null) {
        break missingId;
      }

      id = R.id.applyButton;
      SuperButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.opacityGroup;
      LinearLayout opacityGroup = ViewBindings.findChildViewById(rootView, id);
      if (opacityGroup == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.watermarkPreviewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      ConstraintLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.watermarkValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The pager must be present even if it has no pages yet, because bind checks only that the
      // view exists.
      id = R.id.tabPager;
      ViewPager tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.watermarkContentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The snake-case group starts here. If one of these is missing, the earlier camel-case views
      // were all found.
      id = R.id.id_edit_watermark_back;
      ImageButton idEditWatermarkBack = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkBack == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_delete;
      ImageButton idEditWatermarkDelete = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkDelete == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_edit;
      ImageButton idEditWatermarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkEdit == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_done;
      TextView idEditWatermarkDone = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkDone == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_count;
      TextView idEditWatermarkCount = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkCount == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_page_range;
      TextView idEditWatermarkPageRange = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkPageRange == null) {
        break missingId;
      }

      id = R.id.id_edit_watermark_toolbar;
      Toolbar idEditWatermarkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idEditWatermarkToolbar == null) {
        break missingId;
      }

      // Built only after all twenty-one lookups succeed. The ConstraintLayout cast can still throw
      // ClassCastException if the root has another type.
      return new FragmentEditWatermarkBinding((ConstraintLayout) rootView, backButton, divider,
          titleText, positionGroup, applyButton, opacityGroup, previewContainer, previewImage,
          hintText, settingsContainer, separator, valueText, tabPager, contentContainer, idEditWatermarkBack, idEditWatermarkDelete, idEditWatermarkEdit, idEditWatermarkDone, idEditWatermarkCount, idEditWatermarkPageRange, idEditWatermarkToolbar);
    }
    // Turns the numeric id into a name for the exception message, e.g.
    // "com.veldarel.pdfreaderpro:id/tabPager".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name is raised instead of a null return, so no
    // caller ever holds a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
