package com.veldarel.pdfreaderpro.screenui.reader.logic.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.briribex.kmpdfkit.document.KMPDFDocument
import unnamed.ActivityStack
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *  这里简单适配了 Parent 的生命周期判断
 */
open class PdfReaderLifecycleImp(protected val activity: PdfReaderActivity) : LifecycleObserver {

    /**
     * The application context is resolved once, on first use, so this object holds no second
     * reference to the activity through its context.
     */
    private val contextLazy by lazy { activity.applicationContext }

    protected val context: Context
        get() = contextLazy

    private val document = KMPDFDocument(activity)

    // 宿主页面的生命周期
    private var lifecycle: Lifecycle? = null

    /**
     * Registration is deferred to a coroutine; lifecycle is set before the observer is added, so
     * the events replayed up to the current state reach onStarted and onResumed. Nothing is
     * registered if ActivityStack no longer counts the activity alive.
     */
    init {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (!ActivityStack.isAlive(activity)) return@launch

            val lifecycle = activity.lifecycle
            this@PdfReaderLifecycleImp.lifecycle = lifecycle
            lifecycle.addObserver(this@PdfReaderLifecycleImp)
        }
    }

    open fun onCreated() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResumeParent() {
        // onResumed runs only once the host is really RESUMED, and again on every later ON_RESUME.
        lifecycle?.takeIf { it.currentState.isAtLeast(Lifecycle.State.RESUMED) }?.let {
            onResumed()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStartParent() {
        lifecycle?.takeIf { it.currentState.isAtLeast(Lifecycle.State.STARTED) }?.let {
            onStarted()
        }
    }

    // 【通用处理】如果onResume被多次触发，该函数会被多次触发
    fun onResumed() {

    }

    // 【通用处理】如果onStart被多次触发，该函数会被多次触发
    open fun onStarted() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {

    }

    // 该回调会在页面销毁时调用一次，
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // DESTROYED is the lowest state, so this check passes whenever lifecycle was set.
        // Overrides must call super, or the observer stays on the host lifecycle.
        lifecycle?.takeIf {
            it.currentState.isAtLeast(Lifecycle.State.DESTROYED)
        }?.let {
            it.removeObserver(this)
        }

    }

}
