/*
 * Shows three fixed VIP feature pages in a horizontal ViewPager2, with three indicator views whose
 * selected state follows the current page. The pages and the page-change callback are set up
 * during construction. Attaching to a window starts a coroutine loop in the view tree's lifecycle
 * scope that advances the pager, and detaching cancels it. getNextPosition wraps the index, so the
 * loop cycles without end.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ViewVipFeaturesBannerViewBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.VIPFeatureBean
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.VipFeaturesImageAdapter
import com.veldarel.pdfreaderpro.utils.extension.animateSetCurrentItemDefault
import com.veldarel.pdfreaderpro.utils.viewbinding.inflateBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VIPFeaturesBannerView : ConstraintLayout {

    lateinit var binding: ViewVipFeaturesBannerViewBinding

    /**
     * Declared above the init block, so it already exists when initView fills it and hands it to
     * the pager.
     */
    private val adapter = VipFeaturesImageAdapter()

    private var autoScrollJob: Job? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        initView()
    }

    private fun initView() {
        binding = inflateBinding(ViewVipFeaturesBannerViewBinding::inflate)
        // Indicator index matches page index, so these three views pair with the three beans set
        // below.
        val indicators = listOf(binding.firstImage, binding.secondImage, binding.thirdImage)
        adapter.setList(
            listOf(
                VIPFeatureBean(
                    R.string.vip_features_one_title, R.drawable.vip_features_one_bg
                ), VIPFeatureBean(
                    R.string.vip_features_two_title, R.drawable.vip_features_two_bg
                ), VIPFeatureBean(
                    R.string.vip_features_three_title, R.drawable.vip_features_three_bg
                )
            )
        )
        binding.idViewPager.apply {
            adapter = this@VIPFeaturesBannerView.adapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicators.applySelection(position)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 每隔 5 秒自动翻到下一页，最后一页之后回到第一页
        autoScrollJob?.cancel()
        // launchWhenResumed pauses the block while the lifecycle is below RESUMED; if no lifecycle
        // owner is found, the job stays null and nothing scrolls.
        autoScrollJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            if (!isActive) return@launchWhenResumed
            delay(5000)
            while (true) {
                val nextPosition = getNextPosition()
                binding.idViewPager.animateSetCurrentItemDefault(
                    nextPosition,
                    if (nextPosition == 0) 200 else 1000
                )
                if (!isActive) return@launchWhenResumed
                delay(5000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Marks only the view at position as selected; a position past the last indicator leaves all
     * of them unselected.
     */
    private fun List<View>.applySelection(position: Int) {
        forEachIndexed { index, view ->
            view.isSelected = index == position
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every page after the configuration change.
        binding?.idViewPager?.adapter?.notifyDataSetChanged()
    }

    /**
     * With three pages, 0 gives 1, 1 gives 2 and 2 gives 0; an empty adapter also gives 0.
     */
    private fun getNextPosition(): Int {
        val currentItem = binding.idViewPager.currentItem
        return if (currentItem < adapter.size - 1) {
            currentItem + 1
        } else {
            0
        }
    }
}
