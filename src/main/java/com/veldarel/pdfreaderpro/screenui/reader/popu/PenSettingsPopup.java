/*
 * Settings panel for ink drawing and for highlight, underline, wavy underline and strikeout
 * markup, shown from the bottom of an anchor view. AnnotDefaultConfig.markerPenType decides which
 * rows are visible and which config fields the color, opacity and size controls write; only ink
 * keeps a width and a pen type. A SineCurveView preview mirrors each change. After each change
 * drawEnabled goes to the InkDrawCallback through setInkDrawEnabled, while the stroke switch
 * reports through onInkEffectChanged instead. The overridden showAtLocation reloads rows, sliders,
 * check icons and color selection from config before every show.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BasePopupWindow;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ColorSelectAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderSettings;
import com.veldarel.pdfreaderpro.screenui.reader.inter.InkDrawCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallbackChain;
import com.veldarel.pdfreaderpro.screenui.reader.listener.ProgressSeekListener;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SineCurveView;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.extension.ThemeExtensionsKt;

public class PenSettingsPopup extends BasePopupWindow implements ReaderCallbackChain {

    /**
     * View the popup is shown against by showWithDrawMode.
     */
    private View anchorView;
    /**
     * Set through withCallback. Every use checks it for null, so config still changes before a
     * callback is attached.
     */
    private InkDrawCallback callback;
    private ColorSelectAdapter colorAdapter;
    private ImageView normalPenButton;
    private ImageView markerPenButton;
    private TextView alphaText;
    private View closeButton;
    private ImageView normalPenIcon;
    private ImageView markerPenIcon;
    private RecyclerView colorList;
    private Switch strokeSwitch;
    private SeekBar alphaSeekBar;
    private TextView sizeValueText;
    private SeekBar sizeSeekBar;
    private RelativeLayout penSizeRow;
    private LinearLayout inkRow;
    private LinearLayout toolRow;
    private LinearLayout markerRow;
    private int defaultColor;
    /**
     * Value passed to setInkDrawEnabled after each change; showWithDrawMode replaces it before
     * showing.
     */
    boolean drawEnabled = true;
    /**
     * Preview line that follows the chosen color, opacity, width and stroke effect.
     */
    private SineCurveView previewView;


    public PenSettingsPopup(Context context, View parentView) {
        super(context);
        this.defaultColor = ContextCompat.getColor(this.context, R.color.color_FF313355);


        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimFromButtom);
        this.anchorView = parentView;

    }

    /**
     * The check icons beside the two pen types apply only to ink, so for markup types both are
     * hidden. For ink, drawType picks which one shows.
     */
    private void refreshIcons() {
        if (AnnotDefaultConfig.markerPenType != AnnotDefaultConfig.MarkerPenType.INK) {
            normalPenIcon.setVisibility(View.GONE);
            markerPenIcon.setVisibility(View.GONE);
            return;
        }
        if (AnnotDefaultConfig.drawType == AnnotDefaultConfig.DrawType.NORMAL_PEN) {
            normalPenIcon.setVisibility(View.VISIBLE);
            markerPenIcon.setVisibility(View.GONE);
        } else {
            normalPenIcon.setVisibility(View.GONE);
            markerPenIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ink shows the preview and every pen row, while the four markup types hide them and leave
     * color and opacity. A type not listed here leaves visibility as it was.
     */
    private void refreshRows() {
        switch (AnnotDefaultConfig.markerPenType) {
            case INK:
                previewView.setVisibility(View.VISIBLE);
                markerRow.setVisibility(View.VISIBLE);
                toolRow.setVisibility(View.VISIBLE);
                inkRow.setVisibility(View.VISIBLE);
                penSizeRow.setVisibility(View.VISIBLE);
                break;
            case HIGH_LIGHT:
            case UNDER_LINE:
            case WAVY_UNDER_LINE:
            case STRIKEOUT:
                previewView.setVisibility(View.GONE);
                markerRow.setVisibility(View.GONE);
                toolRow.setVisibility(View.GONE);
                inkRow.setVisibility(View.GONE);
                penSizeRow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An index outside the palette throws inside the try and is only printed, so config stays
     * unchanged.
     */
    private void onColorClick(int index) {
        try {
            int colorValue = AnnotDefaultConfig.colors[index];
            previewView.setLineColor(colorValue);
            previewView.invalidate();

            // Marks color as the property changed most recently.
            AnnotDefaultConfig.setType = AnnotDefaultConfig.SetType.Color;

            switch (AnnotDefaultConfig.markerPenType) {
                case HIGH_LIGHT:
                    AnnotDefaultConfig.highlightColor = colorValue;
                    break;
                case UNDER_LINE:
                    AnnotDefaultConfig.underlineColor = colorValue;
                    break;
                case WAVY_UNDER_LINE:
                    AnnotDefaultConfig.wavyUnderlineColor = colorValue;
                    break;
                case STRIKEOUT:
                    AnnotDefaultConfig.strikeoutColor = colorValue;
                    break;
                // Ink also reapplies its stored alpha to the preview after the color change.
                case INK:
                    AnnotDefaultConfig.inkColor = colorValue;
                    previewView.setLineAlpha(AnnotDefaultConfig.inkAlpha);
                    break;
            }
            if (callback != null) {
                callback.setInkDrawEnabled(drawEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves close and the two pen type buttons, told apart by view id. It returns
     * kotlin.Unit because it is passed as the Kotlin click handler to setOnClickListeners.
     */
    private kotlin.Unit onPenTypeClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                dismiss();
                break;
            case R.id.pen_type_button:
                // Switching pen type keeps the slider position and reinterprets it, e.g. progress
                // 3 gives width 8 here and 36 for the marker.
                AnnotDefaultConfig.setType = AnnotDefaultConfig.SetType.PenSize;
                // Normal pen widths run from 2 to 20
                int normalSize = (sizeSeekBar.getProgress() + 1) * 2;
                previewView.setLineWidth(normalSize);
                previewView.invalidate();
                AnnotDefaultConfig.drawType = AnnotDefaultConfig.DrawType.NORMAL_PEN;
                refreshIcons();
                sizeValueText.setText("" + normalSize);
                // Only ink stores a width; markup types get only the preview and label update.
                switch (AnnotDefaultConfig.markerPenType) {
                    case INK:
                        AnnotDefaultConfig.inkWidth = normalSize;
                        break;
                    case HIGH_LIGHT:
                    case UNDER_LINE:
                    case WAVY_UNDER_LINE:
                    case STRIKEOUT:
                        break;
                }
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
                break;
            case R.id.pen_type_button_marker:
                AnnotDefaultConfig.setType = AnnotDefaultConfig.SetType.PenSize;
                // Marker pen widths run from 21 to 66
                int markerSize = (sizeSeekBar.getProgress() + 1) * 5 + 16;
                previewView.setLineWidth(markerSize);
                previewView.invalidate();
                AnnotDefaultConfig.drawType = AnnotDefaultConfig.DrawType.MARKER_PEN;
                refreshIcons();
                sizeValueText.setText("" + markerSize);
                switch (AnnotDefaultConfig.markerPenType) {
                    case INK:
                        AnnotDefaultConfig.inkWidth = markerSize;
                        break;
                    case HIGH_LIGHT:
                    case UNDER_LINE:
                    case WAVY_UNDER_LINE:
                    case STRIKEOUT:
                        break;
                }
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Re-tints the switch on each toggle. On maps to the pen stroke effect and off to normal, for
     * both the preview and the callback.
     */
    private void onInkEffectToggle(CompoundButton compoundButton, boolean isPenStroke) {
        ThemeExtensionsKt.tintSwitch(strokeSwitch, context);
        IInkDrawCallback.Effect effect;
        if (isPenStroke) {
            effect = IInkDrawCallback.Effect.PENSTROKE;
            previewView.setDrawType(SineCurveView.DrawType.PenStroke);
        } else {
            effect = IInkDrawCallback.Effect.NORMAL;
            previewView.setDrawType(SineCurveView.DrawType.Normal);
        }
        if (callback != null) {
            callback.onInkEffectChanged(effect);
        }
    }

    /**
     * Loads the opacity slider for the current type and, for ink, the size slider. The pen type is
     * derived from the stored ink width, so this writes drawType and must run before refreshIcons.
     */
    private void refreshControls() {
        int alphaPercent;
        switch (AnnotDefaultConfig.markerPenType) {
            case INK:
                // Converts alpha 0..255 to a rounded percent, e.g. 128 gives 50.
                alphaPercent = (int) ((AnnotDefaultConfig.inkAlpha * 100 / 255.0) + 0.5);
                int lineWidth = AnnotDefaultConfig.inkWidth;
                // Widths 1 to 20 count as normal pen and map back by width / 2 - 1, e.g. 8 gives
                // progress 3. Wider widths count as marker and map by (width - 16) / 5 - 1, e.g.
                // 36 gives progress 3. Odd normal widths round down, e.g. 5 gives progress 1.
                if (lineWidth > 0 && lineWidth <= 20) {
                    AnnotDefaultConfig.drawType = AnnotDefaultConfig.DrawType.NORMAL_PEN;
                    sizeSeekBar.setProgress(lineWidth / 2 - 1);
                } else {
                    AnnotDefaultConfig.drawType = AnnotDefaultConfig.DrawType.MARKER_PEN;
                    sizeSeekBar.setProgress((lineWidth - 16) / 5 - 1);
                }
                sizeValueText.setText(lineWidth + "");
                break;
            case HIGH_LIGHT:
                alphaPercent = (int) ((AnnotDefaultConfig.highlightAlpha * 100 / 255.0) + 0.5);
                break;
            case UNDER_LINE:
                alphaPercent = (int) ((AnnotDefaultConfig.underlineAlpha * 100 / 255.0) + 0.5);
                break;
            case WAVY_UNDER_LINE:
                alphaPercent = (int) ((AnnotDefaultConfig.wavyUnderlineAlpha * 100 / 255.0) + 0.5);
                break;
            case STRIKEOUT:
                alphaPercent = (int) ((AnnotDefaultConfig.strikeoutAlpha * 100 / 255.0) + 0.5);
                break;
            // Any other type shows 0 percent.
            default:
                alphaPercent = 0;
                break;
        }


        // Can reach the listener bound in bindListeners, which writes the converted alpha back
        // into the config field for the current type.
        alphaSeekBar.setProgress(alphaPercent);
        alphaText.setText(alphaPercent + "%");
    }

    @Override
    public ReaderCallbackChain withCallback(ReaderCallback readerCallback) {
        // The cast requires an InkDrawCallback; any other ReaderCallback throws
        // ClassCastException.
        this.callback = (InkDrawCallback) readerCallback;
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_ink_setting, null);
    }

    @Override
    protected void initViews() {
        previewView = (SineCurveView) this.contentView.findViewById(R.id.sine_curve_view_pen);
        // setForceDarkAllowed exists from Android 10 (Q) on, hence the guard. Turning it off keeps
        // the system force-dark mode from recoloring the preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            previewView.setForceDarkAllowed(false);
        }

        // Seeds the preview only for ink; refreshColors sets the ink color and alpha again on each
        // show.
        if (AnnotDefaultConfig.markerPenType == AnnotDefaultConfig.MarkerPenType.INK) {
            previewView.setLineWidth(AnnotDefaultConfig.inkWidth);
            previewView.setLineColor(AnnotDefaultConfig.inkColor);
            previewView.setLineAlpha(AnnotDefaultConfig.inkAlpha);
            previewView.invalidate();
        }

        colorList = (RecyclerView) this.contentView.findViewById(R.id.color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setItemAnimator(new DefaultItemAnimator());

        colorAdapter = new ColorSelectAdapter(AnnotDefaultConfig.colors);
        colorList.setAdapter(colorAdapter);

        this.alphaText = (TextView) this.contentView.findViewById(R.id.alpha_text);
        alphaSeekBar = (SeekBar) this.contentView.findViewById(R.id.alpha_seek_bar);
        // Opacity is chosen as a percent, 0 to 100.
        alphaSeekBar.setMax(100);
        ThemeExtensionsKt.tintSeekBar(this.alphaSeekBar, context);

        this.sizeValueText = (TextView) this.contentView.findViewById(R.id.size_text);
        this.sizeSeekBar = (SeekBar) this.contentView.findViewById(R.id.size_seek_bar);
        // Gives ten size steps, 0 to 9, whose width depends on the pen type.
        this.sizeSeekBar.setMax(9);
        ThemeExtensionsKt.tintSeekBar(this.sizeSeekBar, context);


        this.normalPenButton = (ImageView) this.contentView.findViewById(R.id.pen_type_button);
        this.markerPenButton = (ImageView) this.contentView.findViewById(R.id.pen_type_button_marker);
        this.markerRow = (LinearLayout) this.contentView.findViewById(R.id.pen_type_marker);
        this.normalPenIcon = (ImageView) this.contentView.findViewById(R.id.pen_type_normal);
        this.markerPenIcon = (ImageView) this.contentView.findViewById(R.id.pen_type_marker_img);

        this.inkRow = (LinearLayout) this.contentView.findViewById(R.id.ink_layout);
        toolRow = (LinearLayout) this.contentView.findViewById(R.id.pen_tool_layout);
        this.closeButton = this.contentView.findViewById(R.id.close_button);

        penSizeRow = this.contentView.findViewById(R.id.pen_size_layout);

        strokeSwitch = this.contentView.findViewById(R.id.stroke_switch);
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    protected void bindListeners() {
        this.colorAdapter.setOnColorClickListener(index -> onColorClick(index));

        this.alphaSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                alphaText.setText(progress + "%");
                // Converts the percent to alpha 0..255 with rounding, e.g. 50 gives 128. The value
                // goes to the preview and to the alpha field of the current type.
                int alphaValue = (int) ((progress * 255.0 / 100.0) + 0.5);
                previewView.setLineAlpha(alphaValue);
                previewView.invalidate();
                AnnotDefaultConfig.setType = AnnotDefaultConfig.SetType.Alpha;
                switch (AnnotDefaultConfig.markerPenType) {
                    case HIGH_LIGHT:
                        AnnotDefaultConfig.highlightAlpha = alphaValue;
                        break;
                    case UNDER_LINE:
                        AnnotDefaultConfig.underlineAlpha = alphaValue;
                        break;
                    case WAVY_UNDER_LINE:
                        AnnotDefaultConfig.wavyUnderlineAlpha = alphaValue;
                        break;
                    case STRIKEOUT:
                        AnnotDefaultConfig.strikeoutAlpha = alphaValue;
                        break;
                    case INK:
                        AnnotDefaultConfig.inkAlpha = alphaValue;
                        break;
                }
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
            }
        });

        this.sizeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                AnnotDefaultConfig.setType = AnnotDefaultConfig.SetType.PenSize;
                // Stays 1 if drawType is neither pen type.
                int strokeWidth = 1;
                switch (AnnotDefaultConfig.drawType) {
                    case NORMAL_PEN:
                        // Uses the same mappings as onPenTypeClick, e.g. progress 9 gives 20 for
                        // the normal pen or 66 for the marker.
                        strokeWidth = (progress + 1) * 2;
                        break;
                    case MARKER_PEN:
                        strokeWidth = (progress + 1) * 5 + 16;
                        break;
                }
                previewView.setLineWidth(strokeWidth);
                previewView.invalidate();
                sizeValueText.setText(strokeWidth + "");
                // Only ink stores the width; for markup types the slider changes only the preview
                // and the label.
                switch (AnnotDefaultConfig.markerPenType) {
                    case INK:
                        AnnotDefaultConfig.inkWidth = strokeWidth;
                        break;
                    default:
                        break;
                }
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
            }
        });

        // closeButton is included so the same handler also dismisses the popup.
        ViewExtensionKt.setOnClickListeners(this.context, view -> onPenTypeClick(view), this.normalPenButton, this.markerPenButton, this.closeButton);

        this.strokeSwitch.setOnCheckedChangeListener((buttonView, isPenStroke) -> onInkEffectToggle(buttonView, isPenStroke));

        // Starts the switch from the saved ink pen mode, matched against the PENSTROKE enum name.
        // The listener is attached above, so a setChecked that changes the state also runs
        // onInkEffectToggle and reports the effect to the callback.
        if (TextUtils.equals(ReaderSettings.INSTANCE.getInkPenMode(), IInkDrawCallback.Effect.PENSTROKE.name())) {
            this.strokeSwitch.setChecked(true);
            previewView.setDrawType(SineCurveView.DrawType.PenStroke);
        } else {
            this.strokeSwitch.setChecked(false);
            previewView.setDrawType(SineCurveView.DrawType.Normal);
        }

    }

    @Override
    protected void onShowData() {
    }

    /**
     * Refreshes every control from AnnotDefaultConfig before showing, so each show path starts
     * from the current config. refreshControls precedes refreshIcons because it sets drawType.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        refreshRows();
        refreshControls();
        refreshIcons();
        refreshColors();
        // Redraws the swatches so the selection set in refreshColors appears.
        colorAdapter.notifyDataSetChanged();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Selects the swatch matching the stored color of the current type. For ink it also resets the
     * preview color and alpha.
     */
    private void refreshColors() {
        int inkDefaultValue = AnnotDefaultConfig.inkDefaultValue;
        switch (AnnotDefaultConfig.markerPenType) {
            case HIGH_LIGHT:
                colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.highlightColor, true));
                break;
            case UNDER_LINE:
                colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.underlineColor, true));
                break;
            case WAVY_UNDER_LINE:
                colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.wavyUnderlineColor, true));
                break;
            case STRIKEOUT:
                colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.strikeoutColor, true));
                break;
            case INK:
                colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.inkColor, true));
                previewView.setLineColor(AnnotDefaultConfig.inkColor);
                previewView.setLineAlpha(AnnotDefaultConfig.inkAlpha);
                break;
        }
    }

    /**
     * Records the draw mode passed on to the callback, then shows the popup at the bottom of the
     * anchor with no offset.
     */
    public void showWithDrawMode(boolean z) {
        this.drawEnabled = z;
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
