/*
 * Converts a PDF opened from a content Uri into images through the inherited native
 * convertPDFToImg_ call. convert raises isConverting before the native call, records the native
 * handle in objptr through onHandle, and forwards progress unchanged. onPost clears objptr and the
 * flag, then reports the mapped ConvertError and the output file name.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterImg(
    context: Context, uri: Uri, userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {


    /**
     * Uses task code 6 regardless of the image options.
     */
    override fun cancle(): ConvertError {
        val result = cancelConvertTask_(6)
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
            // Null pages is passed on unchanged; otherwise [4, 4, 1] becomes [1, 4].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val imageOptions = options as CPDFConvertImgOptions
        val result = convertPDFToImg_(
            fd, fileName, outputDir, outputFilenameNoSuffix,
            userPwd, imageOptions, pages, object : IConvertCallback {
                override fun onHandle(objPrt: Long) {
                    this@CPDFConverterImg.objptr = objPrt
                    onHandle?.invoke(objPrt)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                // Resetting state before invoking the caller lets onPost start a fresh conversion
                // on the same instance.
                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }

            })


        return getErrorCode(result)
    }

}
