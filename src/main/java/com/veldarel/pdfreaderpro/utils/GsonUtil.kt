/*
 * Wraps one shared Gson instance; parse failures are caught and turned into null, an empty list,
 * or the input unchanged.
 */
package com.veldarel.pdfreaderpro.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON to and from the app's beans through Gson (the class was missing; written from its callers).
 * A text that does not parse gives null.
 */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun objectToJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun objectToJson(value: Any?, type: Type): String = gson.toJson(value, type)

    /** The JSON text laid out on indented lines (as it was when it does not parse). */
    @JvmStatic
    fun formatDataFromJson(json: String): String =
        runCatching { com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(com.google.gson.JsonParser.parseString(json)) }.getOrDefault(json)

    /**
     * Gives null for a null text as well as for a text that fails to parse.
     */
    @JvmStatic
    fun <T> jsonToBean(json: String?, clazz: Class<T>): T? = runCatching { gson.fromJson(json, clazz) }.getOrNull()

    /**
     * A null result or a failure becomes a new empty mutable list, so callers never get null.
     */
    @JvmStatic
    fun <T> jsonToList(json: String?, type: Type): MutableList<T> =
        runCatching { gson.fromJson<MutableList<T>>(json, type) }.getOrNull() ?: mutableListOf()
}
