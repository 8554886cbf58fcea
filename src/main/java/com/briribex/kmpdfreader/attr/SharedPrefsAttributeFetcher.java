/*
 * Implements AttributeDataFetcher on Android SharedPreferences, using the given preferences name
 * as the file name in private mode. Each call looks up the preferences again by name, so
 * attributes that share one name share one file. Getters return the default when the key is
 * absent, and each setter writes a single key.
 */
package com.briribex.kmpdfreader.attr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 默认的批注属性存储器，采用SharedPreferences来存储的。
 */
public class SharedPrefsAttributeFetcher
        implements AttributeDataFetcher {

    private Context context;

    public SharedPrefsAttributeFetcher(final Context context) {
        // The context is held for the object's lifetime and used for every read and write.
        this.context = context;
    }

    @Override
    public boolean getBoolean2(String sharedPrefsName, String key,
            boolean defValue) {
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type; this applies to all four getters here.
        SharedPreferences prefs = context.getSharedPreferences(
                sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public float getFloat2(String sharedPrefsName, String key,
            float defValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    @Override
    public int getInt2(String sharedPrefsName, String key,
            int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    @Override
    public String getString2(String sharedPrefsName, String key,
            String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    @Override
    public void setBoolean(String sharedPrefsName, String key, boolean value) {
        // commit writes synchronously and blocks the caller until the disk write finishes, so
        // attribute saves, which set values key by key, do one disk write per key.
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    @Override
    public void setFloat(String sharedPrefsName, String key, float value) {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
                .edit().putFloat(key, value).commit();
    }

    @Override
    public void setInt(String sharedPrefsName, String key, int value) {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    @Override
    public void setString(String sharedPrefsName, String key, String value) {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

}
