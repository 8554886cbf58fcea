/*
 * Shows an expandable menu for choosing one of four page layouts, with a header row that shows or
 * hides the four choice rows. Choosing a row logs the same analytics event, marks that row with a
 * themed icon while clearing the others, and tells the registered IReaderPageMode listener. When
 * the view is attached, the mark is restored from the saved page-turning preference. On detach the
 * listener is dropped, so it has to be set again after the view is attached once more.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences;
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderPageMode;
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils;

import unnamed.AnimationUtils;
import unnamed.AppConfig;
import unnamed.ButtonTags;
import unnamed.ThemeUtils;

public class ReaderPageShowView extends LinearLayout {
    private ReaderSettingItem toggleItem;
    private ReaderSettingItem verticalContinuousItem;
    private ReaderSettingItem verticalSingleItem;
    private ReaderSettingItem horizontalSingleItem;
    private ReaderSettingItem horizontalContinuousItem;
    /**
     * Starts false, so the first tap on the header expands the list.
     */
    private boolean expanded = false;
    private IReaderPageMode pageModeListener;

    public ReaderPageShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public ReaderPageShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ReaderPageShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_reader_page_mode, this);
        // The header row that toggles the list; the other four rows are the selectable modes.
        toggleItem = findViewById(R.id.vertical_continuous_toggle);
        verticalContinuousItem = findViewById(R.id.vertical_continuous);
        verticalSingleItem = findViewById(R.id.vertical_single);
        horizontalSingleItem = findViewById(R.id.horizontal_single);
        horizontalContinuousItem = findViewById(R.id.horizontal_continuous);
        toggleItem.setRightIcon(R.drawable.language_arrow_down);
        toggleItem.setItemClickRunnable(this::toggleExpanded);
        verticalContinuousItem.setItemClickRunnable(this::selectVerticalContinuous);
        verticalSingleItem.setItemClickRunnable(this::selectVerticalSingle);
        horizontalSingleItem.setItemClickRunnable(this::selectHorizontalSingle);
        horizontalContinuousItem.setItemClickRunnable(this::selectHorizontalContinuous);
    }

    private void toggleExpanded() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private Drawable getRightIcon() {
        // Picks one drawable from the pageShowTheme array by index: the theme index normally, or
        // index 4 in dark mode. For example, with 5 entries and themeIndex 2 outside dark mode,
        // entry 2 is returned.
        TypedArray ta = getResources().obtainTypedArray(R.array.pageShowTheme);
        int len = ta.length();
        int imageCode = AppConfig.themeIndex;
        if (getContext() != null && ThemeUtils.isDarkMode(getContext()) ) {
            imageCode =  4;
        }
        Drawable returnDrawable = null;
        // A drawable is found only when imageCode lies between 0 and len minus 1; any other value
        // leaves returnDrawable null.
        for (int i = 0; i < len; i++) {
            if (imageCode == i) {
                returnDrawable = ta.getDrawable(i);
                break;
            }
        }
        // Recycled after each lookup, so every call reads the array from resources again.
        ta.recycle();
        return returnDrawable;
    }

    private void selectVerticalContinuous() {
        // Each of the four select handlers keeps the same order: log the event, update the row
        // marks, then notify the listener if one is set.
        FirebaseEventUtils.getInstance().logEventFromArray(ButtonTags.pdfViewerSp);
        applyPageMode(IReaderPageMode.PageMode.Vertical_Continuous);
        if (pageModeListener != null) {
            pageModeListener.onPageModeChanged(IReaderPageMode.PageMode.Vertical_Continuous);
        }
    }

    private void selectVerticalSingle() {
        FirebaseEventUtils.getInstance().logEventFromArray(ButtonTags.pdfViewerSp);
        applyPageMode(IReaderPageMode.PageMode.Vertical_Single);
        if (pageModeListener != null) {
            pageModeListener.onPageModeChanged(IReaderPageMode.PageMode.Vertical_Single);
        }
    }

    private void selectHorizontalSingle() {
        FirebaseEventUtils.getInstance().logEventFromArray(ButtonTags.pdfViewerSp);
        applyPageMode(IReaderPageMode.PageMode.Horizontal_Single);
        if (pageModeListener != null) {
            pageModeListener.onPageModeChanged(IReaderPageMode.PageMode.Horizontal_Single);
        }
    }

    private void selectHorizontalContinuous() {
        FirebaseEventUtils.getInstance().logEventFromArray(ButtonTags.pdfViewerSp);
        applyPageMode(IReaderPageMode.PageMode.Horizontal_Continuous);
        if (pageModeListener != null) {
            pageModeListener.onPageModeChanged(IReaderPageMode.PageMode.Horizontal_Continuous);
        }
    }

    private void collapse() {
        // Rotation 0 puts the arrow back; expand uses 180 to flip it.
        toggleItem.setRightImgRotation(0);
        AnimationUtils.collapseView(verticalContinuousItem);
        AnimationUtils.collapseView(verticalSingleItem);
        AnimationUtils.collapseView(horizontalSingleItem);
        AnimationUtils.collapseView(horizontalContinuousItem);
        // The flag is set after the collapse calls start, and toggleExpanded reads it on the next
        // tap.
        expanded = false;
    }

    private void expand() {
        toggleItem.setRightImgRotation(180);
        AnimationUtils.expandView(verticalContinuousItem);
        AnimationUtils.expandView(verticalSingleItem);
        AnimationUtils.expandView(horizontalSingleItem);
        AnimationUtils.expandView(horizontalContinuousItem);
        expanded = true;
    }

    private void applyPageMode(IReaderPageMode.PageMode mode) {
        // Marks the row for the given mode with getRightIcon() and passes -1 to the other three.
        // No listener is called and nothing is saved here, so onAttachedToWindow can use it to
        // restore the marks without side effects.
        switch (mode) {
            case Vertical_Continuous:
                verticalContinuousItem.setRightIcon(getRightIcon());
                verticalSingleItem.setRightIcon(-1);
                horizontalSingleItem.setRightIcon(-1);
                horizontalContinuousItem.setRightIcon(-1);
                break;
            case Vertical_Single:
                verticalContinuousItem.setRightIcon(-1);
                verticalSingleItem.setRightIcon(getRightIcon());
                horizontalSingleItem.setRightIcon(-1);
                horizontalContinuousItem.setRightIcon(-1);
                break;
            case Horizontal_Single:
                verticalContinuousItem.setRightIcon(-1);
                verticalSingleItem.setRightIcon(-1);
                horizontalSingleItem.setRightIcon(getRightIcon());
                horizontalContinuousItem.setRightIcon(-1);
                break;
            case Horizontal_Continuous:
                verticalContinuousItem.setRightIcon(-1);
                verticalSingleItem.setRightIcon(-1);
                horizontalSingleItem.setRightIcon(-1);
                horizontalContinuousItem.setRightIcon(getRightIcon());
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Compares the stored preference with the enum names. A value that matches none of the
        // first three, including null, falls back to Horizontal_Continuous.
        if (TextUtils.equals(IReaderPageMode.PageMode.Vertical_Single.name(), ReaderPreferences.INSTANCE.getPageTurning())) {
            applyPageMode(IReaderPageMode.PageMode.Vertical_Single);
        } else if (TextUtils.equals(IReaderPageMode.PageMode.Horizontal_Single.name(), ReaderPreferences.INSTANCE.getPageTurning())) {
            applyPageMode(IReaderPageMode.PageMode.Horizontal_Single);
        } else if (TextUtils.equals(IReaderPageMode.PageMode.Vertical_Continuous.name(), ReaderPreferences.INSTANCE.getPageTurning())) {
            applyPageMode(IReaderPageMode.PageMode.Vertical_Continuous);
        } else {
            applyPageMode(IReaderPageMode.PageMode.Horizontal_Continuous);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, choosing a row still updates the marks but notifies no one until
        // setiReaderPageMode is called again.
        pageModeListener = null;
    }

    public void setiReaderPageMode(IReaderPageMode readerPageMode) {
        pageModeListener = readerPageMode;
    }

}
