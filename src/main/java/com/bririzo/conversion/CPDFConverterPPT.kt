/*
 * Converts a PDF opened from a content Uri into a presentation through the inherited native
 * convertPDFToPPT_ call. convert raises the shared isConverting flag, onHandle stores the native
 * handle in objptr, and progress is forwarded as given. onPost zeroes objptr and lowers the flag
 * before giving the caller the mapped result and the output file name.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterPPT(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    /**
     * Cancels with task code 0 for every PPT conversion.
     */
    override fun cancle(): ConvertError {
        val result = cancelConvertTask_(0)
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

        // While a task is flagged, ERR_CONVERTING is both sent to onPost with an empty name and
        // returned.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            pages = pages.toSortedSet().toIntArray()
        }
        // In this class only onPost lowers the flag, so until it fires later calls on this
        // instance are refused.
        isConverting = true
        // The cast requires a CPDFConvertPPTOptions and not just the base options type.
        val pptOptions = options as CPDFConvertPPTOptions
        val result = convertPDFToPPT_(fd, fileName, outputDir, outputFilenameNoSuffix,
            userPwd, pptOptions, pages, object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterPPT.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }

            })

        return getErrorCode(result)
    }

}
