/*
 * Exposes a private LinearLayout field as the root of this view binding, returned by getRoot with
 * no lookup or inflation here.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomTabBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
