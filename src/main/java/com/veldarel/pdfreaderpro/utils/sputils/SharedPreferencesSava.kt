/*
 * Wraps SharedPreferences behind a lazily built singleton that finds the application context
 * itself, so callers pass no Context. Every read and write resolves its store by name through
 * prefs, where null means the default store. All writes use apply except saveStringSya. Objects
 * take a separate path: Java serialisation to bytes, then Base64 text saved as a String entry, and
 * back the same way on get.
 */
package com.veldarel.pdfreaderpro.utils.sputils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The app's key/value store over Android SharedPreferences. Values go to the default store unless
 * a store name is given; objects (lists of Serializable items) are kept Java-serialised in Base64.
 * Callers name the default value `defValue` or `defaultValue`; both forms are offered.
 */
class SharedPreferencesSava private constructor() {

    companion object {
        /**
         * Built on first use under a lock, so threads making the first call at the same time share
         * one instance.
         */
        private val sava by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedPreferencesSava() }

        @JvmStatic
        fun getInstance(): SharedPreferencesSava = sava

        /**
         * Renamed on the JVM because its getter, getInstance, would clash with the function above.
         */
        @get:JvmName("instanceValue")
        val instance: SharedPreferencesSava get() = sava

        /** The application context, taken from the running process. */
        private val appContext: Context
            get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context
    }

    /**
     * A null name picks the default store, the package name plus "_preferences", which is the same
     * file PreferenceManager's default preferences use.
     */
    private fun prefs(name: String?): SharedPreferences {
        val context = appContext
        return context.getSharedPreferences(name ?: context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    // ---- Boolean ----
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs(null).getBoolean(key, defValue)
    /**
     * Reached by passing a store name as well, e.g. getBoolean("store", "k", true) reads key "k"
     * from the store "store".
     */
    fun getBoolean(name: String? = null, key: String, defaultValue: Boolean = false): Boolean =
        prefs(name).getBoolean(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) = prefs(null).edit().putBoolean(key, value).apply()
    fun putBoolean(name: String? = null, key: String, value: Boolean) = prefs(name).edit().putBoolean(key, value).apply()
    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean = getBoolean(key, defaultValue)
    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)

    // ---- String ----
    fun getString(key: String, defValue: String = ""): String = prefs(null).getString(key, defValue) ?: defValue
    /**
     * Two plain strings resolve to the key-and-default form above because it is more specific, so
     * reading a named store needs three arguments or named ones; a null default with no stored
     * value gives "".
     */
    fun getString(name: String? = null, key: String, defaultValue: String? = ""): String =
        prefs(name).getString(key, defaultValue) ?: defaultValue ?: ""
    /**
     * A null value removes the key, as SharedPreferences editors do.
     */
    fun putString(key: String, value: String?) = prefs(null).edit().putString(key, value).apply()
    fun putString(name: String? = null, key: String, value: String?) = prefs(name).edit().putString(key, value).apply()
    fun readString(key: String, defaultValue: String = ""): String = getString(key, defaultValue)
    fun saveString(key: String, value: String?) = putString(key, value)

    /** Written at once (commit), for values read back right after. */
    fun getStringSya(key: String, defaultValue: String = ""): String = getString(key, defaultValue)
    /**
     * commit writes synchronously on the calling thread, and its Boolean result is dropped.
     */
    fun saveStringSya(key: String, value: String?) {
        prefs(null).edit().putString(key, value).commit()
    }

    // ---- Int ----
    fun getInt(key: String, defValue: Int = 0): Int = prefs(null).getInt(key, defValue)
    fun getInt(name: String? = null, key: String, defaultValue: Int = 0): Int = prefs(name).getInt(key, defaultValue)
    fun putInt(key: String, value: Int) = prefs(null).edit().putInt(key, value).apply()
    fun putInt(name: String? = null, key: String, value: Int) = prefs(name).edit().putInt(key, value).apply()
    fun readInt(key: String, defaultValue: Int = 0): Int = getInt(key, defaultValue)
    fun saveInt(key: String, value: Int) = putInt(key, value)

    // ---- Long ----
    fun getLong(key: String, defValue: Long = 0L): Long = prefs(null).getLong(key, defValue)
    fun getLong(name: String? = null, key: String, defaultValue: Long = 0L): Long = prefs(name).getLong(key, defaultValue)
    fun putLong(key: String, value: Long) = prefs(null).edit().putLong(key, value).apply()
    fun putLong(name: String? = null, key: String, value: Long) = prefs(name).edit().putLong(key, value).apply()

    // ---- Float ----
    fun getFloat(key: String, defValue: Float = 0f): Float = prefs(null).getFloat(key, defValue)
    fun getFloat(name: String? = null, key: String, defaultValue: Float = 0f): Float = prefs(name).getFloat(key, defaultValue)
    fun putFloat(key: String, value: Float) = prefs(null).edit().putFloat(key, value).apply()
    fun putFloat(name: String? = null, key: String, value: Float) = prefs(name).edit().putFloat(key, value).apply()

    fun remove(key: String) = prefs(null).edit().remove(key).apply()

    // ---- objects ----

    /** Stores a Serializable object (a list of them too). */
    fun put(key: String, value: Any?) {
        // Storing null removes the key, so get then returns its default.
        if (value == null) {
            remove(key)
            return
        }
        val bytes = ByteArrayOutputStream()
        // Throws if the value, or anything it holds, is not Serializable; nothing is written in
        // that case.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // NO_WRAP keeps the text on one line and must match the flag used to decode it in get.
        prefs(null).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    /** The stored object, or [defaultValue] when none is stored or it cannot be read back. */
    fun get(key: String, defaultValue: Any?): Any? {
        val text = prefs(null).getString(key, null) ?: return defaultValue
        // Corrupt text, or a class that no longer deserialises, gives the default instead of an
        // exception.
        return runCatching {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        }.getOrDefault(defaultValue)
    }

    /**
     * Copying into an ArrayList makes the container Serializable whatever the list's own class,
     * though its items must still be; a null list removes the key.
     */
    fun saveList(key: String, list: List<*>?) = put(key, list?.let { ArrayList(it) })
    fun putDataList(key: String, dataList: List<*>?) = put(key, dataList?.let { ArrayList(it) })
    fun saveValue(key: String, value: Any?) = put(key, value)
}
