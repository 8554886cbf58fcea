/*
 * Shows a non-cancelable agreement dialog whose text carries two tappable links and whose two
 * buttons report the user's choice. Callers build it with an optional callback and call show;
 * setup runs in lifecycleActivityCreated on the main dispatcher, and onStart sizes the window.
 * Either button first invokes the callback with false or true and then dismisses, so the dialog
 * closes only through these buttons.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentServiceAgreementBinding
import unnamed.DimensionUtils
import com.veldarel.pdfreaderpro.utils.SpannableStringBuilderUtils
import unnamed.ThemeUtils
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When onResult is null, the buttons still dismiss the dialog, but no choice is reported.
 */
class ServiceAgreementFragment(private val onResult: ((agree: Boolean) -> Unit)? = null) :
    BaseDialogFragment<FragmentServiceAgreementBinding>(FragmentServiceAgreementBinding::inflate) {

    init {
        setStyle(STYLE_NO_FRAME, R.style.CancelableDialogTheme)
    }

    override fun lifecycleActivityCreated() {
        binding?.run {
            // The setup is dispatched to the main dispatcher rather than run inline, so it can run
            // after super.lifecycleActivityCreated below has returned.
            lifecycleScope.launch(Dispatchers.Main) {
                ThemeUtils.applyRefuseTint(idServiceAgreementBtnDisagree)
                ThemeUtils.applyAgreeTint(idServiceAgreementBtnAgree)
                // to enable scrolling
                titleTextView.movementMethod = ScrollingMovementMethod()
                context?.run {
                    setViewsClickAlphaWithTrigger(
                        context = this,
                        block = { v ->
                            v.apply {
                                when (this) {
                                    idServiceAgreementBtnDisagree -> onResult?.invoke(false)
                                    idServiceAgreementBtnAgree -> onResult?.invoke(true)
                                }
                                // runCatching swallows any exception from dismissing, so a click
                                // that arrives after the dialog has left its fragment manager does
                                // not crash.
                                runCatching { dismissAllowingStateLoss() }
                            }
                        }, idServiceAgreementBtnDisagree, idServiceAgreementBtnAgree
                    )
                }

                context?.run {
                    // init TextView
                    val privacyPolicy = getString(R.string.privacy_policy)
                    val termsService = getString(R.string.terms_service)
                    // The two labels are formatted into the prompt first, and the same strings are
                    // then passed to appendClickableLink, so each link call gets the exact label
                    // placed in the text.
                    val text = getString(
                        R.string.prompt_agree_pdf_products_with_services,
                        privacyPolicy, termsService
                    )
                    val spannableStringBuilder = SpannableStringBuilder(text)
                    SpannableStringBuilderUtils.appendClickableLink(
                        this,
                        spannableStringBuilder,
                        R.color.privacy_link,
                        "http://www.docs-app.example/privacy-policy",
                        privacyPolicy
                    )
                    SpannableStringBuilderUtils.appendClickableLink(
                        this,
                        spannableStringBuilder,
                        R.color.privacy_link,
                        "http://www.docs-app.example/terms_of_service",
                        termsService
                    )
                    titleTextView.text = spannableStringBuilder
                    // This replaces the scrolling method set above; LinkMovementMethod extends
                    // ScrollingMovementMethod, so the text keeps scrolling while the link spans
                    // become tappable.
                    titleTextView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
        super.lifecycleActivityCreated()
    }

    fun show(fm: FragmentManager) {
        // With isCancelable false, back presses and outside touches do not close the dialog, which
        // leaves the two buttons as the only way out.
        this.isCancelable = false
        showDialogFragment(
            fm,
            "ServiceAgreementFragment :service_agreement_tag"
        )
    }

    override fun onStart() {
        super.onStart()
        // dim the background and size the dialog to 6/7 of the screen width
        dialog?.window?.run {
            val params = attributes
            params.dimAmount = 0.4f
            // Integer math truncates: on a 1080-pixel-wide screen, 1080 * 6 = 6480, and 6480 / 7
            // gives 925.
            params.width = DimensionUtils.screenWidth(context) * 6 / 7
            // Assigning the attributes back is what applies the changed dim amount and width to
            // the window.
            attributes = params
        }
    }

    companion object {}
}
