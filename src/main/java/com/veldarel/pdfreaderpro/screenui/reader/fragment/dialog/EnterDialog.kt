/*
 * Shows a dialog with one text field, set up by EnterType for a new name, a bookmark name, a
 * password or a document file name, and reports the result to an EnterListener. The constructors
 * set the type, the prefilled text and, optionally, a callback wrapped as a listener.
 * onCreateDialog reads these fields to build an AlertDialog, so they must be set before the dialog
 * is shown. onStart and onStop set the window's size, dimming and keyboard state, and onCancel
 * passes a back press or outside touch on as a cancel.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutDialogEdittextBinding
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import unnamed.ToastUtils

//通过输入对话框--实现 输入名称、密码，添加书签名
@SuppressLint("ValidFragment")
class EnterDialog : AppCompatDialogFragment {
    /**
     * Stays null unless the callback constructor or setListener sets it; while it is null,
     * onCreateDialog dismisses the dialog.
     */
    private var listener: EnterListener? = null
    private var enterType: EnterType = EnterType.ENTER_NEM_NAME
    /**
     * A null value from a caller becomes empty, so this field is never null, and an empty value
     * leaves the text field blank.
     */
    private var initialText: String = ""

    constructor() : super()
    constructor(enterType: EnterType) : this() {
        this.enterType = enterType
    }

    constructor(value: String?) : this() {
        initialText = value ?: ""
    }

    /**
     * Chains through the type constructor, so both the type and the text end up set.
     */
    constructor(enterType: EnterType, value: String?) : this(enterType) {
        initialText = value ?: ""
    }

    /**
     * The callback gets (true, text) on confirm and (false, "") on cancel.
     */
    constructor(
        enterType: EnterType = EnterType.ENTER_NEM_NAME,
        defaultText: String? = "",
        callback: ((Boolean, String) -> Unit)?
    ) : this(enterType, defaultText) {
        // The negative button and a cancel both give the same (false, "") result, so the caller
        // cannot tell them apart; a null callback makes every branch do nothing.
        listener = object : EnterListener {
            override fun onPositive(text: String) {
                callback?.invoke(true, text)
            }

            override fun onNegative() {
                callback?.invoke(false, "")
            }

            override fun onCancel() {
                callback?.invoke(false, "")
            }
        }
    }

    /**
     * Returns this so the call can be chained on a new instance before it is shown.
     */
    fun setListener(listener: EnterListener?): EnterDialog{
        this.listener = listener
        return this
    }

    interface EnterListener {
        fun onPositive(text: String)
        fun onNegative()
        fun onCancel()
    }

    enum class EnterType{
        ENTER_NEM_NAME,
        ENTER_BOOKMARK_NAME,
        ENTER_PASSWORD,
        ENTER_PDF_NAME
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The framework rebuilds a dialog after a recreation through the no-argument constructor,
        // without its type, text and listener, so such a dialog closes itself.
        if (listener == null) {
            dismissAllowingStateLoss()
        }
        val binding = LayoutDialogEdittextBinding.inflate(LayoutInflater.from(context))
        val editText = binding.edittext
        // ENTER_PASSWORD falls into the else branch, which is the only branch that masks the
        // input.
        val title = when (enterType) {
            EnterType.ENTER_PDF_NAME -> {
                val titleStr = getString(R.string.doc_filename)
                editText.setHint(R.string.scan_rename_tips)
                editText.inputType = InputType.TYPE_CLASS_TEXT
                titleStr
            }
            EnterType.ENTER_NEM_NAME -> {
                val titleStr = getString(R.string.dialog_enter_new_name_title)
                editText.setHint(R.string.scan_rename_tips)
                editText.inputType = InputType.TYPE_CLASS_TEXT
                titleStr
            }
            EnterType.ENTER_BOOKMARK_NAME -> {
                val titleStr = getString(R.string.dialog_enter_add_bookmark_title)
                editText.setHint(R.string.dialog_enter_add_bookmark_mes)
                editText.inputType = InputType.TYPE_CLASS_TEXT
                titleStr
            }
            else -> {
                val titleStr = getString(R.string.dialog_enter_password_title)
                editText.setHint(R.string.dialog_input_password)
                // The password variation is combined with TYPE_CLASS_TEXT because a variation only
                // takes effect together with its class.
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                titleStr
            }
        }

        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText)
        }
        editText.isEnabled = true
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val builder = AlertDialog.Builder(context!!, R.style.NoBackGroundDialog).apply {
            setTitle(title)
            setView(binding.root)
            // AlertDialog buttons dismiss the dialog after the click, so an empty entry shows a
            // toast and closes without calling any listener method.
            setPositiveButton(R.string.ok) { _, _ ->
                KeyboardUtils.hideKeyboard(binding.edittext)
                val text = binding.edittext.text.toString()
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(
                        context,
                        if (enterType != EnterType.ENTER_PASSWORD) R.string.set_name_empty else R.string.set_password_empty
                    )
                } else {
                    listener?.onPositive(text)
                }
            }
            // The negative button dismisses rather than cancels, so onCancel below is not called
            // as well; the listener gets only onNegative.
            setNegativeButton(R.string.cancel) { _, _ ->
                KeyboardUtils.hideKeyboard(binding.edittext)
                listener?.onNegative()
            }
        }
        val dialog = builder.create()
        // An outside touch counts as a cancel, so it reaches onCancel and the listener's onCancel.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && (it is ProgressDialog || it is DatePickerDialog)) {
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            it.window?.apply {
                attributes = attributes.apply {
                    dimAmount = 0.4f
                    // The multiplication happens before the integer division, so a 1080 px wide
                    // screen gives 1080 * 4 / 5 = 864 px.
                    width = ScreenUtils.getScreenWidth(context) * 4 / 5
                }
                // Keeps the keyboard shown while the dialog is visible, to go with the focus
                // requested on the field.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    override fun onStop() {
        dialog?.window?.run {
            // Hides the keyboard before the dialog stops, undoing the always-visible mode set in
            // onStart.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        super.onStop()
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener is told before the base class handles the cancel.
        listener?.onCancel()
        super.onCancel(dialog)
    }
}
