/*
 * Binds the views of markup_setting_bottom_fragment: opacity and thickness seek bars with their
 * labels, a color selector, a highlight switch, a sine-curve view, and several layouts and plain
 * views. inflate passes a null parent and no attachment to inflateWithParent, and both routes end
 * in bind. bind looks up seventeen ids in order and throws with the name of the first one missing.
 * The constructor takes the views in a different order from the lookups, and field names differ
 * from the ids. To pair a field with its id, follow the argument list at the constructor call.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SineCurveView;

public final class MarkupSettingBottomFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SeekBar opacitySeekBar;

    @NonNull
    public final TextView opacityLabel;

    @NonNull
    public final ColorSelectRecycleView colorSelector;

    @NonNull
    public final View colorDivider;

    @NonNull
    public final Switch highlightSwitch;

    @NonNull
    public final SineCurveView sineCurve;

    @NonNull
    public final SeekBar thicknessSeekBar;

    @NonNull
    public final TextView thicknessLabel;

    /**
     * sizeLayout receives the view under modify_line_size_lp, and thicknessLayout receives the one
     * under highlight_size_layout, matching their positions in the constructor call.
     */
    @NonNull
    public final LinearLayout sizeLayout;

    @NonNull
    public final LinearLayout widthLayout;

    @NonNull
    public final ImageView widthIcon;

    @NonNull
    public final View widthDivider;

    @NonNull
    public final ImageView styleIcon;

    @NonNull
    public final View styleDivider;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout thicknessLayout;

    /**
     * Filled from the constructor's second argument, which bind supplies with the view found under
     * R.id.highlight_type_layout.
     */
    @NonNull
    public final RelativeLayout curveLayout;

    /**
     * rootView2 is stored in curveLayout, not in a root field. The two RelativeLayout parameters
     * sit side by side, so swapping them at a call would still compile but bind the wrong views.
     */
    private MarkupSettingBottomFragmentBinding(@NonNull RelativeLayout rootView,
                                               @NonNull RelativeLayout rootView2,
                                               @NonNull SeekBar opacitySeekBar,@NonNull TextView opacityLabel,
                                               @NonNull ColorSelectRecycleView colorSelector,
                                               @NonNull View colorDivider,@NonNull Switch highlightSwitch,
                                               @NonNull SineCurveView sineCurve,@NonNull SeekBar thicknessSeekBar,
                                               @NonNull TextView thicknessLabel,@NonNull LinearLayout sizeLayout,
                                               @NonNull LinearLayout widthLayout, @NonNull ImageView widthIcon,
                                               @NonNull View widthDivider,@NonNull ImageView styleIcon,
                                               @NonNull View styleDivider,@NonNull LinearLayout footerLayout,
                                               @NonNull LinearLayout thicknessLayout) {
        this.rootView = rootView;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLabel = opacityLabel;
        this.colorSelector = colorSelector;
        this.colorDivider = colorDivider;
        this.highlightSwitch = highlightSwitch;
        this.curveLayout = rootView2;
        this.sineCurve = sineCurve;
        this.thicknessSeekBar = thicknessSeekBar;
        this.thicknessLabel = thicknessLabel;
        this.sizeLayout = sizeLayout;
        this.widthLayout = widthLayout;
        this.widthIcon = widthIcon;
        this.widthDivider = widthDivider;
        this.styleIcon = styleIcon;
        this.styleDivider = styleDivider;
        this.footerLayout = footerLayout;
        this.thicknessLayout = thicknessLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkupSettingBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build layout params from. The root's
        // layout_ attributes are therefore not applied until some container adds the view.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static MarkupSettingBottomFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching, so bind gets this layout's root rather than the
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.markup_setting_bottom_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkupSettingBottomFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in this order, which is not the constructor's order. Only the first failing
        // id in this sequence is reported: if both thickness_bar and footer_layout are absent,
        // only thickness_bar is named.
        missingId: {
            id = R.id.opacity_bar;
            SeekBar opacityBar = ViewBindings.findChildViewById(rootView, id);
            if (opacityBar == null) {
                break missingId;
            }

            id = R.id.opacity_per;
            TextView opacityPer = ViewBindings.findChildViewById(rootView, id);
            if (opacityPer == null) {
                break missingId;
            }

            id = R.id.color_rv;
            ColorSelectRecycleView colorRV = ViewBindings.findChildViewById(rootView, id);
            if (colorRV == null) {
                break missingId;
            }

            id = R.id.modify_color_lp;
            // Typed as plain View, so a view of any class with this id passes the check. The same
            // holds for modify_width_lp and modify_line_st_lp.
            View modifyColorLp = ViewBindings.findChildViewById(rootView, id);
            if (modifyColorLp == null) {
                break missingId;
            }

            id = R.id.modify_line_size_lp;
            LinearLayout modifyLineSizeLp = ViewBindings.findChildViewById(rootView, id);
            if (modifyLineSizeLp == null) {
                break missingId;
            }

            id = R.id.line_width_layout;
            LinearLayout lineWidthLayout = ViewBindings.findChildViewById(rootView, id);
            if (lineWidthLayout == null) {
                break missingId;
            }
            id = R.id.modify_width_ip;
            ImageView modifyWidthIp = ViewBindings.findChildViewById(rootView, id);
            if (modifyWidthIp == null) {
                break missingId;
            }

            id = R.id.modify_width_lp;
            View modifyWidthLp = ViewBindings.findChildViewById(rootView, id);
            if (modifyWidthLp == null) {
                break missingId;
            }

            id = R.id.middle_line_st_ip;
            ImageView middleLineStIp = ViewBindings.findChildViewById(rootView, id);
            if (middleLineStIp == null) {
                break missingId;
            }

            id = R.id.modify_line_st_lp;
            View modifyLineStLp = ViewBindings.findChildViewById(rootView, id);
            if (modifyLineStLp == null) {
                break missingId;
            }

            id = R.id.markup_highlight_swt;
            Switch markupHighlightSwt = ViewBindings.findChildViewById(rootView, id);
            if (markupHighlightSwt == null) {
                break missingId;
            }

            id = R.id.highlight_type_layout;
            // Found here but passed second to the constructor, where it becomes curveLayout.
            RelativeLayout highlightTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (highlightTypeLayout == null) {
                break missingId;
            }

            id = R.id.line_shape_wave_sh;
            SineCurveView lineShapeWaveSh = ViewBindings.findChildViewById(rootView, id);
            if (lineShapeWaveSh == null) {
                break missingId;
            }

            id = R.id.thickness_bar;
            SeekBar thicknessBar = ViewBindings.findChildViewById(rootView, id);
            if (thicknessBar == null) {
                break missingId;
            }

            id = R.id.highlight_size_layout;
            LinearLayout highlightSizeLayout = ViewBindings.findChildViewById(rootView, id);
            if(highlightSizeLayout==null){
                break missingId;
            }

            id = R.id.thickness_per;
            TextView thicknessPer = ViewBindings.findChildViewById(rootView, id);
            if (thicknessPer == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if(footerLayout==null){
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order above. The cast
            // requires the layout root to be a RelativeLayout.
            return new MarkupSettingBottomFragmentBinding((RelativeLayout) rootView,
                    highlightTypeLayout,
                    opacityBar,
                    opacityPer,
                    colorRV,
                    modifyColorLp,
                    markupHighlightSwt,
                    lineShapeWaveSh,
                    thicknessBar,
                    thicknessPer,
                    modifyLineSizeLp,
                    lineWidthLayout,
                    modifyWidthIp,
                    modifyWidthLp,
                    middleLineStIp,
                    modifyLineStLp,
                    footerLayout,
                    highlightSizeLayout
                    );
        }
        // Reached only through a break, so id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
