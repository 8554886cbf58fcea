package com.bririzo.conversion

import android.content.Context
import android.content.pm.PackageManager

object CPDFConvertPermission {

    /**
     * Loads the native library before any native method here runs. A load failure is only printed,
     * so later native calls throw UnsatisfiedLinkError.
     */
    init {
        try {
            System.loadLibrary("BririZoConversion")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private const val secret = "CPDFConverter_license"

    /**
     * Get the BririZo Conversion license from the application's manifest meta-data.
     *
     * @param context
     * @return BririZo Conversion license
     */
    private fun getKMPDFKitLicense(context: Context): String? {
        var license: String? = ""
        try {
            val c = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = c.metaData
            // metaData is null when the manifest has no meta-data. The resulting exception, or a
            // non-String value, is caught and leaves the empty license.
            if (bundle.containsKey(secret)) {
                license = bundle.get(secret) as String?
            }
        } catch (e: Throwable) {
            // a missing or unreadable license leaves the default value
        }

        return license
    }


    /**
     * internal use only
     *
     * @param prefix
     * @param license license string
     * @param packageName application package name
     * @param time current time in seconds
     */
    private external fun nativeVerifyLicense(prefix: String, license: String, packageName: String, time: Int): Int

    /**
     * init sdk license
     *
     * @param context
     */
    @Synchronized
    internal fun init(context: Context?) {
        if(context == null){
            return
        }
        val license = getKMPDFKitLicense(context)
        // Without a license the native verification is never called.
        if (license.isNullOrEmpty()) {
            return
        }
        // Milliseconds become whole seconds, e.g. 1700000000123 ms gives 1700000000.
        nativeVerifyLicense("", license, context.packageName, (System.currentTimeMillis() / 1000).toInt())
    }
}
