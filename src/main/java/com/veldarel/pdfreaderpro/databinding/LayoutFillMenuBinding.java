/*
 * Exposes a private FrameLayout field as the root of this view binding, returned by getRoot with
 * no lookup or inflation here.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutFillMenuBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
