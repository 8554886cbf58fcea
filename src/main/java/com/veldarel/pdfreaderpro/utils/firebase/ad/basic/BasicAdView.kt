/*
 * Base class for one network's ad view. It holds the loaded view and, once registered as a
 * lifecycle observer, maps resume, pause and destroy events to the subclass's resumeAd, pauseAd
 * and destroyAd.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.basic

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AdLoadListener

/**
 * One ad network's ad view: loadAd suspends until the network answers and gives the view to add
 * (null when nothing was loaded); it follows the host's lifecycle.
 */
abstract class BasicAdView<V : View> : LifecycleEventObserver {
    private var view: V? = null

    fun getAdView(): V? = view

    fun setAdView(adView: V?) {
        view = adView
    }

    abstract suspend fun loadAd(context: Context, mAdId: String, adListener: AdLoadListener?): View?

    abstract fun destroyAd()

    abstract fun pauseAd()

    abstract fun resumeAd()

    /**
     * Other lifecycle events are ignored; ON_DESTROY is where a subclass must free its ad.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resumeAd()
            Lifecycle.Event.ON_PAUSE -> pauseAd()
            Lifecycle.Event.ON_DESTROY -> destroyAd()
            else -> {}
        }
    }
}
