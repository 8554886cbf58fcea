/*
 * Shows a modal dialog for choosing which pages of a document an operation applies to, and reports
 * the choice as zero-based page indices. Callers go through show, which stores the page count,
 * current page and open mode on a new instance and does not show it when the count is not
 * positive. onResume picks the starting page-number type from the open mode, the radio clicks
 * change it, and updateFieldsForType sets up the range and skip fields to match. Done, or the
 * keyboard done action on the skip field, runs collectPages, which builds the list for the current
 * type, calls the listener if the list is not empty and closes the dialog; bad input shows a toast
 * and keeps the dialog open.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.PageChooseDialogBinding
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.DimensionUtils
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.ToastUtils

class PageNumberChooseDialog :
    BaseDialogFragment<PageChooseDialogBinding>(PageChooseDialogBinding::inflate) {

    /**
     * Receives the accepted skip text (empty unless the Skip type succeeded), the chosen type and
     * the zero-based page indices.
     */
    private var onPagesChosen: ((String, PageNumberType, List<Int>) -> Unit)? = null
    private var pageCount = 0
    private var currentPage = 0
    private val TAG = PageNumberChooseDialog::class.java.simpleName
    /**
     * Set only through show; onResume reads it to choose the starting type and which options are
     * visible.
     */
    private var openType = OpenType.PDF_IMAGE
    /**
     * Read by updateFieldsForType and collectPages, so it must be set before either runs; onResume
     * resets it from openType on every resume.
     */
    private var pageNumberType = PageNumberType.All
    /**
     * The same list is passed to the listener and is cleared again at the start of the next
     * collectPages.
     */
    private val selectedPages = mutableListOf<Int>()
    private var skipPageText = ""

    init {
        setStyle(STYLE_NO_FRAME, R.style.PageNumberChooseDialogTheme)
    }


    enum class PageNumberType {
        All, Single, Double, Continuity, Skip, Current, NONE
    }

    /**
     * Only the Continuity and Skip types get editable fields; the other four share the default
     * setup, and NONE leaves the fields as they are.
     */
    private fun updateFieldsForType() {
        binding?.apply {
            when (pageNumberType) {
                PageNumberType.All, PageNumberType.Single, PageNumberType.Double, PageNumberType.Current -> {
                    fillDefaultFields()
                }

                PageNumberType.Continuity -> {
                    KeyboardUtils.enableInput(idPageChooseContinuityStart)
                    KeyboardUtils.enableInput(idPageChooseContinuityEnd, enabled = false)
                    // The skip field gets the hint string while the range fields are the active
                    // input.
                    KeyboardUtils.disableInput(idPageChooseSkipPage, context?.getString(R.string.page_rage_choose_skip_hint) ?: "")
                }

                PageNumberType.Skip -> {
                    KeyboardUtils.enableInput(
                        idPageChooseSkipPage,
                        initialValue = context?.getString(R.string.page_rage_choose_skip_hint) ?: ""
                    )
                    // The range fields are given 1 and pageCount, the full range, while the skip
                    // field is the active input.
                    KeyboardUtils.disableInput(idPageChooseContinuityStart,  "1")
                    KeyboardUtils.disableInput(idPageChooseContinuityEnd,  pageCount.toString())
                }

                else -> {
                    // 其他类型不需要设置
                }
            }
        }
    }

    /**
     * Gives every text field its fixed value: the hint string for the skip field and 1 to
     * pageCount for the range.
     */
    private fun fillDefaultFields() {
        binding?.apply {

            KeyboardUtils.disableInput(idPageChooseSkipPage,  context?.getString(R.string.page_rage_choose_skip_hint) ?: "")
            KeyboardUtils.disableInput(idPageChooseContinuityStart,  "1")
            KeyboardUtils.disableInput(idPageChooseContinuityEnd,  pageCount.toString())
        }
    }

    /**
     * Fills selectedPages for the current type, then reports and closes. The Continuity and Skip
     * branches return early after a toast, so the dialog stays open for a correction.
     */
    private fun collectPages() {
        selectedPages.clear()
        when (pageNumberType) {
            PageNumberType.All -> {
                for (i in 0 until pageCount) {
                    selectedPages.add(i)
                }
            }

            // Index 0 plus every even index, so with pageCount 5 the result is [0, 2, 4], which
            // are pages 1, 3 and 5.
            PageNumberType.Single -> {
                selectedPages.add(0)
                for (i in 1 until pageCount) {
                    if (i > 0 && i % 2 == 0) {
                        selectedPages.add(i)
                    }
                }
            }

            // Odd indices only, so with pageCount 5 the result is [1, 3], which are pages 2 and 4.
            PageNumberType.Double -> {
                for (i in 0 until pageCount) {
                    if (i > 0 && i % 2 != 0) {
                        selectedPages.add(i)
                    }
                }
            }

            PageNumberType.Current -> {
                selectedPages.clear()
                // currentPage is added as stored, with no range check against pageCount.
                selectedPages.add(currentPage)
            }

            PageNumberType.Continuity -> {
                // toStr holds the start field and fromStr holds the end field, so toPage is the
                // lower bound and fromPage the upper one.
                val toStr = binding?.idPageChooseContinuityStart?.text?.toString() ?: ""
                val fromStr = binding?.idPageChooseContinuityEnd?.text?.toString() ?: ""
                if (TextUtils.isEmpty(toStr) || TextUtils.isEmpty(fromStr)) {
                    ToastUtils.showShortRes(
                        context,
                        R.string.page_choose_skip_input_error
                    )
                    return
                }
                // Inputs longer than the digit count of pageCount are rejected before toInt, so a
                // long entry never reaches parsing; with pageCount 10, "100" fails here.
                val pageCountLength = pageCount.toString().length
                if (toStr.length > pageCountLength || fromStr.length > pageCountLength) {
                    ToastUtils.showShortRes(
                        context,
                        R.string.page_choose_skip_input_error
                    )
                    return
                }
                var toPage = toStr.toInt() - 1  // Преобразуем для 0-индексации
                val fromPage = fromStr.toInt() - 1

                // Rejects an empty or reversed range and any end past the last page; with
                // pageCount 10, start 3 and end 5 give toPage 2 and fromPage 4 and pass.
                if (fromPage < 0 || toPage < 0 || toPage > fromPage || fromPage >= pageCount) {
                    ToastUtils.showShortRes(
                        context,
                        R.string.page_choose_skip_input_error
                    )
                    return
                }

                // For start 3 and end 5, rangeSize is 3 and the loop adds 2, 3 and 4, with toPage
                // going up after each add.
                val rangeSize = fromPage - toPage + 1
                for (i in 0 until rangeSize) {
                    selectedPages.add(toPage++)
                }
            }


            PageNumberType.Skip -> {
                val skipPagesStr = binding?.idPageChooseSkipPage?.text?.toString() ?: ""
                // selectedPages and pageCount are passed in; whatever the list holds after a true
                // result is what gets delivered.
                val isSuccess = IntentHelper.parsePageNumbers(
                    skipPagesStr,
                    selectedPages, pageCount, false
                )
                if (!isSuccess) {
                    ToastUtils.showShortRes(
                        context,
                        R.string.page_choose_skip_input_error
                    )
                    return
                }
                // Only an input that parsed is kept as the text handed to the listener.
                skipPageText = skipPagesStr
            }

            else -> {

            }
        }
        // An empty selection, such as with the NONE type, closes the dialog without calling the
        // listener.
        if (selectedPages.isNotEmpty()) {
            onPagesChosen?.invoke(skipPageText, pageNumberType, selectedPages)
        }
        dismissSafely()

    }

    override fun lifecycleActivityCreated() {
        // A local copy, so the coroutine below works on one binding instance even if the property
        // changes later.
        val binding = binding
        if (binding != null) {

            // Dispatchers.Main queues this block instead of running it at once, so
            // fillDefaultFields below runs before these listeners are attached.
            lifecycleScope.async(Dispatchers.Main) {
                // 设置文本字段
                binding.apply {
                    idPageChooseContinuityStart.inputType = InputType.TYPE_CLASS_NUMBER
                    idPageChooseContinuityEnd.inputType = InputType.TYPE_CLASS_NUMBER
                    customPagesLabel.text = String.format(
                        getString(R.string.page_choose_title),
                        pageCount
                    )
                }

                val radioViews = binding.run {
                    arrayOf(
                        idPageChooseAll, idPageChooseSignal, idPageChooseDouble,
                        idPageChooseContinuity, idPageChooseSkip, idPageChooseCurrent
                    )
                }

                context?.let { ctx ->
                    ctx.setViewsClickWithTrigger<View>({ val view = this
                        // All six options are cleared first, so exactly one is selected after any
                        // click.
                        binding.apply {
                            idPageChooseAll.updateSelection(false)
                            idPageChooseSignal.updateSelection(false)
                            idPageChooseDouble.updateSelection(false)
                            idPageChooseContinuity.updateSelection(false)
                            idPageChooseSkip.updateSelection(false)
                            idPageChooseCurrent.updateSelection(false)
                        }
                        when (view) {
                            binding.idPageChooseAll -> {
                                pageNumberType = PageNumberType.All
                                binding.idPageChooseAll.updateSelection(true)
                            }

                            binding.idPageChooseSignal -> {
                                pageNumberType = PageNumberType.Single
                                binding.idPageChooseSignal.updateSelection(true)
                            }

                            binding.idPageChooseDouble -> {
                                pageNumberType = PageNumberType.Double
                                binding.idPageChooseDouble.updateSelection(true)
                            }

                            binding.idPageChooseContinuity -> {
                                pageNumberType = PageNumberType.Continuity
                                binding.idPageChooseContinuity.updateSelection(true)
                            }

                            binding.idPageChooseSkip -> {
                                pageNumberType = PageNumberType.Skip
                                binding.idPageChooseSkip.updateSelection(true)
                            }

                            binding.idPageChooseCurrent -> {
                                pageNumberType = PageNumberType.Current
                                binding.idPageChooseCurrent.updateSelection(true)
                            }
                        }
                        // Reconfigures the text fields so they match the type just chosen.
                        updateFieldsForType()
                    }, *radioViews)
                }
                // 设置按钮点击事件
                context?.let { ctx ->
                    ctx.setViewsClickAlphaWithTrigger({ view ->
                        when (view) {
                            binding.idPageChooseDone -> collectPages()       // 确认按钮
                            binding.idPageChooseCancel -> dismissSafely() // 取消按钮
                        }
                    }, binding.idPageChooseDone, binding.idPageChooseCancel)
                }

                // Lets the keyboard's done key on the skip field submit like the done button;
                // returning false leaves the editor's own action handling in place.
                binding.idPageChooseSkipPage.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) collectPages()
                    false
                }
            }
            fillDefaultFields()
        }
        super.lifecycleActivityCreated()
    }

    /**
     * Hides the keyboard for the three text fields while the binding still exists, then closes
     * through the base class.
     */
    override fun dismissSafely() {
        binding?.apply {
            KeyboardUtils.hideKeyboard(idPageChooseContinuityStart, idPageChooseContinuityEnd, idPageChooseSkipPage)
        }
        super.dismissSafely()
    }

    override fun onResume() {
        super.onResume()

        binding?.apply {
            // The current-page option is shown only in the PDF_IMAGE_READER and WATERMARK modes
            // below.
            idPageChooseCurrent.visibility = View.GONE
            when (openType) {
                OpenType.SPLIT -> {
                    pageNumberType = PageNumberType.Skip
                    // Selection waits until the option has a measured size; the listener removes
                    // itself, so it applies the selection once per resume.
                    idPageChooseSkip.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // 获取测量完成后的宽高
                            if (idPageChooseSkip.measuredWidth > 0 && idPageChooseSkip.measuredHeight > 0) {
                                idPageChooseSkip.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // 这里可以安全地设置 updateSelection(true)
                                idPageChooseSkip.updateSelection(true)
                            }
                        }
                    })
                }

                // Reader mode starts on the current page and shows that option.
                OpenType.PDF_IMAGE_READER -> {
                    pageNumberType = PageNumberType.Current
                    idPageChooseCurrent.visibility = View.VISIBLE
                    idPageChooseCurrent.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (idPageChooseCurrent.measuredWidth > 0 && idPageChooseCurrent.measuredHeight > 0) {
                                idPageChooseCurrent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                idPageChooseCurrent.updateSelection(true)
                            }
                        }
                    })
                }

                // Watermark mode starts on all pages and hides the single and double options in
                // favour of the current-page one.
                OpenType.WATERMARK -> {
                    pageNumberType = PageNumberType.All
                    idPageChooseAll.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // 获取测量完成后的宽高
                            if (idPageChooseAll.measuredWidth > 0 && idPageChooseAll.measuredHeight > 0) {
                                idPageChooseAll.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // 这里可以安全地设置 updateSelection(true)
                                idPageChooseAll.updateSelection(true)
                            }
                        }
                    })
                    idPageChooseSignal.visibility = View.GONE
                    idPageChooseDouble.visibility = View.GONE
                    idPageChooseCurrent.visibility = View.VISIBLE
                }

                else -> {
                    // PDF_IMAGE and any other mode start on all pages.
                    pageNumberType = PageNumberType.All
                    idPageChooseAll.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // 获取测量完成后的宽高
                            if (idPageChooseAll.measuredWidth > 0 && idPageChooseAll.measuredHeight > 0) {
                                idPageChooseAll.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // 这里可以安全地设置 updateSelection(true)
                                idPageChooseAll.updateSelection(true)
                            }
                        }
                    })
                }
            }

        }
        // Runs after the type was set above, so the fields match the mode's starting type.
        updateFieldsForType()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The dialog can be closed neither by the back key nor by a touch outside; only
            // cancel, done or a successful submit closes it.
            this@PageNumberChooseDialog.setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Asks for the keyboard to be shown whenever the dialog window starts.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            // Four fifths of the screen width (1080 px gives 864 px), set here after the dialog got
            // its view: giving a floating window its content resets its size to wrap the content.
            window?.setLayout(DimensionUtils.getScreenWidth(context) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT)
        }

    }

    override fun onStop() {
        super.onStop()
        // Keeps the keyboard hidden after the dialog stops being visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    }

    fun setOnPagesChosenListener(listener: ((String, PageNumberType, List<Int>) -> Unit)?) {
        onPagesChosen = listener
    }

    companion object {


        /**
         * The fields are set on the instance before it is shown, so they are in place by the time
         * onResume reads them.
         */
        fun show(
            fm: FragmentManager,
            pageCount: Int,
            currentPage: Int,
            type: OpenType,
            onPagesChosen: ((String, PageNumberType, List<Int>) -> Unit)?
        ) {
            val dialog = PageNumberChooseDialog().apply {
                setOnPagesChosenListener(onPagesChosen)
                this.pageCount = pageCount
                this.openType = type
                this.currentPage = currentPage
            }

            // With no pages there is nothing to choose from, so the dialog is not shown and the
            // listener is never called.
            if (dialog.pageCount > 0) {
                dialog.showDialogFragment(fm, dialog.TAG)
            }
        }


        fun showDefault(
            fm: FragmentManager,
            pageCount: Int,
            type: OpenType,
            onPagesChosen: ((String, PageNumberType, List<Int>) -> Unit)?
        ) {
            // Same as show with current page 0.
            show(fm, pageCount, 0, type, onPagesChosen)
        }
    }

    /**
     * Selects the starting option and which options are visible in onResume; PDF_IMAGE is the
     * default and falls into the all-pages branch there.
     */
    enum class OpenType {
        PDF_IMAGE,
        SPLIT,
        PDF_IMAGE_READER,

        WATERMARK

    }
}
