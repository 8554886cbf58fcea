/*
 * Drives the rewarded-ad prompt from a LoadState. setLoadState stores the state and restyles the
 * positive button, title and icon. Clicking the positive button logs an analytics event, chosen by
 * the button's text. It then reports success, or on failure calls onCancel and starts a countdown
 * that polls ad readiness each second. dismissSafely resets the state to None, which stops any
 * running countdown at its next check. The close button reports false.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import coil.load
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogRewardAdWatchBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.RewardedVideoAds
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ButtonTags

class RewardAdWatchDialog(private var loadState: LoadState? = LoadState.LoaderFail,
                          val onResult: ((Boolean) -> Unit)? = null,
                          val onCancel:(()->Unit)?=null)
  : BaseDialogFragment<DialogRewardAdWatchBinding>(DialogRewardAdWatchBinding::inflate) {

  private val backgroundRes = R.drawable.bg_orange
  private val backgroundDisabledRes = R.drawable.bg_orange_disabled
  private val positiveTextRes = R.string.ok
  private val retryTextRes = R.string.ads_load_retry
  /**
   * Length of one countdown tick in milliseconds, and the divisor that turns the maximum load time
   * into a tick count.
   */
  private val countShowError = 1000L

  init {
    setStyle(STYLE_NO_FRAME, R.style.AlertDialogNoCornerStyle)
  }

  override fun lifecycleActivityCreated() {
	binding?.let {
      lifecycleScope.launch(Dispatchers.Main) {
		context?.setViewsClickAlphaWithTrigger({ view ->
		  when (view) {
			it.idRewardWatchClose -> {
			  onResult?.invoke(false)
			  dismissSafely()
			}
			it.idRewardWatchPositive -> {
			  //Analytics
			  if (TextUtils.equals(it.idRewardWatchPositive.text.toString(), context?.getString(retryTextRes) ?: "")) {
				FirebaseEventUtils.instance.logEventFromArray(ButtonTags.rewardsTryAgain)
			  } else {
				FirebaseEventUtils.instance.logEventFromArray(ButtonTags.rewardsWatchNow)
			  }
			  // Loading and None do nothing here.
			  when (loadState) {
				LoadState.LoadedSuccess -> {
				  onResult?.invoke(true)
				  dismissSafely()
				}
				LoadState.LoaderFail -> {
				  onCancel?.invoke()
				  startCountTime()
				}
				else -> {}
			  }
			}
			else -> {}
		  }
		}, it.idRewardWatchClose, it.idRewardWatchPositive)
      }
    }
    super.lifecycleActivityCreated()
  }

  override fun dismissSafely() {
    super.dismissSafely()
    // A countdown loop that sees None breaks out.
    loadState = LoadState.None
  }

  fun setLoadState(state: LoadState) {
    loadState = state
    // Without a binding only the state is stored.
    val binding = binding ?: return
    with(binding) {
      with(idRewardWatchPositive) {
		when (state) {
		  LoadState.LoadedSuccess -> {
			isEnabled = true
			setBackgroundResource(backgroundRes)
			idRewardWatchPositive.setText(positiveTextRes)
			tvTitle.text = getString(R.string.ads_loading_ad)
			ivIcon.setImageResource(R.drawable.ic_load_ad)
		  }
		  LoadState.LoaderFail -> {
			isEnabled = true
			setBackgroundResource(backgroundRes)
			idRewardWatchPositive.setText(retryTextRes)
			tvTitle.text = getString(R.string.ads_load_retry_title)
			ivIcon.setImageResource(R.drawable.ic_bg_retry)
		  }
		  else -> {
			isEnabled = false
			setBackgroundResource(backgroundDisabledRes)
			idRewardWatchPositive.setText(positiveTextRes)
			tvTitle.text = getString(R.string.ads_loading_title)
			ivIcon.load(com.veldarel.pdfreaderpro.R.drawable.gif_ads_loading) {
			  crossfade(true)
			  placeholder(ColorDrawable(-1))
			  allowHardware(true)
			}
		  }
		}
      }
    }
  }

  fun getLoadState(): LoadState? = loadState

  private fun startCountTime(){
    lifecycleScope.launch(Dispatchers.Main) {
      setLoadState(LoadState.Loading)
      // Integer division: 5000 ms gives 5 ticks, shown as 5, 4, 3, 2, 1. Anything under 1000 ms
      // gives 0, so the loop is skipped.
      val times = (RewardAdModel.instance.getLoadMaxTimeMillis() / countShowError).toInt()
      for (i in 1..times) {
		when(loadState){
		  LoadState.Loading ->{
			binding?.idRewardWatchPositive?.text = (times - i + 1).toString()
			delay(countShowError)
			// After each tick the ad is checked. If it is ready, success is reported, and the
			// dismissal sets None so the next iteration breaks.
			if (RewardedVideoAds.getInstance().isReady()) {
			  onResult?.invoke(true)
			  dismissSafely()
			}
		  }
		  else -> {
			break
		  }
		}
      }
      // If the ticks run out with no ready ad, the button goes back to its retry look.
      setLoadState(LoadState.LoaderFail)
    }
  }

  override fun onStart() {
    super.onStart()
    dialog?.let {
      // Back press and outside taps cannot close it; only the buttons can.
      isCancelable = false
      it.setCanceledOnTouchOutside(false)
      it.window?.apply {
        val windowParams = attributes
        windowParams.width = resources.getDimension(R.dimen.x285).toInt()
        attributes = windowParams
      }
    }
  }

  enum class LoadState {
    Loading, LoadedSuccess, LoaderFail, None
  }
}
