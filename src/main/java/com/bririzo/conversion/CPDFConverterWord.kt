/*
 * Converts a PDF to a Word document through convertPDFToWord_, relaying the handle, progress and
 * result through an IConvertCallback adapter to the caller's optional lambdas. The isConverting
 * flag marks the instance busy from the start of convert until onPost fires, and cancle asks
 * cancelConvertTask_ to stop the running task.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterWord(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    @Synchronized
    @Throws(IOException::class)
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pages: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
        onPost: ((ConvertError, String) -> Unit)?
    ): ConvertError {
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = fileName
        val pages = pages?.toSortedSet()?.toIntArray()
        // Set only after the busy check and the page preparation above, and reset only in onPost.
        isConverting = true
        // The returned code describes starting the conversion; the final result arrives separately
        // through onPost.
        return getErrorCode(
            convertPDFToWord_(
                fd,
                fileName,
                outputDir,
                outputFilenameNoSuffix,
                userPwd,
                options as CPDFConvertWordOptions,
                pages,
                object : IConvertCallback {
                    override fun onHandle(objptr: Long) {
                        // The handle stays on the instance until onPost resets objptr to 0.
                        this@CPDFConverterWord.objptr = objptr
                        onHandle?.invoke(objptr)
                    }

                    override fun onProgress(current: Int, total: Int) {
                        onProgress?.invoke(current, total)
                    }

                    override fun onPost(errorCode: Int, path: String) {
                        objptr = 0
                        isConverting = false
                        onPost?.invoke(getErrorCode(errorCode), path)
                    }

                }
            )
        )
    }

    override fun cancle(): ConvertError {
        return getErrorCode(cancelConvertTask_(1))
    }
}
