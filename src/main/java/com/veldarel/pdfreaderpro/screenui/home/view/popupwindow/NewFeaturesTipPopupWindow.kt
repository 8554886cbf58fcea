/*
 * Shows a small tip popup anchored to the view passed in, using a bottom-to-top animation; its
 * only interaction is an action button that closes it. createRoot must assign the lateinit binding
 * before initEvent reads it, and show() expects the context to be an Activity.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.popupwindow

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutPopupWindowsPdfToolsNewFeaturesBinding
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import unnamed.PopupBase

class NewFeaturesTipPopupWindow(context: Context?, rootView: View) : PopupBase(context) {

    private val anchorView = rootView

    private lateinit var binding: LayoutPopupWindowsPdfToolsNewFeaturesBinding

    init {
        animationStyle = R.style.BottomToTopAnimStyle
    }

    override fun createRoot(inflater: LayoutInflater): View {
        binding = LayoutPopupWindowsPdfToolsNewFeaturesBinding.inflate(inflater)
        return binding.root
    }

    override fun onBackViewFinished(view: View) {
    }

    override fun initData() {

    }

    override fun initEvent() {

        binding.actionButton.clickWithTrigger {
            dismiss()
        }

    }

    override fun darkModeSet() {
    }

    fun show() {
        showAsDropDown(anchorView)
        // Passes 0.95f, much lighter than the 0.4f the centered dialogs use; the cast throws if
        // mContext is null or not an Activity.
        setBackgroundAlpha(mContext as Activity, 0.95f)
    }
}
