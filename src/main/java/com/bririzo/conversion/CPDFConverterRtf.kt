/*
 * Converts a PDF opened from a content Uri to RTF through the inherited native convertPDFToRtf_
 * call. convert raises the shared isConverting flag and hands the native code a callback that
 * stores the handle in objptr. Progress is forwarded unchanged, and onPost resets objptr and the
 * flag before reporting the mapped ConvertError and the output file name.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterRtf(
    context: Context, uri: Uri, userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {


    /**
     * Always cancels with task code 7.
     */
    override fun cancle(): ConvertError {
        val result = cancelConvertTask_(7)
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
        // A busy instance answers ERR_CONVERTING through onPost, with an empty file name, and
        // through the return value.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            // The pages are sorted and deduplicated, so [2, 9, 2] is sent as [2, 9].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val rtfOptions = options as CPDFConvertRtfOptions
        val result = convertPDFToRtf_(
            fd, fileName, outputDir, outputFilenameNoSuffix,
            userPwd, rtfOptions, pages, object : IConvertCallback {
                override fun onHandle(objPrt: Long) {
                    this@CPDFConverterRtf.objptr = objPrt
                    onHandle?.invoke(objPrt)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                // The flag is cleared first, so a new convert started from the caller's onPost is
                // accepted.
                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }

            })

        return getErrorCode(result)
    }


}
