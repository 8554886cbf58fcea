/*
 * Hosts the reader screen's toolbar buttons and a bottom bar in a ConstraintLayout that inflates
 * its own layout binding. Nothing is wired until a PdfReaderActivity is passed to
 * bindReaderActivity. That call briefly shows the document name, dims the edit button for a
 * non-editable document, decides whether the reward-ad button appears, and registers one shared
 * click listener for all five buttons. Each click is handed to the activity and then refreshes the
 * reader view's state.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderToolbarBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.utils.ThemeConstants
import com.veldarel.pdfreaderpro.utils.extension.fadeInHorizontalAlt
import com.veldarel.pdfreaderpro.utils.extension.fadeOut
import com.veldarel.pdfreaderpro.utils.extension.getThemeTextColor
import com.veldarel.pdfreaderpro.utils.extension.setOnClickListeners
import com.veldarel.pdfreaderpro.utils.extension.slideOutDown
import com.veldarel.pdfreaderpro.utils.firebase.admob.reward.PayStyle
import com.veldarel.pdfreaderpro.utils.firebase.admob.reward.PdfToolsRewardAdapter
import com.veldarel.pdfreaderpro.utils.firebase.admob.reward.RewardAdModel
import com.veldarel.pdfreaderpro.utils.firebase.admob.reward.RewardBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.glide.GlideLoadUtil
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReaderToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated at construction, so every child view exists before any method here runs.
     */
    private val binding = viewGroupBinding(LayoutNewReaderToolbarBinding::inflate).value

    /**
     * Replaced on each ad-button click and kept so the sheet's own callback can dismiss it after
     * handling the chosen style.
     */
    private var rewardFragment: RewardBottomSheetFragment? = null

    private var readerActivity: PdfReaderActivity? = null

    private fun getRewardIcon(): Int {
        // Falls back to the normal-page drawable when themeIndex has no entry in iconIds, for
        // example index 5 in a three-entry list.
        return RewardAdModel.iconIds.getOrElse(ThemeConstants.themeIndex) { R.drawable.ic_pdf_normal_page }
    }

    private fun setTitle(title: String) = binding.title.run {
        // An empty title leaves the label untouched. A non-empty one is shown and then faded out
        // 3000 ms later.
        if (!TextUtils.isEmpty(title)) {
            text = title
            visibility = View.VISIBLE
            postDelayed({ fadeOut() }, 3000)
        }
    }

    fun setBottomBarVisible(visible: Boolean) = binding.bottomBar.run {
        if (visible) {
            fadeInHorizontalAlt()
        } else {
            slideOutDown()
        }
    }

    fun bindReaderActivity(readerActivity: PdfReaderActivity) {
        this.readerActivity = readerActivity
        // A missing reader view or document yields "", which setTitle ignores.
        setTitle(readerActivity.readerView?.getKmpdfDocument()?.getFileName() ?: "")

        // Checked once at bind time with a second argument of false. The edit click checks again
        // with the one-argument form, so this alpha reflects only the state at binding.
        val isEditable = readerActivity.logicPresenter.checkEditable(
            readerActivity.readerView?.getKmpdfDocument(),
            false
        )
        // Dimming to 0.6 only marks the button; it stays clickable.
        binding.idEditIv.alpha = if (isEditable) 1f else 0.6f

        val rewardAdIv = binding.idAdIv
        // The reward button is shown only when the all-access pack is not paid and the reward-ads
        // switch is on in the locally loaded config.
        if (!SpUtils.lazyInstance.isGoogleAllAccessPackPay
            && FirebaseConfigUtils.loadLocalConfig().is_switch_reward_ads_show()
        ) {
            rewardAdIv.visibility = View.VISIBLE
            GlideLoadUtil.loadResourceInto(getRewardIcon(), rewardAdIv, R.drawable.ic_pdf_normal_page)
        } else {
            rewardAdIv.visibility = View.GONE
        }

        // A single listener serves the five views listed after the lambda, and `when` tells them
        // apart by comparing against the binding's views.
        this.readerActivity?.setOnClickListeners({ v ->
            when (v) {
                binding.idBackIv -> {
                    readerActivity.onBackPressed()
                }
                binding.idSearchIv -> {
                    readerActivity.switchFragment(PdfReaderActivity.FragmentType.Search)
                }
                binding.idBookinfoIv -> {
                    readerActivity.switchFragment(PdfReaderActivity.FragmentType.AOB)
                }
                binding.idEditIv -> {
                    readerActivity?.run {
                        // Re-checked on every tap. A non-editable document dims the button instead
                        // of opening the edit page.
                        if (logicPresenter.checkEditable(readerView.getKmpdfDocument())) {
                            switchFragment(PdfReaderActivity.FragmentType.EditPage)
                        } else {
                            binding.idEditIv.alpha = 0.6f
                        }
                    }
                }
                binding.idAdIv -> {
                    // Passcode and PdfToJpg post bus events. Any other style opens the edit page,
                    // but only if the document is editable. The work runs on Main in the
                    // activity's lifecycleScope, so it is cancelled if the activity is destroyed.
                    rewardFragment = RewardBottomSheetFragment(PdfToolsRewardAdapter.FromState.PdfReader) { style ->
                        readerActivity.lifecycleScope.launch(Dispatchers.Main) {
                            when (style) {
                                PayStyle.Passcode -> {
                                    EventBusHelper.post("set pdf password", "")
                                }

                                PayStyle.PdfToJpg -> {
                                    EventBusHelper.post("right menu pdf to JPG", "")
                                }

                                else -> {
                                    if (readerActivity.logicPresenter.checkEditable(
                                        readerActivity.readerView.getKmpdfDocument()
                                    )
                                    ) {
                                        readerActivity.switchFragment(PdfReaderActivity.FragmentType.EditPage)
                                    }
                                }
                            }
                            // Dismissed after any style, allowing state loss so the call does not
                            // throw if the activity has already saved its state.
                            rewardFragment?.dismissAllowingStateLoss()
                        }
                    }
                    rewardFragment?.show(readerActivity.supportFragmentManager)
                }
            }
            // Runs after every click, including back and the ad button.
            readerActivity.readerView.updateReaderState()
        }, binding.idBackIv, binding.idSearchIv, binding.idBookinfoIv, binding.idEditIv, binding.idAdIv)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplied on each attach, so the bar takes the current theme's text color as its
        // background.
        context?.let {
            val color = it.getThemeTextColor()
            binding.bottomBar.setBackgroundColor(color)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the stored field is cleared. The listeners still use the activity passed to
        // bindReaderActivity.
        readerActivity = null
    }
}
