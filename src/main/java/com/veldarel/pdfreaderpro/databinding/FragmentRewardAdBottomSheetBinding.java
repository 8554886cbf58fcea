/*
 * Exposes a private ConstraintLayout field as the root of this view binding, returned unchanged by
 * getRoot with no lookup or inflation here.
 */
package com.veldarel.pdfreaderpro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentRewardAdBottomSheetBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
