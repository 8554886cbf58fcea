/*
 * Gives tools a base that observes the host activity's lifecycle and turns start and resume events
 * into hooks. It adds a one-time onViewReady on the first resume and a one-time
 * onLifecycleAttached on the first attachLifecycle call. It also provides helpers that run a block
 * on the IO dispatcher between main-thread callbacks. These helpers are scoped to the activity, so
 * pending callbacks are dropped once it is destroyed.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic.base

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

open class CommonPdfLifecycleImp(hostActivity: BaseActivity) : LifecycleObserver {
    /**
     * Subclasses may override this property. The lazy fields below read it on first use, so they
     * see the override rather than the constructor argument.
     */
    open val activity: BaseActivity = hostActivity

    protected val context: Context by lazy { activity.applicationContext }

    protected val lifeScope: LifecycleCoroutineScope by lazy { activity.lifecycleScope }

    private val mLifecycle: Lifecycle by lazy { activity.lifecycle }

    init {
        // Uses the constructor argument rather than activity, because an overriding activity
        // property in a subclass is not yet initialized while this init block runs.
        hostActivity.lifecycleScope.async(Dispatchers.Main) {
            mLifecycle.addObserver(this@CommonPdfLifecycleImp)
        }
    }

    protected fun getString(@StringRes resId: Int) = context.getString(resId)

    protected fun getStringRes(@StringRes resId: Int) = context.getString(resId)

    protected val lifecycleScope: LifecycleCoroutineScope
        get() = lifeScope

    fun getBaseActivity(): BaseActivity = activity

    private var lifecycleAttached = false

    private var viewReady = false

    /**
     * Called when a document is bound to the tool; the first call runs onLifecycleAttached.
     */
    fun attachLifecycle() {
        if (lifecycleAttached) return
        lifecycleAttached = true
        onLifecycleAttached()
    }

    open fun onLifecycleAttached() {
    }

    /**
     * Reapplies the tool's stored settings to the current view; tools with settings override it.
     */
    open fun restoreSettings() {
    }

    /**
     * Runs once, at the first resume of the host.
     */
    open fun onViewReady() {
    }

    open fun onPrepare() {
    }

    /**
     * 可见
     */
    open fun onStarted() {
    }

    /**
     * 有焦点
     */
    open fun onResumed() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeParent() {
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onResumed()
            // On the first ON_RESUME the order is onResumed, then onViewReady; every later resume
            // calls only onResumed.
            if (!viewReady) {
                viewReady = true
                onViewReady()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStartParent() {
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            onStarted()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        if (mLifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
            mLifecycle.removeObserver(this)
        }
    }


    fun <T> onAsync(
        onPreExecute: (() -> Unit)? = null,
        doInBackground: () -> T?,
        onPostExecute: ((T?) -> Unit)? = null
    ) {
        lifeScope.async(Dispatchers.Main) {
            onPreExecute?.invoke()
            // An exception thrown by doInBackground becomes null, so onPostExecute receives null
            // both for a null result and for a failure. Cancelling lifeScope on destroy skips
            // onPostExecute.
            val result = withContext(Dispatchers.IO) {
                runCatching { doInBackground() }.getOrNull()
            }
            onPostExecute?.invoke(result)
        }
    }

    /**
     * Behaves exactly like onAsync, with the same argument order.
     */
    fun <T> launchTask(
        onPreExecute: (() -> Unit)? = null,
        doInBackground: () -> T?,
        onPostExecute: ((T?) -> Unit)? = null
    ) = onAsync(onPreExecute, doInBackground, onPostExecute)

    /**
     * Another forward to onAsync; preWork, doWorkBg and postWork map to its three arguments in
     * order.
     */
    fun <T> execute(
        preWork: (() -> Unit)? = null,
        doWorkBg: () -> T?,
        postWork: ((T?) -> Unit)? = null
    ) = onAsync(preWork, doWorkBg, postWork)

    /**
     * Like onAsync, but the result reaches onResult as computed (an exception is not turned into
     * null).
     */
    fun <T> runAsyncTask(
        onPreExecute: (() -> Unit)? = null,
        doInBackground: () -> T,
        onResult: ((T) -> Unit)? = null
    ) {
        lifeScope.async(Dispatchers.Main) {
            onPreExecute?.invoke()
            // A throw here ends the coroutine before onResult, so onResult is never called for a
            // failed task.
            val result = withContext(Dispatchers.IO) { doInBackground() }
            onResult?.invoke(result)
        }
    }
}
