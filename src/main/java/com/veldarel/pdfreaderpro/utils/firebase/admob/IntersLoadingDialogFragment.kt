/*
 * Shows a full-screen loading dialog that cannot be cancelled while an interstitial ad loads for
 * the set admobType, then closes itself. onCreate raises an ad flag on the host activity and
 * onDestroy clears it. onActivityCreated starts the load in the fragment's lifecycle scope and
 * closes the dialog on some ad states and again when that coroutine ends. admobType must be set
 * before this point, or the coroutine returns at once and the dialog closes. The dismiss callback
 * runs from onDismiss.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob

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
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.ActivityAdFlagHelper
import kotlinx.coroutines.launch

class IntersLoadingDialogFragment : AppCompatDialogFragment() {

    private var attached = false
    private var dismissCallback: (() -> Unit)? = null
    var admobType: AdmobType? = null
    fun clearViews() = viewCache.clear()

    /**
     * Emptied in onDestroyView through clearViews, so cached views do not outlive the fragment's
     * view.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    /**
     * Can run twice for one load, once from a state callback and once on coroutine completion.
     * Both steps are wrapped in runCatching and use the state-loss variants, so they still go
     * through after the activity has saved its state.
     */
    private fun dismissSafely() {
        IntersAds.logDebug("dialog onDissmiss")
        runCatching { dismissAllowingStateLoss() }
        runCatching {
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleScope.launch {

            val admobType = admobType ?: return@launch
            IntersAds.getInstance().loadAdsWithTimeout(
                requireActivity(),
                admobType,
                { adStates ->
                    when (adStates) {
                        // Failure, unknown and opened states close the dialog. Any other state
                        // leaves it showing until the coroutine finishes.
                        AdStates.FAILURE -> dismissSafely()
                        AdStates.UNKNOWN -> dismissSafely()
                        AdStates.OPENED -> dismissSafely()
                        else -> {}
                    }
                },
                8000L
            )
        }.invokeOnCompletion {
            // Runs whether the coroutine finished, returned early or was cancelled with the
            // lifecycle.
            dismissSafely()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // Raised here and lowered in onDestroy, so the flag spans the fragment's lifetime on
            // this activity.
            ActivityAdFlagHelper.setFlag(this, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setWindowAnimations(R.style.SlidingDialogAnimation)
        return inflater.inflate(R.layout.ads_loading_dialog, container, false)
    }

    override fun onDestroy() {
        attached = false
        activity?.run {
            ActivityAdFlagHelper.setFlag(this, false)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        attached = false
        // runCatching stops a failing callback from throwing out of onDismiss.
        runCatching { dismissCallback?.invoke() }
    }

    override fun onStart() {
        super.onStart()
        // Set on both the fragment and its dialog, so neither back nor an outside touch closes it.
        setCancelable(false)
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Swallow home, back and menu keys so the dialog cannot be left
            setOnKeyListener { _, keyCode, _ ->
                when (keyCode) {
                    KeyEvent.KEYCODE_HOME,
                    KeyEvent.KEYCODE_BACK,
                    KeyEvent.KEYCODE_MENU -> return@setOnKeyListener true

                    else -> return@setOnKeyListener false
                }
            }

            window?.run {
                setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.color.transparent
                    )
                )
                // Stretches the window to fill the screen over a transparent background, with the
                // layout centred.
                val params = window!!.attributes
                params.gravity = Gravity.CENTER
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                window!!.attributes = params
            }
        }
    }

}
