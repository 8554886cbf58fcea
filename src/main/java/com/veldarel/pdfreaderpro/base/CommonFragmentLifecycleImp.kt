/*
 * Observer base that attaches itself to a BaseFragment's lifecycle and turns ON_START and
 * ON_RESUME into onStarted and onResumed hooks for subclasses. ON_PAUSE, ON_STOP and ON_DESTROY
 * map to overridable methods. Registration runs in a coroutine on the fragment's lifecycleScope,
 * not directly in the constructor. addObserver then dispatches the events that bring the observer
 * up to the current state.
 */
package com.veldarel.pdfreaderpro.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CommonFragmentLifecycleImp(protected val fragment: BaseFragment) : LifecycleObserver {

    /**
     * Read lazily, first inside the init coroutine.
     */
    private val mLifecycle: Lifecycle by lazy { fragment.lifecycle }

    protected val lifeScope: LifecycleCoroutineScope by lazy { fragment.lifecycleScope }

    private val context: Context? by lazy { fragment.context }

    init {
        // Observers must be registered on the main thread
        lifeScope.launch(Dispatchers.Main) {
            mLifecycle.addObserver(this@CommonFragmentLifecycleImp)
        }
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

    open fun onResumed() {
    }

    open fun onStarted() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // DESTROYED is the lowest state, so this check always passes. An override that skips super
        // leaves the observer registered.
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
}
