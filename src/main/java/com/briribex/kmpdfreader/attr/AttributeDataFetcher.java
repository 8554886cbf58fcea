/*
 * Key-value storage that the annotation attributes load from and save to, grouped by a preferences
 * name. Each getter takes a default, which the SharedPreferences implementation returns when the
 * key has never been written.
 */
package com.briribex.kmpdfreader.attr;

/**
 * 存储设置数据的接口
 */
public interface AttributeDataFetcher
{

    public abstract void setString(String sharedPrefsName, String key,
            String value);

    public abstract float getFloat2(String sharedPrefsName, String key,
            float defValue);

    public abstract void setFloat(String sharedPrefsName, String key,
            float value);

    public abstract String getString2(String sharedPrefsName, String key,
            String defValue);

    public abstract void setBoolean(String sharedPrefsName, String key,
            boolean value);

    public abstract void setInt(String sharedPrefsName, String key, int value);

    public abstract int getInt2(String sharedPrefsName, String key, int defValue);

    public abstract boolean getBoolean2(String sharedPrefsName, String key,
            boolean defValue);

}
