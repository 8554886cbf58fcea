/*
 * Shows a carousel of ad banners in a ViewPager2 and reports which localized picture is on screen.
 * bindBannerDetail loads the list handed back by filterActiveAds into the adapter and reports the
 * first item through the callback. It then starts an auto-advance loop in the view tree's
 * lifecycle scope and reports each newly selected page the same way. The closed flag, set by the
 * close button, is shared with hide(); unless it is set, hide() can hide the view and then post a
 * resize and fade back in.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.veldarel.pdfreaderpro.databinding.ViewSchoolBannerBinding
import com.veldarel.pdfreaderpro.net.data.BannerDetail
import com.veldarel.pdfreaderpro.net.data.PicDetail
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.AnimationUtils
import unnamed.DimensionUtils
import unnamed.filterActiveAds

/**
 * 轮播广告banner控件
 */
class CustomBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = viewGroupBindingLazy(ViewSchoolBannerBinding::inflate)
    private var adapter: CustomBannerAdapter? = null
    /**
     * Receives the picture for the current page, chosen by the default locale's country code; set
     * it before bindBannerDetail, or the first item's report goes nowhere.
     */
    var onCustomBannerUrlCallBack: ((PicDetail) -> Unit)? = null
    /**
     * Set once the user taps the close button; after that hide() only hides the view and never
     * resizes or shows it again.
     */
    private var closed = false

    fun bindBannerDetail(bannerDetail: BannerDetail) {
        binding.value.run {
            idCustomBannerViewIvClose.isVisible = bannerDetail.isCanClose
            bannerDetail.adList.filterActiveAds { data ->
                val data0 = data[0]
                // This is the country code, not the language: CN picks zh_rCN, TW picks zh_rTW and
                // any other country falls back to en.
                val language = Locale.getDefault().country
                when (language) {
                    "CN" -> {
                        onCustomBannerUrlCallBack?.invoke(data0.picList.zh_rCN)
                    }

                    "TW" -> {
                        onCustomBannerUrlCallBack?.invoke(data0.picList.zh_rTW)
                    }

                    else -> {
                        onCustomBannerUrlCallBack?.invoke(data0.picList.en)
                    }
                }

                adapter = CustomBannerAdapter(context).apply {
                    details = data.toMutableList()
                }
                pager.adapter = adapter
                // The page count doubles as the off-screen limit, so every page stays laid out,
                // and the loop below reads this value back as the number of pages.
                pager.offscreenPageLimit = adapter?.itemCount ?: -1

                pager.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
                    try {
                        // Runs only while looping is enabled and there are at least two pages;
                        // loopTime is a millisecond string that defaults to 5000.
                        while (bannerDetail.isLoop && pager.offscreenPageLimit > 1) {
                            val loopTime = bannerDetail.loopTime ?: "5000"
                            delay(loopTime.toLong())
                            pager.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
                                // Wraps around: with 3 pages and current item 2, (2 + 1) % 3 gives
                                // 0, so the carousel returns to the first page.
                                val position = (pager.currentItem + 1) % pager.offscreenPageLimit
                                try {
                                    pager.setCurrentItem(position, true)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }

                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        adapter?.details?.get(position)?.let {
                            val language = Locale.getDefault().country
                            when (language) {
                                "CN" -> {
                                    onCustomBannerUrlCallBack?.invoke(it.picList.zh_rCN)
                                }

                                "TW" -> {
                                    onCustomBannerUrlCallBack?.invoke(it.picList.zh_rTW)
                                }

                                else -> {
                                    onCustomBannerUrlCallBack?.invoke(it.picList.en)
                                }

                            }
                        }
                    }
                })

            }

        }
    }


    fun hide(animate: Boolean) {
        binding.value.run {
            when {
                closed -> isGone = true

                animate -> {
                    val params = layoutParams
                    isGone = true

                    // The resize runs on a later pass of the main message queue, after the view
                    // has already been set to gone.
                    post {
                        resizeAndShow(params, this@CustomBannerView)
                    }
                }

                else -> isGone = true
            }
        }
    }

    /**
     * Sizes the view to the full screen width with a 3.75:1 ratio, so 1080 px wide gives 1080 /
     * 3.75 = 288 px high, then fades it in.
     */
    private fun resizeAndShow(params: ViewGroup.LayoutParams, view: View) {
        params.width = DimensionUtils.screenWidth(view.context)
        params.height = (DimensionUtils.screenWidth(view.context) / 3.75).toInt()
        view.layoutParams = params

        AnimationUtils.setVisibleAnimated(view, true)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.value.run {
            // Set up on every attach; a tap hides the banner and sets closed, so later hide()
            // calls never bring it back.
            idCustomBannerViewIvClose.clickAlphaWithTrigger {
                this@CustomBannerView.isGone = true
                closed = true
            }

        }
    }

}
