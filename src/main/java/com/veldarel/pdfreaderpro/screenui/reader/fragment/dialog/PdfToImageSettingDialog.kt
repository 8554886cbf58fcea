/*
 * Shows a settings dialog for turning PDF pages into images and returns the chosen page size, page
 * list and switch state through a callback. The companion show sets the listener, mode, page
 * count, current page and FragmentManager before the fragment is shown, because
 * lifecycleActivityCreated reads them to seed its state. That method fills the default selection,
 * loads the stored page size, fixes the window width and wires the four clickable views. The size
 * and range rows open sub-dialogs whose callbacks overwrite pageSize and selectedPages. The
 * positive button hands the current state to resultListener and dismisses the dialog.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.page.CPDFPage.PageSize
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.PdfToImageSettingDialogBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog.PageNumberType
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.DimensionUtils
import unnamed.ThemeUtils

class PdfToImageSettingDialog : BaseDialogFragment<PdfToImageSettingDialogBinding>(
    PdfToImageSettingDialogBinding::inflate
) {

    init {
        // setStyle has to run before the dialog window is built, so it is called in init rather
        // than in a lifecycle callback.
        setStyle(STYLE_NO_FRAME, R.style.Common_Dialog_Base)
    }

    /**
     * Called once, from the positive button; null means confirming only dismisses the dialog.
     */
    var resultListener: ((pageSize: PageSize, selectedPages: List<Int>, enableSplitting: Boolean) -> Unit)? = null

    /**
     * The A4 default is replaced in lifecycleActivityCreated by the stored size, or by LEGAL when
     * no stored name matches.
     */
    private var pageSize: PageSize = PageSize.A4
    /**
     * Zero-based page indices; the range picker's callback replaces the whole list.
     */
    private var selectedPages = mutableListOf<Int>()
    var readerMode = false
    private var pageCount = 0
    private var currentPage = 0
    /**
     * Needed to open the size and range sub-dialogs; while it is null, taps on those rows do
     * nothing.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Mirrors the switch and is sent as the third callback argument.
     */
    private var checked = false

    override fun lifecycleActivityCreated() {
        binding?.run {
            // Runs on the main thread because it touches views and the dialog window.
            lifecycleScope.async(Dispatchers.Main) {
                this@PdfToImageSettingDialog.selectedPages.clear()
                // Default selection: in reader mode only the current page, e.g. currentPage 5
                // gives [5]; otherwise every page, e.g. pageCount 3 gives [0, 1, 2], and pageCount
                // 0 leaves it empty.
                if (readerMode) {
                    this@PdfToImageSettingDialog.selectedPages.add(currentPage)
                }else{
                    repeat(pageCount) {
                        this@PdfToImageSettingDialog.selectedPages.add(it)
                    }
                }
                this@PdfToImageSettingDialog.pageSize = PageSize.entries.firstOrNull {
                    it.name == SpUtils.getInstance().pdfToImagePageSize } ?: PageSize.LEGAL
                // The row title is derived from the stored string itself, not from the resolved
                // pageSize.
                idPdfToImageSettingSize.setTitle(
                    getString(ImageSizeSetting.getSizeLabelRes(SpUtils.getInstance().pdfToImagePageSize)))
                idPdfToImageSettingRange.setTitle(getString(
                    if (readerMode) R.string.str_current_page else R.string.str_all_pages))
                dialog?.run {
                    // With cancel and outside touch off, only the negative or positive button
                    // closes the dialog.
                    this@PdfToImageSettingDialog.setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    window?.let {
                        val layoutParams = it.attributes
                        // Dialog takes four fifths of the screen width
                        layoutParams.width = DimensionUtils.getScreenWidth(it.context) * 4 / 5
                        // The window is shown by now, so the changed attributes are handed back.
                        it.attributes = layoutParams
                    }
                }
                enableSwitch.run {
                    context?.run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Tinting runs only on API 23 and later, once at setup and again on
                            // every toggle.
                            ThemeUtils.tintSwitch(enableSwitch,this)
                        }
                    }
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        this@PdfToImageSettingDialog.checked = isChecked
                        context?.run {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ThemeUtils.tintSwitch(enableSwitch,this)
                            }
                        }
                    }
                }
                context?.run {
                    // A single click handler is shared by the four views listed after it and
                    // branches on which view was tapped.
                    setViewsClickAlphaWithTrigger(this, {
                        when(it){
                            idPdfToImageSettingSize ->{
                                fragmentManager?.run{
                                    ImageSizeSetting.show(
                                        fm = this,
                                        openType_ = ImageSizeSetting.OPEN_TYPE.TO_IMAGE
                                    ){ size,title->
                                        title?.let {
                                            idPdfToImageSettingSize.setTitle(it)
                                        }
                                        // The size is kept even when the picker returns no title,
                                        // so the row text can lag behind the value.
                                        pageSize = size
                                    }
                                }
                            }
                            idPdfToImageSettingRange ->{

                                fragmentManager?.run{
                                    PageNumberChooseDialog.show(
                                        this,pageCount,currentPage,
                                        type = if (readerMode) {
                                            PageNumberChooseDialog.OpenType.PDF_IMAGE_READER
                                        } else {
                                            PageNumberChooseDialog.OpenType.PDF_IMAGE
                                        }
                                    ){ pageStr, pageType, pageList_ ->
                                        val rangeTitle = when(pageType){
                                            // Named selections show a fixed string; any other type
                                            // shows the picker's own pageStr.
                                            PageNumberType.Current -> {
                                                getString(R.string.str_current_page)
                                            }
                                            PageNumberType.All -> {
                                                getString(R.string.str_all_pages)
                                            }
                                            PageNumberType.Double -> {
                                                getString(R.string.str_double_pages)
                                            }
                                            PageNumberType.Single -> {
                                                getString(R.string.str_single_pages)
                                            }
                                            else -> pageStr
                                        }
                                        idPdfToImageSettingRange.setTitle(rangeTitle)
                                        // The selection is cleared and refilled rather than
                                        // reassigned, so the same list object is kept.
                                        this@PdfToImageSettingDialog.selectedPages.run {
                                            clear()
                                            addAll(pageList_)
                                        }

                                    }
                                }
                            }
                            idPdfToImageSettingNegative ->{
                                dismissSafely()
                            }
                            idPdfToImageSettingPositive ->{
                                // The live selectedPages list is passed as it is, not a copy.
                                this@PdfToImageSettingDialog.resultListener?.invoke(
                                    this@PdfToImageSettingDialog.pageSize,
                                    this@PdfToImageSettingDialog.selectedPages,
                                    this@PdfToImageSettingDialog.checked
                                )
                                dismissSafely()
                            }
                        }
                    },
                        idPdfToImageSettingSize, idPdfToImageSettingRange,
                        idPdfToImageSettingNegative, idPdfToImageSettingPositive)
                }

            }
        }
        // The superclass hook runs after the setup has been launched.
        super.lifecycleActivityCreated()
    }

    companion object {
        fun show(
            fm: FragmentManager,
            pageCount: Int,
            currentPage: Int,
            readerMode : Boolean,
            listen_: ((pageSize: PageSize, selectedPages: List<Int>, enableSplitting: Boolean) -> Unit)
        ) {
            // The fields are assigned before showDialogFragment, so they are already set when
            // lifecycleActivityCreated runs.
            PdfToImageSettingDialog().run {
                resultListener = listen_
                this.readerMode = readerMode
                fragmentManager = fm
                this.pageCount = pageCount
                this.currentPage = currentPage
                // The class's simple name is used as the fragment tag.
                showDialogFragment(fm,  PdfToImageSettingDialog::class.java.simpleName)
            }
        }
    }
}
