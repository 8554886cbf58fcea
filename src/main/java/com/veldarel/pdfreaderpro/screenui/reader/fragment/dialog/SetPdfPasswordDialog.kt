/*
 * Collects and confirms a new PDF password in a full-screen dialog, or lets the user turn
 * protection off. A switch drives passwordEnabled, which fades the entry area in or out and
 * decides what the action button does. The focus-loss callbacks on the two fields show tips for
 * empty fields and dim the button through updateDoneButton. On a valid entry the password goes to
 * passwordCallback and the dialog dismisses itself. Callers set passwordCallback and then call
 * showDialog.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogPdfPasswordBinding
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import com.veldarel.pdfreaderpro.utils.extension.fadeIn
import com.veldarel.pdfreaderpro.utils.extension.fadeOut
import unnamed.ThemeUtils

/**
 * The default type, NONE, makes the dialog close itself as soon as its view is created, so callers
 * must pass Set or Change.
 */
class SetPdfPasswordDialog(
    private val passwordType: PasswordType = PasswordType.NONE
) : BaseDialogFragment<DialogPdfPasswordBinding>(DialogPdfPasswordBinding::inflate) {

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_ImmerseDialog)
    }

    /**
     * Receives the confirmed password, or an empty string when a Change dialog is confirmed with
     * the switch off; a Set dialog confirmed with the switch off closes without calling it.
     */
    var passwordCallback: ((String?) -> Unit)? = null

    /**
     * Mirrors the switch and starts true; the tvAction handler reads it to choose between
     * validating the fields and skipping them.
     */
    private var passwordEnabled: Boolean = true

    override fun dismissSafely() {
        // Focus is cleared on both fields before the base class dismisses the dialog.
        binding?.etPassword?.setFocus(false)
        binding?.etConfirmPassword?.setFocus(false)
        super.dismissSafely()
    }

    override fun onResume() {
        super.onResume()
        // Setting the switch on at each resume brings entry back if the user had turned it off;
        // the listener fires only when the checked state actually changes.
        binding?.switchOption?.isChecked = true
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is requested while the dialog is started and hidden again in onStop.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (passwordType == PasswordType.NONE) {
            dismissAllowingStateLoss()
            return
        }

        binding?.apply {
            tvDes.text = when (passwordType) {
                PasswordType.Set -> getString(R.string.dialog_password_setup_des)
                else -> getString(R.string.dialog_password_change_des)
            }

            ThemeUtils.setupToolbar(idPdfPasswordToolbar)

            etPassword.setFocus(true)

            // Turning the switch off hides the fields and leaves the button enabled, since
            // updateDoneButton ignores its argument while the switch is unchecked.
            switchOption.setOnCheckedChangeListener { _, isChecked ->
                passwordEnabled = isChecked
                KeyboardUtils.hideKeyboardForView(switchOption)
                if (passwordEnabled) {
                    etPassword.setFocus(true)
                    idPdfPasswordEnterView.fadeIn()
                } else {
                    idPdfPasswordEnterView.fadeOut()
                    updateDoneButton(false)
                }
                // Runs 100 ms after the steps above, so a tip shown in the meantime, such as one
                // from a focus-loss callback, is hidden as well.
                switchOption.postDelayed({ messageText.visibility = View.GONE }, 100)
            }

            tvAction.setSolidColor(ThemeUtils.getThemeColor(tvAction.context)).refresh()
            context?.let {
                setViewsClickAlphaWithTrigger(it, { v ->
                    when (v) {
                        ivIcon -> {
                            this@SetPdfPasswordDialog.dismissSafely()
                        }
                        tvAction -> {
                            if (passwordEnabled){
                                val password = etPassword.getPassword()
                                val confirmPassword = etConfirmPassword.getPassword()
                                // The checks run in order and the first failure wins: empty
                                // password, then empty confirmation, then a mismatch; for "abc"
                                // and "abd" the mismatch tip is shown.
                                val errorMessage: String? = when {
                                    TextUtils.isEmpty(password) -> getString(R.string.user_password_empty_tips)
                                    TextUtils.isEmpty(confirmPassword) -> getString(R.string.user_password_confirm_empty_tips)
                                    !TextUtils.equals(password, confirmPassword) -> getString(R.string.user_password_differ_tips)
                                    else -> null
                                }

                                // A null errorMessage counts as empty here, so only an entry that
                                // passed every check reaches the callback.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    passwordCallback?.invoke(password)
                                    dismissSafely()
                                } else {
                                    messageText.visibility = View.VISIBLE
                                    messageText.text = errorMessage
                                }
                            } else {
                                // With the switch off, only a Change dialog reports a result.
                                if (passwordType == PasswordType.Change){
                                    passwordCallback?.invoke("")
                                }
                                dismissSafely()
                            }
                        }
                    }
                }, ivIcon, tvAction)
            }

            etPassword.hasFocusCallback = {
                if (!it) {
                    if (TextUtils.isEmpty(etPassword.getPassword())) {
                        messageText.visibility = View.VISIBLE
                        messageText.text = messageText.getViewString(R.string.user_password_empty_tips)
                    }
                    // Leaving the field while it is empty dims the button; filling it and leaving
                    // again enables the button.
                    updateDoneButton(TextUtils.isEmpty(etPassword.getPassword()))
                }
            }

            etPassword.passwordEnterCallback = {
                messageText.visibility = View.GONE
            }

            etConfirmPassword.hasFocusCallback = {
                if (!it) {
                    if (TextUtils.isEmpty(etConfirmPassword.getPassword())) {
                        messageText.visibility = View.VISIBLE
                        messageText.text = messageText.getViewString(R.string.user_password_confirm_empty_tips)
                    }
                    updateDoneButton(TextUtils.isEmpty(etConfirmPassword.getPassword()))
                }
            }

            etConfirmPassword.passwordEnterCallback = {
                messageText.visibility = if (TextUtils.isEmpty(etPassword.getPassword())) View.VISIBLE else View.GONE
            }
        }

        // The button starts enabled; empty fields are still caught by the checks in the tvAction
        // handler.
        updateDoneButton(false)

    }

    fun showDialog(fm: FragmentManager) {
        showDialogFragment(fm, SetPdfPasswordDialog::class.java.simpleName)
    }

    // Dims and disables the done button while the password switch is on and a field is empty
    private fun updateDoneButton(disabled: Boolean) {
        binding?.apply {
            // With the switch off, the button is always enabled.
            if (switchOption.isChecked) {
                tvAction.alpha = if (disabled) 0.5f else 1.0f
                tvAction.isClickable = !disabled
            } else {
                tvAction.alpha = 1.0f
                tvAction.isClickable = true
            }
        }
    }


    /**
     * Set and Change differ only in the description text and in whether confirming with the switch
     * off reports an empty string.
     */
    enum class PasswordType {
        Set,
        Change,
        NONE
    }
}
