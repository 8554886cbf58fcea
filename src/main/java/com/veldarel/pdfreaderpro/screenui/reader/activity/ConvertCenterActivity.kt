/*
 * Sets up a screen with three tabs. Pages come from ConvertCenterAdapter, and TabLayoutMediator
 * keeps the tab strip and the pager in step. Insets and tab styling are applied to binding views,
 * and a click on binding.b closes the activity.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityConvertCenterBinding
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import unnamed.ThemeUtils

class ConvertCenterActivity : BaseBindingActivity<ActivityConvertCenterBinding>(ActivityConvertCenterBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        ThemeUtils.applyToolbarInsets(binding.e)
        ThemeUtils.applyTabLayoutStyle(binding.c)
        // 修改下viewpager敏感度
        binding.f.apply {
            // Reflection reads the private touch slop of the pager's inner RecyclerView and
            // triples it, so a drag must travel three times as far before it becomes a swipe. For
            // example, a slop of 8 px becomes 24. If a field name is missing on this platform, the
            // error is only printed and the default slop stays.
            try {
                val fieldRec = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                fieldRec.isAccessible = true
                val mRecyclerView = fieldRec.get(this) as RecyclerView
                val fieldTouch = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                fieldTouch.isAccessible = true
                val mTouchSlop = fieldTouch.get(mRecyclerView) as Int
                fieldTouch.set(
                    mRecyclerView,
                    mTouchSlop * 3
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The adapter must be set before attach(), because the mediator reads the page count from
        // it.
        binding.f.adapter = ConvertCenterAdapter(this)
        // 将 TabLayout 和 ViewPager2 关联在一起
        TabLayoutMediator(
            binding.c,
            binding.f
        ) { tab, position ->
            setTabTitle(this,tab, position)
        }.attach()
        binding.b.clickWithTrigger{
            finish()
        }
    }

    companion object{
        private fun setTabTitle(activity: ConvertCenterActivity,tab: TabLayout.Tab, position: Int) {
            // Positions past 2 get no title, so a fourth page from the adapter would show a blank
            // tab.
            when (position) {
                0 -> tab.text = activity.getString(R.string.to_pdf)
                1 -> tab.text = activity.getString(R.string.pdf_to)
                2 -> tab.text = activity.getString(R.string.advanced_convert)
            }
        }
    }

}
