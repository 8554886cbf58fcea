/*
 * Converts a PDF opened from a content Uri to HTML through the inherited native convertPDFToHtml_
 * call. convert raises the shared isConverting flag, and the callback stores the native handle in
 * objptr when it arrives. onPost resets both before handing the mapped ConvertError and the output
 * file name to the caller.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterHtml(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    /**
     * Cancels with task code 8 whatever options were used.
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

        // Overlapping work on this instance is refused: ERR_CONVERTING goes to onPost with an
        // empty name and is returned.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            // Duplicates are removed and order is ascending, so [5, 2, 5] is passed on as [2, 5].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val htmlOptions = options as CPDFConvertHtmlOptions
        val result = convertPDFToHtml_(
            fd, fileName, outputDir, outputFilenameNoSuffix,
            userPwd, htmlOptions, pages, object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterHtml.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                // The flag is cleared before the caller's callback runs, so that callback can
                // start another convert without being refused.
                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }
            })

        return getErrorCode(result)
    }

}
