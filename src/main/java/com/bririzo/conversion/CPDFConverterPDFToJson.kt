/*
 * Converts a PDF, or a chosen set of its pages, into JSON by passing the file descriptor,
 * password, options and page indexes to a conversion routine and relaying its callbacks. The
 * callback object holds the job's handle while it runs, then clears the handle and the busy flag
 * when the job posts its result.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterPDFToJson(context: Context, uri: Uri, userPwd: String = "") :
    CPDFConverter(context, uri, userPwd) {

    @Synchronized
    @Throws(IOException::class)
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pageIndexs: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
        onPost: ((ConvertError, String) -> Unit)?
    ): ConvertError {

        // A second call during a running job reports ERR_CONVERTING through onPost and returns
        // without starting another job.
        if (isConverting) {
            val error = ConvertError.ERR_CONVERTING
            onPost?.invoke(error, "")
            return error
        }
        // Sorting into a set drops duplicates and orders the indexes, e.g. [3, 1, 3] becomes [1,
        // 3]; a null list stays null.
        val pageSet = pageIndexs?.toSortedSet()
        val newPageIndexs = pageSet?.toIntArray()
        isConverting = true
        // The options must be CPDFConvertPDFToJsonOptions, or the cast throws ClassCastException.
        val error = convertPDFToAllJson_(
            getFD(),
            fileName,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options as CPDFConvertPDFToJsonOptions,
            newPageIndexs,
            object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterPDFToJson.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(complete: Int, total: Int) {
                    onProgress?.invoke(complete, total)
                }

                override fun onPost(errorCode: Int, errorMsg: String) {
                    // The handle and flag are reset before the caller's onPost runs, so that
                    // callback can start another conversion.
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(errorCode), errorMsg)
                }
            }
        )
        return getErrorCode(error)
    }

    override fun cancle(): ConvertError {
        val code = cancelConvertTask_(8)
        return getErrorCode(code)
    }
}
