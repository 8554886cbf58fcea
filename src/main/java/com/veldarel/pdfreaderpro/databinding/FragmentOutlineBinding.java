/*
 * Binds the fragment_outline layout, whose root is a FrameLayout, to its two required children: a
 * RecyclerView and an EmptyLayout. inflate inflates the layout without attaching it, adds it to
 * parent when asked, and passes the root to bind. bind throws with the missing id's resource name
 * if either child is absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.EmptyLayout;

public final class FragmentOutlineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EmptyLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameter order (recycler, then empty layout) is the reverse of the field declarations, and
     * bind's call follows the parameters.
     */
    private FragmentOutlineBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull EmptyLayout emptyLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_outline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOutlineBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The recycler is checked first, so when both children are missing, only
            // recycler_view_04c5 is named.
            id = R.id.recycler_view_04c5;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.empty_layout_04c6;
            EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException here, after
            // both lookups have succeeded.
            return new FragmentOutlineBinding((FrameLayout) rootView, recyclerView, emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
