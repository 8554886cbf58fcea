/*
 * Implements a settings panel for text-markup annotations (highlight, underline, squiggly and
 * strikeout) where the user picks a color and an opacity for the current marker pen type.
 * AnnotDefaultConfig holds the current pen type and one color record per type. The color list
 * callback writes the color into that record, the seek bar writes the alpha, and refreshState
 * reloads the controls from the record. Each edit notifies the optional InkDrawCallbacks listener.
 * A seek bar drag is bracketed by Disable and Enable notifications, and the palette is saved to
 * preferences when the drag ends.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutMarkupAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet.AnnotationType
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils

/**
 * A view built on PdfAnnotSettingCommon. fragmentManager is handed to the color list once and the
 * listener is captured by the init callbacks, so both take effect only when passed at
 * construction.
 */
@SuppressLint("SetTextI18n")
class PdfMarkupSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    fragmentManager: FragmentManager? = null,
    iBasicAnnotAttrsChangeListener: InkDrawCallbacks? = null
) : PdfAnnotSettingCommon(context, attrs, defStyleAttr) {
    /**
     * Inflated lazily through viewGroupBindingLazy on first access, which happens at the start of
     * init below.
     */
    private val binding: LayoutMarkupAnnotSettingBinding by viewGroupBindingLazy(
        LayoutMarkupAnnotSettingBinding::inflate
    )
    /**
     * Passed unchanged as the second argument of every listener notification sent from this panel;
     * it defaults to true.
     */
    var refreshAnnotation: Boolean = true

    init {
        // Hands the inflated views to the fields declared by the base class; the base class code
        // decides how they are used.
        backView = binding.preview
        expandView = binding.image
        outsideView = binding.divider
        expandLayout = binding.container
        headerLayout = binding.layout
        // On API 29 and later, the preview opts out of force dark so the chosen annotation color
        // is drawn unchanged in dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.preview.isForceDarkAllowed = false
        }
        binding.colorList.setFragmentManager(fragmentManager)
        // On a color pick, the preview takes the new color with the picked alpha, but only the
        // color is stored in the pen type's record here. For pen types other than the four listed,
        // no record changes.
        binding.colorList.setOnColorSelectCallback {
            binding.preview.setColor(AnnotDefaultConfig.withAlpha(it.color, it.alpha))

            when (AnnotDefaultConfig.defaultMarkerPenType) {
                AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT -> {
                    AnnotDefaultConfig.highlightColorData.color = it.color
                }

                AnnotDefaultConfig.MarkerPenType.UNDER_LINE -> {
                    AnnotDefaultConfig.underlineColorData.color = it.color
                }

                AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE -> {
                    AnnotDefaultConfig.squigglyColorData.color = it.color
                }

                AnnotDefaultConfig.MarkerPenType.STRIKEOUT -> {
                    AnnotDefaultConfig.strikeoutColorData.color = it.color
                }

                else -> {}
            }
            // Alpha (0-255) shown as a rounded percentage (0-100)
            val percent = (it.alpha * 100f / 255 + 0.5f).toInt()
            // Example: alpha 128 gives 128*100/255 = 50.2, and adding 0.5 then truncating gives
            // 50, shown as 50%.
            binding.label.text = "${percent}%"
            // Setting progress from code calls onProgressChanged with fromUser false when the
            // value changes. That handler then stores the converted alpha, sets defaultSetType to
            // Alpha and notifies the listener a second time.
            binding.seekBar.progress = percent
            AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.Color
            // Reports the edit with ListenAttrChangedType.None, passing isDismissable() from the
            // base class and refreshAnnotation.
            iBasicAnnotAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
        }
        // Progress is a percentage, so 0 to 100 maps onto alpha 0 to 255 through the rounding
        // conversions used in this class.
        binding.seekBar.max = 100
        ThemeUtils.applyColorTheme(binding.seekBar, context)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            // Runs for user drags and for progress set from code alike, since fromUser is never
            // checked.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                binding.label.text = "${progress}%"
                // Percentage (0-100) back to alpha (0-255)
                val value = (progress * 255f / 100 + 0.5f).toInt()
                // Each branch applies the new alpha to the current pen type's color: the preview
                // is redrawn, the color list is given the color and alpha, and the alpha is saved
                // in the shared record. Example: progress 50 gives 50*255/100 = 127.5, and adding
                // 0.5 then truncating gives 128.
                when (AnnotDefaultConfig.defaultMarkerPenType) {
                    AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT -> {
                        binding.preview.setColor(
                            AnnotDefaultConfig.withAlpha(
                                AnnotDefaultConfig.highlightColorData.color,
                                value
                            )
                        )
                        binding.colorList.setColorIndex(
                            AnnotationColorData(
                                AnnotDefaultConfig.highlightColorData.color,
                                value
                            )
                        )
                        AnnotDefaultConfig.highlightColorData.alpha = value
                    }

                    AnnotDefaultConfig.MarkerPenType.UNDER_LINE -> {
                        binding.preview.setColor(
                            AnnotDefaultConfig.withAlpha(
                                AnnotDefaultConfig.underlineColorData.color,
                                value
                            )
                        )
                        binding.colorList.setColorIndex(
                            AnnotationColorData(
                                AnnotDefaultConfig.underlineColorData.color,
                                value
                            )
                        )
                        AnnotDefaultConfig.underlineColorData.alpha = value
                    }

                    AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE -> {
                        binding.preview.setColor(
                            AnnotDefaultConfig.withAlpha(
                                AnnotDefaultConfig.squigglyColorData.color,
                                value
                            )
                        )
                        binding.colorList.setColorIndex(
                            AnnotationColorData(
                                AnnotDefaultConfig.squigglyColorData.color,
                                value
                            )
                        )
                        AnnotDefaultConfig.squigglyColorData.alpha = value
                    }

                    AnnotDefaultConfig.MarkerPenType.STRIKEOUT -> {
                        binding.preview.setColor(
                            AnnotDefaultConfig.withAlpha(
                                AnnotDefaultConfig.strikeoutColorData.color,
                                value
                            )
                        )
                        binding.colorList.setColorIndex(
                            AnnotationColorData(
                                AnnotDefaultConfig.strikeoutColorData.color,
                                value
                            )
                        )
                        AnnotDefaultConfig.strikeoutColorData.alpha = value
                    }

                    else -> {}
                }
                // Set even when no branch matched, so for other pen types only this flag and the
                // notification below take effect.
                AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.Alpha
                iBasicAnnotAttrsChangeListener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.None
                )
            }

            // Start of a drag: while the panel is not dismissable, attribute-change listening on
            // currentAnnotation is switched off until onStopTrackingTouch switches it back on. The
            // listener then receives a Disable notification.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                super.onStartTrackingTouch(seekBar)
                if (!isDismissable()) {
                    currentAnnotation?.disableListenAttrChanged(true)
                }
                iBasicAnnotAttrsChangeListener?.onBasicAnnotAttrsChange(
                    isDismissable(), refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.Disable
                )
            }

            // End of a drag: undoes the switch-off from onStartTrackingTouch, saves the palette,
            // then sends Enable, so listeners see Disable and Enable in pairs around each drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStopTrackingTouch(seekBar)
                if (!isDismissable()) {
                    currentAnnotation?.enableListenAttrChanged()
                }
                // Persist the edited color into the saved palette of the current pen type
                when (AnnotDefaultConfig.defaultMarkerPenType) {
                    AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT -> {
                        val pref = SharedPreferencesSava.getInstance()
                        // Reads the saved highlight palette and overwrites the slot that
                        // findColorIndex returns for highlight with the current highlight record.
                        // It then writes the whole list back under the same key. The other
                        // branches do the same for their own type.
                        val colorKey = ReaderPreferences.instance.highlightKey()
                        val colors = ReaderPreferences.instance.getHighlightColors()
                        colors[AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_HIGHLIGHT)] =
                            AnnotDefaultConfig.highlightColorData
                        pref.putDataList(key = colorKey, dataList = colors)
                    }

                    AnnotDefaultConfig.MarkerPenType.UNDER_LINE -> {
                        val pref = SharedPreferencesSava.getInstance()
                        val colorKey = ReaderPreferences.instance.underlineKey()
                        val colors = ReaderPreferences.instance.getUnderlineColors()
                        colors[AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_UNDERLINE)] =
                            AnnotDefaultConfig.underlineColorData
                        pref.putDataList(key = colorKey, dataList = colors)
                    }

                    AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE -> {
                        val pref = SharedPreferencesSava.getInstance()
                        val colorKey = ReaderPreferences.instance.squigglyKey()
                        val colors = ReaderPreferences.instance.getSquigglyColors()
                        colors[AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_SQUIGGLY)] =
                            AnnotDefaultConfig.squigglyColorData
                        pref.putDataList(key = colorKey, dataList = colors)
                    }

                    AnnotDefaultConfig.MarkerPenType.STRIKEOUT -> {
                        val pref = SharedPreferencesSava.getInstance()
                        val colorKey = ReaderPreferences.instance.strikeoutKey()
                        val colors = ReaderPreferences.instance.getStrikeoutColors()
                        colors[AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_STRIKEOUT)] =
                            AnnotDefaultConfig.strikeoutColorData
                        pref.putDataList(key = colorKey, dataList = colors)
                    }

                    else -> {}
                }
                // Sent after the palette is written, so a listener reacting to Enable runs after
                // the preferences hold the new value.
                iBasicAnnotAttrsChangeListener?.onBasicAnnotAttrsChange(
                    isDismissable(), refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.Enable
                )
            }

        })
    }

    /**
     * Reloads the palette, icon, preview and opacity controls for the current pen type; any other
     * pen type leaves them unchanged.
     */
    override fun refreshState() {
        when (AnnotDefaultConfig.defaultMarkerPenType) {
            AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT -> {
                bindSetting(
                    this,
                    AnnotationType.ANNOTATION_HIGHLIGHT,
                    R.mipmap.ic_tool_annotation_markup_highlight,
                    AnnotDefaultConfig.highlightColorData
                )
            }

            AnnotDefaultConfig.MarkerPenType.UNDER_LINE -> {
                bindSetting(
                    this,
                    AnnotationType.ANNOTATION_UNDERLINE,
                    R.mipmap.ic_tool_annotation_markup_underline,
                    AnnotDefaultConfig.underlineColorData
                )
            }

            AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE -> {
                bindSetting(
                    this,
                    AnnotationType.ANNOTATION_SQUIGGLY,
                    R.mipmap.ic_tool_annotation_markup_squiggly,
                    AnnotDefaultConfig.squigglyColorData
                )
            }

            AnnotDefaultConfig.MarkerPenType.STRIKEOUT -> {
                bindSetting(
                    this,
                    AnnotationType.ANNOTATION_STRIKEOUT,
                    R.mipmap.ic_tool_annotation_markup_strikeout,
                    AnnotDefaultConfig.strikeoutColorData
                )
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Kept in the companion and given the view explicitly. Because it sits inside the class
         * body, it can still reach the private binding.
         */
        @SuppressLint("SetTextI18n")
        private fun bindSetting(
            setting: PdfMarkupSetting,
            type: AnnotationType,
            id: Int,
            data: AnnotationColorData
        ) {
            // Loads the saved palette for the given type and shows it in the color list.
            val sdkColorData = ReaderPreferences.instance.getColorsByType(type)
            // setType must run before setSelectIndex, because the index is looked up from the
            // color list's getType().
            setting.binding.colorList.setType(type)
            setting.binding.colorList.setColorList(sdkColorData)
            setting.binding.colorList.setSelectIndex(
                AnnotDefaultConfig.findColorIndex(setting.binding.colorList.getType())
            )
            setting.binding.preview.setIconId(id)
            // The preview and the opacity controls come from the passed record, not from the
            // palette entry. Example: alpha 255 gives 255*100/255 = 100, plus 0.5, which truncates
            // to 100%.
            setting.binding.preview.setColor(AnnotDefaultConfig.withAlpha(data.color, data.alpha))
            setting.binding.label.text = "${((data.alpha * 100f / 255) + 0.5f).toInt()}%"
            // As in the color callback, a changed progress calls onProgressChanged. That handler
            // writes the round-tripped alpha back into the record and notifies the listener.
            setting.binding.seekBar.progress =
                ((data.alpha * 100f / 255) + 0.5f).toInt()
        }
    }
}
