/*
 * Exposes a private ScrollView field as the root view for this binding, returned by getRoot with
 * no other work done here.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUpgradeLandBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
