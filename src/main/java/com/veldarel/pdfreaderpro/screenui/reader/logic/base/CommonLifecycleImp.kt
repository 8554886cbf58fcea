/*
 * Ties a helper object to its activity's lifecycle by registering itself as an observer on
 * construction and forwarding start, resume, pause, stop and destroy events to overridable hooks.
 * Start and resume go through private handlers that check the current state before calling their
 * hooks.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic.base

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

open class CommonLifecycleImp(protected val activity: BaseActivity) : LifecycleObserver {
    protected val context: Context by lazy { activity.applicationContext }

    private val mLifecycle: Lifecycle by lazy { activity.lifecycle }

    init {
        // Registration runs in a coroutine. A lifecycle replays missed events to a newly added
        // observer, so the start and resume handlers still fire for an activity that is already
        // started.
        activity.lifecycleScope.async(Dispatchers.Main) {
            mLifecycle.addObserver(this@CommonLifecycleImp)
        }
    }

    protected fun getString(@StringRes resId: Int) = context.getString(resId)

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // DESTROYED is the lowest Lifecycle.State, so this check passes whenever ON_DESTROY
        // arrives and the observer is removed.
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
            mLifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    open fun onStarted() {
    }

    fun onResumed() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeParent() {
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onResumed()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStartParent() {
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            onStarted()
        }
    }
}
