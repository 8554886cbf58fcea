/*
 * Ties SDK setup to the content provider lifecycle. onCreate takes the application context, or, if
 * that is null, the current Application obtained by reflection on ActivityThread, and passes it to
 * KMPDFSdk.init. Every data method is a stub that returns 0 or null, so the provider serves no
 * content.
 */
package com.briribex.kmpdfkit.document;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

public class KMPDFSdkInitProvider extends ContentProvider {
    /**
     * Calls ActivityThread.currentActivityThread() and getApplication() by reflection. Each
     * reflection failure is printed and, like a null result, ends in a NullPointerException, so
     * callers get either an Application or an exception.
     */
    private static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("you should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("you should init first");
    }

    @Override
    public boolean onCreate() {
        // 初始化 kmpdf 这边的 ApplicationContext
        Context mContext = getContext().getApplicationContext();

        if (mContext == null) {
            // The reflective lookup runs only when getApplicationContext returns null.
            mContext = getApplicationByReflect();
        }

        KMPDFSdk.init(mContext);
        // Returning true reports that the provider loaded successfully.
        return true;
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        // No rows are ever deleted; 0 means nothing changed.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
