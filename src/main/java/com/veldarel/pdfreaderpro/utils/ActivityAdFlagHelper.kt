/*
 * Keeps one boolean per activity in a weakly keyed map, so an entry goes away once its activity is
 * collected; both setters write the same map under its lock.
 */
package com.veldarel.pdfreaderpro.utils

import android.app.Activity
import java.util.WeakHashMap

/**
 * Missing helper, written from its callers: the ad-loading dialogs (and the reader's ink mode)
 * mark the activity as busy with an ad/mode while they are up. Flags live per activity, weakly.
 */
object ActivityAdFlagHelper {
    private val flags = WeakHashMap<Activity, Boolean>()

    @JvmStatic
    fun setFlag(activity: Activity, flag: Boolean) {
        synchronized(flags) { flags[activity] = flag }
    }

    @JvmStatic
    fun setCanAdShow(activity: Activity, flag: Boolean) = setFlag(activity, flag)
}
