/*
 * Runs the screen that adds a new watermark to a PDF page or edits an existing one, with one tab
 * for text and one for an image. The caller first calls initData (add) or initEditWaterMark
 * (edit), which size the page preview, reset or load the per-type settings and pick the tab. After
 * that, two settings sheets and two on-screen watermark views keep the text and image field groups
 * current as the user drags, types or picks pages. Done runs applyWatermark, which uses pageScale
 * to turn the chosen view's position, scale and angle from preview units into page units, writes
 * them into a CPDFWatermark and reloads the pages. Done and Back both end in
 * onBackPressedByManual.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFTextAttribute
import com.bririzo.core.watermark.CPDFWatermark
import com.google.android.material.tabs.TabLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.FragmentWatermarkAddBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog.PageNumberType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.widget.WaterMarkView
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener as SimpleTabSelectedListener
import unnamed.ThemeUtils
import unnamed.hideBottomToTopFadeOut

class WaterMarkAddFragment :
    BaseBindingFragment<FragmentWatermarkAddBinding>(FragmentWatermarkAddBinding::inflate) {

    /**
     * Set in onLifecycleCreate only when the host activity is a PdfReadersActivity. Otherwise it
     * stays null, and applyWatermark, showWatermarkPreview and onBackPressedByManual quietly do
     * nothing with the reader.
     */
    private var readerActivity: PdfReadersActivity? = null
    /**
     * Both are copied from the reader's pdfView in showWatermarkPreview. They feed the text
     * settings sheet and the "0-(pageCount-1)" ranges built in buildPageRange.
     */
    private var pageNum = 0
    private var pageCount = 0
    /**
     * Only set by initEditWaterMark. In EDIT mode applyWatermark updates this object in place,
     * unless the user switched watermark type.
     */
    private var watermark: CPDFWatermark? = null
    /**
     * Lazy so that getString runs only once the fragment has a context, on first use in
     * onLifecycleCreate.
     */
    private val tabTitles by lazy { arrayOf(getString(R.string.ps_watermark_toolbar_title_text), getString(R.string.ps_watermark_toolbar_title_image)) }

    private var stateType = StateType.ADD_TEXT
    private var watermarkType = WaterMarkType.TEXT
    /**
     * Holds the type the edited watermark had when it was opened. applyWatermark compares it with
     * watermarkType to decide whether the old watermark must be cleared and a new one created.
     */
    private var previousWatermarkType = WaterMarkType.TEXT
    private var openType = OpenType.ADD
    /**
     * Centre of the preview area in view pixels, filled in by showWatermarkPreview. The text and
     * image centres are reset to copies of it.
     */
    private var center = PointF()

    // 文字水印
    private val textWaterMarkSetFragment: TextWaterMarkSetFragment by lazy {
        // Stores the sheet's choices in the text field group. Only colour and alpha are pushed to
        // the preview right away; the page choices are read later by buildPageRange.
        TextWaterMarkSetFragment(onWatermarkChanged = { alpha, color, pages, pageType, pageString ->
            //更新文字、页码
            textPageList.clear()
            textPageList.addAll(pages)
            textPageType = pageType
            textPageString = pageString
            textColor = color
            textAlpha = alpha
            binding?.secondWatermarkView?.setColorAndAlpha(textColor, textAlpha)
        })
    }
    private var textColor: Int = AnnotDefaultConfig.defaultColors[0]
    private var textAlpha = 1f
    private var textContent = WaterMarkView.defaultText
    /**
     * Text size in preview units. applyWatermark multiplies it by pageScale, and initEditWaterMark
     * divides a stored font size by pageScale to get it back.
     */
    private var textSize = defaultFontSize
    /**
     * Written by the text view's action callback and by initEditWaterMark. applyWatermark reads
     * the scale from the view itself, not from this field.
     */
    private var scale = 1f
    private var textCenter = PointF()
    private var textPageList = mutableListOf<Int>()
    private var textPageType = PageNumberType.NONE
    private var textPageString = ""

    // 图片水印
    private val imageWaterMarkSetFragment: ImageWaterMarkSetFragment by lazy {
        // A picked file is decoded on the main thread. If decoding returns null the preview keeps
        // its old image. A new bitmap is re-centred on the last known image centre.
        ImageWaterMarkSetFragment(imageSelectedCallback = { filePath ->
            lifecycleScope.launch(Dispatchers.Main) {
                val context = context ?: return@launch
                val file = File(filePath)
                BitmapUtils.loadBitmapFromFile(context, file)?.let { bitmap ->
                    binding?.firstWatermarkView?.apply {
                        setImageBitmap(bitmap)
                        setCenter(imageCenter)
                    }
                }
            }
        }, settingsChangedCallback = { alpha, pages, pageType, pageString ->
            imageAlpha = alpha
            imagePageList.clear()
            imagePageList.addAll(pages)
            imagePageType = pageType
            imagePageString = pageString
            binding?.firstWatermarkView?.setImageAlpha(imageAlpha)
        })
    }
    private var imageAlpha = 1f
    private var imageCenter = PointF()
    private var imagePageList = mutableListOf<Int>()
    private var imagePageType = PageNumberType.NONE
    private var imagePageString = ""

    /**
     * Last text typed in the input dialog. enterTextMode copies it into textContent, so the
     * preview shows whatever was last submitted. initData and onBackPressedByManual reset it to
     * the hint string.
     */
    private var inputText = ""

    /**
     * Ratio from preview pixels to page units, given by the caller of initData or
     * initEditWaterMark. For example, 2f means one preview pixel stands for two page units.
     */
    private var pageScale = 1f

    /**
     * These values are read from the application resources when the companion is first used, so
     * they do not follow later configuration changes.
     */
    companion object {
        val defaultColor = AnnotDefaultConfig.defaultColors[0]
        val defaultFontSize = ProApplication.context.resources.getDimension(R.dimen.ps_spacing_xl_21)
        val bottomBarHeight = ProApplication.context.resources.getDimension(R.dimen.ps_bottom_bar_height)
        private val topMargin = ProApplication.context.resources.getDimension(R.dimen.ps_radius_5).toInt()
        private val bottomMargin = ProApplication.context.resources.getDimension(R.dimen.ps_spacing_2xl).toInt()
        val defaultFontName: String = CPDFTextAttribute.FontNameHelper.obtainFontName(CPDFTextAttribute.FontNameHelper.FontType.Helvetica, false, false)
    }

    /**
     * Builds or updates the watermark from the visible view of the current type and writes it into
     * the document of the reader's current page. In EDIT mode with a changed type, the old
     * watermark is released only when clear() reports success; then a new object of the new type
     * is created.
     */
    private fun applyWatermark() {
        val isTypeChanged = openType == OpenType.EDIT && previousWatermarkType != watermarkType
        if (isTypeChanged) {
            watermark?.let {
                if (it.clear()) {
                    it.release()
                }
            }
        }
        readerActivity?.pdfView?.let { cPdfReaderView ->
            cPdfReaderView.pdfDocument?.let { cpdfDocument ->

                val page = cpdfDocument.pageAtIndex(cPdfReaderView.pageNum)

                // These defaults are used only if binding is null. In that case the watermark gets
                // zero offsets, the fragment's scale and no bitmap.
                var mBitmap: Bitmap? = null
                var mScale: Float = scale
                var mVertOffset = 0f
                var mHorizOffset = 0f
                var rotation = 0f
                binding?.apply {
                    // The text tab draws in secondWatermarkView and the image tab in
                    // firstWatermarkView.
                    val watermarkView = if (watermarkType == WaterMarkType.TEXT) secondWatermarkView else firstWatermarkView
                    mBitmap = watermarkView.mBitmap
                    mScale = watermarkView.mScale
                    // Offsets are measured from the page centre, with y flipped so that up is
                    // positive. Example: pageScale 2, view centre (150, 100) and page size 400×600
                    // give a horizontal offset of 2*150-200 = 100 and a vertical offset of
                    // 300-2*100 = 100.
                    mHorizOffset = pageScale * watermarkView.mCenterPoint.x - page.size.width() / 2
                    mVertOffset = page.size.height() / 2 - pageScale * watermarkView.mCenterPoint.y
                    rotation = watermarkView.radian
                }

                //获取配置好的水印数据生成watermark并更新到pdf中
                when (watermarkType) {
                    WaterMarkType.TEXT -> {
                        // A new text watermark is created when adding, or when an edited watermark
                        // changed type. Otherwise the object passed to initEditWaterMark is
                        // reused.
                        val textWatermark = if (openType == OpenType.ADD || isTypeChanged) {
                            //创建水印对象
                            cpdfDocument.createWatermark(CPDFWatermark.Type.WATERMARK_TYPE_TEXT)
                        } else {
                            watermark
                        }
                        // If the object is null or not valid, no settings are written, but the
                        // pages are still reloaded below.
                        if (textWatermark != null && textWatermark.isValid()) {
                            textWatermark.apply {
                                //设置参数
                                setText(if (TextUtils.isEmpty(textContent)) WaterMarkView.defaultText else textContent)
                                setFontName(defaultFontName)
                                setTextRGBColor(textColor)
                                setOpacity(textAlpha)
                                // For text, pageScale is applied to the font size and the view's
                                // scale is passed as is. The image branch applies pageScale to the
                                // scale instead. initEditWaterMark undoes each of these the same
                                // way.
                                setFontSize(textSize * pageScale)
                                setFront(true)
                                setVertalign(CPDFWatermark.Vertalign.WATERMARK_VERTALIGN_CENTER)
                                setHorizalign(CPDFWatermark.Horizalign.WATERMARK_HORIZALIGN_CENTER)
                                setVertOffset(mVertOffset)
                                setHorizOffset(mHorizOffset)
                                setScale(mScale)
                                setRotation(-rotation)
                                // The page range comes from the settings of the current type only.
                                setPages(buildPageRange())

                                //更新到page
                                update()
                            }
                        }
                    }

                    else -> {
                        val imageWatermark = if (openType == OpenType.ADD || isTypeChanged) {
                            //创建水印对象
                            cpdfDocument.createWatermark(CPDFWatermark.Type.WATERMARK_TYPE_IMG)
                        } else {
                            watermark
                        }
                        if (imageWatermark != null && imageWatermark.isValid()) {
                            // The bitmap is taken from the view captured above, so it is the image
                            // currently shown in the preview.
                            val bitmap = mBitmap
                            // 没有可用的图片时不刷新页面
                            if (bitmap == null || bitmap.isRecycled) {
                                // This return also skips reloadPages. The Done handler still
                                // closes the screen afterwards.
                                return
                            }
                            //设置参数
                            imageWatermark.apply {
                                setImage(bitmap, bitmap.width, bitmap.height)
                                setFront(true)
                                setOpacity(imageAlpha)
                                setVertalign(CPDFWatermark.Vertalign.WATERMARK_VERTALIGN_CENTER)
                                setHorizalign(CPDFWatermark.Horizalign.WATERMARK_HORIZALIGN_CENTER)
                                setVertOffset(mVertOffset)
                                setHorizOffset(mHorizOffset)
                                setScale(mScale * pageScale)
                                setRotation(-rotation)
                                setPages(buildPageRange())

                                //更新到page
                                update()
                            }
                        }
                    }
                }
            }
            // Runs after both branches, so the reader redraws with the new or changed watermark.
            cPdfReaderView.reloadPages()
        }
    }

    /**
     * Opens the text entry dialog prefilled with inputText. Confirm stays enabled only while the
     * field is not empty. Cancelling redraws the preview with the unchanged inputText and hides
     * the keyboard. Submitting stores the new text and redraws.
     */
    private fun showInputDialog() {
        ReaderCommonDialog.create(
            childFragmentManager,
            "Input",
            getString(R.string.ps_common_enter_text),
            getString(R.string.ps_common_enter_text_hint),
            getString(R.string.ps_common_ok),
            getString(R.string.ps_common_cancel),
            inputText,
            false,
            onConfirmed = { confirmed ->
                if (!confirmed) {
                    binding?.apply {
                        enterTextMode()
                    }
                    activity?.let { KeyboardUtils.hideSoftInput(it) }
                }
            },
            onTextSubmitted = {
                inputText = it
                enterTextMode()
            },
            onTextChanged = { dialog, _, editable ->
                dialog.updateConfirmButton(!editable.isNullOrEmpty())
            }
        ).updateConfirmButton(true)
    }

    /**
     * Refreshes the text preview from inputText and the current style. It does nothing while the
     * image tab is active.
     */
    private fun enterTextMode() {
        if (watermarkType == WaterMarkType.TEXT) {
            lifecycleScope.launch(Dispatchers.Main) {
                stateType = StateType.ADD_TEXT
                val view = binding ?: return@launch

                // The text is applied after this short pause on the main thread, not at once.
                delay(100)
                view.secondWatermarkView.apply {
                    isVisible = true
                    textContent = inputText
                    setTextStyle(
                        text = textContent,
                        color = textColor,
                        textSize = textSize,
                        textAlpha = textAlpha
                    )
                    // Centring needs a measured view. The listener waits for a layout pass with a
                    // non-zero size, removes itself so it runs only once, and then places the text
                    // at textCenter.
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (measuredWidth > 0 && measuredHeight > 0) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                setCenter(textCenter)
                            }
                        }
                    })
                    invalidate()
                }
            }
        }
    }

    /**
     * Wires the views once the binding exists: theme tints, the two tabs, the drag and tap
     * callbacks of both watermark views, the settings button and the Back and Done buttons.
     */
    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        (activity as? PdfReadersActivity)?.let { readerActivity = it }
        binding?.apply {
            context?.let {
                if (!ThemeUtils.isDarkMode(it)) {
                    ThemeUtils.setWhiteTint(idAddWatermarkDone)
                }
            }
            ThemeUtils.applyToolbarTheme(idAddWatermarkToolbar)
            ThemeUtils.applyTabTheme(idAddWatermarkTab)
            // isForceDarkAllowed exists only from API 29. It keeps the page preview and the Done
            // button from being darkened by the system.
            if (Build.VERSION.SDK_INT >= 29) {
                idWatermarkOutside.isForceDarkAllowed = false
                idWatermarkBg.isForceDarkAllowed = false
                idAddWatermarkDone.isForceDarkAllowed = false
            }
            // The tab listener is added inside the same tabCount guard, so a view that already has
            // tabs does not get a second listener.
            idAddWatermarkTab.apply { // 第一次创建时才添加 Tab
                if (tabCount == 0) {
                    tabTitles.forEach { title -> addTab(newTab().setText(title)) }
                    addOnTabSelectedListener(object : SimpleTabSelectedListener() {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            super.onTabSelected(tab)
                            when (tab.position) {
                                // Tab 0 hides the image view and rebuilds the text preview;
                                // enterTextMode makes the text view visible again.
                                0 -> {
                                    watermarkType = WaterMarkType.TEXT
                                    firstWatermarkView.isGone = true
                                    enterTextMode()
                                }

                                // Tab 1 switches to the image type, swaps which view is visible
                                // and opens the image settings sheet.
                                1 -> {
                                    watermarkType = WaterMarkType.IMAGE
                                    stateType = StateType.ADD_IMAGE
                                    secondWatermarkView.isGone = true
                                    firstWatermarkView.isVisible = true
                                    imageWaterMarkSetFragment.show(readerActivity, childFragmentManager)
                                }
                            }
                        }
                    })
                }

            }
            secondWatermarkView.apply {
                // Each drag or resize of the text view stores its scale and centre, so a later
                // re-centre puts the text back where the user left it.
                setUpActionCallback { scale, center ->
                    this@WaterMarkAddFragment.scale = scale
                    textCenter = center
                }
                // Tapping the text itself opens the input dialog. Tapping the image opens the
                // image sheet.
                setClickDrawAreaCallback {
                    showInputDialog()
                }
            }
            firstWatermarkView.apply {
                setClickDrawAreaCallback {
                    imageWaterMarkSetFragment.show(readerActivity, childFragmentManager)
                }
                setUpActionCallback { _, center ->
                    imageCenter = center
                }
            }

            // Opens the settings sheet of the current type. For text, the preview is refreshed
            // first and the sheet gets the page count and current page.
            secondButton.clickAlphaWithTriggerDefault {
                when (watermarkType) {
                    WaterMarkType.TEXT -> {
                        enterTextMode()
                        textWaterMarkSetFragment.show(pageCount, pageNum, childFragmentManager)
                    }

                    WaterMarkType.IMAGE -> {
                        imageWaterMarkSetFragment.show(readerActivity, childFragmentManager)
                    }
                }
            }
            context?.let {
                // Taps on the toolbar or around the preview only refresh the text preview. In
                // image mode they do nothing.
                it.setViewsClickWithTrigger<View>({
                    enterTextMode()
                }, idAddWatermarkToolbar, idWatermarkOutside, idWatermarkBg)
            }
            context?.let {
                it.setViewsClickAlphaWithTrigger(
                    onClick = { view ->
                        when (view) {
                            idAddWatermarkBack -> {
                                onBackPressedByManual()
                            }

                            // Done writes the watermark before closing, so applyWatermark still
                            // sees the current binding and settings.
                            idAddWatermarkDone -> {
                                applyWatermark()
                                onBackPressedByManual()
                            }

                            else -> {
                            }
                        }
                    },
                    idAddWatermarkBack,
                    idAddWatermarkDone
                )
            }

        }

    }

    /**
     * Turns the page choice of the current type into a range string. All gives "0-(pageCount-1)".
     * Current gives the first stored page. NONE gives the stored pages joined by commas, or the
     * full range when none or all pages are chosen. Example: pageCount 10 and pages [0, 2, 5] give
     * "0,2,5"; pageCount 10 with All gives "0-9". Other types keep the stored string.
     */
    private fun buildPageRange(): String {
        var pageRange = ""
        val pageArray = mutableListOf<Int>()
        var pageType = PageNumberType.NONE
        when (watermarkType) {
            WaterMarkType.TEXT -> {
                pageArray.addAll(textPageList)
                pageRange = textPageString
                pageType = textPageType
            }

            else -> {
                pageArray.addAll(imagePageList)
                pageRange = imagePageString
                pageType = imagePageType
            }
        }
        when (pageType) {
            PageNumberType.All -> {
                pageRange = "0-${pageCount - 1}"
            }

            PageNumberType.Current -> {
                pageRange = pageArray[0].toString()
            }

            PageNumberType.NONE -> {
                // An empty list or a list as long as the document both count as every page.
                if (pageArray.isEmpty() || pageArray.size == pageCount) {
                    pageRange = "0-" + (pageCount - 1)
                } else {
                    // The first entry starts the string. Later entries are appended only while
                    // their index is below pageCount.
                    pageArray.forEachIndexed { index, pageNumber ->
                        if (index == 0) {
                            pageRange = pageNumber.toString()
                        } else if (index < pageCount) {
                            pageRange += "," + pageNumber.toString()
                        }
                    }
                }
            }
            else->{

            }
        }
        return pageRange
    }

    /**
     * Prepares the screen for a new watermark: shows the page bitmap at width×height, resets both
     * settings groups and both views to defaults, centres both on the preview and opens the text
     * tab. UI work is switched to the main thread, so this can be called from any coroutine.
     */
    suspend fun initData(bitmap: Bitmap?, width: Int, height: Int, viewScale: Float) {
        openType = OpenType.ADD
        pageScale = viewScale
        withContext(Dispatchers.Main) {
            binding?.apply {
                progressBar.isGone = true
                // This must run before the centre copies below, because it computes center for
                // this page.
                showWatermarkPreview(bitmap, width, height)

                // 文字水印
                textColor = defaultColor
                textAlpha = 1f
                textContent = WaterMarkView.defaultText
                scale = 1f
                textSize = defaultFontSize
                // New lists replace the old ones instead of clearing them.
                textPageList = mutableListOf()
                textPageType = PageNumberType.NONE
                secondWatermarkView.apply {
                    mScale = 1f
                    mDegree = 0f
                    setColorAndAlpha(textColor, textAlpha)
                }
                textWaterMarkSetFragment.reset()

                // 图片水印
                imageAlpha = 1f
                imagePageList = mutableListOf()
                imagePageType = PageNumberType.NONE
                firstWatermarkView.apply {
                    mScale = 1f
                    mDegree = 0f
                    setImageBitmap(null)
                    setImageAlpha(imageAlpha)
                }
                imageWaterMarkSetFragment.reset()

                // 重置中心点
                textCenter = PointF(center.x, center.y)
                imageCenter = PointF(center.x, center.y)

                watermarkType = WaterMarkType.TEXT
                // If tab 0 is already selected, TabLayout reports onTabReselected, not
                // onTabSelected. So the direct enterTextMode call below is what redraws the text
                // preview in that case.
                idAddWatermarkTab.getTabAt(0)?.select()

                // A new session previews the hint string as its text.
                inputText = getString(R.string.ps_common_enter_text_hint)
                enterTextMode()
            }
        }
    }

    /**
     * Loads an existing watermark for editing. Values stored in page units are divided by
     * pageScale to return to preview units, the other type's group is reset to defaults, and the
     * matching tab is selected. If binding is null, only the fields set before withContext change.
     */
    suspend fun initEditWaterMark(
        type: WaterMarkType,
        watermark: CPDFWatermark?,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        viewScale: Float,
        color: Int,
        alpha: Float,
        text: String?,
        fontSize: Float,
        scale: Float,
        r: Float,
        center: PointF,
        pages: MutableList<Int>,
        pageString: String,
        bitmap2: Bitmap?
    ) {
        // These are set before switching threads, so applyWatermark later sees EDIT mode and the
        // type the watermark was opened with.
        openType = OpenType.EDIT
        watermarkType = type
        previousWatermarkType = watermarkType
        pageScale = viewScale
        this.watermark = watermark
        binding?.apply {
            withContext(Dispatchers.Main) {
                progressBar.isGone = true
                showWatermarkPreview(bitmap, width, height)
                when (type) {
                    WaterMarkType.TEXT -> {
                        textColor = color
                        textAlpha = alpha
                        // A null text keeps the current textContent.
                        textContent = text ?: this@WaterMarkAddFragment.textContent
                        // The stored scale is taken as given. The font size is divided by
                        // pageScale to get back to view units.
                        this@WaterMarkAddFragment.scale = scale
                        // Example: with pageScale 2, a stored font size of 42 gives a preview size
                        // of 21. applyWatermark turns it back into 42.
                        textSize = fontSize / pageScale
                        textCenter = PointF(center.x / pageScale, center.y / pageScale)
                        textPageList.clear()
                        textPageList.addAll(pages)
                        textPageString = pageString

                        secondWatermarkView.apply {
                            mScale = this@WaterMarkAddFragment.scale
                            mDegree = r
                            setColorAndAlpha(textColor, textAlpha)
                        }
                        // Prefills the input dialog with the watermark's own text, when the object
                        // and its text are non-null.
                        inputText = watermark?.text ?: inputText
                        // Passes the loaded colour, alpha and pages to the text sheet, so it opens
                        // with the same values.
                        textWaterMarkSetFragment.applySettings(textColor, textAlpha, textPageList, pageString)

                        // 重置图片水印
                        imageAlpha = 1f
                        imagePageList = mutableListOf()
                        firstWatermarkView.apply {
                            mScale = 1f
                            mDegree = 0f
                            setImageBitmap(null)
                            setImageAlpha(imageAlpha)
                        }
                        imageWaterMarkSetFragment.reset()
                        // The image group returns to the preview centre because this watermark is
                        // a text one.
                        imageCenter = PointF(this@WaterMarkAddFragment.center.x, this@WaterMarkAddFragment.center.y)

                        idAddWatermarkTab.getTabAt(0)?.select()
                        // Selecting tab 0 may not fire the tab listener, so the text preview is
                        // redrawn directly here.
                        enterTextMode()
                    }

                    else -> {
                        imageAlpha = alpha
                        imagePageList.clear()
                        imagePageList.addAll(pages)
                        imagePageString = pageString

                        // The stored centre is in page units, so it is divided by pageScale, just
                        // like the text branch.
                        imageCenter = PointF(center.x / pageScale, center.y / pageScale)

                        // 设置图片
                        firstWatermarkView.apply {
                            // Reverses applyWatermark's mScale * pageScale. Example: a stored
                            // scale of 3 with pageScale 2 gives a view scale of 1.5.
                            mScale = scale / pageScale
                            mDegree = r
                            setImageBitmap(bitmap2)
                            setImageAlpha(imageAlpha)
                            // Same once-only wait for a measured view as in enterTextMode, here
                            // placing the image at imageCenter.
                            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if (measuredWidth > 0 && measuredHeight > 0) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        setCenter(imageCenter)
                                    }
                                }
                            })
                        }
                        // Passes the loaded alpha and pages to the image sheet, so it opens with
                        // the same values.
                        imageWaterMarkSetFragment.applyPageSelection(imageAlpha, imagePageList, pageString)

                        // 重置文字水印
                        textColor = defaultColor
                        textAlpha = 1f
                        textContent = WaterMarkView.defaultText
                        this@WaterMarkAddFragment.scale = 1f
                        textSize = defaultFontSize
                        textPageList = mutableListOf()
                        secondWatermarkView.apply {
                            mScale = 1f
                            mDegree = 0f
                            setColorAndAlpha(textColor, textAlpha)
                        }
                        textWaterMarkSetFragment.reset()
                        textCenter = PointF(this@WaterMarkAddFragment.center.x, this@WaterMarkAddFragment.center.y)

                        // If this changes the selected tab, the listener from onLifecycleCreate
                        // also switches the visible view and opens the image settings sheet.
                        idAddWatermarkTab.getTabAt(1)?.select()
                    }
                }
            }
        }

    }

    /**
     * Closes the screen: resets the typed text to the hint, fades out the reader's content frame,
     * unlocks the drawer and restores the status bar and system bars according to the fullscreen
     * preference. It does nothing if readerActivity is null.
     */
    fun onBackPressedByManual() {
        lifecycleScope.launch(Dispatchers.Main) {
            this@WaterMarkAddFragment.readerActivity?.apply {
                inputText = getString(R.string.ps_common_enter_text_hint)
                textContent = inputText
                getContentFrame().hideBottomToTopFadeOut(onEnd = null)
                setDrawerLocked(false)
                ScreenUtils.applyStatusBar(this)
                if (ReaderPreferences.isFullscreen()) {
                    hideSystemBars()
                } else {
                    showSystemBars()
                }
            }
        }
    }

    /**
     * Sizes the preview box to the page bitmap, limited to the screen width and to the screen
     * height minus the bottom bar. It also records the preview centre and the reader's page number
     * and count. Example: screen 1080×2000 with a bottom bar of 150 gives maxHeight 1850, so a
     * 800×1200 bitmap fits, and center becomes (400, 600).
     */
    private fun showWatermarkPreview(bitmap: Bitmap?, width: Int, height: Int) {
        // Every branch of the when below assigns this before it is used.
        var layoutParams: ConstraintLayout.LayoutParams
        readerActivity?.pdfView?.let { pdfView ->
            pageNum = pdfView.pageNum
            pageCount = pdfView.pageCount
        }
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val maxHeight = screenHeight - (bottomBarHeight).toInt()
        binding?.apply {
            previewContainer.isVisible = true
            when {
                // The bitmap fits both ways: the box keeps the bitmap size, is centred
                // horizontally and sits under the tabs.
                width < screenWidth && height < maxHeight -> {
                    // 中心点要先设置好，后面用
                    center.set((width / 2).toFloat(), (height / 2).toFloat())
                    layoutParams = ConstraintLayout.LayoutParams(width, height)
                    layoutParams.apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToBottom = idAddWatermarkTab.id
                        setMargins(0, topMargin, 0, 0)
                    }
                }

                // Too wide: the box fills the parent width and keeps the bitmap height, and the
                // centre x uses the screen width.
                width >= screenWidth && height < maxHeight -> {
                    center.set((screenWidth / 2).toFloat(), (height / 2).toFloat())
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        height
                    )
                    layoutParams.apply {
                        topToBottom = idAddWatermarkTab.id
                        setMargins(0, topMargin, 0, 0)
                    }
                }

                // Too tall: the box stretches from the tabs to the parent bottom with a bottom
                // margin, and the centre y uses maxHeight.
                width < screenWidth && height >= maxHeight -> {
                    center.set((width / 2).toFloat(), (maxHeight / 2).toFloat())
                    layoutParams = ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                    layoutParams.apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToBottom = idAddWatermarkTab.id
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        setMargins(0, topMargin, 0, bottomMargin)
                    }
                }

                else -> {
                    // Too wide and too tall: both directions are limited, and the centre uses the
                    // screen width and maxHeight.
                    center.set((screenWidth / 2).toFloat(), (maxHeight / 2).toFloat())
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                    layoutParams.apply {
                        topToBottom = idAddWatermarkTab.id
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        setMargins(0, topMargin, 0, bottomMargin)
                    }
                }
            }
            previewContainer.layoutParams = layoutParams
            // A null bitmap leaves the previous background image in place.
            bitmap?.also { idWatermarkBg.setImageBitmap(bitmap) }
        }
    }

    /**
     * Passes the reader's page change on to the image settings sheet.
     */
    fun onPageChanged(page: Int) {
        imageWaterMarkSetFragment.handleFileResult(page)
    }

    // 水印类型
    enum class WaterMarkType {
        /**
         * Chooses which watermark view, field group, settings sheet and CPDFWatermark type are
         * used.
         */
        TEXT, IMAGE
    }

    // 当前页面的状态
    enum class StateType {
        /**
         * Set by enterTextMode and by the image tab to match the active type.
         */
        ADD_TEXT,
        ADD_IMAGE
    }


    // 页面的模式，添加水印，编辑水印
    enum class OpenType {
        /**
         * ADD makes applyWatermark create a new watermark object. EDIT makes it reuse the one
         * given to initEditWaterMark.
         */
        ADD,        //添加
        EDIT        //编辑
    }

}
