/*
 * Lets the user pick an eraser size with a seek bar in a bottom sheet and reports the chosen size
 * once, when the sheet is dismissed. setupDialog inflates the layout and seeds the seek bar and
 * preview from eraseSize, the seek bar listener keeps eraseSize and the preview in step, and
 * onDismiss then passes eraseSize to onSizeChanged.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.databinding.FragmentEraseChangeBinding;
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment;
import com.veldarel.pdfreaderpro.utils.extension.DialogExtensionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SeekBarChangeAdapter;
import unnamed.ThemeUtils;
import kotlin.Unit;

public final class EraseChangeFragment extends CommonBottomSheetFragment {
    private final Function1<Float, Unit> onSizeChanged;
    private float eraseSize;
    private FragmentEraseChangeBinding binding;

    public EraseChangeFragment() {
        this(null, null, 3, null);
    }

    /**
     * A null size falls back to 10; onSizeChanged may be null, in which case dismissal reports
     * nothing.
     */
    public EraseChangeFragment(Float eraseSize, Function1<? super Float, Unit> onSizeChanged) {
        super(false);
        this.onSizeChanged = (Function1<Float, Unit>) onSizeChanged;
        this.eraseSize = eraseSize != null ? eraseSize : 10.0F;
    }

    /**
     * Flag bit 1 drops the size and bit 2 the callback; the no-arg constructor passes 3, so both
     * end up null.
     */
    public EraseChangeFragment(Float eraseSize, Function1 onSizeChanged, int flags, DefaultConstructorMarker marker) {
        this((flags & 1) != 0 ? null : eraseSize, (flags & 2) != 0 ? null : onSizeChanged);
    }

    public final void show(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // The simple class name serves as the fragment tag.
        String tag = EraseChangeFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tag, "getSimpleName(...)");
        DialogExtensionKt.showDialogFragment(this, fragmentManager, tag);
    }


    public final void setEraseSize(float size) {
        this.eraseSize = size;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        Function1<Float, Unit> listener = this.onSizeChanged;
        if (listener != null) {
            // Reports only the value current at dismissal, so intermediate drags are never sent.
            listener.invoke(this.eraseSize);
        }

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.setupDialog(dialog, style);
        FragmentEraseChangeBinding inflated = FragmentEraseChangeBinding.inflate(LayoutInflater.from(this.getContext()));
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        FragmentEraseChangeBinding current = this.binding;
        // throwUninitializedPropertyAccessException throws, so past each check current is the
        // binding just inflated.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        dialog.setContentView(current.getRoot());
        current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        ConstraintLayout root = current.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.setupRootView(root);
        final FragmentEraseChangeBinding sizeBinding = current;
        SeekBar seekBar = sizeBinding.sizeSeekBar;
        // Progress spans 0 to 40; the cast below truncates, e.g. 12.7 becomes 12, and a size above
        // 40 shows as the maximum.
        seekBar.setMax(40);
        Context context = seekBar.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ThemeUtils.applyTheme(seekBar, context);
        seekBar.setProgress((int) this.eraseSize);
        // The preview is drawn 10 larger than the stored size: eraseSize 10 shows as 20.
        sizeBinding.eraseSizeView.setSize((this.eraseSize+10));
        // Attached after setProgress, so seeding the bar does not fire it and the given eraseSize
        // stays unrounded until the user moves the bar.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                super.onProgressChanged(seekBar, progress, fromUser);
                FragmentEraseChangeBinding target = sizeBinding;
                // Preview and stored size differ: progress 25 gives preview 35 and size 25,
                // progress 0 gives preview 10 and size 1.
                target.eraseSizeView.setSize((progress+10));
                // progress 0 maps to the minimum size of 1
                EraseChangeFragment.this.setEraseSize(progress == 0 ? 1.0F : (float) progress);
            }
        });
    }
}
