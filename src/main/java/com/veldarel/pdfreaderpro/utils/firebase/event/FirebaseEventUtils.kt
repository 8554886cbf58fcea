/*
 * Sends analytics events through one lazily built FirebaseAnalytics client, held by a single
 * shared instance, with collection switched on when the client is first created. The logging
 * methods put Action, Category, Label and EventName strings into a Bundle, or send no parameters
 * at all, and log it under the event name. They run inside runCatching, so any failure is dropped
 * and nothing is logged. grantConsent marks all four consent types as granted; it is not wrapped,
 * so its exceptions reach the caller.
 */
package com.veldarel.pdfreaderpro.utils.firebase.event

import android.os.Bundle
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldarel.pdfreaderpro.base.ProApplication

/**
 * The private constructor leaves the companion's lazy instance as the only way to get an object.
 */
class FirebaseEventUtils private constructor() {
    companion object {
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: FirebaseEventUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FirebaseEventUtils()
        }

        // The same single instance under the other names its callers use.
        @JvmStatic
        fun getInstance(): FirebaseEventUtils = instance

        @JvmStatic
        fun getLazyInstance(): FirebaseEventUtils = instance

        @JvmStatic
        fun getInstanceHolder(): FirebaseEventUtils = instance

        @get:JvmName("lazyInstanceValue")
        val lazyInstance: FirebaseEventUtils get() = instance

        val eventLogger: FirebaseEventUtils get() = instance
    }

    /**
     * This is built on the first logging or consent call, so ProApplication.context must be ready
     * by then.
     */
    private val firebaseAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FirebaseAnalytics.getInstance(ProApplication.context).apply {
            setAnalyticsCollectionEnabled(true)
        }
    }

    fun logEvent(eventName: String, action: String, label: String, category: String) {
        // Reorders the arguments into the action, category, label, eventName layout that
        // logEventFromArray reads by index.
        logEventFromArray(arrayOf(action,category,label,eventName))
    }

    fun logEventWithParams(eventName: String, action: String, label: String, category: String,extraParams: Bundle) {
        kotlin.runCatching {
            val analytics = firebaseAnalytics
            Bundle().apply {
                putString("Action",action)
                putString("Category",category)
                putString("Label",label)
                putString("EventName",eventName)
                // The extra entries go in last, so a key such as Action in extraParams replaces
                // the value set above.
                putAll(extraParams)
                analytics.logEvent(eventName, this)
            }
        }
    }
    /** An event by its name alone. */
    fun logEventParams(eventName: String) {
        kotlin.runCatching { firebaseAnalytics.logEvent(eventName, null) }
    }

    /**
     * @param strs 0:Action ,1:Category ,2:Label ,3:Event_Name
     */
    fun logEventFromArray(strs: Array<String>) {
        kotlin.runCatching {
            // An array with fewer than four entries throws here; runCatching swallows the
            // exception and no event is sent.
            val eventName = strs[3]
            firebaseAnalytics.logEvent(eventName, Bundle().apply {
                putString("Action",strs[0])
                putString("Category",strs[1])
                putString("Label",strs[2])
                putString("EventName",strs[3])
            })
        }
    }
    /**
     * Set ConsentFirebase
     */
    fun grantConsent() {
        firebaseAnalytics.setConsent(ConsentBuilder().apply {
            setAnalyticsStorage(FirebaseAnalytics.ConsentStatus.GRANTED)
            setAdStorage(FirebaseAnalytics.ConsentStatus.GRANTED)
            setAdUserData(FirebaseAnalytics.ConsentStatus.GRANTED)
            setAdPersonalization(FirebaseAnalytics.ConsentStatus.GRANTED)
        }.asMap())
    }

    /** Logs an event that carries only its name. */
    fun logEvent(eventName: String) = logEventWithParams(eventName, "", "", "", Bundle())
}
