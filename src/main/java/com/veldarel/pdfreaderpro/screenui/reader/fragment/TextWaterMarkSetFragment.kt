/*
 * Shows a bottom sheet where the user sets a text watermark's opacity, color and target pages, and
 * reports every change through onWatermarkChanged. The host calls show with the page count and
 * current page. setupDialog then inflates the binding and wires the color selector, the opacity
 * seek bar and the page chooser, and initData fills the label, seek bar and page title from the
 * stored state. Color and alpha live in annotationData, which starts from
 * ReaderPreferences.lastWatermarkColor and is written back there when a color is picked or a drag
 * ends. applySettings and reset let the host preload or clear that state before showing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentTextWatermarkSetBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog.PageNumberType
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.adjustPageRange
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import unnamed.applySeekBarStyle

/**
 * Listeners receive alpha on a 0..1 scale (stored alpha divided by 255), the page index list, the
 * page type and the formatted page string.
 */
class TextWaterMarkSetFragment(
    private val onWatermarkChanged: ((alpha: Float, color: Int, pagesNum: MutableList<Int>, type: PageNumberType, pageStr: String) -> Unit)? = null,
    private val onDismissCallback: (() -> Unit)? = null
) : CommonBottomSheetFragment() {
    /**
     * Set only by show; initData uses it to fill the all-pages list and to classify the list size,
     * so with the default 0 an empty list stays empty.
     */
    private var pageCount: Int = 0
    private var currentPage = 0
    private lateinit var mTextBinding: FragmentTextWatermarkSetBinding
    private var pageNumberType = PageNumberType.All

    /**
     * 页数配置
     */
    private var pageList = mutableListOf<Int>()
        private set
    /**
     * Raw page text from the chooser, or the single selected page number as text when the type is
     * Current.
     */
    private var pageStr: String = ""

    /**
     * pageStr run through adjustPageRange(…, false) for Skip, otherwise equal to pageStr; this is
     * the string listeners receive.
     */
    private var formattedPages: String = ""

    /**
     * Alpha here is on a 0..255 scale; it is converted to a percent for the seek bar and to 0..1
     * for the callback.
     */
    private var annotationData: AnnotationColorData =
        ReaderPreferences.lastWatermarkColor

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Storing pageCount and currentPage before showing matters because setupDialog and initData
     * read them once the dialog is created.
     */
    fun show(pageCount: Int, currentPage: Int, fragmentManager: FragmentManager,) {
        this.pageCount = pageCount
        this.currentPage = currentPage
        showDialogFragment(fragmentManager, TextWaterMarkSetFragment::class.java.simpleName)
    }

    /**
     * Builds the content view and hooks up all three controls, then calls initData last, since
     * initData writes into views that exist only after inflation.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        mTextBinding = FragmentTextWatermarkSetBinding.inflate(
            LayoutInflater.from(context),
        )
        dialog.setContentView(mTextBinding.root)
        setupRootView(mTextBinding.root)
        with(mTextBinding) {
            /**
             * 颜色
             */
            colorSelector.apply {
                setType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK)
                setColorList(ReaderPreferences.watermarkColors)
                setSelectIndex(
                    AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK)
                )
                setFragmentManager(childFragmentManager)
                setOnColorSelectCallback { data ->
                    annotationData.color = data.color
                    annotationData.alpha = data.alpha
                    // Persisting the pick makes the next opening of the sheet start from this
                    // color.
                    ReaderPreferences.lastWatermarkColor = annotationData
                    // Rounds alpha to a percent, e.g. 128 → 128 × 100/255 ≈ 50.2, plus 0.5 = 50.7,
                    // which truncates to 50.
                    val progress = (data.alpha * (100 / 255.0) + 0.5f).toInt()
                    seekBar.progress = progress
                    secondLabel.text = "$progress%"
                    onWatermarkChanged?.invoke(
                        (annotationData.alpha / 255f),
                        annotationData.color,
                        pageList,
                        pageNumberType,
                        formattedPages
                    )
                }
            }

            /**
             * 透明度
             */
            seekBar.applySeekBarStyle(seekBar.context)
            // A max of 100 makes progress a percentage; the listener converts it back to 0..255.
            seekBar.max = 100
            seekBar.setOnSeekBarChangeListener(SeekBarListener(mTextBinding, this@TextWaterMarkSetFragment))
            /**
             * 页数
             */
            radioBox.clickAlphaWithTrigger {
                PageNumberChooseDialog.apply {
                    show(
                        childFragmentManager,
                        pageCount,
                        currentPage,
                        PageNumberChooseDialog.OpenType.WATERMARK
                    ) { pages, type, selectPageList ->
                        val copyPagesStr = if (type == PageNumberType.Current) {
                            //如果为当前页时  需要记录下选中的页号
                            selectPageList[0].toString()
                        } else {
                            pages
                        }
                        // pageStr keeps the unformatted text so the title can be rebuilt from it.
                        pageStr = copyPagesStr
                        pageNumberType = type
                        // Only Skip ranges are normalised through adjustPageRange; All and Current
                        // pass the text unchanged.
                        val pagesNum  = if (type == PageNumberType.Skip){
                            adjustPageRange(pageStr, false)
                        }else{
                            pageStr
                        }
                        formattedPages = pagesNum
                        // The list is cleared and refilled in place rather than replaced, so the
                        // object already handed to listeners now holds the new pages.
                        pageList.clear()
                        pageList.addAll(selectPageList)
                        radioBox.setTitle(
                            formatPageTitle(pageStr, pageNumberType, pageList))

                        onWatermarkChanged?.invoke(
                            annotationData.alpha.toFloat() / 255f,
                            annotationData.color,
                            pageList,
                            pageNumberType,
                            formattedPages
                        )

                    }
                }
            }
        }

        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Uses the same percent rounding as the color callback.
        val progress = (annotationData.alpha * (100 / 255.0) + 0.5f).toInt()
        mTextBinding.secondLabel.text = "$progress%"
        mTextBinding.seekBar.progress = progress

        // An empty list means nothing was preloaded, so the sheet defaults to all pages as 0-based
        // indices, e.g. pageCount 3 gives [0, 1, 2].
        if (pageList.isEmpty()) {
            val str = getString(R.string.text_all_page)
            mTextBinding.radioBox.setTitle(str)
            for (index in 0 until pageCount){
                pageList.add(index)
            }
        } else {
            val size = pageList.size
            // pageCount is checked before 1, so when the document has one page a one-element list
            // counts as All, not Current.
            pageNumberType = when (size) {
                pageCount -> PageNumberType.All
                1 -> PageNumberType.Current
                else -> PageNumberType.Skip
            }
            // For a single page with no stored text, that page number becomes the title text.
            if (TextUtils.isEmpty(pageStr) && pageList.size == 1) {
                pageStr = pageList.getOrNull(0)?.toString() ?: ""
            }
            val str = formatPageTitle(pageStr, pageNumberType, pageList)
            mTextBinding.radioBox.setTitle(str)
        }

    }

    /**
     * Swaps in a new empty list so the next initData refills all pages; annotationData is left as
     * it is.
     */
    fun reset() {
        pageNumberType = PageNumberType.All
        pageList = mutableListOf()
        pageStr = ""
        formattedPages = ""
    }

    /**
     * Preloads state from the host. The page type is derived from the pageCount set at that
     * moment, so calling this before show compares against the previous or zero count.
     */
    fun applySettings(color: Int, alpha: Float, pagesList_: List<Int>, pagesStr: String) {
        pageList.clear()
        pageList.addAll(pagesList_)

        val size = pagesList_.size
        pageNumberType = when (size) {
            pageCount -> PageNumberType.All
            1 -> PageNumberType.Current
            else -> PageNumberType.Skip
        }

        pageStr = pagesStr
        // Unlike the chooser path, this always formats through adjustPageRange, whatever the page
        // type.
        formattedPages = adjustPageRange(pagesStr, false)

        // Converts 0..1 to 0..255 with truncation, e.g. 0.5 → 127.
        annotationData.alpha = (alpha * 255.0).toInt()
        annotationData.color = color
    }

    /**
     * A nested class, so it can read and write the fragment's private annotationData, page fields
     * and callback directly.
     */
    private class SeekBarListener(
        private val binding: FragmentTextWatermarkSetBinding,
        private val fragment: TextWaterMarkSetFragment,
    ) : unnamed.SeekBarChangeAdapter() {
        @SuppressLint("SetTextI18n")
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            // Ignores programmatic progress changes, such as those from initData and the color
            // callback, so those do not fire onWatermarkChanged a second time.
            if (fromUser) {
                val progress1 = progress
                binding.secondLabel.text = "$progress1%"
                // Percent back to 0..255, e.g. 50 → 50 × 255/100 = 127.5, plus 0.5, which
                // truncates to 128.
                val alpha = (progress1 * 255.0f / 100.0 + 0.5).toInt()
                fragment.annotationData.alpha = alpha
                // Pairs the last saved color with the new alpha so the selector can show the
                // matching swatch.
                val anno = AnnotationColorData(
                    ReaderPreferences.lastWatermarkColor.color,
                    alpha
                )
                binding.colorSelector.setColorIndex(anno)

                fragment.onWatermarkChanged?.invoke(
                    alpha.toFloat() / 255f,
                    fragment.annotationData.color,
                    fragment.pageList,
                    fragment.pageNumberType, fragment.formattedPages
                )
            }
        }

        /**
         * Persistence waits for the finger to lift, so a drag does not write preferences on every
         * step.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            super.onStopTrackingTouch(seekBar)
            ReaderPreferences.apply {
                lastWatermarkColor = fragment.annotationData
                // Replaces the entry at the default watermark index with the current data, then
                // saves the whole color list under watermarkKey.
                SharedPreferencesSava.getInstance().saveValue(
                    key = watermarkKey,
                    value = watermarkColors.also {
                        it[AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK)] =
                            fragment.annotationData
                    }
                )
            }
        }
    }
}
