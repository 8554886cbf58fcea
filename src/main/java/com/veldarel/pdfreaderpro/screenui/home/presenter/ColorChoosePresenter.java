/*
 * Supplies the color picker with its palette and applies the chosen color. loadColors and
 * loadColorNames each read a resource array in index order, so entry i of one matches entry i of
 * the other only while both arrays list their items in the same order. applyColor then pushes one
 * color into the theme configuration and stores both the color and its palette position in
 * AppConfig.
 */
package com.veldarel.pdfreaderpro.screenui.home.presenter;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingColorChooseActivity;
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.appthemeengine.ATEConfig;
import com.afollestad.appthemeengine.a;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppConfig;

public final class ColorChoosePresenter extends CommonPdfLifecycleImp {

    private final SettingColorChooseActivity activity;

    public ColorChoosePresenter(final SettingColorChooseActivity mActivity) {
        super(mActivity);
        this.activity = mActivity;
    }

    public final int[] loadColors(final Context context) {
        final List<Integer> list = new ArrayList();
        TypedArray obtainTypedArray =
                context.getResources().obtainTypedArray(R.array.choose_color_list);
        final int length = obtainTypedArray.length();

        for (int i = 0; i < length; i++) {
            // An entry with no value gives the default 0 instead of being skipped, so the result
            // length always equals the array length.
            list.add(obtainTypedArray.getColor(i, 0));
        }

        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        obtainTypedArray.recycle();
        return CollectionsKt.toIntArray(list);
    }

    public final String[] loadColorNames(final Context context) {
        final List<String> list = new ArrayList();
        TypedArray obtainTypedArray = context.getResources().obtainTypedArray(R.array.choose_color_name_list);
        final int length = obtainTypedArray.length();

        for (int i = 0; i < length; i++) {
            String string = obtainTypedArray.getString(i);
            // A null name throws here rather than putting null into the returned array.
            Intrinsics.checkNotNull(string);
            list.add(string);
        }

        obtainTypedArray.recycle();
        return list.toArray(new String[0]);
    }

    /**
     * index is stored unchecked, so it agrees with color only when both come from the same
     * position, e.g. index 2 with loadColors()[2].
     */
    public final void applyColor(final int index, final int color) {
        final ATEConfig ui = a.g(activity);
        ui.r(color);
        ui.b(color);
        ui.w(color);
        // This setter gets the fixed default color rather than the chosen one; the other five
        // calls before g() all receive color.
        ui.k(ContextCompat.getColor(activity, R.color.color_choose_default));
        ui.n(color);
        // The in-memory current color is set before g() runs, while the persisted color and index
        // are written after it.
        AppConfig.currentColor = color;
        ui.g();
        AppConfig.setColor(color);
        AppConfig.setColorIndex(index);
    }
}
