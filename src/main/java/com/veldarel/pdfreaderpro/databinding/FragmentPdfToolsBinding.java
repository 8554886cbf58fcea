/*
 * Binds the fragment_pdf_tools layout: its ConstraintLayout root, twelve required children and one
 * optional Toolbar. inflate inflates the layout, optionally attaches it, and calls bind. bind
 * resolves ids in a fixed order, stores a missing toolbar_0518 as null, and throws with the
 * resource name of the first other id it does not find. Callers must null-check toolbar before
 * using it, while every other field is non-null once an instance exists, because bind checks each
 * of them.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

public final class FragmentPdfToolsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final RecyclerView idPdfToolsRecycler;

  /** Read by the screen; added with its view. */
  @NonNull
  public final RecyclerView idOtherToolsRecycler;

  /** Read by the screen; added with its view. */
  @NonNull
  public final ImageView idPdfToolbarIv;

  /** Read by the screen; added with its view. */
  @NonNull
  public final ImageView idCollapsingToolbarIv;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView listRecyclerView;

    /**
     * Null when the layout has no descendant with toolbar_0518; this is the only field bind does
     * not check.
     */
    @Nullable
    public final Toolbar toolbar;

    /**
     * With four RecyclerView and four ImageView parameters, swapped arguments would still compile,
     * so bind's call must match this order exactly. The id-prefixed views come last.
     */
    private FragmentPdfToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ImageView headerImage, @NonNull RecyclerView recyclerView,
            @NonNull ImageView iconImage, @Nullable Toolbar toolbar, @NonNull BannerView banner,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull RecyclerView listRecyclerView, @NonNull RecyclerView idPdfToolsRecycler, @NonNull RecyclerView idOtherToolsRecycler, @NonNull ImageView idPdfToolbarIv, @NonNull ImageView idCollapsingToolbarIv) {
    // The order in which these final fields are assigned does not matter; each is set exactly once
    // before the constructor returns.
    this.idPdfToolsRecycler = idPdfToolsRecycler;
    this.idOtherToolsRecycler = idOtherToolsRecycler;
    this.idPdfToolbarIv = idPdfToolbarIv;
    this.idCollapsingToolbarIv = idCollapsingToolbarIv;
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerImage = headerImage;
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.toolbar = toolbar;
        this.banner = banner;
        this.coordinatorLayout = coordinatorLayout;
        this.listRecyclerView = listRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdfToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; the root is attached afterwards by addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pdf_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfToolsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed required lookup breaks out of this block with id still holding that id. For
        // example, if app_bar and collapsing_toolbar resolve but header_image does not, the
        // message names header_image.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.recycler_view_04c0;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.icon_image_0517;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Optional: absent in some layout variants.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar_0518);

            // The toolbar_0518 lookup above never assigns id, so id still holds icon_image_0517
            // until this line, and a missing toolbar never reaches the throw.
            id = R.id.banner_051a;
            BannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.coordinator_layout_051b;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.list_recycler_view;
            RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (listRecyclerView == null) {
                break missingId;
            }

            // These four lookups follow the same break-on-null rule. Because they come last, a
            // missing one is reported only when every earlier required view exists.
            id = R.id.id_pdf_tools_recycler;

            RecyclerView idPdfToolsRecycler = ViewBindings.findChildViewById(rootView, id);

            if (idPdfToolsRecycler == null) {

              break missingId;

            }


            id = R.id.id_other_tools_recycler;

            RecyclerView idOtherToolsRecycler = ViewBindings.findChildViewById(rootView, id);

            if (idOtherToolsRecycler == null) {

              break missingId;

            }


            id = R.id.id_pdf_toolbar_iv;

            ImageView idPdfToolbarIv = ViewBindings.findChildViewById(rootView, id);

            if (idPdfToolbarIv == null) {

              break missingId;

            }


            id = R.id.id_collapsing_toolbar_iv;

            ImageView idCollapsingToolbarIv = ViewBindings.findChildViewById(rootView, id);

            if (idCollapsingToolbarIv == null) {

              break missingId;

            }


            // Reached only when all twelve required lookups succeeded. The root cast here throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentPdfToolsBinding((ConstraintLayout) rootView, appBar,
                    collapsingToolbar, headerImage, recyclerView, iconImage, toolbar, banner,
                    coordinatorLayout, listRecyclerView, idPdfToolsRecycler, idOtherToolsRecycler, idPdfToolbarIv, idCollapsingToolbarIv);
        }
        // Names the failing id by its resource name. The optional toolbar can never be the id
        // reported here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
