/*
 * Shows a dialog for choosing the page type, page size and orientation of a page to insert into a
 * PDF, and passes the choice to a callback. The companion show creates the dialog, stores the
 * callback and fragment manager, and displays it. onActivityCreatedHook sizes the window, restores
 * the saved page size from SpUtils and routes every option click through one handler. Each click
 * updates pageType, pageSize or isLandscape, and the positive button hands all three to
 * onConfirmListener before dismissing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.page.CPDFPage
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.InsertPageSettingDialogBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DimensionUtils

/**
 * PDFPage Insert Dialog.
 */
class InsertPageSettingDialog : BaseDialogFragment<InsertPageSettingDialogBinding>(InsertPageSettingDialogBinding::inflate) {
    /**
     * Set only by the companion show; if it is null, tapping the size row opens no size picker.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        // Runs in the constructor, so the frameless style is in place before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.SettingDialogTheme)
    }

    /**
     * Called only from the positive button, with the size, type and orientation selected at that
     * moment.
     */
    var onConfirmListener: ((CPDFPage.PageSize, PAGETYPE, landscape: Boolean) -> Unit)? = null
    /**
     * Replaced by the saved preference during setup and by the size picker's result.
     */
    private var pageSize = CPDFPage.PageSize.A4

    private var pageType = PAGETYPE.BLANK

    /**
     * False means portrait, which matches the portrait option checked during setup.
     */
    private var isLandscape = false

    override fun onActivityCreatedHook() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                val dialog = dialog
                if (dialog != null) {
                    // Back presses and touches outside do not close the dialog, so it closes only
                    // through the negative or positive button.
                    isCancelable = false
                    dialog.setCanceledOnTouchOutside(false)
                    val window = dialog.window
                    if (window != null) {
                        val context1 = window.context
                        val layoutParams = window.attributes
                        // Integer math multiplies before dividing, so a 1080 px wide screen gives
                        // a dialog 864 px wide.
                        layoutParams.width = DimensionUtils.screenWidth(context1) * 4 / 5
                        window.attributes = layoutParams
                    }
                }
                idInsertPageSettingBlank.setCheck(true)
                val size = ImageSizeSetting.getSizeLabelRes(SpUtils.instance.insertPdfPageSize)
                val text = getString(size)
                // Posting defers the title update until the view's message queue runs it.
                idInsertPageSettingSize.post {
                    idInsertPageSettingSize.setTitle(text)
                }
                // valueOf throws for a stored name that is not a PageSize constant, and such a
                // name falls back to A4. The label above is still resolved from the raw stored
                // string.
                pageSize = try {
                    CPDFPage.PageSize.valueOf(SpUtils.instance.insertPdfPageSize)
                } catch (e: Exception) {
                    CPDFPage.PageSize.A4
                }
                idInsertPageSettingPort.isChecked = true
                // One handler serves all nine views listed below, and it branches on the clicked
                // view passed as it.
                context?.setViewsClickAlphaWithTrigger(
                        {
                            when (it) {
                                idInsertPageSettingBlank -> {
                                    // Clearing all four type options before checking one keeps
                                    // exactly one page type checked.
                                    clearChecks()
                                    idInsertPageSettingBlank.setCheck(true)
                                    pageType = PAGETYPE.BLANK
                                }
                                idInsertPageSettingLine -> {
                                    clearChecks()
                                    idInsertPageSettingLine.setCheck(true)
                                    pageType = PAGETYPE.LINE
                                }
                                idInsertPageSettingMusic -> {
                                    clearChecks()
                                    idInsertPageSettingMusic.setCheck(true)
                                    pageType = PAGETYPE.MUSIC
                                }
                                idInsertPageSettingCell -> {
                                    clearChecks()
                                    idInsertPageSettingCell.setCheck(true)
                                    pageType = PAGETYPE.CELL
                                }
                                idInsertPageSettingNegative -> {
                                    dismissSafely()
                                }
                                idInsertPageSettingpositive -> {
                                    onConfirmListener?.invoke(pageSize, pageType, isLandscape)
                                    dismissSafely()
                                }
                                // Only the flag changes here, and the handler never touches the
                                // orientation views' checked state.
                                idInsertPageSettingPort -> {
                                    isLandscape = false
                                }
                                idInsertPageSettingLand -> {
                                    isLandscape = true
                                }
                                idInsertPageSettingSize -> {
                                    fragmentManager?.let {
                                        // The lambda's pageSize parameter shadows the field, so
                                        // the field is written through
                                        // this@InsertPageSettingDialog.
                                        ImageSizeSetting.show(it, ImageSizeSetting.OPEN_TYPE.INSERT_PAGE) { pageSize, labelString ->
                                            labelString?.let {
                                                // A null label leaves the old title in place, but
                                                // the new size is still stored.
                                                idInsertPageSettingSize.setTitle(labelString)
                                            }
                                            this@InsertPageSettingDialog.pageSize = pageSize
                                        }
                                    }
                                }
                            }
                        },
                        idInsertPageSettingBlank,
                        idInsertPageSettingLine,
                        idInsertPageSettingMusic,
                        idInsertPageSettingCell,
                        idInsertPageSettingNegative,
                        idInsertPageSettingpositive,
                        idInsertPageSettingPort,
                        idInsertPageSettingLand,
                        idInsertPageSettingSize,
                )
            }
        }
        // The setup block is dispatched to the main dispatcher, so it can run after this super
        // call returns.
        super.onActivityCreatedHook()
    }

    /**
     * Only the four page-type options are reset, and the orientation views keep their state.
     */
    private fun clearChecks() {
        binding?.apply {
            idInsertPageSettingBlank.setCheck(false)
            idInsertPageSettingLine.setCheck(false)
            idInsertPageSettingMusic.setCheck(false)
            idInsertPageSettingCell.setCheck(false)
        }
    }

    companion object {

        /**
         * Display the PDF inserting page Dialog
         *
         * @param fm fragmentManager
         * @param listen_ callback function of the confirm button
         */
        fun show(fm: FragmentManager, listen_: (CPDFPage.PageSize, PAGETYPE, landscape: Boolean) -> Unit) {
            // apply sets the callback and fragment manager before showDialogFragment displays the
            // dialog, so both exist when setup runs.
            InsertPageSettingDialog().apply {
                this.onConfirmListener = listen_
                this.fragmentManager = fm
            }.showDialogFragment(fm, InsertPageSettingDialog::class.java.simpleName)
        }
    }

    /**
     * Define the inserted PDFPage types
     */
    enum class PAGETYPE {
        /**
         * BLANK is the default and is the option checked when the dialog opens.
         */
        BLANK,
        LINE,
        MUSIC,
        CELL,
    }
}
