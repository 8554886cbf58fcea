/*
 * Binds the inflated fragment_main_scan layout to typed references for its root ConstraintLayout
 * and eight required children. inflate inflates the layout, optionally attaches it, then delegates
 * to bind. bind looks up each id in order and either constructs the binding or throws, naming the
 * first id it did not find. Every field is final and set once by the private constructor.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

public final class FragmentMainScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final LSearchView searchView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A stock androidx ViewPager, so the view under view_pager_05f7 must be that class or a
     * subclass for the lookup's inferred cast to succeed.
     */
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor. Arguments are positional, so bind's call must keep this
     * order, which differs from the order of the field declarations.
     */
    private FragmentMainScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fab, @NonNull LSearchView searchView,
            @NonNull RecyclerView recyclerView, @NonNull BannerView banner,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.fab = fab;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.banner = banner;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent serves only for layout params during inflation and for addView; passing true with a
     * null parent throws at addView.
     */
    @NonNull
    public static FragmentMainScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainScanBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id left at the failing value and skips the
        // constructor. For example, if fab and search_view_0499 resolve but recycler_view_049a
        // does not, the message names recycler_view_049a.
        missingId: {
            id = R.id.fab;
            // A null here also covers a root that is not a ViewGroup, because findChildViewById
            // then finds nothing; such a root is reported as missing fab.
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.search_view_0499;
            LSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.recycler_view_049a;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.banner_05a6;
            BannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.coordinator_layout_05a8;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout_05f5;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_05f6;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_pager_05f7;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast here, so a root of another ViewGroup type passes every lookup and
            // then throws ClassCastException.
            return new FragmentMainScanBinding((ConstraintLayout) rootView, fab, searchView,
                    recyclerView, banner, coordinatorLayout, tabLayout, toolbar, viewPager);
        }
        // The message carries the full resource name from getResourceName rather than the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
