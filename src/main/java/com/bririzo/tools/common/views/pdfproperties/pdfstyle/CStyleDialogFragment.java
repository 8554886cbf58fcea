/*
 * Builds a bottom dialog entirely in code, without a layout file. onCreateDialog reads the style
 * from the arguments set by newInstance. It adds an opacity seek bar, plus a font-size bar for
 * EDIT_TEXT. Each user drag writes into that style and passes it to the change listener. uiParams
 * and both listeners are plain fields, so they must be set before the dialog is created or used.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A small bottom dialog that edits a style: opacity, and for text also the font size. Each change
 * goes to the style listener at once.
 */
public class CStyleDialogFragment extends DialogFragment {

    /** Told of each change the dialog makes to its style. */
    public interface COnStyleChangeListener {
        void onChangeStyle(CAnnotStyle style);
    }

    /** Told of the dialog's height once it is laid out. */
    public interface CDialogHeightCallback {
        void onDialogHeight(int height);
    }

    /**
     * Bundle key for the Serializable style put by newInstance and read in onCreateDialog.
     */
    private static final String EXTRA_STYLE = "extra_style";

    /**
     * Filled in onCreateDialog; the seek bars mutate this instance and send it to the listener
     * each time.
     */
    private CAnnotStyle style;
    /**
     * Default params have a null title, so no title view is added unless one is set.
     */
    private CStyleUIParams uiParams = new CStyleUIParams();
    private COnStyleChangeListener styleChangeListener;
    private CDialogHeightCallback dialogHeightCallback;

    public static CStyleDialogFragment newInstance(CAnnotStyle style) {
        CStyleDialogFragment fragment = new CStyleDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STYLE, style);
        fragment.setArguments(args);
        return fragment;
    }

    public void setStyleUiConfig(CStyleUIParams uiParams) {
        this.uiParams = uiParams;
    }

    public void setStyleChangeListener(COnStyleChangeListener listener) {
        this.styleChangeListener = listener;
    }

    public void setDialogHeightCallback(CDialogHeightCallback callback) {
        this.dialogHeightCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            style = (CAnnotStyle) getArguments().getSerializable(EXTRA_STYLE);
        }
        // Missing arguments fall back to an UNKNOWN style, which gets only the opacity bar.
        if (style == null) {
            style = new CAnnotStyle(CStyleType.UNKNOWN);
        }
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16dp of padding converted to pixels, e.g. 32px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (uiParams.showToolbar && uiParams.title != null) {
            TextView title = new TextView(requireContext());
            title.setText(uiParams.title);
            root.addView(title);
        }
        // Opacity runs 0..255 and starts at the style's value.
        addSeekBar(root, 255, style.getOpacity(), value -> style.setOpacity(value));
        if (style.getType() == CStyleType.EDIT_TEXT) {
            // Font size is shown as a 0..72 integer bar, so 12.6 starts at 13. Dragging to 0
            // stores 1, so a size set here never goes below 1.
            addSeekBar(root, 72, Math.round(style.getFontSize()), value -> style.setFontSize(Math.max(1, value)));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width with content height, anchored to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(uiParams.dimAmount);
        }
        // Reports the root view's height in pixels after layout passes: top 0 and bottom 480
        // report 480.
        root.addOnLayoutChangeListener((View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) -> {
            if (dialogHeightCallback != null) {
                dialogHeightCallback.onDialogHeight(b - t);
            }
        });
        return dialog;
    }

    /**
     * Lets one addSeekBar serve both the int opacity and the float font size.
     */
    private interface IntSetter {
        void set(int value);
    }

    /**
     * Bars are appended in call order, so opacity is above font size.
     */
    private void addSeekBar(LinearLayout root, int max, int value, IntSetter setter) {
        SeekBar seekBar = new SeekBar(requireContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user count, so the setProgress at creation and any
                // programmatic change never reach the listener.
                if (fromUser) {
                    setter.set(progress);
                    if (styleChangeListener != null) {
                        // The whole style is sent, not just the changed value, so the receiver
                        // rewrites every field.
                        styleChangeListener.onChangeStyle(style);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        root.addView(seekBar);
    }
}
