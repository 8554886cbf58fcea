/*
 * Stand-in for Firebase Remote Config (Firebase is not served). There is no server: fetchAndActivate
 * succeeds with nothing new activated, and every value is the app's own default, read from the XML
 * given to setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...). A key with no default
 * reads as false / 0 / "" as Firebase's static defaults do.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = appContext().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text }
                }
            }
            event = parser.next()
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** No server holds newer values: done, nothing activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = defaults[key]?.trim()?.lowercase() in setOf("true", "1", "yes", "on")

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** The running application (Firebase finds it through its own init provider). */
        private fun appContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
