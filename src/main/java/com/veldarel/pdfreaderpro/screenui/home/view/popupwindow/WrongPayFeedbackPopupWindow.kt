/*
 * Shows a centered dialog about a wrong payment. It lets the user contact support, open a help
 * page about store purchases, or close it. All four registered views dismiss the popup after their
 * action, and close and get share the branch that does nothing else. show() passes 0.4f to
 * setBackgroundAlpha and requires an Activity context.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.popupwindow

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.veldarel.pdfreaderpro.databinding.PopupwindowPayWrongBinding
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import unnamed.PopupBase

class WrongPayFeedbackPopupWindow(context: Context?, rootView: View) : PopupBase(context) {

    private val anchorView = rootView
    private lateinit var binding: PopupwindowPayWrongBinding

    override fun createRoot(inflater: LayoutInflater): View {
        binding = PopupwindowPayWrongBinding.inflate(inflater)
        return binding.root
    }

    override fun onBackViewFinished(view: View) {
    }

    override fun initData() {

    }

    override fun initEvent() {
        setViewsClickAlphaWithTrigger(
            mContext ?: return,
            { view ->
                when (view) {
                    binding.idWrongPayLink -> {
                        //send feedback
                        IntentHelper.contactSupport(mContext)
                    }

                    binding.idWrongPayUrl -> {
                        // to website
                        IntentHelper.openUrl(mContext,"https://support.google.com/googleplay/answer/1050566")

                    }
                    else -> {
                        //close
                    }
                }
                // Runs after each branch, so opening support or the help page also closes the
                // dialog.
                dismiss()
        },
            binding.idWrongPayUrl,
            binding.idWrongPayClose,
            binding.idWrongPayGet,
            binding.idWrongPayLink)
    }

    override fun darkModeSet() {
    }

    fun show() {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        setBackgroundAlpha(mContext as Activity, 0.4f)
    }
}
