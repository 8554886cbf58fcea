/*
 * Shows a full-screen dialog that cannot be cancelled, loads an app-open ad, shows it inside its
 * own container, and closes itself when the ad closes or fails. onCreate raises the activity's ad
 * flag, and onDestroy clears it again. onCreateView keeps the container view, and onStart locks
 * the window against touches and keys. onActivityCreated then starts a coroutine that may first
 * wait for AppLovin, calls loadAd, and on LOADED hands the container to showAd. The ad states
 * reported back through that call decide when dismissSafely runs, and that dismissal leads to
 * onDismiss, which runs the dismiss callback.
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
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.applovin.sdk.AppLovinSdk
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.AppOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdLogUtils
import com.veldarel.pdfreaderpro.utils.ActivityAdFlagHelper

class AppOpenLoadingDialogFragment : AppCompatDialogFragment() {
    init {
        // Set in the initializer so the no-frame style and theme are in place before the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, R.style.AdAppearFromBottomDialogFragmentTheme)
    }

    /**
     * 广告容器
     */
    private var flAdContainer: FrameLayout? = null

    /**
     * Set true in onAttach and false in onDismiss and onDestroy.
     */
    private var isAdded = false

    /**
     * Runs from onDismiss inside runCatching, so an exception thrown by the callback does not
     * propagate.
     */
    private var onDismissCallback: (() -> Unit)? = null


    override fun onStart() {
        super.onStart()
        // Both the fragment and the dialog are made non-cancelable, and outside touches are
        // ignored.
        isCancelable = false

        dialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Returning true consumes HOME, BACK and MENU, so none of these keys closes the
            // loading screen; all other keys pass through.
            dialog.setOnKeyListener { _, keyCode, event -> shouldDismissOnKey(keyCode, event) }
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_fragment_open_app)
                // The attributes are changed and then assigned back, because the window applies
                // them only on assignment; MATCH_PARENT in both directions makes the dialog fill
                // the screen.
                val windowAttr = window.attributes
                windowAttr.gravity = Gravity.CENTER
                windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT
                windowAttr.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = windowAttr
            }
        }
    }

    /**
     * The event argument is not consulted; only the key code decides the result.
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
        return inflater.inflate(R.layout.fragment_app_open_ad_loading, container, false).apply {
            // Keeps the ad container for showAd later; it stays null if the layout has no view
            // with that id.
            flAdContainer = findViewById(R.id.fl_ad)
        }
    }

    /**
     * Tries dismissAllowingStateLoss and then a direct remove transaction, each inside
     * runCatching, so calls from late ad callbacks swallow exceptions instead of throwing.
     */
    private fun dismissSafely() {
        runCatching { dismissAllowingStateLoss() }
        runCatching {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            // Waits 3000 ms only when all three hold: the advertiser is APPLOVIN, the user has not
            // paid, and the AppLovin SDK is not yet initialized.
            if (AdLogUtils.getAppOpenAdvertiser(true) == Advertisers.APPLOVIN && !SpUtils.getInstance().isGoogleAllAccessPackPay() && !AppLovinSdk.getInstance(context).isInitialized) {
                AdLogUtils.log("广告", "外部进入阅读页，展示插屏广告，AppLovinMax未初始化，延迟3000ms")
                delay(3000)
            }
            AppOpenAds.instance.run {
                // The AdStates returned by loadAd picks the branch; only LOADED leads on to
                // showing the ad.
                when (this.loadAd(requireContext(), true, 8000L, true)) {
                    AdStates.LOADED -> {
                        flAdContainer.let {
                            // With no container, the code only logs and skips showAd.
                            if (it == null) {
                                AdLogUtils.log("广告", "开屏展示失败， flAdContainer is null")
                                return@let
                            }
                            showAd(requireActivity(), it, true, true) { adStates ->
                                when (adStates) {
                                    AdStates.OPENED -> {
                                        // 发送展示事件
                                        FirebaseEventUtils.getInstance().logEvent("show_app_open_ad", "open_external_pdf", "AD", "showAppOpenAd")
                                    }

                                    // Dismissal is delayed 100 ms in a new coroutine rather than
                                    // done inside the callback.
                                    AdStates.CLOSED -> {
                                        lifecycleScope.launch {
                                            delay(100)
                                            dismissSafely()
                                        }
                                    }

                                    AdStates.FAILURE, AdStates.UNKNOWN -> dismissSafely()

                                    else -> {}
                                }
                            }
                        }
                    }

                    // A failed or unknown load closes the dialog at once; any other result leaves
                    // it open.
                    AdStates.FAILURE, AdStates.UNKNOWN -> dismissSafely()

                    else -> {}
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAdded = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isAdded = false
        runCatching { onDismissCallback?.invoke() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag stays set on the host activity for the fragment's lifetime and is cleared in
        // onDestroy.
        activity?.let { ActivityAdFlagHelper.setFlag(it, true) }
    }

    override fun onDestroy() {
        isAdded = false
        // Cleared before super.onDestroy, while activity is still reachable.
        activity?.let { ActivityAdFlagHelper.setFlag(it, false) }
        super.onDestroy()
    }
}
