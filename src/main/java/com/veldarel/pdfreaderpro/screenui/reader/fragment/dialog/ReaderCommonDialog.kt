/*
 * Shows one reusable modal dialog in three shapes: a bare message, a titled message, or a titled
 * text or number field with confirm and cancel buttons. The companion factories write the type,
 * texts and flags into the argument Bundle, attach the callbacks to the new instance and show it
 * at once. lifecycleActivityCreated later reads those arguments, lays out the views for the chosen
 * type and routes the button clicks to the callbacks. Callbacks live only in instance properties,
 * not in the Bundle, so they have to be assigned through the factories or directly after
 * construction.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.DialogReaderCommonBinding
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DimensionUtils
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.ToastUtils

class ReaderCommonDialog : BaseDialogFragment<DialogReaderCommonBinding>(DialogReaderCommonBinding::inflate) {

    /**
     * Every argument below is read lazily once on first use and then cached, so later edits to
     * arguments are only seen if made before that first read; a missing key falls back to the
     * default after the elvis.
     */
    private val dialogType by lazy {
        arguments?.getString(BUNDLE_KEY_TYPE) ?: TYPE_TIPS
    }
    private val title by lazy {
        arguments?.getString(BUNDLE_KEY_TITLE) ?: ""
    }
    private val content by lazy {
        arguments?.getString(BUNDLE_KEY_CONTENT) ?: ""
    }
    private val allowEmpty by lazy {
        arguments?.getBoolean(BUNDLE_KEY_IS_ALLOWED_EMPTY) ?: false
    }
    private val editContent by lazy {
        arguments?.getString(BUNDLE_KEY_EDIT_CONTENT) ?: ""
    }
    private val positiveText by lazy {
        arguments?.getString(BUNDLE_KEY_POSITIVE_TEXT) ?: ""
    }
    private val negativeText by lazy {
        arguments?.getString(BUNDLE_KEY_NEGATIVE_TEXT) ?: ""
    }
    private val showClose by lazy {
        arguments?.getBoolean(BUNDLE_KEY_IS_SHOW_CLOSE) ?: false
    }

    /**
     * Set by the factories from their parameters; invoked only from the confirm path of the input
     * types, with the raw field text.
     */
    var onTextSubmitted: ((String) -> Unit)? = null

    var onConfirmed: ((Boolean) -> Unit)? = null

    /**
     * Fires only from afterTextChanged, with this dialog and its field, so a caller can check the
     * text and call updateConfirmButton.
     */
    var onTextChanged: ((ReaderCommonDialog, EditText, Editable) -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

    /**
     * Returns without change when the view binding is gone; otherwise it enables or disables the
     * confirm button and gives it the brand colour or the muted text colour.
     */
    fun updateConfirmButton(isEnabled: Boolean) {
        val binding = binding ?: return
        binding.tvOk.isEnabled = isEnabled
        if (isEnabled) {
            context?.let { binding.tvOk.setTextColor(it.getColorCompat(R.color.mainBrand)) }
        } else {
            context?.let { binding.tvOk.setTextColor(it.getColorCompat(R.color.text3)) }
        }
    }

    /**
     * setStyle must run before the dialog is created, so it is called from the constructor.
     */
    init {
        //init style
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MinWidthDialogTheme)
    }

    /**
     * View setup runs in a coroutine on the main dispatcher, while the cancelable settings after
     * it sit outside that block and do not wait for it.
     */
    override fun lifecycleActivityCreated() {
        val binding = binding
        if (binding != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.etContent.setForceDarkAllowed(false)
                }
                // Any type other than Tips or Title, including an unknown string, gets the input
                // layout.
                when (dialogType) {
                    TYPE_TIPS -> {
                        binding.tvTitle.visibility = View.GONE
                        binding.etContent.visibility = View.GONE
                        binding.tvContent.visibility = View.VISIBLE
                        binding.tvContent.text = content
                    }
                    TYPE_TITLE -> {
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.tvTitle.text = title
                        binding.etContent.visibility = View.GONE
                        binding.tvContent.visibility = View.VISIBLE
                        binding.tvContent.text = content
                    }
                    else -> {
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.tvTitle.text = title
                        // INVISIBLE rather than GONE keeps the space of the message view; the
                        // message text itself is shown as the field's hint instead.
                        binding.tvContent.visibility = View.INVISIBLE
                        binding.etContent.visibility = View.VISIBLE
                        binding.etContent.hint = content
                        if (!TextUtils.isEmpty(editContent)) binding.etContent.setText(editContent)
                        // Only the exact Input type gets a text keyboard; InputNumber and any
                        // other string get TYPE_CLASS_NUMBER.
                        binding.etContent.inputType =
                            if (dialogType == TYPE_INPUT) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
                        binding.etContent.isEnabled = true
                        binding.etContent.isFocusable = true
                        binding.etContent.isFocusableInTouchMode = true
                        binding.etContent.requestFocus()
                        // The watcher is added after the prefilled text is set, so that prefill
                        // does not reach onTextChanged.
                        binding.etContent.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                            override fun afterTextChanged(s: Editable) {
                                onTextChanged?.invoke(this@ReaderCommonDialog, binding.etContent, s)
                            }
                        })
                    }
                }
                // An empty negative text hides the cancel button, giving a single-button dialog.
                binding.tvCancel.visibility = if (TextUtils.isEmpty(negativeText)) View.GONE else View.VISIBLE
                binding.tvCancel.text = negativeText
                binding.tvOk.text = positiveText
                // Read straight from arguments, not through a lazy field, so createSimple can add
                // this key after the fragment was created and shown.
                if (arguments?.getBoolean(BUNDLE_KEY_BOLD_POSITIVE) == true) {
                    binding.tvOk.setTypeface(binding.tvOk.typeface, android.graphics.Typeface.BOLD)
                }
                binding.ivIcon.visibility = if (showClose) View.VISIBLE else View.GONE

                context?.let {
                    it.setViewsClickAlphaWithTrigger(
                        { view ->
                            when (view) {
                                binding.tvCancel -> {
                                    onConfirmed?.invoke(false)
                                    dismissSafely()
                                }

                                // onConfirmed(true) is called before any input check, so it also
                                // fires when an empty entry is rejected and the dialog stays open.
                                binding.tvOk -> {
                                    onConfirmed?.invoke(true)
                                    when (dialogType) {
                                        TYPE_TIPS -> {
                                            dismissSafely()
                                        }
                                        TYPE_TITLE -> {
                                            dismissSafely()
                                        }
                                        else -> {
                                            val inputValue = binding.etContent.text.toString()
                                            // allowEmpty is checked first, so it lets an empty
                                            // string through; otherwise isEmpty only rejects zero
                                            // length, so "  " is still submitted.
                                            when {
                                                allowEmpty -> {
                                                    onTextSubmitted?.invoke(inputValue)
                                                    dismissSafely()
                                                }

                                                !TextUtils.isEmpty(inputValue) -> {
                                                    onTextSubmitted?.invoke(inputValue)
                                                    dismissSafely()
                                                }

                                                else -> {
                                                    // The dialog stays open here so the user can type a
                                                    // value.
                                                    ToastUtils.showShortRes(context, R.string.please_input)
                                                }
                                            }
                                        }
                                    }
                                }

                                // The close icon reports through onDismiss rather than onConfirmed
                                // and skips dismissSafely, so this override's keyboard hiding does
                                // not run.
                                binding.ivIcon -> {
                                    onDismiss?.invoke()
                                    dismissAllowingStateLoss()
                                }
                            }
                        },
                        binding.tvCancel,
                        binding.tvOk,
                        binding.ivIcon
                    )
                }
            }
            dialog?.let {
                // With both set, neither back nor a touch outside closes the dialog; it closes
                // through the buttons or a call from code.
                isCancelable = false
                it.setCanceledOnTouchOutside(false)
            }
        }
        super.lifecycleActivityCreated()
    }

    /**
     * Hides the soft keyboard from the field before dismissing; any exception from that is printed
     * and swallowed so the dismissal still happens.
     */
    override fun dismissSafely() {
        try {
            binding?.etContent?.let {
                KeyboardUtils.hideSoftInput(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismissSafely()
    }

    override fun onStart() {
        super.onStart()
        // Set here, after the dialog got its view: giving a floating window its content resets its
        // size to wrap the content. Multiplying before dividing keeps the integer result, e.g.
        // 1080 * 4 / 5 = 864; 4 / 5 alone would be 0.
        dialog?.window?.apply {
            setLayout(DimensionUtils.screenWidth(context) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Only the two exact input type strings force the keyboard open; an unknown type gets a
        // field but not this mode.
        if (dialogType == TYPE_INPUT || dialogType == TYPE_NUMBER) {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard again once the dialog is no longer visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * The type values are private, so outside callers must pass the same literal strings; they are
     * matched by exact equality.
     */
    companion object Factory {
        private const val TYPE_TIPS = "Tips"
        private const val TYPE_TITLE = "Title"
        private const val TYPE_INPUT = "Input"
        private const val TYPE_NUMBER = "InputNumber"
        // Bundle Key
        private const val BUNDLE_KEY_TYPE = "type"
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_CONTENT = "content"
        private const val BUNDLE_KEY_IS_ALLOWED_EMPTY = "isAllowedEmpty"
        private const val BUNDLE_KEY_EDIT_CONTENT = "editContent"
        private const val BUNDLE_KEY_POSITIVE_TEXT = "positiveText"
        private const val BUNDLE_KEY_NEGATIVE_TEXT = "negativeText"
        private const val BUNDLE_KEY_IS_SHOW_CLOSE = "isShowClose"
        private const val BUNDLE_KEY_BOLD_POSITIVE = "boldPositive"

        /**
         * A title id of zero or less means no title; msg is always resolved, so it must be a valid
         * string id. Buttons get the app's confirm and cancel strings, the field starts empty and
         * empty input is refused.
         */
        fun createFromResources(
            context: Context,
            fragmentManager: FragmentManager,
            type: String,
            @StringRes title: Int,
            @StringRes msg: Int,
            onConfirmed: ((Boolean) -> Unit)?,
            onTextSubmitted: ((String) -> Unit)?
        ): ReaderCommonDialog {
            val resTitle = if (title > 0) context.getString(title) else ""
            val resMsg = context.getString(msg)
            val resEditText = ""
            return create(
                fragmentManager,
                type,
                resTitle,
                resMsg,
                context.getString(R.string.confirm),
                context.getString(R.string.cancel),
                resEditText,
                false,
                false,
                onConfirmed,
                onTextSubmitted
            )
        }

        /**
         * Like createFromResources, but the field is prefilled with editText and allowEmpty is
         * passed through.
         */
        fun createWithEditText(
            context: Context,
            fragmentManager: FragmentManager,
            type: String,
            @StringRes title: Int,
            @StringRes msg: Int,
            editText: String,
            allowEmpty: Boolean,
            onConfirmed: ((Boolean) -> Unit)?,
            onTextSubmitted: ((String) -> Unit)?
        ): ReaderCommonDialog {
            val resTitle = if (title > 0) context.getString(title) else ""
            val resMsg = context.getString(msg)
            val resEditText = editText
            return create(
                fragmentManager,
                type,
                resTitle,
                resMsg,
                context.getString(R.string.confirm),
                context.getString(R.string.cancel),
                resEditText,
                allowEmpty,
                false,
                onConfirmed,
                onTextSubmitted
            )
        }

        /**
         * Like createFromResources with an empty prefill, but the caller chooses whether empty
         * input may be submitted.
         */
        fun createWithFlag(
            context: Context,
            fragmentManager: FragmentManager,
            type: String,
            @StringRes titleRes: Int,
            @StringRes contentRes: Int,
            allowEmpty: Boolean,
            onConfirmed: ((Boolean) -> Unit)?,
            onTextSubmitted: ((String) -> Unit)?
        ): ReaderCommonDialog {
            val title = if (titleRes > 0) context.getString(titleRes) else ""
            val content = context.getString(contentRes)
            return create(
                fragmentManager,
                type,
                title,
                content,
                context.getString(R.string.confirm),
                context.getString(R.string.cancel),
                "",
                allowEmpty,
                false,
                onConfirmed,
                onTextSubmitted
            )
        }

        /**
         * Builds, shows and returns the dialog in one call, so the caller can keep it, for example
         * to call updateConfirmButton.
         */
        fun create(
            fragmentManager: FragmentManager,
            type: String,
            title: String,
            msg: String,
            positiveText: String,
            negativeText: String,
            editText: String,
            allowEmpty: Boolean,
            isShowClose: Boolean = false,
            onConfirmed: ((Boolean) -> Unit)? = null,
            onTextSubmitted: ((String) -> Unit)? = null,
            onTextChanged: ((ReaderCommonDialog, EditText, Editable) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): ReaderCommonDialog {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_TYPE, type)

            // An empty title is left out of the Bundle, and the lazy read turns the missing key
            // back into "".
            if (!TextUtils.isEmpty(title))
                bundle.putString(BUNDLE_KEY_TITLE, title)

            bundle.putBoolean(BUNDLE_KEY_IS_ALLOWED_EMPTY, allowEmpty)
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_CLOSE, isShowClose)
            bundle.putString(BUNDLE_KEY_CONTENT, msg)
            bundle.putString(BUNDLE_KEY_EDIT_CONTENT, editText)
            bundle.putString(BUNDLE_KEY_POSITIVE_TEXT, positiveText)
            bundle.putString(BUNDLE_KEY_NEGATIVE_TEXT, negativeText)

            val fragment = ReaderCommonDialog()
            fragment.arguments = bundle

            fragment.onConfirmed = onConfirmed
            fragment.onTextSubmitted = onTextSubmitted
            fragment.onTextChanged = onTextChanged
            fragment.onDismiss = onDismiss
            // Every instance is shown under the same tag, the class's simple name.
            val fragmentTag = ReaderCommonDialog::class.java.simpleName
            fragment.showDialogFragment(fragmentManager, fragmentTag)
            return fragment
        }

        /**
         * A plain message dialog: the title (with the message under it when one is given), a
         * confirm button (firstButtonText, else "Confirm") and a cancel button when
         * secondButtonText is given. The callback gets true for confirm, false for cancel.
         */
        fun createSimple(
            manager: FragmentManager,
            title: String,
            message: String = "",
            firstButtonText: String = "",
            boldFirstButton: Boolean = false,
            callback: ((Boolean) -> Unit)? = null,
            secondButtonText: String = "",
            content: String = message,
            onResult: ((Boolean) -> Unit)? = callback,
            callDismiss: ((Boolean) -> Unit)? = onResult
        ): ReaderCommonDialog {
            // The default parameters chain: content defaults to message, onResult to callback and
            // callDismiss to onResult, and only callDismiss reaches the dialog, so passing
            // callDismiss replaces callback.
            val positiveText = firstButtonText.ifEmpty { ProApplication.context.getString(R.string.confirm) }
            // With no content the title becomes the body text of a Tips dialog: createSimple(m,
            // "Saved") shows "Saved" in the message view with the title view hidden.
            val dialog = if (TextUtils.isEmpty(content)) {
                create(manager, TYPE_TIPS, "", title, positiveText, secondButtonText, "", false, onConfirmed = callDismiss)
            } else {
                create(manager, TYPE_TITLE, title, content, positiveText, secondButtonText, "", false, onConfirmed = callDismiss)
            }
            // This runs after create has already called showDialogFragment; the key is read in
            // lifecycleActivityCreated, so it only takes effect if put before that runs.
            dialog.arguments?.putBoolean(BUNDLE_KEY_BOLD_POSITIVE, boldFirstButton)
            return dialog
        }

        /**
         * A message-only dialog with no title; onTextSubmitted is never set. The positive text
         * defaults to "", which leaves the confirm button without a label unless one is given.
         */
        fun createTips(
            fragmentManager: FragmentManager,
            mesStr: String,
            positiveText: String = "",
            negativeText: String = "",
            isShowClose: Boolean = false,
            onConfirmed: ((Boolean) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): ReaderCommonDialog {
            return create(
                fragmentManager,
                TYPE_TIPS,
                "",
                mesStr,
                positiveText,
                negativeText,
                "",
                false,
                isShowClose,
                onConfirmed,
                onDismiss = onDismiss
            )
        }
    }
}
