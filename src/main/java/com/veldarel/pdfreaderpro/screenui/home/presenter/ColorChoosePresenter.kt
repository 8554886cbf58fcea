/*
 * Reads the selectable colour values and their names from two resource arrays, and applies a
 * chosen colour to the activity's theme. getColors and getColorNames each return their entries in
 * resource order, so entry i of one pairs with entry i of the other. applyThemeColor receives that
 * index as which, together with the colour.
 */
package com.veldarel.pdfreaderpro.screenui.home.presenter

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.appthemeengine.a
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingColorChooseActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.utils.ThemeConstants

class ColorChoosePresenter(private val mActivity: SettingColorChooseActivity) : CommonPdfLifecycleImp(mActivity) {

    fun getColors(context: Context): IntArray {
        val colorsList = ArrayList<Int>()
        val colorsTypeArray = context.resources.obtainTypedArray(R.array.choose_color_list);
        for (index in 0 until colorsTypeArray.length()) {
            // An undefined entry becomes 0 instead of being dropped, so the result keeps one
            // element per resource entry.
            colorsList.add(colorsTypeArray.getColor(index, 0));
        }
        colorsTypeArray.recycle();


        return colorsList.toIntArray()
    }

    fun getColorNames(context: Context): Array<String> {
        val colorsList = ArrayList<String>()
        val typedArrayColorsName = context.resources.obtainTypedArray(R.array.choose_color_name_list)
        for (index in 0 until typedArrayColorsName.length()) {
            // If an entry has no string value, the !! throws, so every item in the array must
            // resolve to text.
            val colorName = typedArrayColorsName.getString(index)!!
            colorsList.add(
                colorName
            )
        }
        typedArrayColorsName.recycle()

        return colorsList.toTypedArray()
    }


    fun applyThemeColor(which: Int, color: Int) {
        val engine = a.g(mActivity)
        engine.r(color)
        engine.b(color)
        engine.w(color)
        engine.k(ContextCompat.getColor(mActivity, R.color.florida_day_disable_color))
        engine.n(color)

        ThemeConstants.themeColor = color
        engine.g()
        ThemeConstants.saveThemeColor(color)
        // The index is stored as given and is not checked against the length of either list.
        ThemeConstants.saveThemeColorIndex(which)
    }
}
