/*
 * A base fragment that keeps its host context and activity from attach until destroy. It owns a
 * main-thread Handler whose pending work is dropped on destroy. It runs a one-time onFirstResume
 * hook, guarded by the loaded flag, on the first visible resume. Back presses go first to
 * interceptsBackPress and then to BackPressHandler. Start and stop are logged as screen-view
 * events named after the concrete class.
 */
package com.veldarel.pdfreaderpro.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.backpress.BackPressHandler
import com.veldarel.pdfreaderpro.utils.backpress.BackPressListener

open class BaseFragment : Fragment(), BackPressListener {

    private var loaded = false
    private var handler: Handler? = null
    var hostActivity: Activity? = null
        private set
    var hostContext: Context? = null
        private set



    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        hostActivity = context as Activity
        javaClass.simpleName + "onAttach"
    }

    override fun onBackPressed(): Boolean {
        // A true result from the subclass stops the back press here, so BackPressHandler is not
        // consulted.
        return interceptsBackPress() || BackPressHandler.handleBackPress(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        javaClass.simpleName + "onCreate"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, so none run after destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        hostContext = null
        hostActivity = null
        // Resetting the flag lets onFirstResume run again if this instance resumes later.
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        javaClass.simpleName+"onResume: $loaded"
        synchronized(loaded) {
            // A hidden fragment does not use up its first-resume hook, which waits for a resume
            // while visible.
            if (!isLoaded && !isHidden) {
                //Only run this block for the first time
                isLoaded = true
                onFirstResume()
            }
        }
    }

    protected open fun onFirstResume() {

    }

    /**
     * 自定义返回
     */
    open fun interceptsBackPress(): Boolean {
        return false
    }

    protected var isLoaded: Boolean
        get() = loaded
        set(loaded) {
            this.loaded = loaded
        }

    override fun onStart() {
        super.onStart()
        javaClass.simpleName + "onStart"
        // The event name is built from the runtime class. For example, a subclass called
        // HomeFragment logs "HomeFragment_onStart".
        FirebaseEventUtils.instance.logEvent(javaClass.simpleName + "_onStart", "screenview", "fragment", "onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.afollestad.appthemeengine.a.e(this)
        javaClass.simpleName + "onViewCreated"
    }

    override fun onStop() {
        super.onStop()
        // This is the matching event, with the suffix "_onStop".
        FirebaseEventUtils.instance.logEvent(javaClass.simpleName + "_onStop", "screenview", "fragment", "onStop")
    }
}
