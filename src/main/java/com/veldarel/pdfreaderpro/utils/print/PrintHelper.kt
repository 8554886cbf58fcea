package com.veldarel.pdfreaderpro.utils.print

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager

/**
 * Starts a print job of [pageCount] pages through the system print service.
 */
object PrintHelper {

    @JvmStatic
    fun printDocument(
        activity: Activity,
        name: String?,
        pageCount: Int,
        scale: Float,
        isColor: Boolean,
        callback: ProPrintAdapter.IPrintCallback
    ) {
        val manager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = name ?: "document"
        val attributes = PrintAttributes.Builder()
            .setColorMode(if (isColor) PrintAttributes.COLOR_MODE_COLOR else PrintAttributes.COLOR_MODE_MONOCHROME)
            .build()
        manager.print(jobName, ProPrintAdapter(activity, jobName, pageCount, scale, callback), attributes)
    }
}
