/*
 * Shows a full-screen exit dialog that displays a preloaded native ad and then preloads the next
 * one. The companion object holds one ad view and its loading flags, and every dialog instance
 * shares them. loadAd starts a load in the activity's lifecycle scope, SampleAdListener updates
 * the flags from the load callbacks, and release destroys the held view. loadAd should run before
 * show so that an ad is ready. If the dialog opens without a ready ad, it starts a load, hides the
 * ad area and closes itself after three seconds.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutAppExitNativeViewBinding
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.NativeAds
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import unnamed.ActivityStack
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.AdLoadListener
import unnamed.DimensionUtils

class AppExitNativeAdDialog : AppCompatDialogFragment() {
    companion object {
        /**
         * True from the start of a load until a SampleAdListener callback arrives; loadAd and
         * onViewCreated both check it.
         */
        private var isLoading = false
        /**
         * Set by onAdLoaded and cleared once onViewCreated places the ad, so one loaded ad is
         * shown only once.
         */
        private var isAdLoaded = false
        /**
         * Set only after its loadAd returns a view, and nulled again by release.
         */
        private var nativeViewLoader: BasicAdView<*>? = null
        /**
         * Destroys the held ad and drops the reference, which also lets a later loadAd get past
         * its early return.
         */
        fun release() {
            nativeViewLoader?.destroyAd()
            nativeViewLoader = null
        }
        /**
         * Synchronized on the companion, so two concurrent callers cannot both pass the flag check
         * and start two loads.
         */
        @Synchronized
        fun loadAd(activity: FragmentActivity) {
            // Skip while a load is running or a loaded ad is still waiting to be shown
            if (isLoading || (isAdLoaded && nativeViewLoader != null)) {
                return
            }
            val ad = NativeAds.getInstance()
            if (!ad.canLoadAppExitAd(activity)) return
            val adId = AdConfigRegistry.getAdConfig(AdLogUtils.getAdvertisers()).exitAppNative
            // With an empty id nothing is loaded and isLoading stays false.
            if (adId.isEmpty()) return
            AdLogUtils.log("原生广告", "开始加载原生广告")
            // Set before the async block starts, so a second call made while this load runs
            // returns early.
            isLoading = true
            val view = NativeAds.getInstance().createAdView()
            val adListener = SampleAdListener()
            activity.lifecycleScope.async {
                val adView = view?.loadAd(activity, adId, adListener)
                if (adView != null) {
                    nativeViewLoader = view
                    // The view is registered as an observer of the activity lifecycle; onDestroy
                    // removes it again before calling release.
                    activity.lifecycle.addObserver(nativeViewLoader!!)
                }
            }
        }

        private fun logDebug(info: String) {}
        fun show(fm: FragmentManager) {
            AppExitNativeAdDialog().showDialogFragment(fm, AppExitNativeAdDialog::class.java.simpleName)
        }





        class SampleAdListener : AdLoadListener() {
            /**
             * 当原生广告被加载失败回调
             */
            override fun onAdFailedToLoad() {
                super.onAdFailedToLoad()
                // Clearing isLoading and releasing the view lets the next loadAd retry from
                // scratch.
                isLoading = false
                release()
            }

            /**
             * 当原生广告被加载完成
             */
            override fun onAdLoaded() {
                super.onAdLoaded()
                isLoading = false
                isAdLoaded = true
            }

        }
    }



    /**
     * Null until onCreateView runs; every use goes through a safe call.
     */
    private var binding: LayoutAppExitNativeViewBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NoTitleFullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.window?.setWindowAnimations(R.style.DialogAnimator)
        binding = LayoutAppExitNativeViewBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    /**
     * 屏幕旋转时关闭弹框。
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    /**
     * 设置对话框大小，根据实际需求来
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Non-cancelable, so what the back key does is decided only by the key listener below.
            dialog.setCancelable(false)
            // 点击外部无效
            dialog.setCanceledOnTouchOutside(false)
            // 监听键盘
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                return@OnKeyListener handleBackKey(
                    dialog,
                    keyCode,
                    event
                )
            })
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.gravity = Gravity.CENTER
                val width: Int
                // 计算dialog显示在屏幕中心，宽度和高度为自定义
                params.dimAmount = 0.6f
                val screenWidth: Int
                val screenHeight: Int
                // Landscape uses 90% of the screen width (4.5/5), e.g. 2400 px gives 2160.
                // Portrait uses 80% of the short side, e.g. 1080 px gives 864.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = DimensionUtils.getScreenWidth(dialog.context)
                    width = (screenWidth * 4.5 / 5).toInt()
                } else {
                    screenHeight = DimensionUtils.getScreenShortSide(dialog.context)
                    width = (screenHeight * 4.0 / 5).toInt()
                }

                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.async {
            // A tap on adContainer closes the dialog in every branch below.
            binding?.adContainer?.clickWithTrigger {
                dismissAllowingStateLoss()
            }
            val ad = NativeAds.getInstance()
            // No ad is shown while a load is still running; the dialog hides the ad area, waits
            // three seconds and closes.
            if (!ad.canLoadAppExitAd(requireContext()) || isLoading) {
                logDebug("onViewCreated 01")
                binding?.nativeAdContainer?.visibility = View.GONE
                delay(3000)
                dismissAllowingStateLoss()
                return@async
            }
            // Nothing is ready yet, so this starts a load for the next opening and then closes
            // after three seconds, like the branch above.
            if (!isAdLoaded || nativeViewLoader == null) {
                logDebug("onViewCreated 02")
                activity?.let(::loadAd)
                binding?.nativeAdContainer?.visibility = View.GONE
                delay(3000)
                dismissAllowingStateLoss()
                return@async
            }

            logDebug("onViewCreated 03")
            // If getAdView returns null, nothing is attached, isAdLoaded stays set, and the dialog
            // stays open.
            nativeViewLoader?.getAdView()?.let {
                binding?.nativeAdContainer?.removeAllViews()
                binding?.nativeAdContainer?.addView(it)
                binding?.nativeAdContainer?.visibility = View.VISIBLE
                // Clearing the flag lets a later loadAd start a fresh load, even though
                // nativeViewLoader stays set until onDestroy.
                isAdLoaded = false
            }

        }

    }

    override fun onDestroy() {
        // Unregistering before release stops the activity lifecycle from reaching the destroyed
        // view.
        nativeViewLoader?.let {
            activity?.lifecycle?.removeObserver(it)
        }
        release()

        // Preloads the next ad. Because release has just nulled the view, loadAd gets past its
        // early return unless a load is already running.
        activity?.let(::loadAd)
        super.onDestroy()
    }

    /**
     * Back calls ActivityStack.exitApp, Home and Menu are consumed, and any other key is left to
     * the default handling.
     */
    private fun handleBackKey(
        @Suppress("UnusedParameter") dialog: DialogInterface?,
        @Suppress("UnusedParameter") keyCode: Int,
        @Suppress("UnusedParameter") event: KeyEvent?,
    ): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            ActivityStack.exitApp()
            true
        }

        KeyEvent.KEYCODE_HOME,
        KeyEvent.KEYCODE_MENU,
        -> true

        else -> false
    }

}
