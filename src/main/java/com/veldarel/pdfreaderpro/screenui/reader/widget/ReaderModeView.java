/*
 * Provides a row of four rings (day, yellow, green, night) for picking a reader mode by tapping.
 * On attach it reads the mode name from ReaderSettings and highlights the matching ring, with Day
 * as the fallback. A tap on a ring other than the current mode checks access for Night, Yellow and
 * Green. It then calls applyMode, which records the mode and selects that ring while clearing the
 * other three, and finally notifies the callback. The callback is dropped on detach, so it must be
 * set again after the view is reattached.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderSettings;
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback.ReaderMode;
import com.veldarel.pdfreaderpro.screenui.widget.SelectedCircleRingView;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.extension.ThemeExtensionsKt;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;
import com.veldarel.pdfreaderpro.utils.ThemeConstants;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

import kotlin.Unit;

public class ReaderModeView extends ConstraintLayout {
    /**
     * The four selectable rings; applyMode keeps exactly one of them selected.
     */
    private SelectedCircleRingView dayRing, yellowRing, greenRing, nightRing;
    /**
     * Mode currently shown; it stays null until onAttachedToWindow calls applyMode, so before that
     * no tap counts as a repeat.
     */
    private ReaderMode readerMode;
    /**
     * Told about a mode only after it actually changes; it is never called from
     * onAttachedToWindow.
     */
    private IReaderModeCallback callback;


    public ReaderModeView(Context context) {
        super(context);

        initView(context, null);
    }

    public ReaderModeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ReaderModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Returns true when SpUtils reports isGoogleAllAccessPackPay; otherwise it opens the pro
     * upgrade screen if a context exists and returns false, so the caller abandons the mode
     * change.
     */
    private boolean checkVip() {
        if (!SpUtils.getInstance().isGoogleAllAccessPackPay()) {
            // come into vip page
            if (getContext() != null) {
                DocumentIntentUtils.openProUpgrade(getContext(), 10);
            }
            return false;
        }
        return true;
    }

    private void initView(Context context, AttributeSet attrs) {
        ViewGroup.inflate(context, R.layout.view_reader_theme, this);

        dayRing = findViewById(R.id.dayRing);
        yellowRing = findViewById(R.id.yellowRing);
        greenRing = findViewById(R.id.greenRing);
        nightRing = findViewById(R.id.nightRing);

        // One handler serves all four rings; onRingClicked tells them apart by view id.
        ViewExtensionKt.setOnClickListeners(context, this::onRingClicked, dayRing, nightRing, yellowRing, greenRing);
    }

    /**
     * Returns Unit because the click helper takes a Kotlin function. Each branch skips the tap if
     * that mode is already active, then checks access (except for Day), then updates the rings,
     * then notifies. Any id that is not day, night or yellow takes the green branch.
     */
    private Unit onRingClicked(View v) {
        if (v.getId() == dayRing.getId()) {
            // day mode
            if (readerMode == ReaderMode.Day) return Unit.INSTANCE;
            applyMode(ReaderMode.Day);
            if (callback != null) callback.onReaderModeChanged(ReaderMode.Day);
        } else if (v.getId() == nightRing.getId()) {
            // night mode
            if (readerMode == ReaderMode.Night) return Unit.INSTANCE;
            if (!checkVip()) return Unit.INSTANCE;
            applyMode(ReaderMode.Night);
            if (callback != null) callback.onReaderModeChanged(ReaderMode.Night);
        } else if (v.getId() == yellowRing.getId()) {
            // yellow mode
            if (readerMode == ReaderMode.Yellow) return Unit.INSTANCE;
            if (!checkVip()) return Unit.INSTANCE;
            applyMode(ReaderMode.Yellow);
            if (callback != null) callback.onReaderModeChanged(ReaderMode.Yellow);
        } else {
            // green mode
            if (readerMode == ReaderMode.Green) return Unit.INSTANCE;
            if (!checkVip()) return Unit.INSTANCE;
            applyMode(ReaderMode.Green);
            if (callback != null) callback.onReaderModeChanged(ReaderMode.Green);
        }
        return Unit.INSTANCE;
    }

    private void applyMode(ReaderMode mode) {
        readerMode = mode;
        // Ring colour passed to setSelected: ThemeConstants.defaultRingColor normally, replaced by
        // the theme background colour when the app is in night mode.
        int resId = ThemeConstants.defaultRingColor;
        if (getContext() != null && ThemeExtensionsKt.isNightMode(getContext())) {
            resId = ThemeExtensionsKt.getThemeBackgroundColor(getContext());
        }
        switch (mode) {
            case Day:
                dayRing.setSelected(resId);
                nightRing.clearSelection();
                yellowRing.clearSelection();
                greenRing.clearSelection();
                break;
            case Yellow:
                dayRing.clearSelection();
                nightRing.clearSelection();
                yellowRing.setSelected(resId);
                greenRing.clearSelection();
                break;
            case Green:
                dayRing.clearSelection();
                nightRing.clearSelection();
                yellowRing.clearSelection();
                greenRing.setSelected(resId);
                break;
            case Night:
                dayRing.clearSelection();
                nightRing.setSelected(resId);
                yellowRing.clearSelection();
                greenRing.clearSelection();
                break;
        }
    }

    /**
     * Returns entry ThemeConstants.selectedIndex of the themeColor array, e.g. index 2 of a
     * five-entry array gives entry 2; an out-of-range index leaves it null. In night mode the
     * result is replaced by classic_white whatever the index.
     */
    public ColorStateList getThemeColorResId() {
        ColorStateList color = null;
        TypedArray ta = getResources().obtainTypedArray(R.array.themeColor);
        for (int index = 0; index < ta.length(); index++) {
            if (index == ThemeConstants.selectedIndex) {
                color = ta.getColorStateList(index);
                break;
            }
        }
        // The TypedArray must be recycled and not read afterwards; the ColorStateList was already
        // taken from it in the loop.
        ta.recycle();

        if (getContext() != null && ThemeExtensionsKt.isNightMode(getContext())) {
            color = AppCompatResources.getColorStateList(getContext(), R.color.classic_white);
        }

        return color;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Compares the stored string with enum names; any value that matches none of Night, Yellow
        // or Green falls through to Day.
        if (ReaderSettings.INSTANCE.getReaderMode().equals(ReaderMode.Night.name())) {
            applyMode(ReaderMode.Night);
        } else if (ReaderSettings.INSTANCE.getReaderMode().equals(ReaderMode.Yellow.name())) {
            applyMode(ReaderMode.Yellow);
        } else if (ReaderSettings.INSTANCE.getReaderMode().equals(ReaderMode.Green.name())) {
            applyMode(ReaderMode.Green);
        } else {
            applyMode(ReaderMode.Day);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detaching, taps still change the rings but notify no one until
        // setiReaderModeCallback is called again.
        callback = null;
    }

    public void setiReaderModeCallback(IReaderModeCallback callback) {
        this.callback = callback;
    }
}
