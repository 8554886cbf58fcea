/*
 * Exposes a private ScrollView field as the root of this view binding, returned by getRoot with no
 * lookup or inflation here.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUpgradeBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
