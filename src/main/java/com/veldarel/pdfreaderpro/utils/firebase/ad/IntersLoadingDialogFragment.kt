/*
 * Shows a transparent full-screen dialog that cannot be cancelled while an interstitial of the
 * given adType is loaded and shown through IntersAds. The caller must set adType before
 * onActivityCreated runs. That method starts a coroutine that may wait for AppLovin and then calls
 * loadAdsOfProgress with the activity. The dialog closes when the reported state is OPENED,
 * UNKNOWN or FAILURE, and also whenever the launched job completes or is cancelled. The onCreate
 * and onDestroy calls mark and then unmark the activity's ad flag, and onDismiss runs the dismiss
 * callback.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.applovin.sdk.AppLovinSdk
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.IntersAds
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdLogUtils
import com.veldarel.pdfreaderpro.utils.ActivityAdFlagHelper

class IntersLoadingDialogFragment : AppCompatDialogFragment() {
    /**
     * If adType is null, the coroutine does nothing and the completion handler closes the dialog
     * straight away.
     */
    var adType: IntersAdType? = null

    private var isAdded = false

    /**
     * Invoked from onDismiss inside runCatching.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false

        dialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener { _, keyCode, event -> shouldDismissOnKey(keyCode, event) }
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ContextCompat.getDrawable(window.context, R.color.transparent))
                val windowAttr = window.attributes
                windowAttr.gravity = Gravity.CENTER
                windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT
                windowAttr.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = windowAttr
            }
        }
    }

    /**
     * Returns true for HOME, BACK and MENU, which consumes them so they cannot close the dialog.
     */
    private fun shouldDismissOnKey(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME -> true
            KeyEvent.KEYCODE_BACK -> true
            KeyEvent.KEYCODE_MENU -> true
            else -> false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setWindowAnimations(R.style.AODLBottomAnim)
        // No ad container is kept here; the ad is shown through IntersAds with the activity.
        return inflater.inflate(R.layout.fragment_inters_ad_loading, container, false)
    }

    private fun dismissSafely() {
        runCatching { dismissAllowingStateLoss() }
        runCatching {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleScope.launch {
            adType?.let { adType ->
                if (AdLogUtils.getIntersAdvertiser(adType) == Advertisers.APPLOVIN && !SpUtils.getInstance().isGoogleAllAccessPackPay() && !AppLovinSdk.getInstance(context).isInitialized) {
                    AdLogUtils.log("广告", "外部进入阅读页，展示插屏广告，AppLovinMax未初始化，延迟3000ms")
                    delay(3000)
                }
                IntersAds.instance.loadAdsOfProgress(requireActivity(), adType, {
                    "外部弹出加载Fragment, adStates:${it.name}"

                    when (it) {
                        // Closing on OPENED removes the loading screen as soon as the ad appears
                        // over it.
                        AdStates.OPENED -> dismissSafely()

                        AdStates.UNKNOWN, AdStates.FAILURE -> dismissSafely()
                        else-> {}
                    }
                }, 8000L)
            }
        }.invokeOnCompletion {
            // 加载任务结束或取消后关闭弹窗
            dismissSafely()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAdded = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isAdded = false
        runCatching { dismissCallback?.invoke() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the host activity while this dialog exists; onDestroy clears the mark before
        // super.onDestroy.
        activity?.let { ActivityAdFlagHelper.setFlag(it, true) }
    }

    override fun onDestroy() {
        isAdded = false
        activity?.let { ActivityAdFlagHelper.setFlag(it, false) }
        super.onDestroy()
    }
}
