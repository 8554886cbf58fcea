/*
 * Stand-in for Firebase Remote Config (Firebase is not served). There is no server: every value is
 * the app's own default, read from the XML given to setDefaultsAsync (<defaultsMap><entry><key/>
 * <value/></entry>...), and fetchAndActivate succeeds with nothing new activated. The setting
 * -Dremoteconfig.values=<file> (a properties file, key=value a line) plays a server that holds
 * other values: fetchAndActivate activates them over the defaults, all but the free-for-all switch
 * all_function_open_free (the purchase gate stays closed). A key with no value reads as false / 0 /
 * "" as Firebase's static defaults do.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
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

    /** Activates the values of -Dremoteconfig.values, if it names a file; true when any came. */
    fun fetchAndActivate(): Task<Boolean> {
        val file = File(System.getProperty("remoteconfig.values") ?: return Tasks.forResult(false))
        val served = Properties().apply { file.reader().use { load(it) } }
        served.remove("all_function_open_free")
        served.stringPropertyNames().forEach { activated[it] = served.getProperty(it) }
        // Gives true whenever the file holds any key, even on a second call with the same values;
        // Firebase gives false when the fetched values were already activated.
        return Tasks.forResult(served.isNotEmpty())
    }

    private fun value(key: String): String? = activated[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""

    /**
     * Only true, 1, yes and on count here; Firebase also takes t and y.
     */
    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase() in setOf("true", "1", "yes", "on")

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** The running application (Firebase finds it through its own init provider). */
        private fun appContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
