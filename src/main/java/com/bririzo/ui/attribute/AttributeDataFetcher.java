/*
 * Wraps SharedPreferences with one private file per module name. Android returns the same cached
 * instance for a name, so repeated prefs calls are cheap. Reads give the default when a key is
 * missing; a key stored with another type throws ClassCastException. Writes use apply, which
 * updates memory at once and writes to disk in the background, so a read right after a set sees
 * the new value.
 */
package com.bririzo.ui.attribute;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The attribute store: one SharedPreferences file per module name, keys as the attributes name them.
 */
public class AttributeDataFetcher {

    private final Context context;

    public AttributeDataFetcher(Context context) {
        // Holding the application context keeps the store from pinning an activity; when none is
        // available the given context is kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs(String moduleName) {
        return context.getSharedPreferences(moduleName, Context.MODE_PRIVATE);
    }

    public int getIntValue(String moduleName, String key, int defValue) {
        return prefs(moduleName).getInt(key, defValue);
    }

    public float getFloatValue(String moduleName, String key, float defValue) {
        return prefs(moduleName).getFloat(key, defValue);
    }

    public boolean getBooleanValue(String moduleName, String key, boolean defValue) {
        return prefs(moduleName).getBoolean(key, defValue);
    }

    public String getString(String moduleName, String key, String defValue) {
        return prefs(moduleName).getString(key, defValue);
    }

    public void setIntValue(String moduleName, String key, int value) {
        prefs(moduleName).edit().putInt(key, value).apply();
    }

    public void setFloatValue(String moduleName, String key, float value) {
        prefs(moduleName).edit().putFloat(key, value).apply();
    }

    public void setBooleanValue(String moduleName, String key, boolean value) {
        prefs(moduleName).edit().putBoolean(key, value).apply();
    }

    public void setString(String moduleName, String key, String value) {
        prefs(moduleName).edit().putString(key, value).apply();
    }
}
