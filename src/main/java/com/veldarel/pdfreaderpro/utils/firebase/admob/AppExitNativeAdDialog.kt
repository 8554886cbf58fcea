/*
 * Shows a non-cancelable exit dialog that displays a cached native ad, or hides the ad area and
 * closes itself after three seconds when none is ready. The ad state lives in the companion object
 * and is shared by every dialog instance. loadNativeAd starts a request, LoadListener and
 * onNativeAdLoaded record the result, and a later dialog's onViewCreated renders the cached ad
 * through populateNativeAdView. Each destroyed dialog starts a new load, so an ad can be ready for
 * the next showing, and the back key exits the app through BaseDialogHelper.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseDialogHelper
import com.veldarel.pdfreaderpro.utils.NetworkUtils
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.extension.isDeviceSupported
import com.veldarel.pdfreaderpro.utils.extension.setOnSafeClick
import com.veldarel.pdfreaderpro.utils.extension.showFragment
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppExitNativeAdDialog : AppCompatDialogFragment() {
    /**
     * Returns true only when every gate passes. The checks run in order and stop at the first
     * failure, so the device and network checks are reached only after the ad availability, config
     * and premium checks succeed.
     */
    private fun shouldShowNativeAd(): Boolean {
        return when {
            !IntersAds.isAdAvailable() -> false
            !FirebaseConfigUtils.config.isAppexitNativeAd -> false
            SpUtils.instance.isPremium -> false
            !FirebaseConfigUtils.config.isGoogle_ads_enable -> false
            !isDeviceSupported(requireContext()) -> false
            !NetworkUtils.isNetworkConnected(requireContext()) -> false
            else -> true
        }
    }

    /**
     * The dialog is closed rather than kept, so the width computed in onStart never has to be
     * redone for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismiss the dialog when the screen rotates
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog object is built from it.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Rounded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A DialogFragment creates its dialog before onCreateView, so the window is normally
        // present here for setting the animation.
        dialog?.window?.setWindowAnimations(R.style.AdDialogAnim)
        return inflater.inflate(R.layout.dialog_app_exit_native_ad, container, false)
    }

    override fun onDestroy() {
        // Starts a request for the next dialog using the host activity. loadNativeAd returns at
        // once if a load is already running or a loaded ad has not yet been rendered.
        activity?.let { loadNativeAd(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Back is not allowed to cancel the dialog; the key listener handles it instead.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.setOnKeyListener { _, keyCode, _ -> handleDialogKey(keyCode) }

            // Safe call to handle potential null window
            it.window?.let { window ->
                val params = window.attributes
                params.gravity = Gravity.CENTER
                params.dimAmount = 0.6f
                // Example: a portrait screen 1080 wide gives 1080 * 4.0 / 5 = 864. In landscape
                // the screen height is used, so a height of 1080 gives 1080 * 4.5 / 5 = 972. toInt
                // truncates any fraction.
                params.width = (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ScreenUtils.getScreenHeight(it.context) * 4.5 / 5
                } else {
                    ScreenUtils.getScreenWidth(it.context) * 4.0 / 5
                }).toInt()
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine runs in the fragment's lifecycleScope, so the three-second delay is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            // A tap on the background view closes the dialog at once.
            this@AppExitNativeAdDialog.view?.findViewById<View>(R.id.ad_bg)?.setOnSafeClick {
                dismissAllowingStateLoss()
            }
            // There are three outcomes: render the cached ad, or start a load and auto-close, or
            // just auto-close. A load already in progress counts as not showable, so it leads to
            // the plain auto-close.
            if (shouldShowNativeAd() && !isLoadingAd) {
                if (isAdLoaded && cachedNativeAd != null) {
                    logMessage("onViewCreated 03")
                    cachedNativeAd?.let { populateNativeAdView(it) }
                } else {
                    logMessage("onViewCreated 02")
                    activity?.let { loadNativeAd(it) }
                    // The ad requested here is meant for a later dialog; this one hides its empty
                    // frame and closes after three seconds.
                    this@AppExitNativeAdDialog.view?.findViewById<FrameLayout>(R.id.ad_frame)?.visibility = View.GONE
                    delay(3000)
                    dismissAllowingStateLoss()
                }
            } else {
                logMessage("onViewCreated 01")
                this@AppExitNativeAdDialog.view?.findViewById<FrameLayout>(R.id.ad_frame)?.visibility = View.GONE
                delay(3000)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * These flags are shared across all dialog instances. isLoadingAd is true between the
         * request and a listener callback, and isAdLoaded is true from onAdLoaded until the ad is
         * rendered.
         */
        private var isLoadingAd = false

        private var isAdLoaded = false

        private var cachedNativeAd: NativeAd? = null

        private fun logMessage(message: String) {
        }

        /**
         * Destroys the ad cached earlier before replacing it, so only one NativeAd is held at a
         * time.
         */
        private fun onNativeAdLoaded(nativeAd: NativeAd) {
            // Release previous ad if it exists
            releaseNativeAd()

            // Store the new ad
            cachedNativeAd = nativeAd
            logMessage("forUnifiedNativeAd")
        }

        /**
         * Destroys the held ad and clears the reference; nothing happens if no ad is cached.
         */
        fun releaseNativeAd() {
            cachedNativeAd?.destroy()
            cachedNativeAd = null
        }


        @Synchronized
        fun loadNativeAd(activity: Activity) {
            // Together with @Synchronized on the companion, this early return prevents overlapping
            // requests and reloads while a loaded ad is still unused.
            if (isLoadingAd || isAdLoaded) return
            val adUnitId = getNativeAdUnitId()
            // When the unit id is missing, no request is made and isLoadingAd stays false, so a
            // later call can try again.
            if (adUnitId.isEmpty()) return
            logMessage("loadNativeAd")

            isLoadingAd = true
            FirebaseConfigUtils.fetchConfig()

            // The application context is passed so the loader does not hold on to the activity.
            val builder = AdLoader.Builder(activity.applicationContext, getNativeAdUnitId())
            builder.forNativeAd { ad: NativeAd -> onNativeAdLoaded(ad) }

            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

            builder.withNativeAdOptions(adOptions)

            // The listener resets the shared flags when the request finishes, whether it succeeds
            // or fails.
            val adLoader = builder.withAdListener(LoadListener())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }

        private fun getNativeAdUnitId(): String {
            // A null config value becomes an empty string, which makes loadNativeAd stop early.
            return FirebaseConfigUtils.config.native_appexit_unitid ?: ""
        }

        /**
         * Returning true consumes the key. Home and menu are swallowed, back exits the app, and
         * any other key is passed on.
         */
        private fun handleDialogKey(keyCode: Int): Boolean {
            return when (keyCode) {
                KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MENU -> true
                KeyEvent.KEYCODE_BACK -> {
                    BaseDialogHelper.exitApp()
                    true
                }
                else -> false
            }
        }

        class LoadListener : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                logMessage("onAdClosed")
            }

            /**
             * Clears the loading flag and drops any older cached ad, so a later dialog does not
             * render a stale one; isAdLoaded is left unchanged.
             */
            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoadingAd = false
                releaseNativeAd()
                logMessage("onAdFailedToLoad")
            }

            /**
             * Only the flags are set here; the NativeAd object itself arrives through the
             * forNativeAd callback.
             */
            override fun onAdLoaded() {
                super.onAdLoaded()
                logMessage("onAdLoaded")
                isLoadingAd = false
                isAdLoaded = true
            }

            override fun onAdOpened() {
                super.onAdOpened()
                logMessage("onAdOpened")
            }
        }
        fun showDialog(fm: FragmentManager) {
            // The class's simple name is used as the fragment tag.
            showFragment(AppExitNativeAdDialog(), fm, AppExitNativeAdDialog::class.java.simpleName)
        }
    }
    /**
     * Inflates a NativeAdView, registers each asset view, fills the views, and only then calls
     * setNativeAd, so the SDK tracks the views as they have been registered.
     */
    private fun populateNativeAdView(nativeAd: NativeAd) {
        logMessage("populateUnifiedNativeAdView")
        val adView = layoutInflater.inflate(R.layout.dialog_app_exit_native_ad_layout, null) as NativeAdView

        // Set the media view
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        // Set up all ad view components
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Set the headline
        (adView.headlineView as TextView).text = nativeAd.headline

        // Handle media content
        nativeAd.mediaContent?.let {
            adView.mediaView?.setMediaContent(it)
        }

        // Helper function to set text views visibility and text
        fun setupTextView(view: View?, content: String?) {
            // A missing text asset makes its view INVISIBLE, which keeps its space in the layout,
            // while a missing icon uses GONE and frees its space.
            if (content == null) {
                view?.visibility = View.INVISIBLE
            } else {
                view?.visibility = View.VISIBLE
                (view as TextView).text = content
            }
        }

        // Set up all text views
        setupTextView(adView.bodyView, nativeAd.body)
        setupTextView(adView.callToActionView, nativeAd.callToAction)
        setupTextView(adView.priceView, nativeAd.price)
        setupTextView(adView.storeView, nativeAd.store)
        setupTextView(adView.advertiserView, nativeAd.advertiser)

        // Handle icon
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        // Handle star rating
        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        // Attach the native ad to the view
        adView.setNativeAd(nativeAd)

        // Setup video callbacks if available
        val vc = nativeAd.mediaContent?.videoController
        // Video lifecycle callbacks are registered only when the media actually contains video.
        if (vc?.hasVideoContent() == true) {
            vc.setVideoLifecycleCallbacks(VideoCallback())
        }

        // Clear and add the new view to the frame layout
        val adFrame = view?.findViewById<FrameLayout>(R.id.ad_frame) as FrameLayout
        adFrame.apply {
            // Clears any ad view from an earlier render before adding the new one.
            removeAllViews()
            addView(adView)
            this.visibility = View.VISIBLE
        }

        // Clearing the flag lets the load started in onDestroy go ahead. cachedNativeAd stays set
        // until a new ad replaces it or a failure releases it.
        isAdLoaded = false
    }

    private class VideoCallback : VideoController.VideoLifecycleCallbacks()
}
