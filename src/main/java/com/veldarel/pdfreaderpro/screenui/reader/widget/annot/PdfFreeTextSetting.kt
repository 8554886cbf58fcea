/*
 * A settings panel for free-text annotations that edits the shared defaults in AnnotDefaultConfig.
 * It covers color, opacity, font size, typeface and bold/italic, and reports each edit to the
 * optional InkDrawCallbacks listener. Opacity is shown as a 0–100 percentage but stored as a 0–255
 * alpha, and the font-size bar's 0–99 range is offset to sizes 1–100. refreshState pulls the
 * stored defaults back into the controls. Setting a bar's progress from code also runs its change
 * listener, so refreshing and color picks flow through the same paths as user drags.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutFreetextSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.TypeFaceSettingDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils

//自由文本设置
class PdfFreeTextSetting @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, fm: FragmentManager? = null, listener: InkDrawCallbacks? = null,
) : PdfAnnotSettingCommon(ctx, attrs, defStyleAttr) {

    /**
     * Local copies of the bold/italic flags, used only to pick icons; refreshState reloads them
     * from AnnotDefaultConfig.
     */
    private var bold = false
    private var italic = false
    /**
     * The binding is lazy, so every access goes through binding.value.
     */
    private val binding = viewGroupBindingLazy(LayoutFreetextSettingBinding::inflate)
    /**
     * Passed unchanged as the second argument of every listener notification.
     */
    var refreshAnnotation: Boolean = true

    /**
     * Each toggle's icon and background are chosen from its current flag, so call this after any
     * change to bold or italic.
     */
    private fun updateStyleIcons() {
        binding.value.idFreetextSettingBold.apply {
            setImageResource(if (bold) R.drawable.ic_format_bold_enable else R.drawable.ic_format_bold_disenable)
            setBackgroundResource(if (bold) R.drawable.text_bold_sel else R.drawable.text_bold_nor)
        }
        binding.value.idFreetextSettingItalic.apply {
            setImageResource(if (italic) R.drawable.ic_format_italic_enable else R.drawable.ic_format_italic_disenable)
            setBackgroundResource(if (italic) R.drawable.text_italic_sel else R.drawable.text_italic_nor)
        }
    }

    init {
        // Hands the header, expand, outside and preview views to the PdfAnnotSettingCommon fields.
        backView = binding.value.preview
        expandView = binding.value.secondImageView
        outsideView = binding.value.view
        expandLayout = binding.value.linearLayout
        headerLayout = binding.value.constraintLayout

        binding.value.colorSelectList.apply {
            type = CustomizeColorBottomSheet.AnnotationType.ANNOTATION_FREETEXT
            setFragmentManager(fm)
            // Only the color is written here. The alpha reaches AnnotDefaultConfig through the
            // opacity bar's listener when the progress changes, e.g. alpha 128 → 128 × 100/255 +
            // 0.5 = 50.69 → 50%.
            onColorSelectCallback = { data ->
                AnnotDefaultConfig.freeTextColorData.color = data.color
                val progress = (data.alpha * (100 / 255.0) + 0.5f).toInt()
                binding.value.seekBar.progress = progress
                binding.value.textView.text = "$progress%"
                listener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
            }
        }

        // Progress is a percentage; 100 maps back to alpha 255.
        binding.value.seekBar.max = 100
        ThemeUtils.applySeekBarTheme(binding.value.seekBar, ctx)

        binding.value.seekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                super.onProgressChanged(seekBar, progress, fromUser)
                binding.value.textView.text = "$progress%"
                // Rounds percent to alpha, e.g. 50 → 50 × 255/100 + 0.5 = 128, and 128 converts
                // back to 50, so the two conversions agree.
                val alpha = (progress * 255f / 100 + 0.5f).toInt()
                binding.value.colorSelectList.setColorIndex(
                    AnnotationColorData(
                        AnnotDefaultConfig.freeTextColorData.color, alpha
                    )
                )
                AnnotDefaultConfig.freeTextColorData.alpha = alpha
                listener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.None,
                )
            }

            // On release, the current color/alpha replaces its slot in the stored free-text color
            // list, and the list is saved under freeTextKey. The listener is then told with
            // Enable, while drag steps report None.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                super.onStopTrackingTouch(p0)
                val sava = SharedPreferencesSava.getInstance()
                val key = ReaderPreferences.freeTextKey()
                val data = ReaderPreferences.freeTextColors
                // The slot index comes from findColorIndex for the free-text type, the same index
                // refreshState selects.
                data[AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_FREETEXT)] = AnnotDefaultConfig.freeTextColorData
                sava.saveList(key = key, list = data)
                listener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.Enable,
                )
            }
        })

        // Progress 0–99 is shown and stored as size 1–100, so a size of 0 cannot be chosen.
        binding.value.secondSeekBar.max = 99
        ThemeUtils.applySeekBarTheme(binding.value.secondSeekBar, ctx)
        binding.value.secondSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                binding.value.secondTextView.text = "${progress.plus(1)}"
                AnnotDefaultConfig.freeTextFontSize = progress + 1
                listener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.None,
                )
            }

            // Drags on the size bar are bracketed by Disable at start and Enable at release, with
            // None sent for each step in between.
            override fun onStartTrackingTouch(p0: SeekBar?) {
                super.onStartTrackingTouch(p0)
                listener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.Disable,
                )
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                super.onStopTrackingTouch(p0)
                listener?.onBasicAnnotAttrsChange(
                    isDismissable(),
                    refreshAnnotation,
                    PdfReadersMenuHelper.ListenAttrChangedType.Enable,
                )
            }
        })

        // Dispatches by which of the three registered views was clicked.
        val onGlobalClick: (View) -> Unit = { view: View ->
            when (view) {
                binding.value.idFreetextSettingFontType -> {
                    // Without a FragmentManager the typeface dialog cannot open, so this click
                    // does nothing.
                    fm?.let { fragment ->
                        TypeFaceSettingDialog.show(fragment) { name ->
                            binding.value.idFreetextSettingFontType.setTitle(name)
                            AnnotDefaultConfig.defaultFontName = name
                            listener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
                        }
                    }
                }

                binding.value.idFreetextSettingBold -> {
                    // The local flag and the config flag are each inverted rather than one copied
                    // from the other.
                    bold = !bold
                    AnnotDefaultConfig.freeTextBold = !AnnotDefaultConfig.freeTextBold
                    updateStyleIcons()
                    listener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
                }

                binding.value.idFreetextSettingItalic -> {
                    italic = !italic
                    AnnotDefaultConfig.freeTextItalic = !AnnotDefaultConfig.freeTextItalic
                    updateStyleIcons()
                    listener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
                }
            }
        }
        // Registers onGlobalClick on the typeface row and the bold and italic toggles.
        setViewsClickAlphaWithTrigger(
            ctx, onGlobalClick, binding.value.idFreetextSettingFontType, binding.value.idFreetextSettingBold, binding.value.idFreetextSettingItalic
        )
    }

    /**
     * Call this before showing the panel so that the controls match AnnotDefaultConfig.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshState() {
        bold = AnnotDefaultConfig.freeTextBold
        italic = AnnotDefaultConfig.freeTextItalic
        updateStyleIcons()
        binding.value.idFreetextSettingFontType.setTitle(AnnotDefaultConfig.defaultFontName)
        // The list must be set before the index is selected, so the index points into the current
        // colors.
        binding.value.colorSelectList.setColorList(ReaderPreferences.freeTextColors)
        binding.value.colorSelectList.selectIndex = AnnotDefaultConfig.findColorIndex(binding.value.colorSelectList.type)
        val progress = (AnnotDefaultConfig.freeTextColorData.alpha * (100 / 255.0) + 0.5f).toInt()
        // If the value differs, this fires onProgressChanged, which writes the rounded alpha back
        // and notifies the listener.
        binding.value.seekBar.progress = progress
        binding.value.textView.text = "$progress%"

        // Inverse of the size offset: a stored size of 12 sets progress 11. A change here also
        // re-runs the size listener.
        binding.value.secondSeekBar.progress = AnnotDefaultConfig.freeTextFontSize - 1
        binding.value.secondTextView.text = "${AnnotDefaultConfig.freeTextFontSize}"
    }
}
