/*
 * Converts the bound document to CSV. convert refuses to start while a run is active, then opens a
 * descriptor, removes duplicate pages and sorts them, and passes a callback. That callback records
 * the task handle and clears the busy state when native code posts its result.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri

class CPDFConverterCsv(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    @Synchronized
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pages: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((pageIndex: Int, totoal: Int) -> Unit)?,
        onPost: ((error: ConvertError, message: String) -> Unit)?
    ): ConvertError {
        // A second call during a run reports ERR_CONVERTING through onPost and returns without
        // opening the document.
        if (isConverting) {
            val error = ConvertError.ERR_CONVERTING
            onPost?.invoke(error, "")
            return error
        }
        val fd: Int = getFD()
        val filename: String = fileName
        // For example, pages [3, 1, 3] become [1, 3], and null stays null, which is passed on as
        // is.
        val filterPage = pages?.toSortedSet()?.toIntArray()
        isConverting = true
        // The options must be CPDFConvertCsvOptions; any other type throws ClassCastException
        // here.
        val errorCode: Int = convertPDFToCsv_(
            fd, filename,
            outputDir, outputFilenameNoSuffix,
            userPwd, options as  CPDFConvertCsvOptions,
            filterPage,
            object : IConvertCallback {
                override fun onHandle(objPtr: Long) {
                    this@CPDFConverterCsv.objptr = objPtr
                    onHandle?.invoke(objPtr)
                }

                override fun onProgress(progress: Int, totoal: Int) {
                    onProgress?.invoke(progress, totoal)
                }

                override fun onPost(code: Int, message: String) {
                    // Clearing objptr and isConverting here lets cancle and a new convert treat
                    // the instance as idle.
                    this@CPDFConverterCsv.objptr = 0
                    this@CPDFConverterCsv.isConverting = false
                    onPost?.invoke(getErrorCode(code), message?:"")
                }

            }
        )
        return getErrorCode(errorCode)
    }

    override fun cancle(): ConvertError {
        return getErrorCode(cancelConvertTask_(5))
    }
}
