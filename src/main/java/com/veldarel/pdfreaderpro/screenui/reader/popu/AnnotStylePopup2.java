/*
 * Shows a bottom popup for editing the default look of shape annotations: stroke color, stroke
 * opacity and width, plus fill color and fill opacity for the chosen circle, square, arrow or
 * line. All values live in static fields of AnnotDefaultConfig, chosen by the current shape type.
 * The seek bar and color handlers write straight into that shared state, and refreshUi reads it
 * back into the widgets. After each change the InkDrawCallback, if set, gets setInkDrawEnabled
 * with redrawOnChange. findViews must run before setupListeners and showWithTab, since both use
 * the views and the adapter it creates.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BasePopupWindow;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ColorSelectAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderSettings;
import com.veldarel.pdfreaderpro.screenui.reader.inter.InkDrawCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallbackChain;
import com.veldarel.pdfreaderpro.screenui.reader.listener.ProgressSeekListener;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SelectableImageView;
import com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.extension.ViewAnimationsKt;
import com.veldarel.pdfreaderpro.utils.extension.ThemeExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public class AnnotStylePopup2 extends BasePopupWindow implements ReaderCallbackChain {
    private RelativeLayout colorPanel;
    private SeekBar opacitySeekBar;
    private TextView opacityText;
    private LinearLayout widthPanel;
    private SeekBar widthSeekBar;
    private TextView widthText;
    private ArrayList<SelectableImageView> shapeViews;
    private LinearLayout opacityPanel;
    private SeekBar alphaSeekBar;
    private TextView alphaText;
    private ColorSelectAdapter colorAdapter;
    private AnnotDefaultConfig.ShapeAnnotationType selectedShape = AnnotDefaultConfig.shapeType;
    private TabLayout tabLayout;
    private RecyclerView colorList;
    private SelectableImageView circleShape, squareShape, arrowShape, lineShape;
    /**
     * 0 while the stroke color tab is shown and 1 for the fill tab; onColorSelected and refreshUi
     * use it to choose between strokeColors and fillColors.
     */
    private int selectedTab;
    private View closeButton;
    private InkDrawCallback listener;
    /**
     * Passed to every setInkDrawEnabled call after a change; showWithTab sets it from its first
     * argument.
     */
    boolean redrawOnChange = true;
    private final View anchorView;

    public AnnotStylePopup2(Context context, View anchorView) {
        super(context);
        setAnimationStyle(R.style.PopupAnimationUp);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.anchorView = anchorView;
    }

    @Override
    public ReaderCallbackChain withCallback(ReaderCallback listener) {
        // The listener must be an InkDrawCallback; any other ReaderCallback makes this cast throw
        // ClassCastException.
        this.listener = (InkDrawCallback) listener;
        return null;
    }

    @Override
    protected void initData() {
        for (String title : new String[]{context.getString(R.string.str_annot_style_color_color), context.getString(R.string.str_annot_style_opacity)}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Both opacity bars work in percent, 0 to 100, and their handlers scale that to an alpha
        // of 0 to 255.
        opacitySeekBar.setMax(100);
        ThemeExtensionsKt.tintSeekBar(opacitySeekBar, context);
        // Width progress runs 0 to 9 and is shown as 1 to 10, so the label is always progress plus
        // one.
        widthSeekBar.setMax(9);
        ThemeExtensionsKt.tintSeekBar(widthSeekBar, context);
        alphaSeekBar.setMax(100);
        ThemeExtensionsKt.tintSeekBar(alphaSeekBar, context);
    }

    @Override
    protected void findViews() {
        closeButton = contentView.findViewById(R.id.btn_close);
        tabLayout = contentView.findViewById(R.id.tab_layout);
        colorList = contentView.findViewById(R.id.color_list);
        colorPanel = contentView.findViewById(R.id.color_panel);
        opacitySeekBar = contentView.findViewById(R.id.seekbar_opacity);
        opacityText = contentView.findViewById(R.id.tv_opacity_progress_vaule);
        widthSeekBar = contentView.findViewById(R.id.seekbar_width);
        widthText = contentView.findViewById(R.id.tv_width_progress_vaule);
        widthPanel = contentView.findViewById(R.id.width_panel);
        circleShape = contentView.findViewById(R.id.circle_shape);
        squareShape = contentView.findViewById(R.id.square_shape);
        arrowShape = contentView.findViewById(R.id.arrow_shape);
        lineShape = contentView.findViewById(R.id.line_shape);
        circleShape.setType(AnnotDefaultConfig.ShapeAnnotationType.CIRCLE);
        squareShape.setType(AnnotDefaultConfig.ShapeAnnotationType.SQUARE);
        arrowShape.setType(AnnotDefaultConfig.ShapeAnnotationType.ARROW);
        lineShape.setType(AnnotDefaultConfig.ShapeAnnotationType.LINE);
        opacityPanel = contentView.findViewById(R.id.opacity_panel);
        alphaSeekBar = contentView.findViewById(R.id.seekbar_alpha);
        alphaText = contentView.findViewById(R.id.tv_alpha_progress_vaule);

        com.afollestad.appthemeengine.a.d(tabLayout);
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the stroke palette; the tab listener swaps it to fillColors or
        // back.
        colorAdapter = new ColorSelectAdapter(AnnotDefaultConfig.strokeColors);
        colorList.setAdapter(colorAdapter);

        shapeViews = new ArrayList<>();
        shapeViews.add(circleShape);
        shapeViews.add(squareShape);
        shapeViews.add(arrowShape);
        shapeViews.add(lineShape);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popu_annot_style_2, null);
    }

    @Override
    protected void setupListeners() {
        tabLayout.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Position 0 is the stroke color tab and 1 the fill tab; each case shows its own
                // panel, hides the other and swaps the palette before refreshUi marks the current
                // color.
                switch (tab.getPosition()) {
                    case 0:
                        opacityPanel.setVisibility(View.INVISIBLE);
                        ViewAnimationsKt.toggleFade(colorPanel, true);
                        selectedTab = 0;
                        colorAdapter.setColors(AnnotDefaultConfig.strokeColors);
                        break;
                    case 1:
                        colorPanel.setVisibility(View.INVISIBLE);
                        ViewAnimationsKt.toggleFade(opacityPanel, true);
                        selectedTab = 1;
                        colorAdapter.setColors(AnnotDefaultConfig.fillColors);
                        break;
                }
                AnnotStylePopup2.this.refreshUi();
            }
        });
        bindShapeViews(shapeViews);
        colorAdapter.setOnColorSelectedListener(position -> AnnotStylePopup2.this.onColorSelected((int) position));
        opacitySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                super.onProgressChanged(seekBar, i, z);
                opacityText.setText(i + "%");
                // percent to alpha 0-255
                int progress = (int) (i * 2.55 + 0.5);
                // Each shape type has its own alpha field, and arrow and line share lineAlpha. For
                // example, 50% gives 50 * 2.55 + 0.5 = 128.0, stored as 128.
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleAlpha = progress;
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareAlpha = progress;
                        break;
                    case ARROW:
                    case LINE:
                        AnnotDefaultConfig.lineAlpha = progress;
                        break;

                }
                if (listener != null) {
                    listener.setInkDrawEnabled(redrawOnChange);
                }
            }
        });
        widthSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                super.onProgressChanged(seekBar, i, z);
                widthText.setText(i + 1 + "");
                // The raw progress is stored, not the shown value, so a label of 5 means a width
                // field of 4; arrow and line share lineWidth.
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleWidth = i;
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareWidth = i;
                        break;
                    case ARROW:
                    case LINE:
                        AnnotDefaultConfig.lineWidth = i;
                        break;

                }
                if (listener != null) {
                    listener.setInkDrawEnabled(redrawOnChange);
                }
            }
        });
        alphaSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                super.onProgressChanged(seekBar, i, z);
                alphaText.setText(i + "%");
                int progress = (int) (i * 2.55 + 0.5);
                // Only circle and square have a fill, so for arrow or line the label moves but no
                // field changes.
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleFillAlpha = progress;
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareFillAlpha = progress;
                        break;

                }
                if (listener != null) {
                    listener.setInkDrawEnabled(redrawOnChange);
                }
            }
        });
        ViewExtensionKt.setClickListener(closeButton, this::onCloseClicked);
    }

    /**
     * Copies the current shape's stored values into all three bars and marks the current color in
     * the palette. SeekBar.setProgress calls the listeners set up above, so each change here also
     * writes the shown value back into AnnotDefaultConfig and notifies the callback.
     */
    private void refreshUi() {
        int opacity = 0;
        float strokeWidth = 2.0f;
        int defaultColor = 0;
        int transparency = 0;
        int alphaColor = 0;
        // Starts from zero values and a width of 2. The arrow and line branch leaves both fill
        // values at zero. Each branch marks the matching shape view as selected.
        switch (AnnotDefaultConfig.shapeType) {
            case CIRCLE:
                circleShape.setIsDrawRect(true);
                opacity = AnnotDefaultConfig.circleAlpha;
                strokeWidth = AnnotDefaultConfig.circleWidth;
                defaultColor = AnnotDefaultConfig.circleColor;
                transparency = AnnotDefaultConfig.circleFillAlpha;
                alphaColor = AnnotDefaultConfig.circleFillColor;
                break;
            case SQUARE:
                squareShape.setIsDrawRect(true);
                opacity = AnnotDefaultConfig.squareAlpha;
                strokeWidth = AnnotDefaultConfig.squareWidth;
                defaultColor = AnnotDefaultConfig.squareColor;
                transparency = AnnotDefaultConfig.squareFillAlpha;
                alphaColor = AnnotDefaultConfig.squareFillColor;
                break;
            case ARROW:
            case LINE:
                opacity = AnnotDefaultConfig.lineAlpha;
                strokeWidth = AnnotDefaultConfig.lineWidth;
                defaultColor = AnnotDefaultConfig.lineColor;
                if (AnnotDefaultConfig.shapeType == AnnotDefaultConfig.ShapeAnnotationType.LINE) {
                    lineShape.setIsDrawRect(true);
                    break;
                } else {
                    arrowShape.setIsDrawRect(true);
                    break;
                }
        }
        // alpha 0-255 to percent
        int opacityPercent = (int) (opacity * 0.39215686274509803 + 0.5);
        // 0.39215686... is 100/255, so alpha 128 gives 50.196 + 0.5, truncated to 50%; the opacity
        // listener then turns 50 back into 128.
        opacitySeekBar.setProgress(opacityPercent);
        opacityText.setText(opacityPercent + "%");
        // The width bar stops at 9, so a larger stored width shows as 9 with label 10, and the
        // width listener then stores 9 for the current shape.
        if (strokeWidth > 9.0f) {
            strokeWidth = 9.0f;
        }
        widthSeekBar.setProgress((int) strokeWidth);
        widthText.setText(((int) (strokeWidth + 1.0f)) + "");
        int fillOpacityPercent = (int) (transparency * 0.39215686274509803 + 0.5);
        alphaSeekBar.setProgress(fillOpacityPercent);
        alphaText.setText(fillOpacityPercent + "%");
        // On the stroke tab the palette marks the stroke color. On the fill tab it marks the fill
        // color, except that a transparent fill marks entry 0 and forces the fill bar to 0%.
        if (selectedTab == 0) {
            colorAdapter.setSelectedIndex(AnnotDefaultConfig.indexOfColor(defaultColor, true));
        } else {
            int fillColor = AnnotDefaultConfig.indexOfColor(alphaColor, false);
            switch (AnnotDefaultConfig.shapeType) {
                case CIRCLE:
                    if (AnnotDefaultConfig.circleFillTransparent) {
                        fillColor = 0;
                        // Setting the bar to 0 also makes the alpha listener store 0 as this
                        // shape's fill alpha.
                        alphaSeekBar.setProgress(0);
                        alphaText.setText("0%");
                        break;
                    }
                    break;
                case SQUARE:
                    if (AnnotDefaultConfig.squareFillTransparent) {
                        fillColor = 0;
                        alphaSeekBar.setProgress(0);
                        alphaText.setText("0%");
                        break;
                    }
                    break;

            }
            colorAdapter.setSelectedIndex(fillColor);
        }
        // Rebinds all palette rows after the palette or the selection changed.
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Gives each shape view a click handler that captures both the whole list and that view, so a
     * click can clear the mark on the others.
     */
    private void bindShapeViews(ArrayList<SelectableImageView> list) {
        for (SelectableImageView shapeView : list) {
            ViewExtensionKt.setClickListener(shapeView, view -> onShapeSelected(list, shapeView, (SelectableImageView) view));
        }
    }

    /**
     * Walks the shape views, marks the captured shapeView and unmarks the rest, then invalidates
     * each so the marks repaint. The chosen type goes into AnnotDefaultConfig and is saved through
     * ReaderSettings by its enum name. refreshUi then loads that shape's values before the
     * callback is told. The imageView argument is not read. Returns Unit so it can serve as a
     * Kotlin click lambda.
     */
    private Unit onShapeSelected(ArrayList list,
                                             SelectableImageView shapeView, SelectableImageView imageView) {
        Iterator it = ((ArrayList<SelectableImageView>) list).iterator();
        while (it.hasNext()) {
            SelectableImageView other = (SelectableImageView) it.next();
            if (other == shapeView) {
                other.setIsDrawRect(true);
                AnnotDefaultConfig.shapeType = selectedShape = other.getType();
                ReaderSettings.INSTANCE.setShapeAnnotationType(AnnotDefaultConfig.shapeType.name());
                refreshUi();
            } else {
                other.setIsDrawRect(false);
            }
            other.invalidate();
        }
        if (listener != null) {
            listener.setInkDrawEnabled(redrawOnChange);
        }
        return Unit.INSTANCE;
    }

    /**
     * Index i comes from the adapter, and a negative index does nothing. On the stroke tab it
     * picks from strokeColors for the current shape, with arrow and line sharing lineColor. On the
     * fill tab it picks from fillColors, and entry 0 sets the shape's transparent-fill flag.
     */
    private void onColorSelected(int i) {
        if (i >= 0) {
            if (selectedTab == 0) {

                int colorValue = AnnotDefaultConfig.strokeColors[i];
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleColor = colorValue;
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareColor = colorValue;
                        break;
                    case ARROW:
                    case LINE:
                        AnnotDefaultConfig.lineColor = colorValue;
                        break;

                }
            } else {
                // the first fill color means no fill
                if (i == 0) {
                    // Resetting the bar to 0 triggers the alpha listener, which would overwrite
                    // the current shape's fill alpha with 0. Saving both values first and
                    // restoring them keeps the alpha, so picking a color later brings it back.
                    int circleFillAlpha = AnnotDefaultConfig.circleFillAlpha;
                    int squareFillAlpha = AnnotDefaultConfig.squareFillAlpha;
                    alphaSeekBar.setProgress(0);
                    alphaText.setText("0%");
                    AnnotDefaultConfig.circleFillAlpha = circleFillAlpha;
                    AnnotDefaultConfig.squareFillAlpha = squareFillAlpha;
                }
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleFillTransparent = (i == 0);
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareFillTransparent = (i == 0);
                        break;

                }
                // Entry 0 is still stored as the fill color; the transparent flag is what marks it
                // as no fill.
                int colorValue2 = AnnotDefaultConfig.fillColors[i];
                switch (AnnotDefaultConfig.shapeType) {
                    case CIRCLE:
                        AnnotDefaultConfig.circleFillColor = colorValue2;
                        // For a real color the bar shows the stored fill alpha again: 204 gives
                        // 204 * 0.392... + 0.5 = 80.5, shown as 80%. Reusing i is harmless because
                        // it is not read after this switch.
                        if (i > 0) {
                            i = (int) (AnnotDefaultConfig.circleFillAlpha * 0.39215686274509803 + 0.5);
                            alphaSeekBar.setProgress(i);
                            alphaText.setText(i + "%");
                            break;
                        }
                        break;
                    case SQUARE:
                        AnnotDefaultConfig.squareFillColor = colorValue2;
                        if (i > 0) {
                            i = (int) (AnnotDefaultConfig.squareFillAlpha * 0.39215686274509803 + 0.5);
                            alphaSeekBar.setProgress(i);
                            alphaText.setText(i + "%");
                            break;
                        }
                        break;

                }
            }
            if (listener != null) {
                listener.setInkDrawEnabled(redrawOnChange);
            }
        }
    }

    /**
     * Returns Unit so it can be passed as a Kotlin click lambda.
     */
    private Unit onCloseClicked(View view) {
        dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Sets redrawOnChange from z and shows the width panel only when i equals 4113, hiding it
     * otherwise, then selects tab i2 (0 stroke, 1 fill). Selecting a tab that is already selected
     * does not call onTabSelected, so refreshUi also runs here. An out-of-range i2 leaves the tab
     * unchanged but is still stored in selectedTab.
     */
    public void showWithTab(boolean z, int i, int i2) {
        redrawOnChange = z;
        if (i == 4113) {
            ViewAnimationsKt.toggleFade(widthPanel, true);
        } else {
            widthPanel.setVisibility(4);
        }
        selectedTab = i2;
        TabLayout.Tab tabAt = tabLayout.getTabAt(i2);
        if (tabAt != null) {
            tabAt.select();
        }
        refreshUi();
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
