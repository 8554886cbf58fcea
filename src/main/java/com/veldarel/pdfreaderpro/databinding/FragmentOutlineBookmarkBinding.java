/*
 * Binds fragment_outline_bookmark's ConstraintLayout root and its children to typed fields.
 * inflate inflates the layout, optionally attaches it to parent, and calls bind. bind looks up
 * eight children in order and takes the root itself as constraintContainer; if any lookup fails,
 * it throws with the first missing id's resource name. getRoot and constraintContainer return the
 * same object, so changes made through either one act on a single view.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.screenui.widget.NoScrollViewPager;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

public final class FragmentOutlineBookmarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Always the same object as rootView, taken from the root in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * Several parameters share types (two LinearLayouts, and two ConstraintLayouts counting the
     * root), so the positional call in bind must keep this exact order.
     */
    private FragmentOutlineBookmarkBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton, @NonNull LinearLayout firstContainer,
            @NonNull LinearLayout secondContainer, @NonNull BannerView banner,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ConstraintLayout constraintContainer, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.banner = banner;
        this.coordinatorLayout = coordinatorLayout;
        this.constraintContainer = constraintContainer;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOutlineBookmarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params while inflating; when attachToParent is true it must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_outline_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOutlineBookmarkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any failed lookup breaks out of this block with id still set to the failing value. For
        // example, a missing second_container leaves id at R.id.second_container, and that name
        // appears in the message.
        missingId: {
            id = R.id.action_button;
            // findChildViewById searches only below the root and returns null on no match, which
            // is why the root itself is cast directly for constraintContainer instead of being
            // looked up.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.first_container;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.second_container;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.banner;
            BannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            // The root view itself doubles as this container.
            ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast twice: once above for constraintContainer and again here. Because
            // the first cast already ran, a root that is not a ConstraintLayout throws
            // ClassCastException before tab_layout is even checked.
            return new FragmentOutlineBookmarkBinding((ConstraintLayout) rootView, actionButton,
                    firstContainer, secondContainer, banner, coordinatorLayout, constraintContainer,
                    tabLayout, toolbar, viewPager);
        }
        // Resolves the failed id to its resource name for the message; an id unknown to these
        // resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
