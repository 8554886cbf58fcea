/*
 * Treats a string as a boolean preference key. Unset keys read as true, and removing a key stores
 * false rather than deleting it.
 */
package com.veldarel.pdfreaderpro.utils.extension

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava

fun String.getBooleanPreference(): Boolean {
    return SharedPreferencesSava.instance.getBoolean(key = this, defValue = true)
}

fun String.removePreference() {
    SharedPreferencesSava.instance.putBoolean(key = this, value = false)
}
