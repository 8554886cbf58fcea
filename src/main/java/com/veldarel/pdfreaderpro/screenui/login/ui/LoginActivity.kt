/*
 * Drives the screen from the view model's flows. viewStatusFlow picks the visible form and texts,
 * loadingFlow disables the button while a request runs, and memberInfoFlow ends the screen once a
 * member appears. verifyRequiredFlow is handed to a collector object. The activity holds no login
 * state itself: each step reads the fields when clicked and writes their values into the view
 * model.
 */
package com.veldarel.pdfreaderpro.screenui.login.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityLoginModelLoginBinding
import com.veldarel.pdfreaderpro.net.data.user.EmailCodeType
import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.screenui.login.viewmodel.LoginViewModel
import com.veldarel.pdfreaderpro.screenui.login.viewmodel.LoginViewStatus
import com.veldarel.pdfreaderpro.screenui.user.ui.LoginDeviceManagerDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.launch
import unnamed.EventBusHelper

/**
 * The sign-in screen: email and password, or email and a code the server mails. The login button
 * acts on the current step (password login, send code, log in with the code); the switch text
 * flips between the two ways. A login that reaches the device limit opens the device manager, whose
 * "login this device" runs the login again. A stored login closes the screen and tells the account
 * views to refresh.
 */
class LoginActivity : BaseBindingActivity<ActivityLoginModelLoginBinding>(ActivityLoginModelLoginBinding::inflate) {

    /**
     * Fetched lazily from ViewModelProvider with this activity as owner. The instance survives
     * rotation and is the same one that obtainViewModel returns for this activity.
     */
    private val viewModel: LoginViewModel by lazy { obtainViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.privacyTips.tvContent.text = viewModel.getAgreementText()
        binding.privacyTips.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.leftIcon.setOnClickListener { onBackPressed() }
        binding.loginButton.setOnClickListener { login() }
        binding.accountLoginContent.tvSwitchLoginMethod.setOnClickListener {
            viewModel.setViewStatus(LoginViewStatus.EmailVerifyCodeBefore)
        }
        binding.verifyCodeLoginContent.tvSwitchLoginMethod.setOnClickListener {
            viewModel.setViewStatus(LoginViewStatus.AccountLogin)
        }
        binding.buttonOne.setOnClickListener {
            viewModel.setViewStatus(LoginViewStatus.ResetPasswordBefore)
        }
        // Each collector runs in its own coroutine under lifecycleScope, so all of them end when
        // the activity is destroyed.
        lifecycleScope.launch {
            viewModel.viewStatusFlow.collect { showStatus(it) }
        }
        lifecycleScope.launch {
            viewModel.loadingFlow.collect { binding.loginButton.isEnabled = !it }
        }
        lifecycleScope.launch {
            viewModel.memberInfoFlow.collect {
                // A null member is ignored, so an empty starting value does not close the screen;
                // the refresh event is posted before finish.
                if (it != null) {
                    EventBusHelper.post("refresh_account_status", "")
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.verifyRequiredFlow.collect(RefreshUiStatusCollector(this@LoginActivity))
        }
    }

    /**
     * Example: ResetPasswordAfter shows the code form with its code input, hides buttonOne, and
     * uses the reset title and the verify-code text. AccountLogin shows the password form,
     * buttonOne and the sign-in text.
     */
    private fun showStatus(status: LoginViewStatus) {
        // The new password is typed into the password form's field.
        val accountLogin = status == LoginViewStatus.AccountLogin || status == LoginViewStatus.SetNewPassword
        binding.accountLoginContent.root.visibility = if (accountLogin) View.VISIBLE else View.GONE
        binding.verifyCodeLoginContent.root.visibility = if (accountLogin) View.GONE else View.VISIBLE
        binding.verifyCodeLoginContent.verificationCodeNew.visibility =
            if (status == LoginViewStatus.EmailVerifyCodeAfter || status == LoginViewStatus.ResetPasswordAfter) View.VISIBLE else View.GONE
        // buttonOne only appears with the password form, and its click is the only way into the
        // reset steps.
        binding.buttonOne.visibility = if (status == LoginViewStatus.AccountLogin) View.VISIBLE else View.GONE
        val reset = status == LoginViewStatus.ResetPasswordBefore || status == LoginViewStatus.ResetPasswordAfter || status == LoginViewStatus.SetNewPassword
        binding.titleText.setText(if (reset) R.string.login_reset_title else R.string.login_title)
        // Copies the email from the reset steps into the password form, so the password login that
        // follows the reset reads the same address.
        if (status == LoginViewStatus.SetNewPassword) binding.accountLoginContent.etUserName.setText(viewModel.emailFlow.value)
        binding.loginButton.setText(when (status) {
            LoginViewStatus.EmailVerifyCodeBefore, LoginViewStatus.ResetPasswordBefore -> R.string.login_send_code
            LoginViewStatus.ResetPasswordAfter -> R.string.login_verify_code
            LoginViewStatus.SetNewPassword -> R.string.login_set_password
            else -> R.string.login_sign_in
        })
    }

    /** Runs the current step with what the fields hold. */
    internal fun login() {
        when (viewModel.viewStatusFlow.value) {
            LoginViewStatus.AccountLogin -> {
                viewModel.setEmail(binding.accountLoginContent.etUserName.text?.toString()?.trim() ?: "")
                viewModel.loginWithPassword(binding.accountLoginContent.etUserPwd.text?.toString() ?: "")
            }
            // Only the code is sent here; the email was stored in the else branch when the code
            // was requested.
            LoginViewStatus.EmailVerifyCodeAfter ->
                viewModel.loginWithEmailCode(binding.verifyCodeLoginContent.verificationCodeNew.inputContent ?: "")
            LoginViewStatus.ResetPasswordBefore -> {
                viewModel.setEmail(binding.verifyCodeLoginContent.etNumber.text?.toString()?.trim() ?: "")
                viewModel.validEmailSendVerifyCode()
            }
            LoginViewStatus.ResetPasswordAfter ->
                viewModel.validVerifyCode(binding.verifyCodeLoginContent.verificationCodeNew.inputContent ?: "")
            // Reads the code from the code form even though showStatus hides it in this state, so
            // the code typed during ResetPasswordAfter is still in that field.
            LoginViewStatus.SetNewPassword -> lifecycleScope.launch {
                val code = binding.verifyCodeLoginContent.verificationCodeNew.inputContent ?: ""
                // Once reset, the password form signs in with the new password.
                if (viewModel.resetPassword(code, binding.accountLoginContent.etUserPwd.text?.toString() ?: "")) {
                    viewModel.setViewStatus(LoginViewStatus.AccountLogin)
                }
            }
            else -> {
                viewModel.setEmail(binding.verifyCodeLoginContent.etNumber.text?.toString()?.trim() ?: "")
                viewModel.sendLoginVerifyCode(EmailCodeType.MemberLogin)
            }
        }
    }

    override fun onBackPressed() {
        // From the code step, back returns to the email step first.
        if (!viewModel.backToVerifyCodeBefore()) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Scoped to the given activity, so a dialog or fragment that passes this activity reaches
         * the same view model as the screen.
         */
        fun obtainViewModel(activity: FragmentActivity): LoginViewModel =
            ViewModelProvider(activity)[LoginViewModel::class.java]

        /**
         * The action is handed to the dialog before it is shown under the tag loginDeviceManager,
         * so the dialog can run it when asked.
         */
        fun forwardShowDeviceManager(activity: FragmentActivity, data: LoginDeviceData, action: () -> Unit) {
            val dialog = LoginDeviceManagerDialogFragment.newInstance(data)
            dialog.setLoginThisDeviceAction(action)
            dialog.show(activity.supportFragmentManager, "loginDeviceManager")
        }
    }
}
