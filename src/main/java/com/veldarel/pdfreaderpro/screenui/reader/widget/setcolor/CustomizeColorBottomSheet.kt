/*
 * Lets the user edit the colors of one annotation type in a bottom sheet and saves the edited list
 * when the sheet is dismissed. show() records the type and loads that type's list from
 * ReaderPreferences. setupDialog() then inflates the layout and binds seven swatch views to
 * indexes 0 to 6 of the list. It also wires the color rectangle, lightness slider and alpha slider
 * so they write straight into the entry at selectedIndex. Because entries are changed in place,
 * selectedColor keeps a separate copy of the entry as it was when selected, and the secondary
 * preview can restore it; onDismiss() then writes the whole list back through the setter for
 * currentType and passes it to onColorsChanged.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentBottomCustomizeColorBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorfulView
import com.veldarel.pdfreaderpro.screenui.reader.widget.SelectableCircleView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet.AnnotationType.*
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.copyColorsFrom
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * When showOnStart is true, onStart expands the sheet, and null or false leave it as the base
 * class shows it. onColorsChanged receives the edited list only after it has been saved on
 * dismissal.
 */
class CustomizeColorBottomSheet(
    private val showOnStart: Boolean? = null,
    private val onColorsChanged: ((ArrayList<AnnotationColorData>) -> Unit)? = null
) :
    CommonBottomSheetFragment(false) {

    /**
     * Set to a new AnnotationColorData built from the selected entry, so later in-place edits to
     * colorList leave this snapshot unchanged.
     */
    var selectedColor: AnnotationColorData? = null

    private lateinit var binding: FragmentBottomCustomizeColorBinding
    /**
     * Indexes both colorList and colorViews: 0 is the ColorfulView and 1 to 6 are the circle
     * swatches.
     */
    private var selectedIndex: Int = 0
    /**
     * Selects which ReaderPreferences setter onDismiss and the reset action use; it stays
     * highlight unless show() changes it.
     */
    private var currentType: AnnotationType = ANNOTATION_HIGHLIGHT
    /**
     * Null until show() loads the list for currentType; entry i backs colorViews[i], and while it
     * is null nothing is read or saved.
     */
    private var colorList: ArrayList<AnnotationColorData>? = null
    private var colorViews: ArrayList<View>? = null

    /**
     * Saves only when colorList is non-null, and the when picks the setter that matches
     * currentType. The callback receives the same list instance that was just stored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        colorList?.let {
            when (currentType) {
                ANNOTATION_HIGHLIGHT -> ReaderPreferences.instance.setHighlightColors(it)
                ANNOTATION_UNDERLINE -> ReaderPreferences.instance.setUnderlineColors(it)
                ANNOTATION_STRIKEOUT -> ReaderPreferences.instance.setStrikeoutColors(it)
                ANNOTATION_SQUIGGLY -> ReaderPreferences.instance.setSquigglyColors(it)
                ANNOTATION_INK -> ReaderPreferences.instance.setInkColors(it)
                ANNOTATION_LINE -> ReaderPreferences.instance.setLineColors(it)
                ANNOTATION_CIRCLE_LINE -> ReaderPreferences.instance.setCircleLineColors(it)
                ANNOTATION_SQUARE_LINE -> ReaderPreferences.instance.setSquareLineColors(it)
                ANNOTATION_CIRCLE_FILL -> ReaderPreferences.instance.setCircleFillColors(it)
                ANNOTATION_SQUARE_FILL -> ReaderPreferences.instance.setSquareFillColors(it)
                ANNOTATION_ARROW -> ReaderPreferences.instance.setArrowColors(it)
                ANNOTATION_FREETEXT -> ReaderPreferences.instance.setFreeTextColors(it)
                ANNOTATION_SIGN -> ReaderPreferences.instance.setSignColors(it)

                ANNOTATION_WATERMARK -> ReaderPreferences.instance.setWatermarkColors(it)
            }

            onColorsChanged?.invoke(it)
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        if (showOnStart == true) {
            expandSheet()
        }
    }

    /**
     * Sets the type before loading so currentType and colorList agree. The list is read
     * synchronously here, so it is in place before the dialog is shown.
     */
    fun show(fragmentManager: FragmentManager, type: AnnotationType) {
        setCurrentType(type)
        colorList = ReaderPreferences.instance.getColorsByType(currentType)

        showDialogFragment(fragmentManager, CustomizeColorFragment::class.java.simpleName)
    }

    /**
     * Besides recording the type, launches a coroutine on the main dispatcher in lifecycleScope
     * that assigns colorList from getColorsByType for the same type.
     */
    private fun setCurrentType(type: AnnotationType) {
        this.currentType = type
        lifecycleScope.async(Dispatchers.Main) {
            colorList = ReaderPreferences.instance.getColorsByType(type)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // binding is assigned only here, so every method below that touches it must run after
        // setupDialog.
        binding = FragmentBottomCustomizeColorBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        setupRootView(binding.root)
        // Falls back to a radius of 0 when the context or its resources are null.
        val bgRadius =
            context?.resources?.getDimension(R.dimen.dialog_autofill_setting_bg_radius)?.toInt()
                ?: 0
        setBackgroundRadius(binding.root, bgRadius)
        // The order of this list defines the index mapping. Position 0 must be the ColorfulView
        // and 1 to 6 SelectableCircleViews, because the casts in applyColorsToViews,
        // updateItemView and setSelectedIndex rely on it.
        colorViews = arrayListOf(
            binding.colorfulPalette,
            binding.colorCircle1,
            binding.colorCircle2,
            binding.colorCircle3,
            binding.colorCircle4,
            binding.colorCircle5,
            binding.colorCircle6,
        )
        // Tapping swatch i marks it selected, redraws it and loads its entry into the picker. For
        // example, tapping colorCircle2 gives index 2, so colorList[2] feeds colorRect, the
        // sliders and both previews, and selectedColor becomes a copy of it.
        colorViews?.forEachIndexed { index, view ->
            view.clickWithTrigger {
                setSelectedIndex(index)
                updateItemView(selectedIndex)

                colorList?.get(selectedIndex)?.let {
                    val t = it.color
                    binding.colorRect.setColor(t)
                    binding.secondaryColorShow.setCurrentColor(t)
                    binding.colorSlider.setBaseColor(t)
                }
                colorList?.get(selectedIndex)?.let {
                    // The stored alpha is divided by 255 to give the slider a fraction, so an
                    // alpha of 128 becomes about 0.502.
                    binding.alphaSlider.setPercent(it.alpha / 255f)
                    binding.alphaSlider.invalidate()
                    binding.primaryColorShow.setCurrentAlpha(it.alpha)
                    binding.secondaryColorShow.setCurrentAlpha(it.alpha)
                }
                colorList?.get(selectedIndex)?.let {
                    selectedColor = AnnotationColorData(it.color, it.alpha)
                }
            }
        }

        // Paints the picker and all swatches from the entry at the current selectedIndex, then
        // setSelectedIndex(0) marks the first swatch as selected.
        applyColorsToViews()
        setSelectedIndex(0)
        // A color picked in the rectangle overwrites the selected entry's color. It then goes to
        // the primary preview and becomes the base color of both sliders before that swatch is
        // redrawn.
        binding.colorRect.setOnColorListener { color ->
            colorList?.get(selectedIndex)?.color = color
            binding.primaryColorShow.setCurrentColor(color)
            binding.colorSlider.setBaseColor(color)
            binding.alphaSlider.setBaseColor(color)
            updateItemView(selectedIndex)
        }
        // The lightness slider changes only the selected entry's color and the primary preview,
        // leaving the sliders' base colors as the rectangle last set them.
        binding.colorSlider.setOnColorLightChange { color ->
            colorList?.get(selectedIndex)?.color = color
            binding.primaryColorShow.setCurrentColor(color)
            updateItemView(selectedIndex)
        }

        // The slider's value is stored unchanged as the entry's alpha and mirrored in the primary
        // preview, while the secondary preview keeps the alpha from selection time.
        binding.alphaSlider.setOnPercentChangeListener { alpha ->
            colorList?.get(selectedIndex)?.alpha = alpha
            binding.primaryColorShow.setCurrentAlpha(alpha)
            updateItemView(selectedIndex)

        }
        // Asks for confirmation, then resets the colors of the current type to their defaults
        binding.valueText.clickWithTrigger {
            ReaderCommonDialog.Factory.createFromResources(
                context = requireContext(),
                fragmentManager = requireActivity().supportFragmentManager,
                type = "Tips",
                title = -1,
                msg = R.string.str_reset_this_set_of_color,
                onConfirmed = { result ->
                    if (result) {
                        // For the current type, a new list is filled with copyColorsFrom and
                        // stored with that type's setter, then read back with its getter, so
                        // colorList holds what preferences return. The sign type copies from
                        // getPresetColors, while every other type copies from getDefaultColors.
                        // This when is an expression assigned to colorList, so each AnnotationType
                        // value needs a branch here.
                        lifecycleScope.async(Dispatchers.Main) {
                            colorList = when (currentType) {
                                ANNOTATION_HIGHLIGHT -> {
                                    ReaderPreferences.instance.setHighlightColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getHighlightColors()
                                }

                                ANNOTATION_UNDERLINE -> {
                                    ReaderPreferences.instance.setUnderlineColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getUnderlineColors()
                                }

                                ANNOTATION_STRIKEOUT -> {
                                    ReaderPreferences.instance.setStrikeoutColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getStrikeoutColors()
                                }

                                ANNOTATION_SQUIGGLY -> {
                                    ReaderPreferences.instance.setSquigglyColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getSquigglyColors()
                                }

                                ANNOTATION_INK -> {
                                    ReaderPreferences.instance.setInkColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getInkColors()
                                }

                                ANNOTATION_LINE -> {
                                    ReaderPreferences.instance.setLineColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getLineColors()
                                }

                                ANNOTATION_CIRCLE_LINE -> {
                                    ReaderPreferences.instance.setCircleLineColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getCircleLineColors()
                                }

                                ANNOTATION_SQUARE_LINE -> {
                                    ReaderPreferences.instance.setSquareLineColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getSquareLineColors()
                                }

                                ANNOTATION_CIRCLE_FILL -> {
                                    ReaderPreferences.instance.setCircleFillColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getCircleFillColors()
                                }

                                ANNOTATION_SQUARE_FILL -> {
                                    ReaderPreferences.instance.setSquareFillColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getSquareFillColors()
                                }

                                ANNOTATION_ARROW -> {
                                    ReaderPreferences.instance.setArrowColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getArrowColors()
                                }

                                ANNOTATION_FREETEXT -> {
                                    ReaderPreferences.instance.setFreeTextColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getFreeTextColors()
                                }

                                ANNOTATION_SIGN -> {
                                    ReaderPreferences.instance.setSignColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getPresetColors())
                                    )
                                    ReaderPreferences.instance.getSignColors()
                                }

                                ANNOTATION_WATERMARK -> {
                                    ReaderPreferences.instance.setWatermarkColors(
                                        ArrayList<AnnotationColorData>().copyColorsFrom(ReaderPreferences.instance.getDefaultColors())
                                    )
                                    ReaderPreferences.instance.getWatermarkColors()
                                }
                            }
                            // Selection returns to the first swatch before applyColorsToViews, so
                            // the picker shows entry 0 of the reset list.
                            setSelectedIndex(0)
                            applyColorsToViews()
                        }
                    }
                },
                onTextSubmitted = null
            )
        }
        // Restores the color that was selected before editing
        binding.secondaryColorShow.clickWithTrigger {
            // Only the widgets are set back to the snapshot here. updateItemView then redraws the
            // selected swatch from whatever colorList currently holds.
            selectedColor?.let { selectColor ->
                binding.colorRect.setColor(
                    selectColor.color
                )
                binding.secondaryColorShow.setCurrentColor(selectColor.color)

                binding.colorSlider.setBaseColor(selectColor.color)
                binding.alphaSlider.setPercent(selectColor.alpha / 255f)
                binding.alphaSlider.invalidate()
                binding.primaryColorShow.setCurrentAlpha(selectColor.alpha)
                binding.secondaryColorShow.setCurrentAlpha(selectColor.alpha)
                updateItemView(selectedIndex)
            }
        }
    }

    /**
     * Loads the entry at selectedIndex into the rectangle, the sliders and both previews, and
     * refreshes the selectedColor snapshot. It then paints each of the seven swatches from the
     * entry at its own index.
     */
    private fun applyColorsToViews() {
        colorList?.get(selectedIndex)?.let {
            val t = it.color
            binding.colorRect.setColor(t)
            binding.colorSlider.setBaseColor(t)
        }
        colorList?.get(selectedIndex)?.let {
            binding.alphaSlider.setPercent(it.alpha / 255f)
            binding.primaryColorShow.setCurrentAlpha(it.alpha)
            binding.alphaSlider.invalidate()
        }
        colorList?.get(selectedIndex)?.let {
            binding.secondaryColorShow.setCurrentAlpha(it.alpha)
            binding.secondaryColorShow.setCurrentColor(it.color)
        }
        colorList?.get(selectedIndex)?.let {
            selectedColor = AnnotationColorData(it.color, it.alpha)
        }

        // The ColorfulView is painted inside post, so its update runs later on the UI thread,
        // while each circle swatch is painted immediately.
        colorViews?.forEachIndexed { index, view ->
            if (index == 0) {
                (view as ColorfulView).post {
                    view.setColorAndAlpha(colorList?.get(index))
                }
            } else {
                (view as SelectableCircleView).setColorAndAlpha(colorList?.get(index))
            }
        }
    }

    /**
     * Repaints one swatch from colorList[position] inside post in both branches. The view and the
     * entry are looked up again when the runnable runs, so it paints the list as it is at that
     * moment.
     */
    private fun updateItemView(position: Int) {
        if (position == 0) {
            (colorViews?.get(position) as ColorfulView?)?.post {
                (colorViews?.get(position) as ColorfulView).setColorAndAlpha(
                    colorList?.get(
                        position
                    )
                )
            }
        } else {
            (colorViews?.get(position) as SelectableCircleView?)?.post {
                (colorViews?.get(position) as SelectableCircleView).setColorAndAlpha(
                    colorList?.get(
                        position
                    )
                )
            }
        }
    }


    /**
     * Only the swatch whose index equals the argument gets mIsDrawRect set to true, and an index
     * outside 0 to 6 leaves every swatch unmarked.
     */
    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
        colorViews?.forEachIndexed { i, view ->
            if (i == 0) {
                (view as ColorfulView).mIsDrawRect = i == index
            } else {
                (view as SelectableCircleView).mIsDrawRect = i == index
            }

        }
    }

    /**
     * Each value carries a string key, while getColorsByType and the when blocks above take the
     * enum value itself.
     */
    enum class AnnotationType(val key: String) {
        ANNOTATION_HIGHLIGHT("HIGHLIGHT"),

        ANNOTATION_UNDERLINE("UNDERLINE"),

        ANNOTATION_STRIKEOUT("STRIKEOUT"),

        ANNOTATION_SQUIGGLY("SQUIGGLY"),

        ANNOTATION_INK("INK"),

        ANNOTATION_LINE("LINE"),

        ANNOTATION_CIRCLE_LINE("CIRCLE_LINE"),

        ANNOTATION_SQUARE_LINE("SQUARE_LINE"),

        ANNOTATION_CIRCLE_FILL("CIRCLE_FILL"),

        ANNOTATION_SQUARE_FILL("SQUARE_FILL"),

        ANNOTATION_ARROW("ARROW"),

        ANNOTATION_FREETEXT("FREETEXT"),

        ANNOTATION_SIGN("SIGN"),

        ANNOTATION_WATERMARK("WATERMARK")
    }

}
