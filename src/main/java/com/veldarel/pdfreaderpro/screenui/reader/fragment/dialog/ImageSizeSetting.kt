/*
 * Lets the user pick a page size in one of two modes, chosen by openType before the dialog is
 * shown. show creates the dialog, sets the callback and the mode, and shows it. Once the activity
 * is created, a coroutine on the main thread widens the window, hides the sizes that do not apply
 * to the mode and checks the size saved for that mode. A click maps the view back to a PageSize,
 * saves its name under that mode's preference, passes the size and its label to onSizeSelected and
 * dismisses after a short delay.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.page.CPDFPage
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogImageSizeSetBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DimensionUtils

class ImageSizeSetting :
    BaseDialogFragment<DialogImageSizeSetBinding>(
    { inflater, vg, attach ->
        DialogImageSizeSetBinding.inflate(
            inflater, vg, attach
        )
    }
) {
    // The mode selects the preference that is read and written and the views that are hidden:
    // TO_IMAGE hides A3, Letter and Ledger, and any other value (INSERT_PAGE) hides A6, B5 and A2.
    enum class OPEN_TYPE {
        TO_IMAGE,
        INSERT_PAGE
    }

    // Gets the chosen size and its localized label; the label is null when the fragment has no
    // context at click time.
    var onSizeSelected: ((CPDFPage.PageSize, String?) -> Unit)? = null
    // Read once when the views are set up and again on each click, so it must be set before
    // showing; show does this.
    var openType: OPEN_TYPE = OPEN_TYPE.TO_IMAGE

    init {
        setStyle(STYLE_NO_FRAME, R.style.bottom_dialog_transparent_style)
    }

    override fun lifecycleActivityCreated() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                dialog?.window?.let {
                    // Four fifths of the screen, e.g. 1080 px gives 864 px; the window is shown by
                    // now, so the changed attributes are handed back to it.
                    it.attributes = it.attributes.apply { width = DimensionUtils.getScreenWidth(it.context) * 4 / 5 }
                }

                when (openType) {
                    OPEN_TYPE.TO_IMAGE -> {
                        idScanMorePageA3.visibility = View.GONE
                        idScanMorePageLetter.visibility = View.GONE
                        idScanMorePageLedger.visibility = View.GONE

                        // Any saved name not matched below checks the US Legal view, including
                        // LEGAL's own name and an empty or unknown value.
                        val size = SpUtils.getInstance().getPdfToImagePageSize()
                        (when (size) {
                                CPDFPage.PageSize.A2.name -> idScanMorePageA2
                                CPDFPage.PageSize.A3.name -> idScanMorePageA3
                                CPDFPage.PageSize.A4.name -> idScanMorePageA4
                                CPDFPage.PageSize.A6.name -> idScanMorePageA6
                                CPDFPage.PageSize.B5.name -> idScanMorePageB5
                                CPDFPage.PageSize.LEDGER.name -> idScanMorePageLedger
                                CPDFPage.PageSize.LETTER.name -> idScanMorePageLetter
                                else -> idScanMorePageUSLegal
                            }).isChecked = true
                    }

                    else -> {
                        idScanMorePageA6.visibility = View.GONE
                        idScanMorePageB5.visibility = View.GONE
                        idScanMorePageA2.visibility = View.GONE

                        // Insert mode reads its own preference, so each mode remembers its own
                        // last choice.
                        val size = SpUtils.getInstance().getInsertPdfPageSize()
                        (when (size) {
                                CPDFPage.PageSize.A2.name -> idScanMorePageA2
                                CPDFPage.PageSize.A4.name -> idScanMorePageA4
                                CPDFPage.PageSize.A6.name -> idScanMorePageA6
                                CPDFPage.PageSize.B5.name -> idScanMorePageB5
                                CPDFPage.PageSize.A3.name -> idScanMorePageA3
                                CPDFPage.PageSize.LEDGER.name -> idScanMorePageLedger
                                CPDFPage.PageSize.LETTER.name -> idScanMorePageLetter
                                else -> idScanMorePageUSLegal
                            }).isChecked = true
                    }
                }

                // One handler is registered for all eight size views, and it receives whichever
                // view was clicked.
                context?.setViewsClickAlphaWithTrigger(
                    {
                        // The view is compared by identity, and any view not listed, which here is
                        // only idScanMorePageUSLegal, maps to LEGAL; e.g. tapping the Ledger view
                        // yields LEDGER.
                        val sizeName: CPDFPage.PageSize = when (it) {
                            idScanMorePageA2 -> CPDFPage.PageSize.A2
                            idScanMorePageA3 -> CPDFPage.PageSize.A3
                            idScanMorePageA4 -> CPDFPage.PageSize.A4
                            idScanMorePageA6 -> CPDFPage.PageSize.A6
                            idScanMorePageB5 -> CPDFPage.PageSize.B5
                            idScanMorePageLedger -> CPDFPage.PageSize.LEDGER
                            idScanMorePageLetter -> CPDFPage.PageSize.LETTER
                            else -> CPDFPage.PageSize.LEGAL
                        }

                        when (openType) {
                            OPEN_TYPE.TO_IMAGE -> {
                                SpUtils.getInstance().setPdfToImagePageSize(sizeName.name)
                            }

                            else -> {
                                SpUtils.getInstance().setInsertPdfPageSize(sizeName.name)
                            }
                        }

                        // The label comes from getSizeLabelRes on the same name that was just
                        // saved; e.g. B5 resolves R.string.pdf_page_size_b5.
                        onSizeSelected?.invoke(sizeName, context?.getString(getSizeLabelRes(sizeName.name)))
                        onDismiss()
                    }, idScanMorePageA2, idScanMorePageA4, idScanMorePageA6, idScanMorePageB5, idScanMorePageUSLegal, idScanMorePageA3, idScanMorePageLetter, idScanMorePageLedger
                )
            }
        }
        super.lifecycleActivityCreated()
    }

    // Returns at once, and the dismiss runs 100 ms later in a coroutine on the fragment's
    // lifecycleScope, which is cancelled if that lifecycle ends first. The catch only covers the
    // launch call itself.
    fun onDismiss() {
        try {
            // 延迟 100ms 后关闭弹框
            lifecycleScope.launch {
                delay(100)
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Maps a PageSize name to its label resource, and every name not listed, including LEGAL
         * and unknown strings, gets the legal label.
         */
        fun getSizeLabelRes(size: String): Int {
            return if (size == CPDFPage.PageSize.A2.name) {
                R.string.pdf_page_size_a2
            } else if (size == CPDFPage.PageSize.A4.name) {
                R.string.pdf_page_size_a4
            } else if (size == CPDFPage.PageSize.A6.name) {
                R.string.pdf_page_size_a6
            } else if (size == CPDFPage.PageSize.B5.name) {
                R.string.pdf_page_size_b5
            } else if (size == CPDFPage.PageSize.A3.name) {
                R.string.pdf_page_size_a3
            } else if (size == CPDFPage.PageSize.LETTER.name) {
                R.string.pdf_page_size_letter
            } else if (size == CPDFPage.PageSize.LEDGER.name) {
                R.string.pdf_page_size_ledger
            } else {
                R.string.pdf_page_size_legal
            }
        }

        /**
         * Sets the callback and the mode on a new instance before it is shown, and uses the simple
         * class name as the fragment tag.
         */
        fun show(
            fm: FragmentManager, openType_: OPEN_TYPE, listen_: (CPDFPage.PageSize, String?) -> Unit
        ) {
            val dialog = ImageSizeSetting().apply {
                this.onSizeSelected = listen_
                this.openType = openType_
            }
            dialog.showDialogFragment(fm, ImageSizeSetting::class.java.simpleName)
        }
    }
}
