/*
 * Extracts tables from a PDF opened from a content Uri into JSON through the inherited native
 * convertPDFToTableJson_ call. convert raises isConverting before the native call, and the
 * callback records the native handle in objptr and forwards progress. onPost zeroes objptr and
 * lowers the flag, then gives the caller the mapped ConvertError and the output file name.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterTableToJson(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    /**
     * Cancels with task code 8 whatever table options were given.
     */
    override fun cancle(): ConvertError {
        val result = cancelConvertTask_(8)
        return getErrorCode(result)
    }

    @Throws(IOException::class)
    @Synchronized
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pages: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
        onPost: ((ConvertError, String) -> Unit)?,
    ): ConvertError {

        // If a task is still flagged, ERR_CONVERTING is sent to onPost with an empty name and
        // returned without touching the document.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            // Duplicate page numbers collapse and the rest are ordered, so [7, 3, 7] becomes [3,
            // 7].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val t2jOptions = options as CPDFConvertTableToJsonOptions
        val result = convertPDFToTableJson_(
            fd, fileName, outputDir, outputFilenameNoSuffix, userPwd, t2jOptions,
            pages, object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterTableToJson.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                // Resetting objptr and the flag before the caller's callback lets that callback
                // begin another conversion.
                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }
            }
        )

        return getErrorCode(result)
    }
}
