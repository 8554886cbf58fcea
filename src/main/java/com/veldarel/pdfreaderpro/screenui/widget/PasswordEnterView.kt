/*
 * A password field with a label, a clear button and three optional callbacks. Label text and hint
 * are read from the PasswordEnter attributes at construction, and the listeners are wired on
 * attach. Edits show or hide the clear button and call passwordEnterCallback. The keyboard's Done
 * action calls keyEnterCallback, and focus changes call hasFocusCallback. Callbacks are read when
 * each event fires, so they can be set before or after attach.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutPasswordBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.visible

/**
 * Password input field with a button that clears the input.
 */
class PasswordEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBindingLazy(LayoutPasswordBinding::inflate)
    var passwordEnterCallback: (() -> Unit)? = null
    var keyEnterCallback: (() -> Unit)? = null
    var hasFocusCallback: ((Boolean) -> Unit)? = null
    private var text: String? = ""
    private var hint: String? = ""

    init {
        attrs?.apply {
            // Index 1 is the label and index 0 the hint, and an unset attribute gives null.
            val typed = context.obtainStyledAttributes(this, R.styleable.PasswordEnter)
            text = typed.getString(1)
            hint = typed.getString(0)
            typed.recycle()
        }
    }

    /**
     * Surrounding spaces are dropped, so "  ab " gives "ab".
     */
    fun getPassword(): String {
        return binding.passwordInput.text.toString().trim()
    }

    fun clearPassword() {
        binding.passwordInput.setText("")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.apply {
            hintText.text = text
            passwordInput.apply {
                // Qualified because, inside passwordInput.apply, a bare hint would mean the
                // EditText's own hint.
                setHint(this@PasswordEnterView.hint)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                addTextChangedListener(PasswordTextWatcher(binding, this@PasswordEnterView))
                // Returning true consumes Done. Any other action returns false and is left to
                // default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        keyEnterCallback?.invoke()
                        true
                    } else {
                        false
                    }
                }
                // Inside this apply, text is the EditText's content, so the clear button shows
                // only while focused and non-empty.
                setOnFocusChangeListener { _, hasFocus ->
                    passwordDeleteAll.visible(hasFocus && text.toString().isNotEmpty())
                    hasFocusCallback?.invoke(hasFocus)
                }
            }
            // Clearing fires the watcher, which hides this button and calls passwordEnterCallback.
            passwordDeleteAll.clickAlphaWithTriggerDefault {
                passwordInput.setText("")
            }
        }
    }


    /**
     * Reads passwordEnterCallback from the view on each edit, so later changes to the callback
     * take effect.
     */
    private class PasswordTextWatcher(
        private val binding: LayoutPasswordBinding,
        private val view: PasswordEnterView
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null or empty sequence hides the button, and any character shows it.
            binding.passwordDeleteAll.visible(!s.isNullOrEmpty())
            view.passwordEnterCallback?.invoke()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Passing false also disables the field, so a tap cannot refocus it until this is called with
     * true.
     */
    fun setFocus(isFocus: Boolean) {
        binding.passwordInput.apply {
            isEnabled = isFocus
            isFocusable = isFocus
            isFocusableInTouchMode = isFocus
            if (isFocus) {
                requestFocus()
                KeyboardUtils.showSoftInput(this)
            } else {
                clearFocus()
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

}
