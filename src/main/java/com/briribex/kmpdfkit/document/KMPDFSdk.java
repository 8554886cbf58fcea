/*
 * Loads the native PDF libraries when the class is first used, and starts the native engine from
 * two manifest meta-data strings. init reads the license and message pair through
 * getKMPDFKitLicense. Only when both are non-empty does it copy the bundled fonts into app storage
 * with checkFontPaths and pass all three to nativeInit. nativeVerity checks such a pair step by
 * step and maps the first failing step to one of the result codes below. The font directory path
 * is kept in the static fontPathSB, which getCostomFontPath reads back.
 */
package com.briribex.kmpdfkit.document;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.briribex.kmpdfkit.common.KMDocumentException;
import com.briribex.kmpdfkit.rsa.BASE64Util;
import com.briribex.kmpdfkit.rsa.RSAUtils;
import com.briribex.kmpdfkit.utils.KMFileUtils;
import com.briribex.kmpdfkit.utils.KMTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KMPDFSdk会验证KMPDFKit的License，以及加载KMPDFKit的后台库
 */
public class KMPDFSdk
{
    /**
     * Manifest meta-data key for the license string, read by getKMPDFKitLicense together with
     * rsaMsgKey below.
     */
    private static final String licenseKey = "kmpdfkit_license";

    private static final String rsaMsgKey = "kmpdfkit_message";

    /**
     * Result codes from nativeVerity, one per check in the order it runs them; VERIFY_SUCCESS
     * comes back only when every check passes.
     */
    public static final int VERIFY_SUCCESS = 1000;
    public static final int EMPTY_LICENSE = 1001;
    public static final int ERROR_LICENSE = 1002;
    public static final int ERROR_MESSAGE = 1003;
    public static final int MESSAGE_ERROR_TYPE = 1004;
    public static final int MESSAGE_EXPIRED = 1005;
    public static final int MESSAGE_ERROR_APPLICATIONID = 1006;
    public static final int MESSAGE_ERROR_MODULE = 1007;

    /**
     * Not among the values nativeVerity returns.
     */
    public static final int NO_VERIFY = 0;

    static
    {
        // Loaded in this order during class initialization; a failed load throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("chrome_zlib.cr");
        System.loadLibrary("icuuc.cr");
        System.loadLibrary("pdfium.cr");
        System.loadLibrary("kmpdf");
    }

    /**
     * Holds the font directory path once checkFontPaths has found or created that directory; it
     * stays empty until then.
     */
    private static StringBuffer fontPathSB = new StringBuffer();

    /**
     * Returns the path even when the directory cannot be created, so callers always get a path,
     * but it may not exist.
     */
    static String checkFontPaths(Context context)
    {
        String fontPath = context.getFilesDir().getAbsolutePath() + File.separator
                + "UserFontDir";

        File fileFontPath = new File(fontPath);
        // When mkdirs fails, the buffer keeps its old content, so getCostomFontPath never reports
        // a directory that could not be made.
        if (!fileFontPath.exists() && !fileFontPath.mkdirs())
        {
            return fontPath;
        }

        fontPathSB.delete(0, fontPathSB.length());
        fontPathSB.append(fontPath);

        AssetManager am = context.getAssets();
        try
        {
            // Every file in the assets' fonts folder is copied over the file of the same name on
            // each call. An IOException ends the loop, leaving later fonts uncopied, and is only
            // printed.
            String[] fonts = am.list("fonts");
            for (String string : fonts)
            {
                File fileFont = new File(fontPath, string);
                InputStream is = am.open("fonts" + File.separator + string);
                OutputStream os = new FileOutputStream(fileFont);
                KMFileUtils.copyByStream(is, os);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (KMDocumentException e)
        {
            e.printStackTrace();
        }
        return fontPath;
    }

    public static synchronized void destroy()
    {
        nativeDestroy();
    }

    /**
     * Yields an empty string until checkFontPaths has succeeded at least once.
     */
    public static String getCostomFontPath()
    {
        if (fontPathSB == null)
        {
            return "";
        }
        return fontPathSB.toString();
    }

    /**
     * 读取KMPDFKit的License和Message
     *
     * @param context
     * @return
     */
    private static String[] getKMPDFKitLicense(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        // Always two slots: index 0 is the license and index 1 the message. A slot stays null when
        // its key or the whole meta-data bundle is absent, or when the package lookup fails.
        String[] license = new String[2];
        try
        {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null)
            {
                Bundle bundle = appInfo.metaData;
                if (bundle != null)
                {
                    if (bundle.containsKey(licenseKey))
                    {
                        license[0] = (String) appInfo.metaData.get(licenseKey);
                    }
                    if (appInfo.metaData.containsKey(rsaMsgKey))
                    {
                        license[1] = (String) appInfo.metaData.get(rsaMsgKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return license;
    }

    /**
     * Does nothing on a null context, or when either meta-data value is missing or empty. Fonts
     * are copied only on the path that reaches nativeInit, because checkFontPaths is evaluated as
     * its argument.
     */
    static synchronized void init(Context context)
    {
        if (context == null)
            return;

        String[] license = getKMPDFKitLicense(context);
        if (license != null && license.length == 2
                && !TextUtils.isEmpty(license[0])
                && !TextUtils.isEmpty(license[1]))
        {
            nativeInit(context, license[0], license[1], checkFontPaths(context));
            return;
        }
    }

    /**
     * 校验License是否正确
     *
     * @param context
     * @param license
     * @param message
     * @return
     */
    private static int nativeVerity(Context context, String license,
                                    String message)
    {
        // Runs in Java despite its name; only the module check at the end goes to native code.
        if (!TextUtils.isEmpty(license) && !TextUtils.isEmpty(message))
        {
            // The license is checked against the message before anything is decrypted, so a
            // mismatched pair fails with ERROR_LICENSE.
            if (!RSAUtils.doCheck(message, license))
            {
                return ERROR_LICENSE;
            }
            byte[] decrypt = null;
            try
            {
                // Both the message and the built-in key string are base64-decoded here, so any
                // failure, decoding included, maps to ERROR_MESSAGE.
                decrypt = RSAUtils.decryptByPublicKeyForSpilt(
                        BASE64Util.decodeToBytes(message),
                        BASE64Util.decodeToBytes("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfqXgH2qLcUl2GON/36Kn5O3iZ\nej+D3N5/LQ+USj3tniIxelTy2M4q369PlKc5hvNflvtwwT66KSELSJyCG0szlDRq\nLsuRoIkepxWWaziMZcv/PUz19F9vSMrQq7ZgK6KIibjYgwjp7zMK3SPv7sAaRSon\nht+A67C4XixAmvV7YQIDAQAB"));
            } catch (Exception e1)
            {
                return ERROR_MESSAGE;
            }

            String decrypred = null;
            try
            {
                decrypred = new String(decrypt, "utf-8");
            } catch (Exception e)
            {
                return ERROR_MESSAGE;
            }

            String modules = null;
            String strTimeStart = null;
            String strTimeEnd = null;
            String applicationId = null;
            try
            {
                JSONObject jsonObject = new JSONObject(decrypred);
                // optString gives an empty string for a missing key, so applicationId is never
                // null, and a message without that key fails the package-name check below.
                modules = jsonObject.optString("modules");
                strTimeStart = jsonObject.optString("starttime");
                strTimeEnd = jsonObject.optString("endtime");
                applicationId = jsonObject.optString("applicationId");
            } catch (JSONException e)
            {
                return MESSAGE_ERROR_TYPE;
            }
            // Example: a message issued for another package returns MESSAGE_ERROR_APPLICATIONID
            // even when its time range is current, since the package check runs before the time
            // check.
            if (!applicationId.equals(context.getPackageName()))
            {
                return MESSAGE_ERROR_APPLICATIONID;
            }
            if (!KMTimeUtil.inTimeArea(strTimeStart, strTimeEnd))
            {
                return MESSAGE_EXPIRED;
            }
            // The module string goes to the native side exactly as it was read from the JSON; a
            // false reply gives MESSAGE_ERROR_MODULE, the last check before success.
            if (!nativeInitPermission(modules))
            {
                return MESSAGE_ERROR_MODULE;
            }
            return VERIFY_SUCCESS;
        } else
        {
            return EMPTY_LICENSE;
        }
    }

    private static native void nativeInit(Context context, String license,
                                          String message, String localPath);

    private static native void nativeDestroy();

    private static native boolean nativeInitPermission(String module);

}
