/*
 * Binds the scan project screen, whose activity_scan_project layout has a LinearLayout root.
 * inflate creates the tree, and bind finds twenty-four child views by id in a fixed order and
 * gives them to the private constructor. The views include two Toolbars, two legacy ViewPagers and
 * a ConstraintLayout Group. The first id whose view is absent stops bind with a
 * NullPointerException naming it. A returned binding therefore has every field set to a view from
 * this layout.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.veldarel.pdfreaderpro.R;
import androidx.viewpager.widget.ViewPager;

/**
 * Stores view references only; any state such as pages, visibility or titles lives in the views
 * themselves, not in this class.
 */
public final class ActivityScanProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar idScanProjectToolbar;

  @NonNull
  public final AppCompatTextView idScanProjectToolbarTitle;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2. It shares its type with the
   * viewPager field found at a different id.
   */
  @NonNull
  public final ViewPager idScanProjectViewpager;

  @NonNull
  public final AppCompatTextView idScanProjectCount;

  /**
   * Shares the LinearLayout type with the root, but it is a separate child found by its own id.
   */
  @NonNull
  public final LinearLayout idScanProjectGalleryGroup;

  @NonNull
  public final AppCompatImageView idScanProjectToolbarRotation;

  @NonNull
  public final AppCompatImageView idScanProjectCrop;

  @NonNull
  public final AppCompatImageView idScanProjectFx;

  @NonNull
  public final AppCompatImageView idScanProjectReview;

  @NonNull
  public final AppCompatImageView idScanProjectExport;

  @NonNull
  public final AppCompatTextView idScanProjectDone;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView addImage;

  @NonNull
  public final AppCompatImageView sortImage;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references. It is
   * still found and stored here like any other child view.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView projectList;

  @NonNull
  public final AppCompatImageView searchImage;

  /**
   * This is the AppCompat Toolbar imported above. It is one of two Toolbar fields, the other being
   * idScanProjectToolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor takes twenty-five parameters: the root plus twenty-four views. Two Toolbars,
   * two ViewPagers and many AppCompatImageViews and AppCompatTextViews share types. Because of
   * this, bind's argument order must follow this list exactly, or views are stored in the wrong
   * fields without a compile error.
   */
  private ActivityScanProjectBinding(@NonNull LinearLayout rootView, @NonNull View headerDivider,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView addImage,
      @NonNull AppCompatImageView sortImage, @NonNull Group emptyGroup,
      @NonNull RecyclerView projectList, @NonNull AppCompatImageView searchImage,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView menuImage,
      @NonNull AppCompatTextView emptyText, @NonNull ViewPager viewPager,
      @NonNull Toolbar idScanProjectToolbar, @NonNull AppCompatTextView idScanProjectToolbarTitle, @NonNull ViewPager idScanProjectViewpager, @NonNull AppCompatTextView idScanProjectCount, @NonNull LinearLayout idScanProjectGalleryGroup, @NonNull AppCompatImageView idScanProjectToolbarRotation, @NonNull AppCompatImageView idScanProjectCrop, @NonNull AppCompatImageView idScanProjectFx, @NonNull AppCompatImageView idScanProjectReview, @NonNull AppCompatImageView idScanProjectExport, @NonNull AppCompatTextView idScanProjectDone) {
    // Assignment order has no effect; each final field is written exactly once here.
    this.idScanProjectToolbar = idScanProjectToolbar;
    this.idScanProjectToolbarTitle = idScanProjectToolbarTitle;
    this.idScanProjectViewpager = idScanProjectViewpager;
    this.idScanProjectCount = idScanProjectCount;
    this.idScanProjectGalleryGroup = idScanProjectGalleryGroup;
    this.idScanProjectToolbarRotation = idScanProjectToolbarRotation;
    this.idScanProjectCrop = idScanProjectCrop;
    this.idScanProjectFx = idScanProjectFx;
    this.idScanProjectReview = idScanProjectReview;
    this.idScanProjectExport = idScanProjectExport;
    this.idScanProjectDone = idScanProjectDone;
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.titleText = titleText;
    this.backImage = backImage;
    this.subtitleText = subtitleText;
    this.addImage = addImage;
    this.sortImage = sortImage;
    this.emptyGroup = emptyGroup;
    this.projectList = projectList;
    this.searchImage = searchImage;
    this.toolbar = toolbar;
    this.menuImage = menuImage;
    this.emptyText = emptyText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root itself. The parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_scan_project, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanProjectBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // Every null lookup breaks out of this labeled block and falls through to the throw, with id
    // naming the view that was missing. Lookups stop at the first failure. For example, if
    // header_divider is found but title_text_05d8 is not, the remaining twenty-two ids are never
    // searched.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.title_text_05d8;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.back_image;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text_05da;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.add_image;
      AppCompatImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.sort_image;
      AppCompatImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      id = R.id.empty_group;
      // findChildViewById searches the view tree, so the Group must be a view inside the layout. A
      // non-Group at this id makes the implicit cast throw ClassCastException.
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.project_list;
      RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
      if (projectList == null) {
        break missingId;
      }

      id = R.id.search_image;
      AppCompatImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Whatever view sits at bottom_layout is cast to Toolbar on assignment. The lookup succeeds
      // only if that view is a Toolbar; any other type throws ClassCastException instead of
      // reaching the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.menu_image;
      AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.empty_text_05f3;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.view_pager_05f4;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The eleven id_scan_project ids from here on are checked only after the thirteen earlier
      // views have all been found.
      id = R.id.id_scan_project_toolbar;
      Toolbar idScanProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectToolbar == null) {
        break missingId;
      }

      id = R.id.id_scan_project_toolbar_title;
      AppCompatTextView idScanProjectToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectToolbarTitle == null) {
        break missingId;
      }

      id = R.id.id_scan_project_viewpager;
      ViewPager idScanProjectViewpager = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectViewpager == null) {
        break missingId;
      }

      id = R.id.id_scan_project_count;
      AppCompatTextView idScanProjectCount = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectCount == null) {
        break missingId;
      }

      id = R.id.id_scan_project_gallery_group;
      LinearLayout idScanProjectGalleryGroup = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectGalleryGroup == null) {
        break missingId;
      }

      id = R.id.id_scan_project_toolbar_rotation;
      AppCompatImageView idScanProjectToolbarRotation = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectToolbarRotation == null) {
        break missingId;
      }

      id = R.id.id_scan_project_crop;
      AppCompatImageView idScanProjectCrop = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectCrop == null) {
        break missingId;
      }

      id = R.id.id_scan_project_fx;
      AppCompatImageView idScanProjectFx = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectFx == null) {
        break missingId;
      }

      id = R.id.id_scan_project_review;
      AppCompatImageView idScanProjectReview = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectReview == null) {
        break missingId;
      }

      id = R.id.id_scan_project_export;
      AppCompatImageView idScanProjectExport = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectExport == null) {
        break missingId;
      }

      id = R.id.id_scan_project_done;
      AppCompatTextView idScanProjectDone = ViewBindings.findChildViewById(rootView, id);
      if (idScanProjectDone == null) {
        break missingId;
      }


      // Reached only after all twenty-four lookups succeed. The root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityScanProjectBinding((LinearLayout) rootView, headerDivider, titleText,
          backImage, subtitleText, addImage, sortImage, emptyGroup, projectList, searchImage,
          toolbar, menuImage, emptyText, viewPager,
          idScanProjectToolbar, idScanProjectToolbarTitle, idScanProjectViewpager, idScanProjectCount, idScanProjectGalleryGroup, idScanProjectToolbarRotation, idScanProjectCrop, idScanProjectFx, idScanProjectReview, idScanProjectExport, idScanProjectDone);
    }
    // Converts the id of the first missing view into its resource name, so the message identifies
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
