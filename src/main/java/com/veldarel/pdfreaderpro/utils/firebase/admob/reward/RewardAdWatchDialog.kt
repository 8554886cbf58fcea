/*
 * Gates a rewarded ad behind a dialog whose positive button changes with loadState. When an ad is
 * loaded, pressing it reports true. When loading failed, pressing it calls retryCallback and
 * starts a one-second countdown in startCountTime, which polls RewardedVideoAds and reports true
 * once an ad is ready; otherwise it falls back to the failed state. The close button reports
 * false. updateLoadState redraws the button, text and image, and outside callers use it to push
 * load results, while resetState sets None.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardAdWatchBinding
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.firebase.event.EventName
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdWatchDialog(
    loadState: LoadState = LoadState.LoaderFail,
    val resultCallback: ((Boolean) -> Unit)? = null,
    val retryCallback: (() -> Unit)? = null,
) : BaseDialogFragment<DialogRewardAdWatchBinding>(DialogRewardAdWatchBinding::inflate) {

    enum class LoadState {
        Loading, LoadedSuccess, LoaderFail, None
    }

    /**
     * Public to read and private to write. The constructor value is stored here without redrawing
     * the views; only updateLoadState redraws them.
     */
    var loadState: LoadState = loadState
        private set

    /**
     * This is both the countdown step and the divisor that turns the maximum load time into a
     * number of ticks.
     */
    private val tickIntervalMillis: Long = 1000
    private val enabledBackgroundRes = R.drawable.shape_rounded_corner_23_solid_primary_bg
    private val disabledBackgroundRes = R.drawable.shape_rounded_corner_23_solid_gray_d_bg
    private val defaultText = R.string.ad
    private val failText = R.string.reload

    init {
        setStyle(STYLE_NO_FRAME,R.style.Dialog)
    }

    override fun onLifecycleActivityCreated() {
        getBinding()?.also { bind ->
            lifecycleScope.launch(Dispatchers.Main) {
                context?.also {
                    it.setClickListeners({ view ->
                        when (view) {
                            bind.idRewardWatchClose -> {
                                resultCallback?.invoke(false)
                                resetState()
                            }

                            bind.idRewardWatchPositive -> {
                                //重新计数或是进入广告
                                if (TextUtils.equals(bind.idRewardWatchPositive.text.toString(), context?.getString(failText) ?: "")) {
                                    FirebaseEventUtils.getInstance().eventLog(EventName.REWARD_WATCH_RELOAD_CLICK)
                                } else {
                                    FirebaseEventUtils.getInstance().eventLog(EventName.REWARD_WATCH_CLICK)
                                }

                                // Loading and None fall to the empty branch, so presses during a
                                // countdown or after a reset do nothing.
                                when (loadState) {
                                    LoadState.LoadedSuccess -> {
                                        resultCallback?.invoke(true)
                                        resetState()
                                    }

                                    LoadState.LoaderFail -> {
                                        retryCallback?.invoke()
                                        startCountTime()
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }
                    }, bind.idRewardWatchClose, bind.idRewardWatchPositive)
                }
            }
        }

        // The listener setup runs inside a launched coroutine, so it may finish only after this
        // super call.
        super.onLifecycleActivityCreated()
    }

    private fun startCountTime() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Setting Loading disables the button and also arms the loop guard. Any later change,
            // from updateLoadState or resetState, stops the loop at the next tick.
            updateLoadState(LoadState.Loading)

            // Ticks equal the max time divided by the interval, with the remainder dropped: 10000
            // ms gives 10 ticks showing 10 down to 1. A max under 1000 ms gives an empty range, so
            // the state goes straight to LoaderFail.
            for (timMillis in (RewardAdModel.instance.getLoadMaxTimeMillis() / tickIntervalMillis)
                .toInt().downTo(1)) {
                if (loadState != LoadState.Loading) {
                    break
                }

                getBinding()?.idRewardWatchPositive?.apply {
                    text = timMillis.toString()
                }

                delay(tickIntervalMillis)

                // The check comes after each delay, so the earliest success is reported about one
                // second after the start.
                if (RewardedVideoAds.getLazyInstance().isRewardedAdLoaded()) {
                    resultCallback?.invoke(true)
                    // resetState sets None, so the check after the loop does not turn this success
                    // into LoaderFail.
                    resetState()
                    break
                }
            }

            // Only a countdown that ran out while still Loading is marked failed; a state set
            // elsewhere during the countdown is kept.
            if (loadState == LoadState.Loading) {
                updateLoadState(LoadState.LoaderFail)
            }
        }
    }

    override fun resetState() {
        super.resetState()
        // None makes later positive presses do nothing and ends any running countdown.
        loadState = LoadState.None
    }

    /**
     * The state changes even when the binding is null; only the redraw is skipped.
     */
    fun updateLoadState(value: LoadState) {
        loadState = value

        getBinding()?.apply {
            idRewardWatchPositive.apply {
                when (value) {
                    LoadState.LoadedSuccess -> {
                        isEnabled = true
                        setBackgroundResource(enabledBackgroundRes)
                        text = resources.getString(defaultText)

                        idRewardWatchContent.apply {
                            text = getString(R.string.dialog_ad_watch_content_hint)
                        }

                        idRewardWatchIv.setImageResource(R.drawable.ninth_reward_ico)
                    }

                    LoadState.LoaderFail -> {
                        isEnabled = true
                        setBackgroundResource(enabledBackgroundRes)
                        text = resources.getString(failText)

                        idRewardWatchContent.apply {
                            text = getString(R.string.load_ad_fail)
                        }

                        idRewardWatchIv.setImageResource(R.drawable.photo_300x300_ico)
                    }

                    else -> {
                        isEnabled = false
                        setBackgroundResource(disabledBackgroundRes)
                        text = resources.getString(defaultText)

                        idRewardWatchContent.apply {
                            text = getString(R.string.dialog_ad_watch_content_wait)
                        }

                        // Loading and None share this branch: the button is disabled, the waiting
                        // text is shown, and the image is loaded through Coil's image loader into
                        // this view.
                        idRewardWatchIv.apply Image@{
                            context.imageLoader.enqueue(
                                ImageRequest.Builder(context)
                                    .data(R.drawable.photo_small_ico)
                                    .target(this@Image)
                                    .e(true)
                                    .n(ColorDrawable(Color.WHITE))
                                    .a(true)
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            isCancelable = false
            it.setCanceledOnTouchOutside(false)
            it.window?.apply {
                attributes = attributes.apply {
                    // The same approach as the unlock dialog, but with a wider dimension.
                    width = resources.getDimension(R.dimen.dp_320).toInt()
                }
            }
        }
    }
}
