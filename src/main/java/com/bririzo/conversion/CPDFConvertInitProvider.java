/*
 * Starts conversion setup when the app process starts. Android creates this provider and calls
 * onCreate, which launches a background thread. That thread resolves an application context,
 * initializes CPDFConvertPermission and then the CPDFConverter SDK. The data methods serve nothing
 * and return null or 0 for every query, insert, update, delete or type request.
 */
package com.bririzo.conversion;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CPDFConvertInitProvider extends ContentProvider {
    /**
     * Fallback that reaches the hidden ActivityThread class through reflection, calling its static
     * currentActivityThread method and then getApplication. A null result and each of the four
     * caught reflective failures end the same way: a NullPointerException, thrown after the caught
     * exception's stack trace is printed.
     */
    private final Application getApplicationByReflect() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Object application = activityThreadClass.getMethod("getApplication", new Class[0]).invoke(activityThread, new Object[0]);
            if (application != null) {
                return (Application) application;
            }
            throw new NullPointerException("you should init first");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new NullPointerException("you should init first");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new NullPointerException("you should init first");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new NullPointerException("you should init first");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new NullPointerException("you should init first");
        }
    }

    /**
     * Runs on the worker thread. getContext must be non-null here, or the check throws. The
     * context's application context is preferred, and reflection is used only when that is null.
     * Permission setup comes before SDK setup, and both receive the same context.
     */
    private static final void onCreate$lambda$0(CPDFConvertInitProvider this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = this$0.getContext();
        Intrinsics.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this$0.getApplicationByReflect();
        }
        CPDFConvertPermission.INSTANCE.init$pdfreaderpro(applicationContext);
        CPDFConverter.Companion companion = CPDFConverter.Companion;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application");
        companion.initSDK$pdfreaderpro(applicationContext);
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        CPDFConvertInitProvider provider = this;
        // Setup runs off the calling thread, so onCreate returns true at once without waiting for
        // the SDK to be ready.
        new Thread(() -> onCreate$lambda$0(provider)).start();
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
