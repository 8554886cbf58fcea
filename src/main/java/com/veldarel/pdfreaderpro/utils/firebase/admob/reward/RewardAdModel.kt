/*
 * Decides for each PayStyle whether a feature is unlocked, locked behind a reward ad, or limited.
 * It compares timestamps and a count kept in RewardAdStore against limits from remote config. It
 * also schedules coroutine timers that post a "reward ad lock state refresh" event when a reward
 * window or cycle window ends, so screens can ask getLockState again. One shared instance holds
 * one reward job and one cycle job per slot, and restarting a slot cancels its previous job first.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import unnamed.EventBusHelper as EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdModel {

    /**
     * Converts the configured value from minutes to milliseconds, e.g. 30 becomes 30 * 60 * 1000 =
     * 1,800,000 ms; getRewardTimeMillis converts the same way.
     */
    fun getCycleTimeMillis(): Long {
        return FirebaseConfigUtils.config().reward_ad_cycle_time * 60 * 1000
    }

    fun getRewardTimeMillis(): Long {
        return FirebaseConfigUtils.config().reward_ad_reward_time * 60 * 1000
    }

    /**
     * Converts the configured value from seconds to milliseconds, e.g. 15 becomes 15,000 ms.
     */
    fun getLoadMaxTimeMillis(): Long {
        return FirebaseConfigUtils.config().reward_ad_load_max_time * 1000
    }

    fun getMaxTimes(): Int {
        return FirebaseConfigUtils.config().reward_ad_max_times.toInt()
    }

    /**
     * Worked example with a 60-minute cycle, a 30-minute reward window and a maximum of 3. If the
     * cycle started 10 minutes ago, the reward came 40 minutes ago and the count is 3, the result
     * is Limit. With a count of 2 the result is Lock. With the reward 10 minutes ago the result is
     * UnLock. Limit needs the count to equal the maximum exactly.
     */
    fun getLockState(payStyle: PayStyle): LockState {
        if (payStyle == PayStyle.None)
            return LockState.None
        // VIP users and a remote switch that is turned off both bypass every check, whatever the
        // stored timestamps are.
        if (SpUtils.instance().isVip() || !FirebaseConfigUtils.config().is_switch_reward_ads_show) {
            return LockState.None
        }

        val rewardedTime = RewardAdStore.getRewardTime(payStyle)
        val cycleTime = RewardAdStore.getCycleTime(payStyle)
        val rewardCount = RewardAdStore.getRewardCount(payStyle)
        val currentTime = System.currentTimeMillis()

        return when {
            // 没弹过
            cycleTime == 0L -> LockState.Lock
            // 超过周期
            currentTime - cycleTime > getCycleTimeMillis() -> LockState.Lock
            // 不再有次数了
            rewardCount == getMaxTimes() && currentTime - rewardedTime > getRewardTimeMillis() -> LockState.Limit
            // This line comes after the Limit check, so an expired reward window gives Lock only
            // while the count has not reached the maximum.
            currentTime - rewardedTime > getRewardTimeMillis() -> LockState.Lock
            else -> LockState.UnLock
        }
    }

    fun isPayStyleEnabled(payStyle: PayStyle): Boolean {
        return true
    }

    /**
     * 取消计时任务
     */
    fun cancelJobs() {
        splitRewardedJob?.cancel()
        passcodeRewardedJob?.cancel()
        defaultRewardedJob?.cancel()
        splitCycleJob?.cancel()
        passcodeCycleJob?.cancel()
        defaultCycleJob?.cancel()

        splitRewardedJob = null
        passcodeRewardedJob = null
        defaultRewardedJob = null
        splitCycleJob = null
        passcodeCycleJob = null
        defaultCycleJob = null
    }

    /**
     * Each slot keeps its own reward job and cycle job. A slot stays null until its restart method
     * assigns it.
     */
    private var splitRewardedJob: Job? = null
    private var passcodeRewardedJob: Job? = null
    private var defaultRewardedJob: Job? = null
    private var mergeRewardedJob: Job? = null
    private var addImagesRewardedJob: Job? = null
    private var pageThemeRewardedJob: Job? = null
    private var splitCycleJob: Job? = null
    private var passcodeCycleJob: Job? = null
    private var defaultCycleJob: Job? = null
    private var mergeCycleJob: Job? = null
    private var addImagesCycleJob: Job? = null
    private var pageThemeCycleJob: Job? = null

    /**
     * Waits out what is left of the reward window. For example, with a 30-minute window and a
     * reward 10 minutes ago, it waits 20 minutes and then posts the refresh event. If the window
     * has already passed, it posts nothing. The job belongs to the activity's lifecycleScope, so
     * it ends when that activity is destroyed.
     */
    private fun startRewardedTimeTask(payStyle: PayStyle, activity: BaseActivity): Job {
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            val rewardTime = RewardAdStore.getRewardTime(payStyle)
            val delayTime = getRewardTimeMillis() - (currentTime - rewardTime)
            if (delayTime > 0) {
                delay(delayTime)
                EventBusUtils.post("reward ad lock state refresh", "")
            }
        }
    }

    /**
     * Works the same way as the reward timer but measures from the stored cycle start with the
     * cycle length. A cycleTime of 0 gives a negative delay, so nothing is posted.
     */
    private fun startCycleTimeTask(payStyle: PayStyle, activity: BaseActivity): Job {
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            val cycleTime = RewardAdStore.getCycleTime(payStyle)
            val delayTime = getCycleTimeMillis() - (currentTime - cycleTime)
            if (delayTime > 0) {
                delay(delayTime)
                EventBusUtils.post("reward ad lock state refresh", "")
            }
        }
    }

    /**
     * Restarts both timers for each of the six listed styles. Calling it again replaces the
     * running jobs instead of stacking them.
     */
    fun startAllTimers(activity: BaseActivity) {
        val payStyles = arrayOf(
            PayStyle.Split,
            PayStyle.Passcode,
            PayStyle.PdfToJpg,
            PayStyle.Merge,
            PayStyle.AddImages,
            PayStyle.PageTheme
        )
        payStyles.forEach { payStyle ->
            restartRewardedTask(payStyle, activity)
            restartCycleTask(payStyle, activity)
        }
    }

    /**
     * Cancelling before reassigning keeps at most one live job per slot. Styles without their own
     * branch, such as PdfToJpg, share the default slot, so each one cancels the default job of the
     * one before it.
     */
    private fun restartRewardedTask(payStyle: PayStyle, activity: BaseActivity) {
        when (payStyle) {
            PayStyle.Split -> {
                splitRewardedJob?.cancel()
                splitRewardedJob = startRewardedTimeTask(payStyle, activity)
            }

            PayStyle.Passcode -> {
                passcodeRewardedJob?.cancel()
                passcodeRewardedJob = startRewardedTimeTask(payStyle, activity)
            }

            PayStyle.Merge -> {
                mergeRewardedJob?.cancel()
                mergeRewardedJob = startRewardedTimeTask(payStyle, activity)
            }

            PayStyle.AddImages -> {
                addImagesRewardedJob?.cancel()
                addImagesRewardedJob = startRewardedTimeTask(payStyle, activity)
            }

            PayStyle.PageTheme -> {
                pageThemeRewardedJob?.cancel()
                pageThemeRewardedJob = startRewardedTimeTask(payStyle, activity)
            }

            else -> {
                defaultRewardedJob?.cancel()
                defaultRewardedJob = startRewardedTimeTask(payStyle, activity)
            }
        }
    }

    private fun restartCycleTask(payStyle: PayStyle, activity: BaseActivity) {
        when (payStyle) {
            PayStyle.Split -> {
                splitCycleJob?.cancel()
                splitCycleJob = startCycleTimeTask(payStyle, activity)
            }

            PayStyle.Passcode -> {
                passcodeCycleJob?.cancel()
                passcodeCycleJob = startCycleTimeTask(payStyle, activity)
            }

            PayStyle.Merge -> {
                mergeCycleJob?.cancel()
                mergeCycleJob = startCycleTimeTask(payStyle, activity)
            }

            PayStyle.AddImages -> {
                addImagesCycleJob?.cancel()
                addImagesCycleJob = startCycleTimeTask(payStyle, activity)
            }

            PayStyle.PageTheme -> {
                pageThemeCycleJob?.cancel()
                pageThemeCycleJob = startCycleTimeTask(payStyle, activity)
            }

            else -> {
                defaultCycleJob?.cancel()
                defaultCycleJob = startCycleTimeTask(payStyle, activity)
            }
        }
    }

    companion object {
        /**
         * A lazily created, synchronized singleton, so every caller shares the same job fields.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardAdModel() }

        private val iconResIds = intArrayOf(
            2131231485,
            2131231489,
            2131231487,
            2131231486,
            2131231484,
            2131231482,
            2131231488,
            2131231481
        )
    }
}
