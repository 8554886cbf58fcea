/*
 * Keeps per-feature timers that post a "reward ad lock state refresh" event when a feature's
 * reward window or cycle window ends. Window lengths come from remote config in minutes, and start
 * times come from ToolsRewardItem's stored first and last open times. restartAllTasks walks
 * payStyles and, for each style, cancels the job held in that style's slot and launches a fresh
 * one. New jobs run in the given activity's lifecycleScope, so they stop when that activity is
 * destroyed. A single shared instance holds all slots.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventBusHelper

class RewardAdModel {
    //region 变量
    private var rewardedTimeJobSplit: Job? = null
    private var rewardedTimeJobPasscode: Job? = null
    private var rewardedTimeJobOther: Job? = null

    private var rewardedTimeJobMerge: Job? = null
    private var rewardedTimeJobAddImages: Job? = null
    private var rewardedTimeJobPageTheme: Job? = null

    private var cycleTimeJobSplit: Job? = null
    private var cycleTimeJobPasscode: Job? = null
    private var cycleTimeJobOther: Job? = null

    private var cycleTimeJobMerge: Job? = null
    private var cycleTimeJobAddImages: Job? = null
    private var cycleTimeJobPageTheme: Job? = null

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers get the same instance.
         */
        val instance: RewardAdModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardAdModel() }

        private val iconIds = intArrayOf(
            R.mipmap.ic_main_pdf_to_jpg,
            R.mipmap.ic_main_add_watermark,
            R.mipmap.ic_main_repair_pdf,
            R.mipmap.ic_main_jpg_to_pdf,
            R.mipmap.ic_main_merge,
            R.mipmap.ic_main_split,
            R.mipmap.ic_main_add_images,
            R.mipmap.ic_main_page_theme
        )

        /**
         * PdfToJpg is the only entry here without its own slot, so it uses the "Other" slots.
         */
        private val payStyles = arrayOf(
            PayStyle.Split,
            PayStyle.Passcode,
            PayStyle.PdfToJpg,
            PayStyle.Merge,
            PayStyle.AddImages,
            PayStyle.PageTheme
        )
    }

    //endregion
    //region 方法
    private fun launchCycleTimeTask(payStyle: PayStyle, activity: BaseActivity): Job {
        // The wait is the cycle length minus the time since first open. For example, a 30-minute
        // cycle (1,800,000 ms) with first open 600,000 ms ago waits 1,200,000 ms and then posts.
        // If the cycle has already elapsed, nothing is posted and the job just ends.
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            val cycleTimeMillis = ToolsRewardItem.companion.getFirstOpenTime(payStyle)
            val waitTimeMillis = getCycleTimeMillis() - (currentTimeMillis - cycleTimeMillis)
            if (waitTimeMillis > 0) {
                delay(waitTimeMillis)
                EventBusHelper.post("reward ad lock state refresh", "")
            }
        }
    }


    /**
     * 启动一次性Job，到时间后抛事件通知
     */
    private fun launchRewardedTimeTask(payStyle: PayStyle, activity: BaseActivity): Job {
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            val rewardedTimeMillis = ToolsRewardItem.companion.getLastOpenTime(payStyle)
            // This works like the cycle timer but counts from the last open time and uses the
            // reward length. With a 10-minute reward (600,000 ms) opened 700,000 ms ago, the wait
            // is negative, so no event is sent.
            val waitTimeMillis = getRewardTimeMillis() - (currentTimeMillis - rewardedTimeMillis)
            if (waitTimeMillis > 0) {
                delay(waitTimeMillis)
                EventBusHelper.post("reward ad lock state refresh", "")
            }
        }
    }

    /**
     * 重新启动Job
     */
    private fun restartRewardedTimeTask(payStyle: PayStyle, activity: BaseActivity) {
        // Each slot holds at most one live timer because the old job is cancelled before being
        // replaced. Styles not listed share the Other slot, so restarting one of them cancels
        // another's timer.
        when (payStyle) {
            PayStyle.Split -> {
                rewardedTimeJobSplit?.cancel()
                rewardedTimeJobSplit = launchRewardedTimeTask(payStyle, activity)
            }

            PayStyle.Passcode -> {
                rewardedTimeJobPasscode?.cancel()
                rewardedTimeJobPasscode = launchRewardedTimeTask(payStyle, activity)
            }

            PayStyle.Merge -> {
                rewardedTimeJobMerge?.cancel()
                rewardedTimeJobMerge = launchRewardedTimeTask(payStyle, activity)
            }

            PayStyle.AddImages -> {
                rewardedTimeJobAddImages?.cancel()
                rewardedTimeJobAddImages = launchRewardedTimeTask(payStyle, activity)
            }

            PayStyle.PageTheme -> {
                rewardedTimeJobPageTheme?.cancel()
                rewardedTimeJobPageTheme = launchRewardedTimeTask(payStyle, activity)
            }

            else -> {
                rewardedTimeJobOther?.cancel()
                rewardedTimeJobOther = launchRewardedTimeTask(payStyle, activity)
            }
        }
    }

    /**
     * 重新启动Job
     */
    private fun restartCycleTimeTask(payStyle: PayStyle, activity: BaseActivity) {
        // This uses the same slot mapping as the reward timers, but with the cycle-timer fields.
        when (payStyle) {
            PayStyle.Split -> {
                cycleTimeJobSplit?.cancel()
                cycleTimeJobSplit = launchCycleTimeTask(payStyle, activity)
            }

            PayStyle.Passcode -> {
                cycleTimeJobPasscode?.cancel()
                cycleTimeJobPasscode = launchCycleTimeTask(payStyle, activity)
            }

            PayStyle.Merge -> {
                cycleTimeJobMerge?.cancel()
                cycleTimeJobMerge = launchCycleTimeTask(payStyle, activity)
            }

            PayStyle.AddImages -> {
                cycleTimeJobAddImages?.cancel()
                cycleTimeJobAddImages = launchCycleTimeTask(payStyle, activity)
            }

            PayStyle.PageTheme -> {
                cycleTimeJobPageTheme?.cancel()
                cycleTimeJobPageTheme = launchCycleTimeTask(payStyle, activity)
            }

            else -> {
                cycleTimeJobOther?.cancel()
                cycleTimeJobOther = launchCycleTimeTask(payStyle, activity)
            }
        }
    }


    /**
     * Only the split, passcode and other slots are cancelled and nulled here; the merge,
     * add-images and page-theme jobs keep running.
     */
    fun cancelJobs() {
        rewardedTimeJobSplit?.cancel()
        rewardedTimeJobPasscode?.cancel()
        rewardedTimeJobOther?.cancel()

        cycleTimeJobSplit?.cancel()
        cycleTimeJobPasscode?.cancel()
        cycleTimeJobOther?.cancel()

        rewardedTimeJobSplit = null
        rewardedTimeJobPasscode = null
        rewardedTimeJobOther = null

        cycleTimeJobSplit = null
        cycleTimeJobPasscode = null
        cycleTimeJobOther = null
    }

    /**
     * Both timers are restarted for every style in payStyles, in array order.
     */
    fun restartAllTasks(activity: BaseActivity) {
        payStyles.forEach { payStyle ->
            restartRewardedTimeTask(payStyle, activity)
            restartCycleTimeTask(payStyle, activity)
        }
    }

    fun getCycleTimeMillis(): Long {
        // The config value is minutes converted to milliseconds, so 5 becomes 300,000.
        return FirebaseConfigUtils.getConfigBean().reward_ad_cycle_time * 60 * 1000
    }

    fun getLoadMaxTimeMillis(): Long {
        // The config value is seconds converted to milliseconds, so 8 becomes 8,000.
        return FirebaseConfigUtils.getConfigBean().reward_ad_load_max_time * 1000
    }

    fun getRewardTimeMillis(): Long {
        // The config value is minutes converted to milliseconds; this length sets how long the
        // reward timer waits after the last open.
        return (FirebaseConfigUtils.getConfigBean().reward_ad_reward_time * 60 * 1000)
    }

    fun canShowRewardAd(payStyle: PayStyle): Boolean {
        return true
    }

    //endregion
}
