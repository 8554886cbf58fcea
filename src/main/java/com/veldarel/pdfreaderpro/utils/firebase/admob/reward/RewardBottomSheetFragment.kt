/*
 * A bottom sheet listing reward-ad tool entries in a three-column grid through
 * PdfToolsRewardAdapter. setupDialog inflates the binding and sets it as the dialog content, and
 * initRecycler later depends on that binding. The adapter reloads its data on every resume and
 * whenever an EventBus event arrives whose action is "reward ad lock state refresh". The fragment
 * is registered with EventBus from onCreate until onDestroy.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.FragmentRewardAdBottomSheetBinding
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.setOnDebounceClickListener
import com.veldarel.pdfreaderpro.utils.extension.setupGridLayout
import com.veldarel.pdfreaderpro.utils.extension.showDialog
import unnamed.EventBusHelper
import unnamed.MessageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * 激励视频广告
 */
class RewardBottomSheetFragment(
    private val fromState: PdfToolsRewardAdapter.FromState? = PdfToolsRewardAdapter.FromState.PdfTools,
    private val openUI: PdfToolsRewardAdapter.OpenUI = PdfToolsRewardAdapter.OpenUI.RewardBottom_Other,
    private val onPaySelected: ((PayStyle) -> Unit)? = null
) : CommonBottomSheetFragment(false) {

    private lateinit var binding: FragmentRewardAdBottomSheetBinding

    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private val spanCount = 3

    /**
     * Created on first use, so the activity is read at that moment; a missing activity reaches the
     * adapter as null.
     */
    private val adapter: PdfToolsRewardAdapter by lazy {
        PdfToolsRewardAdapter(activity as BaseActivity?, openUI, fromState, onPaySelected)
    }

    /**
     * 初始化关闭按钮和列表
     */
    private fun initRecycler() {
        binding.apply {

            // isForceDarkAllowed exists only from API 29, so older versions skip the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                root.isForceDarkAllowed = false
            }

            // dismissAllowingStateLoss still closes the sheet when the call comes after the host
            // state is saved.
            imgClose.setOnDebounceClickListener { dismissAllowingStateLoss() }
            showRecyclerView.apply {
                adapter = this@RewardBottomSheetFragment.adapter
                setupGridLayout(
                    2131167532,
                    columns = spanCount,
                    isScroll = true
                )
            }
        }

    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 显示弹窗
     */
    fun show(fragmentManager: FragmentManager) {
        showDialog(this, fragmentManager, RewardBottomSheetFragment::class.java.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecycler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here means no views are kept once the view hierarchy is gone.
        clearViewCache()
    }

    /**
     * 激励广告解锁状态变化时刷新列表
     */
    @Subscribe
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // The subscriber may be called off the main thread, so the refresh runs on Main. Any other
        // action is ignored.
        lifecycleScope.launch(Dispatchers.Main) {
            if (messageEvent.action == "reward ad lock state refresh") {
                adapter.refreshData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.refreshData()
    }

    override fun setupDialog(
        dialog: Dialog,
        style: Int,
    ) {
        binding = FragmentRewardAdBottomSheetBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Without a context the peek height falls back to 0.
        setPeekHeight(binding.root, context?.resources?.getDimension(2131168244)?.toInt() ?: 0)
    }

}
