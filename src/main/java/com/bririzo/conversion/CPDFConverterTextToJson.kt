/*
 * Extracts text from a PDF opened from a content Uri into JSON through the inherited native
 * convertPDFToTextJson_ call. convert raises the shared isConverting flag, the callback stores the
 * native handle in objptr and passes progress through, and onPost clears objptr and the flag. The
 * caller then receives the mapped ConvertError and the output file name.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterTextToJson(
    context: Context, uri: Uri, userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    /**
     * Cancels with task code 8 regardless of the text options.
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

        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            // A sorted set removes repeats and orders pages, so [6, 1, 6] is sent as [1, 6].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val t2jOptions = options as CPDFConvertTextToJsonOptions
        val result = convertPDFToTextJson_(
            fd, fileName, outputDir, outputFilenameNoSuffix, userPwd, t2jOptions,
            pages, object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterTextToJson.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                // Clearing state before invoking the caller means a convert started from onPost is
                // not refused as busy.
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
