/*
 * Runs an account-deletion dialog as a series of step layouts, with only one visible at a time. In
 * onViewCreated, initLayouts registers the steps and chooses the first one from the fragment
 * argument. initView and initListener then start collectors on AccountViewModel flows. Button
 * clicks push changes into the view model through setCancelUiStatus, sendVerifyCode and
 * logOffForUser. The cancelUiStatus collector maps each resulting state to the layout to show,
 * while the countDown and sendingCode flows drive the resend label and the progress layout.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelAccountCancelBinding
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import com.tuo.customview.VerificationCodeView
import kotlinx.coroutines.launch
import com.veldarel.pdfreaderpro.utils.KeyboardUtils

class AccountCancelDialog :
    BaseDialogFragment<LayoutLoginModelAccountCancelBinding>(LayoutLoginModelAccountCancelBinding::inflate) {

    /**
     * Obtained with ViewModelProvider(this), so the view model is scoped to this dialog rather
     * than to its host activity.
     */
    private val accountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * Step layouts in display order; entries may be null when binding is null, and showView skips
     * those.
     */
    private val stepViews = mutableListOf<View?>()

    /**
     * Connects every step button to onButtonClick, gates the confirm button on the code length,
     * and binds the resend and progress views to view-model flows.
     */
    private fun initListener() {
        binding?.let { viewBinding ->
            context?.let { ctx ->
                ctx.setClickListeners(
                    View.OnClickListener { v -> onButtonClick(viewBinding, v) },
                    viewBinding.btnTips1,
                    viewBinding.btnTips2,
                    viewBinding.btnTipsCancel2,
                    viewBinding.btnTips3,
                    viewBinding.btnTipsCancel3,
                    viewBinding.btnTips4,
                    viewBinding.btnTips5,
                    viewBinding.tvResend
                )
            }
        }
        binding?.verificationCodeView?.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {
                binding?.btnTips4?.isEnabled = false
            }

            override fun inputComplete() {
                // The confirm button is enabled only when exactly 6 characters are entered, and
                // any deletion disables it again.
                binding?.btnTips4?.isEnabled = (binding?.verificationCodeView?.inputContent?.length == 6)
            }
        })
        lifecycleScope.launch {
            // With num = 30 the label reads the resend text plus " 30s" and is disabled; at 0 it
            // shows the plain text and becomes tappable again.
            accountViewModel.countDown.collect { num ->
                binding?.tvResend?.apply {
                    text = if (num == 0) {
                        getString(R.string.account_delete_sended_resend)
                    } else {
                        getString(R.string.account_delete_sended_resend) + " ${num}s"
                    }
                    isEnabled = num == 0
                }
            }
        }
        lifecycleScope.launch {
            accountViewModel.sendingCode.collect {
                // layout1 is visible only while the sendingCode flow reports true.
                binding?.layout1?.apply {
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun onButtonClick(binding: LayoutLoginModelAccountCancelBinding, v: View) {
        // Clicked views are matched by identity against the binding's views, and the four close
        // and cancel buttons all dismiss the dialog.
        when (v) {
            binding.btnTips1, binding.btnTipsCancel2, binding.btnTipsCancel3, binding.btnTips5 -> {
                dismiss()
            }

            binding.btnTips2 -> {
                accountViewModel.setCancelUiStatus(AccountViewModel.AccountCancelUiStatus.DeleteTipsSTEP2)
            }

            binding.btnTips3 -> {
                accountViewModel.sendVerifyCode()
            }

            binding.btnTips4 -> {
                // The keyboard is hidden through the dialog window's decor view before the entered
                // code is submitted.
                this@AccountCancelDialog.dialog?.window?.decorView?.let {
                    KeyboardUtils.hideKeyboard(it)
                }
                val code = binding.verificationCodeView.inputContent
                accountViewModel.apply {
                    logOffForUser(code)
                }
            }

            binding.tvResend -> {
                accountViewModel.sendVerifyCode()
            }
        }
    }


    private fun initView() {
        lifecycleScope.launchWhenCreated {
            // 显示对应的ui
            accountViewModel.cancelUiStatus.collect {
                when (it) {
                    AccountViewModel.AccountCancelUiStatus.Subscribing -> {
                        showView(
                            binding?.layout2
                        )
                    }

                    AccountViewModel.AccountCancelUiStatus.DeleteTipsSTEP1 -> {
                        showView(
                            binding?.layout3
                        )
                    }

                    AccountViewModel.AccountCancelUiStatus.DeleteTipsSTEP2 -> {
                        showView(
                            binding?.layout4
                        )
                    }

                    AccountViewModel.AccountCancelUiStatus.DeleteVerify -> {
                        // Entering the verify step clears any earlier input and disables confirm
                        // until a new 6-character code is typed.
                        binding?.btnTips4?.isEnabled = false
                        binding?.verificationCodeView?.clearInputContent()
                        showView(
                            binding?.layout5
                        )
                    }

                    AccountViewModel.AccountCancelUiStatus.DeleteConfirm -> {
                        showView(
                            binding?.layout6,
                        )
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            accountViewModel.memberInfoFlow.collect {
                // Null member info leaves the email description untouched.
                if (it != null) {
                    binding?.textView5?.text = getString(R.string.account_logn_email_desc) + it.email
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // One-shot request: on success textView7 shows the description followed by one "*
            // productName" line per product, and on failure the text is left as is.
            accountViewModel.getSubscribingProductList().apply {
                if (responseSuccess()) {
                    buildString {
                        append(getString(R.string.account_subscribing_desc))
                        result.forEach {
                            append("* ${it.productName}\n")
                        }
                    }.apply {
                        binding?.textView7?.text = this
                    }
                }
            }
        }
    }

    private fun initLayouts() {
        // Filled before initView starts collecting, so showView has views to toggle when the first
        // status arrives.
        stepViews.addAll(
            arrayOf(
                binding?.layout2,
                binding?.layout3,
                binding?.layout4,
                binding?.layout5,
                binding?.layout6,
            )
        )
        // Falls back to false when no arguments or no key are present, which starts the flow at
        // DeleteTipsSTEP1.
        val hasSubscribingProduct = arguments?.getBoolean("hasSubscribingProduct", false) ?: false
        lifecycleScope.launchWhenCreated {
            accountViewModel.setCancelUiStatus(
                if (hasSubscribingProduct) AccountViewModel.AccountCancelUiStatus.Subscribing else AccountViewModel.AccountCancelUiStatus.DeleteTipsSTEP1
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayouts()
        initView()
        initListener()
    }

    /**
     * For example, showView(layout4) makes layout4 VISIBLE and layouts 2, 3, 5 and 6 GONE, while
     * passing null hides every step.
     */
    private fun showView(layout: View?) {
        stepViews.forEach {
            if (it == null) {
                return@forEach
            }
            val show = (it == layout)
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
    }


    companion object {
        fun newInstance(hasSubscribingProduct: Boolean): AccountCancelDialog {
            val args = Bundle().apply {
                // This key must match the one read in initLayouts, or the starting step falls back
                // to DeleteTipsSTEP1.
                putBoolean("hasSubscribingProduct", hasSubscribingProduct)
            }
            return AccountCancelDialog().apply {
                arguments = args
            }
        }
    }

}
