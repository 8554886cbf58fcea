/*
 * Exposes a private RelativeLayout field as the root view for this binding, returned unchanged by
 * getRoot with no other work done.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemViewpageUpgradeBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
