/*
 * Wraps an inflated fragment_main_document layout as a ViewBinding that holds typed references to
 * its root ConstraintLayout and twenty required child views, so callers skip repeated findViewById
 * calls. Callers either call inflate, which inflates the layout, optionally attaches it to a
 * parent and hands the root to bind, or call bind on a root they inflated themselves. bind
 * resolves each child by id in a fixed order and builds an instance only once every child is
 * found; otherwise it throws, naming the first id it could not find. Every field is final, so an
 * instance never changes after construction.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.screenui.widget.CustomBannerView;
import com.veldarel.pdfreaderpro.screenui.widget.NoScrollViewPager;
import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView;
import com.veldarel.pdfreaderpro.screenui.widget.multiaction.DocumentMultiActionToolbar;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

public final class FragmentMainDocumentBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot; it is the same object bind received, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout secondaryContainer;

    @NonNull
    public final CustomBannerView customBanner;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LSearchView searchView;

    @NonNull
    public final ImageView secondaryIcon;

    @NonNull
    public final TextView secondaryLabel;

    /**
     * Typed as plain View, so any view class carrying the spacer id in the layout is accepted
     * without a cast failure.
     */
    @NonNull
    public final View spacer;

    @NonNull
    public final HorizontalScrollView horizontalScroll;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textLabel;

    /**
     * This is the androidx.appcompat Toolbar, so the view under toolbar_03ad must be that class or
     * a subclass; a platform android.widget.Toolbar there would fail the lookup's inferred cast.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final DocumentMultiActionToolbar multiActionToolbar;

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * Private, so bind is the only way to build an instance. The parameter order differs from the
     * field order, and several parameters share a type (three ConstraintLayouts counting the root,
     * two ImageViews, two TextViews), so swapped arguments in bind's call would still compile and
     * bind the wrong views.
     */
    private FragmentMainDocumentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomBannerView customBanner, @NonNull AppBarLayout appBar,
            @NonNull BannerView banner, @NonNull View spacer,
            @NonNull LinearLayout linearContainer, @NonNull ConstraintLayout constraintContainer,
            @NonNull ImageView iconImage, @NonNull TextView textLabel,
            @NonNull ConstraintLayout secondaryContainer, @NonNull ImageView secondaryIcon,
            @NonNull TextView secondaryLabel, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull DocumentMultiActionToolbar multiActionToolbar,
            @NonNull HorizontalScrollView horizontalScroll, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull NoScrollViewPager viewPager,
            @NonNull LSearchView searchView, @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.customBanner = customBanner;
        this.appBar = appBar;
        this.banner = banner;
        this.spacer = spacer;
        this.linearContainer = linearContainer;
        this.constraintContainer = constraintContainer;
        this.iconImage = iconImage;
        this.textLabel = textLabel;
        this.secondaryContainer = secondaryContainer;
        this.secondaryIcon = secondaryIcon;
        this.secondaryLabel = secondaryLabel;
        this.coordinatorLayout = coordinatorLayout;
        this.multiActionToolbar = multiActionToolbar;
        this.horizontalScroll = horizontalScroll;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
    }

    /**
     * Covariant override of ViewBinding.getRoot that narrows View to ConstraintLayout, so callers
     * can use layout-specific methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false, so the inflater still uses parent to build the
     * root's layout params, then attaches by hand with addView when asked. Passing true with a
     * null parent throws a NullPointerException at addView. With a null parent and false, the root
     * comes back detached, and the inflater builds no layout params for it from a parent.
     */
    @NonNull
    public static FragmentMainDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs in both branches, after any addView, so a layout missing a required id fails
        // right after inflation.
        return bind(root);
    }

    /**
     * Precondition: rootView must be the fragment_main_document root and a ConstraintLayout, or
     * the final cast throws ClassCastException. Each lookup infers its view type from the variable
     * it is assigned to, so a view of the wrong class under a required id throws
     * ClassCastException instead of being reported missing.
     */
    @NonNull
    public static FragmentMainDocumentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor call and
        // landing on the throw below with id still holding the failing id. For example, if
        // custom_banner is found but app_bar_0398 is not, id equals R.id.app_bar_0398 when the
        // block is left.
        missingId: {
            id = R.id.custom_banner;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no descendant has the id. It also returns null if rootView is not a
            // ViewGroup, so such a root is reported as missing custom_banner.
            CustomBannerView customBanner = ViewBindings.findChildViewById(rootView, id);
            if (customBanner == null) {
                break missingId;
            }

            // The order of these lookups decides which id is named when several are missing;
            // reordering them changes only the message, not the result when all are present.
            id = R.id.app_bar_0398;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.banner_0399;
            BannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.linear_container;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.constraint_container;
            ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintContainer == null) {
                break missingId;
            }

            id = R.id.icon_image_03a1;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.text_label;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.secondary_container;
            ConstraintLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondaryContainer == null) {
                break missingId;
            }

            id = R.id.secondary_icon;
            ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondaryIcon == null) {
                break missingId;
            }

            id = R.id.secondary_label;
            TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel == null) {
                break missingId;
            }

            id = R.id.coordinator_layout_03a6;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.multi_action_toolbar;
            DocumentMultiActionToolbar multiActionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (multiActionToolbar == null) {
                break missingId;
            }

            id = R.id.horizontal_scroll_03ab;
            HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScroll == null) {
                break missingId;
            }

            id = R.id.tab_layout_03ac;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_03ad;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_pager_03ae;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.search_view_0494;
            LSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.recycler_view_0495;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The argument order here must
            // follow the constructor's parameters, not the field declarations.
            return new FragmentMainDocumentBinding((ConstraintLayout) rootView, customBanner,
                    appBar, banner, spacer, linearContainer, constraintContainer, iconImage,
                    textLabel, secondaryContainer, secondaryIcon, secondaryLabel,
                    coordinatorLayout, multiActionToolbar, horizontalScroll, tabLayout, toolbar,
                    viewPager, searchView, recyclerView, contentFrame);
        }
        // getResourceName turns the failed numeric id into a package:type/entry string for the
        // message. It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, not a dedicated exception type, so code that
        // handles binding failures must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
