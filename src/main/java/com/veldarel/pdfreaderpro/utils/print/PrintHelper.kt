/*
 * Starts a system print job, building a ProPrintAdapter from the page count, scale, colour choice
 * and render callback.
 */
package com.veldarel.pdfreaderpro.utils.print

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager

/** Hands a document to the system print service. */
object PrintHelper {
    @JvmStatic
    fun printDocument(
        activity: Activity,
        jobName: String?,
        pageCount: Int,
        scale: Float,
        isColor: Boolean,
        callback: ProPrintAdapter.IPrintCallback
    ) {
        // A null job name falls back to the platform's "untitled" string.
        val name = jobName ?: activity.getString(android.R.string.untitled)
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Only the colour mode is preset; paper size and the other settings are left to the print
        // dialog.
        val attributes = PrintAttributes.Builder()
            .setColorMode(if (isColor) PrintAttributes.COLOR_MODE_COLOR else PrintAttributes.COLOR_MODE_MONOCHROME)
            .build()
        printManager.print(name, ProPrintAdapter(activity, name, pageCount, scale, isColor, callback), attributes)
    }
}
