/*
 * Presents a centered rate-the-app dialog, 292 dp wide with a scale animation, with buttons for a
 * five-star rating, sending feedback, closing and putting it off. Each tapped button runs its
 * action and then closes the popup. Only the five-star choice writes a preference, after which it
 * opens the store listing for the app's own package. darkModeSet recolors the two main buttons
 * from the current theme color, and show() needs an Activity context.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.popupwindow

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.PopupwindowRateUsBinding
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import unnamed.PopupBase
import unnamed.ThemeUtils

class RateUsPopupWindow(context: Context?, rootview: View) : PopupBase(context) {

    private val anchorView = rootview
    private lateinit var binding: PopupwindowRateUsBinding
    /**
     * Resolved once from the application context when the popup is built, then reused in
     * darkModeSet as the feedback button's fill.
     */
    private val backgroundColor = ContextCompat.getColor(ProApplication.context, R.color.home_screen_background)

    init {
        // getDimension returns pixels as a Float, and toInt() drops any fraction, so 766.5 px
        // becomes 766.
        width = mContext.resources.getDimension(R.dimen.dp_292).toInt()
        animationStyle = R.style.PopupWindowScaleAnimStyle
    }

    override fun createRoot(inflater: LayoutInflater): View {
        binding = PopupwindowRateUsBinding.inflate(inflater)
        return binding.root
    }

    override fun onBackViewFinished(view: View) {
    }

    override fun initData() {

    }

    override fun initEvent() {
        setViewsClickAlphaWithTrigger(mContext, { view ->
            when (view) {
                binding.idRateUsFiveStar -> {
                    //rate
                    SpUtils.getInstance().setRateUs(true)
                    IntentHelper.openMarketListing(mContext,"com.veldarel.pdfreaderpro", false)
                }

                binding.idRateUsFeedback -> {
                    //send feedback
                    IntentHelper.contactSupport(mContext)
                }

                else -> {
                    //close
                }
            }
            dismiss()
        }, binding.idRateUsClose, binding.idRateUsFiveStar, binding.idRateUsFeedback, binding.idRateUsNextTime)
    }

    override fun darkModeSet() {
        binding.idRateUsFiveStar.setNormalColor(ThemeUtils.getThemeColor(mContext))
        binding.idRateUsFiveStar.refresh()
        // Feedback is styled as an outline, with a screen-background fill and theme-colored text
        // and stroke, while five-star is filled with the theme color.
        binding.idRateUsFeedback.setNormalColor(backgroundColor)
        binding.idRateUsFeedback.setTextColor(ThemeUtils.getThemeColor(mContext))
        binding.idRateUsFeedback.setStrokeColor(ThemeUtils.getThemeColor(mContext))
        binding.idRateUsFeedback.refresh()
    }

    fun show() {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        setBackgroundAlpha(mContext as Activity, 0.4f)
    }
}
